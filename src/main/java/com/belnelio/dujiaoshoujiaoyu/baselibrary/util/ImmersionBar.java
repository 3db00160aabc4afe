/*
 * Gathers status-bar and navigation-bar settings on one object per activity and applies them
 * together in init. The status bar becomes transparent with the layout drawn beneath it, and an
 * optional title-bar view is resized to the status bar's height. The setters only store values,
 * except navigationBarColor, which resolves the colour resource through the activity at once and
 * so must come before destroy.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

/**
 * 沉浸式状态栏：with(activity) 之后链式设置，init() 生效。The status bar is transparent; the
 * titleBar view is sized to the status-bar height so content starts below it.
 */
public class ImmersionBar {
    private Activity activity;
    private View titleBarView;
    private int navigationBarColor = Color.BLACK;
    private boolean fullScreen = false;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public ImmersionBar titleBar(View view) {
        titleBarView = view;
        return this;
    }

    /**
     * Also turns on fullScreen; a later fullScreen(false) turns it off again but keeps the
     * transparent colour.
     */
    public ImmersionBar transparentNavigationBar() {
        navigationBarColor = Color.TRANSPARENT;
        fullScreen = true;
        return this;
    }

    /**
     * @param colorRes 颜色资源 id
     */
    public ImmersionBar navigationBarColor(int colorRes) {
        navigationBarColor = ContextCompat.getColor(activity, colorRes);
        return this;
    }

    /**
     * true lets the content extend under the navigation bar.
     */
    public ImmersionBar fullScreen(boolean isFullScreen) {
        fullScreen = isFullScreen;
        return this;
    }

    public void init() {
        // Before Lollipop the window has no status-bar colour calls, so nothing is applied;
        // nothing is applied after destroy either.
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
            return;
        Window window = activity.getWindow();
        // A translucent-status flag would stop setStatusBarColor from taking effect, so it is
        // cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (fullScreen)
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        window.getDecorView().setSystemUiVisibility(visibility);
        // The bar colours set below only show when the window draws the system bar backgrounds
        // itself.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.setNavigationBarColor(navigationBarColor);
        if (titleBarView != null) {
            ViewGroup.LayoutParams params = titleBarView.getLayoutParams();
            // A view without layout params keeps its size.
            if (params != null) {
                params.height = CommonUtils.getStatusBarHeight(activity);
                titleBarView.setLayoutParams(params);
            }
        }
    }

    public void destroy() {
        activity = null;
        titleBarView = null;
    }
}
