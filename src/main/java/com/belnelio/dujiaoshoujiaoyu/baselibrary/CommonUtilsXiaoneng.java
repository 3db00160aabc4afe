/*
 * Makes the status bar transparent so page content is laid out under it.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 小能客服页面用的工具
 */
public class CommonUtilsXiaoneng {

    /**
     * 透明状态栏：内容从屏幕顶部开始绘制
     */
    public static void transparencyBar(Activity activity) {
        // Below Android 5.0 the window is left unchanged, since setStatusBarColor needs API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            // Without this flag the window does not draw the bar background, so the transparent
            // color would not show.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }
}
