/*
 * Downloads a lecture PDF over HTTP into a file obtained from MediaUtil and reports start and end
 * to a static listener. startActionFoo takes the listener from the context when it implements the
 * interface, then queues an intent unless the static flag shows a download in progress.
 * onHandleIntent runs on the service's worker thread and passes the URL to
 * handleActionDownLoadPdf. The static fields isDownloadHasStart, isStop and the listener are
 * shared between the calling thread and the worker. stop() sets isStop, which the copy loop checks
 * after every read; a stopped or failed download deletes its partial file.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.MediaUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载讲义的服务
 */
public class PdfDownloadService extends IntentService {
    // IntentService can perform "Download" action.
    private static final String ACTION_DOWNLOAD_PDF = "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.action.DOWNLOAD_PDF";
    private static final String ACTION_DOWNLOAD_PDF_BY_INFOBEAN = "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.action.DOWNLOAD_PDF_BY_INFOBEAN";
    /**
     * Set when a download begins and cleared in the finally block; while it is true,
     * startActionFoo queues no new intent.
     */
    private static volatile boolean isDownloadHasStart = false;
    /* Parameter for an action. */
    private static final String EXTRA_PDF_URL = "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.extra.download.pdf";

    public PdfDownloadService() {
        super("PdfDownloadService");
    }
    /**
     * Reset to false at the start of every download, so calling stop() before a download begins
     * does not cancel it.
     */
    private static boolean isStop;// 当前下载是否停止
    private static DownloadJiangyiListener downloadJiangyiListener;// 讲义下载监听器
    /**
     * 启动讲义下载服务
     */
    public static void startActionFoo(Context context,String jiangyiurl) {
        // 如果外部传进来的上下文是下载监听器接口的实现类，则会使用该对象当做下载过程的监听
        if(context instanceof DownloadJiangyiListener){
            // The listener is replaced even when the download request itself is skipped because
            // one is already running.
            downloadJiangyiListener = (DownloadJiangyiListener) context;
        }
        if(isDownloadHasStart){
            return;
        }
        Intent intent = new Intent(context, PdfDownloadService.class);
        intent.setAction(ACTION_DOWNLOAD_PDF);
        intent.putExtra(EXTRA_PDF_URL, jiangyiurl);
        context.startService(intent);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_DOWNLOAD_PDF.equals(action)) {
                final String pdfurl = intent.getStringExtra(EXTRA_PDF_URL);
                handleActionDownLoadPdf(pdfurl);
            }
        }
    }

    /**
     * 让下载服务停止
     */
    public static void stop() {
        isStop = true;
    }
    /**
     * 下载讲义
     */
    private void handleActionDownLoadPdf(String jiangyiurl) {
        isDownloadHasStart = true;
        isStop = false;
        InputStream is = null;
        FileOutputStream os = null;
        File pdfFile = null;
        boolean flat = false;// 下载过程是否出错
        try {
            if (downloadJiangyiListener != null) {
                downloadJiangyiListener.onPdfDownloadStart(false, jiangyiurl);// 告诉接口回调的类：下载启动了
            }
            // 申请这个文件，如果能用通过这个类返回一个文件
            // 以讲义地址的最后一段作为文件名
            String start = "/";
            // The file name is the last segment of the URL. For example, "/notes/ch1/a.pdf" splits
            // into "", "notes", "ch1" and "a.pdf", giving "a.pdf".
            pdfFile = MediaUtil.createPdfFile(this, jiangyiurl.split(start)[jiangyiurl.split(start).length-1]);
            // Recreating an existing file makes the download start from an empty file.
            if (pdfFile.exists()) {
                pdfFile.delete();
                pdfFile.createNewFile();
            }
            os = new FileOutputStream(pdfFile);
            // The URL is appended to a fixed host (moved by the app.server setting), so it must be a path starting with "/".
            URL url =new URL(com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants.local("https://www.coursenotes.example"+jiangyiurl));
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            is = conn.getInputStream();
            byte[] buffer = new byte[1024 * 4];
            int len;
            // 一边读取，一边写入这个文件，直到读完为止
            while ((len = is.read(buffer)) > 0) {
                if (isStop) {// 停止了下载过程
                    // The chunk just read is discarded. The catch block deletes the file and
                    // reports the end with isError set to true.
                    throw new Exception();// 走到异常catch中去
                }
                os.write(buffer, 0, len);
            }
            os.flush();
        } catch (Exception e) {
            e.printStackTrace();
            flat = true;
            // 例如断网了，文件下载了一半，那么必须删除这个文件
            if (pdfFile != null) {
                pdfFile.delete();
            }
        } finally {
            // Streams are closed before the end callback is sent. If closing throws, the callback
            // is skipped, but the running flag is still cleared.
            try {
                if (os != null) {
                    os.close();
                }
                if (is != null) {
                    is.close();
                }
                if (downloadJiangyiListener != null) {
                    downloadJiangyiListener.onPdfDownloadEnd(flat, jiangyiurl);// 告诉接口回调的类：下载结束了
                }
                isDownloadHasStart = false;
            } catch (Exception e) {
                e.printStackTrace();
                isDownloadHasStart = false;
            }
        }
    }
    /**
     * 讲义下载开始与结束的回调
     */
    public interface DownloadJiangyiListener {
        /**
         * isError is true when the download failed or was stopped through stop().
         */
        void onPdfDownloadEnd(boolean isError, String jiangyiurl);

        /**
         * Always called with isError false.
         */
        void onPdfDownloadStart(boolean isError, String jiangyiurl);

    }
}
