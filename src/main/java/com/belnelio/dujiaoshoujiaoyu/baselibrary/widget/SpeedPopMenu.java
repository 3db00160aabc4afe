package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A row of three items for the playback speed: "-" (item 0), the speed (item 1) and "+" (item 2).
 * A tap reports the item to the OnItemClickListener; setSpeed shows a speed and tells the
 * OnSpeedChangedListener.
 */
public class SpeedPopMenu extends PopupWindow {

    private final TextView[] items = new TextView[3];
    private OnItemClickListener onItemClickListener;
    private OnSpeedChangedListener onSpeedChangedListener;

    /**
     * @param bgRes    the menu's background drawable, or 0 for a dark one
     * @param selected the item shown highlighted
     * @param height   the menu's height in pixels
     */
    public SpeedPopMenu(Context context, int bgRes, int selected, int height) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        String[] texts = {"-", "1.0x", "+"};
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.length; i++) {
            final int position = i;
            items[i] = new TextView(context);
            items[i].setText(texts[i]);
            items[i].setTextSize(16);
            items[i].setGravity(Gravity.CENTER);
            items[i].setPadding(pad, 0, pad, 0);
            items[i].setTextColor(i == selected ? Color.rgb(74, 154, 239) : Color.WHITE);
            items[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            layout.addView(items[i], new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        }
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(bgRes != 0 ? context.getResources().getDrawable(bgRes) : new ColorDrawable(0xcc000000));
    }

    /**
     * Shows the speed rounded to one decimal, for example 1.2000001 as "1.2x".
     */
    public void setSpeed(float speed) {
        items[1].setText(String.format("%.1fx", speed));
        if (onSpeedChangedListener != null) {
            onSpeedChangedListener.onSpeedChanged(speed);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setOnSpeedChangedListener(OnSpeedChangedListener onSpeedChangedListener) {
        this.onSpeedChangedListener = onSpeedChangedListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnSpeedChangedListener {
        void onSpeedChanged(float curspeed);
    }
}
