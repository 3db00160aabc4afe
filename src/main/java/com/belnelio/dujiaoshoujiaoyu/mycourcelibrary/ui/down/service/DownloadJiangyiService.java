/*
 * Runs a queue of downloads held in DownloadDataManager's shared list, one item at a time, through
 * PdfDownloadService; curindex, curJiangyiUrl and curTitle mark the active item.
 * PdfDownloadService's start and end callbacks post messages to downExcuInfoHandler. That handler
 * writes each item's status to Realm, sends start, pause and finish broadcasts through
 * LocalBroadcastManager, and moves on after a finish. Bound clients drive single-item and
 * queue-wide pause and start through DownloadBinder. When the network or the list is not ready,
 * tryStartRunnable retries on a timer. JiangyiDownloadBroadcastReceiver turns the local broadcasts
 * back into listener calls.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.DissmissNotificationUpPermissionService;

import io.realm.Realm;

import java.util.ArrayList;

/**
 * Implements the listener whose two callbacks report the start and end of each single download
 * back into this service.
 */
public class DownloadJiangyiService extends Service implements PdfDownloadService.DownloadJiangyiListener {

    /**
     * Queue-wide broadcasts with no extras; PAUSEALL_ACTION is also sent when the last item
     * finishes or when a start index runs past the end of the list.
     */
    public static final String PAUSEALL_ACTION = "ixdedex.jiangyidownloadservice.pauseall";
    public static final String STARTALL_ACTION = "ixdedex.jiangyidownloadservice.startall";

    /**
     * Values for Message.what in downExcuInfoHandler; the handler acts on ONDLSTART, ONDLSTOP and
     * ONDLFINISH.
     */
    public static final int ONDLSTART = 1;
    public static final int ONDLSTOP = 2;
    public static final int ONDLPAUSE = 3;
    public static final int ONDLFINISH = 4;
    /**
     * Per-item broadcasts; each carries the item index as a string plus its url under the two
     * extra names below.
     */
    public static final String START_ACTION = "ixdedex.jiangyidownloadservice.startonejiangyidownload";
    public static final String FINISH_ACTION = "ixdedex.jiangyidownloadservice.finishonejiangyidownload";
    public static final String PAUSE_ACTION = "ixdedex.jiangyidownloadservice.pauseonejiangyidownload";
    /**
     * Lock objects for synchronized blocks; each binder method and toStartDown uses its own tag,
     * so different methods do not exclude one another.
     */
    public static final Integer SYNC_TAG1=1;
    public static final Integer SYNC_TAG2=2;
    public static final Integer SYNC_TAG4=4;
    public static final Integer SYNC_TAG6=6;
    public static final Integer SYNC_TAG7=7;
    /**
     * The index extra is written as a string; the receiver parses it with Integer.parseInt and
     * falls back to -1 if that fails.
     */
    public static final String JIANGYIURL_IN_CHOOSELIST_EXTRANAME = "jiangyi_id_in_chooselist";//讲义的url
    public static final String JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME = "jiangyi_index_in_chooselist";//在itemlist中的位置

//暂停全部后，当前项虽然变了，但是还是curindex项
    private String curJiangyiUrl = "";//当前正在下载的url
    private String curTitle = "";//当前正在下载的标题
    /**
     * Index into DownloadDataManager.getDownloadingJiangyiInfos(); most readers check it against
     * the list size before calling get, because items are removed from the list as they finish.
     */
    private int curindex = 0;//正在下载项的索引

    private DownloadBinder binder=new DownloadBinder();
    /**
     * Set by pauseAll, by reaching the end of the list and by finishing the last item; cleared by
     * startAll and by a successful start callback.
     */
    private boolean isAllPaused=false;
    /**
     * Opened in onCreate and closed in onDestroy; the handlers use it for synchronous transactions
     * and the binder for async ones.
     */
    private Realm realm=null;

    /**
     * Handed to bound clients by onBind; its isStop flag is shared run state that the outer
     * service reads and writes directly.
     */
    public class DownloadBinder extends Binder {
        /**
         * Becomes true after a download ends, after pauseAll and when the list is exhausted;
         * becomes false after a start callback or startAll.
         */
        private boolean isStop=false;//默认为非停止状态
        public DownloadBinder() {
        }

        /**
         * Toggles or switches the active item, changing status only in the in-memory list.
         * Example: curindex 2, selectIndex 5 and isStop true sets curindex to 5 and starts it.
         * With isStop false, item 2 gets status 300 and is stopped, and item 5 is not started in
         * this call.
         */
        public void pauseOrStartCurrentItem(int selectIndex) {
            synchronized (SYNC_TAG1) {
                if (selectIndex != curindex) {
                    if (!isStop) {
                        DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(300);
                        PdfDownloadService.stop();
                    }
                    if (binder.isStop) {
                        curindex = selectIndex;

                        DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(200);
                        toStartDown(curindex);
                    }

                } else {
                    if (isStop) {
                        DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(200);
                        toStartDown(curindex);
                    } else {
                        DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(300);
                        PdfDownloadService.stop();
                    }
                }
            }
        }

        /**
         * Holds SYNC_TAG7 only while scheduling the async write; the flags and the broadcast
         * change later, in onSuccess.
         */
        public void pauseAll() {
            synchronized (SYNC_TAG7) {
                DownloadDataManager.setAllJiangyiInfoPaused();
                // Copies the list so the background transaction writes a fixed set of items even
                // if the shared list changes meanwhile.
                final ArrayList pausedInfos = new ArrayList(DownloadDataManager.getDownloadingJiangyiInfos());
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(pausedInfos);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // Stops the running download only when one is active, then records the
                        // queue as paused and notifies receivers.
                        if (!binder.isStop) {
                            PdfDownloadService.stop();
                        }
                        binder.isStop = true;
                        isAllPaused = true;
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                    }
                });
            }
        }

        /**
         * Mirrors pauseAll: every item is set to waiting and persisted asynchronously, and the
         * download resumes at curindex only after the write succeeds.
         */
        public void startAll() {
            synchronized (SYNC_TAG2) {
                DownloadDataManager.setAllJiangyiInfoWait();
                final ArrayList waitingInfos = new ArrayList(DownloadDataManager.getDownloadingJiangyiInfos());
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(waitingInfos);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        // If the list became empty, toStartDown schedules a retry in 500 ms,
                        // provided the network check passes.
                        toStartDown(DownloadJiangyiService.this.curindex);
                        binder.isStop = false;
                        isAllPaused = false;
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(STARTALL_ACTION));
                    }
                });

            }
        }


        //删除当前下载项，并开启下一个项的下载
        private void deletCurDownAndStartnext(int selectIndex) {
            // Returns at once when selectIndex is the current index, so a call passing curindex
            // itself changes nothing.
            if (selectIndex == curindex)
                return;
            synchronized (SYNC_TAG4) {
                PdfDownloadService.stop();

                if (curindex < DownloadDataManager.getDownloadingJiangyiInfos().size() && curindex >= 0)
                    DownloadDataManager.getDownloadingJiangyiInfos().remove(curindex);

                // Removing the current item shifts later items down by one, so a later selection
                // moves down with them. Example: curindex 1 and selectIndex 3 give selectIndex 2.
                if (selectIndex > curindex) {
                    selectIndex--;
                }
                if (selectIndex < DownloadDataManager.getDownloadingJiangyiInfos().size() && selectIndex >= 0) {
                    toStartDown(curindex);
                }
                DownloadDataManager.getDownloadingJiangyiInfos().remove(selectIndex);
                curindex = selectIndex;
            }
        }
    }

    /**
     * Runs on the looper that created it, so Realm writes and broadcasts for one callback happen
     * in order on that thread.
     */
    private Handler downExcuInfoHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            //infoType:1开始 2停止 4完成下载
            int infoCount = msg.arg1;
            int index=msg.arg2;
            // arg2 and arg1 hold curindex and the list size at send time. A message is dropped if
            // the index has moved or the list has grown or shrunk since then, so stale reports
            // never touch the wrong item.
            if (index!=curindex){
                return;
            }
            if (infoCount != DownloadDataManager.getDownloadingJiangyiInfos().size())
                return;
            if (index < 0 || index >= infoCount)
                return;

            String indexstr =curindex+"";
            if (msg.what==ONDLSTART){

                // The start broadcast goes out inside the transaction, and the status is committed
                // right after it.
                realm.beginTransaction();
                DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(200);
                realm.insertOrUpdate(DownloadDataManager.getDownloadingJiangyiInfos().get(curindex));
                Intent intent = new Intent(START_ACTION);
                intent.putExtra(JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME, indexstr);
                intent.putExtra(JIANGYIURL_IN_CHOOSELIST_EXTRANAME, curJiangyiUrl);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                realm.commitTransaction();

            }else if (msg.what==ONDLSTOP){
                realm.beginTransaction();
                DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(300);
                realm.insertOrUpdate(DownloadDataManager.getDownloadingJiangyiInfos().get(curindex));
                Intent intent = new Intent(PAUSE_ACTION);
                intent.putExtra(JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME, indexstr);
                intent.putExtra(JIANGYIURL_IN_CHOOSELIST_EXTRANAME, curJiangyiUrl);
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
                realm.commitTransaction();

            }else if (msg.what==ONDLFINISH){
                // Finishing the last item stops the queue. Example: list size 3 and curindex 2
                // sets isAllPaused, so no next item is started.
                if (curindex >= DownloadDataManager.getDownloadingJiangyiInfos().size()-1)
                    isAllPaused=true;
                try {
                    DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(400);
                    realm.beginTransaction();
                    if (index < infoCount) {

                        realm.insertOrUpdate(DownloadDataManager.getDownloadingJiangyiInfos().get(curindex));
                    }
                    realm.commitTransaction();
                    // The url is read before removal because remove(curindex) shifts the next item
                    // into that slot.
                    String jiangyiurl = DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmGet$jiangyiurl();
                    DownloadDataManager.getDownloadingJiangyiInfos().remove(curindex);
                    Intent intent = new Intent(FINISH_ACTION);
                    intent.putExtra(JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME, indexstr);
                    intent.putExtra(JIANGYIURL_IN_CHOOSELIST_EXTRANAME, jiangyiurl);

                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);

                    // When paused, receivers are told and a retry is queued in 5 s. Otherwise
                    // curindex resets to 0 and downStartDelayHandler starts the new first item
                    // after 1 s.
                    if (isAllPaused) {
                        LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                        tryStartHandler.removeCallbacksAndMessages(null);
                        tryStartHandler.postDelayed(tryStartRunnable, 5000);
                    }else {
                        if (DownloadDataManager.getDownloadingJiangyiInfos().size() != 0) {
                            curindex = 0;
                            downStartDelayHandler.sendEmptyMessageDelayed(0,1000);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    };
    /**
     * Builds the message with the list size and index it is checked against in
     * downExcuInfoHandler.
     */
    private void sendDownExcuInfoHandler(int infoType){
        Message message=new Message();
        message.what=infoType;
        message.arg1=DownloadDataManager.getDownloadingJiangyiInfos().size();
        message.arg2=curindex;
        downExcuInfoHandler.sendMessage(message);
    }
    //下载一个项时触发
    @Override
    public void onPdfDownloadStart(boolean isOccuredError,String jiangyiurl) {
        if (isOccuredError) {
            if (CommonUtils.checkNet(this) == -1) {
                tryStartHandler.removeCallbacksAndMessages(null);
                tryStartHandler.removeCallbacks(tryStartRunnable);
                tryStartHandler.postDelayed(tryStartRunnable, 5000);
            }
        }else {
            if (binder.isStop) {
                binder.isStop = false;
            }
            if (isAllPaused) {
                isAllPaused = false;
            }
            DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(200);
            sendDownExcuInfoHandler(ONDLSTART);
        }
    }
//完成或异常时触发
    @Override
    public void onPdfDownloadEnd(boolean isOccuredError,String jiangyiurl) {
        if (isOccuredError) {
            if (CommonUtils.checkNet(this) == -1) {
                tryStartHandler.removeCallbacksAndMessages(null);
                tryStartHandler.removeCallbacks(tryStartRunnable);
                tryStartHandler.postDelayed(tryStartRunnable, 5000);
            }
        }else{
            if (!binder.isStop) {
                binder.isStop = true;
            }

            // Ending on the last item flags the whole queue as paused before the finish message is
            // handled.
            if (curindex == DownloadDataManager.getDownloadingJiangyiInfos().size()-1 && !isAllPaused) {
                isAllPaused = true;
                LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
            }
            try {
                DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(400);
                sendDownExcuInfoHandler(ONDLFINISH);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        realm=Realm.getDefaultInstance();
        // Registers for list changes so items added while a download runs can pause it and resume
        // it afterwards.
        DownloadDataManager.addOnAddJiangyiDataListeners(onAddJiangyiDataListener);

        try {
            // Failure to start the companion service is caught so that onCreate still completes.
            startService(new Intent(this, DissmissNotificationUpPermissionService.class));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (DownloadDataManager.getDownloadingJiangyiInfos().size()>0) {
            for (int i = 0; i < DownloadDataManager.getDownloadingJiangyiInfos().size(); i++) {
                if (DownloadDataManager.getDownloadingJiangyiInfos().get(i).realmGet$status() == 200) {
                    curindex = i;
                    break;
                }
            }
            // The last item is selected without being in progress. curindex falls back to the
            // first item with status 100 (otherwise 0).
            if (curindex == DownloadDataManager.getDownloadingJiangyiInfos().size() - 1) {
                if (DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmGet$status() != 200) {
                    curindex = 0;
                    for (int i = 0; i < DownloadDataManager.getDownloadingJiangyiInfos().size(); i++) {
                        if (DownloadDataManager.getDownloadingJiangyiInfos().get(i).realmGet$status() == 100) {
                            curindex = i;
                            break;
                        }
                    }
                }
            }
            // Starts at once only while not stopped and returns START_STICKY so the system
            // restarts the service. Otherwise, and when the list is empty, it polls every 5 s.
            if (curindex >= 0 && curindex < DownloadDataManager.getDownloadingJiangyiInfos().size()) {
                if (!binder.isStop) {
                    toStartDown(curindex);
                    return START_STICKY;
                }
            }
            tryStartHandler.removeCallbacksAndMessages(null);
            tryStartHandler.postDelayed(tryStartRunnable, 5000);
        }else {
            tryStartHandler.removeCallbacksAndMessages(null);
            tryStartHandler.postDelayed(tryStartRunnable, 5000);
        }
        return START_STICKY;
    }

    /**
     * Uses curindex at delivery time rather than at send time, so a change made during the 1 s
     * delay is honoured.
     */
    private Handler downStartDelayHandler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            toStartDown(curindex);
        }
    };
    /**
     * Holds SYNC_TAG6 for the whole call, including its recursive calls on the same thread.
     */
    private void toStartDown(int startItemIndex) {
        synchronized (SYNC_TAG6) {
            // Starts on a non-mobile connection, or on mobile data when it is enabled. Otherwise the
            // call does nothing and no retry is scheduled here.
            if (CommonUtils.checkNet(this) == 2 && SharedpreferencesUtil.getMobileNetworkEnable(this)
                    || (CommonUtils.checkNet(this) != -1 && CommonUtils.checkNet(this) != 2)) {

                // An empty list is polled again after 500 ms rather than treated as finished.
                if (DownloadDataManager.getDownloadingJiangyiInfos().size() == 0) {
                    tryStartHandler.removeCallbacksAndMessages(null);
                    tryStartHandler.postDelayed(tryStartRunnable, 500);
                    return;
                }
                // Running past the end ends the queue: receivers are told everything is paused,
                // both flags are set, curindex resets to 0 and a retry is queued in 5 s.
                if (startItemIndex >= DownloadDataManager.getDownloadingJiangyiInfos().size()) {

                    LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(new Intent(PAUSEALL_ACTION));
                    isAllPaused = true;
                    binder.isStop = true;

                    tryStartHandler.removeCallbacksAndMessages(null);
                    tryStartHandler.postDelayed(tryStartRunnable, 5000);
                    curindex = 0;
                    return;
                }


                // Items with status 300 are skipped by recursing with the next index. Example:
                // statuses [300, 300, 100] from index 0 step to 1, then to 2, and start item 2.
                if (DownloadDataManager.getDownloadingJiangyiInfos().get(startItemIndex).realmGet$status() == 300) {
                    toStartDown(++curindex);
                } else {
                    curindex = startItemIndex;
                    curTitle = DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmGet$title();
                    //当前正在下载的url
                    curJiangyiUrl = getCurDownloadJiangyiUrl();
                    // An item without a url is removed, and the same index is retried, since it
                    // now holds the following item.
                    if (TextUtils.isEmpty(curJiangyiUrl)) {
                        binder.deletCurDownAndStartnext(curindex);
                        DownloadDataManager.getDownloadingJiangyiInfos().remove(curindex);
                        toStartDown(curindex);
                        return;
                    }

                    // The download result arrives later through onPdfDownloadStart and
                    // onPdfDownloadEnd.
                    PdfDownloadService.startActionFoo(this, curJiangyiUrl);
                }
            }
        }
    }


    /**
     * Returns an empty string when curindex is out of range, because the exception from get is
     * caught; toStartDown treats an empty or null url alike via TextUtils.isEmpty.
     */
    public String getCurDownloadJiangyiUrl(){
        String url="";
        try {
            url = DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmGet$jiangyiurl();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return url;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        // Unregisters the listener and clears all three handlers so that no queued message or
        // retry runs against the closed Realm.
        DownloadDataManager.removeOnAddJiangyiDataListeners(onAddJiangyiDataListener);
        if (realm!=null)
            realm.close();
        if (tryStartHandler!=null)
            tryStartHandler.removeCallbacksAndMessages(null);
        if (downStartDelayHandler!=null)
            downStartDelayHandler.removeCallbacksAndMessages(null);
        if (downExcuInfoHandler!=null)
            downExcuInfoHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Drives every delayed retry; callers first remove pending callbacks so only one retry is
     * queued at a time.
     */
    private Handler tryStartHandler=new Handler();
    /**
     * Relocates the active item by url, because removals and insertions may have shifted its
     * index. If no url matches, curindex keeps its value. An exception while scanning ends the
     * retry loop without rescheduling.
     */
    private Runnable tryStartRunnable=new Runnable() {
        @Override
        public void run() {
            if (CommonUtils.checkNet(DownloadJiangyiService.this) != -1) {
                try {
                    for (int i = 0; i < DownloadDataManager.getDownloadingJiangyiInfos().size(); i++) {
                        if (DownloadDataManager.getDownloadingJiangyiInfos().get(i).realmGet$jiangyiurl().equals(curJiangyiUrl)) {
                            curindex = i;
                            break;
                        }
                    }

                } catch (Exception e) {
                    return;
                }

                // Starts only when the index is still in range; otherwise, or with no network, it
                // tries again in 5 s.
                if ( curindex < DownloadDataManager.getDownloadingJiangyiInfos().size()) {
                    tryStartHandler.removeCallbacks(tryStartRunnable);
                    toStartDown(curindex);
                    return;
                }

            }
            tryStartHandler.postDelayed(tryStartRunnable,5000);
        }
    };
    /**
     * Brackets changes to the shared list: the active item is reported stopped before the change
     * and resumed through the url-matching retry 1 s after it.
     */
    public DownloadDataManager.OnAddJiangyiDataListener onAddJiangyiDataListener =new DownloadDataManager.OnAddJiangyiDataListener() {
        @Override
        public void onAddJiangyiListStart() {
            if (binder==null)
                return;

            if (TextUtils.isEmpty(curJiangyiUrl))
                return;
            try {
                DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(300);
                sendDownExcuInfoHandler(ONDLSTOP);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onAddJiangyiListEnd() {
            if (binder==null)
                return;
            if (TextUtils.isEmpty(curJiangyiUrl))
                return;
            // Skips the resume if the list has shrunk below curindex, so the later get cannot go
            // out of range.
            if ( curindex>=DownloadDataManager.getDownloadingJiangyiInfos().size())
                return;
            DownloadDataManager.getDownloadingJiangyiInfos().get(curindex).realmSet$status(200);
            tryStartHandler.removeCallbacksAndMessages(null);
            tryStartHandler.postDelayed(tryStartRunnable,1000);
        }
    };


    /**
     * Dispatches the five local broadcasts to registered listeners; any other action is ignored.
     */
    public static class JiangyiDownloadBroadcastReceiver extends BroadcastReceiver {
        public interface DownJiangyiBroadcastReceiverListener {

            void onFinishOneJiangyiDownload(int index,String jiangyiUrl);
            void onPauseOneJiangyiDownload(int index,String jiangyiUrl);
            void onStartOneJiangyiDownload(int index,String jiangyiUrl);
            void onPauseAll();
            void onStartAll();
        }

        /**
         * Listeners are called in registration order; null entries are skipped during dispatch.
         */
        private ArrayList<DownJiangyiBroadcastReceiverListener> listeners = new ArrayList<>();

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(FINISH_ACTION)) {
                String jiangyiUrl = intent.getStringExtra(JIANGYIURL_IN_CHOOSELIST_EXTRANAME);
                int index=-1;
                try {
                    index=Integer.parseInt(intent.getStringExtra(JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME));
                }catch (Exception e){
                }
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null)
                            listeners.get(i).onFinishOneJiangyiDownload(index,jiangyiUrl);
                    }

                }
            }else if (intent.getAction().equals(START_ACTION)){
                String jiangyiUrl = intent.getStringExtra(JIANGYIURL_IN_CHOOSELIST_EXTRANAME);
                int index=-1;
                try {
                    index=Integer.parseInt(intent.getStringExtra(JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME));
                }catch (Exception e){
                }
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null)
                            listeners.get(i).onStartOneJiangyiDownload(index,jiangyiUrl);
                    }

                }
            }else if (intent.getAction().equals(PAUSE_ACTION)){
                String jiangyiUrl = intent.getStringExtra(JIANGYIURL_IN_CHOOSELIST_EXTRANAME);
                int index=-1;
                try {
                    index=Integer.parseInt(intent.getStringExtra(JIANGYI_INDEX_IN_CHOOSELIST_EXTRANAME));
                }catch (Exception e){
                }
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null)
                            listeners.get(i).onPauseOneJiangyiDownload(index,jiangyiUrl);
                    }

                }
            }else if (intent.getAction().equals(DownloadJiangyiService.PAUSEALL_ACTION)){
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null)
                            listeners.get(i).onPauseAll();
                    }

                }
            }else if (intent.getAction().equals(STARTALL_ACTION)){
                if (listeners != null) {
                    for (int i = 0; i < listeners.size(); i++) {
                        if (listeners.get(i) != null)
                            listeners.get(i).onStartAll();
                    }

                }
            }
        }

        /**
         * Duplicate registrations are kept, so such a listener is called once per registration.
         */
        public void addListener(DownJiangyiBroadcastReceiverListener listener) {
            if (listeners != null)
                listeners.add(listener);
        }

        /**
         * ArrayList.remove(Object) drops only the first matching registration.
         */
        public void removeListener(DownJiangyiBroadcastReceiverListener listener) {
            if (listeners != null)
                listeners.remove(listener);
        }
    }
}
