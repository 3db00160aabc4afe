// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.uiapi;

public interface OnPlusFunctionClickListener {
    void onPlusFunctionClick(String functionName);
}
