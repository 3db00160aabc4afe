/*
 * Process-wide static settings: three colors written together by setColorConfig and read by the
 * base fragment and activity for backgrounds and title-bar strips, plus screen metrics, all 0
 * until assigned.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

public class CommonConfig {
    public static int colorBackground;
    public static int colorTitlebar;
    public static int colorTextColor;

    public static void setColorConfig(int background, int titlebar, int textcolor){
        colorBackground = background;
        colorTitlebar = titlebar;
        colorTextColor = textcolor;
    }

    public static int screenWidth = 0;
    public static int screenHeight = 0;
    public static float screenDensity = 0;
    public static int screenDensityDpi = 0;

}
