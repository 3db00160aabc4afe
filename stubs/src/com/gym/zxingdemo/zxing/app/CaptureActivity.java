// Stand-in for the QR-code scanner module (not included; no camera on this host): it scans
// nothing and returns RESULT_CANCELED without a SCAN_RESULT extra.
package com.gym.zxingdemo.zxing.app;

import android.app.Activity;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
