// Stand-in for the MaterialRefreshLayout library (not served): only the members this app calls;
// a FrameLayout around the content that draws no refresh indicator and has no pull gesture.
package com.cjj;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaterialRefreshLayout extends FrameLayout {
    private MaterialRefreshListener listener;
    private boolean loadMore, refreshing;

    public MaterialRefreshLayout(Context context) {
        super(context);
    }

    public MaterialRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaterialRefreshListener(MaterialRefreshListener listener) {
        this.listener = listener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    /** Starts a refresh on the next main-loop turn, so a listener set just after still gets it. */
    public void autoRefresh() {
        post(() -> {
            if (listener != null) {
                refreshing = true;
                listener.onRefresh(this);
            }
        });
    }

    /** Starts loading more on the next main-loop turn, if load-more is enabled then. */
    public void autoRefreshLoadMore() {
        post(() -> {
            if (listener != null && loadMore) {
                listener.onRefreshLoadMore(this);
            }
        });
    }

    public void finishRefresh() {
        if (refreshing) {
            refreshing = false;
            if (listener != null) listener.onfinish();
        }
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    /** No load-more indicator is drawn, so there is nothing to hide. */
    public void finishRefreshLoadMore() {
    }
}
