/*
 * Downloads a queue of audio items one at a time through DLManager, reading the queue from
 * DownloadDataManager's in-memory list and tracking the active entry by position in curindex.
 * IDListener callbacks update the active item's status and progress in memory, then post a message
 * to downExcuInfoHandler, which writes the item to Realm; on finish it also removes the item,
 * broadcasts FINISHED_ACTION locally and starts the next one. A Timer samples byte counts every
 * 200 ms into a rate passed to UpdateProgressListeners, and tryStartRunnable polls every few
 * seconds for items added after the queue ran out. Clients steer the queue through DownloadBinder,
 * and AudioDownloadBroadcastReceiver turns the local broadcasts into listener calls. curindex,
 * isAllPaused, binder.isStop and countOfDataWhenPauseAll are shared by all of these paths, so any
 * change to one must keep the others consistent.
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
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.IDListener;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.MediaUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SystemSizeUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.DissmissNotificationUpPermissionService;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Runs as both a started service (onStartCommand picks an item and returns START_STICKY) and a
 * bound service (onBind hands out the single DownloadBinder), so both kinds of client act on the
 * same fields.
 */
public class DownloadAudioService extends Service {


    /**
     * Action and extra names for LocalBroadcastManager; FINISHED_ACTION is sent once per completed
     * item and carries the two extras below, which AudioDownloadBroadcastReceiver reads back.
     */
    public static String FINISHED_ACTION = "ixdedex.audiodownloadservice.startoneaudiodownload";
    public static String AUDIO_ID_IN_CHOOSELIST_EXTRANAME = "audiou_id_in_chooselist";
    public static String AUDIO_INDEX_IN_CHOOSELIST_EXTRANAME = "audiou_index_in_chooselist";
    public static String STARTALL_ACTION = "ixdedex.audiodownloadservice.startall";
    public static String PAUSEALL_ACTION = "ixdedex.audiodownloadservice.pauseall";
    /**
     * Values for Message.what sent to downExcuInfoHandler; each message carries the list size in
     * arg1 and curindex in arg2 as they were when the callback ran.
     */
    public static int ONDLSTART = 1,ONDLSTOP = 2,ONDLPROGRESS = 3,ONDLFINISH = 4,ONDLERROR = 5;

    /**
     * Boxed Integers used as monitors: each binder operation and toStartDown lock a different tag,
     * so different operations do not exclude each other, and only repeated calls of the same
     * operation are serialized.
     */
    public static Integer SYNC_TAG1 = 1,SYNC_TAG2 = 2,SYNC_TAG3 = 3,SYNC_TAG4 = 4,SYNC_TAG5 = 5,SYNC_TAG6 = 6,SYNC_TAG7 = 7;


    private int progress;
    /**
     * Filled lazily by setOnUpdateProgressListener; every onProgress callback walks this list and
     * calls each entry.
     */
    public List<UpdateProgressListener> updateProgressListeners = null;
    /**
     * Creates the list on first use; adding the same listener twice makes it receive every update
     * twice.
     */
    private void setOnUpdateProgressListener(UpdateProgressListener updateProgressListener){
        if(updateProgressListeners == null){
            updateProgressListeners = new ArrayList<>();
        }
        updateProgressListeners.add(updateProgressListener);
    }

    /**
     * Id of the item most recently started by toStartDown; onAddAudioListEnd uses it to find the
     * active item again after the list changes, and "" means nothing has been started yet.
     */
    private String audioId  = "" ;
    private String progressText,title;
    private long starPrepareTime;
    private DownloadBinder binder = new DownloadBinder();

    /**
     * Position of the active item in DownloadDataManager's list; every callback reads the item
     * through it, so removals from the list must shift it (see deletCurDownAndStartnext).
     */
    private int curindex = 0;
    /**
     * Latest byte count reported by onCurrentBytes, read by the rate timer every 200 ms.
     */
    private int currentBytes = 0;

    /**
     * The no-argument Handler binds to the thread that constructs the service, Android's main
     * thread, which is also where onCreate opens realm; routing callbacks through here keeps Realm
     * writes on the thread that owns the instance.
     */
    private  Handler downExcuInfoHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int totalCount = msg.arg1;
            int  curIndex= msg.arg2;
            if(msg.what == ONDLSTART){ // onStart
                realm.beginTransaction();
                // The write is skipped when the list size differs from arg1 or the index is out of
                // range, because the item at that position may no longer be the one the callback
                // reported.
                if(totalCount == DownloadDataManager.getDownloadingAudioInfos().size() && curIndex < totalCount){
                    realm.insertOrUpdate(DownloadDataManager.getDownloadingAudioInfos().get(curIndex));
                }
                realm.commitTransaction();
            }else if(msg.what == ONDLSTOP){//onstop
                realm.beginTransaction();
                if(totalCount == DownloadDataManager.getDownloadingAudioInfos().size() && curIndex < totalCount ){
                    realm.insertOrUpdate(DownloadDataManager.getDownloadingAudioInfos().get(curIndex));
                }
                realm.commitTransaction();
            }else if(msg.what == ONDLPROGRESS){
            }else if(msg.what == ONDLFINISH){
                // Uses the field curindex rather than the message's copy: if the finished item is
                // the last in the list (for example index 2 of 3), no next item exists and the
                // queue is treated as paused.
                if(curindex == DownloadDataManager.getDownloadingAudioInfos().size()-1){
                    isAllPaused = true;
                }
                try {
                    // Finished items are only removed and announced when the list size still
                    // matches arg1; otherwise the message is dropped.
                    if(totalCount == DownloadDataManager.getDownloadingAudioInfos().size() ){
                        // Both the index string and the id must be read before remove() below,
                        // since they are taken from the item at curindex.
                        String audioInfoIndex = getCurAudioInfoIndes();
                        final String finishedAudioId = DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$audioId();
                            realm.beginTransaction();
                        if(curIndex < totalCount ){
                                realm.insertOrUpdate( DownloadDataManager.getDownloadingAudioInfos().get(curindex) );
                            }
                            realm.commitTransaction();

                        // Removing the item shifts every later item down by one, so the entry that
                        // followed now sits at curindex.
                        DownloadDataManager.getDownloadingAudioInfos().remove(curindex);
                        Intent intent = new Intent(FINISHED_ACTION);
                        intent.putExtra(AUDIO_INDEX_IN_CHOOSELIST_EXTRANAME, audioInfoIndex);
                        intent.putExtra(AUDIO_ID_IN_CHOOSELIST_EXTRANAME, finishedAudioId);
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                        // After the last item, countOfDataWhenPauseAll is set to the remaining
                        // size so tryStartRunnable starts again only when items are appended
                        // beyond it, checking every 5 s.
                        if(isAllPaused == true){
                            countOfDataWhenPauseAll = DownloadDataManager.getDownloadingAudioInfos().size();
                            LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                            tryStartHandler.removeCallbacksAndMessages(null);
                            tryStartHandler.postDelayed(tryStartRunnable, 5000);
                        } else{
                            // Otherwise the scan restarts at index 0 after one second; toStartDown
                            // with isTryToStartNextDown true skips items whose status is 300, so
                            // it moves on to the first item not stopped.
                            if(DownloadDataManager.getDownloadingAudioInfos().size() != 0){
                                curindex = 0;
                                downStartDelayHandler.sendEmptyMessageDelayed(0,1000);
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }else if(msg.what  == ONDLERROR){
            }
        };
    };
    /**
     * Starts whatever curindex holds when the message arrives, not when it was sent, so a change
     * to curindex during the one-second delay changes which item starts.
     */
    private Handler downStartDelayHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            toStartDown(curindex,true);
        }
    } ;

    /**
     * Receives DLManager's callbacks for the download started in dmAudio; the callbacks only
     * change in-memory state and hand persistence to downExcuInfoHandler.
     */
    private IDListener idListener = new IDListener() {

        @Override
        public void onCurrentBytes(int curbytes) {
            currentBytes = curbytes;
        }

        @Override
        public void onPrepare( ) {
            // Preparing counts as running, so both stop flags are cleared before the watchdog in
            // startPrepareTimer is armed.
            if(binder.isStop){
                binder.isStop = false;
            }
            if(isAllPaused){
                isAllPaused = false;
            }
            startPrepareTimer();
        }

        @Override
        public void onStart( String fileName, String realUrl, int fileLength) {
            // Resets the byte counters and restarts rate sampling for the new file.
            startKBSTimer();
            if(binder.isStop){
                binder.isStop = false;
            }
            if(isAllPaused){
                isAllPaused = false;
            }
            // Makes tryStartRunnable treat the active item as its resume point.
            countOfDataWhenPauseAll = curindex;
            // Status 200 is the value onStartCommand looks for to resume; the progress field is
            // set to the total length reported here, while onProgress writes the running count to
            // progressValue.
            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(200);
            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$progress(fileLength);
            Message message =  new Message();
            message.what = ONDLSTART;
            message.arg1 =DownloadDataManager.getDownloadingAudioInfos().size(); ;
            message.arg2 = curindex;
            downExcuInfoHandler.sendMessage(message);
        }

        @Override
        public void onProgress(int progress) {
            // Any progress clears the retry counter, so onError's limit only counts failures in a
            // row that made no progress.
            repeatCount = 0;
            if(binder.isStop){
                binder.isStop = false;
            }
            if(isAllPaused){
                isAllPaused = false;
            }
            try {
                // Wrapped in try because the list may have shrunk and curindex may be out of
                // range; such updates are dropped.
                DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$progressValue(progress);
                if(updateProgressListeners != null){
                    for(int i=0 ;i< updateProgressListeners.size();i++){
                        // Each listener gets kbs, the KB counted in the last 200 ms sample, and
                        // the stored URL before decoding.
                        updateProgressListeners.get(i).updatePro(kbs,DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$audioUrl());
                    }
                }
                // downExcuInfoHandler has no work for ONDLPROGRESS, so this message only reaches
                // an empty branch.
                Message message =  new Message();
                message.what = ONDLPROGRESS;
                message.arg1 = DownloadDataManager.getDownloadingAudioInfos().size();
                message.arg2 = curindex;
                downExcuInfoHandler.sendMessage(message);
            } catch (Exception e) {
            }
        }

        @Override
        public void onStop(int progress) {
            // pauseOrStartCurrentItem, onAddAudioListStart and deletCurDownAndStartnext wait for
            // this flag to turn true after asking DLManager to stop.
            if(!binder.isStop){
                binder.isStop = true;
            }
            try {
                // Status 300 marks a stopped item; toStartDown skips such items when told to try
                // the next download.
                DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(300);
                stopKBSTimer();
                Message message =  new Message();
                message.what = ONDLSTOP;
                message.arg1 = DownloadDataManager.getDownloadingAudioInfos().size();
                message.arg2 = curindex;
                downExcuInfoHandler.sendMessage(message);
            } catch (Exception e) {
            }
        }

        @Override
        public void onFinish(File file) {
            if(!binder.isStop){
                binder.isStop = true;
            }
            // When the last item finishes, pause-all is announced here; the handler repeats the
            // same last-item check when it processes ONDLFINISH.
            if(curindex == DownloadDataManager.getDownloadingAudioInfos().size()-1 && isAllPaused == false){
                isAllPaused = true;
                countOfDataWhenPauseAll = DownloadDataManager.getDownloadingAudioInfos().size();
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
            }
            stopKBSTimer();
            try {
                // Status 400 and progress 0 are set in memory before the handler writes the item
                // to Realm and removes it from the list.
                DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(400);
                DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$progress(0);
                Message message =  new Message();
                message.what = ONDLFINISH;
                message.arg1 = DownloadDataManager.getDownloadingAudioInfos().size();
                message.arg2 = curindex;
                downExcuInfoHandler.sendMessage(message);
            } catch (Exception e) {
            }
        }

        @Override
        public void onError(int status, String error) {
            if(!binder.isStop){
                binder.isStop = true;
            }
            int tempindex = curindex;
            try {
                // An error on the last item announces pause-all, the same way onFinish does.
                if(curindex == DownloadDataManager.getDownloadingAudioInfos().size()-1 && isAllPaused == false){
                    isAllPaused = true;
                    countOfDataWhenPauseAll = DownloadDataManager.getDownloadingAudioInfos().size();
                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                }
                // Error status 101 cancels the current URL rather than stopping it and hands the
                // restart to tryStartRunnable after 2 s, without touching the retry counter.
                if(status == 101){
                      DLManager.getInstance(DownloadAudioService.this).dlCancel( getDecAudioUrlCurDownloadIndex( ) );
                        tryStartHandler.removeCallbacksAndMessages(null);
                        tryStartHandler.postDelayed(tryStartRunnable, 2000);
                        return;
                    }
                stopKBSTimer();
                // Other errors stop the current URL and restart the scan from index 0; because the
                // check is <= 3 before incrementing, counts 0 to 3 each allow a restart (four in a
                // row), and the fifth error resets the counter to 0 without restarting.
                DLManager.getInstance(DownloadAudioService.this).dlStop(getDecAudioUrlCurDownloadIndex());
                if(DownloadDataManager.getDownloadingAudioInfos().size() > 0 && repeatCount <= 3){
                    repeatCount++;
                    curindex = 0;
                    toStartDown(curindex, true);
                }else{
                    repeatCount = 0;
                }
            } catch (Exception e) {
            }
        }
    };

    /**
     * Returns the first run of digits in the current URL's file name, with the last four
     * characters (the extension) dropped first. For example "lesson12a.mp3" becomes "lesson12a"
     * and the result is "12". A name with no digits gives "", which the receiver turns into index
     * -1. indexstart == -1 is used to mean "no digit seen yet".
     */
    public String getCurAudioInfoIndes(){
        String audioInfoIndex = "";
        String urlAudio = getDecAudioUrlCurDownloadIndex();
        // Splits on File.separator, which is "/" on Android, so the last piece is the file name at
        // the end of the URL path.
        String[] splitbyXie = urlAudio.split(File.separator);
        String scrfileName = splitbyXie[splitbyXie.length - 1];
        // Assumes the name has at least four characters; a shorter one makes substring throw, and
        // in the ONDLFINISH path the surrounding catch then skips the removal and broadcast.
        String audioname = scrfileName.substring(0, scrfileName.length() - 4);
        int indexstart = -1, indexend = -1;
        for (int k = 0, len = audioname.length(); k < len; k++) {
            // A character counts as a digit only if it appears in numstr.
            if (numstr.contains(audioname.charAt(k) + "")) {
                if (indexstart == -1) {
                    indexstart = k;
                }
            } else {
                if (indexstart != -1) {
                    indexend = k;
                    break;
                }
            }
        }
        if (indexstart != -1) {
            audioInfoIndex = audioname.substring(indexstart, indexend == -1 ? audioname.length() : indexend);
        }
        return audioInfoIndex;
    }


    /**
     * Opened in onCreate and closed in onDestroy; downExcuInfoHandler and cancel write through it.
     */
    private Realm realm;
    private boolean isAllPaused = false;
    /**
     * Rate in KB per 200 ms sample: with currentBytes 51200 and preBytes 30720, the timer computes
     * 20480 / 1024 = 20.
     */
    private float kbs = 0;
    private TimerTask kbsTimerTask =null;
    private String numstr = "0123456789";

    private int repeatTime = 0;
    /**
     * Consecutive restarts made by onError; cleared by onProgress and by onError once the limit is
     * passed.
     */
    int repeatCount = 0;

    /**
     * Both are cancelled only when a timer exists; a cancelled Timer never runs its tasks again,
     * so startKBSTimer builds a new one.
     */
    private void stopKBSTimer(){
        if(timer != null){
            timer.cancel();
            kbsTimerTask.cancel();
        }
    }

    /**
     * Cancels any previous timer and task first so only one sampling task writes kbs and preBytes
     * at a time.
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
                // With an empty list, sampling stops itself and the 5 s poll for new items is
                // scheduled; posting to tryStartHandler from the Timer thread runs the runnable on
                // the handler's thread.
                if (DownloadDataManager.getDownloadingAudioInfos().size() <= 0) {
                    tryStartHandler.removeCallbacksAndMessages(null);
                    tryStartHandler.postDelayed(tryStartRunnable, 5000);
                    timer.cancel();
                    kbsTimerTask.cancel();
                    kbs = 0;
                } else if (currentBytes > preBytes) {
                    kbs = currentBytes - preBytes;
                } else {
                    preBytes = 0;
                    kbs = currentBytes;
                }
                kbs = kbs / 1024;
                preBytes = currentBytes;
            }
        };
        timer = new Timer();
        // First sample after 200 ms, then every 200 ms until cancelled.
        timer.schedule(kbsTimerTask, 200, 200);
    }
    /**
     * More than one storage entry is taken to mean isHasWaizhiSD.
     */
    List<SystemSizeUtils.StorageInfo> storageInfos = null;
    boolean isHasWaizhiSD = false;
    private boolean isSaveSdIsWaizhiSD = false; //保存的位置是否是外置SD卡
    @Override
    public void onCreate() {
        super.onCreate();
       String path = SharedpreferencesUtil.getRootPathReal(DownloadAudioService.this);
         storageInfos = SystemSizeUtils.getAvaliableStorages(DownloadAudioService.this);
        if (storageInfos.size() > 1) {
            isHasWaizhiSD= true;
        }
        // By De Morgan's law the else branch runs only when the saved path contains "外置", does not
        // contain "内置", and more than one storage exists; every other case saves to the root path.
        if (path.contains("内置")  || (!path.contains("外置") || !isHasWaizhiSD)) {
            isSaveSdIsWaizhiSD = false;
          // With a single storage, the saved root is rewritten to the app-specific Downloads
          // folder, prefixed with the same "内置" marker this check looks for.
          if (!isHasWaizhiSD && storageInfos.size() > 0){
              path = "内置" + "sd卡" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
              SharedpreferencesUtil.saveRootPath(DownloadAudioService.this,
                      path);
          }
            // Makes sure tempAudio exists as a directory: it is created when missing, and a plain
            // file of that name is deleted and replaced by a directory.
            File file = new File(SharedpreferencesUtil.getRootPath(DownloadAudioService.this)+"/djsvideos/CC/tempAudio/");
            if (!file.exists()){
                file.mkdirs();
            }
            if (file.isFile()){
                file.delete();
                file.mkdirs();
            }
        }else{
            isSaveSdIsWaizhiSD = true;
            File file = new File(SharedpreferencesUtil.getSdCardPath(DownloadAudioService.this)+"/djsvideos/CC/tempAudio/");
            if (!file.exists()){
                file.mkdirs();
            }
            if (file.isFile()){
                file.delete();
                file.mkdirs();
            }
        }
        // Lets the service pause and resume around additions to the list; onDestroy removes the
        // same listener.
        DownloadDataManager.addOnAddAudioDataListeners(onAddAudioDataListener);
        // Opened on the main thread, the thread downExcuInfoHandler runs on.
        realm = Realm.getDefaultInstance();
        try {
            // Failure to start the other service is only printed and does not stop this one.
            startService(new Intent(DownloadAudioService.this,DissmissNotificationUpPermissionService.class));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if(DownloadDataManager.getDownloadingAudioInfos().size()>0){
            for (int i=0;i< DownloadDataManager.getDownloadingAudioInfos().size();i++){
                if (DownloadDataManager.getDownloadingAudioInfos().get(i).realmGet$status() == 200){
                    curindex = i;
                    break;
                }
            }
            // The fallback search for the first status-100 item only runs when curindex ended on
            // the last item and that item is not 200; with no 100 item curindex is left at 0.
            if( curindex == DownloadDataManager.getDownloadingAudioInfos().size()-1
                    && DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$status() != 200){
                curindex = 0;
                for (int i=0;i< DownloadDataManager.getDownloadingAudioInfos().size();i++){
                    if (DownloadDataManager.getDownloadingAudioInfos().get(i).realmGet$status() == 100){
                        curindex = i;
                        break;
                    }
                }
            }
            // Only when curindex is still the last item and it is neither 200 nor 100 does the
            // service fall back to polling; otherwise it starts curindex unless the binder reports
            // a stop.
            if( curindex == DownloadDataManager.getDownloadingAudioInfos().size()-1
                    && DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$status() != 200
                    &&  DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$status() != 100){
                tryStartHandler.removeCallbacksAndMessages(null);
                tryStartHandler.postDelayed(tryStartRunnable, 5000);
            }else{
                if (!binder.isStop){
                    toStartDown(curindex,true);
                }
            }
        }else{
            tryStartHandler.removeCallbacksAndMessages(null);
            tryStartHandler.postDelayed(tryStartRunnable, 5000);
        }
        // START_STICKY asks Android to recreate the service after it is killed, which runs
        // onCreate and this method again.
        return START_STICKY;
    }

    /**
     * Returns true when a download was handed to DLManager or the item was deleted for lacking a
     * URL, and false otherwise; some false paths schedule a retry and others leave the next start
     * to a later call.
     */
    private boolean toStartDown(int startItemIndex, boolean isTryToStartNextDown){
        // Java monitors are reentrant, so the recursive call below takes SYNC_TAG6 again on the
        // same thread without blocking.
        synchronized (SYNC_TAG6){
            // 2 = mobile network
            if(CommonUtils.checkNet(DownloadAudioService.this) == 2 && SharedpreferencesUtil.getMobileNetworkEnable(DownloadAudioService.this) == false){
                // Returns without scheduling a retry, so a later call must start the download.
                return false;
            }
            if(DownloadDataManager.getDownloadingAudioInfos().size() == 0){
                tryStartHandler.removeCallbacksAndMessages(null);
                // An empty list is polled again after 500 ms.
                tryStartHandler.postDelayed(tryStartRunnable, 500);
                return false;
            }

            // Running past the end puts the service into the pause-all state and polls every 5 s
            // for items added after the current count.
            if(startItemIndex >= DownloadDataManager.getDownloadingAudioInfos().size()){
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                isAllPaused = true;
                binder.isStop = true;
                countOfDataWhenPauseAll = DownloadDataManager.getDownloadingAudioInfos().size();
                tryStartHandler.removeCallbacksAndMessages(null);
                tryStartHandler.postDelayed(tryStartRunnable, 5000);
                curindex = 0;
                return false;
            }else if(isTryToStartNextDown && DownloadDataManager.getDownloadingAudioInfos().get(startItemIndex).realmGet$status() == 300){
                toStartDown(++curindex, isTryToStartNextDown);
                return false;
            }
            curindex = startItemIndex;
            title = DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$title();
            String decAudioUrl;
            decAudioUrl = getDecAudioUrlCurDownloadIndex();
            // An item without a URL is deleted through the binder, which also moves on to the next
            // item.
            if(TextUtils.isEmpty(decAudioUrl)){
                binder.deletCurDownAndStartnext(curindex);
                return true;
            }
            audioId = DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$audioId();
            final File file = MediaUtil.createAudioFile(DownloadAudioService.this, DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$title(), ".mp3");
            if(file != null){
                DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$audioPath(file.getAbsolutePath());
                String path = file.getAbsolutePath();
                // The name passed to DLManager is the part of the path after "tempAudio/" (ten
                // characters), so "/…/djsvideos/CC/tempAudio/Lesson.mp3" gives "Lesson.mp3".
                dmAudio( decAudioUrl, file.getParent(),path.substring(path.indexOf("tempAudio/")+10,path.length()));
                return true;
            }
            return false;
        }
    }
    /**
     * Re-reads the storage list on every start because storage can appear or disappear between
     * downloads, then applies the same path rule as onCreate before handing the URL to DLManager.
     */
    public void dmAudio(String audioUrl, String filepath ,String audioName ){
        storageInfos = SystemSizeUtils.getAvaliableStorages(DownloadAudioService.this);
        isHasWaizhiSD = false;
        if (storageInfos.size() > 1) {
            isHasWaizhiSD= true;
        }
        String path = SharedpreferencesUtil.getRootPathReal(DownloadAudioService.this);
            if (path.contains("内置")  || (!path.contains("外置") || !isHasWaizhiSD)) {
                isSaveSdIsWaizhiSD = false;
                // Unlike onCreate, the root is rewritten whenever only one storage is listed,
                // without checking that the list is non-empty.
                if (!isHasWaizhiSD){
                    path = "内置" + "sd卡" + getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS).getPath();
                    SharedpreferencesUtil.saveRootPath(DownloadAudioService.this,
                            path);
                }
            }
        // DLManager identifies the download by this URL string, so dlStop and dlCancel elsewhere
        // must pass the same decoded form.
        DLManager.getInstance(this).dlStart( audioUrl, filepath, audioName, idListener);
    }

    /**
     * Returns "" if reading the item throws (for example when curindex is out of range) and null
     * if the stored URL is null; above KITKAT the URL is percent-decoded, so "a%20b.mp3" becomes
     * "a b.mp3".
     */
    public String getDecAudioUrlCurDownloadIndex(){
        String decAudioUrl = "";
        try{
            decAudioUrl = DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmGet$audioUrl();
            if(decAudioUrl != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                decAudioUrl = URLDecoder.decode(decAudioUrl, "UTF-8");
        }catch (Exception e){
        }
        return decAudioUrl;
    }
    /**
     * Same decoding as the method above, except that an invalid index is not caught and the
     * exception reaches the caller.
     */
    public String getDecAudioUrlFromDownloadIndex(int index){
        String decAudioUrl = DownloadDataManager.getDownloadingAudioInfos().get(index).realmGet$audioUrl();
        if(decAudioUrl != null){
            try{
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
                    decAudioUrl = URLDecoder.decode(decAudioUrl, "UTF-8");
            }catch (Exception e){
            }
        }
        return decAudioUrl;
    }
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Inner class, so every call acts directly on the service's fields; isStop is set true by
     * onStop, onFinish and onError and cleared by onPrepare, onStart and onProgress.
     */
    public class DownloadBinder extends Binder{
        public boolean isStop = false;
        public void setUpdateProgressListener(UpdateProgressListener updateProgressListener){
            setOnUpdateProgressListener( updateProgressListener);
        }

        /**
         * Selecting another item stops the current one, waits for it and starts the selection;
         * selecting the current item toggles it between stopped (300) and running (200).
         */
        public void pauseOrStartCurrentItem(final  int selectIndex){
            synchronized (SYNC_TAG1){
                    if(selectIndex != curindex){
                        if(!isStop){
                            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(300);
                            DLManager.getInstance(DownloadAudioService.this).dlStop( getDecAudioUrlCurDownloadIndex( ) );
                        }
                        int tempIndex = 0;
                        // Waits at most 5 × 200 ms = 1 s for onStop to set isStop, blocking the
                        // calling thread; if the stop does not arrive in time, the selected item
                        // is not started.
                        while (tempIndex<5 && binder.isStop == false ){
                            tempIndex++;
                            try {
                                Thread.sleep(200);
                            } catch ( Exception e) {
                            }
                        }
                        if(binder.isStop == true){
                            curindex = selectIndex;
                            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(200);
                            // false disables status-300 skipping, so the chosen item starts even
                            // if it was stopped before.
                            toStartDown(curindex, false);
                        }
                    }else{
                        if(isStop){
                            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(200);
                            toStartDown(curindex, false);
                        }else{
                            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(300);
                            DLManager.getInstance(DownloadAudioService.this).dlStop( getDecAudioUrlCurDownloadIndex( ) );
                        }
                    }
            }
        }

        public void pauseAll(){
            synchronized (SYNC_TAG7){
                // The list is copied so the transaction writes a fixed set of items even if the
                // shared list changes afterwards.
                DownloadDataManager.setAllAudioInfoPaused();
                final List<DownloadAudioInfo> pausedInfos = new ArrayList<>(DownloadDataManager.getDownloadingAudioInfos());
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(pausedInfos);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // dlStop is called only when something is running; the flags and
                        // countOfDataWhenPauseAll are then set so tryStartRunnable resumes only on
                        // items added beyond the current size.
                        if(!binder.isStop){
                            DLManager.getInstance(DownloadAudioService.this).dlStop( getDecAudioUrlCurDownloadIndex( ) );
                        }
                        binder.isStop = true;
                        isAllPaused = true;
                        countOfDataWhenPauseAll = DownloadDataManager.getDownloadingAudioInfos().size();
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                    }
                }, null);
            }
        }
        public void startAll(){
            synchronized (SYNC_TAG2){
                // Same pattern as pauseAll: statuses change in memory, a copy is written to Realm,
                // and the start happens in the success callback.
                DownloadDataManager.setAllAudioInfoWait();
                final List<DownloadAudioInfo> waitingInfos = new ArrayList<>(DownloadDataManager.getDownloadingAudioInfos());
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(waitingInfos);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Flags are cleared after toStartDown returns, so they end false even when
                        // toStartDown took its pause branch.
                        toStartDown(curindex, true);
                        binder.isStop = false;
                        isAllPaused = false;
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(STARTALL_ACTION));
                    }
                }, null);
           }
        }
        /**
         * Restarts the scan from the first item, skipping stopped ones.
         */
        public void tryToStart(){
            synchronized (SYNC_TAG3){
                curindex = 0;
                toStartDown(curindex, true);
            }
        }

        public void deletCurDownAndStartnext(final int selectIndex){
            synchronized (SYNC_TAG4){
                // Cancels the selected item's download in DLManager before its Realm records and
                // file are removed.
                DLManager.getInstance(DownloadAudioService.this).dlCancel( getDecAudioUrlFromDownloadIndex(selectIndex) );
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            // Needs at least one stored record with the selected item's audioId;
                            // with none, get(0) throws inside the transaction.
                            RealmResults<DownloadAudioInfo> matchingAudioInfos = realm.where(DownloadAudioInfo.class).equalTo("audioId",DownloadDataManager.getDownloadingAudioInfos().get(selectIndex).realmGet$audioId()).findAll();
                            // The file is looked up in the tempAudio folder chosen in onCreate and
                            // named after the stored title plus ".mp3", matching the name
                            // toStartDown gave it.
                            if(isSaveSdIsWaizhiSD){
                                File file2 = new File(SharedpreferencesUtil.getSdCardPath(DownloadAudioService.this) + "/djsvideos/CC/tempAudio/", matchingAudioInfos.get(0).realmGet$title() + ".mp3");
                                if (file2.exists()) {
                                    file2.delete();
                                }
                            }else{
                                File file3 = new File(SharedpreferencesUtil.getRootPath(DownloadAudioService.this) + "/djsvideos/CC/tempAudio/", matchingAudioInfos.get(0).realmGet$title() + ".mp3");
                                if (file3.exists()) {
                                    file3.delete();
                                }
                            }

                            matchingAudioInfos.deleteAllFromRealm();

                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            // When the deleted item is the active one, the callback waits with no
                            // time limit until isStop turns true, then removes it; curindex then
                            // points at the item that followed, which starts if it exists.
                            if(DownloadDataManager.getDownloadingAudioInfos().get(selectIndex).realmGet$audioId().equals(audioId)){
                                while (binder.isStop == false ){
                                    try {
                                        Thread.sleep(200);
                                    } catch (Exception e) {
                                    }
                                }
                                DownloadDataManager.getDownloadingAudioInfos().remove(selectIndex);
                                if(curindex < DownloadDataManager.getDownloadingAudioInfos().size()){
                                    toStartDown(curindex, true);
                                }
                            }else{
                                DownloadDataManager.getDownloadingAudioInfos().remove(selectIndex);
                                // Deleting an item before the active one moves the active one down
                                // a place: with curindex 3 and index 1 deleted, curindex becomes 2
                                // and still names the same item.
                                if(selectIndex < curindex){
                                    curindex -= 1;
                                }
                            }
                        }
                    }, null);


            }
        }


        /**
         * For each chosen item: cancel its download under the decoded URL, then delete its file
         * and Realm records in a separate transaction; DownloadDataManager's in-memory list is not
         * changed here.
         */
        public void cancel(final List<DownloadAudioInfo> chooseTodel){
            synchronized (SYNC_TAG5){
                String decAudioUrl = "";
                for(int i=0;i<chooseTodel.size();i++){

                        decAudioUrl = chooseTodel.get(i).realmGet$audioUrl();
                        if(decAudioUrl != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT){
                            try {
                                decAudioUrl = URLDecoder.decode(decAudioUrl, "UTF-8");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        DLManager.getInstance(DownloadAudioService.this).dlCancel( decAudioUrl);

                    realm.beginTransaction();
                    // Like deletCurDownAndStartnext, get(0) needs at least one matching stored
                    // record.
                    RealmResults<DownloadAudioInfo> matchingAudioInfos = realm.where(DownloadAudioInfo.class).equalTo("audioId",chooseTodel.get(i).realmGet$audioId()).findAll();
                    if(isSaveSdIsWaizhiSD){
                        File file2= new File(SharedpreferencesUtil.getSdCardPath(DownloadAudioService.this)+"/djsvideos/CC/tempAudio/",matchingAudioInfos.get(0).realmGet$title()+".mp3");
                        if (file2.exists()){
                            file2.delete();
                        }
                    }else{
                        File file3= new File(SharedpreferencesUtil.getRootPath(DownloadAudioService.this)+"/djsvideos/CC/tempAudio/",matchingAudioInfos.get(0).realmGet$title()+".mp3");
                        if (file3.exists()){
                            file3.delete();
                        }
                    }

                    matchingAudioInfos.deleteAllFromRealm();

                    realm.commitTransaction();
                }
            }
        }
        public String getTitle(){
            return title;
        }

        public int getProgress() {
            return progress;
        }

        public String getProgressText() {
            return progressText;
        }

        /**
         * Reads the service's stop field, which resetDownloadService sets, not the isStop flag the
         * download callbacks maintain.
         */
        public boolean isStop() {
            return stop;
        }
    }

    /**
     * No-argument Handler on the main thread; every scheduling site clears it first, so at most
     * one poll is pending at a time.
     */
    private Handler tryStartHandler = new Handler();
    private Runnable tryStartRunnable = new Runnable() {
        @Override public void run() {
            // Starts at countOfDataWhenPauseAll once the list grew past it: after pause-all with 3
            // items the count is 3, and when 2 more are added the size is 5, so index 3 starts;
            // otherwise the check repeats every 5 s.
            if(countOfDataWhenPauseAll < DownloadDataManager.getDownloadingAudioInfos().size()){
               // Drops any pending copy before starting; later re-posts come from toStartDown and
               // the callbacks.
               tryStartHandler.removeCallbacks(tryStartRunnable);
                curindex = countOfDataWhenPauseAll;
                toStartDown(curindex, true);
            }else{
                tryStartHandler.postDelayed(tryStartRunnable, 5000);
            }
        }
    };



    private Timer prepareTimer = null;
    private TimerTask prepareTimerTask = null;

    /**
     * Arms a single check 200 ms after onPrepare; the Timer and task are created lazily and
     * dropped after a check that does nothing.
     */
    public void startPrepareTimer(){
        try{
            starPrepareTime = System.currentTimeMillis();
            if(prepareTimer == null) {
                prepareTimer = new Timer();
            }
            if(prepareTimerTask == null){
                prepareTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        long nowTime = System.currentTimeMillis();
                        // Only when the binder reports a stop and more than 5 s passed since
                        // starPrepareTime does the watchdog stop the current item and start the
                        // next one without skipping.
                        if(binder.isStop && nowTime-starPrepareTime > 5000){
                            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(300);
                            DLManager.getInstance(DownloadAudioService.this).dlStop( getDecAudioUrlCurDownloadIndex( ) );
                            curindex++;
                            DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(200);
                            toStartDown(curindex, false);
                        }else{
                            prepareTimerTask.cancel();
                            prepareTimerTask = null;
                            prepareTimer.cancel();
                            prepareTimer = null;
                        }
                    }
                };
            }
            // Scheduling a TimerTask that was already scheduled throws IllegalStateException, so a
            // second onPrepare before the first check runs ends in the catch below.
            prepareTimer.schedule(prepareTimerTask, 200);
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * Maps the three local actions onto the listener; with no listener set, broadcasts are
     * ignored.
     */
    public static class AudioDownloadBroadcastReceiver extends BroadcastReceiver {
        private DownAudioBroadcastReceiverListener listener = null;
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction().equals(PAUSEALL_ACTION)){
                if(listener != null)
                    listener.onPauseAll();
            }else if(intent.getAction().equals(STARTALL_ACTION)){
                if(listener != null)
                    listener.onStartAll();
            }else if(intent.getAction().equals(FINISHED_ACTION)){
                String audioId = intent.getStringExtra(AUDIO_ID_IN_CHOOSELIST_EXTRANAME);
                String audioIndex = null;
                int index = -1;
                audioIndex = intent.getStringExtra(AUDIO_INDEX_IN_CHOOSELIST_EXTRANAME);

                try{
                    // The index extra holds the digits from the file name as text; an empty,
                    // missing or non-numeric value leaves index at -1.
                    index = Integer.parseInt(audioIndex);
                }catch (Exception e){
                }
                if(listener != null)
                    listener.onFinishedOneAudioDownload(index, audioId);
            }
        }
        public void setListener(DownAudioBroadcastReceiverListener listener) {
            this.listener = listener;
        }

        public interface DownAudioBroadcastReceiverListener{
            public void onPauseAll();
            public void onStartAll();
            public void onFinishedOneAudioDownload(int indexStartZero, String audioId);
        }
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {

        super.onTaskRemoved(rootIntent);
    }

    /**
     * Returns the fields read by the binder's getters to their starting values.
     */
    private void resetDownloadService(){
        progress = 0;
        progressText = null;
        stop = true;
    }




    /**
     * Read by DownloadBinder.isStop(); starts true.
     */
    private boolean stop = true;
    /**
     * Static, so the value is shared by every instance of the service in the process and outlives
     * the service object itself; tryStartRunnable uses it as both its threshold and its resume
     * index.
     */
    private static int countOfDataWhenPauseAll = 0;
    /**
     * Byte count at the previous rate sample.
     */
    private int preBytes = 0;

    private Timer timer = null;
    public DownloadDataManager.OnAddAudioDataListener onAddAudioDataListener = new DownloadDataManager.OnAddAudioDataListener() {
        @Override
        public void onAddAudioListStart() {
            if(binder != null && !TextUtils.isEmpty(audioId)){
                try {
                    DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(300);
                    DLManager.getInstance(DownloadAudioService.this).dlStop( getDecAudioUrlCurDownloadIndex( ) );
                    int k = 0;
                    while (k<5 && binder.isStop == false){
                        k++;
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                        }
                    }
                } catch (Exception e) {
                }
            }
        }

        @Override
        public void onAddAudioListEnd() {
            // Finds the item last started by its id in the changed list; with no match curindex is
            // left unchanged, and an exception (such as a null id) ends the method with no
            // restart.
            for (int i = 0;i<DownloadDataManager.getDownloadingAudioInfos().size();i++){
                try {
                    if(DownloadDataManager.getDownloadingAudioInfos().get(i).realmGet$audioId( ).equals( audioId )){
                        curindex = i;
                        break;
                    }
                } catch (Exception e) {
                    return;
                }
            }
            if(binder != null && !TextUtils.isEmpty(audioId)){
                if(curindex < DownloadDataManager.getDownloadingAudioInfos().size()){
                    // The item is marked 200, but the restart goes through tryStartRunnable after
                    // 2 s, which starts from countOfDataWhenPauseAll if the list is now longer
                    // than it.
                    DownloadDataManager.getDownloadingAudioInfos().get(curindex).realmSet$status(200);
                    tryStartHandler.removeCallbacksAndMessages(null);
                    tryStartHandler.postDelayed(tryStartRunnable, 2000);
                }
            }

        }
    };


    @Override
    public void onDestroy() {
        // realm is closed and all handlers are cleared so that no queued message writes through
        // the closed instance; the listener goes too, so that no later addition reaches it.
        DownloadDataManager.removeOnAddAudioDataListeners(onAddAudioDataListener);
        if(realm != null){
            realm.close();
        }
        if(timer != null ){
            timer.cancel();
        }
        if(tryStartHandler != null ){
            tryStartHandler.removeCallbacksAndMessages(null);
        }
        if(downStartDelayHandler != null ){
            downStartDelayHandler.removeCallbacksAndMessages(null);
        }
        if(downExcuInfoHandler != null ){
            downExcuInfoHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }


    /**
     * sizekb receives kbs, the KB counted in one 200 ms sample, and url receives the stored URL
     * before decoding.
     */
    public interface UpdateProgressListener{
        public void updatePro(float sizekb, String url);
    }
}
