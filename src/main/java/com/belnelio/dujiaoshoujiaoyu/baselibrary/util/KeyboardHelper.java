/*
 * Shows or hides the soft keyboard for a given view through the input-method service, using one
 * shared instance.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的打开与隐藏
 */
public class KeyboardHelper {
    private static final KeyboardHelper instance = new KeyboardHelper();

    public static KeyboardHelper getInstance() {
        return instance;
    }

    public void openKeyBoard(View view) {
        // The view takes focus first, because the keyboard opens for the focused view.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public void hideKeyBoard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
