package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A GridLayoutManager for lists inside a scroll view. RecyclerView measures every row itself when
 * its height is wrap_content, so the list takes its full height; callers turn off its own
 * scrolling by overriding canScrollVertically.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
