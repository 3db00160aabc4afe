/*
 * Sends every OkHttp logging-interceptor line to Logcat at debug level under the tag HttpLogInfo.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * okhttp 请求日志
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    @Override
    public void log(String message) {
        Log.d("HttpLogInfo", message);
    }
}
