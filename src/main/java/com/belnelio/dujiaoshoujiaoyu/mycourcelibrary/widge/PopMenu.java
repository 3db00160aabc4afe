/*
 * Shows a vertical popup list of text rows that addItems appends in batches, each row's index
 * being its place among the layout's children. One selected field, set by the constructor and by
 * row taps, decides which row showSelected gives the highlight colour; the rest are white.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge;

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
 * A drop-down list of text items. A tap highlights the item, closes the menu and reports the
 * item's index to the OnItemClickListener.
 */
public class PopMenu extends PopupWindow {

    private final Context context;
    private final LinearLayout layout;
    private int selected;
    private OnItemClickListener onItemClickListener;

    /**
     * @param bgRes    the menu's background drawable, or 0 for a dark one
     * @param selected the index of the item shown highlighted
     * @param height   the menu's height in pixels
     */
    public PopMenu(Context context, int bgRes, int selected, int height) {
        super(context);
        this.context = context;
        // May name a row that does not exist yet; no row is highlighted until addItems reaches
        // that index.
        this.selected = selected;
        layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(height);
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(bgRes != 0 ? context.getResources().getDrawable(bgRes) : new ColorDrawable(0xcc000000));
    }

    public void addItems(String[] texts) {
        // 16 dp in pixels, used at the sides and halved above and below each row.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (String text : texts) {
            // Taken before the row is added, so indices run on across calls: adding two rows and
            // then three gives 0 to 4.
            final int index = layout.getChildCount();
            TextView item = new TextView(context);
            item.setText(text);
            item.setTextSize(15);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad / 2, pad, pad / 2);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection and colours change before dismiss and the listener runs last, so
                    // the menu shows the new choice the next time it opens.
                    selected = index;
                    showSelected();
                    dismiss();
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(index);
                    }
                }
            });
            layout.addView(item);
        }
        showSelected();
    }

    private void showSelected() {
        // The cast holds because addItems is the only code that adds children, and all of them are
        // TextViews.
        for (int i = 0; i < layout.getChildCount(); i++) {
            ((TextView) layout.getChildAt(i)).setTextColor(i == selected ? Color.rgb(74, 154, 239) : Color.WHITE);
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
