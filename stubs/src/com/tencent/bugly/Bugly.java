// Stand-in for the Bugly crash-reporting SDK: accepts the calls and reports nothing (no network here).
package com.tencent.bugly;

import android.content.Context;

import com.tencent.bugly.crashreport.CrashReport;

public class Bugly {
    public static void init(Context context, String appId, boolean debug, CrashReport.UserStrategy strategy) {
    }
}
