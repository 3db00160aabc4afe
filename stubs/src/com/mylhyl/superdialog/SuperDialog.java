// Stand-in for the SuperDialog library (not served): only the members this app calls.
package com.mylhyl.superdialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.Arrays;
import java.util.List;

public class SuperDialog {

    public interface OnClickPositiveListener {
        void onClick(View v);
    }

    public interface OnClickNegativeListener {
        void onClick(View v);
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /** Builds and shows a dialog: title, message, items, then negative and positive buttons. */
    public static class Builder {
        private final FragmentActivity activity;
        private final Dialog dialog;
        private final float dp;
        private final LinearLayout root, buttons;
        private TextView title, message;
        private int radius = 10, gravity = Gravity.CENTER;

        public Builder(FragmentActivity activity) {
            this.activity = activity;
            dialog = new Dialog(activity);
            dp = activity.getResources().getDisplayMetrics().density;
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            buttons = new LinearLayout(activity);
        }

        public Builder setTitle(String text) {
            return setTitle(text, 0);
        }

        public Builder setTitle(String text, int color) {
            title = text(text, color, 18);
            return this;
        }

        public Builder setMessage(String text) {
            return setMessage(text, 0);
        }

        public Builder setMessage(String text, int color) {
            message = text(text, color, 16);
            return this;
        }

        public Builder setItems(String[] items, OnItemClickListener listener) {
            return setItems(Arrays.asList(items), 0, Color.TRANSPARENT, listener);
        }

        public Builder setItems(String[] items, int backgroundColor, OnItemClickListener listener) {
            return setItems(Arrays.asList(items), 0, backgroundColor, listener);
        }

        public Builder setItems(String[] items, int textColor, int backgroundColor, OnItemClickListener listener) {
            return setItems(Arrays.asList(items), textColor, backgroundColor, listener);
        }

        public Builder setItems(List<String> items, int textColor, int backgroundColor, OnItemClickListener listener) {
            for (int i = 0; i < items.size(); i++) {
                TextView item = text(items.get(i), textColor, 16);
                item.setBackgroundColor(backgroundColor);
                final int position = i;
                item.setOnClickListener(v -> {
                    dialog.dismiss();
                    if (listener != null) listener.onItemClick(position);
                });
                root.addView(item);
            }
            return this;
        }

        public Builder setPositiveButton(String text, OnClickPositiveListener listener) {
            button(text, listener == null ? null : listener::onClick);
            return this;
        }

        public Builder setNegativeButton(String text, OnClickNegativeListener listener) {
            button(text, listener == null ? null : listener::onClick);
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            dialog.setCanceledOnTouchOutside(cancel);
            return this;
        }

        /** Corner radius in dp. */
        public Builder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        /** Shows the dialog. */
        public Builder build() {
            if (message != null) root.addView(message, 0);
            if (title != null) root.addView(title, 0);
            if (buttons.getChildCount() > 0) root.addView(buttons);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(Color.WHITE);
            bg.setCornerRadius(radius * dp);
            root.setBackground(bg);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(root);
            Window w = dialog.getWindow();
            w.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            w.setGravity(gravity);
            w.setLayout((int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9f), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.show();
            return this;
        }

        private TextView text(String text, int color, int sizeSp) {
            TextView view = new TextView(activity);
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setGravity(Gravity.CENTER);
            if (color != 0) view.setTextColor(color);
            int pad = (int) (12 * dp);
            view.setPadding(pad, pad, pad, pad);
            return view;
        }

        private void button(String text, View.OnClickListener listener) {
            Button button = new Button(activity);
            button.setText(text);
            button.setOnClickListener(v -> {
                dialog.dismiss();
                if (listener != null) listener.onClick(v);
            });
            buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
