// Stand-in for the CC video SDK's Downloader (SDK not served, native): only the members this app calls.
package com.bokecc.sdk.mobile.download;

import android.os.Handler;
import android.os.Looper;

import com.bokecc.sdk.mobile.exception.HuodeException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Status values as this app reads them: 100 waiting, 200 downloading, 300 paused, 400 finished.
 * The CC server stands at the setting app.server (its path "cc/video/&lt;videoId&gt;"): start() and resume()
 * fetch the video into the file on a thread of their own, reporting status, progress and the end to the
 * listener on the main looper; a failed fetch, or no server set, ends in a paused download reported
 * through handleException. pause() stops the fetch (status 300), cancel() stops it and deletes the file.
 */
public class Downloader {
    private static final String SERVER = System.getProperty("app.server");
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final File file;
    private final String videoId;
    private DownloadListener listener;
    private volatile int status = 100;
    /** The fetch that reports, and the last one started. */
    private volatile Thread fetch, last;

    public Downloader(File file, String videoId, String userId, String apiKey, String verificationCode) {
        this.file = file;
        this.videoId = videoId;
    }

    public synchronized void start() {
        status = 200;
        final Thread previous = last;
        final Thread self = new Thread() {
            @Override
            public void run() {
                try {
                    // a stopped fetch may still be writing the same file
                    if (previous != null) previous.join();
                } catch (InterruptedException e) {
                    return;
                }
                fetch(this);
            }
        };
        fetch = last = self;
        report(200);
        self.start();
    }

    private void fetch(final Thread self) {
        try {
            if (SERVER == null || SERVER.isEmpty()) throw new java.io.IOException("CC server not reachable");
            HttpURLConnection connection = (HttpURLConnection) new URL(SERVER + "cc/video/" + videoId).openConnection();
            if (connection.getResponseCode() / 100 != 2) throw new java.io.IOException("HTTP " + connection.getResponseCode());
            final long length = connection.getContentLengthLong();
            long done = 0;
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[16 * 1024];
                for (int n; fetch == self && (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    final long finished = done += n;
                    post(self, new Runnable() {
                        @Override
                        public void run() {
                            listener.handleProcess(finished, length, videoId);
                        }
                    });
                }
            }
            if (fetch == self) {
                status = 400;
                report(400);
            }
        } catch (final Exception e) {
            post(self, new Runnable() {
                @Override
                public void run() {
                    status = 300;
                    listener.handleException(new HuodeException(e.toString()), 0);
                }
            });
        }
    }

    /** Runs r on the main looper if the fetch is still the current one. */
    private void post(final Thread self, final Runnable r) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (fetch == self && listener != null) r.run();
            }
        });
    }

    private void report(final int value) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) listener.handleStatus(videoId, value);
            }
        });
    }

    public void resume() {
        start();
    }

    public synchronized void pause() {
        fetch = null;
        status = 300;
        report(300);
    }

    public synchronized void cancel() {
        fetch = null;
        status = 100;
        file.delete();
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.handleCancel(videoId);
                }
            }
        });
    }

    public synchronized void reset() {
        fetch = null;
        status = 100;
    }

    public int getStatus() {
        return status;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    // The stand-in's server is plain HTTP and has one quality.
    public void setHttps(boolean https) {
    }

    public void setDownloadDefinition(int definition) {
    }
}
