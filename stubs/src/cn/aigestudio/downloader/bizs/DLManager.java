// Stand-in for the DLManager downloader (not served; the app uses a fork): only the members this
// app calls. Each download runs on its own thread with HttpURLConnection, from the first byte.
package cn.aigestudio.downloader.bizs;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import cn.aigestudio.downloader.interfaces.IDListener;

public class DLManager {
    private static DLManager instance;
    /** Downloads by URL, from dlStart until they finish, fail or are cancelled; stopped ones stay. */
    private final Map<String, Task> tasks = new ConcurrentHashMap<>();

    public static synchronized DLManager getInstance(Context context) {
        if (instance == null) instance = new DLManager();
        return instance;
    }

    /** Downloads url into dir/name; a download already started for url is stopped first. */
    public void dlStart(String url, String dir, String name, IDListener listener) {
        Task task = new Task(url, new File(dir, name), listener, tasks.get(url));
        if (task.previous != null) task.previous.stopped = true;
        tasks.put(url, task);
        task.start();
    }

    /** Stops the download of url and keeps what it wrote. */
    public void dlStop(String url) {
        Task task = tasks.get(url);
        if (task != null) task.stopped = true;
    }

    /** Stops the download of url and deletes its file. */
    public void dlCancel(String url) {
        Task task = tasks.get(url);
        if (task == null) return;
        task.cancelled = task.stopped = true;
        // A running download deletes the file and leaves the map itself once it stops writing.
        if (!task.isAlive()) tasks.remove(url, task);
        task.file.delete();
    }

    private class Task extends Thread {
        final String url;
        final File file;
        final IDListener listener;
        Task previous;
        volatile boolean stopped, cancelled;

        Task(String url, File file, IDListener listener, Task previous) {
            this.url = url;
            this.file = file;
            this.listener = listener;
            this.previous = previous;
        }

        @Override
        public void run() {
            int bytes = 0;
            try {
                // The stopped download of the same URL may still write to the same file.
                if (previous != null) previous.join();
                previous = null;
                listener.onPrepare();
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                int status = connection.getResponseCode();
                if (status / 100 != 2) {
                    fail(status, "HTTP " + status + " " + connection.getResponseMessage());
                    return;
                }
                file.getParentFile().mkdirs();
                listener.onStart(file.getName(), connection.getURL().toString(), connection.getContentLength());
                try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[16 * 1024];
                    for (int n; !stopped && (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        bytes += n;
                        listener.onCurrentBytes(bytes);
                        listener.onProgress(bytes);
                    }
                }
                if (!stopped) {
                    tasks.remove(url, this);
                    listener.onFinish(file);
                    return;
                }
            } catch (Exception e) {
                if (!stopped) {
                    fail(-1, e.toString());
                    return;
                }
            }
            if (!cancelled) {
                listener.onStop(bytes);
            } else {
                file.delete();
                tasks.remove(url, this);
            }
        }

        private void fail(int status, String error) {
            tasks.remove(url, this);
            listener.onError(status, error);
        }
    }
}
