// Stand-in for the MaterialRefreshLayout library (not served): only the members this app calls.
package com.cjj;

public abstract class MaterialRefreshListener {
    public abstract void onRefresh(MaterialRefreshLayout materialRefreshLayout);

    public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
    }

    /** Called when a refresh is finished. */
    public void onfinish() {
    }
}
