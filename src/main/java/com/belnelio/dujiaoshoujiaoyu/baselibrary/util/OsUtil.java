/*
 * Tells whether the phone runs MIUI, by a non-empty system property, or Flyme, by the build
 * display string.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.os.Build;
import android.text.TextUtils;

/**
 * 系统类型判断（小米 MIUI、魅族 Flyme 可设置深色状态栏字体）
 */
public class OsUtil {

    public static boolean isMIUI() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    /**
     * @return the property's value, or "" when it is unset or unreadable
     */
    static String getSystemProperty(String key) {
        try {
            // SystemProperties is not public API, so it is reached by reflection. Any failure,
            // such as a missing class or method, gives "" rather than an exception.
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, "");
            return value == null ? "" : value.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
