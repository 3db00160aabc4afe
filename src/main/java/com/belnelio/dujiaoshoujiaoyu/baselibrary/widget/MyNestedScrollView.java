/*
 * Relays every scroll change of a NestedScrollView, together with the view itself, to a single
 * listener set by the caller.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView that tells a listener of every scroll change.
 */
public class MyNestedScrollView extends NestedScrollView {

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private OnScollChangedListener onScollChangedListener;

    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScollChangedListener(OnScollChangedListener onScollChangedListener) {
        this.onScollChangedListener = onScollChangedListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first; the listener then gets the new offsets l and t and the
        // previous ones, oldl and oldt.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScollChangedListener != null) {
            onScollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
        }
    }

    public interface OnScollChangedListener {
        void onScrollChanged(MyNestedScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
