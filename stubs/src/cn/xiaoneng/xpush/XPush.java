// Stand-in for the Xiaoneng (Ntalker) chat SDK (not served; no chat server here): only the members this app calls.
package cn.xiaoneng.xpush;

import android.content.Context;

public class XPush {
    public static void setNotificationClickToActivity(Context context, Class<?> activity) {
    }
}
