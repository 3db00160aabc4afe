package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.bokecc.sdk.mobile.drm.DRMServer;

/**
 * Application base: the debug flag, the app instance and the CC video local DRM server, which
 * starts on first use.
 */
public class BaseApplication extends Application {
    public static boolean isDebug = false;
    public static Context mainActivityContext;
    protected static BaseApplication studioUnitcornApplication;

    private DRMServer drmServer;

    public static BaseApplication getInstance() {
        return studioUnitcornApplication;
    }

    public boolean isApkInDebug(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public synchronized DRMServer getDRMServer() {
        if (drmServer == null) {
            drmServer = new DRMServer();
            drmServer.start();
        }
        return drmServer;
    }

    public int getDrmServerPort() {
        return getDRMServer().getPort();
    }
}
