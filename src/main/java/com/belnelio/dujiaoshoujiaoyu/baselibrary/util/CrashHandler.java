/*
 * Installs one shared handler as the process-wide default for uncaught exceptions. It logs each
 * exception with the thread's name, then hands it to whichever handler was the default before
 * init, so the usual crash behaviour still follows.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.util.Log;

/**
 * 程序错误捕获：记录日志后交给原来的默认处理器（不吞掉异常）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "CrashHandler";
    private static final CrashHandler instance = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    public static CrashHandler getInstance() {
        return instance;
    }

    public void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // This check stops defaultHandler from pointing at this handler itself; a second init
        // would otherwise loop forever on the first crash.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Log.e(TAG, "uncaught exception in " + thread.getName(), ex);
        // With no earlier handler, the exception is only logged.
        if (defaultHandler != null)
            defaultHandler.uncaughtException(thread, ex);
    }
}
