/*
 * Wraps one short Snackbar and styles it step by step before show. Sizes given to margins and
 * radius become pixels through the screen density, read from the snackbar's view and read again
 * from the activity in margins. radius uses the colour stored by backColor, so backColor has to
 * come first; a backColor after radius replaces the rounded background with a flat one.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;

/**
 * Snackbar 链式设置：Short(view, text).margins(..).backColor(..).radius(..).messageColor(..)
 * .messageCenter().show(). Sizes are in dp.
 */
public class SnackbarUtils {
    private final Snackbar snackbar;
    /**
     * radius uses this colour when backColor was never called.
     */
    private int backColor = 0xFF323232;
    private float density;

    private SnackbarUtils(Snackbar snackbar) {
        this.snackbar = snackbar;
        density = snackbar.getView().getResources().getDisplayMetrics().density;
    }

    public static SnackbarUtils Short(View view, String message) {
        return new SnackbarUtils(Snackbar.make(view, message, Snackbar.LENGTH_SHORT));
    }

    public SnackbarUtils margins(Activity activity, int left, int top, int right, int bottom) {
        density = activity.getResources().getDisplayMetrics().density;
        ViewGroup.LayoutParams params = snackbar.getView().getLayoutParams();
        // Margins are set only when the snackbar's view has margin-aware layout params; otherwise
        // this step changes nothing.
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).setMargins(dp(left), dp(top), dp(right), dp(bottom));
            snackbar.getView().setLayoutParams(params);
        }
        return this;
    }

    public SnackbarUtils backColor(int color) {
        backColor = color;
        snackbar.getView().setBackgroundColor(color);
        return this;
    }

    /**
     * 圆角背景（背景色为 backColor）
     */
    public SnackbarUtils radius(int radius, int strokeWidth, int strokeColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(backColor);
        drawable.setCornerRadius(dp(radius));
        drawable.setStroke(dp(strokeWidth), strokeColor);
        snackbar.getView().setBackground(drawable);
        return this;
    }

    public SnackbarUtils messageColor(int color) {
        getMessageView().setTextColor(color);
        return this;
    }

    public SnackbarUtils messageCenter() {
        TextView message = getMessageView();
        message.setGravity(Gravity.CENTER);
        message.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        return this;
    }

    public void show() {
        snackbar.show();
    }

    private TextView getMessageView() {
        // Finds the message text by the Material library's snackbar_text id.
        return (TextView) snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 8 dp at density 2.5 gives 20.
        return (int) (value * density + 0.5f);
    }
}
