package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

/**
 * 华为 EMUI 版本判断
 */
public class OSUtils {

    /**
     * EMUI 3.1, read from the system property ro.build.version.emui ("EmotionUI_3.1").
     */
    public static boolean isEMUI3_1() {
        String version = OsUtil.getSystemProperty("ro.build.version.emui");
        return version.contains("EmotionUI_3.1") || version.contains("EmotionUI 3.1");
    }
}
