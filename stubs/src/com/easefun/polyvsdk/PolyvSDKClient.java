// Stand-in for the Polyv video SDK's client (SDK not served, native): only the members this app calls.
package com.easefun.polyvsdk;

import android.content.Context;

import java.io.File;

/** Keeps the application context; the account settings have no server to go to here. */
public class PolyvSDKClient {
    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();
    private static Context applicationContext;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }

    public void setConfig(String config1, String config2, String config3, String config4, Context context) {
        applicationContext = context.getApplicationContext();
    }

    public void initSetting(Context context) {
        applicationContext = context.getApplicationContext();
    }

    public void setViewerId(String viewerId) {
    }

    public void setDownloadDir(File dir) {
    }
}
