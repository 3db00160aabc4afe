// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.utils;

import android.util.Log;

public class NtLog {
    public static void i_ui(String msg) {
        Log.i("NtLog_ui", msg);
    }

    public static void i_logic(String msg) {
        Log.i("NtLog_logic", msg);
    }
}
