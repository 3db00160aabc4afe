// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.uiapi;

import android.view.View;

public interface OnCustomMsgListener {
    void setCustomViewFromDB(View view, int type, String[] msg);
}
