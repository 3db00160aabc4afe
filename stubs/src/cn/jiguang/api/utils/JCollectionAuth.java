// Stand-in for the JPush/JCore push SDK (not served): accepts the calls and does nothing.
package cn.jiguang.api.utils;

import android.content.Context;

public class JCollectionAuth {
    public static void setAuth(Context context, boolean auth) {
    }
}
