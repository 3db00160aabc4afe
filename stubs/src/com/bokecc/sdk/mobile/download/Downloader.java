// Stand-in for the CC video SDK's Downloader (SDK not served, native): only the members this app calls.
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.File;

/**
 * Status values as this app reads them: 100 waiting, 200 downloading, 300 paused, 400 finished.
 * The video would be looked up on the CC server, which is not reachable here, so start() and
 * resume() end, on the main looper, in a paused download reported through handleException.
 * pause(), cancel() and reset() drop an attempt not yet reported.
 */
public class Downloader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String videoId;
    private DownloadListener listener;
    private int status = 100;

    public Downloader(File file, String videoId, String userId, String apiKey, String verificationCode) {
        this.videoId = videoId;
    }

    private final Runnable fail = new Runnable() {
        @Override
        public void run() {
            status = 300;
            if (listener != null) {
                // The error code is not read by this app.
                listener.handleException(new HuodeException("CC server not reachable for " + videoId), 0);
            }
        }
    };

    public void start() {
        handler.removeCallbacks(fail);
        handler.post(fail);
    }

    public void resume() {
        start();
    }

    public void pause() {
        handler.removeCallbacks(fail);
        status = 300;
    }

    public void cancel() {
        handler.removeCallbacks(fail);
        status = 100;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.handleCancel(videoId);
                }
            }
        });
    }

    public void reset() {
        handler.removeCallbacks(fail);
        status = 100;
    }

    public int getStatus() {
        return status;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    // Nothing is fetched, so neither the scheme nor the quality matters.
    public void setHttps(boolean https) {
    }

    public void setDownloadDefinition(int definition) {
    }
}
