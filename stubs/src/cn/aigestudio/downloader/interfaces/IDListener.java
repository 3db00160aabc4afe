// Stand-in for the DLManager downloader (not served; the app uses a fork with onCurrentBytes):
// only the members this app calls. Callbacks come on the download thread.
package cn.aigestudio.downloader.interfaces;

import java.io.File;

public interface IDListener {
    void onPrepare();

    void onStart(String fileName, String realUrl, int fileLength);

    /** Bytes written so far. */
    void onProgress(int progress);

    /** Bytes written when dlStop stopped it. */
    void onStop(int progress);

    void onFinish(File file);

    /** status is the HTTP status, or -1 when the connection or the file failed. */
    void onError(int status, String error);

    /** Bytes written so far, after every block. */
    void onCurrentBytes(int currentBytes);
}
