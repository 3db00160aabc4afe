/*
 * Lists downloaded audio grouped by four-part category names read from Realm, and plays the chosen
 * category's audio through MyAudioPlayService. initData fills a two-column grid of categories.
 * Tapping one calls initRealmResultAndIdAndTitilesByItem, which loads that category's audio into
 * currentAudioDatas, the same list the ListView adapter holds, and binds or restarts the service
 * with it. The service reports start, stop and progress back through the listener methods, which
 * update the index, seek bar, texts and spinning cover image on the main thread. Positions,
 * per-category last-played titles and study-history records go to Realm when leaving a list and,
 * on finishing, in onStop, after which Realm is closed and the service unbound.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryAudioBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.ClassBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownloadingAudioActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.MyAudioPlayService;
import com.umeng.analytics.MobclickAgent;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;

/**
 * Implements the service's three listener interfaces, whose callbacks arrive only after
 * onServiceConnected registers this activity, and ICommonResult for the course-list request sent
 * from onCreate.
 */
public class DownloadedAudioActivity extends BaseActivity implements View.OnClickListener, MyAudioPlayService.StartListener, MyAudioPlayService.StopListener, MyAudioPlayService.ProgressChangedListener, HttpUtils.ICommonResult {
    /**
     * Static handle to the most recently created instance. MyAdapter casts it back to this class
     * to reach the category list and current selection. onDestroy clears it only while it still
     * points to the instance being destroyed.
     */
    public static Context context;
    /**
     * 当栏目选择的不是上次学习栏目，即不同栏目时，则定义为true来区别
     */
    public boolean isSelectTheOtherClass = false;
    /**
     * Position in currentAudioDatas of the audio being played or highlighted. It is set by list
     * taps, prev/next and service start callbacks, and can become -1 when a title lookup finds
     * nothing.
     */
    public int currentPlayAudioIndex = 0;
    /**
     * Local-broadcast action that StopPlayBroadcastService listens for; sending it through
     * LocalBroadcastManager pauses playback if something is playing.
     */
    public static String TO_STOP_PLAY_IF_ISPLAYING = "to_stop_media_play_if_isplaying";
    private View back_iv;
    private View back_tv;
    private TextView tollbar_title;
    private RecyclerView mRecyclerView;
    private TextView play_audio_title;
    private ImageView pre_audio;
    private ImageView start_pause;
    private ImageView next_audio;
    private SeekBar seekBar;
    private TextView cur_progress_tv;
    private TextView total_progress_tv;
    private ImageView audio_pic;
    private View view;
    private TextView is_todel;
    private AutoLinearLayout del_choose_bottom_layout;
    private AutoLinearLayout del_choose_top_layout;
    private Button cancel_del;
    private Button del_choose;
    private CheckBox is_chooseall_todel;
    private TextView choose_other;
    private DownloadAudioAdapter downloadAudioAdapter;
    private MyAdapter mAdapter;
    private TextView audio_speed_tv;
    private ImageView audio_sub_speed;
    private ImageView audio_add_speed;
    private View audio_rel;
    private ImageView cur_play_loc;
    private ListView audio_list_view;
    private AutoRelativeLayout audio_list_view_rl;
    /**
     * Latest playback position reported through onProgressChangedListener; saved as the audio's
     * progress and as the history study process.
     */
    private int curPosition = 0;
    /**
     * Combined category name (levelName) of the category that is open or restored. It is used to
     * find that category's DownloadVALevelName entry and is stored in history records.
     */
    private String curSelectItem = "";
    /**
     * The four level names of the open category. initRealmResultAndIdAndTitilesByItem filters
     * audio records on all four, querying an empty or null value as an empty string.
     */
    private String curSelectLevelName1 = "";
    private String curSelectLevelName2 = "";
    private String curSelectLevelName3 = "";
    private String curSelectLevelName4 = "";
    /**
     * Total length of the current audio as passed to onStartListener. It is the divisor for the
     * study percent, so it is 0 until the first start callback.
     */
    private int curTotalDuration = 0;
    /**
     * Audio list of the open category. DownloadAudioAdapter holds this same list instance, so it
     * is cleared and refilled in place, and every change needs notifyDataSetChanged.
     */
    private List<DownloadAudioInfo> currentAudioDatas = new ArrayList<>();
    private String currentPlayAudioTitle = "";
    /**
     * Last rotation angle of the cover image, updated on every animation frame so a restarted
     * animation continues from where the previous one stopped.
     */
    private float currentValue = 0.0f;
    /**
     * Cloned category records, kept in the same order as downloadedAudioLTitles so that position i
     * in both lists describes the same grid cell.
     */
    private List<DownloadVALevelName> downloadVALevelNames = new ArrayList<>();
    private List<String> downloadedAudioLTitles = new ArrayList<>();
    private boolean isPhoneInAndStopPlay = false;
    /**
     * Binder of the playback service. It is set in onServiceConnected and nulled on disconnect or
     * after the final save, and every call through it is guarded by a null check.
     */
    private MyAudioPlayService.MyBinder myBinder = null;
    private ObjectAnimator objAnim = null;
    /**
     * Opened in onCreate and used for every async transaction; closed and nulled only in
     * releaseAfterFinalSave.
     */
    private Realm realm = null;
    private RestartBroadcastReceiver restartBroadcastReceiver = null;
    /**
     * Playback speed restored from preferences in initData and changed in 0.1 steps within the
     * limits checked in onClick.
     */
    private float speed = 1.0f;
    private StopPlayBroadcastService stopPlayBroadcastService = null;
    /**
     * Ids of the user's current courses, read from preferences in onCreate. initData compares
     * downloaded categories' course ids against this set to set isHaveGuoqiYinpin.
     */
    private HashSet<String> courseIds = null;
    View data_null_ar;
    /**
     * Binding starts when initRealmResultAndIdAndTitilesByItem loads a category list while no
     * binder is held; the connection then registers listeners and starts the service with that
     * list.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MyAudioPlayService.MyBinder) service;
            if (null != myBinder) {
                // Registering as start, stop and progress listener routes the service's events
                // into onStartListener, onStopListener and onProgressChangedListener.
                myBinder.addOnStartListener(DownloadedAudioActivity.this);
                myBinder.addOnStopListener(DownloadedAudioActivity.this);
                myBinder.addOnProgressChangedListener(DownloadedAudioActivity.this);
                // Starts the service with the loaded list, passed as the listdata extra, when the
                // binder asks for a start and the list has items, or whenever nothing is playing.
                if ((myBinder.isNeedStartService() && currentAudioDatas.size() > 0) || !myBinder.isPlaying()) {
                    Intent startIntent = new Intent(DownloadedAudioActivity.this, MyAudioPlayService.class);
                    startIntent.putParcelableArrayListExtra("listdata", (ArrayList<? extends Parcelable>) currentAudioDatas);
                    // On Android O and later startForegroundService is used, which obliges the
                    // started service to call startForeground soon after it starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(startIntent);
                    } else {
                        startService(startIntent);
                    }
                }
                // When a track is playing or pending, the total time is shown at once rather than
                // waiting for the next start callback. The icon set here is ic_play;
                // onStartListener later switches it to ic_pause.
                if (myBinder.isPlaying() || myBinder.isNeedStartService()) {
                    total_progress_tv.setText(CommonUtils.formatDuration(myBinder.getCurAudioTotalTime()));
                    start_pause.setImageResource(R.drawable.ic_play);
                }
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Removes the listeners so the old binder no longer calls into this activity.
            if (null != myBinder) {
                myBinder.removeOnStartListener(DownloadedAudioActivity.this);
                myBinder.removeOnStopListener(DownloadedAudioActivity.this);
                myBinder.removeOnProgressChangedListener(DownloadedAudioActivity.this);
            }
            myBinder = null;
        }
    };
    /**
     * 音频顺序列表是否有已过期的
     */
    private boolean isHaveGuoqiYinpin = false;
    /**
     * Created in initData's success callback, once, and only when audio from an expired course was
     * detected; dropped in onStop when finishing.
     */
    private SuperDialog.Builder builder = null;
    /**
     * Request mark unique to this instance, made from the class name plus creation time, so
     * getCoomonResult handles only replies to the request this instance sent.
     */
    private final String TAG = this.getClass().getCanonicalName() + System.currentTimeMillis();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "play_audio");
        setContentView(R.layout.activity_downloaded_audio);
        CommonUtils.setStatusBarFontIconDark(true, DownloadedAudioActivity.this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Read before initData, whose background query compares category course ids against this
        // set.
        courseIds = (HashSet<String>) SharedpreferencesUtil.getCourseIds(DownloadedAudioActivity.this);
        // Must be open before initData, which starts its first async transaction immediately.
        realm = Realm.getDefaultInstance();
        context = this;
        // initData runs before initView even though its success callback touches views. The
        // callback is delivered on the main thread after onCreate returns, by which time initView
        // has assigned every view field.
        initData();
        initView();
        // 停止播放的广播监听
        stopPlayBroadcastService = new StopPlayBroadcastService();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(TO_STOP_PLAY_IF_ISPLAYING);
        // Registered with LocalBroadcastManager, so only broadcasts sent through that manager
        // inside the app reach it; unregistered in onStop when finishing.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(stopPlayBroadcastService, intentFilter);

        // 来电接听监听服务
        restartBroadcastReceiver = new RestartBroadcastReceiver();
        IntentFilter filter1 = new IntentFilter();
        filter1.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
        // System-wide registration for phone state changes, paired with unregisterReceiver in
        // onDestroy.
        registerReceiver(restartBroadcastReceiver, filter1);

        // The course list is requested at most once while
        // DownloadDataManager.isCourseIdsGetInThisTime stays true, and only when a password is
        // stored. The flag is set before the request goes out, so a later instance does not send
        // it again even if this one fails.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(DownloadedAudioActivity.this)) && !DownloadDataManager.isCourseIdsGetInThisTime) {
            DownloadDataManager.isCourseIdsGetInThisTime = true;
            // Registers this activity as the HTTP result receiver before the request, so the reply
            // reaches getCoomonResult.
            HttpUtils.setICommonResult(this);
            HttpUtils.mycourse_list_all(TAG, SharedpreferencesUtil.getUserName(DownloadedAudioActivity.this));
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The final save runs only when the activity is finishing, not when it merely goes to the
        // background, so leaving the screen hidden keeps the binder and Realm open.
        if (isFinishing()) {
            if (null != builder) {
                builder=null;
            }
            // Position and index are copied into finals because the transaction body runs later on
            // a background thread, while service callbacks may still change the fields.
            final int savedPosition = curPosition;
            final int index = currentPlayAudioIndex;
            if (null != stopPlayBroadcastService) {
                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(stopPlayBroadcastService);
            }
            // 缓存栏目-上次学习标题的缓存
            if (!TextUtils.isEmpty(curSelectItem) && null != downloadVALevelNames && downloadVALevelNames.size() > 0) {
                // Stores the title being played as the open category's last-played title in
                // memory; the transaction below then writes all categories.
                downloadVALevelNames.get(getHistoryTitleIndexByItem(curSelectItem)).realmSet$audioPlayHistoryTitle(currentPlayAudioTitle);
            }
            // releaseAfterFinalSave runs on both success and error, so Realm is closed and the service
            // unbound whatever the write's outcome.
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(downloadVALevelNames);
                    // Only a valid index gets its progress and a history record written; with an
                    // empty list, only the categories are saved.
                    if (index < currentAudioDatas.size() && null != currentAudioDatas && index < currentAudioDatas.size() && index >= 0) {
                        // Progress is set on the unmanaged clone, and insertOrUpdate copies that
                        // object into Realm.
                        currentAudioDatas.get(index).realmSet$progress(savedPosition);
                        realm.insertOrUpdate(currentAudioDatas.get(index));

                        DownloadAudioInfo downloadAudioInfo = currentAudioDatas.get(index);
                        HistoryAudioBean historyAudioBean = new HistoryAudioBean();
                        historyAudioBean.realmSet$audioId(downloadAudioInfo.realmGet$audioId());
                        historyAudioBean.realmSet$title(downloadAudioInfo.realmGet$title());
                        historyAudioBean.realmSet$levelName(curSelectItem);
                        historyAudioBean.realmSet$studyProcess(curPosition);
                        // Study percent, worked example: position 45000 of 120000 gives a ratio of
                        // 0.375, so 37.5. That prints as 37.5, splits into 37 and 5, and is saved
                        // as 37.5%.
                        float ratio = (float) curPosition / curTotalDuration;
                        float percent = ratio * 100;
                        String percentStr = String.valueOf(percent);
                        String studyPercent = "0";
                        try {
                            // The text is truncated, not rounded, to at most two decimals. For
                            // example, 1 of 3 prints as 33.333332 and becomes 33.33, and 66.666664
                            // becomes 66.66.
                            if (percentStr.contains(".")) {
                                String[] strs = percentStr.split("[.]");
                                if (strs.length > 1) {
                                    if (strs[1].length() > 1) {
                                        percentStr = strs[0] + "." + strs[1].substring(0, 2);
                                    } else if (strs[1].length() > 0) {
                                        percentStr = strs[0] + "." + strs[1].substring(0, 1);
                                    } else {
                                        percentStr = strs[0] + ".00";
                                    }
                                }
                            }
                            // The ternary promotes 100 to float, so any value of 100 or more is
                            // saved as 100.0. A zero duration with a nonzero position gives
                            // Infinity, which has no dot and also ends as 100.0. For 0 of 0 the
                            // result is NaN, which keeps the default 0.
                            float finalPercent = Float.parseFloat(percentStr);
                            String finalPercentStr = "" + (finalPercent >= 100.0f ? 100 : finalPercent);
                            if (!Float.isNaN(Float.parseFloat(finalPercentStr))) {
                                studyPercent = finalPercentStr;
                            }
                        } catch (Exception e) {
                            // Very small percents print in exponent form, such as 1.0E-4. The
                            // truncated text 1.0E fails to parse, so studyPercent stays 0.
                            e.printStackTrace();
                        }
                        historyAudioBean.realmSet$studyPercent(studyPercent + "%");
                        historyAudioBean.realmSet$studyTime(new Date());
                        realm.insertOrUpdate(historyAudioBean);
                    }
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    releaseAfterFinalSave();
                }
            }, new Realm.Transaction.OnError() {
                @Override
                public void onError(Throwable error) {
                    releaseAfterFinalSave();
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        // Cancels the infinite rotation before the activity's views go away.
        stopAnimation();
        if (null != restartBroadcastReceiver) {
            // Pairs with registerReceiver in onCreate; the local receiver was already unregistered
            // in onStop.
            unregisterReceiver(restartBroadcastReceiver);
        }
        // Clears the static handle only if it still refers to this instance, so a newer instance
        // created meanwhile keeps its own reference.
        if (context == this) {
            context = null;
        }
        super.onDestroy();
    }

    /**
     * Called on the main thread from the final transaction's success and error callbacks. Nulling
     * the adapter and realm fields makes later null-checked code skip its work.
     */
    private void releaseAfterFinalSave() {
        // 重新加载
        if (null != downloadAudioAdapter) {
            downloadAudioAdapter.notifyDataSetChanged();
            downloadAudioAdapter = null;
        }
        if (null != realm) {
            realm.close();
            realm = null;
        }
        if (null != myBinder) {
            // resetAndClear is called while the binder is still connected, before unbinding.
            myBinder.resetAndClear();
            try {
                // unbindService throws IllegalArgumentException when the connection is not bound,
                // and the empty catch absorbs that.
                unbindService(conn);
            } catch (Exception ignored) {

            }
            myBinder = null;
        }
    }

    /**
     * Reloads categories from scratch. The shared lists are cleared and the adapter notified
     * first, so no rows from an earlier load stay visible while the query runs.
     */
    public void initData() {
        // Speed is read here, before initView writes it into audio_speed_tv.
        speed = SharedpreferencesUtil.getSpeed(this, "audiospeed");
        if (null != downloadVALevelNames) {
            downloadVALevelNames.clear();
        }
        if (null != currentAudioDatas) {
            currentAudioDatas.clear();
        }
        if (null != downloadedAudioLTitles) {
            downloadedAudioLTitles.clear();
        }
        if (null != downloadAudioAdapter) {
            downloadAudioAdapter.notifyDataSetChanged();
        }
        //load realm datas
        final List<String> list = new ArrayList<>();
        final List<DownloadVALevelName> list2 = new ArrayList<>();
        // The body runs on a Realm background thread. Results reach the UI only through list and
        // list2, which onSuccess copies into the fields on the main thread.
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<DownloadVALevelName> downloadVALevelNames2 = realm.where(DownloadVALevelName.class).findAll();
                try {
                    for (int i = 0; i < downloadVALevelNames2.size(); i++) {
                        // A category counts only when at least one audio record has status 400 and
                        // exactly its four level names. Categories without such audio are left out
                        // of both lists.
                        RealmResults<DownloadAudioInfo> downloadAudioInfos = realm.where(DownloadAudioInfo.class).equalTo("status", 400).equalTo("levelName1", downloadVALevelNames2.get(i).realmGet$levelName1()).equalTo("levelName2", downloadVALevelNames2.get(i).realmGet$levelName2()).equalTo("levelName3", downloadVALevelNames2.get(i).realmGet$levelName3()).equalTo("levelName4", downloadVALevelNames2.get(i).realmGet$levelName4()).findAll();
                        if (null != downloadAudioInfos && downloadAudioInfos.size() > 0) {
                            // After one expired course is found, the check is skipped for later
                            // categories. Only the first status-400 audio with a non-empty course
                            // id in the category is compared with courseIds.
                            if (!isHaveGuoqiYinpin) {
                                RealmResults<DownloadAudioInfo> downloadAudioInfos2 = realm.where(DownloadAudioInfo.class).equalTo("status", 400).isNotEmpty("courseId").equalTo("levelName1", downloadVALevelNames2.get(i).realmGet$levelName1()).equalTo("levelName2", downloadVALevelNames2.get(i).realmGet$levelName2()).equalTo("levelName3", downloadVALevelNames2.get(i).realmGet$levelName3()).equalTo("levelName4", downloadVALevelNames2.get(i).realmGet$levelName4()).findAll();
                                if (null != downloadAudioInfos2 && downloadAudioInfos2.size() > 0) {
                                    if (!courseIds.contains(downloadAudioInfos2.get(0).realmGet$courseId())) {
                                        isHaveGuoqiYinpin = true;
                                    }
                                }
                            }
                            list.add(downloadVALevelNames2.get(i).realmGet$levelName());
                            // Clones are kept rather than live results, because Realm objects from
                            // this background instance cannot be used on the main thread.
                            list2.add(downloadVALevelNames2.get(i).clone());
                        }
                    }
                } catch (Exception e) {
                    // A failure ends the loop early, and the categories collected so far are still
                    // shown.
                    e.printStackTrace();
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        downloadedAudioLTitles.add(list.get(i));
                    }
                }
                // With no categories the grid is hidden and the empty placeholder is shown.
                if (null == list || list.size() == 0) {
                    mRecyclerView.setVisibility(View.GONE);
                    data_null_ar.setVisibility(View.VISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    data_null_ar.setVisibility(View.GONE);
                }
                if (list2.size() > 0) {
                    for (int i = 0; i < list2.size(); i++) {
                        downloadVALevelNames.add(list2.get(i));
                    }
                }
                if (null != mAdapter) {
                    mAdapter.notifyDataSetChanged();
                }
                // 获取测栏目的上次学习音频，设置播放列表的默认栏目
                try {
                    // Reopens the category saved by a previous grid tap. Its level names and
                    // last-played title are restored, and its audio list is loaded without
                    // recomputing the index or highlighting a row.
                    String curlevelname = SharedpreferencesUtil.getAudioHistoryTitle(context);
                    int index = -1;
                    for (int i = 0; i < downloadVALevelNames.size(); i++) {
                        if (curlevelname.equals(downloadVALevelNames.get(i).realmGet$levelName())) {
                            index = i;
                            break;
                        }
                    }
                    // Nothing is restored when no category was saved or the saved one no longer
                    // has downloaded audio.
                    if (!(TextUtils.isEmpty(curlevelname) || index == -1)) {
                        currentPlayAudioTitle = downloadVALevelNames.get(index).realmGet$audioPlayHistoryTitle();
                        curSelectItem = downloadVALevelNames.get(index).realmGet$levelName();

                        curSelectLevelName1 = downloadVALevelNames.get(index).realmGet$levelName1();
                        curSelectLevelName2 = downloadVALevelNames.get(index).realmGet$levelName2();
                        curSelectLevelName3 = downloadVALevelNames.get(index).realmGet$levelName3();
                        curSelectLevelName4 = downloadVALevelNames.get(index).realmGet$levelName4();
                        initRealmResultAndIdAndTitilesByItem(false);
                    }
                } catch (Exception ignored) {

                }
                if (isHaveGuoqiYinpin) {
                    if (null == builder) {
                        builder = new SuperDialog.Builder(DownloadedAudioActivity.this)
                                .setMessage("您有已过期课程,其音频无法显示，是否联系客服对课程进行续费?")
                                .setNegativeButton("取消", null)
                                .setPositiveButton("联系客服", new SuperDialog.OnClickPositiveListener() {
                                    @Override
                                    public void onClick(View v) {
                                        CommonUtils.callPhoneNumber(DownloadedAudioActivity.this, getResources().getString(R.string.consult_number));
                                    }
                                });
                    }
                }
            }
        });
    }

    /**
     * Looks up all views, attaches listeners and starts in grid mode; the audio list and its top
     * bar stay hidden until a category is tapped.
     */
    public void initView() {
        data_null_ar = findViewById(R.id.data_null_ar);
        audio_rel = findViewById(R.id.audio_rel);
        view = findViewById(R.id.todownload_al);
        cur_play_loc = findViewById(R.id.cur_play_loc);
        audio_list_view_rl = findViewById(R.id.audio_list_view_rl);
        audio_speed_tv = findViewById(R.id.audio_speed_tv);
        // Rounds to two decimals for display. A float speed of 1.3000001 becomes 130 / 100.0,
        // shown as 1.3.
        audio_speed_tv.setText("" + Math.round(speed * 100) / 100.0f);
        audio_add_speed = findViewById(R.id.audio_add_speed);
        audio_sub_speed = findViewById(R.id.audio_sub_speed);
        del_choose_bottom_layout = findViewById(R.id.del_choose_bottom_layout);
        del_choose_top_layout = findViewById(R.id.del_choose_top_layout);
        is_chooseall_todel = findViewById(R.id.is_chooseall_todel);
        choose_other = findViewById(R.id.choose_other);
        cur_progress_tv = findViewById(R.id.cur_progress_tv);
        total_progress_tv = findViewById(R.id.total_progress_tv);
        play_audio_title = findViewById(R.id.play_audio_title);
        audio_list_view = findViewById(R.id.audio_list_view);
        seekBar = findViewById(R.id.seekBar);
        audio_pic = findViewById(R.id.audio_pic);
        pre_audio = findViewById(R.id.pre_audio);
        start_pause = findViewById(R.id.start_pause);
        next_audio = findViewById(R.id.next_audio);

        tollbar_title = findViewById(R.id.tollbar_title);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        is_todel = findViewById(R.id.is_todel);
        cancel_del = findViewById(R.id.cancel_del);
        del_choose = findViewById(R.id.del_choose);
        mRecyclerView = findViewById(R.id.rv_list);


        initListener();
        del_choose_top_layout.setVisibility(View.GONE);
        audio_list_view_rl.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Attaches onClick to every control and creates the list adapter. It must run after all view
     * lookups, which initView does by calling it after them.
     */
    private void initListener() {
        view.setOnClickListener(this);
        audio_rel.setOnClickListener(this);
        audio_list_view.setDividerHeight(0);
        tollbar_title.setText("已下载音频");
        cur_play_loc.setOnClickListener(this);
        audio_add_speed.setOnClickListener(this);
        audio_sub_speed.setOnClickListener(this);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        is_todel.setOnClickListener(this);
        cancel_del.setOnClickListener(this);
        del_choose.setOnClickListener(this);
        choose_other.setOnClickListener(this);


        start_pause.setOnClickListener(this);
        pre_audio.setOnClickListener(this);
        next_audio.setOnClickListener(this);
        // The adapter receives currentAudioDatas itself, not a copy, so later in-place changes
        // show after notifyDataSetChanged.
        downloadAudioAdapter = new DownloadAudioAdapter(this, currentAudioDatas);
        audio_list_view.setAdapter(downloadAudioAdapter);
        audio_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The index and title are updated before asking the service to play or pause, so
                // later saves in onStop or backToChooseOther use the tapped audio.
                currentPlayAudioIndex = position;
                currentPlayAudioTitle = currentAudioDatas.get(position).realmGet$title();
                try {
                    if (null != myBinder) {
                        myBinder.playOrPause(currentPlayAudioIndex);
                    }
                } catch (Exception ignored) {

                }
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Progress updates stop while the thumb is dragged, so service ticks do not move
                // it under the finger.
                if (null != myBinder) {
                    myBinder.stopProHandler();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                try {
                    if (null != myBinder) {
                        // Seeks to the thumb's fraction of the bar, then resumes progress updates.
                        // For example, progress 25 of max 100 seeks to 0.25 of the track.
                        myBinder.setSeekTo(((double) seekBar.getProgress()) / seekBar.getMax());
                        myBinder.startProHandler();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        is_chooseall_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Select-all replaces the whole selection through the adapter.
                downloadAudioAdapter.chooseAll(isChecked);
            }
        });
        initRecyclerView();
    }

    /**
     * Any existing animator is cancelled first so two never drive the image together. The new one
     * rotates from currentValue - 360 to currentValue. Stopped at 90 degrees, it runs from -270 to
     * 90, which looks the same at the start, so the image does not jump.
     */
    public void startAnimation() {
        if (null != objAnim) {
            objAnim.cancel();
            objAnim=null;
        }
        objAnim = ObjectAnimator.ofFloat(audio_pic, "Rotation", currentValue - 360f, currentValue);
        objAnim.setDuration(3000);// 设置动画时间
        objAnim.setRepeatCount(ValueAnimator.INFINITE);// 设置动画重复次数
        objAnim.setInterpolator(new LinearInterpolator());
        objAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentValue = (float) animation.getAnimatedValue();
            }
        });
        objAnim.start();// 启动动画
    }

    /**
     * Cancels without nulling objAnim. updateProgressTextWithDuration checks isRunning and
     * restarts the rotation when progress arrives.
     */
    public void stopAnimation() {
        if (null != objAnim) {
            objAnim.cancel();
        }
        if (null != audio_pic) {
            audio_pic.clearAnimation();
        }
    }

    /**
     * Does nothing for an index outside currentAudioDatas, including -1. Otherwise it highlights
     * and scrolls to the row, shows the total time, records the row's title as the category's
     * last-played title and persists every category asynchronously.
     */
    public void setSelectAudioItem() {
        if (currentPlayAudioIndex >= 0 && currentPlayAudioIndex < currentAudioDatas.size()) {
            if (null != downloadAudioAdapter) {
                downloadAudioAdapter.setSelectIndex(currentPlayAudioIndex);
            }
            if (null != audio_list_view) {
                audio_list_view.smoothScrollToPosition(currentPlayAudioIndex);
            }
            if (null != total_progress_tv) {
                total_progress_tv.setText(CommonUtils.formatDuration(curTotalDuration));
            }
            currentPlayAudioTitle = currentAudioDatas.get(currentPlayAudioIndex).realmGet$title();
            // 缓存栏目-上次学习标题的缓存
            if (!TextUtils.isEmpty(curSelectItem) && null != downloadVALevelNames && downloadVALevelNames.size() > 0) {
                // Requires curSelectItem to name a loaded category, since the lookup result
                // indexes the list directly.
                downloadVALevelNames.get(getHistoryTitleIndexByItem(curSelectItem)).realmSet$audioPlayHistoryTitle(currentPlayAudioTitle);
            }
            // The null check skips the write after releaseAfterFinalSave has closed Realm.
            if (null != realm) {
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(downloadVALevelNames);
                    }
                });
            }
        }

    }

    /**
     * An index past the end is clamped to the last item. For an empty list it becomes -1, and the
     * guard below skips the update. This method only refreshes the title, total time and
     * highlight; it does not call the service.
     */
    public void startOrPausePlay() {
        if (null != currentAudioDatas && currentPlayAudioIndex >= currentAudioDatas.size()) {
            currentPlayAudioIndex = currentAudioDatas.size() - 1;
        }

        if (null != currentAudioDatas && currentAudioDatas.size() > currentPlayAudioIndex) {
            try {
                currentPlayAudioTitle = currentAudioDatas.get(currentPlayAudioIndex).realmGet$title();
                play_audio_title.setText(currentPlayAudioTitle);
                total_progress_tv.setText(CommonUtils.formatDuration(curTotalDuration));
                setSelectAudioItem();
            } catch (Exception ignored) {
            }
        }
    }


    /**
     * Two-column grid over downloadedAudioLTitles. The adapter is created on the first call and
     * reused afterwards.
     */
    public void initRecyclerView() {
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new MyAdapter(downloadedAudioLTitles, this);
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * Linear search by levelName. It returns the first match, or -1 when nothing matches or the
     * list is empty.
     */
    public int getHistoryTitleIndexByItem(String item) {
        int index = -1;
        if (null != downloadVALevelNames && downloadVALevelNames.size() > 0) {
            for (int i = 0; i < downloadVALevelNames.size(); i++) {
                if (downloadVALevelNames.get(i).realmGet$levelName().equals(item)) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * An empty or null title maps to 0, the first row. A non-empty title maps to the first audio
     * with that title, or -1 if none has it, so duplicate titles resolve to the earliest one.
     */
    public int getIndexByAudioTitle(String title) {
        int index = 0;
        if (!TextUtils.isEmpty(title)) {
            index = -1;
            if (null != currentAudioDatas && currentAudioDatas.size() > 0) {
                for (int i = 0, length = currentAudioDatas.size(); i < length; i++) {
                    // The size is rechecked on each step; if the list is shorter than the loop
                    // bound, the result becomes -1.
                    if (null != currentAudioDatas && currentAudioDatas.size() > i) {
                        if (title.equals(currentAudioDatas.get(i).realmGet$title())) {
                            index = i;
                            break;
                        }
                    } else {
                        index = -1;
                        break;
                    }
                }
            }
        }
        return index;
    }

    /**
     * Loads the open category's audio into currentAudioDatas and hands the list to the playback
     * service. The flag controls whether the index is recomputed from the title and the row
     * highlighted afterwards. It is true from a grid tap and false when initData restores the
     * saved category.
     */
    public void initRealmResultAndIdAndTitilesByItem(final boolean isneedSetSelectIndex) {
        // Clearing first leaves the list view empty while the background query runs.
        currentAudioDatas.clear();
        if (null != downloadAudioAdapter) {
            downloadAudioAdapter.notifyDataSetChanged();
        }
        final List<DownloadAudioInfo> mdownloadAudioInfos = new ArrayList<>();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Matches status 400 and all four level names. An empty or null current level name
                // is queried as an empty string.
                RealmResults<DownloadAudioInfo> results = realm.where(DownloadAudioInfo.class).equalTo("status", 400).equalTo("levelName1", !TextUtils.isEmpty(curSelectLevelName1) ? curSelectLevelName1 : "").equalTo("levelName2", !TextUtils.isEmpty(curSelectLevelName2) ? curSelectLevelName2 : "").equalTo("levelName3", !TextUtils.isEmpty(curSelectLevelName3) ? curSelectLevelName3 : "").equalTo("levelName4", !TextUtils.isEmpty(curSelectLevelName4) ? curSelectLevelName4 : "").findAll();
                for (int i = 0, length = results.size(); i < length; i++) {
                    try {
                        // Cloned so the records are detached from the background Realm before the
                        // callback uses them on the main thread.
                        mdownloadAudioInfos.add(results.get(i).clone());
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                if (mdownloadAudioInfos.size() > 0) {
                    int length = mdownloadAudioInfos.size();
                    if (null != currentAudioDatas) {
                        currentAudioDatas.clear();
                    } else {
                        currentAudioDatas = new ArrayList<>();
                    }
                    for (int i = 0; i < length; i++) {
                        try {
                            // Cloned again into the shared list, so the adapter's list holds its
                            // own objects rather than those of the temporary list.
                            currentAudioDatas.add(mdownloadAudioInfos.get(i).clone());
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != currentAudioDatas && currentAudioDatas.size() >= 2) {
                        // Sorts by id as text, with a literal "null" treated as "0". The
                        // comparison is lexical, so id 10 sorts before id 9. Any exception makes
                        // the pair count as equal.
                        Collections.sort(currentAudioDatas, new Comparator<DownloadAudioInfo>() {
                            @Override
                            public int compare(DownloadAudioInfo info1, DownloadAudioInfo info2) {
                                int result = 0;
                                try {
                                    String id1 = info1.realmGet$id();
                                    if (id1.equals("null")) {
                                        id1 = "0";
                                    }
                                    String id2 = info2.realmGet$id();
                                    if (id2.equals("null")) {
                                        id2 = "0";
                                    }
                                    result = id1.compareTo(id2);
                                } catch (Exception ignored) {
                                }
                                return result;
                            }
                        });
                    }
                }
                if (null != downloadAudioAdapter) {
                    downloadAudioAdapter.notifyDataSetChanged();
                }
                // The index is derived again only when another category was chosen. Its
                // last-played title, or the first audio's title if none was stored, selects the
                // row. That audio's saved progress becomes curPosition, or 0 when no row matches.
                if (isSelectTheOtherClass) {
                    if (null != downloadVALevelNames && downloadVALevelNames.size() > 0) {
                        currentPlayAudioTitle = downloadVALevelNames.get(getHistoryTitleIndexByItem(curSelectItem)).realmGet$audioPlayHistoryTitle();
                    }

                    if (TextUtils.isEmpty(currentPlayAudioTitle)) {
                        if (null != currentAudioDatas && currentAudioDatas.size() > currentPlayAudioIndex) {
                            currentPlayAudioTitle = currentAudioDatas.get(0).realmGet$title();
                        } else {
                            currentPlayAudioTitle = "";
                        }
                    }

                    play_audio_title.setText(currentPlayAudioTitle);
                    // getIndexByAudioTitle returns -1 when the title is no longer in the list,
                    // which leaves curPosition at 0 below.
                    currentPlayAudioIndex = getIndexByAudioTitle(currentPlayAudioTitle);
                    if (null != currentAudioDatas && currentPlayAudioIndex >= currentAudioDatas.size()) {
                        currentPlayAudioIndex = currentAudioDatas.size() - 1;
                    }
                    if (null != currentAudioDatas && currentPlayAudioIndex < currentAudioDatas.size() && currentPlayAudioIndex >= 0) {
                        curPosition = currentAudioDatas.get(currentPlayAudioIndex).realmGet$progress();
                    } else {
                        curPosition = 0;
                    }

                }
                if(null!=downloadAudioAdapter) {
                    downloadAudioAdapter.notifyDataSetChanged();
                }
                audio_list_view.smoothScrollToPosition(currentPlayAudioIndex);
                // 打开音频播放服务
                Intent startIntent = new Intent(DownloadedAudioActivity.this, MyAudioPlayService.class);
                startIntent.putParcelableArrayListExtra("listdata", (ArrayList<? extends Parcelable>) currentAudioDatas);
                // The first load binds the service, and onServiceConnected starts it with the
                // list. Once bound, only a switch to another category restarts the service with
                // the new list, resets both time labels and stops the cover rotation.
                if (null == myBinder) {
                    bindService(startIntent, conn, Context.BIND_AUTO_CREATE);
                } else {
                    if (isSelectTheOtherClass) {
                        startService(startIntent);
                        showToast("播放列表已切换");
                        cur_progress_tv.setText("00:00");
                        total_progress_tv.setText("00:00");
                        stopAnimation();
                    }
                }
                // Recomputing the index and highlighting the row also persists the categories,
                // through setSelectAudioItem.
                if (isneedSetSelectIndex) {
                    currentPlayAudioIndex = getIndexByAudioTitle(currentPlayAudioTitle);
                    setSelectAudioItem();
                }
            }

        });
    }

    /**
     * Writes the current audio's position into its clone and into Realm, plus a history record
     * whose study percent is computed as in onStop. The adapter is refreshed once the write
     * succeeds. Out-of-range indices, such as -1, save nothing.
     */
    private void saveAndUpdateCurAudioPlayPostion() {
        int savedPosition = curPosition;
        final int index = currentPlayAudioIndex;
        if (index < currentAudioDatas.size() && null != currentAudioDatas && index < currentAudioDatas.size() && index >= 0) {
            currentAudioDatas.get(index).realmSet$progress(savedPosition);
            final DownloadAudioInfo curAudioInfo = currentAudioDatas.get(index);
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    realm.insertOrUpdate(curAudioInfo);

                    DownloadAudioInfo downloadAudioInfo = curAudioInfo;
                    HistoryAudioBean historyAudioBean = new HistoryAudioBean();
                    historyAudioBean.realmSet$audioId(downloadAudioInfo.realmGet$audioId());
                    historyAudioBean.realmSet$title(downloadAudioInfo.realmGet$title());
                    historyAudioBean.realmSet$levelName(curSelectItem);
                    historyAudioBean.realmSet$studyProcess(curPosition);
                    float ratio = (float) curPosition / curTotalDuration;
                    float percent = ratio * 100;
                    String percentStr = String.valueOf(percent);
                    String studyPercent = "0";
                    try {
                        if (percentStr.contains(".")) {
                            String[] strs = percentStr.split("[.]");
                            if (strs.length > 1) {
                                if (strs[1].length() > 1) {
                                    percentStr = strs[0] + "." + strs[1].substring(0, 2);
                                } else if (strs[1].length() > 0) {
                                    percentStr = strs[0] + "." + strs[1].substring(0, 1);
                                } else {
                                    percentStr = strs[0] + ".00";
                                }
                            }
                        }
                        float finalPercent = Float.parseFloat(percentStr);
                        String finalPercentStr = "" + (finalPercent >= 100.0f ? 100 : finalPercent);
                        if (!Float.isNaN(Float.parseFloat(finalPercentStr))) {
                            studyPercent = finalPercentStr;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    historyAudioBean.realmSet$studyPercent(studyPercent + "%");
                    historyAudioBean.realmSet$studyTime(new Date());
                    realm.insertOrUpdate(historyAudioBean);
                }
            }, new Realm.Transaction.OnSuccess() {
                @Override
                public void onSuccess() {
                    if (null != downloadAudioAdapter) {
                        downloadAudioAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }


    /**
     * Builds a dialog that outside touches cannot dismiss but back can. Yes moves the whole task
     * behind other apps without finishing. No finishes the activity, which runs the final save in
     * onStop.
     */
    public void showExitDialog() {
        new SuperDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setMessage("是否后台播放？")
                .setPositiveButton("是", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        moveTaskToBack(true);
                    }
                })
                .setNegativeButton("否", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setCancelable(true)
                .build();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves an open audio list for the grid, saving the position there; a second
        // back finishes.
        if (null != audio_list_view_rl && audio_list_view_rl.getVisibility() == View.VISIBLE) {
            backToChooseOther();
        } else {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        // The toolbar back finishes directly, skipping the grid step of onBackPressed; onStop
        // still saves because isFinishing is true.
        if (view.getId() == R.id.back_iv || view.getId() == R.id.back_tv) {
            finish();
        } else if (view.getId() == R.id.audio_rel) {
            // The full player screen opens only when both the audio list and the category titles
            // are non-empty. It receives both lists and a marker naming this screen as the source.
            if (null != currentAudioDatas && currentAudioDatas.size() != 0) {
                if (null != downloadedAudioLTitles && downloadedAudioLTitles.size() != 0) {
                    Intent intent = new Intent(this, AudioPlayActivity.class);
                    intent.putParcelableArrayListExtra("listdata", (ArrayList<? extends Parcelable>) currentAudioDatas);
                    intent.putStringArrayListExtra("listtittles", (ArrayList<String>) downloadedAudioLTitles);
                    intent.putExtra("from", "downloadedaudioactivity");
                    startActivity(intent);
                }
            }
        } else if (view.getId() == R.id.choose_other) {
            backToChooseOther();
        } else if (view.getId() == R.id.start_pause) {
            try {
                if (null != myBinder) {
                    myBinder.playOrPause(currentPlayAudioIndex);
                }
            } catch (Exception ignored) {

            }
        } else if (view.getId() == R.id.pre_audio) {
            // Previous wraps around: from index 0 in a list of 5 it moves to 4.
            if (currentPlayAudioIndex > 0) {
                currentPlayAudioIndex--;
            } else {
                if (null != currentAudioDatas) {
                    currentPlayAudioIndex = currentAudioDatas.size() - 1;
                } else {
                    currentPlayAudioIndex = 0;
                }
            }
            try {
                if (null != myBinder) {
                    myBinder.playOrPause(currentPlayAudioIndex);
                }
            } catch (Exception ignored) {

            }
        } else if (view.getId() == R.id.next_audio) {
            // Next wraps to 0 after the last item and also from any negative index; in a list of
            // 5, index 4 goes to 0.
            if (currentPlayAudioIndex < (currentAudioDatas.size() - 1) && currentPlayAudioIndex >= 0) {
                currentPlayAudioIndex++;
            } else {
                currentPlayAudioIndex = 0;
            }
            try {
                if (null != myBinder) {
                    myBinder.playOrPause(currentPlayAudioIndex);
                }
            } catch (Exception ignored) {

            }
        } else if (view.getId() == R.id.is_todel) {
            showDelView();
        } else if (view.getId() == R.id.cancel_del) {
            cancelDel();
        } else if (view.getId() == R.id.del_choose) {
            delChooseAudios();
        } else if (view.getId() == R.id.audio_add_speed) {
            // The limit is checked before stepping, so speed moves in 0.1 steps up to about 2. The
            // two-decimal label hides float drift such as 1.3000001. The new speed is sent and
            // saved only while the service is bound.
            if (speed < 2) {
                speed += 0.1f;
                audio_speed_tv.setText("" + Math.round(speed * 100) / 100.0f);
                if (null != myBinder) {
                    myBinder.setSpeed(speed);
                    SharedpreferencesUtil.saveSpeed(this, "audiospeed", speed);
                }
            }
        } else if (view.getId() == R.id.audio_sub_speed) {
            // Mirror of the increase branch, with the lower limit checked before subtracting.
            if (speed > 0.5f) {
                speed -= 0.1f;
                audio_speed_tv.setText("" + Math.round(speed * 100) / 100.0f);
                if (null != myBinder) {
                    myBinder.setSpeed(speed);
                    SharedpreferencesUtil.saveSpeed(this, "audiospeed", speed);
                }
            }

        } else if (view.getId() == R.id.cur_play_loc) {
            // Re-highlights and scrolls to the playing row, persisting categories as
            // setSelectAudioItem does.
            if (null != audio_list_view) {
                setSelectAudioItem();
            }
        } else if (view.getId() == R.id.todownload_al) {
            startActivity(new Intent(this, DownloadingAudioActivity.class));
        }
    }

    /**
     * Returns to the grid. The position is saved through saveAndUpdateCurAudioPlayPostion. The
     * last-played title is only set in memory here and reaches Realm with the next category write,
     * in setSelectAudioItem or onStop.
     */
    private void backToChooseOther() {
        del_choose_top_layout.setVisibility(View.GONE);
        audio_list_view_rl.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        saveAndUpdateCurAudioPlayPostion();
        // 缓存栏目-上次学习标题的缓存
        if (null != downloadVALevelNames && downloadVALevelNames.size() > 0) {
            downloadVALevelNames.get(getHistoryTitleIndexByItem(curSelectItem)).realmSet$audioPlayHistoryTitle(currentPlayAudioTitle);
        }
    }

    /**
     * Enters delete mode: hides the delete entry, shows select-all and the bottom bar, and makes
     * every row show its checkbox after the refresh.
     */
    private void showDelView() {
        if (is_todel.getVisibility() == View.VISIBLE) {
            is_todel.setVisibility(View.GONE);
        }
        if (is_chooseall_todel.getVisibility() == View.GONE) {
            is_chooseall_todel.setVisibility(View.VISIBLE);
        }
        if (del_choose_bottom_layout.getVisibility() == View.GONE) {
            del_choose_bottom_layout.setVisibility(View.VISIBLE);
        }
        downloadAudioAdapter.isShowDelCheckBox = true;
        if (null != downloadAudioAdapter) {
            downloadAudioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Leaves delete mode and empties the selection, then refreshes the rows so their checkboxes
     * hide.
     */
    private void cancelDel() {
        if (is_todel.getVisibility() == View.GONE) {
            is_todel.setVisibility(View.VISIBLE);
        }
        if (is_chooseall_todel.getVisibility() == View.VISIBLE) {
            is_chooseall_todel.setVisibility(View.GONE);
        }
        if (del_choose_bottom_layout.getVisibility() == View.VISIBLE) {
            del_choose_bottom_layout.setVisibility(View.GONE);
        }
        // Unchecking select-all fires its listener, which calls chooseAll(false) and clears the
        // selection too.
        is_chooseall_todel.setChecked(false);
        del_choose_bottom_layout.setVisibility(View.GONE);
        is_chooseall_todel.setVisibility(View.GONE);
        downloadAudioAdapter.isShowDelCheckBox = false;
        downloadAudioAdapter.chooseToDeldata.clear();
        if (null != downloadAudioAdapter) {
            downloadAudioAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes each selected audio's records and mp3 file on a Realm background thread. On success
     * it removes the selected items from the shared list, finds the playing index again by title
     * and leaves delete mode.
     */
    private void delChooseAudios() {
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                File file = null;
                for (int i = 0, length = downloadAudioAdapter.chooseToDeldata.size(); i < length; i++) {
                    try {
                        // Get audio info
                        RealmResults<DownloadAudioInfo> results = realm.where(DownloadAudioInfo.class).equalTo("audioId", currentAudioDatas.get(getIndexByAudioTitle(downloadAudioAdapter.chooseToDeldata.get(i).realmGet$title())).realmGet$audioId()).findAll();
                        if (results.size() > 0) {
                            // The file sits in djsvideos/CC/tempAudio under the stored root path,
                            // named by the record's title plus .mp3.
                            file = new File(SharedpreferencesUtil.getRootPath(DownloadedAudioActivity.this) + "/djsvideos/CC/tempAudio", results.get(0).realmGet$title() + ".mp3");
                            if (file.exists()) {
                                file.delete();
                            }
                            // Every record sharing that audioId is removed.
                            results.deleteAllFromRealm();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The selection holds entries taken from this same list, so removeAll finds them.
                currentAudioDatas.removeAll(downloadAudioAdapter.chooseToDeldata);
                // If the playing audio was deleted, its title no longer matches and the index
                // becomes -1.
                currentPlayAudioIndex = getIndexByAudioTitle(currentPlayAudioTitle);
                downloadAudioAdapter.chooseToDeldata.clear();
                if (null != downloadAudioAdapter) {
                    downloadAudioAdapter.notifyDataSetChanged();
                }
                cancelDel();
            }
        });

    }

    /**
     * Grid adapter over the category titles. Each cell reads its last-played title from
     * downloadVALevelNames at the same position, which relies on initData filling both lists in
     * the same order. Inside this class, context refers to the outer static field, not the
     * constructor argument.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private LayoutInflater inflater = null;

        private List<String> mBeans = new ArrayList<>();

        public MyAdapter(List<String> beans, Context context) {
            mBeans = beans;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.downloaded_gridlist_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            // Titles are four parts joined by '-', with "null" for a missing part. All four
            // missing shows 未知 in every field. A title containing -null-null shows only the first
            // two parts, so Math-Grade3-null-null shows Math and Grade3. Any other title shows all
            // four, with "null" parts left blank.
            try {
                // 设置数据
                if (mBeans.get(position).equals("null-null-null-null")) {
                    holder.levelName1.setText("未知");
                    holder.levelName2.setText("未知");
                    holder.levelName3.setText("未知");
                    holder.levelName4.setText("未知");
                    holder.levelName3.setVisibility(View.VISIBLE);
                    holder.levelName4.setVisibility(View.VISIBLE);
                } else if (mBeans.get(position).contains("-null-null")) {
                    holder.levelName1.setText(mBeans.get(position).split("-")[0]);
                    holder.levelName2.setText(mBeans.get(position).split("-")[1]);
                    holder.levelName3.setVisibility(View.GONE);
                    holder.levelName4.setVisibility(View.GONE);
                } else {
                    holder.levelName1.setText(mBeans.get(position).split("-")[0] != null && !mBeans.get(position).split("-")[0].equals("null") ? mBeans.get(position).split("-")[0] : "");
                    holder.levelName2.setText(mBeans.get(position).split("-")[1] != null && !mBeans.get(position).split("-")[1].equals("null") ? mBeans.get(position).split("-")[1] : "");
                    holder.levelName3.setText(mBeans.get(position).split("-")[2] != null && !mBeans.get(position).split("-")[2].equals("null") ? mBeans.get(position).split("-")[2] : "");
                    holder.levelName4.setText(mBeans.get(position).split("-")[3] != null && !mBeans.get(position).split("-")[3].equals("null") ? mBeans.get(position).split("-")[3] : "");
                    holder.levelName3.setVisibility(View.VISIBLE);
                    holder.levelName4.setVisibility(View.VISIBLE);
                }
                // 栏目对应的缓存的上次学习记录
                if (null == ((DownloadedAudioActivity) context).downloadVALevelNames || TextUtils.isEmpty(((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$audioPlayHistoryTitle())) {
                    holder.history_name.setText("未学习");
                } else {
                    holder.history_name.setText("上次播放：" + ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$audioPlayHistoryTitle());
                }

                holder.content.setOnClickListener(new View.OnClickListener() {
                    @Override	// 栏目监听，主要实现将栏目对应的音频列表显示出来
                    public void onClick(View v) {
                        try {
                            // Tapping the category already open keeps isSelectTheOtherClass false,
                            // so initRealmResultAndIdAndTitilesByItem neither restarts the service
                            // nor re-derives the index. Any other category sets it to true.
                            if (((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$levelName().equals(((DownloadedAudioActivity) context).curSelectItem)) {
                                isSelectTheOtherClass = false;
                            } else {
                                isSelectTheOtherClass = true;
                            }
                            audio_list_view_rl.setVisibility(View.VISIBLE);
                            del_choose_top_layout.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                            currentPlayAudioTitle = ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$audioPlayHistoryTitle();
                            curSelectItem = ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$levelName();
                            curSelectLevelName1 = ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$levelName1();
                            curSelectLevelName2 = ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$levelName2();
                            curSelectLevelName3 = ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$levelName3();
                            curSelectLevelName4 = ((DownloadedAudioActivity) context).downloadVALevelNames.get(position).realmGet$levelName4();
                            initRealmResultAndIdAndTitilesByItem(true);
                            // Saving the category name lets initData reopen this category on the
                            // next launch.
                            SharedpreferencesUtil.saveAudioHistoryTitle(context, ((DownloadedAudioActivity) context).curSelectItem);
                        } catch (Exception ignored) {

                        }
                    }
                });
            } catch (Throwable th) {
                // Any failure while binding a cell, such as a title with fewer than four parts, is
                // printed, and the rest of that cell's binding is skipped.
                th.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Holds the four level-name fields, the history line and the clickable container of one
         * grid cell.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView levelName1;
            public TextView levelName2;
            public TextView levelName3;
            public TextView levelName4;
            public TextView history_name;
            public View content;

            public ViewHolder(View itemView) {
                super(itemView);
                content = itemView.findViewById(R.id.content);
                levelName1 = itemView.findViewById(R.id.levelName1);
                levelName2 = itemView.findViewById(R.id.levelName2);
                levelName3 = itemView.findViewById(R.id.levelName3);
                levelName4 = itemView.findViewById(R.id.levelName4);
                history_name = itemView.findViewById(R.id.history_name);
            }
        }
    }

    /**
     * List adapter over currentAudioDatas that highlights selectIndex in blue. In delete mode it
     * shows a checkbox per row that mirrors membership in chooseToDeldata. The activity reads and
     * sets isShowDelCheckBox and chooseToDeldata directly.
     */
    public class DownloadAudioAdapter extends BaseAdapter {
        private List<DownloadAudioInfo> data = new ArrayList<>();// 数据源
        private int selectIndex = 0;
        private boolean isShowDelCheckBox = false;
        private boolean isChooseAll = false;
        private List<DownloadAudioInfo> chooseToDeldata = new ArrayList<>();
        private Context context;

        public DownloadAudioAdapter(Context context, List<DownloadAudioInfo> data) {
            this.context = context;
            this.data = data;    // 初始化数据源
        }

        /**
         * Out-of-range indices are ignored and keep the previous highlight.
         */
        public void setSelectIndex(int index) {
            if (index >= 0 && index < data.size()) {
                selectIndex = index;
                notifyDataSetChanged();
            }
        }

        /**
         * Select-all copies every row into chooseToDeldata, and clearing the box empties it. The
         * row checkboxes follow chooseToDeldata on the next redraw.
         */
        public void chooseAll(boolean isChooseAll) {
            this.isChooseAll = isChooseAll;
            chooseToDeldata.clear();
            if (isChooseAll) {
                chooseToDeldata.addAll(data);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return data.size();    // (表格的个数)数据源的长度
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);    // 根据下表得到每个表格的实体
        }

        @Override
        public long getItemId(int position) {
            return position;    // 得到表格的id
        }

        /**
         * Reuses recycled rows through the Holder stored as the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (null == convertView) {
                convertView = View.inflate(context, R.layout.item_downloaded_audio_edit, null);
                holder = new Holder();
                holder.is_choose_todel = convertView.findViewById(R.id.is_choose_todel);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.checkbox_rightline = convertView.findViewById(R.id.checkbox_rightline);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            try {
                if (isShowDelCheckBox) {
                    holder.is_choose_todel.setVisibility(View.VISIBLE);
                    holder.checkbox_rightline.setVisibility(View.VISIBLE);
                } else {
                    holder.is_choose_todel.setVisibility(View.GONE);
                    holder.checkbox_rightline.setVisibility(View.GONE);
                }
                // The old listener is removed before setting the checked state. Otherwise a
                // recycled row would add or remove another position's item while being rebound.
                holder.is_choose_todel.setOnCheckedChangeListener(null);
                if (chooseToDeldata.contains(data.get(position))) {
                    holder.is_choose_todel.setChecked(true);
                } else {
                    holder.is_choose_todel.setChecked(false);
                }

                holder.tv_name.setText(data.get(position).realmGet$title());
                // The listener captures this position, so toggling adds or removes exactly this
                // row's item.
                holder.is_choose_todel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            chooseToDeldata.add(data.get(position));
                        } else {
                            if (chooseToDeldata.contains(data.get(position))) {
                                chooseToDeldata.remove(data.get(position));
                            }
                        }

                    }
                });
                // Every row not highlighted is set back to gray, since recycled rows may arrive
                // blue.
                if (position == selectIndex) {
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.textcolor_blue));
                } else {
                    holder.tv_name.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                }
            } catch (Exception ignored) {

            }
            return convertView;
        }

        private class Holder {
            CheckBox is_choose_todel;
            TextView tv_name;
            View checkbox_rightline;
        }
    }

    /**
     * Called by the service when a track starts, possibly off the main thread, hence
     * runOnUiThread. An index outside the current list is ignored. Otherwise the cover spins, the
     * index and duration are taken over and the row is highlighted before the icon switches to
     * pause.
     */
    @Override
    public void onStartListener(final int curIndex, final int duration) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (curIndex < currentAudioDatas.size()) {
                    startAnimation();
                    currentPlayAudioIndex = curIndex;
                    curTotalDuration = duration;
                    // curTotalDuration must be set before setSelectAudioItem, which displays it.
                    setSelectAudioItem();
                    start_pause.setImageResource(R.drawable.ic_pause);
                }
            }
        });

    }

    /**
     * A stop only halts the cover and shows the play icon; the index and progress stay as they
     * were.
     */
    @Override
    public void onStopListener() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopAnimation();
                start_pause.setImageResource(R.drawable.ic_play);
            }
        });

    }

    /**
     * Stores the reported position, then updates the labels and seek bar on the main thread.
     */
    @Override
    public void onProgressChangedListener(final double curPositionPercent, final int curPositions) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                curPosition = curPositions;
                updateProgressTextWithDuration(curPositionPercent, curPosition);
            }
        });

    }


    /**
     * Receiver for the local TO_STOP_PLAY_IF_ISPLAYING broadcast; it pauses only when the service
     * reports it is playing.
     */
    public class StopPlayBroadcastService extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(TO_STOP_PLAY_IF_ISPLAYING)) {
                if (null != myBinder) {
                    if (myBinder.isPlaying()) {
                        myBinder.tryPause();
                    }
                }
            }
        }
    }

    /**
     * Pauses when a call rings and calls tryStart whenever the state returns to idle. Off-hook
     * changes nothing, so playback stays paused through an answered call.
     */
    private class RestartBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
                TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(TELEPHONY_SERVICE);
                switch (telephonyManager.getCallState()) {
                    case TelephonyManager.CALL_STATE_RINGING:
                        if (null != myBinder) {
                            myBinder.tryPause();
                        }
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;
                    case TelephonyManager.CALL_STATE_IDLE:
                        if (null != myBinder) {
                            myBinder.tryStart();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The value shown is the current position, despite the parameter name. The bar is set to max
     * times the fraction, so 0.42 of max 100 gives 42. On Android N and later the change is
     * animated.
     */
    private void updateProgressTextWithDuration(double curPositionPercent, int duration) {
        cur_progress_tv.setText(CommonUtils.formatDuration(duration));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            seekBar.setProgress((int) (seekBar.getMax() * curPositionPercent), true);
        } else {
            seekBar.setProgress((int) (seekBar.getMax() * curPositionPercent));
        }
        // Progress arriving while the cover is still means playback is running, for example after
        // tryStart on an idle call state, so the rotation is restarted.
        if (null == objAnim || !objAnim.isRunning()) {
            startAnimation();
        }
    }

    /**
     * Handles only results whose mark contains this instance's TAG. On code 1 the data is parsed
     * as a ClassBean array and the ids are saved to preferences; the courseIds field read in
     * onCreate is not updated here.
     */
    @Override
    public void getCoomonResult(String mark, CommonResult result) {
        if (mark.contains(TAG) && null != result) {
            final HashSet<String> ids = new HashSet<>();
                if (null != result && result.code.equals("1")) {
                    List<ClassBean> classBeans = JSON.parseArray(result.data, ClassBean.class);
                    for (int i = 0; i < classBeans.size(); i++) {
                        ids.add(classBeans.get(i).id);
                    }
                    SharedpreferencesUtil.saveCourseIds(DownloadedAudioActivity.this, ids);
                }
        }
    }
}
