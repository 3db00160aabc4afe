/*
 * Runs a queue of video downloads as a bound, sticky Android service, with one SDK Downloader
 * working on one item at a time. The shared queue is
 * DownloadDataManager.getDownloadingVideoInfos(); curindex points at the active entry, and
 * downloaders that were paused or cancelled are kept in downloaderMaps by video id so that dmvideo
 * can reuse them. Bound clients drive it through DownloadBinder, while downloadListener receives
 * SDK callbacks, updates the entry, notifies UpdateProgressListeners and posts to
 * downExcuInfoHandler, which persists entries to Realm and, on finish, removes the entry and
 * starts the next. tryStartHandler is created in onStartCommand and re-runs tryStartRunnable every
 * 5 s, and broadcasts report pause-all, start-all, add, delete and finish events to
 * VedioDownloadBroadcastReceiver.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.MediaUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.ParamsUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SystemSizeUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.DissmissNotificationUpPermissionService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DownloadVideoService extends Service {
    /**
     * The single binder returned by onBind; the service itself also reads and writes its isStop
     * and isUserStoped flags.
     */
    private DownloadBinder binder = new DownloadBinder();
    private Handler tryStartHandler;
    /**
     * Id of the entry most recently handed to the downloader by toStartDown; it is the key used
     * for downloaderMaps.
     */
    private String videoId;
    /**
     * Last percentage and "x M / y M" text computed by handleProcess and copied onto the current
     * entry.
     */
    private int progress;
    private String progressText;
    /**
     * Set to true when SystemSizeUtils reports more than one storage; it is never set back to
     * false.
     */
    boolean isHasWaizhiSD = false;
    boolean isSaveSdIsWaizhiSD = false;
    /**
     * Index into the downloading list of the entry being worked on; callers shift it down when an
     * earlier entry is removed.
     */
    private int curindex = 0;
    /**
     * Finished byte count from the last progress callback, sampled by the timer task to derive
     * kbs.
     */
    private int currentBytes = 0;

    /**
     * isStop is true while no download runs and is flipped by the SDK status callbacks.
     * isUserStoped marks a pause made by the user, which makes handleStatus 300 report a stop
     * instead of scheduling a retry.
     */
    public class DownloadBinder extends Binder {
        public boolean isStop = true;
        public boolean isUserStoped = false;

        public void setUpdateProgressListener(UpdateProgressListener listener) {
            setOnUpdateProgressListener(listener);
        }

        public void stopKBSTimer1() {
            stopKBSTimer();
        }

        /**
         * When the tapped index is the current one, this toggles it: it restarts the entry if
         * stopped or paused (300) and pauses it if running (200). For any other index it pauses
         * the current download and hands the switch to tryStopCurToStartNextHandler, which waits
         * in 1 s steps until isStop before starting the selected entry.
         */
        public void pauseOrStartCurrentItem(final int seletctIndex) {
            synchronized (SYNC_TAG1) {
                if (seletctIndex == curindex) {
                    // && binds tighter than ||, so the test reads isStop || (downloader exists and
                    // is paused).
                    if (binder.isStop || downloader != null && downloader.getStatus() == 300) {
                        DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(200);
                        // isNext is false so that the paused entry the user picked is not skipped
                        // forward.
                        toStartDown(curindex, false);
                        binder.isUserStoped = false;
                    } else if (downloader != null && downloader.getStatus() == 200) {
                        DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(300);
                        if (downloader != null) {
                            downloader.pause();
                            // The paused downloader is kept so that dmvideo later resumes it
                            // instead of creating a new one.
                            downloaderMaps.put(videoId, downloader);
                            binder.isUserStoped = true;
                        } else {
                            return;
                        }
                    }
                } else {
                    // The current entry is marked paused whether or not its downloader was
                    // running.
                    DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(300);
                    if (downloader != null && downloader.getStatus() == 200) {
                        downloader.pause();
                        downloaderMaps.put(videoId, downloader);
                    }
                    // Drops any earlier pending switch so that only the latest selection is
                    // started.
                    tryStopCurToStartNextHandler.removeCallbacksAndMessages(null);
                    Message msg = new Message();
                    msg.what = seletctIndex;
                    // msg.what carries the target index to the handler.
                    tryStopCurToStartNextHandler.sendMessageDelayed(msg, 1000);
                }
            }

        }

        /**
         * Marks every entry paused in memory, writes a snapshot to Realm in the background, and
         * then on the main thread pauses a running downloader, sets the flags and broadcasts
         * PAUSEALL_ACTION. Because isUserStoped is set, tryStartRunnable keeps re-posting without
         * restarting anything.
         */
        public void pauseAll() {
            synchronized (SYNC_TAG2) {
                binder.isUserStoped = true;
                DownloadDataManager.setAllVideoInfoPaused();
                // Copies the list, though not its items, so the background transaction works on a
                // fixed list even if the shared one changes.
                final List<DownloadVideoInfo> storedInfos = new ArrayList<>(DownloadDataManager.getDownloadingVideoInfos());
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        bgRealm.insertOrUpdate(storedInfos);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    //在主线程执行
                    @Override
                    public void onSuccess() {
                        // If isStop is false but there is no downloader, the callback returns here
                        // without setting the flags or broadcasting.
                        if (!binder.isStop || downloader != null && downloader.getStatus() == 200) {
                            if (downloader == null) {
                                return;
                            }
                            downloader.pause();
                            downloaderMaps.put(videoId, downloader);
                        }
                        binder.isStop = true;
                        isAllPaused = true;
                        // tryStartRunnable later compares this saved size with the list size and
                        // uses it as a start index.
                        countOfDataWhenPauseAll = DownloadDataManager.getDownloadingVideoInfos().size();
                        sendBroadcast(new Intent(PAUSEALL_ACTION));
                    }
                }, null);

            }

        }

        /**
         * Marks every entry waiting, persists the snapshot, and then tries to start from curindex.
         * isNext is true, so toStartDown walks forward past entries still at status 300.
         */
        public void startAll() {

            synchronized (SYNC_TAG3) {
                binder.isUserStoped = false;
                DownloadDataManager.setAllVideoInfoWait();
                final List<DownloadVideoInfo> storedInfos = new ArrayList<>(DownloadDataManager.getDownloadingVideoInfos());
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        bgRealm.insertOrUpdate(storedInfos);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    //在主线程执行
                    @Override
                    public void onSuccess() {
                        if (toStartDown(curindex, true)) {
                            // isStop is cleared only when toStartDown got as far as dmvideo:
                            // network allowed, list non-empty, index in range and file created.
                            binder.isStop = false;
                        }
                        isAllPaused = false;
                        sendBroadcast(new Intent(STARTALL_ACTION));
                    }
                }, null);
            }


        }

        /**
         * Restarts the forward scan from the first entry.
         */
        public void tryToStart() {
            synchronized (SYNC_TAG4) {
                curindex = 0;
                toStartDown(curindex, true);
            }

        }

        /**
         * When the selected entry is the one in progress, its downloader is cancelled first. The
         * Realm row and temp file are then deleted in the background. On success, the current
         * entry is left to tryDelCurToStartNextHandler, which waits until isStop, removes it and
         * starts the next. Any other entry is removed at once and DELETE_ACTION is broadcast.
         */
        public void deletCurDownAndStartnext(final int selectIndex) {
            synchronized (SYNC_TAG5) {
                binder.isUserStoped = false;
                if (DownloadDataManager.getDownloadingVideoInfos().get(selectIndex).realmGet$videoId().equals(videoId)) {
                    if (downloader != null) {
                        try {
                            downloader.cancel();
                        } catch (Exception ex) {
                            // If cancel throws, the downloader is reset instead.
                            downloader.reset();
                            ex.printStackTrace();
                        }
                    }
                    downloaderMaps.put(videoId, downloader);
                }
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                    @Override
                    public void execute(Realm bgRealm) {
                        // The selected entry is looked up again inside the transaction, by its
                        // videoId, from the shared list.
                        RealmResults<DownloadVideoInfo> results = bgRealm.where(DownloadVideoInfo.class).equalTo("videoId", DownloadDataManager.getDownloadingVideoInfos().get(selectIndex).realmGet$videoId()).findAll();
                        if (results.size() > 0) {
                            deleteTempVideo(results.get(0).realmGet$videoId());
                            results.deleteAllFromRealm();
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    //在主线程执行
                    @Override
                    public void onSuccess() {
                        if (DownloadDataManager.getDownloadingVideoInfos().get(selectIndex).realmGet$videoId().equals(videoId) && curindex == selectIndex) {
                            tryDelCurToStartNextHandler.sendMessageDelayed(Message.obtain(), 1000);
                        } else {
                            tryDelCurToStartNextHandler.removeCallbacksAndMessages(null);
                            DownloadDataManager.getDownloadingVideoInfos().remove(selectIndex);
                            sendBroadcast(new Intent(DELETE_ACTION));
                            // Example: deleting index 1 while curindex is 3 shifts the later
                            // entries down, so curindex becomes 2 and still names the same video.
                            if (selectIndex < curindex) {
                                curindex -= 1;
                            }
                        }

                    }
                }, null);
            }

        }

        /**
         * A synchronous delete. It cancels the downloader if the selected entry is current,
         * otherwise it adjusts curindex, and then deletes the Realm row and temp file on the
         * calling thread. When no downloader exists it returns before deleting anything, and the
         * in-memory list is left unchanged.
         */
        public void cancel(int selectIndex) {
            synchronized (SYNC_TAG6) {
                binder.isUserStoped = false;
                if (downloader == null) {
                    return;
                }
                if (DownloadDataManager.getDownloadingVideoInfos().get(selectIndex).realmGet$videoId().equals(videoId)) {
                    try {
                        downloader.cancel();
                    } catch (Exception ex) {
                        downloader.reset();
                        ex.printStackTrace();
                    }
                    downloaderMaps.put(videoId, downloader);
                } else {
                    // Example: curindex 2 and selectIndex 0 give curindex 1, which matches the
                    // list once the entry at selectIndex is gone.
                    if (curindex > selectIndex) {
                        curindex -= 1;
                    }
                }
                Realm cancelRealm = Realm.getDefaultInstance();
                try {
                    cancelRealm.beginTransaction();
                    RealmResults<DownloadVideoInfo> results = cancelRealm.where(DownloadVideoInfo.class).equalTo("videoId", DownloadDataManager.getDownloadingVideoInfos().get(selectIndex).realmGet$videoId()).findAll();
                    // If no row matches, get(0) throws, and the finally block rolls the
                    // transaction back.
                    deleteTempVideo(results.get(0).realmGet$videoId());
                    results.deleteAllFromRealm();
                    cancelRealm.commitTransaction();
                } finally {
                    // Cancels only a transaction that was not committed, and always closes the
                    // Realm instance.
                    if (cancelRealm.isInTransaction()) {
                        cancelRealm.cancelTransaction();
                    }
                    cancelRealm.close();
                }
            }
        }

        public String getTitle() {
            return title;
        }

        public int getProgress() {
            return progress;
        }

    }

    /**
     * Drops only the field reference; the downloader stays in downloaderMaps under videoId.
     */
    private void resetDownloadService() {
        progress = 0;
        progressText = null;
        downloader = null;
        binder.isStop = true;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Created on the first registration. While it is null, the loop in handleProcess throws, and
     * the catch there also skips the progress message.
     */
    public List<UpdateProgressListener> updateProgressListeners = null;

    /**
     * 定义一个更新下载进度的接口
     */
    public interface UpdateProgressListener {
        public void updatePro(int kbs, String vodioid, int state);
    }

    /**
     * 提供set方法，让外部增加需要通知的对象
     *
     * @param listener
     */
    private void setOnUpdateProgressListener(UpdateProgressListener listener) {
        if (updateProgressListeners == null) {
            updateProgressListeners = new ArrayList<UpdateProgressListener>();
        }
        updateProgressListeners.add(listener);
    }

    /**
     * 更新界面进度
     */
    private DownloadListener downloadListener = new DownloadListener() {

        // Example: finished 5,242,880 of 10,485,760 bytes gives progress 50. The values are
        // written onto the entry at curindex, each listener gets kbs, the entry's id and the
        // downloader status, and an ONDLPROGRESS message is posted, which downExcuInfoHandler
        // ignores.
        public void handleProcess(long finished, long length, String videoId) {
            currentBytes = (int) finished;
            // If length is 0, the double division yields Infinity (or NaN when finished is 0). The
            // int cast then gives Integer.MAX_VALUE or 0, and the former fails the <= 100 check,
            // so the text keeps its previous value.
            progress = (int) (finished / ((double) length) * 100);
            if (progress <= 100) {
                try {
                    progressText = ParamsUtil.byteToM(finished).concat(" M / ").concat(ParamsUtil.byteToM(length).concat(" M"));
                } catch (Error ex) {

                }
            }
            try {
                DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$progress(progress);
                DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$progressText(progressText);
                for (int i = 0; i < updateProgressListeners.size(); i++) {
                    //通知所有的回调，进行更新
                    updateProgressListeners.get(i).updatePro(kbs, DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$videoId(), downloader.getStatus());
                }
                Message msg = new Message();
                msg.what = ONDLPROGRESS;
                msg.arg1 = DownloadDataManager.getDownloadingVideoInfos().size();
                msg.arg2 = curindex;
                downExcuInfoHandler.sendMessage(msg);
            } catch (Exception e) {

            }

        }

        // Status values other than 200, 300 and 400 fall through the switch and change nothing.
        public void handleStatus(String videoId, int status) {
            Message msg;
            switch (status) {
                // 开始下载
                case 200:
                    isOnErroStop = false;
                    if (binder.isStop) {
                        binder.isStop = false;
                    }
                    if (binder.isStop) {
                        binder.isStop = false;
                    }
                    if (isAllPaused) {
                        isAllPaused = false;
                    }
                    try {
                        // Every start restarts the timer and zeroes the byte counters, so kbs
                        // begins fresh for each download.
                        startKBSTimer();
                        // Saves the active index so that tryStartRunnable resumes from here when
                        // idle.
                        countOfDataWhenPauseAll = curindex;
                        DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(200);
                        msg = new Message();
                        msg.what = ONDLSTART;
                        msg.arg1 = DownloadDataManager.getDownloadingVideoInfos().size();
                        msg.arg2 = curindex;
                        downExcuInfoHandler.sendMessage(msg);
                        // Also hands the entry's jiangyiurl to PdfDownloadService.startActionFoo.
                        PdfDownloadService.startActionFoo(DownloadVideoService.this, DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$jiangyiurl());
                    } catch (Exception ex) {

                    }
                    break;
                // 暂停
                case 300:
                    isOnErroStop = false;
                    if (!binder.isStop) {
                        binder.isStop = true;
                    }
                    try {
                        // A pause the user did not ask for sets status 100 and isOnErroStop. In
                        // that case tryStartRunnable, 500 ms later, keeps curindex and restarts
                        // the same entry; since 100 is not 300, the isNext skip does not apply.
                        if (binder.isUserStoped) {
                            // 用户暂停
                            msg = new Message();
                            msg.what = ONDLSTOP;
                            msg.arg1 = DownloadDataManager.getDownloadingVideoInfos().size();
                            msg.arg2 = curindex;
                            if (downExcuInfoHandler != null) {
                                downExcuInfoHandler.sendMessage(msg);
                            }
                            stopKBSTimer();
                            DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(300);
                        } else {
                            // 非用户暂停，稍后重试
                            isOnErroStop = true;
                            DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(100);
                            tryStartHandler.removeCallbacksAndMessages(null);
                            tryStartHandler.postDelayed(tryStartRunnable, 500);
                        }
                    } catch (Exception ex) {

                    }
                    break;
                // 下载完成
                case 400:
                    isOnErroStop = false;
                    // The finished downloader leaves the map, so that id would get a fresh
                    // Downloader next time.
                    if (downloaderMaps.get(videoId) != null) {
                        downloaderMaps.remove(videoId);
                    }
                    if (!binder.isStop) {
                        binder.isStop = true;
                    }
                    // When the last entry finishes, the whole queue counts as paused, and the
                    // saved size makes a later tryStartRunnable run past the end.
                    if (curindex == DownloadDataManager.getDownloadingVideoInfos().size() - 1) {
                        if (!isAllPaused) {
                            isAllPaused = true;
                            countOfDataWhenPauseAll = DownloadDataManager.getDownloadingVideoInfos().size();
                            sendBroadcast(new Intent(PAUSEALL_ACTION));
                        }
                    }
                    stopKBSTimer();
                    try {
                        DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(400);
                    } catch (Exception ex) {
                    }
                    msg = new Message();
                    msg.what = ONDLFINISH;
                    msg.arg1 = DownloadDataManager.getDownloadingVideoInfos().size();
                    msg.arg2 = curindex;
                    // downExcuInfoHandler then persists the entry, broadcasts
                    // FINISHED_ONEVIDEO_DOWNLOAD_ACTION, removes it and starts the next.
                    downExcuInfoHandler.sendMessage(msg);
                    //下载完毕
                    break;
            }
        }

        public void getFormat(String videoId) {

        }

        // Stops the timer and cancels the downloader, then restarts from index 0 while repeatCount
        // is at most 3. The counter goes from 0 to 4 across exceptions, giving four restarts; the
        // fifth exception resets it to 0 without restarting.
        @Override
        public void handleException(HuodeException e, int errorCode) {
            if (!binder.isStop) {
                binder.isStop = true;
            }
            if (curindex == DownloadDataManager.getDownloadingVideoInfos().size() - 1) {
                if (!isAllPaused) {
                    isAllPaused = true;
                    countOfDataWhenPauseAll = DownloadDataManager.getDownloadingVideoInfos().size();
                    sendBroadcast(new Intent(PAUSEALL_ACTION));
                }
            }
            stopKBSTimer();
            if (downloader != null) {
                try {
                    downloader.cancel();
                } catch (Exception ex) {
                    downloader.reset();
                    ex.printStackTrace();
                }
                downloaderMaps.put(videoId, downloader);
                if (DownloadDataManager.getDownloadingVideoInfos().size() > 0 && repeatCount <= 3) {
                    repeatCount++;
                    curindex = 0;
                    toStartDown(curindex, true);
                } else {
                    repeatCount = 0;
                }
            }
        }

        // Only marks the service stopped and halts the timer; nothing is written to Realm here.
        @Override
        public void handleCancel(String s) {
            if (!binder.isStop) {
                binder.isStop = true;
            }
            stopKBSTimer();
        }
    };
    /**
     * Deletes a video's temp file. With more than one storage and a root path carrying the second
     * marker but not the first, the temp file lives under the SD card path. Otherwise it lives
     * under the saved root path, which is first reset to the app downloads folder when only one
     * storage exists.
     */
    private void deleteTempVideo(String videoId) {
        String rootPath = SharedpreferencesUtil.getRootPathReal(DownloadVideoService.this);
        if (!rootPath.contains("\u5185\u7f6e") && rootPath.contains("\u5916\u7f6e") && isHasWaizhiSD) {
            // This is the same tempVideo folder that onCreate creates; the temp file is named
            // videoId plus ".pcm".
            File file = new File(SharedpreferencesUtil.getSdCardPath(DownloadVideoService.this) + "/djsvideos/CC/tempVideo/", videoId + ".pcm");
            if (file.exists()) {
                file.delete();
            }
        } else {
            if (!isHasWaizhiSD) {
                SharedpreferencesUtil.saveRootPath(DownloadVideoService.this, "\u5185\u7f6esd\u5361" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
            }
            File file = new File(SharedpreferencesUtil.getRootPath(DownloadVideoService.this) + "/djsvideos/CC/tempVideo/", videoId + ".pcm");
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Action strings shared by the service and VedioDownloadBroadcastReceiver; they are public
     * static and not final.
     */
    public static String STARTALL_ACTION = "ixdedex.videodownloadservice.startall";
    public static String PAUSEALL_ACTION = "ixdedex.videodownloadservice.pauseall";
    public static String ADD_ACTION = "ixdedex.videodownloadservice.add";
    public static String FINISHED_ONEVIDEO_DOWNLOAD_ACTION = "ixdedex.videodownloadservice.startonevideodownload";
    public static String VIDEO_ID_IN_CHOOSELIST_EXTRANAME = "video_id_in_chooselist";
    public static String VIDEO_INDEX_IN_CHOOSELIST_EXTRANAME = "video_index_in_chooselist";
    public static String DELETE_ACTION = "ixdedex.videodownloadservice.delete";
    /**
     * Static, so the value outlives one service instance. It holds either the index saved at the
     * last start or the list size saved at pause-all or a last finish.
     */
    private static int countOfDataWhenPauseAll = 0;
    /**
     * Registered in onCreate and removed in onDestroy. Around a list change it pauses a running
     * downloader, then finds the current video's new index and resumes the downloader if the pause
     * did not come from the user.
     */
    public DownloadDataManager.OnAddVideoDataListener onAddVideoDataListener = new DownloadDataManager.OnAddVideoDataListener() {
        @Override
        public void onAddVideoListStart() {
            if (downloader == null) {
                return;
            } else if (downloader.getStatus() == 200) {
                downloader.pause();
                downloaderMaps.put(videoId, downloader);
            } else {
                return;
            }
            // Waits at most 5 × 200 ms = 1 s on the calling thread, stopping early once isStop is
            // set and the downloader reports 300.
            for (int i = 0; i < 5; i++) {
                if (binder.isStop) {
                    if (downloader == null || downloader.getStatus() == 300) {
                        break;
                    }
                }
                try {
                    Thread.sleep(200);
                } catch (InterruptedException e) {

                }
            }


        }

        @Override
        public void onAddVideoListEnd() {
            // Re-finds curindex by videoId, since entries may have been inserted before it; if the
            // id is gone, curindex keeps its old value.
            for (int i = 0; i < DownloadDataManager.getDownloadingVideoInfos().size(); i++) {
                if (DownloadDataManager.getDownloadingVideoInfos().get(i).realmGet$videoId().equals(videoId)) {
                    curindex = i;
                    break;
                }
            }
            if (downloader == null) {
                return;
            }
            if (downloader.getStatus() == 300 && !binder.isUserStoped) {
                // Uses the same rule as toStartDown: resume unless checkNet returns 2 while mobile
                // network use is disabled.
                if (CommonUtils.checkNet(DownloadVideoService.this) != 2 || SharedpreferencesUtil.getMobileNetworkEnable(DownloadVideoService.this)) {
                    downloader.resume();
                    downloaderMaps.put(videoId, downloader);
                }
            }
        }
    };

    /**
     * When the app's task is removed, the current download is cancelled and the service fields
     * reset; the cancelled downloader is still kept in the map.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        if (downloader != null) {
            try {
                downloader.cancel();
            } catch (Exception ex) {
                downloader.reset();
                ex.printStackTrace();
            }
            downloaderMaps.put(videoId, downloader);
            resetDownloadService();
        }
        super.onTaskRemoved(rootIntent);
    }

    /**
     * Routes each known action to one listener callback. Actions arrive with no listener set are
     * dropped, and unknown actions are ignored.
     */
    public static class VedioDownloadBroadcastReceiver extends BroadcastReceiver {
        private DownVedioBroadcastReceiverListener listener = null;

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(PAUSEALL_ACTION)) {
                if (listener != null) {
                    listener.onPauseAll();
                }
            } else if (intent.getAction().equals(DELETE_ACTION)) {
                if (listener != null) {
                    listener.onDelete();
                }
            } else if (intent.getAction().equals(ADD_ACTION)) {
                if (listener != null) {
                    listener.onAddDownloadData();
                }
            } else if (intent.getAction().equals(STARTALL_ACTION)) {
                if (listener != null) {
                    listener.onStartAll();
                }
            } else if (intent.getAction().equals(FINISHED_ONEVIDEO_DOWNLOAD_ACTION)) {
                String videoid = intent.getStringExtra(VIDEO_ID_IN_CHOOSELIST_EXTRANAME);
                // The index extra is sent as a String from getCurvideoInfoIndes. When it is
                // missing or not numeric, -1 is passed on.
                int videoindes = -1;
                try {
                    videoindes = Integer.parseInt(intent.getStringExtra(VIDEO_INDEX_IN_CHOOSELIST_EXTRANAME));
                } catch (Exception ex) {

                }

                if (listener != null) {
                    listener.onFinishedOneVideoDownload(videoindes, videoid);
                }
            }
        }

        public void setListener(DownVedioBroadcastReceiverListener l) {
            listener = l;
        }

        public interface DownVedioBroadcastReceiverListener {
            void onPauseAll();

            void onStartAll();

            void onAddDownloadData();

            void onDelete();

            void onFinishedOneVideoDownload(int indes, String videoId);
        }

    }

    /**
     * Takes the last path segment of the decoded current video id, drops its last four characters
     * and returns the first run of digits. Example: "abc/lesson12part.mp4" gives "lesson12part",
     * the run starts at 6 and ends at 8, so the result is "12". A name with no digits gives "".
     */
    public String getCurvideoInfoIndes() {
        String[] names = getDecvideoUrlCurDownloadIndex().split(File.separator);
        String name = names[names.length - 1];
        int start = 0;
        int end = 0;
        name = name.substring(start, name.length() - 4);
        int nameLen = name.length();
        int i = 0;
        for (; i < nameLen; i++) {
            if (numstr.contains(name.charAt(i) + "")) {
                if (start == 0) {
                    start = i;
                }
            } else {
                if (start != 0) {
                    end = i;
                    break;
                }
            }

        }
        // A digit run that reaches the end of the name leaves end at 0, so it becomes the name
        // length; "part12" gives "12".
        if (end < start) {
            end = i;
        }
        return name.substring(start, end);
    }

    private String numstr = "0123456789";
    /**
     * The downloader under control, or null after resetDownloadService or after being replaced in
     * toStartDown.
     */
    private Downloader downloader;
    private int preBytes = 0;
    private int kbs = 0;
    private int repeatTime = 0;
    private Timer timer = null;
    private TimerTask kbsTimerTask = null;
    private File file;
    private String title;
    /**
     * Maps video id to Downloader, so that dmvideo resumes or restarts an existing one instead of
     * building a new one.
     */
    private Map<String, Downloader> downloaderMaps = new HashMap<>();
    /**
     * Re-posts itself each second until isStop. It then removes the entry at curindex, and the
     * entry that shifts into that index is started. Example: with 3 entries and curindex 1,
     * removing it leaves 2 entries, and index 1 is now the former third.
     */
    private Handler tryDelCurToStartNextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (binder.isStop) {
                try {
                    DownloadDataManager.getDownloadingVideoInfos().remove(curindex);
                    if (downloader != null && curindex < DownloadDataManager.getDownloadingVideoInfos().size()) {
                        toStartDown(curindex, true);
                    }
                } catch (Exception ex) {
                }
            } else {
                tryDelCurToStartNextHandler.sendMessageDelayed(Message.obtain(), 1000);
            }
        }
    };
    /**
     * Re-posts each second with the same target until isStop, then makes the target current and
     * starts it with isNext false.
     */
    private Handler tryStopCurToStartNextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (binder.isStop) {
                try {
                    curindex = msg.what;
                    DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$status(200);
                    toStartDown(curindex, false);
                } catch (Exception ex) {
                }
            } else {
                Message msgs = new Message();
                msgs.what = msg.what;
                tryStopCurToStartNextHandler.sendMessageDelayed(msgs, 1000);
            }
        }
    };
    private boolean isAllPaused = false;
    List<SystemSizeUtils.StorageInfo> storageInfos = null;

    /**
     * A cancelled Timer cannot be scheduled again, which is why startKBSTimer always builds a new
     * one.
     */
    private void stopKBSTimer() {
        if (timer != null) {
            timer.cancel();
            kbsTimerTask.cancel();
        }
    }

    /**
     * Runs every 201 ms (100 + 101), first after 201 ms, and sets kbs to the byte delta since the
     * last tick divided by 1024. Example: 409,600 minus 204,800 gives 200. A smaller currentBytes
     * resets both values to 0, and an unchanged one divides the old kbs again, so 200 becomes 0.
     */
    private void startKBSTimer() {
        kbs = 0;
        repeatTime = 0;
        currentBytes = 0;
        preBytes = 0;
        if (timer != null) {
            timer.cancel();
        }
        if (kbsTimerTask != null) {
            kbsTimerTask.cancel();
        }
        kbsTimerTask = new TimerTask() {
            @Override
            public void run() {
                if (DownloadDataManager.getDownloadingVideoInfos().size() > 0) {
                    if (currentBytes > preBytes) {
                        kbs = currentBytes - preBytes;
                    } else if (currentBytes < preBytes) {
                        preBytes = 0;
                        kbs = 0;
                    }
                    kbs = (kbs / 1024);
                    preBytes = currentBytes;
                } else {
                    // With an empty list, repeatTime counts ticks. On the seventh tick (about 1.4
                    // s) it posts tryStartRunnable for 5 s and stops the timer.
                    if (repeatTime > 5) {
                        tryStartHandler.removeCallbacksAndMessages(null);
                        tryStartHandler.postDelayed(tryStartRunnable, 5000);
                        timer.cancel();
                        kbsTimerTask.cancel();
                        kbs = 0;
                        repeatTime = 0;
                    }
                    repeatTime++;
                }
            }
        };
        timer = new Timer();
        timer.schedule(kbsTimerTask, 100 + 101, 100 + 101);
    }

    /**
     * Counts the storages, creates the tempVideo folder under the SD path or the saved root path,
     * registers the add listener, broadcasts ADD_ACTION and starts
     * DissmissNotificationUpPermissionService.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String rootPath;

        storageInfos = SystemSizeUtils.getAvaliableStorages(this);
        if (storageInfos.size() > 1) {
            isHasWaizhiSD = true;
        }
        rootPath = SharedpreferencesUtil.getRootPathReal(this);
        if (!rootPath.contains("\u5185\u7f6e") && rootPath.contains("\u5916\u7f6e") && isHasWaizhiSD) {
            File file = new File(SharedpreferencesUtil.getSdCardPath(this) + "/djsvideos/CC/tempVideo/");
            if (!file.exists()) {
                file.mkdirs();
            }
            // A plain file already at that path is deleted and replaced by a directory.
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
            isSaveSdIsWaizhiSD = true;
        } else {
            isSaveSdIsWaizhiSD = false;
            if (!isHasWaizhiSD) {
                // The root path is rewritten only with exactly one storage; with none it is left
                // as saved.
                if (storageInfos.size() > 0) {
                    SharedpreferencesUtil.saveRootPath(DownloadVideoService.this, "\u5185\u7f6esd\u5361" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
                }
            }

            File file = new File(SharedpreferencesUtil.getRootPath(this) + "/djsvideos/CC/tempVideo/");
            if (!file.exists()) {
                file.mkdirs();
            }
            if (!file.isDirectory()) {
                file.delete();
                file.mkdirs();
            }
        }
        DownloadDataManager.addOnAddVideoDataListeners(onAddVideoDataListener);
        Intent intent = new Intent(DownloadVideoService.ADD_ACTION);
        sendBroadcast(intent);
        try {
            Intent intentDis = new Intent(this, DissmissNotificationUpPermissionService.class);
            startService(intentDis);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Chooses curindex, may start it, and then polls every 5 s. Example: with statuses 300, 100,
     * 300 and curindex 0, no entry is at 200 and 0 is not the last index. The entry is started
     * with isNext, and since it is 300 while stopped, toStartDown moves on to index 1.
     * START_STICKY asks the system to recreate the service after it is killed.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        tryStartHandler = new Handler();
        if (realm == null) {
            realm = Realm.getDefaultInstance();
        }
        if (DownloadDataManager.getDownloadingVideoInfos().size() > 0) {
            for (int i = 0; i < DownloadDataManager.getDownloadingVideoInfos().size(); i++) {
                // If no entry is at 200, curindex keeps whatever value it had before.
                if (DownloadDataManager.getDownloadingVideoInfos().get(i).realmGet$status() == 200) {
                    curindex = i;
                    break;
                }
            }
            if (curindex == DownloadDataManager.getDownloadingVideoInfos().size() - 1 && DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$status() != 200) {
                curindex = 0;
                for (int i = 0; i < DownloadDataManager.getDownloadingVideoInfos().size(); i++) {
                    if (DownloadDataManager.getDownloadingVideoInfos().get(i).realmGet$status() == 100) {
                        curindex = i;
                        break;
                    }
                }
            }
            // Starts only if the entry is not last or is at status 200 or 100, no download is
            // running, and the user has not paused.
            if ((curindex != DownloadDataManager.getDownloadingVideoInfos().size() - 1 || DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$status() == 200 || DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$status() == 100)
                    && (binder.isStop || downloader == null || (downloader != null && downloader.getStatus() != 200)) && !binder.isUserStoped) {
                toStartDown(curindex, true);
            }
        }
        tryStartHandler.removeCallbacksAndMessages(null);
        tryStartHandler.postDelayed(tryStartRunnable, 5000);
        return START_STICKY;
    }

    /**
     * Counts restarts made by handleException; nothing shown resets it after a successful
     * download.
     */
    int repeatCount = 0;
    /**
     * Each binder command locks its own object, so they do not block one another; only calls into
     * toStartDown share SYNC_TAG7. Autoboxed small Integers are cached, so these are the same
     * objects as Integer.valueOf(1) through 7.
     */
    public static Integer SYNC_TAG1 = 1;
    public static Integer SYNC_TAG2 = 2;
    public static Integer SYNC_TAG3 = 3;
    public static Integer SYNC_TAG4 = 4;
    public static Integer SYNC_TAG5 = 5;
    public static Integer SYNC_TAG6 = 6;
    public static Integer SYNC_TAG7 = 7;

    /**
     * Returns false when checkNet gives 2 with mobile data disabled, when the list is empty, when
     * the index is past the end (broadcasts PAUSEALL_ACTION and resets curindex to 0) or when no
     * file can be created; the empty and past-end cases also post a retry. A true result means
     * dmvideo was called, not that the download started.
     */
    private boolean toStartDown(int index, boolean isNext) {
        synchronized (SYNC_TAG7) {
            if (CommonUtils.checkNet(this) == 2 && !SharedpreferencesUtil.getMobileNetworkEnable(this)) {
                return false;
            }
            if (DownloadDataManager.getDownloadingVideoInfos().size() == 0) {
                if (tryStartHandler != null) {
                    tryStartHandler.removeCallbacksAndMessages(null);
                    tryStartHandler.postDelayed(tryStartRunnable, 5000);
                }
                return false;
            }
            if (index >= DownloadDataManager.getDownloadingVideoInfos().size()) {
                sendBroadcast(new Intent(PAUSEALL_ACTION));
                isAllPaused = true;
                binder.isStop = true;
                countOfDataWhenPauseAll = DownloadDataManager.getDownloadingVideoInfos().size();
                if (tryStartHandler != null) {
                    tryStartHandler.removeCallbacksAndMessages(null);
                    tryStartHandler.postDelayed(tryStartRunnable, 5000);
                }
                curindex = 0;
                return false;
            }
            if (isNext) {
                if (DownloadDataManager.getDownloadingVideoInfos().get(index).realmGet$status() == 300 && binder.isStop) {
                    // Recursion skips consecutive paused entries; the monitor is reentrant, so the
                    // nested call does not deadlock. Running off the end gives the pause-all case.
                    toStartDown(++curindex, isNext);
                    return false;
                }
            }
            if (downloader != null && downloaderMaps != null) {
                if (downloader.getStatus() == 200) {
                    downloader.pause();
                    downloaderMaps.put(videoId, downloader);
                    // Cleared so that dmvideo assigns either the mapped downloader for the new id
                    // or a fresh one.
                    downloader = null;
                }
            }
            curindex = index;
            title = DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$title();
            videoId = DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$videoId();
            if (isSaveSdIsWaizhiSD) {
                file = MediaUtil.createvideoFile(this, videoId, ".pcm");
            } else {
                file = MediaUtil.createvideoFile(this, videoId, ".pcm");
            }
            if (file == null) {
                return false;
            }
            // The entry records the absolute path of the file handed to the downloader.
            DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$videoPath(file.getAbsolutePath());
            dmvideo(videoId, file);
        }
        return true;
    }

    /**
     * Refreshes the storage flags first. A mapped downloader is started when at status 100 and
     * resumed when at 300. Otherwise a new one is built with definition 10, the shared listener
     * and https off, and it is started only if the network rule allows. When blocked, the new
     * downloader is held in the field but not in the map.
     */
    public void dmvideo(String id, File file) {
        storageInfos = SystemSizeUtils.getAvaliableStorages(this);
        if (storageInfos.size() > 1) {
            isHasWaizhiSD = true;
        }
        String rootPath = SharedpreferencesUtil.getRootPathReal(this);
        if (!rootPath.contains("\u5185\u7f6e") && rootPath.contains("\u5916\u7f6e") && isHasWaizhiSD) {
        } else {
            isSaveSdIsWaizhiSD = false;
            if (!isHasWaizhiSD) {
                SharedpreferencesUtil.saveRootPath(this, "\u5185\u7f6esd\u5361" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath());
            }
        }
        if (downloaderMaps.get(id) != null) {
            downloader = downloaderMaps.get(id);
            if (downloader.getStatus() == 100) {
                downloader.setHttps(false);
                downloader.start();
            }
            if (downloader.getStatus() == 300) {
                downloader.resume();
            }
            downloaderMaps.put(id, downloader);
        } else {
            /**
             * 实例化下载类
             */
            downloader = new Downloader(file, id, "YOUR_CC_USER_ID", BaseActivity.getCCDesKeys(), null);
            /**
             * 设置码率
             */
            downloader.setDownloadDefinition(10);
            /**
             * 设置下载进度监听
             */
            downloader.setDownloadListener(downloadListener);
            /**
             * 不使用https
             */
            downloader.setHttps(false);
            /**
             * 开始下载
             */
            int netType = CommonUtils.checkNet(DownloadVideoService.this);
            if (netType != 2 || SharedpreferencesUtil.getMobileNetworkEnable(getApplicationContext())) {
                downloaderMaps.put(id, downloader);
                downloader.start();
            }
        }
    }

    /**
     * Set by a pause the user did not request; it makes tryStartRunnable restart curindex as it
     * stands.
     */
    private boolean isOnErroStop = false;
    /**
     * In error mode it restarts curindex. While a download runs or the user has paused, it
     * re-posts and returns. Otherwise it starts from countOfDataWhenPauseAll. Example: pause-all
     * on 3 entries saves 3; after 2 more are added and the user resumes, an idle tick starts index
     * 3, the first new entry.
     */
    private Runnable tryStartRunnable = new Runnable() {

        @Override
        public void run() {
            if (isOnErroStop) {

            } else if (!binder.isStop || binder.isUserStoped) {
                tryStartHandler.postDelayed(tryStartRunnable, 5000);
                return;
            } else {
                curindex = 0;
            }

            if (isOnErroStop) {

            } else if (!binder.isStop || binder.isUserStoped) {
                if (countOfDataWhenPauseAll >= DownloadDataManager.getDownloadingVideoInfos().size()) {
                    tryStartHandler.postDelayed(tryStartRunnable, 5000);
                    return;
                }
            }
            if (isOnErroStop) {

            } else {
                curindex = countOfDataWhenPauseAll;
            }
            toStartDown(curindex, true);
            // Re-posted after every attempt, so polling goes on until onDestroy clears the
            // handler.
            tryStartHandler.postDelayed(tryStartRunnable, 5000);
        }
    };


    /**
     * Used after a finish to start the entry at curindex 500 ms later.
     */
    private Handler downStartDelayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            toStartDown(curindex, true);
        }
    };

    /**
     * Returns the current entry's id, URL-decoded as UTF-8 above KitKat. An invalid curindex
     * leaves the initial "" because the exception is swallowed.
     */
    public String getDecvideoUrlCurDownloadIndex() {
        String hdid = "";
        try {
            hdid = DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$videoId();
            if (hdid != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                hdid = URLDecoder.decode(hdid, "utf-8");//将utf-8格式转化回来
            }
        } catch (Exception ex) {

        }
        return hdid;
    }

    public String getDecvideoUrlFromDownloadIndex(int ix) {
        // The lookup is outside the try, so an out-of-range index throws to the caller.
        String hdid = DownloadDataManager.getDownloadingVideoInfos().get(ix).realmGet$videoId();
        try {
            if (hdid != null) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
                    hdid = URLDecoder.decode(hdid, "utf-8");//将utf-8格式转化回来
                }
            }
        } catch (Exception ex) {

        }
        return hdid;
    }

    /**
     * Opened in onStartCommand or lazily below and closed in onDestroy; the async transactions it
     * starts run on a background thread.
     */
    private Realm realm = null;
    /**
     * arg1 and arg2 carry the list size and the index at send time. Each transaction writes only
     * while the size is unchanged and the index is in range, so a list changed in between skips
     * the write. ONDLSTART does nothing while realm is null, whereas the stop and finish branches
     * open it first.
     */
    private Handler downExcuInfoHandler = new Handler() {
        public void handleMessage(Message msg) {
            final int size = msg.arg1;
            final int index = msg.arg2;
            if (msg.what == ONDLSTART) {
                if (realm != null) {
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (size == DownloadDataManager.getDownloadingVideoInfos().size() && index < size) {
                                RealmResults<DownloadVideoInfo> results = realm.where(DownloadVideoInfo.class).equalTo("videoId", DownloadDataManager.getDownloadingVideoInfos().get(index).realmGet$videoId()).findAll();
                                // When the stored row has status -100, its saved progress is
                                // copied onto the in-memory entry before the write.
                                if (results.size() > 0 && results.get(0).realmGet$status() == -100) {
                                    DownloadDataManager.getDownloadingVideoInfos().get(index).realmSet$progress(results.get(0).realmGet$progress());
                                }
                                realm.insertOrUpdate(DownloadDataManager.getDownloadingVideoInfos().get(index));
                            }
                        }
                    });
                }
            } else if (msg.what == ONDLSTOP) {
                if (realm == null) {
                    realm = Realm.getDefaultInstance();
                }
                if (realm != null) {
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (size == DownloadDataManager.getDownloadingVideoInfos().size() && index < size) {
                                realm.insertOrUpdate(DownloadDataManager.getDownloadingVideoInfos().get(index));
                            }
                        }
                    });
                }
            } else if (msg.what == ONDLPROGRESS) {
            } else if (msg.what == ONDLFINISH) {
                // Finishing the last entry sets isAllPaused, so success below broadcasts pause-all
                // instead of starting another entry.
                if (curindex == DownloadDataManager.getDownloadingVideoInfos().size() - 1) {
                    isAllPaused = true;
                }
                try {
                    Intent intent = new Intent(FINISHED_ONEVIDEO_DOWNLOAD_ACTION);
                    intent.putExtra(VIDEO_INDEX_IN_CHOOSELIST_EXTRANAME, getCurvideoInfoIndes());
                    intent.putExtra(VIDEO_ID_IN_CHOOSELIST_EXTRANAME, DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$videoId());
                    sendBroadcast(intent);
                    if (realm == null) {
                        realm = Realm.getDefaultInstance();
                    }
                    if (realm != null) {
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                if (size == DownloadDataManager.getDownloadingVideoInfos().size() && index < size) {
                                    // Reads curindex when the transaction runs, not the index
                                    // captured in the message.
                                    RealmResults<DownloadVideoInfo> results = realm.where(DownloadVideoInfo.class).equalTo("videoId", DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmGet$videoId()).findAll();
                                    if (results.size() > 0 && results.get(0).realmGet$status() == -100) {
                                        DownloadDataManager.getDownloadingVideoInfos().get(curindex).realmSet$progress(results.get(0).realmGet$progress());
                                    }
                                    realm.insertOrUpdate(DownloadDataManager.getDownloadingVideoInfos().get(curindex));
                                }
                            }
                        }, new Realm.Transaction.OnSuccess() {
                            //在主线程执行
                            @Override
                            public void onSuccess() {
                                // Removal happens on the main thread after the write. If not all
                                // paused and entries remain, the queue restarts from index 0 after
                                // 500 ms.
                                DownloadDataManager.getDownloadingVideoInfos().remove(curindex);
                                if (isAllPaused) {
                                    countOfDataWhenPauseAll = DownloadDataManager.getDownloadingVideoInfos().size();
                                    sendBroadcast(new Intent(PAUSEALL_ACTION));
                                    tryStartHandler.removeCallbacksAndMessages(null);
                                    tryStartHandler.postDelayed(tryStartRunnable, 5000);
                                } else if (DownloadDataManager.getDownloadingVideoInfos().size() != 0) {
                                    curindex = 0;
                                    downStartDelayHandler.sendEmptyMessageDelayed(0, 500);
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            } else if (msg.what == ONDLERROR) {
            }
        }

    };
    /**
     * Message codes for downExcuInfoHandler; ONDLPROGRESS and ONDLERROR are accepted but do
     * nothing.
     */
    public static int ONDLSTART = 1;
    public static int ONDLSTOP = 2;
    public static int ONDLPROGRESS = 3;
    public static int ONDLFINISH = 4;
    public static int ONDLERROR = 5;

    /**
     * Unregisters the add listener, closes Realm, cancels the timer and clears pending handler
     * work; the downloader itself is not cancelled here.
     */
    @Override
    public void onDestroy() {
        DownloadDataManager.removeOnAddVideoDataListeners(onAddVideoDataListener);
        if (realm != null) {
            realm.close();
        }
        if (timer != null) {
            timer.cancel();
        }
        if (tryStartHandler != null) {
            tryStartHandler.removeCallbacksAndMessages(null);
        }
        if (tryDelCurToStartNextHandler != null) {
            tryDelCurToStartNextHandler.removeCallbacksAndMessages(null);
        }
        if (tryStopCurToStartNextHandler != null) {
            tryStopCurToStartNextHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
