// Stand-in for the Bugly upgrade SDK: accepts the call and checks nothing (no network here).
package com.tencent.bugly.beta;

public class Beta {
    public static void checkUpgrade() {
    }
}
