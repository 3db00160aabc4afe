/*
 * Keeps three static in-memory queues of pending downloads: audio, video and the Jiangyi kind. The
 * add methods fill in each new item's missing level names from SharedpreferencesUtil and set its
 * status to 100. They then append the batch to the matching queue, write it to the default Realm
 * in one transaction, and re-sort the queue by id. Listeners of the matching kind hear Start
 * before and End after every non-empty batch. The bulk setters switch every queued item between
 * 100 and 300, and executeAndClose wraps Realm's async transaction so that the Realm it opens gets
 * closed.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.text.TextUtils;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadJiangyiInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadDataManager {
    /**
     * Each queue is public and static and wrapped by Collections.synchronizedList, so a single
     * add, get or sort call locks on the list itself. The add methods append to these queues and
     * the setters below change the items they hold.
     */
    public static List<DownloadAudioInfo> downloadingAudioInfos = Collections.synchronizedList(new ArrayList<DownloadAudioInfo>());
    public static List<DownloadVideoInfo> downloadingVideoInfos = Collections.synchronizedList(new ArrayList<DownloadVideoInfo>());
    public static List<DownloadJiangyiInfo> downloadingJiangyiInfos = Collections.synchronizedList(new ArrayList<DownloadJiangyiInfo>());
    public static boolean isCourseIdsGetInThisTime = false;
    public static String levelName1 = "";
    public static String levelName2 = "";
    public static String levelName3 = "";
    public static String levelName4 = "";
    /**
     * A plain ArrayList that keeps listeners in the order they were registered and notifies them
     * in that order. A listener added twice is notified twice.
     */
    private static List<OnAddAudioDataListener> onAddAudioDataListeners = new ArrayList<OnAddAudioDataListener>();
    private static List<OnAddVideoDataListener> onAddVideoDataListeners = new ArrayList<OnAddVideoDataListener>();
    private static List<OnAddJiangyiDataListener> onAddJiangyiDataListeners = new ArrayList<OnAddJiangyiDataListener>();

    /**
     * Returns the shared queue itself, not a copy, so a caller's changes to it alter the queue
     * every other method sees.
     */
    public static List<DownloadAudioInfo> getDownloadingAudioInfos() {
        return downloadingAudioInfos;
    }

    public static List<DownloadVideoInfo> getDownloadingVideoInfos() {
        return downloadingVideoInfos;
    }

    public static List<DownloadJiangyiInfo> getDownloadingJiangyiInfos() {
        return downloadingJiangyiInfos;
    }

    /**
     * 添加下载音频
     */
    public static void addAudioDownloadList(List<DownloadAudioInfo> choosedAudioInfos, Context context) {
        // A null or empty batch returns before any listener is called, so Start and End only come
        // in pairs for real batches.
        if (choosedAudioInfos == null || choosedAudioInfos.size() == 0) {
            return;
        }

        if (onAddAudioDataListeners.size() > 0) {
            for (OnAddAudioDataListener c : onAddAudioDataListeners) {
                c.onAddAudioListStart();
            }
        }
        for (int i = 0; i < choosedAudioInfos.size(); i++) {
            // Defaults and status 100 are applied only to audio items with a non-empty audioUrl.
            // Items without one are still queued and written to Realm with their fields unchanged.
            if (!TextUtils.isEmpty(choosedAudioInfos.get(i).realmGet$audioUrl())) {
                // Any null or empty level name is filled from the value saved in preferences, and
                // a level name already set is kept.
                if (TextUtils.isEmpty(choosedAudioInfos.get(i).realmGet$levelName1())) {
                    choosedAudioInfos.get(i).realmSet$levelName1(SharedpreferencesUtil.getLevelName1(context));
                }
                if (TextUtils.isEmpty(choosedAudioInfos.get(i).realmGet$levelName2())) {
                    choosedAudioInfos.get(i).realmSet$levelName2(SharedpreferencesUtil.getLevelName2(context));
                }
                if (TextUtils.isEmpty(choosedAudioInfos.get(i).realmGet$levelName3())) {
                    choosedAudioInfos.get(i).realmSet$levelName3(SharedpreferencesUtil.getLevelName3(context));
                }
                if (TextUtils.isEmpty(choosedAudioInfos.get(i).realmGet$levelName4())) {
                    choosedAudioInfos.get(i).realmSet$levelName4(SharedpreferencesUtil.getLevelName4(context));
                }
                // 100: waiting
                choosedAudioInfos.get(i).realmSet$status(100);
            }
        }
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            // The items are queued before the transaction begins and hold the caller's own
            // objects. If Realm fails after this point they stay in the queue, because the catch
            // block only closes Realm.
            downloadingAudioInfos.addAll(choosedAudioInfos);
            realm.beginTransaction();
            // The whole batch is written in one transaction, and commitTransaction is reached only
            // if everything before it succeeded.
            realm.insertOrUpdate(choosedAudioInfos);
            realm.commitTransaction();
            realm.close();
        } catch (Throwable e) {
            // On any throwable, this cancels an open transaction so nothing of the batch is
            // committed, then closes Realm. The error is swallowed and the method goes on to sort
            // and notify. If getDefaultInstance itself threw, realm is null and nothing was
            // queued.
            closeRealmAfterError(realm);
        }
        // Sorting is skipped for fewer than two items, since such a list is already in order.
        if (downloadingAudioInfos != null && downloadingAudioInfos.size() > 1) {
            // Sorted by the natural order of id, with null ids first; any other comparison that
            // throws counts as equal, and Collections.sort keeps equal items in their added order.
            Collections.sort(downloadingAudioInfos, new Comparator<DownloadAudioInfo>() {
                @Override
                public int compare(DownloadAudioInfo o1, DownloadAudioInfo o2) {
                    int number = 0;
                    if (o1.realmGet$id() == null || o2.realmGet$id() == null) {
                        return o1.realmGet$id() == null ? (o2.realmGet$id() == null ? 0 : -1) : 1;
                    }
                    try {
                        number = o1.realmGet$id().compareTo(o2.realmGet$id());

                    } catch (Exception e) {

                    }
                    return number;
                }

            });
        }
        // End is sent even when the Realm write failed, so listeners cannot tell a stored batch
        // from one that was not stored.
        if (onAddAudioDataListeners.size() > 0) {
            for (OnAddAudioDataListener c : onAddAudioDataListeners) {
                c.onAddAudioListEnd();
            }
        }
    }

    /**
     * 添加下载视频
     */
    public static void addVideoDownloadList(List<DownloadVideoInfo> choosedVideoInfos, Context context) {
        if (choosedVideoInfos == null || choosedVideoInfos.size() == 0) {
            return;
        }
        if (onAddVideoDataListeners.size() > 0) {
            for (OnAddVideoDataListener c : onAddVideoDataListeners) {
                c.onAddVideoListStart();
            }
        }
        // Unlike audio, every video item gets the level-name defaults and status 100, with no URL
        // check.
        for (int i = 0; i < choosedVideoInfos.size(); i++) {
            if (TextUtils.isEmpty(choosedVideoInfos.get(i).realmGet$levelName1())) {
                choosedVideoInfos.get(i).realmSet$levelName1(SharedpreferencesUtil.getLevelName1(context));
            }
            if (TextUtils.isEmpty(choosedVideoInfos.get(i).realmGet$levelName2())) {
                choosedVideoInfos.get(i).realmSet$levelName2(SharedpreferencesUtil.getLevelName2(context));
            }
            if (TextUtils.isEmpty(choosedVideoInfos.get(i).realmGet$levelName3())) {
                choosedVideoInfos.get(i).realmSet$levelName3(SharedpreferencesUtil.getLevelName3(context));
            }
            if (TextUtils.isEmpty(choosedVideoInfos.get(i).realmGet$levelName4())) {
                choosedVideoInfos.get(i).realmSet$levelName4(SharedpreferencesUtil.getLevelName4(context));
            }

            choosedVideoInfos.get(i).realmSet$status(100);

        }

        // Same queue-then-store order as for audio: items stay queued even if this transaction
        // fails.
        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            downloadingVideoInfos.addAll(choosedVideoInfos);
            realm.beginTransaction();
            realm.insertOrUpdate(choosedVideoInfos);
            realm.commitTransaction();
            realm.close();
        } catch (Throwable e) {
            closeRealmAfterError(realm);
        }
        if (downloadingVideoInfos != null && downloadingVideoInfos.size() > 1) {
            // Same ordering as for audio: null ids come first, then ids in their natural order.
            Collections.sort(downloadingVideoInfos, new Comparator<DownloadVideoInfo>() {
                @Override
                public int compare(DownloadVideoInfo o1, DownloadVideoInfo o2) {
                    int number = 0;
                    if (o1.realmGet$id() == null || o2.realmGet$id() == null) {
                        return o1.realmGet$id() == null ? (o2.realmGet$id() == null ? 0 : -1) : 1;
                    }
                    try {
                        number = o1.realmGet$id().compareTo(o2.realmGet$id());

                    } catch (Exception e) {

                    }
                    return number;
                }

            });
        }
        // Listeners are notified after sorting, whether or not the Realm write succeeded.
        if (onAddVideoDataListeners.size() > 0) {
            for (OnAddVideoDataListener c : onAddVideoDataListeners) {
                c.onAddVideoListEnd();
            }
        }
    }

    /**
     * 添加下载讲义
     */
    public static void addJiangyiDownloadList(List<DownloadJiangyiInfo> choosedJiangyiInfos, Context context) {
        if (choosedJiangyiInfos == null || choosedJiangyiInfos.size() == 0) {
            return;
        }
        if (onAddJiangyiDataListeners.size() > 0) {
            for (OnAddJiangyiDataListener c : onAddJiangyiDataListeners) {
                c.onAddJiangyiListStart();
            }
        }
        // Every Jiangyi item is treated like a video item: missing level names are filled and the
        // status is set to 100, with no URL check.
        for (int i = 0; i < choosedJiangyiInfos.size(); i++) {
            if (TextUtils.isEmpty(choosedJiangyiInfos.get(i).realmGet$levelName1())) {
                choosedJiangyiInfos.get(i).realmSet$levelName1(SharedpreferencesUtil.getLevelName1(context));
            }
            if (TextUtils.isEmpty(choosedJiangyiInfos.get(i).realmGet$levelName2())) {
                choosedJiangyiInfos.get(i).realmSet$levelName2(SharedpreferencesUtil.getLevelName2(context));
            }
            if (TextUtils.isEmpty(choosedJiangyiInfos.get(i).realmGet$levelName3())) {
                choosedJiangyiInfos.get(i).realmSet$levelName3(SharedpreferencesUtil.getLevelName3(context));
            }
            if (TextUtils.isEmpty(choosedJiangyiInfos.get(i).realmGet$levelName4())) {
                choosedJiangyiInfos.get(i).realmSet$levelName4(SharedpreferencesUtil.getLevelName4(context));
            }

            choosedJiangyiInfos.get(i).realmSet$status(100);

        }

        Realm realm = null;
        try {
            realm = Realm.getDefaultInstance();
            downloadingJiangyiInfos.addAll(choosedJiangyiInfos);
            realm.beginTransaction();
            realm.insertOrUpdate(choosedJiangyiInfos);
            realm.commitTransaction();
            realm.close();
        } catch (Throwable e) {
            closeRealmAfterError(realm);
        }

        // Same null-first ordering by id as for the other two queues.
        if (downloadingJiangyiInfos != null && downloadingJiangyiInfos.size() > 1) {
            Collections.sort(downloadingJiangyiInfos, new Comparator<DownloadJiangyiInfo>() {
                @Override
                public int compare(DownloadJiangyiInfo o1, DownloadJiangyiInfo o2) {
                    int number = 0;
                    if (o1.realmGet$id() == null || o2.realmGet$id() == null) {
                        return o1.realmGet$id() == null ? (o2.realmGet$id() == null ? 0 : -1) : 1;
                    }
                    try {
                        number = o1.realmGet$id().compareTo(o2.realmGet$id());

                    } catch (Exception e) {

                    }
                    return number;
                }

            });
        }
        if (onAddJiangyiDataListeners.size() > 0) {
            for (OnAddJiangyiDataListener c : onAddJiangyiDataListeners) {
                c.onAddJiangyiListEnd();
            }
        }
    }

    /**
     * Runs the transaction as Realm's executeTransactionAsync does, on a Realm of its own that is
     * closed once the transaction has ended, before onSuccess or onError (either may be null) runs.
     */
    public static void executeAndClose(Realm.Transaction transaction, final Realm.Transaction.OnSuccess onSuccess,
                                       final Realm.Transaction.OnError onError) {
        // This Realm opens on the calling thread and must stay open until a callback arrives,
        // which is why it is closed inside each callback. Realm delivers these callbacks on the
        // calling thread, so that thread needs a Looper.
        final Realm realm = Realm.getDefaultInstance();
        realm.executeTransactionAsync(transaction, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Closing happens first, so the caller's callback runs after this instance is
                // already closed.
                realm.close();
                if (onSuccess != null) {
                    onSuccess.onSuccess();
                }
            }
        }, new Realm.Transaction.OnError() {
            @Override
            public void onError(Throwable error) {
                realm.close();
                if (onError != null) {
                    onError.onError(error);
                }
            }
        });
    }

    /**
     * Rolls back a half-written batch by cancelling any open transaction, then closes Realm.
     * Anything thrown by these calls is ignored so the add method can continue.
     */
    private static void closeRealmAfterError(Realm realm) {
        try {
            if (realm != null && !realm.isClosed()) {
                if (realm.isInTransaction()) {
                    realm.cancelTransaction();
                }
                realm.close();
            }
        } catch (Throwable ignored) {
        }
    }

    public static void setAllAudioInfoPaused() {
        // Sets every queued audio item to 300 (paused) in memory only; nothing is written to Realm
        // here. The size is read once under the class lock.
        synchronized (DownloadDataManager.class) {
            int size = downloadingAudioInfos.size();
            for (int i = 0; i < size; i++) {
                // 300: paused
                downloadingAudioInfos.get(i).realmSet$status(300);
            }
        }
    }

    /**
     * Puts every queued audio item back to 100 (waiting), in memory only.
     */
    public static void setAllAudioInfoWait() {
        synchronized (DownloadDataManager.class) {
            int size = downloadingAudioInfos.size();
            for (int i = 0; i < size; i++) {
                downloadingAudioInfos.get(i).realmSet$status(100);
            }
        }
    }

    /**
     * Video counterpart of setAllAudioInfoPaused: every queued item goes to 300, in memory only.
     */
    public static void setAllVideoInfoPaused() {
        synchronized (DownloadDataManager.class) {
            int size = downloadingVideoInfos.size();
            for (int i = 0; i < size; i++) {
                downloadingVideoInfos.get(i).realmSet$status(300);
            }
        }
    }

    /**
     * Returns every queued video item to 100, in memory only.
     */
    public static void setAllVideoInfoWait() {
        synchronized (DownloadDataManager.class) {
            int size = downloadingVideoInfos.size();
            for (int i = 0; i < size; i++) {
                downloadingVideoInfos.get(i).realmSet$status(100);
            }
        }
    }

    /**
     * Jiangyi counterpart: every queued item goes to 300, in memory only.
     */
    public static void setAllJiangyiInfoPaused() {
        synchronized (DownloadDataManager.class) {
            int size = downloadingJiangyiInfos.size();
            for (int i = 0; i < size; i++) {
                downloadingJiangyiInfos.get(i).realmSet$status(300);
            }
        }
    }

    /**
     * Returns every queued Jiangyi item to 100, in memory only.
     */
    public static void setAllJiangyiInfoWait() {
        synchronized (DownloadDataManager.class) {
            int size = downloadingJiangyiInfos.size();
            for (int i = 0; i < size; i++) {
                downloadingJiangyiInfos.get(i).realmSet$status(100);
            }
        }
    }

    //音频
    public interface OnAddAudioDataListener {
        /**
         * Called once per non-empty batch, before any of its items is changed.
         */
        void onAddAudioListStart();

        /**
         * Called after the batch is queued and sorted, whether or not it was stored in Realm.
         */
        void onAddAudioListEnd();
    }

    //视频
    public interface OnAddVideoDataListener {
        void onAddVideoListStart();

        void onAddVideoListEnd();
    }

    //讲义
    public interface OnAddJiangyiDataListener {
        void onAddJiangyiListStart();

        void onAddJiangyiListEnd();
    }

    /**
     * A null listener is ignored; adding the same listener again registers it a second time.
     */
    public static void addOnAddAudioDataListeners(OnAddAudioDataListener listener) {
        if (listener != null) {
            onAddAudioDataListeners.add(listener);
        }
    }

    public static void addOnAddVideoDataListeners(OnAddVideoDataListener listener) {
        if (listener != null) {
            onAddVideoDataListeners.add(listener);
        }
    }

    public static void addOnAddJiangyiDataListeners(OnAddJiangyiDataListener listener) {
        if (onAddJiangyiDataListeners != null && listener != null) {
            onAddJiangyiDataListeners.add(listener);
        }
    }

    /**
     * Removes only the first equal entry and does nothing if the listener is absent, so a listener
     * added twice needs two removals.
     */
    public static void removeOnAddAudioDataListeners(OnAddAudioDataListener listener) {
        onAddAudioDataListeners.remove(listener);
    }

    public static void removeOnAddVideoDataListeners(OnAddVideoDataListener listener) {
        onAddVideoDataListeners.remove(listener);
    }

    public static void removeOnAddJiangyiDataListeners(OnAddJiangyiDataListener listener) {
        onAddJiangyiDataListeners.remove(listener);
    }
}
