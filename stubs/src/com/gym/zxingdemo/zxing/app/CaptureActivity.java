// Stand-in for the QR-code scanner module (not included; no camera on this host): the "scanned" text is the
// system property app.scan, returned as SCAN_RESULT with RESULT_OK; without it the scan is cancelled.
package com.gym.zxingdemo.zxing.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = System.getProperty("app.scan");
        if (text == null || text.isEmpty())
            setResult(RESULT_CANCELED);
        else
            setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", text));
        finish();
    }
}
