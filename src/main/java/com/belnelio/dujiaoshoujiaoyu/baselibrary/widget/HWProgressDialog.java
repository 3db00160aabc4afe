/*
 * Progress dialog that shows an HWProgressBar from its layout without dimming the screen behind
 * it, and starts or stops the bar's animation together with the dialog. It closes itself as soon
 * as its window loses focus.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.app.Dialog;
import android.content.Context;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;

public class HWProgressDialog extends Dialog {

    private HWProgressBar hwProgressBar = null;

    public HWProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.hw_progress_dialog);
        getWindow().setDimAmount(0f);
        // Looked up after setContentView; the null checks below skip the bar if the lookup returns
        // nothing.
        hwProgressBar = (HWProgressBar) findViewById(R.id.pro);
    }

    public HWProgressDialog(Context context) {
        // Uses the HWProgressDialog style as its theme.
        this(context, R.style.HWProgressDialog);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!hasFocus) {
            // Losing focus, for example to another window on top, closes the dialog.
            dismiss();
        }
    }

    @Override
    public void show() {
        super.show();
        if (hwProgressBar != null) {
            hwProgressBar.show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (hwProgressBar != null) {
            // Stopping the bar removes its Handler tick and ends its animators, so they do not
            // keep running after the dialog closes.
            hwProgressBar.dissmiss();
        }
    }
}
