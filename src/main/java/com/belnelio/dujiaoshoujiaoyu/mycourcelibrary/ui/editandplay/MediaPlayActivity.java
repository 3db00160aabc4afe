/*
 * Plays a list of course videos on one screen, using either a DWIjkMediaPlayer drawn on a
 * SurfaceView or a PolyvVideoView, chosen per video by the boolean change (true selects the Polyv
 * view). The video data arrives as parallel string arrays in the starting Intent and is kept in
 * static fields, so the nested list fragment can read it; the current video is found by looking
 * curVideoId up in playVideoIds. A Timer posts to playerHandler every second to refresh progress,
 * while gestures, seek bars and buttons seek, change volume, speed and orientation. Switching
 * videos, pausing and leaving save progress to Realm, to shared preferences and to the server
 * through HttpUtils.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.database.ContentObserver;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bokecc.sdk.mobile.exception.HuodeException;
import com.bokecc.sdk.mobile.play.DWIjkMediaPlayer;
import com.bokecc.sdk.mobile.play.OnDreamWinErrorListener;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.listener.IPolyvOnCompletionListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnGetCurrentPositionListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.StudioUnitcornApplication;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVideoInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryVideoBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.JiangyiFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.ImmersionBar;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.KeyboardHelper;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.OSUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.ParamsUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.SpeedPopMenu;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.VerticalSeekBar;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.EndHistoryVideo;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.DownloadChooseActivity;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.down.service.MyAudioPlayService;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge.PlayChangeVideoPopupWindow;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.widge.PopMenu;
import com.umeng.analytics.MobclickAgent;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Activity that owns both players and listens to the DWIjkMediaPlayer's buffering, info, prepared,
 * error, size, seek and completion callbacks, to the SurfaceView holder, to the accelerometer and
 * to HttpUtils results. onCreate must run init before initView and initPlayInfo, because those
 * read the Intent-derived fields that init fills. The player is prepared only later, when
 * surfaceCreated supplies a surface, so the source must be set before the surface appears.
 */
public class MediaPlayActivity extends BaseActivity implements IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnErrorListener, IMediaPlayer.OnVideoSizeChangedListener,
        SurfaceHolder.Callback, SensorEventListener, IMediaPlayer.OnSeekCompleteListener, IMediaPlayer.OnCompletionListener, HttpUtils.ICommonResult {
    /**
     * Settings.System key read by mNavigationStatusObserver; a value of 1 makes the navigation bar
     * transparent.
     */
    public static final String NAVIGATIONBAR_IS_MIN = "navigationbar_is_min";
    /**
     * Resume positions per video, in seconds, held as strings and indexed like playVideoIds;
     * onPrepared multiplies an entry by 1000 and insertOrUpdateVideoPlayHistory overwrites it.
     */
    public static String[] playlengths;
    /**
     * Lesson ids at the same index as playVideoIds, sent to the server and passed to
     * MediaPlaySubjectFragment.
     */
    public static String[] playIds;
    /**
     * Video ids; getCurrentVideoIndex searches this array for curVideoId, and every other
     * per-video array is read at that result.
     */
    public static String[] playVideoIds;
    public static String[] playVideoTitles;
    public static String[] playVideoJiangyiurls;
    /**
     * Local file paths; a non-empty entry at the current index, together with isLocalPlay, selects
     * offline playback instead of an online id.
     */
    public static String[] playVideosPaths;
    /**
     * Action of the local broadcast that MediaPlayVideoListFragment sends, with the tapped row
     * index in the extra "i".
     */
    private static String RECEIVERTAG1 = "MediaPlayActivity.MediaPlayerBroadcastReceiver1";
    /**
     * Set in onCreate and cleared in onStop when finishing; the static fragment casts it back to
     * this activity to ask for the current index, and showMobileDialog uses it as the dialog
     * context.
     */
    private static Context mcontext;
    /**
     * Duration in milliseconds captured in onPrepared; onCompletion compares the last position
     * with 95 percent of it.
     */
    public long curPlayTotalDuration;
    public String curVideoId;
    public String curVideoTitle;
    public ImmersionBar mImmersionBar;
    public PlayChangeVideoPopupWindow playChangeVideoPopupWindow;
    int currentPosition;
    /**
     * Repeating task that checks the network type every 600 ms; started only for online playback.
     */
    private TimerTask networkInfoTimerTask;
    /**
     * Repeating task that posts message 0 to playerHandler every second while prepared; both
     * initTimerTask and startPlayerTimerTask replace it.
     */
    private TimerTask timerTask;
    private EditText editText;
    /**
     * Point value sent with a question from the ask dialog; set to "20", "30", "40" or "50" by the
     * four selectable buttons.
     */
    private String fen = "20";
    private TextView fen_20, fen_30, fen_40, fen_50;
    /**
     * Ask-question dialog builder; getCoomonResult dismisses it when any result for this activity
     * arrives.
     */
    private CircleDialog.Builder builder;
    private NetworkStatus currentNetworkStatus;
    private View reconnect;
    private View rl_net_no;
    private View back_home;
    private SurfaceHolder surfaceHolder;
    private SurfaceView surfaceView;
    private ImageView backPlayList;
    private TextView back_tv;
    private View zhanwei_view;
    private ProgressBar bufferProgressBar;
    private TextView videoIdText;
    private ImageView ivDownload;
    private TextView playDuration;
    private TextView videoDuration;
    private TextView tv_screensize;
    private TextView tv_switch_line;
    private TextView speed_play;
    private ImageView ivBackVideo;
    private ImageView ivNextVideo;
    private ImageView ivPlay;
    private ImageView ivCenterPlay;
    private ImageView share;
    private LinearLayout playerBottomLayout;
    private LinearLayout playerTopLayout;
    private LinearLayout volumeLayout;
    private ImageView ivFullscreen;
    private ImageView lockView;
    private SeekBar skbProgress;
    private VerticalSeekBar volumeSeekBar;
    private DWIjkMediaPlayer player;
    private PolyvVideoView polyvVideoView;
    private Handler playerHandler;
    private AudioManager audioManager;
    private int maxVolume, currentVolume;
    /**
     * Index into screenSizeArray used by setSurfaceViewLayout; 1 selects "100%", and every
     * getScreenSizeParams call overwrites it.
     */
    private int currentScreenSizeFlag = 1;
    private LessionlistBean lessionlistBean;
    private GestureDetector detector;
    private int currentPlayPosition;
    private WindowManager wm;
    /**
     * Last orientation seen by onConfigurationChanged; the back button finishes only when it is
     * portrait and otherwise rotates back to portrait.
     */
    private int orientation = 1;
    private Intent intent;
    private Calendar mCalendar;
    ConnectivityManager cm;
    private RelativeLayout rlPlay;
    private RelativeLayout rlBelow;
    private String path;
    /**
     * Realm record for the current video, loaded or created in onPrepared, whose progress is
     * written back on switch and on stop.
     */
    private DownloadVideoInfo curDownloadInfo;
    /**
     * Record for the four-level course path, keyed by the joined level names; its last-watched
     * title is saved in onPrepared and onStop.
     */
    private DownloadVALevelName curLevelName = null;
    /**
     * Selects the player: true plays through polyvVideoView, false through player on surfaceView.
     * It is read from the Intent and recomputed for each video in changeVedio.
     */
    public boolean change = false;
    public boolean isHistory = false;
    private RadioGroup rg_dl;
    private RadioButton rb_videolist;
    private RadioButton rb_jiangyi;
    private RadioButton rb_subject;
    private RadioButton rb_dayi;
    private ViewPager viewPager;
    private TabFragmentPagerAdapter adapter;
    private PopMenu screensizeMenu;
    private SpeedPopMenu speedMenu;
    private int currentScreensizeIndex = 1;
    private int currentSpeedFlag = 1;
    /**
     * Last integer accelerometer readings, compared with each new event to detect a clear
     * movement.
     */
    private int mX, mY, mZ;
    /**
     * Epoch second of the last sensor-driven orientation change, used to space such changes apart.
     */
    private long lastTimeStamp = 0L;
    /**
     * Quality passed to setDefaultDefinition; onCreate replaces this initial value with the Intent
     * extra, which defaults to 10.
     */
    private int defaultDefinition = DWIjkMediaPlayer.NORMAL_DEFINITION;
    private String imgUrl = "";
    private String from = "";
    private String summary = "";
    /**
     * 记录当前播放器的显示状态
     */
    private boolean isDisplay;
    private JiangyiFragment jiangyiFragment = null;
    private MediaPlaySubjectFragment mediaPlaySubjectFragment = null;
    private MediaPlayVideoListFragment mediaPlayVideoListFragment = null;
    private DayiFragment daYiFragment = null;
    private SensorManager sensorManager;
    /**
     * Set when onPause arrives before preparation while background pause is enabled; onPrepared
     * then does not start playback by itself.
     */
    private boolean isFreeze;
    private boolean isLocalPlay = false;
    private boolean isLocalSensorOn = false;
    private boolean isPausing;
    /**
     * Whether playback was running at the last onPause; onResume and onPrepared start the player
     * when it is true.
     */
    private boolean isPlaying;
    /**
     * True from onPrepared until the next switch, stop or reset; progress ticks, touch handling on
     * rlPlay and control display depend on it.
     */
    private boolean isPrepared;
    /**
     * Set while a seek is pending so playerHandler does not overwrite the bar with the old
     * position; cleared in onSeekComplete.
     */
    private boolean isSeeking;
    private boolean isSurfaceDestroy;
    private MediaPlayerBroadcastReceiver mediaPlayerBroadcastReceiver = null;
    /**
     * Binder of MyAudioPlayService, non-null only while the service is bound.
     */
    private MyAudioPlayService.MyBinder myBinder = null;
    // 底层是否正在缓冲
    private boolean isBuffering;
    /**
     * When set, onPrepared only seeks back to currentPlayPosition and starts, skipping the normal
     * setup.
     */
    private boolean isSwitchLine = false;
    private int pausedPosition = 0;
    /**
     * Playback speed, loaded from preferences under "speed" in init, stepped by 0.1 in the speed
     * menu and saved in onPause when finishing.
     */
    private float speed = 1.0F;
    private Realm realm = null;
    /**
     * One timer thread shared by the network and progress tasks; cancelled in onDestroy.
     */
    private Timer timer = new Timer();

    /**
     * Four course level names from the Intent; empty ones become "_" in init, and they are joined
     * with "-" as the key of DownloadVALevelName.
     */
    private String levelName1 = "";
    private String levelName2 = "";
    private String levelName3 = "";
    private String levelName4 = "";

    /**
     * Stops any audio that MyAudioPlayService is playing or about to start as soon as the binding
     * is made, so only the video is heard.
     */
    private ServiceConnection conn = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            myBinder = (MyAudioPlayService.MyBinder) service;
            if (myBinder == null) {
                return;
            }
            if (myBinder.isPlaying() || myBinder.isNeedStartService()) {
                myBinder.resetAndClear();
            }

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            myBinder = null;
        }
    };

    /**
     * The time suffix makes the tag unique per activity instance, so getCoomonResult can ignore
     * HttpUtils results meant for other screens; TAG + 3 marks question submissions.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity"
            + System.currentTimeMillis();

    /**
     * Handles HttpUtils results for this instance only. Any non-null result closes the ask dialog;
     * for the question tag, code "1" with a data object whose result is not "2" counts as success,
     * and anything else shows the failure toast.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        if (!TextUtils.isEmpty(tag) && tag.contains(TAG)) {
            if (result != null) {
                if (builder != null) {
                    builder.dismiss();
                }
                if (tag.equals(TAG + 3)) {
                    if (result.code.equals("1")) {
                        String dataStr = result.data;
                        JSONObject jsonObject = JSON.parseObject(result.data);
                        if ("2".equals(jsonObject.getString("result"))) {
                            Toast.makeText(this, "提问失败", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(this, "提问成功", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "提问失败", Toast.LENGTH_SHORT).show();
                    }

                }
            }


        }
    }

    /**
     * Releases the Polyv view, stops the shared timer and the navigation observer, then reports
     * time spent on the page in whole seconds when a user name is stored; for example 125000 ms
     * since onCreate is sent as "125".
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        polyvVideoView.destroy();
        timer.cancel();
        getContentResolver().unregisterContentObserver(mNavigationStatusObserver);
        endTime = System.currentTimeMillis();
        if (!SharedpreferencesUtil.getUserName(this).equals("")) {
            HttpUtils.addStudyTime(TAG, SharedpreferencesUtil.getUserName(this), (int) (endTime - startTime) / 1000 + "");
        }

    }

    /**
     * Keeps the screen on, resets the DRM server, reads Intent extras, binds the audio service and
     * registers the switch-video receiver before building state. The network poller starts only
     * when local play is off and the current video has no usable local path. Finally it tells the
     * downloaded-audio screen to stop its playback and starts both study timers.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState, false);
        StudioUnitcornApplication.getInstance().getDRMServer()
                .reset();

        setContentView(R.layout.activity_spee_media_play);
        defaultDefinition = getIntent().getIntExtra("defaultDefinition", 10);
        intent = new Intent(this, MyAudioPlayService.class);
        if (myBinder == null) {
            bindService(intent, conn, BIND_AUTO_CREATE);
        }

        imgUrl = getIntent().getStringExtra("imgurl");
        from = getIntent().getStringExtra("from");
        summary = getIntent().getStringExtra("summary");
        // A relative image path is made absolute for the share screen; an empty or missing value
        // is left as it is.
        if (!TextUtils.isEmpty(imgUrl)) {
            imgUrl = com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants.URL_BASE_HEAD + imgUrl;
        }

        mcontext = this;
        mediaPlayerBroadcastReceiver = new MediaPlayerBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(RECEIVERTAG1);
        // Lets MediaPlayVideoListFragment request a switch by index; unregistered in onStop when
        // finishing.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(
                mediaPlayerBroadcastReceiver, intentFilter);

        init();
        initView();
        initImmersionBar();
        mImmersionBar.titleBar(zhanwei_view).init();
        // The navigation-bar observer is registered only on EMUI 3.1.
        if (OSUtils.isEMUI3_1()) {
            //监听 导航栏设置切换
            this.getContentResolver().registerContentObserver(Settings.System.getUriFor(
                    NAVIGATIONBAR_IS_MIN), true,
                    mNavigationStatusObserver);
        }

        initPlayHander();
        initPlayInfo();
        initScreensizePopMenu();
        initSpeedSwitchMenu();
        // Same online test as initPlayInfo: local play is off and there is no usable local path at
        // the current index.
        if (!isLocalPlay && (playVideosPaths == null || playVideosPaths.length <= getCurrentVideoIndex()
                || TextUtils.isEmpty(playVideosPaths[getCurrentVideoIndex()]))) {
            initNetworkTimerTask();
        }
        LocalBroadcastManager.getInstance(getApplicationContext())
                .sendBroadcast(new Intent(DownloadedAudioActivity.TO_STOP_PLAY_IF_ISPLAYING));
        startTime = System.currentTimeMillis();
        startKeTime = System.currentTimeMillis();

    }

    /**
     * Finds views and wires listeners for the tab bar, pager, touch surfaces, control buttons,
     * seek bars and both players. It reads from to hide the ask tab in free mode, and change to
     * show only the active player's view.
     */
    private void initView() {

        share = (ImageView) findViewById(R.id.share);
        // Shares the URL the active player is using: the Polyv view's current path when change is
        // set, otherwise player's data source; nothing opens when that URL is empty.
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (player != null || polyvVideoView != null) {
                    String path = "";
                    if (change) {
                        path = polyvVideoView.getCurrentPlayPath();
                    } else {
                        path = player.getDataSource();
                    }
                    if (!TextUtils.isEmpty(path)) {
                        Intent intent = new Intent(MediaPlayActivity.this, ShareDialogActivity.class);
                        intent.putExtra("type", "1");
                        intent.putExtra("isShowLastTwoItem", false);
                        intent.putExtra("url", path);
                        intent.putExtra("imgurl", imgUrl);
                        intent.putExtra("title", curVideoTitle);
                        intent.putExtra("summary", summary);
                        startActivity(intent);
                    }
                }

            }
        });
        zhanwei_view = findViewById(R.id.zhanwei_view);
        reconnect = findViewById(R.id.reconnect);
        rl_net_no = findViewById(R.id.rl_net_no);
        polyvVideoView = (PolyvVideoView) findViewById(R.id.polyvVideoView);
        viewPager = (ViewPager) findViewById(R.id.mediaplay_viewpager);
        rg_dl = (RadioGroup) findViewById(R.id.rg_dl);
        rb_videolist = (RadioButton) findViewById(R.id.rb_videolist);
        rb_jiangyi = (RadioButton) findViewById(R.id.rb_jiangyi);
        rb_subject = (RadioButton) findViewById(R.id.rb_subject);
        rb_dayi = (RadioButton) findViewById(R.id.rb_dayi);

        // Free mode has three tabs, so the rb_dayi button is hidden and rb_subject takes the
        // right-end background.
        if (from != null && from.equals("free")) {
            rb_dayi.setVisibility(View.GONE);
            rb_subject.setBackground(getResources().getDrawable(R.drawable.rb_bg_selectorright));
        } else {
            rb_dayi.setVisibility(View.VISIBLE);
            rb_subject.setBackground(getResources().getDrawable(R.drawable.rb_bg_selectorcenter));
        }
        rg_dl.check(R.id.rb_videolist);
        // Keeps pager and tab colors in step: the chosen tab turns white and the others blue.
        // Pages 0 to 3 match rb_videolist, rb_jiangyi, rb_subject and rb_dayi; free mode has no
        // page 3.
        rg_dl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (from != null && from.equals("free")) {
                    if (checkedId == R.id.rb_videolist) {
                        viewPager.setCurrentItem(0);
                        rb_videolist.setTextColor(Color.WHITE);
                        rb_subject.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                    } else if (checkedId == R.id.rb_jiangyi) {
                        viewPager.setCurrentItem(1);
                        rb_videolist.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_subject.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(Color.WHITE);
                    } else if (checkedId == R.id.rb_subject) {
                        viewPager.setCurrentItem(2);
                        rb_videolist.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_subject.setTextColor(Color.WHITE);
                    }
                } else {
                    if (checkedId == R.id.rb_videolist) {
                        viewPager.setCurrentItem(0);
                        rb_videolist.setTextColor(Color.WHITE);
                        rb_subject.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                    } else if (checkedId == R.id.rb_jiangyi) {
                        viewPager.setCurrentItem(1);
                        rb_videolist.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_subject.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(Color.WHITE);
                    } else if (checkedId == R.id.rb_subject) {
                        viewPager.setCurrentItem(2);
                        rb_videolist.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_subject.setTextColor(Color.WHITE);
                    } else if (checkedId == R.id.rb_dayi) {
                        viewPager.setCurrentItem(3);
                        rb_videolist.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_jiangyi.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_subject.setTextColor(getResources().getColor(
                                R.color.textcolor_blue));
                        rb_dayi.setTextColor(Color.WHITE);
                    }
                }

            }
        });
        adapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // A limit above the page count keeps all three or four fragments alive, so they keep their
        // state while the user moves between tabs.
        viewPager.setOffscreenPageLimit(5);
        // Reverse direction of the tab listener: swiping to a page checks the matching button,
        // which then runs the color change above.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                if (from != null && from.equals("free")) {// free
                    if (position == 0) {
                        rg_dl.check(R.id.rb_videolist);
                    } else if (position == 1) {
                        rg_dl.check(R.id.rb_jiangyi);
                    } else if (position == 2) {
                        rg_dl.check(R.id.rb_subject);
                    }
                } else {

                    if (position == 0) {
                        rg_dl.check(R.id.rb_videolist);
                    } else if (position == 1) {
                        rg_dl.check(R.id.rb_jiangyi);
                    } else if (position == 2) {
                        rg_dl.check(R.id.rb_subject);

                    } else if (position == 3) {
                        rg_dl.check(R.id.rb_dayi);
                    }
                }

            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }
        });

        rlBelow = (RelativeLayout) findViewById(R.id.rl_below_info);
        rlPlay = (RelativeLayout) findViewById(R.id.rl_play);
        // Touches before preparation are swallowed, so gestures cannot seek or toggle a player
        // with no duration; each touch after that restarts the 5 s hide timer.
        rlPlay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (isPrepared) {
                    resetHideDelayed();
                    detector.onTouchEvent(motionEvent);
                }
                return true;
            }
        });
        rlPlay.setClickable(true);
        rlPlay.setLongClickable(true);
        rlPlay.setFocusable(true);
        surfaceView = (SurfaceView) findViewById(R.id.playerSurfaceView);

        bufferProgressBar = (ProgressBar) findViewById(R.id.bufferProgressBar);

        ivCenterPlay = (ImageView) findViewById(R.id.iv_center_play);
        ivCenterPlay.setOnClickListener(onClickListener);

        backPlayList = (ImageView) findViewById(R.id.backPlayList);
        back_tv = (TextView) findViewById(R.id.back_tv);
        backPlayList.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);

        videoIdText = (TextView) findViewById(R.id.videoIdText);
        videoIdText.setText(curVideoTitle);

        ivDownload = (ImageView) findViewById(R.id.iv_download_play);
        if (isLocalPlay || isHistory) {
            ivDownload.setVisibility(View.GONE);
        }
        // The download button shows only when the stored download flag is "1".
        if (SharedpreferencesUtil.getIsDownload(this).equals("1")) {
            ivDownload.setVisibility(View.VISIBLE);
        } else {
            ivDownload.setVisibility(View.GONE);
        }
        ivDownload.setOnClickListener(onClickListener);

        playDuration = (TextView) findViewById(R.id.playDuration);
        videoDuration = (TextView) findViewById(R.id.videoDuration);
        tv_screensize = (TextView) findViewById(R.id.tv_screensize);
        tv_switch_line = (TextView) findViewById(R.id.tv_switch_line);
        speed_play = (TextView) findViewById(R.id.speed_play);
        playDuration.setText(ParamsUtil.millsecondsToStr(0));
        videoDuration.setText(ParamsUtil.millsecondsToStr(0));

        ivBackVideo = (ImageView) findViewById(R.id.iv_video_back);
        ivNextVideo = (ImageView) findViewById(R.id.iv_video_next);
        ivPlay = (ImageView) findViewById(R.id.iv_play);
        ivBackVideo.setOnClickListener(onClickListener);
        ivNextVideo.setOnClickListener(onClickListener);
        ivPlay.setOnClickListener(onClickListener);
        tv_screensize.setOnClickListener(onClickListener);
        tv_switch_line.setOnClickListener(onClickListener);
        speed_play.setOnClickListener(onClickListener);

        back_home = findViewById(R.id.back_home);
        back_home.setOnClickListener(onClickListener);
        // The ask button is hidden in free mode, matching the missing ask tab.
        if (from != null && from.equals("free")) {
            back_home.setVisibility(View.GONE);
        } else {
            back_home.setVisibility(View.VISIBLE);
        }
        audioManager = (AudioManager) this
                .getSystemService(Context.AUDIO_SERVICE);
        maxVolume = audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (maxVolume > 100) {// 如果设置过高的声音分级，就调整到100级，保证功能正常
            maxVolume = 100;
        }
        currentVolume = audioManager
                .getStreamVolume(AudioManager.STREAM_MUSIC);

        volumeSeekBar = (VerticalSeekBar) findViewById(R.id.volumeSeekBar);
        volumeSeekBar.setThumbOffset(2);
        // The bar's range equals the capped maximum, so one unit of progress is one volume step.
        volumeSeekBar.setMax(maxVolume);
        volumeSeekBar.setProgress(currentVolume);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        skbProgress = (SeekBar) findViewById(R.id.skbProgress);
        skbProgress.setOnSeekBarChangeListener(onSeekBarChangeListener);
        playerTopLayout = (LinearLayout) findViewById(R.id.playerTopLayout);
        volumeLayout = (LinearLayout) findViewById(R.id.volumeLayout);
        playerBottomLayout = (LinearLayout) findViewById(R.id.playerBottomLayout);

        ivFullscreen = (ImageView) findViewById(R.id.iv_fullscreen);
        ivFullscreen.setOnClickListener(onClickListener);
        backPlayList.setOnClickListener(onClickListener);

        surfaceHolder = surfaceView.getHolder();
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // surfaceCreated prepares player, so playback on player begins only after the SurfaceView
        // gets its surface.
        surfaceHolder.addCallback(this);

        lockView = (ImageView) findViewById(R.id.iv_lock);
        lockView.setSelected(false);
        lockView.setOnClickListener(onClickListener);

        // Only the active player's view is visible; in Polyv mode loading begins here by video id.
        if (!change) {
            polyvVideoView.setVisibility(View.GONE);
            surfaceView.setVisibility(View.VISIBLE);

        } else {
            polyvVideoView.setVisibility(View.VISIBLE);
            surfaceView.setVisibility(View.GONE);
            polyvVideoView.setVid(curVideoId);
        }
        polyvVideoView.setAutoContinue(true);
        polyvVideoView.setOpenPreload(true);
        polyvVideoView.setSeekType(0);
        polyvVideoView
                .setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        resetHideDelayed();
                        detector.onTouchEvent(motionEvent);
                        return true;
                    }
                });


        // Each time the Polyv view starts playing it reapplies the speed stored in preferences and
        // shows it on the speed label.
        polyvVideoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {


            @Override
            public void onCompletion() {
            }

            @Override
            public void onPlay() {
                speed_play.setText(MessageFormat.format("倍速 {0}", Float.valueOf(SharedpreferencesUtil.getVideoSpeed(MediaPlayActivity.this))));
                polyvVideoView.setSpeed(SharedpreferencesUtil.getVideoSpeed(MediaPlayActivity.this));
            }

            @Override
            public void onPause() {

            }
        });

        // On Polyv preparation the bar starts at the view's watch time: with max 100, watch time
        // 30000 ms and duration 120000 ms, progress is 25.
        polyvVideoView
                .setOnPreparedListener(new IPolyvOnPreparedListener2() {

                    @Override
                    public void onPrepared() {
                        bufferProgressBar.setVisibility(View.GONE);
                        if (videoDuration != null) {
                            videoDuration
                                    .setText(ParamsUtil.millsecondsToStr(polyvVideoView
                                            .getDuration()));
                        }
                        int progress = skbProgress.getMax() * polyvVideoView.getWatchTimeDuration() / polyvVideoView.getDuration();
                        skbProgress.setProgress(progress);
                        share.setVisibility(View.VISIBLE);
                    }
                });

        // Position reports update the time label and bar only in Polyv mode, so they do not
        // compete with playerHandler's updates for player.
        polyvVideoView
                .setOnGetCurrentPositionListener(new IPolyvOnGetCurrentPositionListener() {

                    @Override
                    public void onGet(String videoId, int position) {


                        if (change) {
                            if (playDuration != null) {
                                playDuration.setText(ParamsUtil.millsecondsToStr(position));
                            }
                            int progress = skbProgress.getMax() * position / polyvVideoView.getDuration();
                            skbProgress.setProgress(progress);
                        }

                    }
                });
        // 设置缓冲监听
        polyvVideoView.setOnInfoListener(new IPolyvOnInfoListener2() {

            // Same buffering handling as onInfo for player: a start while playing shows the
            // spinner and schedules netRunnable after 20 s; an end, or code 10001, cancels it and
            // hides the spinner and overlay.
            @Override
            public boolean onInfo(int what, int extra) {
                switch (what) {
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                        isBuffering = true;

                        if (polyvVideoView.isPlaying()){
                            bufferProgressBar.setVisibility(View.VISIBLE);
                            playerHandler.postDelayed(netRunnable, 20000);
                        }


                        break;
                    case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    case 10001:
                        isBuffering = false;
                        playerHandler.removeCallbacks(netRunnable);
                        bufferProgressBar.setVisibility(View.GONE);
                        rl_net_no.setVisibility(View.GONE);
                        break;
                }
                return false;
            }
        });

        // The end of a Polyv video moves straight to the next one, whereas onCompletion for player
        // first checks for an early stop.
        polyvVideoView.setOnCompletionListener(new IPolyvOnCompletionListener2() {

            @Override
            public void onCompletion() {
                changeToNextVideo();
            }
        });

        // Reloads the current video in whichever player change selects, after hiding the
        // no-network overlay.
        reconnect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (change) {
                    surfaceView.setVisibility(View.GONE);
                    rl_net_no.setVisibility(View.GONE);

                    // Resets player so it holds no stream while the Polyv view plays.
                    player.reset();
                    polyvVideoView.setVisibility(View.VISIBLE);
                    // 本地播放
                    if (isLocalPlay
                            && playVideosPaths != null
                            && playVideosPaths.length > getCurrentVideoIndex()
                            && !TextUtils
                            .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                        path = playVideosPaths[getCurrentVideoIndex()];
                        polyvVideoView.setVideoPath(path);
                    } else {
                        polyvVideoView.setVid(curVideoId);
                    }
                } else {
                    surfaceView.setVisibility(View.VISIBLE);
                    polyvVideoView.setVisibility(View.GONE);
                    rl_net_no.setVisibility(View.GONE);
                    // Stops the Polyv view before player is given a new source.
                    polyvVideoView.stopPlayback();
                    try {
                        // 本地播放
                        if (isLocalPlay && playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                                .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                            path = playVideosPaths[getCurrentVideoIndex()];
                            player.setOfflineVideoPath(path, MediaPlayActivity.this);
                            player.setOption(1, "reconnect", 1);
                        }
                        // 在线播放
                        else {
                            // A uid extra selects the uid-specific keys; without it the default
                            // user id and keys are used.
                            String uid = getIntent().getStringExtra("uid");
                            if (TextUtils.isEmpty(uid)) {
                                player.setVideoPlayInfo(curVideoId,
                                        "CC_USER_ID_PLACEHOLDER", getCCDesKeys(),
                                        null, MediaPlayActivity.this);
                                player.setDefaultDefinition(defaultDefinition);
                                player.setOption(1, "reconnect", 1);
                            } else {
                                player.setVideoPlayInfo(curVideoId,
                                        uid, getCCFreeDesKeys(),
                                        null, MediaPlayActivity.this);
                                player.setDefaultDefinition(defaultDefinition);
                                player.setOption(1, "reconnect", 1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Throwable e) {
                        return;
                    }
                    player.setDisplay(surfaceHolder);
                    try {
                        // prepareAsync leads to onPrepared, which restores the position and
                        // resumes.
                        player.prepareAsync();
                        isReset = false;
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    /**
     * Reads playback data from the Intent into the static arrays and fields, substitutes "_" for
     * empty level names, opens Realm and starts the level-record lookup, and records the initial
     * network state and the auto-rotate setting. The empty arrays assigned first are replaced at
     * once by the Intent values, which are null when an extra is absent.
     */
    public void init() {
        speed = SharedpreferencesUtil.getSpeed(this, "speed");
        playlengths = new String[0];
        playIds = new String[0];
        playVideoIds = new String[0];
        playVideoTitles = new String[0];
        playVideoJiangyiurls = new String[0];
        playVideosPaths = new String[0];
        realm = Realm.getDefaultInstance();
        playlengths = getIntent().getStringArrayExtra("playlengths");
        playIds = getIntent().getStringArrayExtra("Ids");
        playVideoIds = getIntent().getStringArrayExtra("videoIds");
        playVideoTitles = getIntent().getStringArrayExtra("titles");
        playVideoJiangyiurls = getIntent().getStringArrayExtra("jiangyiurls");
        playVideosPaths = getIntent().getStringArrayExtra("playVideosPaths");

        levelName1 = getIntent().getStringExtra("levelName1");
        levelName2 = getIntent().getStringExtra("levelName2");
        levelName3 = getIntent().getStringExtra("levelName3");
        levelName4 = getIntent().getStringExtra("levelName4");
        lessionlistBean = (LessionlistBean) getIntent().getSerializableExtra("datas");
        curVideoId = getIntent().getStringExtra("videoId");
        change = getIntent().getBooleanExtra("change", false);
        isHistory = getIntent().getBooleanExtra("isHistory", false);
        // The "_" placeholders make all four names non-empty, which initCurLevelName requires, and
        // give a stable key for videos without a course path.
        if (TextUtils.isEmpty(levelName1)) {
            levelName1 = "_";
        }
        if (TextUtils.isEmpty(levelName2)) {
            levelName2 = "_";
        }
        if (TextUtils.isEmpty(levelName3)) {
            levelName3 = "_";
        }
        if (TextUtils.isEmpty(levelName4)) {
            levelName4 = "_";
        }

        curVideoTitle = getIntent().getStringExtra("title");
        initCurLevelName();

        // 本地播放
        if (getIntent().getBooleanExtra("localplay", false)) {
            isLocalPlay = true;
        }
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        // Auto-rotate setting; onSensorChanged reads it again on every event.
        try {
            isLocalSensorOn = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        // The initial status is what parseNetworkInfo compares against: when starting on Wi-Fi,
        // each later Wi-Fi poll returns at once without a toast.
        cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                currentNetworkStatus = NetworkStatus.WIFI;
            } else {
                currentNetworkStatus = NetworkStatus.MOBILEWEB;
            }
            networkConnected = true;
        } else {
            currentNetworkStatus = NetworkStatus.NETLESS;
            networkConnected = false;
        }
        detector = new GestureDetector(this, new MyGesture());
    }

    /**
     * On a Realm background transaction, looks up the level record keyed
     * "level1-level2-level3-level4", for example "_-_-_-_" when no names were given, and inserts a
     * new one if none exists. curLevelName is assigned inside that transaction, so it stays null
     * until the transaction has run.
     */
    public void initCurLevelName() {
        if (!TextUtils.isEmpty(levelName1) && !TextUtils.isEmpty(levelName2) && !TextUtils.isEmpty(levelName3) && !TextUtils.isEmpty(levelName4)) {
            realm.executeTransactionAsync(new Realm.Transaction() {
                @Override
                public void execute(Realm realm) {
                    try {
                        RealmResults<DownloadVALevelName> levelNames = realm.where(DownloadVALevelName.class).equalTo("levelName", levelName1 + "-" + levelName2 + "-" + levelName3 + "-" + levelName4).findAll();
                        if (levelNames == null || levelNames.size() == 0) {
                            curLevelName = new DownloadVALevelName();
                            curLevelName.realmSet$levelName(levelName1 + "-" + levelName2 + "-" + levelName3 + "-" + levelName4);
                            curLevelName.realmSet$levelName1(levelName1);
                            curLevelName.realmSet$levelName2(levelName2);
                            curLevelName.realmSet$levelName3(levelName3);
                            curLevelName.realmSet$levelName4(levelName4);
                            realm.insertOrUpdate(curLevelName);
                        } else {
                            curLevelName = levelNames.get(0).clone();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 定时获取网络信息
     */
    private void initNetworkTimerTask() {
        // Polls parseNetworkInfo on the timer thread every 600 ms, starting at once;
        // parseNetworkInfo cancels this task when it finds mobile data or no network.
        networkInfoTimerTask = new TimerTask() {

            @Override
            public void run() {
                parseNetworkInfo();
            }
        };
        timer.schedule(networkInfoTimerTask, 0, 600);
    }

    /**
     * Ends a seek started by a drag, a gesture or a resume, letting playerHandler update the bar
     * again, and shows the playing icon.
     */
    @Override
    public void onSeekComplete(IMediaPlayer iMediaPlayer) {
        isSeeking = false;
        ivCenterPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.smallstop_ic);
    }

    /**
     * Builds the speed menu: item 0 lowers and item 2 raises speed by 0.1, within about 0.5 to
     * 2.0. Each change reaches onSpeedChanged, which stores it and applies it to both players; for
     * example 1.0 lowered twice gives a float near 0.8, shown as 0.8 after rounding to two
     * decimals.
     */
    private void initSpeedSwitchMenu() {
        speedMenu = new SpeedPopMenu(this, R.drawable.popdown, currentSpeedFlag,
                getResources().getDimensionPixelSize(R.dimen.popmenu_height_normal));
        speedMenu.setOnItemClickListener(new SpeedPopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (position == 0) {
                    if (speed > 0.5) {
                        speed -= 0.1F;
                        speedMenu.setSpeed(speed);
                    }
                } else if (position == 2) {
                    if (speed < 2) {
                        speed += 0.1F;
                        speedMenu.setSpeed(speed);
                    }
                }
                // Each tap restarts the 5 s hide timer, so the controls stay visible while the
                // user adjusts the speed.
                playerHandler.removeCallbacks(hidePlayRunnable);
                playerHandler.postDelayed(hidePlayRunnable, 5000);
            }
        });
        speedMenu.setOnSpeedChangedListener(new SpeedPopMenu.OnSpeedChangedListener() {

            @Override
            public void onSpeedChanged(float curspeed) {
                speed = curspeed;
                // Rounding to hundredths hides float drift in the label: 1.2000000476 becomes 120,
                // then 1.2.
                speed_play.setText(MessageFormat.format("倍速 {0}", Math.round(speed * 100) / (float) 100 + ""));
                SharedpreferencesUtil.setVideoSpeed(MediaPlayActivity.this, speed);
                if (player != null) {
                    player.setSpeed(speed);
                }
                if (polyvVideoView != null) {
                    polyvVideoView.setSpeed(speed);
                }
            }
        });
        speedMenu.setSpeed(speed);
    }

    /**
     * Menu of screenSizeArray entries; picking one recomputes the surface size for that entry,
     * centers it and restarts the hide timer.
     */
    private void initScreensizePopMenu() {
        screensizeMenu = new PopMenu(this, 0, currentScreensizeIndex,
                getResources().getDimensionPixelSize(R.dimen.popmenu_height));
        screensizeMenu.addItems(screenSizeArray);
        screensizeMenu.setOnItemClickListener(new PopMenu.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                RelativeLayout.LayoutParams params = getScreenSizeParams(position);
                params.addRule(RelativeLayout.CENTER_IN_PARENT);
                surfaceView.setLayoutParams(params);
                playerHandler.removeCallbacks(hidePlayRunnable);
                playerHandler.postDelayed(hidePlayRunnable, 5000);
            }
        });
    }

    /**
     * Runs on the timer thread and reacts only to changes in network type. Mobile data shows a
     * continue-or-leave dialog and cancels both tasks, so the dialog appears once; Wi-Fi toasts
     * only when entering Wi-Fi; losing the network toasts once, stops polling and blocks online
     * seeks. A mobile result or a change into Wi-Fi then restarts the progress task and marks the
     * network as connected.
     */
    private void parseNetworkInfo() {
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.isAvailable()) {
            if (info.getType() != ConnectivityManager.TYPE_WIFI) {
                currentNetworkStatus = NetworkStatus.MOBILEWEB;
                showMobileDialog();

                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (networkInfoTimerTask != null) {
                    networkInfoTimerTask.cancel();
                }
            } else {
                if (currentNetworkStatus != null
                        && currentNetworkStatus == NetworkStatus.WIFI) {
                    return;
                }
                currentNetworkStatus = NetworkStatus.WIFI;
                showWifiToast();
            }
            startPlayerTimerTask();
            networkConnected = true;

        } else {
            if (currentNetworkStatus == null
                    || currentNetworkStatus != NetworkStatus.NETLESS) {
                currentNetworkStatus = NetworkStatus.NETLESS;
                showNetlessToast();
                if (timerTask != null) {
                    timerTask.cancel();
                }
                if (networkInfoTimerTask != null) {
                    networkInfoTimerTask.cancel();
                }
                networkConnected = false;
            }
        }
    }

    /**
     * Called from the timer thread, so the toast is posted to the UI thread; the mobile and
     * no-network notices do the same.
     */
    private void showWifiToast() {
        MediaPlayActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showToast("已切换至wifi");
            }
        });
    }

    /**
     * Cancel closes the player screen; continue only dismisses. mcontext is null once onStop has
     * run while finishing, and then no dialog is shown.
     */
    private void showMobileDialog() {
        MediaPlayActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (mcontext != null) {
                    new AlertDialog.Builder(mcontext)
                            .setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                            finish();
                                        }
                                    })
                            .setPositiveButton("继续",
                                    new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog,
                                                            int which) {
                                            dialog.dismiss();
                                        }
                                    }).setMessage("当前为移动网络，是否继续播放？")
                            .create().show();
                }
            }
        });
    }

    private void showNetlessToast() {
        MediaPlayActivity.this.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showToast("当前无网络信号，无法播放");
            }
        });
    }

    /**
     * Replaces any running progress task with a new one that ticks every second, starting now.
     */
    private void startPlayerTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();
        }
        timerTask = new TimerTask() {

            @Override
            public void run() {
                if (isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 初始化handler
     */
    private void initPlayHander() {
        // Every message refreshes the time label and progress bar from player, but only while
        // prepared, not paused and not seeking. For example max 1000, position 90000 ms and
        // duration 600000 ms give progress 150. Runnables such as hidePlayRunnable and netRunnable
        // are also posted to this handler.
        playerHandler = new Handler() {

            @Override
            public void handleMessage(Message msg) {
                if (player != null && !isPausing && isPrepared && !isSeeking) {
                    int currentQueuePosition = (int) player
                            .getCurrentPosition();
                    // A zero reading keeps the last stored position instead of moving the bar back
                    // to the start.
                    if (currentQueuePosition != 0) {
                        currentPlayPosition = currentQueuePosition;
                    }
                    int queue = 0;
                    if (player != null) {
                        queue = (int) player.getDuration();
                    }
                    if (queue > 0) {
                        int progress = 0;
                        if (skbProgress != null) {
                            progress = skbProgress.getMax()
                                    * currentPlayPosition
                                    / queue;
                        }
                        if (playDuration != null) {
                            playDuration
                                    .setText(ParamsUtil
                                            .millsecondsToStr((int) player
                                                    .getCurrentPosition()));

                        }
                        if (skbProgress != null) {
                            skbProgress.setProgress(progress);
                        }
                    }

                }

            }

        };

    }

    /**
     * 初始化播放器参数
     */
    private void initPlayInfo() {
        // Creates player, attaches this activity's listeners, then sets its source: an online
        // video id with either the default or the uid-specific keys, or the local file at the
        // current index. The prepared, buffering and display hooks are added later in
        // surfaceCreated. Any failure is printed or dropped, leaving the player without a source.
        isPrepared = false;
        player = new DWIjkMediaPlayer();
        player.reset();
        player.setOnDreamWinErrorListener(new OnDreamWinErrorListener() {

            @Override
            public void onPlayError(HuodeException e) {
            }
        });

        player.setOnErrorListener(this);

        player.setOnSeekCompleteListener(this);
        player.setOnCompletionListener(this);
        player.setOnVideoSizeChangedListener(this);
        player.setOnInfoListener(this);

        // Port of the application's DRM server, which onCreate and surfaceCreated reset.
        player.setDRMServerPort(StudioUnitcornApplication.getInstance()
                .getDrmServerPort());

        try {
            // 在线播放
            if (!isLocalPlay && (playVideosPaths == null || playVideosPaths.length <= getCurrentVideoIndex() || TextUtils
                    .isEmpty(playVideosPaths[getCurrentVideoIndex()]))) {
                String uid = getIntent().getStringExtra("uid");
                if (TextUtils.isEmpty(uid)) {
                    // An id that is not in the list falls back to the first video, so the index
                    // lookups that follow point at the video actually being played.
                    if (!Arrays.asList(playVideoIds).contains(curVideoId)) {
                        curVideoId = playVideoIds[0];
                    }
                    player.setVideoPlayInfo(curVideoId,
                            "CC_USER_ID_PLACEHOLDER", getCCDesKeys(),
                            null, MediaPlayActivity.this);
                    //设置播放画质
                    player.setDefaultDefinition(defaultDefinition);
                    player.setOption(1, "reconnect", 1);
                } else {
                    String apiKeys = getCCFreeDesKeys();
                    player.setVideoPlayInfo(curVideoId,
                            uid, apiKeys,
                            null, MediaPlayActivity.this);
                    player.setDefaultDefinition(defaultDefinition);
                    player.setOption(1, "reconnect", 1);
                }
            }
            // 本地播放
            else {
                path = playVideosPaths[getCurrentVideoIndex()];
                player.setOfflineVideoPath(path, MediaPlayActivity.this);
                player.setOption(1, "reconnect", 1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable e) {
        }
    }

    /**
     * Screen size choices; entries with a percent sign scale the fitted video, and the first entry
     * has none, so it keeps the whole area.
     */
    private final String[] screenSizeArray = new String[]{"满屏",
            "100%", "75%", "50%"};

    /**
     * 计算Surface大小
     */
    private RelativeLayout.LayoutParams getScreenSizeParams(int position) {
        // Computes the surface size for a screenSizeArray entry and remembers the entry. The area
        // is the full display width and, in portrait, two fifths of its height. Percent entries
        // fit the video into the area, then scale it: a 600 x 400 video in a 1080 x 768 area fits,
        // uses ratio min(1.8, 1.92) = 1.8 and gets 1080 x 720, and "75%" yields 810 x 540. A video
        // larger than the area is shrunk by the larger of its two ratios.
        currentScreenSizeFlag = position;

        int width = 0;
        int height = 0;
        // 竖屏
        if (isPortrait()) {
            width = wm.getDefaultDisplay().getWidth();
            height = wm
                    .getDefaultDisplay().getHeight() * 2 / 5;

        } else {
            width = wm.getDefaultDisplay()
                    .getWidth();
            height = wm.getDefaultDisplay()
                    .getHeight();

        }
        String text = screenSizeArray[position];
        if (text.indexOf("%") > 0) {
            int videoWidth = player.getVideoWidth();
            // Sizes of zero, read before the video's size is known, are replaced by 600 x 400, so
            // the fit always works on a 3:2 shape.
            if (videoWidth == 0) {
                videoWidth = 600;
            }
            int videoHeight = player.getVideoHeight();
            if (videoHeight == 0) {
                videoHeight = 400;
            }
            if (videoWidth <= width && videoHeight <= height) {
                float wRatio = (float) width / videoWidth;
                float hRatio = (float) height / videoHeight;

                // Match shortest sides together
                float ratio = Math.min(wRatio, hRatio);
                width = (int) Math.ceil((float) videoWidth * ratio);
                height = (int) Math.ceil((float) videoHeight * ratio);

            } else {
                float wRatio = (float) videoWidth / width;
                float hRatio = (float) videoHeight / height;

                // Scale by the longest sides
                float ratio = Math.max(wRatio, hRatio);
                width = (int) Math.ceil((float) videoWidth / ratio);
                height = (int) Math.ceil((float) videoHeight / ratio);

            }
            int percent = ParamsUtil.getInt(text.substring(0, text.indexOf("%")));
            width = width * percent / 100;
            height = height * percent / 100;
        }
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Cleared after each prepareAsync call.
     */
    private boolean isReset;

    /**
     * Runs each time the surface is created: lays out the surface, attaches buffering and prepared
     * callbacks and the display, resets the DRM server and starts preparing the source already set
     * by initPlayInfo or a switch. Errors are only printed.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            setSurfaceViewLayout();
            surfaceHolder = holder;
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            player.setOnBufferingUpdateListener(this);
            player.setOnPreparedListener(this);
            player.setDisplay(holder);
            player.setScreenOnWhilePlaying(true);
            StudioUnitcornApplication.getInstance().getDRMServer()
                    .reset();

            player.prepareAsync();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Matches the buffer size to the new surface size.
        holder.setFixedSize(width, height);
    }

    /**
     * Stops and resets player only when the activity is finishing, keeping the last position if it
     * was prepared; a surface lost while the page only goes to the background leaves the player as
     * it was.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (player != null && isFinishing()) {
            if (isPrepared) {
                currentPlayPosition = (int) player.getCurrentPosition();
            }
            isPrepared = false;
            player.stop();
            player.reset();
        }

    }

    /**
     * Same work as startPlayerTimerTask: cancels the current progress task and ticks every second
     * while prepared.
     */
    private void initTimerTask() {
        if (timerTask != null) {
            timerTask.cancel();

        }
        timerTask = new TimerTask() {

            @Override
            public void run() {
                if (isPrepared) {
                    playerHandler.sendEmptyMessage(0);
                }

            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * After a line switch it only seeks back and starts. Otherwise it sets speed and duration,
     * starts the progress task and marks the player prepared, then loads or creates the current
     * video's DownloadVideoInfo on a Realm background transaction. On success, on the main thread,
     * it picks the resume position, clears it if within 3 s of the end, seeks there and pauses
     * again if the user had paused.
     */
    @Override
    public void onPrepared(IMediaPlayer mp) {
        if (isSwitchLine) {
            isSwitchLine = false;
            player.seekTo(currentPlayPosition);
            player.start();
        } else {
            try {
                // A completed preparation ends the retry count used by alertHandler.
                resetTimes = 0;
                if (share.getVisibility() == View.GONE) {
                    share.setVisibility(View.VISIBLE);
                }
                ivCenterPlay.setVisibility(View.GONE);
                ivPlay.setImageResource(R.drawable.smallstop_ic);
                // Preparing again while paused returns to the saved position; isSeeking holds off
                // progress ticks until the seek completes.
                if (isPausing && player != null) {
                    player.seekTo(currentPlayPosition);
                    // 为pausing状态
                    isSeeking = true;
                }
                if (player != null) {
                    curPlayTotalDuration = player.getDuration();
                    player.setSpeed(speed);
                    speed_play.setText("倍速 " + Math.round(speed * 100) / (float) 100);
                }
                initTimerTask();
                isPrepared = true;
                // Starts here only when playing was recorded in onPause and no pause before
                // preparation set isFreeze.
                if (!isFreeze && isPlaying) {
                    player.start();
                    ivCenterPlay.setVisibility(View.GONE);
                    ivPlay.setImageResource(R.drawable.smallstop_ic);
                }
                if (bufferProgressBar != null) {
                    bufferProgressBar.setVisibility(View.GONE);
                }
                // Records the current title on the level record as the last watched; the async
                // write works on a clone taken here.
                if (curLevelName != null) {
                    curLevelName.realmSet$videoPlayHistoryTitle(curVideoTitle);
                    DownloadVALevelName downloadVALevelName = curLevelName.clone();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (downloadVALevelName != null) {
                                realm.insertOrUpdate(downloadVALevelName);
                            }

                        }
                    });
                }

                // The id and title are copied because the fields can change before the background
                // transaction runs.
                final String cVideoId = curVideoId;
                final String cVideoTitle = curVideoTitle;
                // 读取播放进度耗时操作
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        try {
                            curDownloadInfo = realm.where(DownloadVideoInfo.class).equalTo("videoId", cVideoId).findAll().get(0).clone().clone();
                        } catch (Exception e) {
                            curDownloadInfo = null;
                            e.printStackTrace();
                        }
                        if (curDownloadInfo == null) {
                            curDownloadInfo = new DownloadVideoInfo();
                            curDownloadInfo.realmSet$videoId(cVideoId);
                            curDownloadInfo.realmSet$title(cVideoTitle);
                            curDownloadInfo.realmSet$levelName1(levelName1);
                            curDownloadInfo.realmSet$levelName2(levelName2);
                            curDownloadInfo.realmSet$levelName3(levelName3);
                            curDownloadInfo.realmSet$levelName4(levelName4);
                        }
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (curDownloadInfo != null) {
                            if (playlengths != null && playlengths.length > getCurrentVideoIndex()) {
                                // A server position in playlengths wins unless it is empty or "0":
                                // "95" gives 95000 ms; otherwise the stored Realm progress is
                                // used.
                                if (!TextUtils.isEmpty(playlengths[getCurrentVideoIndex()]) && !"0".equals(playlengths[getCurrentVideoIndex()])) {
                                    currentPlayPosition = Integer
                                            .parseInt(playlengths[getCurrentVideoIndex()]) * 1000;
                                } else {
                                    currentPlayPosition = curDownloadInfo.realmGet$progress();
                                }
                            } else {
                                currentPlayPosition = curDownloadInfo.realmGet$progress();
                            }
                        }
                        // If player is gone by now, a notice is shown and the page closes 3 s
                        // later.
                        if (player == null && back_tv != null) {
                            new SuperDialog.Builder(MediaPlayActivity.this)
                                    .setMessage("播放器打开异常，该页面即将关闭，请重新打开").build();
                            back_tv.postDelayed(new Runnable() {

                                @Override
                                public void run() {
                                    MediaPlayActivity.this
                                            .runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            });
                                }
                            }, 3000);
                        }
                        // A resume point within the last 3 s restarts the video: with a duration
                        // of 600000 ms, a saved 598000 becomes 0.
                        if (player != null && currentPlayPosition > player.getDuration() - 3000) {
                            currentPlayPosition = 0;
                        }

                        if (videoDuration != null && player != null) {
                            videoDuration.setText(ParamsUtil
                                    .millsecondsToStr((int) player
                                            .getDuration()));
                            isSeeking = true;
                            player.seekTo(currentPlayPosition);

                            if (isPausing) {
                                player.pause();
                            }
                        }
                    }
                });
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取视频大小，调整显示尺寸，同时将其移到容器中间
     */
    private void setSurfaceViewLayout() {
        // Reapplies the remembered size choice and centers the surface; called on surface
        // creation, video size change and rotation.
        RelativeLayout.LayoutParams params = getScreenSizeParams(currentScreenSizeFlag);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        surfaceView.setLayoutParams(params);

    }

    @Override
    public void onBufferingUpdate(IMediaPlayer mp, int percent) {
        // The buffered percent goes straight into the secondary progress.
        skbProgress.setSecondaryProgress(percent);

        // A buffering update shows data is arriving, so the retry count kept for alertHandler is
        // cleared.
        if (resetTimes != 0) {
            // 重置计数
            resetTimes = 0;
        }
    }

    /**
     * 显示切换视频播放列表
     */
    private void showChangeVideoWindow() {
        // Creates the popup on first use, sized from the surface height, and opens it under the
        // player with the current video selected.
        if (playChangeVideoPopupWindow == null) {
            initPlayChangeVideoPopupWindow();
        }
        playChangeVideoPopupWindow.setSelectedPosition(getCurrentVideoIndex()).showAsDropDown(
                rlPlay);
    }

    private void initPlayChangeVideoPopupWindow() {
        // Tapping a row switches to that video, then marks the row selected and closes the popup.
        playChangeVideoPopupWindow = new PlayChangeVideoPopupWindow(this,
                surfaceView.getHeight());
        playChangeVideoPopupWindow
                .setItem(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view, int position, long id) {
                        toChangeVideo(position);
                        playChangeVideoPopupWindow.setSelectedPosition(position);
                        playChangeVideoPopupWindow.refreshView();
                        playChangeVideoPopupWindow.dismiss();

                    }
                });
    }

    /**
     * 上报并保存当前视频的播放记录
     */
    public void insertOrUpdateVideoPlayHistory() {
        // Saves where the active player is: when past 50 ms and a lesson id exists at the current
        // index, the position in whole seconds and the seconds since startKeTime go to the server,
        // into playlengths and into the bottom-view preference. It then restarts startKeTime and
        // queues a HistoryVideoBeanNew for the current video in Realm, whose playlength comes from
        // currentPlayPosition rather than from the player.
        if (change) {
            if (polyvVideoView.getCurrentPosition() > 50) {
                if (playIds != null && playIds.length > getCurrentVideoIndex()) {
                    HttpUtils.setICommonResult(this);
                    // Milliseconds become whole seconds: 95800 gives "95", the unit onPrepared
                    // expects in playlengths.
                    String position = polyvVideoView.getCurrentPosition() / 1000 + "";
                    long endKeTime = System.currentTimeMillis();
                    HttpUtils.addOrUpdateVideoHistoryData(TAG, SharedpreferencesUtil.getUserName(MediaPlayActivity.this), SharedpreferencesUtil.getLastPlayVideoTopClassId(MediaPlayActivity.this),
                            SharedpreferencesUtil.getLastPlayVideoClassId(MediaPlayActivity.this),
                            playIds[getCurrentVideoIndex()], position, CommonUtils.getLocalIpAddress(), ((endKeTime - startKeTime) / 1000) + ""
                    );

                    // 更新内存
                    if (playlengths != null && playlengths.length > getCurrentVideoIndex()) {
                        // 播放位置均转为秒为单位
                        playlengths[getCurrentVideoIndex()] = (position + "");
                    }

                    // 更新底部Item数据和SP
                    EndHistoryVideo endHistoryVideo = JSON.parseObject((SharedpreferencesUtil.getBottomView(MediaPlayActivity.this)), EndHistoryVideo.class);
                    // When the bottom-view preference exists, it records which video was playing
                    // and where.
                    if (endHistoryVideo != null) {
                        endHistoryVideo.item = getCurrentVideoIndex();
                        endHistoryVideo.playlengths[getCurrentVideoIndex()] = position;
                        SharedpreferencesUtil.setBottomView(MediaPlayActivity.this, JSON.toJSONString(endHistoryVideo));
                    }
                }

            }
        } else {

            if (player.getCurrentPosition() > 50) {
                if (playIds != null && playIds.length > getCurrentVideoIndex()) {
                    HttpUtils.setICommonResult(this);
                    String position = (player.getCurrentPosition() / 1000) + "";
                    long endKeTime = System.currentTimeMillis();
                    HttpUtils.addOrUpdateVideoHistoryData(TAG, SharedpreferencesUtil.getUserName(MediaPlayActivity.this), SharedpreferencesUtil.getLastPlayVideoTopClassId(MediaPlayActivity.this),
                            SharedpreferencesUtil.getLastPlayVideoClassId(MediaPlayActivity.this),
                            playIds[getCurrentVideoIndex()], position, CommonUtils.getLocalIpAddress(), ((endKeTime - startKeTime) / 1000) + ""
                    );

                    // 更新内存
                    if (playlengths != null && playlengths.length > getCurrentVideoIndex()) {
                        // 播放位置均转为秒为单位
                        playlengths[getCurrentVideoIndex()] = (position + "");
                    }

                    // 更新历史记录ItemSP
                    EndHistoryVideo endHistoryVideo = JSON.parseObject((SharedpreferencesUtil.getBottomView(MediaPlayActivity.this)), EndHistoryVideo.class);
                    if (endHistoryVideo != null) {
                        endHistoryVideo.item = getCurrentVideoIndex();
                        endHistoryVideo.playlengths[getCurrentVideoIndex()] = position;
                        SharedpreferencesUtil.setBottomView(MediaPlayActivity.this, JSON.toJSONString(endHistoryVideo));
                    }
                }

            }

        }
        startKeTime = System.currentTimeMillis();
        // Values are copied to finals because the Realm transaction runs later on a background
        // thread, after a switch may have changed the fields.
        final int mcurrentPlayPosition = currentPlayPosition;
        final String mcurVideoTitle = curVideoTitle;
        final String[] mplayVideoIds = playVideoIds;
        final String[] mplayIds = playIds;
        final int mindex = getCurrentVideoIndex();
        // 更新播放历史
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                try {
                    HistoryVideoBeanNew historyVideoBeanNew = new HistoryVideoBeanNew();

                    historyVideoBeanNew.realmSet$videoId(mplayVideoIds[mindex]);
                    historyVideoBeanNew.realmSet$title(mcurVideoTitle);
                    historyVideoBeanNew.realmSet$topname(levelName1);
                    historyVideoBeanNew.realmSet$classtypeid(levelName2);
                    historyVideoBeanNew.realmSet$subname(levelName3);
                    historyVideoBeanNew.realmSet$claname(levelName4);
                    // Stored in seconds, like the other play lengths.
                    historyVideoBeanNew.realmSet$playlength(mcurrentPlayPosition / 1000 + "");
                    historyVideoBeanNew.realmSet$lessionid(mplayIds[mindex]);
                    historyVideoBeanNew.realmSet$username(SharedpreferencesUtil.getUserName(MediaPlayActivity.this));

                    realm.insertOrUpdate(historyVideoBeanNew);

                } catch (Exception e) {
                }

            }
        });
    }

    /**
     * 按当前旋转方向锁定横屏
     */
    private void setLandScapeRequestOrientation() {

        // Locks to the landscape side that matches the current rotation: 90 degrees gives normal
        // and 270 reverse landscape; any other rotation leaves the requested orientation
        // unchanged.
        int rotation = wm.getDefaultDisplay().getRotation();

        if (rotation == Surface.ROTATION_90) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (rotation == Surface.ROTATION_270) {
            // 横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
        }
    }

    /**
     * 自动播放下一首视频
     */
    private void changeToNextVideo() {
        // Wraps from the last video to the first: with five ids, index 4 goes to 0 and index 2 to
        // 3. Logs an analytics event with the current lesson id before switching; any failure in
        // that logging is ignored.
        int currentPostion = getCurrentVideoIndex();
        int tempSize = playVideoIds != null ? playVideoIds.length : 0;
        // 播放完之后进入下一个
        if (currentPostion == tempSize - 1) {
            currentPostion = 0;
        } else {
            currentPostion++;
        }
        resetTimes = 0;
        try {
            HashMap<String, String> keyMap = new HashMap<>();
            keyMap.put("vid", playIds[getCurrentVideoIndex()]);
            keyMap.put("username", SharedpreferencesUtil.getUserName(MediaPlayActivity.this));
            keyMap.put("action_type", "switch");
            MobclickAgent.onEvent(getApplicationContext(), "updata_v_history", keyMap);
        } catch (Exception e) {
        }

        toChangeVideo(currentPostion);
    }

    /**
     * 播放上一首视频
     */
    private void changeToBackVideo() {
        // Wraps from the first video to the last: with five ids, index 0 goes to 4 and index 3 to
        // 2.
        int currentPostion = getCurrentVideoIndex();
        int position = (playVideoIds != null ? playVideoIds.length : 0) - 1;
        if (currentPostion == 0) {
            currentPostion = position;
        } else {
            currentPostion--;
        }
        toChangeVideo(currentPostion);
    }

    /**
     * 切换至指定视频
     */
    private void toChangeVideo(final int i) {
        // Switching first saves history for the outgoing video, since curVideoId still names it,
        // then writes its progress into DownloadVideoInfo. changeVedio runs only after that Realm
        // write succeeds, or at once when there is no record, so the saved record belongs to the
        // outgoing video.
        try {
            tv_switch_line.setText("主线路");
            isBackupPlay = false;
            share.setVisibility(View.GONE);
            // 更新历史记录
            insertOrUpdateVideoPlayHistory();
            if (curDownloadInfo != null && realm != null) {
                curDownloadInfo.realmSet$progress(currentPlayPosition);
                // Local playback keeps the level names stored with the download; online playback
                // stamps the current ones.
                if (isLocalPlay || isLocalPlay && playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                        .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                } else {
                    curDownloadInfo.realmSet$levelName1(levelName1);
                    curDownloadInfo.realmSet$levelName2(levelName2);
                    curDownloadInfo.realmSet$levelName3(levelName3);
                    curDownloadInfo.realmSet$levelName4(levelName4);
                }
                final DownloadVideoInfo downloadVideoInfo = curDownloadInfo.clone();
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        // A status below 100 is saved as -100; a status of 100 or more is kept.
                        if (downloadVideoInfo.realmGet$status() < 100) {
                            downloadVideoInfo.realmSet$status(-100);// 修改状态值
                        }
                        realm.insertOrUpdate(downloadVideoInfo);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        changeVedio(i);
                    }
                });
            } else {
                changeVedio(i);
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads video i: updates the list selection, title, jiangyiFragment, subject page and
     * curVideoId, resets positions and stops player. It then picks the player from
     * lessionlistBean: when selectplay is "2", player is used unless vid is empty; otherwise the
     * Polyv view is used when baolivid is non-empty. Without lessionlistBean player is used. Last,
     * it stores the index, ids and title in the bottom-view preference.
     */
    public void changeVedio(int i) {
        isPausing = false;
        isPrepared = false;
        try {
            if (playVideoTitles != null && i < playVideoTitles.length) {
                if (mediaPlayVideoListFragment != null && mediaPlayVideoListFragment.myAdapter != null) {
                    mediaPlayVideoListFragment.myAdapter.setSelIndex(i);
                }
            }
            if (playVideoTitles != null && playVideoTitles.length > i) {
                curVideoTitle = playVideoTitles[i];
            }
            videoIdText.setText(curVideoTitle);
            if (playVideoJiangyiurls != null && playVideoJiangyiurls.length > i) {
                jiangyiFragment.DowlodePDF(playVideoJiangyiurls[i]);
            }

            if (mediaPlaySubjectFragment != null && playIds != null && playIds.length > i) {
                mediaPlaySubjectFragment.refresh(playIds[i]);
            }
            if (playVideoIds != null && playVideoIds.length > i) {
                curVideoId = playVideoIds[i];
            }
            setLayoutVisibility(View.GONE, false);
            bufferProgressBar.setVisibility(View.VISIBLE);
            ivCenterPlay.setVisibility(View.GONE);
            currentPosition = 0;
            currentPlayPosition = 0;
            curPlayTotalDuration = 0;
            // Stops progress ticks for the old video; onPrepared starts a new task.
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (playChangeVideoPopupWindow != null) {
                playChangeVideoPopupWindow.setSelectedPosition(getCurrentVideoIndex()).refreshView();
            }
            // Pause, stop and reset leave player idle, so a new source can be set on it.
            player.pause();
            player.stop();
            player.reset();
        } catch (Exception e) {
            curVideoTitle = "";
            e.printStackTrace();
        }
        if (lessionlistBean != null) {
            if (lessionlistBean.data.get(Arrays.asList(playVideoIds).indexOf(curVideoId)).selectplay.equals("2")) {
                if (TextUtils.isEmpty(lessionlistBean.data.get(Arrays.asList(playVideoIds).indexOf(curVideoId)).vid)) {
                    change = true;
                } else {
                    change = false;
                }
            } else {
                if (TextUtils.isEmpty(lessionlistBean.data.get(Arrays.asList(playVideoIds).indexOf(curVideoId)).baolivid)) {
                    change = false;
                } else {
                    change = true;
                }

            }
        } else {
            change = false;
        }
        if (change) {
            surfaceView.setVisibility(View.GONE);
            player.reset();
            polyvVideoView.setVisibility(View.VISIBLE);
            if (isLocalPlay && playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                    .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                path = playVideosPaths[getCurrentVideoIndex()];

                polyvVideoView.setVideoPath(path);
            } else {
                polyvVideoView.setVid(curVideoId);
            }
        } else {
            surfaceView.setVisibility(View.VISIBLE);
            polyvVideoView.setVisibility(View.GONE);
            polyvVideoView.stopPlayback();
            try {
                if (isLocalPlay && playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                        .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                    path = playVideosPaths[getCurrentVideoIndex()];
                    player.setOfflineVideoPath(path, MediaPlayActivity.this);
                    player.setOption(1, "reconnect", 1);
                } else {
                    // 在线播放
                    String uid = getIntent().getStringExtra("uid");
                    if (TextUtils.isEmpty(uid)) {
                        player.setVideoPlayInfo(curVideoId,
                                "CC_USER_ID_PLACEHOLDER", getCCDesKeys(),
                                null, MediaPlayActivity.this);
                        player.setDefaultDefinition(defaultDefinition);
                        player.setOption(1, "reconnect", 1);
                    } else {
                        player.setVideoPlayInfo(curVideoId,
                                uid, getCCFreeDesKeys(),
                                null, MediaPlayActivity.this);
                        player.setDefaultDefinition(defaultDefinition);
                        player.setOption(1, "reconnect", 1);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } catch (Throwable e) {
                return;
            }
            player.setDisplay(surfaceHolder);

            try {
                player.prepareAsync();
                isReset = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            EndHistoryVideo endHistoryVideo = JSON.parseObject((SharedpreferencesUtil.getBottomView(this)), EndHistoryVideo.class);
            if (endHistoryVideo != null) {
                endHistoryVideo.item = i;
                endHistoryVideo.vid = endHistoryVideo.lessionlistBean.data.get(i).vid;
                endHistoryVideo.baolivid = endHistoryVideo.lessionlistBean.data.get(i).baolivid;
                endHistoryVideo.playlengths[i] = player.getDuration() + "";
                endHistoryVideo.title = endHistoryVideo.playVideoTitles[i];

                SharedpreferencesUtil.setBottomView(MediaPlayActivity.this, JSON.toJSONString(endHistoryVideo));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Position of curVideoId in playVideoIds, or 0 when the list is empty, the id is empty or the
     * id is not found (indexOf gives -1, which is raised to 0).
     */
    private int getCurrentVideoIndex() {
        if (playVideoIds == null || playVideoIds.length <= 0 || TextUtils.isEmpty(curVideoId)) {
            return 0;
        }
        return Math.max(Arrays.asList(playVideoIds).indexOf(curVideoId), 0);
    }

    /**
     * 下载当前视频
     */
    private void downloadCurrentVideo() {
        // Opens the download chooser for the whole lesson list; without list data nothing happens.
        if (lessionlistBean != null) {
            Intent intent = new Intent(MediaPlayActivity.this, DownloadChooseActivity.class);
            intent.putExtra("datas", lessionlistBean);
            startActivity(intent);
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Volume keys sync the bar with the system level and, once prepared, show the controls;
        // the key is still passed on, so the system changes the volume itself.
        if (event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_DOWN
                || event.getKeyCode() == KeyEvent.KEYCODE_VOLUME_UP) {
            int tempCurrentVolume = audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            if (currentVolume != tempCurrentVolume) {
                currentVolume = tempCurrentVolume;
                volumeSeekBar.setProgress(currentVolume);
            }
            if (isPrepared) {
                setLayoutVisibility(View.VISIBLE, true);
            }
        }

        return super.dispatchKeyEvent(event);
    }

    /**
     * 设置播放控制控件的显示状态
     */
    private void setLayoutVisibility(int flag, boolean isDisplay) {


        // Shows or hides the top and bottom bars, and returns early while neither player has a
        // positive duration. A visible state schedules hidePlayRunnable in 5 s. In portrait the
        // lock, volume, total time and next button are hidden; in landscape the lock follows flag,
        // and while locked the bars are forced hidden.
        if ((player == null || player.getDuration() <= 0) && (polyvVideoView == null || polyvVideoView
                .getDuration() <= 0)) {
            return;
        }

        if (playerHandler != null) {
            playerHandler.removeCallbacks(hidePlayRunnable);
        }
        this.isDisplay = isDisplay;
        if (isDisplay) {
            playerHandler.postDelayed(hidePlayRunnable, 5000);
        }
        // 竖屏
        if (isPortrait()) {
            // 全屏锁定控件隐藏
            lockView.setVisibility(View.GONE);
            volumeLayout.setVisibility(View.GONE);
            videoDuration.setVisibility(View.GONE);
            ivNextVideo.setVisibility(View.GONE);
        } else {
            lockView.setVisibility(flag);
            if (lockView.isSelected()) {
                flag = View.GONE;
            }
            videoDuration.setVisibility(View.VISIBLE);
            ivNextVideo.setVisibility(View.VISIBLE);
        }
        if (isLocalPlay) {
            ivDownload.setVisibility(View.GONE);
        } else if (isLocalPlay && playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
            ivDownload.setVisibility(View.GONE);
        }
        // 所有控件显示隐藏状态
        playerTopLayout.setVisibility(flag);
        playerBottomLayout.setVisibility(flag);
    }

    /**
     * Returns true, so player treats the error as handled.
     */
    @Override
    public boolean onError(IMediaPlayer mp, int arg1, int arg2) {
        Message message;
        if (-15 == arg1) {
            message = new Message();
            message.what = arg1;
        } else {
            message = new Message();
            message.what = arg1;
        }

        return true;
    }

    /**
     * Count of reopen attempts made by alertHandler; cleared by onPrepared, buffering updates and
     * video switches.
     */
    private int resetTimes = 0;

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int arg3, int arg4) {
        // New video dimensions change the fitted size, so the layout is recomputed before the
        // buffer size is set.
        setSurfaceViewLayout();
        surfaceHolder.setFixedSize(width, height);
    }

    /**
     * resetHideDelayed:(移除UI隐藏的callback,重新发送). <br/>
     */
    private void resetHideDelayed() {
        // Restarts the 5 s countdown after which the controls hide.
        if (playerHandler != null && hidePlayRunnable != null) {
            playerHandler.removeCallbacks(hidePlayRunnable);
        }
        playerHandler.postDelayed(hidePlayRunnable, 5000);
    }

    /**
     * Toggles player: pausing saves the position, shows the center play icon and sends history;
     * resuming only starts and updates the icons.
     */
    private void changePlayStatus() {
        if (player.isPlaying()) {
            player.pause();
            isPausing = true;
            currentPlayPosition = (int) player.getCurrentPosition();
            ivCenterPlay.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.smallbegin_ic);
            insertOrUpdateVideoPlayHistory();
            return;
        }
        player.start();
        isPausing = false;
        ivCenterPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.smallstop_ic);
    }

    /**
     * Polyv counterpart of changePlayStatus; it leaves isPausing unchanged.
     */
    private void changePolyvPlayStatus() {
        if (polyvVideoView.isPlaying()) {
            polyvVideoView.pause();
            currentPlayPosition = polyvVideoView.getCurrentPosition();
            ivCenterPlay.setVisibility(View.VISIBLE);
            ivPlay.setImageResource(R.drawable.smallbegin_ic);
            insertOrUpdateVideoPlayHistory();
            return;
        }
        polyvVideoView.start();
        ivCenterPlay.setVisibility(View.GONE);
        ivPlay.setImageResource(R.drawable.smallstop_ic);
    }

    /**
     * A buffering start while playing shows the spinner and schedules netRunnable after 20 s; a
     * buffering end or info 10001 cancels it and hides the spinner and overlay. Returns false,
     * leaving the event unconsumed.
     */
    @Override
    public boolean onInfo(IMediaPlayer mp, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                isBuffering = true;
                if (player.isPlaying()) {
                    bufferProgressBar.setVisibility(View.VISIBLE);
                    playerHandler.postDelayed(netRunnable, 20000);
                }
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
            case 10001:
                isBuffering = false;
                playerHandler.removeCallbacks(netRunnable);
                bufferProgressBar.setVisibility(View.GONE);
                rl_net_no.setVisibility(View.GONE);
                break;
        }
        return false;
    }

    private boolean isPortrait() {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return getApplicationContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * 隐藏视频相关的播放控制控件
     */
    private Runnable hidePlayRunnable = new Runnable() {
        // Hides the bars and all popup menus; posted 5 s after the controls appear.
        @Override
        public void run() {
            // 隐藏播放控件
            setLayoutVisibility(View.GONE, false);
            screensizeMenu.dismiss();
            speedMenu.dismiss();
            // 隐藏视频切换列表窗口
            if (playChangeVideoPopupWindow != null) {
                playChangeVideoPopupWindow.dismiss();
            }
        }
    };

    /**
     * 显示提示信息Runnable
     */
    private Runnable netRunnable = new Runnable() {
        // Fires 20 s after a buffering start; the overlay appears only if buffering is still going
        // on by then.
        @Override
        public void run() {
            if (isBuffering) {
                rl_net_no.setVisibility(View.VISIBLE);
            } else {
                rl_net_no.setVisibility(View.GONE);
            }
        }
    };

    /**
     * 声音控制条监听
     */
    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Hiding is paused while the volume thumb is dragged and scheduled again on release. Every
        // progress change, including setProgress from key events and vertical gestures, sets the
        // music stream volume.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            playerHandler.postDelayed(hidePlayRunnable, 5000);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            if (playerHandler != null && hidePlayRunnable != null) {
                playerHandler.removeCallbacks(hidePlayRunnable);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    progress, 0);

            currentVolume = progress;

            volumeSeekBar.setProgress(currentVolume);
        }
    };


    /**
     * 播放器进度条Runnable
     */
    private Runnable seekRunnable = new Runnable() {
        // Seeks both players to seekProgress; gestures post it after 150 ms and repost on each
        // move, so only the final position of a drag is sought.
        @Override
        public void run() {
            if (player != null) {
                player.seekTo(seekProgress);
            }
            if (polyvVideoView != null) {
                polyvVideoView.seekTo(seekProgress);
            }
        }
    };
    /**
     * Cleared by toChangeVideo along with resetting the line label.
     */
    private boolean isBackupPlay = false;
    /**
     * Online seeks from the progress bar are allowed only while this is true; parseNetworkInfo
     * keeps it up to date.
     */
    private boolean networkConnected = true;
    /**
     * Target in milliseconds for seekRunnable.
     */
    private int seekProgress = 0;
    /**
     * 视频进度条监听
     */
    SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

        // Drag targets for player and the Polyv view, computed separately because their durations
        // can differ.
        int progress = 0;
        int polyvVideoViewProgress = 0;

        // Stops auto-hide during a drag and saves the active player's position.
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            newDragTime = System.currentTimeMillis();
            spaceTime = newDragTime - lastDragTime;
            playerHandler.removeCallbacks(hidePlayRunnable);
            if (change) {
                currentPlayPosition = polyvVideoView.getCurrentPosition();

            } else {
                currentPlayPosition = (int) player.getCurrentPosition();
            }

        }

        // Maps the thumb to milliseconds with long math so large durations cannot overflow int:
        // thumb 50 of 100 on a 600000 ms video gives 300000. Only moves made by the user change
        // the targets and the time label.
        @Override
        public void onProgressChanged(SeekBar seekBar, int tempProgress,
                                      boolean fromUser) {
            if (fromUser) {
                progress = (int) (((long) tempProgress
                        * player.getDuration()) / (long) seekBar.getMax());
                polyvVideoViewProgress = (int) (((long) tempProgress * polyvVideoView.getDuration())
                        / seekBar.getMax());
                seekProgress = progress;

                if (playDuration != null) {
                    playDuration.setText(ParamsUtil
                            .millsecondsToStr(progress));
                }
            }
        }

        // On release, seeks both players if the network is up or the video is local; otherwise no
        // seek happens and the next progress tick moves the bar back.
        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            lastDragTime = System.currentTimeMillis();
            if (networkConnected || isLocalPlay || playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                    .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                isSeeking = true;
                player.seekTo(progress);
                polyvVideoView.seekTo(polyvVideoViewProgress);
                playerHandler.postDelayed(hidePlayRunnable, 5000);
            }

        }
    };

    /**
     * 控件点击监听
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        // Every click restarts the hide timer before the clicked view is handled.
        @Override
        public void onClick(View v) {
            resetHideDelayed();
            if (v.getId() == R.id.backPlayList || v.getId() == R.id.back_tv) {
                // Back in portrait leaves the page; in landscape it only rotates back to portrait.
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                    return;
                } else {
                    lockView.setVisibility(View.GONE);
                    videoDuration.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    return;
                }
            } else if (v.getId() == R.id.iv_fullscreen) {
                // Fullscreen toggles orientation; the lock and total time are shown only in
                // landscape.
                if (isPortrait()) {// 竖屏
                    // 全屏锁定按钮切换方向时显示
                    videoDuration.setVisibility(View.VISIBLE);
                    lockView.setVisibility(View.VISIBLE);
                    // 全屏切换
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                } else {

                    videoDuration.setVisibility(View.GONE);
                    lockView.setVisibility(View.GONE);
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }

            } else if (v.getId() == R.id.iv_lock) {
                // Locking fixes the current landscape side and hides the bars but keeps the lock
                // visible; unlocking shows the bars again. While locked, gestures and sensor
                // rotation are ignored.
                if (lockView.isSelected()) {
                    lockView.setSelected(false);
                    setLayoutVisibility(View.VISIBLE, true);
                } else {
                    lockView.setSelected(true);
                    setLandScapeRequestOrientation();
                    setLayoutVisibility(View.GONE, true);
                    lockView.setVisibility(View.VISIBLE);
                }
            } else if (v.getId() == R.id.iv_center_play || v.getId() == R.id.iv_play) {
                // The play buttons act on whichever player change selects.
                if (change) {
                    changePolyvPlayStatus();
                } else {
                    changePlayStatus();
                }


            } else if (v.getId() == R.id.iv_download_play) {
                downloadCurrentVideo();
            } else if (v.getId() == R.id.iv_video_back){
                changeToBackVideo();
            } else if (v.getId() == R.id.iv_video_next){
                changeToNextVideo();
            } else if (v.getId() == R.id.speed_play) {
                speedMenu.showAsDropDown(v);
            } else if (v.getId() == R.id.tv_screensize) {
                screensizeMenu.showAsDropDown(v);
            } else if (v.getId() == R.id.tv_switch_line) {
            } else if (v.getId() == R.id.back_home) {
                // Opens a bottom dialog for a question; the body's four point buttons are mutually
                // exclusive and each sets fen.
                builder = new CircleDialog.Builder();
                builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1.0f;
                        params.isDimEnabled = false;
                        params.canceledOnTouchOutside = false;
                    }
                })
                        .setBodyView(R.layout.dialog_normal_layout, new OnCreateBodyViewListener() {
                            @Override
                            public void onCreateBodyView(CircleViewHolder holder) {
                                editText = (EditText) holder.findViewById(R.id.message);
                                fen_20 = (TextView) holder.findViewById(R.id.fen_20);
                                fen_30 = (TextView) holder.findViewById(R.id.fen_30);
                                fen_40 = (TextView) holder.findViewById(R.id.fen_40);
                                fen_50 = (TextView) holder.findViewById(R.id.fen_50);
                                fen_20.setSelected(true);
                                fen_20.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fen = "20";
                                        fen_20.setSelected(true);
                                        fen_30.setSelected(false);
                                        fen_40.setSelected(false);
                                        fen_50.setSelected(false);

                                    }

                                });
                                fen_30.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fen = "30";
                                        fen_20.setSelected(false);
                                        fen_30.setSelected(true);
                                        fen_40.setSelected(false);
                                        fen_50.setSelected(false);

                                    }

                                });
                                fen_40.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fen = "40";
                                        fen_20.setSelected(false);
                                        fen_30.setSelected(false);
                                        fen_40.setSelected(true);
                                        fen_50.setSelected(false);

                                    }

                                });
                                fen_50.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        fen = "50";
                                        fen_20.setSelected(false);
                                        fen_30.setSelected(false);
                                        fen_40.setSelected(false);
                                        fen_50.setSelected(true);

                                    }

                                });
                                KeyboardHelper.getInstance().openKeyBoard(editText);
                            }
                        })
                        .configPositive(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.backgroundColor = 0xFFFCECDF;
                                params.textColor = 0xFFFF9138;
                            }
                        })
                        .configNegative(new ConfigButton() {
                            @Override
                            public void onConfig(ButtonParams params) {
                                params.backgroundColor = 0xFFF8F7F7;
                                params.textColor = 0xFFB8B8B8;
                            }
                        })
                        .setPositiveBody("提交问题", holder -> {
                            // Submits the question with fen and the last played class id, tagged
                            // TAG + 3 so getCoomonResult reports the outcome; an empty question
                            // only shows a prompt.
                            if (!TextUtils.isEmpty(editText.getText().toString())) {
                                KeyboardHelper.getInstance().hideKeyBoard(editText);
                                HttpUtils.setICommonResult(MediaPlayActivity.this);
                                HttpUtils.askquestion_olion(TAG + 3, SharedpreferencesUtil.getUserName(MediaPlayActivity.this), Constants.usergroup == null ? "" : Constants.usergroup.subjectexamid, "", editText.getText().toString(), fen, "", "", "", SharedpreferencesUtil.getLastPlayVideoClassId(MediaPlayActivity.this));
                            } else {
                                Toast.makeText(MediaPlayActivity.this, "请输入问题", Toast.LENGTH_SHORT).show();
                            }

                            return false;
                        })
                        .setNegative("取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                KeyboardHelper.getInstance().hideKeyBoard(editText);
                            }
                        })
                        .show(getSupportFragmentManager());
            }

        }
    };
    /**
     * Sum of scroll distance in the current gesture, reset in onDown.
     */
    private float scrollTotalDistance;
    private long lastDragTime;
    private long newDragTime;
    private long spaceTime;
    // 播放空闲时重试或暂停的handler,防止影响playerHandler
    private Handler alertHandler = new Handler() {
        // Handles an early end of online playback reported by onCompletion; for local files it
        // does nothing. Otherwise it saves history and reopens the current video in player, up to
        // 30000 attempts, a count that a completed preparation or buffering update clears. Once
        // the count is reached, it logs an analytics event, pauses at the current position and
        // shows a toast.
        @Override
        public void handleMessage(Message msg) {
            boolean backPlay = false;
            if (isLocalPlay
                    && playVideosPaths != null
                    && playVideosPaths.length > getCurrentVideoIndex()
                    && !TextUtils.isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
                backPlay = true;
            }
            if (backPlay) {
            } else {
                // 30000 is a count of attempts, not a time.
                if (resetTimes < 30000) {
                    resetTimes++;
                    insertOrUpdateVideoPlayHistory();
                    Throwable exception;
                    String uid = getIntent().getStringExtra("uid");
                    try {
                        player.reset();
                        if (TextUtils.isEmpty(uid)) {
                            player.setVideoPlayInfo(curVideoId,
                                    "CC_USER_ID_PLACEHOLDER", getCCDesKeys(),
                                    null, MediaPlayActivity.this);
                            player.setDefaultDefinition(defaultDefinition);
                            player.setOption(1, "reconnect", 1);
                        } else {
                            player.setVideoPlayInfo(curVideoId,
                                    uid, getCCFreeDesKeys(),
                                    null, MediaPlayActivity.this);
                            player.setDefaultDefinition(defaultDefinition);
                            player.setOption(1, "reconnect", 1);
                        }
                        player.setDisplay(surfaceHolder);
                        player.prepareAsync();
                        isReset = false;
                    } catch (Throwable th) {
                        // Errors from setting up the retry are logged and held in exception and not
                        // otherwise acted on, so the next completion simply tries again.
                        th.printStackTrace();
                        exception = th;
                    }
                } else {
                    try {
                        resetTimes = 0;
                        HashMap<String, String> keyMap = new HashMap<>();
                        keyMap.put("vid", playIds[getCurrentVideoIndex()]);
                        keyMap.put("username", SharedpreferencesUtil.getUserName(MediaPlayActivity.this));
                        keyMap.put("action_type", "complete_auto_switch");
                        MobclickAgent.onEvent(getApplicationContext(), "updata_v_history",  keyMap);

                        insertOrUpdateVideoPlayHistory();
                        player.pause();

                        isPausing = true;

                        currentPlayPosition = (int) player.getCurrentPosition();

                        ivCenterPlay.setVisibility(View.VISIBLE);
                        ivPlay.setImageResource(R.drawable.smallbegin_ic);
                        showToast("网络不稳");

                    } catch (Exception e) {
                    }
                }
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Follows the navigation-bar setting: a value of 1 makes the bar transparent, any other value
     * makes it black and turns full screen off.
     */
    public ContentObserver mNavigationStatusObserver = new ContentObserver(new Handler()) {
        @Override
        public void onChange(boolean selfChange) {
            int navigationBarIsMin = Settings.System.getInt(getContentResolver(),
                    NAVIGATIONBAR_IS_MIN, 0);
            if (navigationBarIsMin == 1) {
                // 导航键隐藏了

                mImmersionBar.transparentNavigationBar().init();
            } else {
                // 导航键显示了
                mImmersionBar.navigationBarColor(android.R.color.black)
                        .fullScreen(false).init();
            }
        }
    };
    /**
     * Start of the current study span, restarted after each history report.
     */
    private long startKeTime = 0L;
    /**
     * Time onCreate ran, used for the total page time reported in onDestroy.
     */
    private long startTime = 0L;
    private long endTime = 0L;

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Lets the device rotate freely after a clear movement, unless auto-rotate is off or the lock
     * is on. Readings are truncated to int; one axis must change by more than 2, and at least two
     * whole epoch seconds must separate changes. Going from (0, 9, 3) to (6, 8, 3) gives a largest
     * change of 6, which passes.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        if (null == event.sensor) {
            return;
        }
        try {
            isLocalSensorOn = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (!isLocalSensorOn || lockView.isSelected()) {
            return;
        }
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            int x = (int) event.values[0];
            int y = (int) event.values[1];
            int z = (int) event.values[2];
            mCalendar = Calendar.getInstance();
            long stamp = mCalendar.getTimeInMillis() / 1000;
            int second = mCalendar.get(Calendar.SECOND);
            int px = Math.abs(mX - x);
            int py = Math.abs(mY - y);
            int pz = Math.abs(mZ - z);
            int maxvalue = getMaxValue(px, py, pz);
            if (maxvalue > 2 && stamp - lastTimeStamp > 1) {
                lastTimeStamp = stamp;
                // 根据传感器改变屏幕方向
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

            }
            mX = x;
            mY = y;
            mZ = z;
        }
    }

    /**
     * Returns the strictly largest value, or 0 when the largest is tied: (3, 3, 0) returns 0, so a
     * movement equal on two axes does not rotate.
     */
    private int getMaxValue(int x, int y, int z) {
        if (x > y && x > z) {
            return x;
        } else if (y > x && y > z) {
            return y;
        } else if (z > x && z > y) {
            return z;
        } else {
            return 0;
        }
    }

    // 播放器触摸事件处理
    private class MyGesture extends GestureDetector.SimpleOnGestureListener {
        // 标记整体控制播放位置or音量
        private Boolean isVideo;
        /**
         * Playback position and volume at the start of the gesture; scrolls add an offset to
         * these.
         */
        private float scrollCurrentPosition;
        private float scrollCurrentVolume;

        /**
         * Each gesture starts fresh: direction unknown, distance 0, and the start position read
         * from whichever player view is visible.
         */
        @Override
        public boolean onDown(MotionEvent e) {
            newDragTime = System.currentTimeMillis();
            spaceTime = newDragTime - lastDragTime;
            scrollTotalDistance = 0;
            isVideo = null;
            if (polyvVideoView.getVisibility() != View.VISIBLE){
                scrollCurrentPosition = player.getCurrentPosition();
            } else {
                scrollCurrentPosition = polyvVideoView.getCurrentPosition();
            }
            scrollCurrentVolume = currentVolume;
            return super.onDown(e);
        }

        /**
         * A double tap toggles play and pause, showing the bars first; it is ignored while locked.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            if (lockView.isSelected()) {// 锁定状态
                return true;
            }
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }
            if (change) {
                changePolyvPlayStatus();
            } else {
                changePlayStatus();
            }
            return super.onDoubleTap(e);
        }

        /**
         * The first scroll of a gesture fixes its kind for the rest of that gesture: mostly
         * horizontal seeks, mostly vertical changes the volume.
         */
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            if (lockView.isSelected()) {// 锁定状态
                return true;
            }
            if (isVideo == null) {
                if (Math.abs(distanceX) > Math.abs(distanceY)) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
            }
            if (isVideo) {
                parseVideoScroll(distanceX);
            } else {
                parseAudioScroll(distanceY);
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {

            return super.onSingleTapUp(e);
        }


        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }

        @Override
        public void onLongPress(MotionEvent e) {

            super.onLongPress(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {

            return super.onFling(e1, e2, velocityX, velocityY);
        }

        @Override
        public void onShowPress(MotionEvent e) {
            super.onShowPress(e);
        }

        /**
         * A single tap toggles the bars.
         */
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // 点击触发播放器显示隐藏
            if (isDisplay) {
                setLayoutVisibility(View.GONE, false);
            } else {
                setLayoutVisibility(View.VISIBLE, true);
            }
            return super.onSingleTapConfirmed(e);
        }

        /**
         * Maps total horizontal drag to time, with 75 percent of the screen width spanning the
         * whole video. Distances are previous minus current, so a drag to the right is negative
         * and moves forward: on a 1080 px screen (810 px span) with a 600000 ms video, -81 px
         * moves 60000 ms ahead. The result is clamped to [0, duration], shown on the bar, and the
         * seek is posted after 150 ms.
         */
        private void parseVideoScroll(float distanceX) {
            if (polyvVideoView.getVisibility() == View.GONE){// 主线路
                scrollTotalDistance += distanceX; // 正值为向后退
                float duration = player.getDuration(); // 返回毫秒
                float scrollNewPosition = scrollCurrentPosition
                        - scrollTotalDistance * duration
                        / (wm.getDefaultDisplay().getWidth() * 0.75f);

                // 越界矫正
                if (scrollNewPosition < 0) {
                    scrollNewPosition = 0;
                } else if (scrollNewPosition > duration) {
                    scrollNewPosition = duration;
                }
                seekProgress = (int) scrollNewPosition;
                if (!isDisplay) {
                    setLayoutVisibility(View.VISIBLE, true);
                }
                isSeeking = true;
                playDuration.setText(ParamsUtil
                        .millsecondsToStr((int) scrollNewPosition));
                skbProgress
                        .setProgress((int) (skbProgress.getMax()
                                * scrollNewPosition / duration));
                playerHandler.removeCallbacks(seekRunnable);
                playerHandler.postDelayed(seekRunnable, 150);
            } else {// 备用线路
                scrollTotalDistance += distanceX; // 正值为向后退
                float duration = polyvVideoView.getDuration(); // 返回毫秒
                float scrollNewPosition = scrollCurrentPosition
                        - scrollTotalDistance * duration
                        / (wm.getDefaultDisplay().getWidth() * 0.75f);

                // 越界矫正
                if (scrollNewPosition < 0) {
                    scrollNewPosition = 0;
                } else if (scrollNewPosition > duration) {
                    scrollNewPosition = duration;
                }
                seekProgress = (int) scrollNewPosition;
                if (!isDisplay) {
                    setLayoutVisibility(View.VISIBLE, true);
                }
                isSeeking = true;
                playDuration.setText(ParamsUtil
                        .millsecondsToStr((int) scrollNewPosition));
                skbProgress
                        .setProgress((int) (skbProgress.getMax()
                                * scrollNewPosition / duration));
                playerHandler.removeCallbacks(seekRunnable);
                playerHandler.postDelayed(seekRunnable, 150);
            }
        }

        /**
         * Maps total vertical drag to volume over 75 percent of the screen height; upward drags
         * are positive and raise it. With max 15 on a 1920 px screen (1440 px span), 480 px up
         * adds 5. The value is clamped to [0, max], and setting the bar applies it through
         * seekBarChangeListener.
         */
        private void parseAudioScroll(float distanceY) {
            if (!isDisplay) {
                setLayoutVisibility(View.VISIBLE, true);
            }
            scrollTotalDistance += distanceY;
            currentVolume = (int) (scrollCurrentVolume + (maxVolume * scrollTotalDistance / (wm
                    .getDefaultDisplay().getHeight() * 0.75f)));
            if (currentVolume < 0) {
                currentVolume = 0;
            } else if (currentVolume > maxVolume) {
                currentVolume = maxVolume;
            }

            volumeSeekBar.setProgress(currentVolume);


        }
    }

    /**
     * Switches to the index sent by the list fragment, unless that video is already current.
     */
    private class MediaPlayerBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent.getAction().equals(RECEIVERTAG1)) {
                int i = intent.getIntExtra("i", 0);
                if (getCurrentVideoIndex() != i) {
                    toChangeVideo(i);
                }
            }
        }
    }


    /**
     * Resumes player if it was playing at the last pause; any exception from starting is ignored.
     */
    @Override
    public void onResume() {
        super.onResume();
        // The accelerometer listener is registered on every resume and unregistered in onStop.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        try {
            if (isPlaying) {
                player.start();
                ivCenterPlay.setVisibility(View.GONE);
                ivPlay.setImageResource(R.drawable.smallstop_ic);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Network state that parseNetworkInfo compares against, so it acts only on changes.
     */
    enum NetworkStatus {
        WIFI, MOBILEWEB, NETLESS;
    }

    /**
     * When finishing, saves speed, logs an analytics event and sends history. Otherwise, if the
     * background-pause preference is on, a prepared player is paused with its running state kept
     * for onResume, and an unprepared one is marked frozen so onPrepared does not start it.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (this.isFinishing()) {
            try {
                SharedpreferencesUtil.saveSpeed(this, "speed", speed);
                resetTimes = 0;
                HashMap<String, String> keyMap = new HashMap<>();
                keyMap.put("vid", playIds[getCurrentVideoIndex()]);
                keyMap.put("username", SharedpreferencesUtil.getUserName(MediaPlayActivity.this));
                keyMap.put("action_type", "destroy_auto_switch");
                MobclickAgent.onEvent(getApplicationContext(), "updata_v_history", keyMap);
                insertOrUpdateVideoPlayHistory();
            } catch (Exception e) {

            }

        } else {
            if (SharedpreferencesUtil.getVideoBack(this)){
                if (isPrepared) {
                    if (player.isPlaying()) {
                        isPlaying = true;
                    } else {
                        isPlaying = false;
                    }
                    player.pause();
                    insertOrUpdateVideoPlayHistory();
                    ivCenterPlay.setVisibility(View.VISIBLE);
                    ivPlay.setImageResource(R.drawable.smallbegin_ic);
                } else {
                    isFreeze = true;
                }
            }

        }
    }

    /**
     * When finishing, releases the sensor, service binding, receiver, progress task and handlers,
     * then player and the DRM stream, and clears the static arrays and mcontext. Otherwise it
     * unregisters the sensor and saves progress and the level record to Realm through background
     * transactions on cloned records.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.isFinishing()) {
            sensorManager.unregisterListener(this);
            // 解除服务绑定
            if (conn != null) {
                unbindService(conn);
                stopService(intent);
            }
            try {
                mImmersionBar.destroy();
            } catch (Throwable e) {
            }
            playVideoIds = null;
            playVideoTitles = null;
            playVideoJiangyiurls = null;

            mcontext = null;
            if (mediaPlayerBroadcastReceiver != null) {

                LocalBroadcastManager.getInstance(getApplicationContext())
                        .unregisterReceiver(mediaPlayerBroadcastReceiver);
                mediaPlayerBroadcastReceiver = null;
            }
            if (timerTask != null) {
                timerTask.cancel();
            }
            if (speedMenu != null) {
                speedMenu.dismiss();
            }
            // Handlers are emptied and dropped before player is released, so no queued runnable or
            // message reaches it afterwards.
            playerHandler.removeCallbacksAndMessages(null);
            playerHandler = null;
            alertHandler.removeCallbacksAndMessages(null);
            alertHandler = null;
            if (player != null) {
                player.reset();
                player.release();
                player = null;
            }
            surfaceHolder = null;
            surfaceView = null;
            StudioUnitcornApplication.getInstance().getDRMServer()
                    .disconnectCurrentStream();
            if (isLocalPlay) {
            } else if (isLocalPlay && playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                    .isEmpty(playVideosPaths[getCurrentVideoIndex()])) {
            } else {
                if (networkInfoTimerTask != null) {
                    networkInfoTimerTask.cancel();
                }
                networkInfoTimerTask = null;
            }
        } else {
            sensorManager.unregisterListener(this);
            if (curDownloadInfo != null && realm != null) {
                curDownloadInfo.realmSet$progress(currentPlayPosition);
                try {
                    final DownloadVideoInfo downloadVideoInfo = curDownloadInfo.clone();
                    realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {
                            if (downloadVideoInfo.realmGet$status() < 100) {// 还没下载完成
                                downloadVideoInfo.realmSet$status(-100);// 修改状态值
                            }
                            realm.insertOrUpdate(downloadVideoInfo);
                        }
                    });
                    // 处理观看记录
                    if (curLevelName != null && realm != null) {
                        curLevelName.realmSet$videoPlayHistoryTitle(curVideoTitle);
                        final DownloadVALevelName downloadVALevelName = curLevelName.clone();
                        realm.executeTransactionAsync(new Realm.Transaction() {
                            @Override
                            public void execute(Realm realm) {
                                realm.insertOrUpdate(downloadVALevelName);
                            }
                        });

                    }
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 状态栏
     */
    protected void initImmersionBar() {
        // Applies the status bar setup; onCreate then passes zhanwei_view to titleBar.
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    /**
     * Hiding then showing reapplies the orientation-specific control visibility and restarts the
     * hide timer. Rotation clears the lock, shows the lower panel only in portrait, closes popups
     * there, and refits the surface.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (isPrepared){
            setLayoutVisibility(View.GONE, false);
            setLayoutVisibility(View.VISIBLE, true);
        }

        lockView.setSelected(false);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            rlBelow.setVisibility(View.VISIBLE);
            ivFullscreen.setImageResource(R.drawable.fullscreen_close);
            if (playChangeVideoPopupWindow != null) {
                playChangeVideoPopupWindow.dismiss();
            }
            if (screensizeMenu != null) {
                screensizeMenu.dismiss();
            }


        } else if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            rlBelow.setVisibility(View.GONE);
            ivFullscreen.setImageResource(R.drawable.fullscreen_open);


        }

        setSurfaceViewLayout();
    }

    /**
     * First calls CommonUtils.launAppstoreOrShowtip when the stored pinglun version is empty or
     * differs from the version code. A stop before 95 percent of the duration counts as an
     * interruption and goes to alertHandler: with 600000 ms total, a last position of 300000 is
     * below 570000 and triggers a reopen. Otherwise, if prepared, it moves to the next video on
     * the UI thread.
     */
    @Override
    public void onCompletion(IMediaPlayer mp) {

        if (TextUtils.isEmpty(SharedpreferencesUtil.getPinglunVersion(this)) || !SharedpreferencesUtil.getPinglunVersion(this).equals(CommonUtils.getVersionCode(this) + "")) {
            try {
                CommonUtils.launAppstoreOrShowtip(MediaPlayActivity.this);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if ((curPlayTotalDuration * 0.95) > currentPlayPosition) {// 未播放到结尾时视为异常中断
            if (alertHandler != null) {
                alertHandler.removeCallbacksAndMessages(null);
                alertHandler.sendEmptyMessage(0);
            }
        } else {
            if (isPrepared) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast("切换中，请稍候……");
                        currentPlayPosition = 0;
                        currentPosition = 0;
                        changeToNextVideo();
                    }
                });

            }

        }
    }

    /**
     * List tab: shows playVideoTitles and highlights the current one. Being static, it reads the
     * static arrays and reaches the activity through mcontext; taps go out as a local broadcast
     * that MediaPlayerBroadcastReceiver turns into a switch.
     */
    public static class MediaPlayVideoListFragment extends Fragment {
        private ListView mediaplay_videolist;
        private View rootView;
        public MyAdapter myAdapter;
        private TextView local_online_tip;

        public void notifyListAdapter() {
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }

        }

        /**
         * The flag only changes the header text to the downloaded-list label.
         */
        public static MediaPlayVideoListFragment newInstance(boolean isLocalPlay) {
            MediaPlayVideoListFragment fragment = new MediaPlayVideoListFragment();
            Bundle args = new Bundle();
            args.putBoolean("isLocalPlay", isLocalPlay);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            super.onCreateView(inflater, container, savedInstanceState);

            // Inflates with the application context; a null title array becomes empty so the
            // adapter always has an array to count.
            LayoutInflater inflate = LayoutInflater
                    .from(((StudioUnitcornApplication) StudioUnitcornApplication
                            .getInstance()).getApplicationContext());
            rootView = inflate.inflate(R.layout.fragment_mediaplay_videolist,
                    null);
            local_online_tip = (TextView) rootView.findViewById(R.id.local_online_tip);
            mediaplay_videolist = (ListView) rootView
                    .findViewById(R.id.mediaplay_videolist);
            if (playVideoTitles == null) {
                playVideoTitles = new String[0];
            }
            myAdapter = new MyAdapter(playVideoTitles, rootView
                    .getContext().getApplicationContext());
            mediaplay_videolist.setAdapter(myAdapter);
            // 间距
            mediaplay_videolist.setDividerHeight(0);
            if (getArguments().getBoolean("isLocalPlay", false)) {
                local_online_tip.setText("本地已下载视频列表");

            }
            mediaplay_videolist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1,
                                        int arg2, long arg3) {
                    // The broadcast carries the row index; the highlight moves at once, and the
                    // activity's receiver ignores a tap on the current video.
                    Intent intent = new Intent(RECEIVERTAG1);
                    intent.putExtra("i", arg2);
                    LocalBroadcastManager.getInstance(getActivity())
                            .sendBroadcast(intent);

                    if (myAdapter != null) {
                        if (playVideoTitles != null && arg2 < playVideoTitles.length) {
                            myAdapter.setSelIndex(arg2);
                        }
                    }

                }
            });
            if (mcontext != null) {
                myAdapter.setSelIndex(((MediaPlayActivity) mcontext).getCurrentVideoIndex());
            }

            return rootView;
        }

        @Override
        public void onResume() {
            MobclickAgent.onEvent(getActivity(),"play_vedio");
            //滚动到当前播放视频
            if (mcontext != null) {
                // Scrolls to the playing row each time the tab resumes.
                mediaplay_videolist.smoothScrollToPosition(((MediaPlayActivity) mcontext).getCurrentVideoIndex());
            }
            super.onResume();
        }

        /**
         * Adapter over titles; the row at selIndex gets the start icon and blue text, the others
         * the stop icon and gray text.
         */
        private class MyAdapter extends BaseAdapter {
            private String[] mTitles;
            private LayoutInflater inflater = null;
            private int selIndex = 0;

            public MyAdapter(String[] titles, Context context) {
                this.mTitles = titles;
                this.inflater = LayoutInflater.from(context);
            }

            /**
             * Changing the selection redraws all rows.
             */
            public void setSelIndex(int i) {
                selIndex = i;
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                return mTitles == null ? 0 : mTitles.length;
            }

            @Override
            public Object getItem(int position) {
                return mTitles == null ? null : mTitles[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View v, ViewGroup parent) {
                ViewHolder vh = null;
                if (v == null) {
                    v = inflater.inflate(R.layout.play_list_item, null);
                    vh = new ViewHolder();
                    vh.titlle = (TextView) v.findViewById(R.id.tittle);
                    vh.selectImg = (ImageView) v
                            .findViewById(R.id.select_img);
                    v.setTag(vh);
                } else {
                    vh = (ViewHolder) v.getTag();
                }
                vh.titlle.setText(mTitles[position]);
                if (selIndex == position) {
                    vh.selectImg.setBackgroundResource(R.drawable.icon_start);
                    vh.titlle
                            .setTextColor(getResources().getColor(R.color.textcolor_blue));
                } else {
                    vh.selectImg.setBackgroundResource(R.drawable.icon_stop);
                    vh.titlle
                            .setTextColor(getResources().getColor(R.color.textcolor_gray));
                }

                return v;
            }

            private class ViewHolder {
                ImageView selectImg;
                TextView titlle;
            }

        }

    }

    /**
     * Fragments are created once and kept in activity fields, so changeVedio can update them
     * directly; the array holds three in free mode and four otherwise.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        private Fragment[] fragments;


        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
            if (mediaPlayVideoListFragment == null) {
                mediaPlayVideoListFragment = MediaPlayVideoListFragment
                        .newInstance(isLocalPlay || playVideosPaths != null && playVideosPaths.length > getCurrentVideoIndex() && !TextUtils
                                .isEmpty(playVideosPaths[getCurrentVideoIndex()]));
            }
            if (jiangyiFragment == null) {
                // jiangyiFragment starts at the current video's URL; a missing URL or a failure
                // while creating it gives one built without a URL.
                int i = getCurrentVideoIndex();
                if (playVideoJiangyiurls != null && playVideoJiangyiurls.length > i) {
                    try {
                        jiangyiFragment = JiangyiFragment
                                .newInstance(playVideoJiangyiurls[i]);
                    } catch (Exception e) {
                        jiangyiFragment = new JiangyiFragment();
                        e.printStackTrace();
                    }
                } else {
                    jiangyiFragment = new JiangyiFragment();
                }

            }
            if (mediaPlaySubjectFragment == null) {
                mediaPlaySubjectFragment = MediaPlaySubjectFragment
                        .newInstance(playIds != null && playIds.length > getCurrentVideoIndex() ? playIds[getCurrentVideoIndex()] : "");
            }
            if (daYiFragment == null) {
                daYiFragment = DayiFragment.newInstance();
            }

            if (from != null && from.equals("free")) {

                fragments = new Fragment[]{mediaPlayVideoListFragment,
                        jiangyiFragment, mediaPlaySubjectFragment};
            } else {

                fragments = new Fragment[]{mediaPlayVideoListFragment,
                        jiangyiFragment, mediaPlaySubjectFragment, daYiFragment};
            }
        }

        @Override
        public Fragment getItem(int position) {

            return fragments[position];
        }

        @Override
        public int getCount() {
            // Must agree with the fragments array length chosen in the constructor.
            return from != null && from.equals("free") ? 3 : 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return "";
        }
    }
}
