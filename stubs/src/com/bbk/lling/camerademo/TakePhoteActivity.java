// Stand-in for the photo-taking module (not included; no camera on this host): it takes no photo
// and finishes with RESULT_CANCELED.
package com.bbk.lling.camerademo;

import android.app.Activity;
import android.os.Bundle;

public class TakePhoteActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
