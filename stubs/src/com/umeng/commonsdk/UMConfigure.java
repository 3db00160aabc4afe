// Stand-in for the UMeng analytics SDK: accepts the calls and sends nothing (no network here).
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static void preInit(Context context, String appKey, String channel) {
    }
}
