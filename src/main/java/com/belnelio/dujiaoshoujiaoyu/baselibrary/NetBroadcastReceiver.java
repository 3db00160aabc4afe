package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

/**
 * Connectivity receiver. A screen whose request failed sets itself as the listener; when the
 * network is back the listener's onrefresh() runs once and the listener is cleared.
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface RefreshListener {
        void onrefresh();
    }

    private static RefreshListener refreshListener;

    public static void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction()))
            return;
        RefreshListener listener = refreshListener;
        if (listener != null && CommonUtils.checkNet(context) >= 1) {
            refreshListener = null;
            listener.onrefresh();
        }
    }
}
