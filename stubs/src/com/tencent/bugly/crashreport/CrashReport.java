// Stand-in for the Bugly crash-reporting SDK: accepts the calls and reports nothing (no network here).
package com.tencent.bugly.crashreport;

import android.content.Context;

public class CrashReport {
    public static void setUserId(String userId) {
    }

    public static class UserStrategy {
        public UserStrategy(Context context) {
        }

        public void setUploadProcess(boolean uploadProcess) {
        }

        public void setAppReportDelay(long delayMillis) {
        }
    }
}
