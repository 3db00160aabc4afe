/*
 * A player screen for a list of audio entries. The list arrives in the intent extra "listdata" and
 * playback runs in a bound MyAudioPlayService. Once the service connects, the activity registers
 * itself for the service's start-command, start, stop and progress callbacks. It may start the
 * service with the list and then auto-play the index passed in "index". Those callbacks are posted
 * to the main thread to update the title, total time, seek bar, row highlight and a rotating cover
 * image. A local download receiver merges finished downloads back into the shared list, and
 * checkAllDataIsDownloaded then disables the download-all controls. Most methods read or write the
 * shared list, the current index and the binder.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DownloadDataManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.MarqueeText;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.DownloadAudioService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.MyAudioPlayService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.GlideCircleTransform;
import com.xw.repo.BubbleSeekBar;
import com.zhy.autolayout.AutoRelativeLayout;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The same instance is passed to the binder as all four listener kinds in onServiceConnected, and
 * it is removed again in onServiceDisconnected or in the non-finishing branch of onDestroy.
 */
public final class AudioPlayActivity extends BaseActivity implements MyAudioPlayService.StartListener, MyAudioPlayService.StopListener, MyAudioPlayService.ProgressChangedListener, MyAudioPlayService.StartCommandListener {
        private static final String TAG = "AudioPlayActivity";
        /**
         * When "from" equals this value, the service is not started with this screen's list, and
         * on finish the history is updated with false and playback is not paused.
         */
        private final String FROMDOWNLOADED = "downloadedaudioactivity";
        /**
         * Set only when this screen started the service itself and an index was passed in.
         * onStartCommandListener reads it to decide whether to play curindex.
         */
        private boolean isNeededAutoStartPlay;
        /**
         * Receives the last position passed to updateProgressTextWithDuration.
         */
        private int curPosition;
        /**
         * Total length of the current entry, as reported by the binder. It is formatted into
         * total_time_tv and used to turn a seek-bar fraction into a time.
         */
        private int curTotalDuration;
        /**
         * Index from the intent extra "index", or -1 when it is absent. When it is not -1, it
         * names the entry to play once the service reports its start command.
         */
        private int curindex = -1;
        /**
         * Index of the highlighted entry. The prev/next task, row clicks and onStartListener move
         * it, and MyAdapter colours the row at this position.
         */
        private int currentPlayAudioIndex;
        /**
         * The adapter holds this same list instance, so entries changed here appear after
         * notifyDataSetChanged without handing the adapter a new list.
         */
        private final ArrayList<DownloadAudioInfo> currentAudioDatas = new ArrayList<>();
        /**
         * Holds the "from" extra, or an empty string when the extra is missing.
         */
        private String from = "";
        /**
         * Start of the timed visit. It is reset on each onResume and read in onDestroy to report
         * study time.
         */
        private long startTime;
        private long endTime;
        /**
         * Callbacks that hide the switching label shown in clicked rows. onStartListener runs them
         * all and then clears the list.
         */
        private ArrayList<HideQiehuanViewListener> onHideQiehuanViewListeners = new ArrayList<>();
        private MyAdapter myAdapter;
        /**
         * Last rotation angle of the cover image, written on every animation frame, so a restarted
         * rotation continues from where the previous one stopped.
         */
        private float currentValue;
        private RecyclerView data_rcv;
        private ObjectAnimator objAnim;
        /**
         * Playback speed. It is replaced by the stored "audiospeed" value in initView and then
         * moved in steps of 0.1 by the speed buttons.
         */
        private float speed = 1.0f;

        /**
         * Registered in onCreate on the application context's LocalBroadcastManager.
         */
        private DownloadAudioService.AudioDownloadBroadcastReceiver audioBroadcastReceiver;

        /**
         * Of the three callbacks, only the finished-download one does any work; start-all and
         * pause-all are ignored here.
         */
        private final DownloadAudioService.AudioDownloadBroadcastReceiver.DownAudioBroadcastReceiverListener audioListener = new DownloadAudioService.AudioDownloadBroadcastReceiver.DownAudioBroadcastReceiverListener() {
            @Override
            public void onStartAll() {

            }

            @Override
            public void onFinishedOneAudioDownload(int position, final String audioid) {
                // Runs the lookup in a Realm transaction through DownloadDataManager, which also
                // closes the Realm. No success or error callback is passed.
                DownloadDataManager.executeAndClose(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        RealmResults<DownloadAudioInfo> downloadAudioInfos = realm.where(DownloadAudioInfo.class).equalTo("audioId", audioid).findAll();
                        // copyFromRealm gives an unmanaged copy, so the posted Runnable can still
                        // read the fields after the Realm is closed and on another thread. An
                        // empty result gives null, and nothing is copied.
                        final DownloadAudioInfo finishedInfo = (downloadAudioInfos != null && downloadAudioInfos.size() > 0) ? realm.copyFromRealm(downloadAudioInfos.get(0)) : null;
                        // The list entries, the adapter and the download icons are used on the
                        // main thread, so the update and the refresh are posted there rather
                        // than run inside the transaction.
                        runOnUiThread(new Runnable() {
                            @Override
                            public final void run() {
                                // Holds the last valid index. For an empty list it is -1, and the
                                // search is skipped entirely.
                                final int size = currentAudioDatas.size() - 1;
                                int indexa = -1;
                                if (size >= 0) {
                                    // The loop has no bound check of its own. It stops at the
                                    // first matching id or at the last index, whichever comes
                                    // first. So indexa always points at an entry, but not always
                                    // at a matching one. Example: ids [a, b, c] and audioid "x"
                                    // give indexa 2, and the check below then rejects it.
                                    for (int index = 0; ; index++) {
                                        if (currentAudioDatas.get(index).realmGet$audioId().equals(audioid) || index == size) {
                                            indexa = index;
                                            break;
                                        }
                                    }
                                    // only update the entry that actually matches the finished audio
                                    if (finishedInfo != null
                                            && currentAudioDatas.get(indexa).realmGet$audioId().equals(audioid)) {
                                        // Copies the five download fields from the stored record
                                        // onto the list entry, so the row icon and the
                                        // all-downloaded check see the new status.
                                        currentAudioDatas.get(indexa).realmSet$status(finishedInfo.realmGet$status());
                                        currentAudioDatas.get(indexa).realmSet$audioPath(finishedInfo.realmGet$audioPath());
                                        currentAudioDatas.get(indexa).realmSet$progress(finishedInfo.realmGet$progress());
                                        currentAudioDatas.get(indexa).realmSet$progressText(finishedInfo.realmGet$progressText());
                                        currentAudioDatas.get(indexa).realmSet$progressValue(finishedInfo.realmGet$progressValue());
                                    }

                                }
                                // Runs whether or not an entry matched. The downloaded state is
                                // then re-checked, which may switch the download-all icons to
                                // their done state.
                                myAdapter.notifyDataSetChanged();
                                checkAllDataIsDownloaded();
                            }
                        });

                    }
                }, null, null);

            }

            @Override
            public void onPauseAll() {

            }
        };
        /**
         * Bridges the bound service to this screen. The binder stays null until onServiceConnected
         * runs, so code that checks myBinder for null may run before the connection exists.
         */
        private final ServiceConnection conn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // Listeners are added before anything else, so the start-command callback
                // triggered by the startService below can reach onStartListener and
                // onStartCommandListener.
                myBinder = (MyAudioPlayService.MyBinder) service;
                myBinder.addOnStartCommandListener(AudioPlayActivity.this);
                myBinder.addOnStartListener(AudioPlayActivity.this);
                myBinder.addOnStopListener(AudioPlayActivity.this);
                myBinder.addOnProgressChangedListener(AudioPlayActivity.this);

                // The list is sent to the service only when this screen did not come from the
                // downloaded-audio screen and the binder reports that it still needs starting. The
                // auto-play flag is set only when an index was given, so a plain open does not
                // start playback.
                if (!FROMDOWNLOADED.equals(from) && myBinder.isNeedStartService()) {
                    if (null != currentAudioDatas && currentAudioDatas.size() > 0) {
                        Intent myIntent = new Intent(AudioPlayActivity.this, MyAudioPlayService.class);
                        myIntent.putParcelableArrayListExtra("listdata", currentAudioDatas);
                        startService(myIntent);
                        if (curindex != -1) {
                            isNeededAutoStartPlay = true;
                        }

                    }
                }
                // When audio is already playing, for example when the screen is reopened, the play
                // button, title, total time and highlighted index are filled in from the binder
                // instead of waiting for the next start callback.
                if (myBinder.isPlaying()) {
                    curTotalDuration = myBinder.getCurAudioTotalTime();
                    total_time_tv.setText(CommonUtils.formatDuration(curTotalDuration));
                    ((ImageView) findCachedViewById(R.id.play_or_pause1)).setImageResource(R.drawable.pause_a_selector);
                    // Assigns the total duration to the seek bar's total-time field and to
                    // curTotalDuration in one chained statement.
                    bSeekbar.timeTotalMills = curTotalDuration = myBinder.getCurAudioTotalTime();
                    ((MarqueeText) findCachedViewById(R.id.play_audio_title)).setText(myBinder.getCurAudioString());
                    currentPlayAudioIndex = myBinder.getCurAudioIndex();
                }

            }

            // Detaches all four listeners and drops the binder, so later null checks on myBinder
            // skip any service calls.
            @Override
            public void onServiceDisconnected(ComponentName name) {
                myBinder.removeOnStartCommandListener(AudioPlayActivity.this);
                myBinder.removeOnStartListener(AudioPlayActivity.this);
                myBinder.removeOnStopListener(AudioPlayActivity.this);
                myBinder.removeOnProgressChangedListener(AudioPlayActivity.this);
                myBinder = null;
            }
        };
        private MyAudioPlayService.MyBinder myBinder;
        private Intent intent;
        private boolean isTaskRunning = false;
        private ImageView imageView = null;
        private View title = null;
        private TextView total_time_tv;
        private View contentview = null;
        private View back_iv = null;
        private View top_down_all = null;
        private boolean isOpenRcv;
        private ImageView download = null;
        private ImageView down_all = null;
        private ImageView list = null;
        private AutoRelativeLayout top_ar = null;
        private BubbleSeekBar bSeekbar;
        private boolean isAllDownloaded = true;
        private AsyncTask<Void, Void, Void> asyncTask = null;

        /**
         * Shared by both download-all controls. Every entry whose status is below 100 is set to
         * 100 and queued in a single list for DownloadDataManager; entries already at 100 or above
         * are left alone. Example: statuses [0, 100, 400] queue only the first entry. The toast is
         * shown even when nothing was queued.
         */
        private final View.OnClickListener todownallLisetner = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<DownloadAudioInfo> downloadAudioInfos = new ArrayList<>();
                for (int i = 0; i < currentAudioDatas.size(); i++) {
                    if (currentAudioDatas.get(i).realmGet$status() < 100) {
                        currentAudioDatas.get(i).realmSet$status(100);
                        downloadAudioInfos.add(currentAudioDatas.get(i));
                    }
                }
                myAdapter.notifyDataSetChanged();
                DownloadDataManager.addAudioDownloadList(downloadAudioInfos, AudioPlayActivity.this);
                showToast("已全部加入下载列表");


            }
        };
        /**
         * The most recent prev/play/next task. It is cancelled before a new one is created.
         */
        private MyTask mTask;
        /**
         * Maps view ids to views for findCachedViewById. It is created lazily on the first lookup.
         */
        private HashMap findViewCache;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_audio_play);
                // A missing "from" extra becomes an empty string, so the equals and isEmpty checks
                // below never see null.
                from = getIntent().getStringExtra("from") != null ? getIntent().getStringExtra("from") : "";

                // Only when no "from" extra is given, the four current level names from
                // SharedPreferences are stored as one DownloadVALevelName record, with levelName
                // joined by "-". Example: names A, B, C and D are stored with levelName "A-B-C-D".
                if (TextUtils.isEmpty(from)) {
                        DownloadDataManager.executeAndClose(new Realm.Transaction() {
                                @Override
                                public void execute(Realm realm) {
                                        DownloadVALevelName levelName = new DownloadVALevelName();
                                        levelName.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(AudioPlayActivity.this));
                                        levelName.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(AudioPlayActivity.this));
                                        levelName.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(AudioPlayActivity.this));
                                        levelName.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(AudioPlayActivity.this));
                                        levelName.realmSet$levelName(SharedpreferencesUtil.getLevelName1(AudioPlayActivity.this) + "-" + SharedpreferencesUtil.getLevelName2(AudioPlayActivity.this) + "-" + SharedpreferencesUtil.getLevelName3(AudioPlayActivity.this) + "-" + SharedpreferencesUtil.getLevelName4(AudioPlayActivity.this));
                                        realm.insertOrUpdate(levelName);
                                }
                        }, null, null);
                }
                getIntent().getIntExtra("index", -1);
                // Stays -1 when the intent carries no index, which turns auto-play off in
                // onServiceConnected and onStartCommandListener.
                curindex = getIntent().getIntExtra("index", -1);

                // initView must run first. It looks up the views that initListenter attaches
                // listeners to and that the margin code below uses, and it fills currentAudioDatas
                // before the service can receive it.
                initView();
                initListenter();

                // Listens for the pause-all, start-all and finished actions from
                // DownloadAudioService and routes them to audioListener.
                audioBroadcastReceiver = new DownloadAudioService.AudioDownloadBroadcastReceiver();
                audioBroadcastReceiver.setListener(audioListener);
                IntentFilter downloadFilter = new IntentFilter();
                downloadFilter.addAction(DownloadAudioService.PAUSEALL_ACTION);
                downloadFilter.addAction(DownloadAudioService.STARTALL_ACTION);
                downloadFilter.addAction(DownloadAudioService.FINISHED_ACTION);
                // The receiver is registered on the application context's local manager. The same
                // instance must be unregistered from it in onStop or onDestroy.
                LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(audioBroadcastReceiver, downloadFilter);

                // BIND_AUTO_CREATE creates the service if it is not running. The binding result
                // arrives later through conn, so myBinder is still null when onCreate returns.
                try {
                        intent = new Intent(this, MyAudioPlayService.class);
                        bindService(intent, conn, Context.BIND_AUTO_CREATE);
                } catch (Exception e) {
                        e.printStackTrace();
                }



                // The top bar margins scale with the status bar height. Example: a 60 px status
                // bar gives a top margin of 72 and left and right margins of 18.
                int statusBarHeight = CommonUtils.getStatusBarHeight(this);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) top_ar.getLayoutParams();
                int top = (int) (statusBarHeight * 1.2);
                int left = (int) (statusBarHeight * 0.3);
                int right = (int) (statusBarHeight * 0.3);
                params.setMargins(left, top, right, 0);
                top_ar.setLayoutParams(params);
                // Makes the back button fade in and out forever, one way every 2000 ms.
                ObjectAnimator alpha = ObjectAnimator.ofFloat(back_iv, "alpha", 0f, 1f);
                alpha.setRepeatCount(ObjectAnimator.INFINITE);
                alpha.setRepeatMode(ObjectAnimator.REVERSE);
                alpha.setDuration(2000);
                alpha.start();

                // The centre image is loaded with Glide through GlideCircleTransform, using a
                // white colour from resources.
                Glide.with(this).load(R.drawable.audio_centerimg).transform(new GlideCircleTransform(this, 3, getResources().getColor(R.color.white))).into(imageView);

        }

        @Override
        protected void onResume() {
                super.onResume();
                // Each resume restarts the timer, so the time reported in onDestroy covers only
                // the span since the last resume.
                startTime = System.currentTimeMillis();
        }

        /**
         * Listeners, binding and the receiver are released here only when the activity is not
         * finishing; when it is finishing, onStop handles them. The study-time report runs in both
         * cases.
         */
        @Override
        protected void onDestroy() {
                super.onDestroy();
                if (!isFinishing()) {
                        if (myBinder != null) {
                                myBinder.removeOnStartCommandListener(this);
                                myBinder.removeOnStartListener(this);
                                myBinder.removeOnStopListener(this);
                                myBinder.removeOnProgressChangedListener(this);
                                myBinder = null;
                        }
                        try {
                                unbindService(conn);
                        } catch (Exception e) {
                                e.printStackTrace();
                        }
                        if (audioBroadcastReceiver != null) {
                                LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(audioBroadcastReceiver);
                        }
                }
                endTime = System.currentTimeMillis();
                if (!SharedpreferencesUtil.getUserName(AudioPlayActivity.this).equals("")) {
                        // The cast applies to the millisecond difference before the division, so
                        // the seconds are truncated. Example: 125400 ms gives "125". Nothing is
                        // sent when the stored user name is empty.
                        String s = "" + (int) (endTime - startTime) / 1000;
                        HttpUtils.addStudyTime("AudioPlayActivity", SharedpreferencesUtil.getUserName(AudioPlayActivity.this), s);
                }
        }

        /**
         * Does its work only when the activity is finishing. It cancels the pending download
         * check, and unless the screen came from the downloaded screen it pauses playback and
         * updates history with true. It then unbinds, stops the service and unregisters the
         * receiver.
         */
        @Override
        protected void onStop() {
                super.onStop();
                if (isFinishing()) {
                        if (asyncTask != null) {
                                asyncTask.cancel(true);
                                asyncTask = null;
                        }
                        if (myBinder != null) {
                                if (!FROMDOWNLOADED.equals(from)) {
                                    myBinder.tryPause();
                                    myBinder.updateHistory(true);
                                } else {
                                    myBinder.updateHistory(false);
                                }
                                unbindService(conn);
                                stopService(intent);
                        }
                        if (audioBroadcastReceiver != null) {
                                if (null != audioBroadcastReceiver) {
                                        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(audioBroadcastReceiver);
                                }
                        }
                }
        }

        /**
         * Adds a listener at most once. Null arguments and listeners already in the list are
         * ignored.
         */
        public final void addOnHideQiehuanViewListener(HideQiehuanViewListener hideQiehuanViewListener) {
                if (null != hideQiehuanViewListener && null != onHideQiehuanViewListeners && !onHideQiehuanViewListeners.contains(hideQiehuanViewListener)) {
                        onHideQiehuanViewListeners.add(hideQiehuanViewListener);
                }

        }

        /**
         * Removes a listener only if it is present. Null arguments are ignored.
         */
        public final void reMoveOnHideQiehuanViewListener(HideQiehuanViewListener hideQiehuanViewListener) {
                if (null != hideQiehuanViewListener && null != onHideQiehuanViewListeners && onHideQiehuanViewListeners.contains(hideQiehuanViewListener)) {
                        onHideQiehuanViewListeners.remove(hideQiehuanViewListener);
                }
        }

        /**
         * Looks up each id with findViewById at most once while the result is non-null and returns
         * the stored view afterwards. A null result is stored and looked up again on the next
         * call.
         */
        public View findCachedViewById(int id) {
                if (findViewCache == null) {
                        findViewCache = new HashMap();
                }
                View view = (View) findViewCache.get(id);
                if (view == null) {
                        view = findViewById(id);
                        findViewCache.put(id, view);
                }

                return view;
        }


        /**
         * Looks up the views, shows the stored speed and fills the shared list from the intent. It
         * then attaches the adapter and starts the first downloaded check.
         */
        public final void initView() {
                contentview = findViewById(R.id.contentview);
                top_down_all = findViewById(R.id.top_down_all);
                total_time_tv = findViewById(R.id.total_time_tv);
                bSeekbar = findViewById(R.id.progress);
                bSeekbar = findViewById(R.id.progress);
                down_all = findViewById(R.id.down_all);
                download = findViewById(R.id.download);
                list = findViewById(R.id.list);
                imageView = findViewById(R.id.round_img);
                back_iv = findViewById(R.id.back_iv);
                title = findViewById(R.id.title);
                top_ar = findViewById(R.id.top_ar);
                // The speed label keeps the first three characters of the float's string form.
                // Example: 1.1000001 is shown as "1.1".
                speed = SharedpreferencesUtil.getSpeed(AudioPlayActivity.this, "audiospeed");
                ((TextView) this.findCachedViewById(R.id.beisu_tv)).setText("当前语速" + String.valueOf(speed).substring(0, 3));
                // The list is cleared before refilling, so it holds exactly the "listdata"
                // entries, or nothing when the extra is absent.
                currentAudioDatas.clear();
                ArrayList<DownloadAudioInfo> listExtra = getIntent().getParcelableArrayListExtra("listdata");
                if (null != listExtra) {
                        currentAudioDatas.addAll(listExtra);
                }
                data_rcv = findViewById(R.id.data_rcv);
                myAdapter = new MyAdapter(this, currentAudioDatas, this);
                LinearLayoutManager manager = new LinearLayoutManager(this);
                data_rcv.setLayoutManager(manager);
                data_rcv.setHasFixedSize(true);
                data_rcv.setAdapter(myAdapter);

                // Runs once the list is filled, so the icons start in the right state.
                checkAllDataIsDownloaded();

        }

        /**
         * Scans the shared list on a background thread and sets isAllDownloaded to false at the
         * first entry whose status is not 400. If every entry is at 400, or the list is empty,
         * onPostExecute switches both icons to their done state and makes the controls
         * unclickable. Nothing here turns them back on. The task is kept in asyncTask so onStop
         * can cancel the latest one.
         */
        public void checkAllDataIsDownloaded() {
                asyncTask = new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                                isAllDownloaded = true;
                                for (int i = 0; i < currentAudioDatas.size(); i++) {
                                        if (currentAudioDatas.get(i).realmGet$status() != 400) {
                                                isAllDownloaded = false;
                                                break;
                                        }
                                }
                                return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                                super.onPostExecute(aVoid);
                                if (isAllDownloaded) {
                                        download.setImageResource(R.drawable.downloaded);
                                        top_down_all.setClickable(false);
                                        down_all.setImageResource(R.drawable.audio_activity_downed);
                                        down_all.setClickable(false);
                                }
                        }
                }.execute();


        }

        /**
         * 初始化监听
         */
        public final void initListenter() {

                // Tapping the content area, the close label or the top label closes the slide-up
                // list only while it is open. The list button opens it only while it is closed.
                contentview.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (isOpenRcv) {
                                        closeRcv();
                                }
                        }
                });
                top_down_all.setOnClickListener(todownallLisetner);
                down_all.setOnClickListener(todownallLisetner);
                list.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {
                                if (!isOpenRcv) {
                                        openRcv();
                                }
                        }
                });
                ((TextView) this.findCachedViewById(R.id.close)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (isOpenRcv) {
                                        closeRcv();
                                }
                        }
                });
                ((TextView) this.findCachedViewById(R.id.top)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (isOpenRcv) {
                                        closeRcv();
                                }
                        }
                });

                // Raises the speed by 0.1 while it is below 2. The label rounds to two decimals
                // because float steps drift. Example: 1.1000001 is shown as 1.1. The new speed is
                // saved, and it reaches the service only when the binder is connected.
                this.findCachedViewById(R.id.jiasu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                                if (speed < 2) {
                                        speed += 0.1f;
                                        String format = "当前语速 " + (Math.round(speed * 100) / 100.0f);
                                        SharedpreferencesUtil.saveSpeed(AudioPlayActivity.this, "audiospeed", speed);
                                        ((TextView) AudioPlayActivity.this.findCachedViewById(R.id.beisu_tv)).setText(format);
                                        if (null != myBinder) {
                                                myBinder.setSpeed(speed);
                                        }
                                }

                        }
                });
                // Lowers the speed by 0.1 while it is above 0.5, with the same saving, rounding
                // and binder update as the faster button.
                this.findCachedViewById(R.id.jiansu).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (speed > 0.5f) {
                                        speed -= 0.1f;
                                        String format = "当前语速 " + (Math.round(speed * 100) / 100.0f);
                                        SharedpreferencesUtil.saveSpeed(AudioPlayActivity.this, "audiospeed", speed);
                                        ((TextView) AudioPlayActivity.this.findCachedViewById(R.id.beisu_tv)).setText(format);
                                        if (null != myBinder) {
                                                myBinder.setSpeed(speed);
                                        }
                                }
                        }
                });


                // The previous, play/pause and next buttons each start a MyTask with type 0, 1 or
                // 2. While a task is running, clicks are ignored, because isTaskRunning is set in
                // onPreExecute and cleared in onPostExecute.
                this.findCachedViewById(R.id.pre_audio1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (!isTaskRunning) {
                                        if (mTask != null) {
                                                mTask.cancel(true);
                                        }
                                        mTask = new MyTask(0);
                                        mTask.execute();

                                }
                        }
                });
                this.findCachedViewById(R.id.play_or_pause1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (!isTaskRunning) {
                                        if (mTask != null) {
                                                mTask.cancel(true);
                                        }
                                        mTask = new MyTask(1);
                                        mTask.execute();

                                }

                        }
                });
                this.findCachedViewById(R.id.next_audio1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                if (!isTaskRunning) {
                                        if (mTask != null) {
                                                mTask.cancel(true);
                                        }
                                        mTask = new MyTask(2);
                                        mTask.execute();

                                }
                        }
                });

                back_iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                                finish();
                        }
                });
                // While dragging, the seek-bar fraction is converted into a time for the bubble.
                // Example: progressFloat 25 on a max of 100 with a 200000 total gives timeMills
                // 50000. On release, the same fraction is sent to the binder, and playback starts
                // if it was paused. This step uses myBinder, which is set only after the service
                // connects.
                bSeekbar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
                        @Override
                        public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                                bSeekbar.timeMills = (int) (progressFloat / bSeekbar.getMax() * curTotalDuration);
                        }

                        @Override
                        public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {

                        }

                        @Override
                        public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                                MyAudioPlayService.MyBinder binder = myBinder;
                                binder.setSeekTo(progressFloat/bSeekbar.getMax());
                                if (!binder.isPlaying()) {
                                        binder.tryStart();
                                }

                        }
                });
        }

        /**
         * Back first closes an open list and leaves the screen only on the next press.
         */
        @Override
        public void onBackPressed() {
                if (isOpenRcv) {
                        closeRcv();

                } else {
                        super.onBackPressed();
                }
        }

        /**
         * Moves currentPlayAudioIndex and asks the binder to play the result. Type 0 steps back, 1
         * toggles the current entry and 2 steps forward. A progress dialog is shown from
         * onPreExecute until onPostExecute. The index work in doInBackground runs off the main
         * thread.
         */
        public final class MyTask extends AsyncTask<Void, Void, String> {
                private final int typeIndex;

                @Override
                protected void onPreExecute() {
                        super.onPreExecute();
                        showProDialog();
                        isTaskRunning = true;
                }

                @Override
                protected String doInBackground(Void... voids) {
                        switch (typeIndex) {
                                case 0: {
                                        // Stepping back from index 0 wraps to the last entry.
                                        // Example: index 0 with 5 entries becomes 4. With an empty
                                        // list the index becomes -1, and the range check below
                                        // skips the play call.
                                        if (currentPlayAudioIndex > 0) {
                                                currentPlayAudioIndex -= 1;
                                        } else {
                                                if (null != currentAudioDatas) {
                                                        currentPlayAudioIndex = currentAudioDatas.size() - 1;
                                                } else {
                                                        currentPlayAudioIndex = 0;
                                                }
                                        }

                                        if (null != myBinder) {
                                                if (currentPlayAudioIndex >= 0 && currentPlayAudioIndex < (null != currentAudioDatas ? currentAudioDatas.size() : 0)) {
                                                        myBinder.playOrPause(currentPlayAudioIndex);
                                                }
                                        }


                                }
                                break;
                                case 1: {
                                        // Toggles the current entry without moving the index,
                                        // provided the index is inside the list and the binder is
                                        // connected.
                                        if (null != myBinder) {
                                                if (currentPlayAudioIndex >= 0 && currentPlayAudioIndex < (null != currentAudioDatas ? currentAudioDatas.size() : 0)) {
                                                        myBinder.playOrPause(currentPlayAudioIndex);
                                                }
                                        }

                                }
                                break;
                                case 2: {
                                        // Stepping forward wraps to 0 from the last entry or from
                                        // a negative index. Example: index 4 with 5 entries
                                        // becomes 0, and so does -1.
                                        if (currentPlayAudioIndex < currentAudioDatas.size() - 1 && currentPlayAudioIndex >= 0) {
                                                currentPlayAudioIndex += 1;
                                        } else {
                                                currentPlayAudioIndex = 0;
                                        }
                                        if (null != myBinder) {
                                                try {
                                                        if (currentPlayAudioIndex >= 0 && currentPlayAudioIndex < (null != currentAudioDatas ? currentAudioDatas.size() : 0)) {
                                                                myBinder.playOrPause(currentPlayAudioIndex);
                                                        }

                                                } catch (Throwable e) {


                                                }

                                        }

                                }
                                break;
                        }


                        return "";
                }

                /**
                 * Clears the busy flag and hides the dialog, so the buttons accept clicks again.
                 */
                @Override
                protected void onPostExecute(String s) {
                        isTaskRunning = false;
                        dismissProDialog();
                }

                public MyTask(int typeIndex) {
                        this.typeIndex = typeIndex;
                }
        }

        /**
         * Slides the list container up by its own measured height over 400 ms. isOpenRcv is set
         * before the animation runs, so the open and close checks see the new state at once.
         */
        public final void openRcv() {
                isOpenRcv = true;
                ObjectAnimator rcvAnim1 = ObjectAnimator.ofFloat((AutoRelativeLayout) this.findCachedViewById(R.id.data_rcv_ar), View.TRANSLATION_Y, 0f, -((AutoRelativeLayout) this.findCachedViewById(R.id.data_rcv_ar)).getHeight());
                rcvAnim1.setDuration(400);
                rcvAnim1.setInterpolator(new AccelerateInterpolator());
                rcvAnim1.start();


        }

        /**
         * Slides the container back from its negative height to 0 over 200 ms, reversing openRcv.
         */
        public final void closeRcv() {
                isOpenRcv = false;
                ObjectAnimator rcvAnim1 = ObjectAnimator.ofFloat((AutoRelativeLayout) this.findCachedViewById(R.id.data_rcv_ar), View.TRANSLATION_Y, -((AutoRelativeLayout) this.findCachedViewById(R.id.data_rcv_ar)).getHeight(), 0f);
                rcvAnim1.setDuration(200);
                rcvAnim1.setInterpolator(new AccelerateInterpolator());
                rcvAnim1.start();
        }


        /**
         * Plays the requested entry once the service has taken the list. All three conditions must
         * hold: an index was given, this screen started the service, and the binder no longer
         * reports that it needs starting. The non-short-circuit & still calls isNeedStartService
         * even when the flag is false.
         */
        @Override
        public void onStartCommandListener() {
                if (curindex != -1) {
                        if (isNeededAutoStartPlay & !myBinder.isNeedStartService()) {
                                if (curindex >= 0 && curindex < (null == currentAudioDatas ? 0 : currentAudioDatas.size())) {
                                        myBinder.playOrPause(curindex);
                                }
                        }
                }
        }

        /**
         * Called when playback of an entry starts, possibly off the main thread, so all view work
         * is posted to the UI thread. It restarts the rotation, syncs the title, index and
         * durations from the binder, runs and clears the switching-label hiders, and redraws the
         * rows so the highlight moves.
         */
        @Override
        public void onStartListener(final int curIndex, int total) {
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                startAnimation();
                                ((ImageView) AudioPlayActivity.this.findCachedViewById(R.id.play_or_pause1)).setImageResource(R.drawable.pause_a_selector);
                                ((MarqueeText) AudioPlayActivity.this.findCachedViewById(R.id.play_audio_title)).setText(myBinder.getCurAudioString());
                                currentPlayAudioIndex = curIndex;
                                curTotalDuration = myBinder.getCurAudioTotalTime();
                                total_time_tv.setText(CommonUtils.formatDuration(curTotalDuration));
                                bSeekbar.timeTotalMills = curTotalDuration;
                                for (int i = 0; i < onHideQiehuanViewListeners.size(); i++) {
                                        onHideQiehuanViewListeners.get(i).onHideQiehuanViewListener();
                                }
                                onHideQiehuanViewListeners.clear();
                                myAdapter.notifyDataSetChanged();
                        }
                });

        }

        /**
         * Switches the button to the play icon and stops the rotation on the UI thread.
         */
        @Override
        public void onStopListener() {
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                stopAnimation();
                                ((ImageView) AudioPlayActivity.this.findCachedViewById(R.id.play_or_pause1)).setImageResource(R.drawable.play_a_selector);
                        }
                });

        }

        /**
         * Posts the progress update to the UI thread, because the service may report progress from
         * another thread.
         */
        @Override
        public void onProgressChangedListener(final double curPositionPercent, final int curPosition) {
                runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                                updateProgressTextWithDuration(curPositionPercent, curPosition);
                        }
                });

        }

        /**
         * Writes the elapsed-time text and scales the fraction to the seek bar's max. Example: 0.4
         * with a max of 100 sets progress to 40. If no rotation is running, for instance after
         * stopAnimation, progress restarts it.
         */
        private void updateProgressTextWithDuration(double curPositionPercent, int duration) {
                ((TextView) this.findCachedViewById(R.id.cur_time_tv)).setText(CommonUtils.formatDuration(duration));
                double d = curPositionPercent * bSeekbar.getMax();
                curPosition = duration;
                bSeekbar.setProgress((int) d);
                if ((objAnim != null) && objAnim.isRunning()) {
                        return;
                }
                startAnimation();

        }

        /**
         * Replaces any running rotation with a new one that turns 360 degrees every 25000 ms,
         * forever, ending each turn at currentValue. Example: currentValue 90 animates from -270
         * to 90, so the image does not jump when playback resumes.
         */
        public final void startAnimation() {
                if (objAnim != null) {
                        objAnim.cancel();
                        objAnim = null;
                }

                objAnim = ObjectAnimator.ofFloat(imageView, "Rotation", currentValue - 360, currentValue);
                objAnim.setDuration(25000);
                objAnim.setRepeatCount(ValueAnimator.INFINITE);
                objAnim.setInterpolator(new LinearInterpolator());
                objAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                                // Saves every animated angle, so the next startAnimation continues
                                // from the last shown angle.
                                AudioPlayActivity.this.currentValue = (Float) (animation != null ? animation.getAnimatedValue() : null);
                        }
                });
                objAnim.start();
        }

        /**
         * Cancels the rotation but keeps the animator object. currentValue keeps the last angle,
         * and isRunning reports false until startAnimation creates a new animator.
         */
        public final void stopAnimation() {
                if (objAnim != null) {
                        objAnim.cancel();
                }
                if (imageView != null) {
                        imageView.clearAnimation();
                }

        }

        /**
         * Lets a row hide its switching label when the next playback start is reported. Registered
         * through addOnHideQiehuanViewListener.
         */
        public interface HideQiehuanViewListener {

                public void onHideQiehuanViewListener();
        }

        /**
         * Draws each entry as a title and a download icon over the shared list. Rows mark the
         * current entry, and their clicks change the playing entry or queue a single download.
         */
        public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
                private final Context context;
                private List<? extends DownloadAudioInfo> mBean;
                private LayoutInflater inflater;


                public MyAdapter(AudioPlayActivity activity, List<? extends DownloadAudioInfo> mBean, Context context) {
                        this.context = context;
                        this.mBean = mBean;
                        inflater = LayoutInflater.from(context);
                }

                @Override
                public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                        View inflate = inflater.inflate(R.layout.audio_list_item, parent, false);
                        return new ViewHolder(this, inflate);
                }

                @Override
                public void onBindViewHolder(final ViewHolder holder, final int position) {
                        // The row whose position equals currentPlayAudioIndex uses the blue text
                        // colour. Every other row is reset to white, so reused holders do not keep
                        // an old highlight.
                        holder.getTitleTextView().setText(mBean.get(position).realmGet$title());
                        if (position == currentPlayAudioIndex) {
                                holder.getTitleTextView().setTextColor(getResources().getColor(R.color.textcolor_blue));
                        } else {
                                holder.getTitleTextView().setTextColor(getResources().getColor(R.color.white));
                        }

                        // Status 400 shows the downloaded icon, any other positive status shows
                        // the downloading icon, and zero or below shows the to-download icon.
                        if (mBean.get(position).realmGet$status() == 400) {
                                holder.getDownloadImg().setImageResource(R.drawable.downloaded);

                        } else if (mBean.get(position).realmGet$status() > 0) {
                                holder.getDownloadImg().setImageResource(R.drawable.downloading);
                        } else {
                                holder.getDownloadImg().setImageResource(R.drawable.to_download);
                        }
                        // Clicking a different title shows that row's switching label and
                        // registers a hider for the next start callback. The current index then
                        // moves to this position, and the binder is asked to play or pause it. The
                        // position is the one captured when the row was bound.
                        holder.getTitleTextView().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if (currentPlayAudioIndex != position) {
                                                holder.getQiehuan().setVisibility(View.VISIBLE);
                                                addOnHideQiehuanViewListener(new HideQiehuanViewListener() {
                                                        @Override
                                                        public void onHideQiehuanViewListener() {
                                                                holder.getQiehuan().setVisibility(View.INVISIBLE);
                                                        }
                                                });

                                        }
                                        currentPlayAudioIndex = position;
                                        if (null != myBinder && position >= 0 && position < (null != currentAudioDatas ? currentAudioDatas.size() : 0)) {
                                                myBinder.playOrPause(position);
                                        }

                                }
                        });

                        // Queues a single download only when the entry's status is zero or below,
                        // its URL is not blank after trimming, DownloadDataManager returns a
                        // downloading list, and that list does not contain the entry. The entry is
                        // then set to 100, and its icon switches to downloading before it is
                        // queued.
                        holder.getDownloadImg().setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                        if (null != mBean && mBean.size() > position) {

                                                if (mBean.get(position).realmGet$status() <= 0) {
                                                        ArrayList<DownloadAudioInfo> list = new ArrayList<>();
                                                        String audioUrl = mBean.get(position).realmGet$audioUrl();

                                                        if (audioUrl != null && !TextUtils.isEmpty(audioUrl.trim().toString())) {
                                                                List<DownloadAudioInfo> downloadingAudioInfos = DownloadDataManager.getDownloadingAudioInfos();
                                                                if (downloadingAudioInfos != null) {
                                                                        if (!downloadingAudioInfos.contains(mBean.get(position))) {
                                                                                mBean.get(position).realmSet$status(100);
                                                                                list.add(mBean.get(position));
                                                                                holder.getDownloadImg().setImageResource(R.drawable.downloading);
                                                                                if (list.size() > 0) {
                                                                                        DownloadDataManager.addAudioDownloadList(list, context);
                                                                                }
                                                                        }
                                                                }

                                                        }

                                                }

                                        }
                                }
                        });
                }

                @Override
                public int getItemCount() {
                        // Reports zero rows when no list was given.
                        return mBean == null ? 0 : mBean.size();
                }

                /**
                 * Keeps the row's title, download icon and switching label, looked up once when
                 * the holder is created in onCreateViewHolder.
                 */
                public final class ViewHolder extends RecyclerView.ViewHolder {
                        private TextView titleTextView;
                        private ImageView downloadImg;
                        private TextView qiehuan;


                        public final TextView getTitleTextView() {
                                return titleTextView;
                        }

                        public final void setTitleTextView(TextView view) {
                                titleTextView = view;
                        }

                        public final ImageView getDownloadImg() {
                                return downloadImg;
                        }

                        public final void setDownloadImg(ImageView view) {
                                downloadImg = view;
                        }

                        public final TextView getQiehuan() {
                                return qiehuan;
                        }

                        public final void setQiehuan(TextView view) {
                                qiehuan = view;
                        }

                        public ViewHolder(MyAdapter adapter, View itemView) {
                                super(itemView);
                                titleTextView = (TextView) itemView.findViewById(R.id.title);
                                downloadImg = (ImageView) itemView.findViewById(R.id.download);
                                qiehuan = (TextView) itemView.findViewById(R.id.qiehuan);
                        }
                }
        }
}
