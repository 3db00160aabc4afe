// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.uiapi;

import android.view.View;

public interface XNSendGoodsBtnListener {
    void setSendGoodsBtnListener(View view, String title, String price, String pic, String url, String url2);
}
