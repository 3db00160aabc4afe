/*
 * Keeps one shared handle on the "preference" store and writes strings and flags into it.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 第三方登录等设置的存储
 */
public class PreferenceUtil {
    private static PreferenceUtil instance;
    private final SharedPreferences sp;

    private PreferenceUtil(Context context) {
        // Holds the application context so the long-lived instance does not keep an activity
        // alive; contexts passed after the first call are ignored.
        sp = context.getApplicationContext().getSharedPreferences("preference", Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceUtil getInstance(Context context) {
        if (instance == null)
            instance = new PreferenceUtil(context);
        return instance;
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background.
        sp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }
}
