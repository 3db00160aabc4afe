/*
 * Returns the current display width in pixels from the context's resources.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;

/**
 * 屏幕尺寸
 */
public class ScreenUtil {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
