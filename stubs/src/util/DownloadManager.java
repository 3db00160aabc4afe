// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package util;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    /** The running downloads, by url. */
    public final Map<String, DownloadTask> tasks = new ConcurrentHashMap<String, DownloadTask>();

    /** Downloads url to path on its own thread; the listener hears progress, then completion or failure. */
    public void download(final String url, String path, DownloadTask.Listener listener) {
        final DownloadTask task = new DownloadTask(url, path, listener);
        tasks.put(url, task);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    tasks.remove(url);
                }
            }
        }, "53KF-download").start();
    }

    public static class Holder {
        public static final DownloadManager INSTANCE = new DownloadManager();
    }
}
