package com.belnelio.dujiaoshoujiaoyu.devtools;

import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/** Starts the app under Robolectric outside surefire:  mvn -q test-compile exec:java  (commands on stdin). */
public final class Launcher {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        System.setProperty("robolectric.logging", "stderr");
        // real pixels for "shot"; nativeruntime-dist-compat 1.0.19 has no Linux arm64 library, so LEGACY there
        boolean arm = System.getProperty("os.arch").matches("aarch64|arm64");
        System.setProperty("robolectric.graphicsMode", arm ? "LEGACY" : "NATIVE");
        Result r = new JUnitCore().run(Request.method(LaunchSession.class, "run"));
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
