// Stand-in for the CircleDialog library (not served): only the members this app calls.
package com.mylhyl.circledialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigTitle;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.TitleParams;
import com.mylhyl.circledialog.view.listener.OnButtonClickListener;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;

/** The dialog a Builder shows: title, text, body view, then negative and positive buttons. */
public class CircleDialog extends DialogFragment {
    private Builder b;
    private CircleViewHolder holder = new CircleViewHolder(null);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated by the system without its builder: nothing to show.
        if (b == null) dismissAllowingStateLoss();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (b == null) return dialog;
        Context c = requireContext();
        float dp = c.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(c);
        root.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(b.dialogParams.radius * dp);
        root.setBackground(bg);
        if (b.title != null) {
            TitleParams p = b.titleParams;
            TextView title = new TextView(c);
            title.setText(b.title);
            title.setGravity(p.gravity);
            title.setTextSize(p.textSize);
            title.setPadding((int) (p.padding[0] * dp), (int) (p.padding[1] * dp), (int) (p.padding[2] * dp), (int) (p.padding[3] * dp));
            root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    p.height > 0 ? (int) (p.height * dp) : ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (b.text != null) {
            TextView text = new TextView(c);
            text.setText(b.text);
            text.setGravity(Gravity.CENTER);
            int pad = (int) (16 * dp);
            text.setPadding(pad, pad, pad, pad);
            root.addView(text);
        }
        if (b.bodyLayoutId != 0) {
            View body = LayoutInflater.from(c).inflate(b.bodyLayoutId, root, false);
            root.addView(body);
            holder = new CircleViewHolder(body);
            if (b.bodyListener != null) b.bodyListener.onCreateBodyView(holder);
        }
        LinearLayout buttons = new LinearLayout(c);
        addButton(buttons, b.negativeText, b.negativeParams, v -> {
            if (b.negativeListener != null) b.negativeListener.onClick(v);
            dismissAllowingStateLoss();
        });
        addButton(buttons, b.positiveText, b.positiveParams, v -> {
            if (b.positiveBodyListener != null) {
                if (!b.positiveBodyListener.onClick(holder)) return;
            } else if (b.positiveListener != null) {
                b.positiveListener.onClick(v);
            }
            dismissAllowingStateLoss();
        });
        if (buttons.getChildCount() > 0) root.addView(buttons);

        DialogParams p = b.dialogParams;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(p.canceledOnTouchOutside);
        Window w = dialog.getWindow();
        w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        w.setGravity(p.gravity);
        w.setLayout((int) (c.getResources().getDisplayMetrics().widthPixels * p.width), ViewGroup.LayoutParams.WRAP_CONTENT);
        if (p.isDimEnabled) w.setDimAmount(p.dimAmount);
        else w.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    private void addButton(LinearLayout row, String text, ButtonParams p, View.OnClickListener l) {
        if (text == null) return;
        Button button = new Button(requireContext());
        button.setText(text);
        if (p.backgroundColor != 0) button.setBackgroundColor(p.backgroundColor);
        if (p.textColor != 0) button.setTextColor(p.textColor);
        button.setOnClickListener(l);
        row.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public static class Builder {
        final DialogParams dialogParams = new DialogParams();
        final TitleParams titleParams = new TitleParams();
        final ButtonParams positiveParams = new ButtonParams();
        final ButtonParams negativeParams = new ButtonParams();
        String title, text, positiveText, negativeText;
        int bodyLayoutId;
        OnCreateBodyViewListener bodyListener;
        View.OnClickListener positiveListener, negativeListener;
        OnButtonClickListener positiveBodyListener;
        private CircleDialog dialog;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setText(String text) {
            this.text = text;
            return this;
        }

        public Builder setBodyView(int layoutId, OnCreateBodyViewListener listener) {
            bodyLayoutId = layoutId;
            bodyListener = listener;
            return this;
        }

        /** The listener runs, then the dialog closes. */
        public Builder setPositive(String text, View.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        /** The dialog closes only when the listener returns true. */
        public Builder setPositiveBody(String text, OnButtonClickListener listener) {
            positiveText = text;
            positiveBodyListener = listener;
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(dialogParams);
            return this;
        }

        public Builder configTitle(ConfigTitle config) {
            config.onConfig(titleParams);
            return this;
        }

        public Builder configPositive(ConfigButton config) {
            config.onConfig(positiveParams);
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(negativeParams);
            return this;
        }

        public void show(FragmentManager manager) {
            dialog = new CircleDialog();
            dialog.b = this;
            dialog.show(manager, "CircleDialog");
        }

        public void dismiss() {
            if (dialog != null) dialog.dismissAllowingStateLoss();
        }
    }
}
