// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package util;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Fetches one url into one file, reporting progress in percent. */
public class DownloadTask implements Runnable {
    private final String url;
    private final String path;
    private final Listener listener;

    public DownloadTask(String url, String path, Listener listener) {
        this.url = url;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            long total = connection.getContentLength();
            File file = new File(path);
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            InputStream in = connection.getInputStream();
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                long done = 0;
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (total > 0) {
                        listener.onDownloadProgress((int) (done * 100 / total), total);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            listener.onDownloadComplete(path);
        } catch (Exception e) {
            LogUtil.e("download failed: " + url + " " + e);
            listener.onDownloadFailed();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface Listener {
        void onDownloadComplete(String localFilePath);

        void onDownloadFailed();

        void onDownloadProgress(int progress, long fileSize);
    }
}
