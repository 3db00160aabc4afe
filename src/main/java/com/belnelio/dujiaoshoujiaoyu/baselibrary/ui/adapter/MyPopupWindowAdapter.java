/*
 * Turns a list of strings into list rows, with one centred line of text for each string; each row
 * is built in code once and then reused through convertView, so only its text changes on reuse.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One centred line of text per entry, for the pick lists shown in a CommonPopupWindow.
 */
public class MyPopupWindowAdapter extends BaseAdapter {

    /**
     * Holds the caller's list by reference, not a copy; getCount and getView read it on every
     * call.
     */
    private List<String> data;
    private Context context;

    public MyPopupWindowAdapter(List<String> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id follows the row's place, not the string in it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because every view this adapter hands out is a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            // 12 dp of padding in pixels, cut down to an int; at density 2 this is 24 px.
            int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
            textView = new TextView(context);
            // AbsListView.LayoutParams because the row's parent is a list view: the row fills its
            // width and its height wraps the text.
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(pad, pad, pad, pad);
            textView.setTextSize(15);
            textView.setTextColor(Color.rgb(51, 51, 51));
        }
        // Set outside the null check so that a reused row shows this position's string and not the
        // old one.
        textView.setText(data.get(position));
        return textView;
    }
}
