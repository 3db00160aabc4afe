/*
 * Plays a live class room inside the Gensee player and runs a paid-access timer beside it. The
 * room is joined in onCreate from the launching intent's extras, and the player's callbacks arrive
 * on other threads, where they are posted to mHandler or runOnUiThread before touching views. Once
 * joining succeeds, fragments for the document, the video, the chat and an optional handout are
 * added to four frame layouts, and tab taps switch which of them shows. A free-viewing countdown
 * in timeHandler asks the server whether the user bought the class and can show a purchase dialog
 * or close the room. Touch handlers slide the control bars, swap the video and document panes,
 * drag a floating buy button and toggle a full-screen layout whose heights are cached in fields.
 */
package com.symevel.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.symevel.R;
import com.symevel.adapter.UserListAdapter;
import com.symevel.fragement.ChatFragment;
import com.symevel.fragement.DocFragment;
import com.symevel.fragement.ViedoFragment;
import com.gensee.common.ServiceType;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.MedalPraiseResult;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.player.OnPlayListener;
import com.gensee.player.Player;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.JiangyiFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CustomProgressDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.HWProgressDialog;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * Acts as the Player's OnPlayListener for every room event, as the list click listener for the
 * user adapter, and as the HttpUtils result sink for the purchase-status request.
 */
public class LivePlayerActivity extends FragmentActivity implements OnPlayListener, AdapterView.OnItemClickListener, HttpUtils.ICommonResult {

    /**
     * Tag sent with the liveDetail request; getCoomonResult handles only results whose tag equals
     * it exactly.
     */
    public static String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.LiveFragment";
    public static String SHOW_HIDE_CONTROL = "com.gensee.player.LivePlayerActivity2.showcontrol";
    private Player mPlayer;
    private UserListAdapter mChatAdapter;
    private ChatFragment mChatFragment;
    private DocFragment mDocFragment;
    private FragmentManager mFragmentManager;
    /**
     * Saved and restored across recreation; onRestoreInstanceState sets it only from the strings
     * "WEBCAST" or "TRAINING".
     */
    private ServiceType serviceType = ServiceType.WEBCAST;
    /**
     * Set on the main thread when the SUCCESSJOIN message is handled and cleared in releasePlayer;
     * while true, back asks for confirmation instead of finishing.
     */
    private boolean bJoinSuccess = false;

    private TextView jiangyi_tv = null;
    private View jiangyi_line = null;
    private ImageView back_iv;
    private ImageView liaotian;
    private EditText edittalking;
    private ImageButton sendbutton;
    private ViedoFragment mViedoFragment;
    private View tab_card;
    private AutoLinearLayout send_layout;
    private AlertDialog dialog;
    private TextView txtTip;
    private RelativeLayout relTip;
    private TextView videoIdText;
    private SensorManager sensorManager;

    /**
     * True from the start of openAnimation until the start of closeAnimation; the transparent
     * overlay uses it to choose which of the two to run.
     */
    private boolean isShowControl = false;
    private boolean isMoveFrame1AnimEnd = true;
    private boolean isShowControlAnimEnd = true;
    /**
     * True while the video sits in the top pane; each tap on qiehuan_pingmu flips it after
     * starting the matching swap animation.
     */
    private boolean isShowDocInTopFramlayout = true;
    private JiangyiFragment jiangyiFragment;

    private ImageView qiehuan_pingmu;
    private ImageView full_screen;
    private AutoLinearLayout top_rl;
    private AutoLinearLayout right_rl;
    private AutoRelativeLayout ly_all;

    /**
     * Flipped by the full_screen button and forced to true by onConfigurationChanged.
     */
    private boolean isFullScreen = false;

    /**
     * Heights captured the first time full screen is entered (heightOfBottomFrame still 0), so
     * leaving full screen can restore rl_live to its original height.
     */
    private int heightOfTopFrame = 0;
    private int heightOfBottomFrame = 0;
    private String jiangyi = "";
    private String id_2 = "";
    private String classid = "";
    private String ispintuan = "";
    private TextView jiangshi1;
    private TextView gongliao1;
    private FrameLayout fragement_update;
    private FrameLayout fragement_update1;
    private FrameLayout fragement_update2;
    private FrameLayout fragement_update3;
    private FrameLayout fragement_update4;
    private AutoRelativeLayout rl_bottom;
    private static String class_titlle = "";
    private String clienturl = "";
    private String webtoken = "";
    private ImageView buy_class_btn = null;
    private String sign = "";
    /**
     * Holds the payment builder returned for the latest pay broadcast so it stays referenced while
     * the activity lives.
     */
    private AliPay.Builder builder = null;
    private boolean isFirst = true;
    /**
     * Written by upFormAnimation1 and read by downFormAnimation1, so the downward move reuses the
     * height measured on the way up.
     */
    private int bottomHeight;
    private AutoRelativeLayout rl_live;
    private Calendar mCalendar;

    private String imgurl_inplayer_kc = "";
    private String typeid_inplayer_kc = "";
    private View share_iv = null;

    //延时收起控制栏
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Any message on this handler hides the control bars; callers remove pending messages
            // and send a new one delayed 5000 ms, so the bars close five seconds after the last
            // interaction.
            closeAnimation();
        }
    };

    /** Pays the order that OrderInfoSureActivity hands on for a live bought in the room (types 2, 4): WeChat or Alipay, as zhifutype says. */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Intent extras come straight from the local broadcast; only this activity's
            // LocalBroadcastManager registration delivers them.
            builder = OrderInfoSureActivity.pay(LivePlayerActivity.this, intent);
        }
    };

    /**
     * Order matters: window flags and the title feature must be set before setContentView, the
     * intent extras must be read before the timer uses freetime and starttime, and views must be
     * found before listeners and visibility rules are applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //保持屏幕常亮
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        // Registered before anything else so no pay broadcast is missed; onDestroy unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, new IntentFilter("com.gensee.player.LivePlayerActivity2.appzhifu"));

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature above must run before this call, or the platform throws.
        setContentView(R.layout.live_player_layout);

        // Must precede initTimeHandler, which reads freetime and starttime filled in here.
        getData();
        initTimeHandler();
        // Lets the device sensor rotate the screen; each rotation reaches onConfigurationChanged.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

        initWidget();
        initListener();
        // Runs after initWidget because it joins through mPlayer, which initWidget creates.
        initInitParam();

        viewset();
    }

    /**
     * Copies the launch extras into fields; any extra that is absent becomes null, and the later
     * checks use TextUtils.isEmpty so null and "" are treated alike.
     */
    private void getData() {
        id_2 = getIntent().getStringExtra("id");
        jiangyi = getIntent().getStringExtra("jiangyi");
        endtime = getIntent().getStringExtra("endtime");
        starttime = getIntent().getStringExtra("starttime");
        class_top = getIntent().getStringExtra("class_top");
        groupprice = getIntent().getStringExtra("groupprice");
        freetime = getIntent().getStringExtra("freetime");
        videotype = getIntent().getStringExtra("videotype");
        classid = getIntent().getStringExtra("classid");
        ispintuan = getIntent().getStringExtra("ispintuan");
        clienturl = getIntent().getStringExtra("clienturl");
        webtoken = getIntent().getStringExtra("webtoken");
        imgurl_inplayer_kc = getIntent().getStringExtra("imgurl_inplayer_kc");
        typeid_inplayer_kc = getIntent().getStringExtra("typeid_inplayer_kc");
    }

    /**
     * 初始化组件
     */
    public void initWidget() {
        // Only looks up views and creates the player objects; click wiring happens in
        // initListener.
        share_iv = findViewById(R.id.share_iv);
        buy_class_btn = (ImageView) findViewById(R.id.buy_class_btn);
        jiangyi_tv = (TextView) findViewById(R.id.jiangyi_tv);
        jiangyi_line = findViewById(R.id.jiangyi_line);

        liaotian = (ImageView) findViewById(R.id.liaotian);
        edittalking = (EditText) findViewById(R.id.edittalking);
        sendbutton = (ImageButton) findViewById(R.id.sendbutton);
        tab_card = findViewById(R.id.tab_card);
        send_layout = (AutoLinearLayout) findViewById(R.id.send_layout);
        rl_bottom = (AutoRelativeLayout) findViewById(R.id.rl_bottom);
        fragement_update = (FrameLayout) findViewById(R.id.fragement_update);
        fragement_update1 = (FrameLayout) findViewById(R.id.fragement_update1);
        fragement_update1 = (FrameLayout) findViewById(R.id.fragement_update1);
        fragement_update2 = (FrameLayout) findViewById(R.id.fragement_update2);
        fragement_update3 = (FrameLayout) findViewById(R.id.fragement_update3);
        jiangshi1 = (TextView) findViewById(R.id.jiangshi1);
        gongliao1 = (TextView) findViewById(R.id.gongliao1);

        back_iv = (ImageView) findViewById(R.id.back_iv);
        videoIdText = (TextView) findViewById(R.id.videoIdText);
        top_rl = (AutoLinearLayout) findViewById(R.id.top_rl);
        right_rl = (AutoLinearLayout) findViewById(R.id.right_rl);
        ly_all = (AutoRelativeLayout) findViewById(R.id.ly_all);
        rl_live = (AutoRelativeLayout) findViewById(R.id.rl_live);

        // A transparent layer over the video toggles the top and right control bars on each tap.
        findViewById(R.id.translate_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isShowControl) {
                    closeAnimation();
                } else {
                    openAnimation();
                }
            }
        });

        qiehuan_pingmu = (ImageView) findViewById(R.id.qiehuan_pingmu);
        full_screen = (ImageView) findViewById(R.id.full_screen);
        relTip = (RelativeLayout) findViewById(R.id.rl_tip);
        txtTip = (TextView) findViewById(R.id.tv_tip);

        // One Player instance serves the whole activity; the fragments created in onJoin receive
        // this same object.
        mPlayer = new Player();
        mFragmentManager = getSupportFragmentManager();
        // Application context is used so the adapter does not hold the activity.
        mChatAdapter = new UserListAdapter(getApplicationContext());
    }

    /**
     * Applies visibility from intent data: the handout tab shows only when a handout path was
     * passed, and the buy button hides without a class id.
     */
    private void viewset() {
        if (!TextUtils.isEmpty(jiangyi)) {
            jiangyi_tv.setVisibility(View.VISIBLE);
            jiangyi_line.setVisibility(View.VISIBLE);
        } else {
            jiangyi_tv.setVisibility(View.GONE);
            jiangyi_line.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(classid)) {
            buy_class_btn.setVisibility(View.GONE);
        }

        // Type "2" shows the image passed in the intent on the buy button, any other type the
        // bundled drawable; caching is disabled so a changed image is always reloaded.
        if (!TextUtils.isEmpty(typeid_inplayer_kc) && typeid_inplayer_kc.equals("2")) {
            Glide.with(LivePlayerActivity.this).load(imgurl_inplayer_kc).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(buy_class_btn);
        } else {
            Glide.with(LivePlayerActivity.this).load(R.drawable.buyclass).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(buy_class_btn);
        }
    }

    /**
     * Drives the free-time countdown; getCoomonResult clears it once the user is found to have
     * access.
     */
    private Handler timeHandler = new Handler();

    /**
     * Turns the free minutes into minutes left from now. Example: freetime "10" with the class
     * started 4 minutes ago leaves 10 - 4 = 6; started 12 minutes ago leaves 0; starting in 5
     * minutes gives 10 + 5 = 15. The first tick is posted one second later.
     */
    private void initTimeHandler() {
        try {
            // Empty or "0" free time means no countdown runs at all.
            if (TextUtils.isEmpty(freetime) || freetime.equals("0")) {
                return;
            }

            // A non-numeric value throws here and is swallowed by the outer catch, so no timer is
            // started.
            freeTimeInt = Integer.parseInt(freetime);

            try {
                String lgStartTime = starttime;
                String lgStartTimeShow = starttime;

                SimpleDateFormat format = null;

                // A start time with two colons (three parts when split on ':') is parsed with
                // seconds, anything else as minutes only.
                if (TextUtils.isEmpty(lgStartTimeShow) || lgStartTimeShow.split(":").length != 3) {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                } else {
                    format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                }

                Long l = System.currentTimeMillis();
                Long lgStartLong = format.parse(lgStartTime).getTime();

                // Elapsed minutes are truncated by integer division, so 4 minutes 59 seconds
                // counts as 4.
                if (l >= lgStartLong) { //直播已开始,需要计算时间
                    if (l - lgStartLong >= freeTimeInt * 60 * 1000) {
                        freeTimeInt = 0;
                    } else {
                        freeTimeInt = freeTimeInt - (int) ((l - lgStartLong) / 60000);
                    }
                } else { //直播未开始，把距开始的分钟数加到免费时间上
                    // Before the start, whole minutes until the start are added, so the free
                    // period is measured from the start time rather than from now.
                    int shifen = (int) ((lgStartLong - l) / 60000);
                    freeTimeInt = freeTimeInt + shifen;
                }


                timeHandler.postDelayed(timeRunnable, 1 * 1000);
            } catch (Exception e) {

                // If parsing fails, the countdown still starts, with the unadjusted free-minute
                // count.
                timeHandler.postDelayed(timeRunnable, 1 * 1000);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each run lowers freeTimeInt and reposts itself. Above 3 minutes it sleeps until 3 remain;
     * from 3 down to 1 it checks access once a minute; at 0 or below it checks once and does not
     * repost.
     */
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            // With freeTimeInt above 3, jiangeTime is freeTimeInt - 3. Example: 6 minutes left
            // gives a 3-minute sleep, after which freeTimeInt is 3.
            if (freeTimeInt > 3) {
                //需要更新免费时间
                jiangeTime = freeTimeInt - 3 <= 0 ? freeTimeInt : freeTimeInt - 3;
                freeTimeInt = 3;
                timeHandler.postDelayed(timeRunnable, jiangeTime * 60 * 1000);
            } else if (freeTimeInt <= 3 && freeTimeInt > 0) {
                //需要更新免费时间，并检测收费
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LivePlayerActivity.this))) {
                    // The access check is requested only until a response with code "1" sets
                    // hasGetQuanxian, so the last three minutes send at most one request per tick
                    // until then.
                    if (!hasGetQuanxian) {
                        HttpUtils.setICommonResult(LivePlayerActivity.this);
                        HttpUtils.liveDetail(TAG, SharedpreferencesUtil.getUserName(LivePlayerActivity.this), id_2);
                    }
                } else {
                    // With no stored user name, the access check cannot be made, so the login
                    // prompt is shown instead.
                    showToLoginTipDialogNotFinish();
                }

                // Steps one minute at a time. Example: 3 becomes 2, then 1, then 0, and the 0 run
                // takes the final branch.
                jiangeTime = 1;
                freeTimeInt = freeTimeInt - jiangeTime;
                timeHandler.postDelayed(timeRunnable, jiangeTime * 60 * 1000);
            } else { //需要进行收费
                // The final check runs even when hasGetQuanxian is already set, so getCoomonResult
                // sees freeTimeInt at 0 or below and takes the exit path for unbought classes.
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LivePlayerActivity.this))) {
                    HttpUtils.setICommonResult(LivePlayerActivity.this);
                    HttpUtils.liveDetail(TAG, SharedpreferencesUtil.getUserName(LivePlayerActivity.this), id_2);
                } else {
                    showToLoginTipDialogNotFinish();
                }
            }
        }
    };

    /**
     * Minutes of free viewing left, adjusted by initTimeHandler and decremented by timeRunnable.
     */
    private int freeTimeInt = 0;
    private int jiangeTime = 0; //长间隔
    /**
     * Set after the first successful access response; it stops repeat requests during the last
     * free minutes.
     */
    private boolean hasGetQuanxian = false;


    /**
     * Builds a non-cancellable prompt whose only button starts the login screen by its class name;
     * nothing here closes the room.
     */
    public void showToLoginTipDialogNotFinish() {
        new SuperDialog.Builder(LivePlayerActivity.this)
                .setMessage("免费时间已过，请前往登录")
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setPositiveButton("登录", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity", null, getApplicationContext());
                    }
                })
                .setCancelable(false)
                .build();
    }

    /**
     * 初始化
     */
    public void initListener() {

        // Sharing needs url, summary and title together; if any is missing the share icon is
        // hidden.
        if (TextUtils.isEmpty(getIntent().getStringExtra("url")) ||
                TextUtils.isEmpty(getIntent().getStringExtra("summary"))
                || TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            share_iv.setVisibility(View.GONE);
        }

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getIntent().getStringExtra("title");
                String summary = getIntent().getStringExtra("summary");
                String url = getIntent().getStringExtra("url");
                Intent shareIntent = new Intent(LivePlayerActivity.this, ShareDialogActivity.class);
                shareIntent.putExtra("type", "4");
                shareIntent.putExtra("title", title);
                shareIntent.putExtra("summary", summary);
                shareIntent.putExtra("isShowLastTwoItem", false);

                // The share link carries a JSON payload, with the user name only when one is
                // stored, encrypted by DesUtils and appended as the "string" query parameter.
                JSONObject jsonObject2 = new JSONObject();
                try {
                    jsonObject2.put("openapp", "2");
                    jsonObject2.put("action", "android");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LivePlayerActivity.this))) {
                        jsonObject2.put("username", SharedpreferencesUtil.getUserName(LivePlayerActivity.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                shareIntent.putExtra("url", url + "?string=" + DesUtils.desParams(jsonObject2.toString()));

                // Request code 1 is used, but this class does not override onActivityResult.
                startActivityForResult(shareIntent, 1);
            }
        });

        // Sends only after the chat fragment exists, which happens on a successful join; before
        // that the text stays in the box.
        sendbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (TextUtils.isEmpty(edittalking.getText().toString())) {
                        toastMsg("信息不能为空");
                        return;
                    }
                    if (mChatFragment != null) {
                        // cleanStr may reduce the text to nothing, so emptiness is checked again
                        // after cleaning and such a message is dropped silently.
                        String msg = CommonUtils.cleanStr(edittalking.getText().toString());
                        if (TextUtils.isEmpty(msg)) {
                            return;
                        }
                        mChatFragment.sendMsg(msg);
                        send_layout.setVisibility(View.GONE);
                        edittalking.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Toggles the chat input bar and hides the control bars at the same time.
        liaotian.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (send_layout.getVisibility() == View.GONE) {
                    send_layout.setVisibility(View.VISIBLE);
                } else {
                    send_layout.setVisibility(View.GONE);
                }
                closeAnimation();
            }
        });

        // Opens the web purchase page for classid; ispintuan "2" picks the plain course page, any
        // other value the group-buy page with the extra typeid2 "6" and isTuanGou flags.
        buy_class_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(classid)) {

                    Intent intentLive = new Intent(LivePlayerActivity.this, HuodongAndOtherWebActivity.class);
                    intentLive.putExtra("fromlive", "fromlive");

                    // The same payload format as the share link: id, typeid "1", optional user
                    // name and action "android", encrypted into the "string" parameter.
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("id", classid);
                        jsonObject.put("typeid", "1");
                        if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LivePlayerActivity.this))) {
                            jsonObject.put("username", SharedpreferencesUtil.getUserName(LivePlayerActivity.this));
                        }

                        jsonObject.put("action", "android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String url = "";
                    if (!TextUtils.isEmpty(ispintuan) &&
                            ispintuan.equals("2")) {
                        url = "http://www.edu-live.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString());
                    } else {
                        url = "http://www.edu-live.example/api/mobile/html_gong/pintuan/index.html?string=" + DesUtils.desParams(jsonObject.toString());
                        intentLive.putExtra("typeid2", "6");
                        intentLive.putExtra("isTuanGou", true);
                    }

                    intentLive.putExtra("url", url);
                    intentLive.putExtra("typeid", "1");
                    intentLive.putExtra("classOrBookId", classid);
                    // Starts the page only when an activity resolves for the intent, so a missing
                    // target is ignored instead of throwing.
                    if (getPackageManager().resolveActivity(intentLive, PackageManager.MATCH_DEFAULT_ONLY) != null)
                        startActivity(intentLive);
                }
            }
        });

        // Dragging is handled in onTouchListener; it returns false for a plain tap so the click
        // listener above still fires.
        buy_class_btn.setOnTouchListener(onTouchListener);

        // Each tab makes itself unclickable and white and the others clickable and grey;
        // onConfigurationChanged relies on that clickable state to know which pane is showing.
        jiangshi1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    jiangshi1.setClickable(false);
                    jiangshi1.setTextColor(Color.WHITE);
                    gongliao1.setClickable(true);
                    gongliao1.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
                    jiangyi_tv.setClickable(true);
                    jiangyi_tv.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
                    // Teacher tab shows the document pane; the other tabs show the chat pane or
                    // the handout pane.
                    fragement_update.setVisibility(View.VISIBLE);
                    fragement_update2.setVisibility(View.GONE);
                    fragement_update3.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        gongliao1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    jiangshi1.setClickable(true);
                    jiangshi1.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
                    gongliao1.setClickable(false);
                    gongliao1.setTextColor(Color.WHITE);
                    jiangyi_tv.setClickable(true);
                    jiangyi_tv.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
                    fragement_update.setVisibility(View.GONE);
                    fragement_update2.setVisibility(View.VISIBLE);
                    fragement_update3.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        jiangyi_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    jiangshi1.setClickable(true);
                    jiangshi1.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
                    gongliao1.setClickable(true);
                    gongliao1.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
                    jiangyi_tv.setClickable(false);
                    jiangyi_tv.setTextColor(Color.WHITE);
                    fragement_update.setVisibility(View.GONE);
                    fragement_update2.setVisibility(View.GONE);
                    fragement_update3.setVisibility(View.VISIBLE);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

        // Leaving after a successful join asks for confirmation; before joining it finishes at
        // once.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bJoinSuccess) {
                    dialogLeave();
                } else
                    finish();
            }
        });

        //点击切换屏幕
        qiehuan_pingmu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Restarts the five-second auto-hide timer so the bars stay up while the user
                    // is using them.
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 5000);
                    // Swaps panes with a 700 ms animation and records which pane is on top.
                    if (isShowDocInTopFramlayout) {
                        downFormAnimation();
                        isShowDocInTopFramlayout = false;
                    } else {
                        upFormAnimation();
                        isShowDocInTopFramlayout = true;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Switches between the normal layout and one where rl_live fills the screen.
        full_screen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    handler.removeCallbacksAndMessages(null);
                    handler.sendEmptyMessageDelayed(0, 5000);

                    // Full-screen switching always makes the document pane visible again, whatever
                    // tab was active.
                    if (fragement_update.getVisibility() == View.GONE) {
                        fragement_update.setVisibility(View.VISIBLE);
                    }

                    if (isFullScreen) { //全屏，退回到普通屏幕
                        // curOritation is compared against ActivityInfo constants here, while
                        // onConfigurationChanged stores a Configuration constant for landscape.
                        if (curOritation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        }
                        if (!TextUtils.isEmpty(classid)) {
                            buy_class_btn.setVisibility(View.VISIBLE);
                        }
                        isFullScreen = false;
                        liaotian.setVisibility(View.GONE);
                        if (send_layout.getVisibility() == View.VISIBLE) {
                            send_layout.setVisibility(View.GONE);
                        }

                        full_screen.setImageResource(R.drawable.publish_doc_max);
                        // Restores rl_live to the height cached when full screen was first
                        // entered.
                        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                heightOfTopFrame);
                        rl_live.setLayoutParams(l);

                        // If the panes were swapped, the video pane is moved back down by the
                        // height recorded in upFormAnimation1.
                        if (!isShowDocInTopFramlayout) {
                            downFormAnimation1();
                        }
                    } else { //普通屏幕，切换到全屏

                        isFullScreen = true;
                        buy_class_btn.setVisibility(View.GONE);
                        full_screen.setImageResource(R.drawable.icon_switch_noralscreen);
                        liaotian.setVisibility(View.VISIBLE);
                        // Heights are measured only once, the first time, so later toggles restore
                        // the original layout rather than a full-screen one.
                        if (heightOfBottomFrame == 0) {
                            heightOfTopFrame = rl_live.getHeight();
                            heightOfBottomFrame = rl_bottom.getHeight();
                        }

                        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        rl_live.setLayoutParams(l);


                        // With the video pane swapped below, it is slid back to the top so it
                        // fills the enlarged rl_live.
                        if (!isShowDocInTopFramlayout) {
                            upFormAnimation1();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 初始化配置参数
     */
    public void initInitParam() {
        // Shows the progress dialog first; onJoin or onErr dismisses it once the player reports
        // back.
        showProDialog();
        InitParam initParam = new InitParam();
        initParam.setDomain("edu-live.example");

        // Without a room number the method stops here and no join is attempted.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("number"))) {
            initParam.setNumber(getIntent().getStringExtra("number"));
        } else {
            Toast.makeText(LivePlayerActivity.this, "房间号错误", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LivePlayerActivity.this))) {
            String liveUserName = SharedpreferencesUtil.getUserName(LivePlayerActivity.this);
            // Names of six or more characters keep only their first three and last three
            // characters. Example: "13812345678" becomes "138***678"; shorter names are sent
            // unchanged.
            if (liveUserName.length() >= 6) {
                liveUserName = liveUserName.substring(0, 3) + "***"
                        + liveUserName.substring(liveUserName.length() - 3, liveUserName.length());
            }
            initParam.setNickName(liveUserName);
        } else {
            // Guests get brand_model plus four digits from the clock. Example: millis
            // "1234567890123" gives substring(6, 10) = "7890", so the name ends in "_7890".
            long l = System.currentTimeMillis();
            String sl = "" + l;
            String notLoginRandom = Build.BRAND + "_" + Build.MODEL + "_" + ("" + l).substring(sl.length() - 7, sl.length() - 3);
            initParam.setNickName(notLoginRandom);
        }

        // A missing join password also stops here before joining.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("joinpwd"))) {
            initParam.setJoinPwd(getIntent().getStringExtra("joinpwd"));
        } else {
            Toast.makeText(LivePlayerActivity.this, "口令错误", Toast.LENGTH_SHORT).show();
            return;
        }

        initParam.setServiceType(serviceType);

        // Shows the overlay tip while joining; onJoin hides it whatever the result.
        showTip(true, "正在玩命加入...");
        initPlayer(initParam);

        videoIdText.setText(getIntent().getStringExtra("title"));
    }

    /**
     * Last orientation seen; starts as portrait and is updated by onConfigurationChanged.
     */
    private int curOritation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    /**
     * Any configuration change, rotation or otherwise, puts the screen into the full-screen
     * layout: the buy button and document pane hide and rl_live fills the parent.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (buy_class_btn.getVisibility() == View.VISIBLE) {
            buy_class_btn.setVisibility(View.GONE);
        }

        if (fragement_update.getVisibility() == View.VISIBLE) {
            fragement_update.setVisibility(View.GONE);
        }

        if (!isFullScreen) {
            isFullScreen = true;
        }

        full_screen.setImageResource(R.drawable.icon_switch_noralscreen);
        liaotian.setVisibility(View.VISIBLE);
        // On the first change, the bottom height is taken from whichever pane is active: the only
        // unclickable tab marks the one showing, and the default branch is the document pane.
        if (heightOfBottomFrame == 0) {
            heightOfTopFrame = rl_live.getHeight();
            if (jiangshi1.isClickable()) { //默认的
                heightOfBottomFrame = fragement_update.getHeight();
            } else if (gongliao1.isClickable()) { //关于公聊
                heightOfBottomFrame = fragement_update2.getHeight();
            } else {
                heightOfBottomFrame = fragement_update3.getHeight();
            }
        }
        RelativeLayout.LayoutParams l = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        rl_live.setLayoutParams(l);

        // Records the new orientation so the full_screen button knows whether it must request
        // portrait again.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            curOritation = Configuration.ORIENTATION_LANDSCAPE;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            curOritation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Lets the buy button be dragged. Moves of more than 5 px in either axis count as a drag; a
     * release without one is left to the click listener.
     */
    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                // Returning false keeps the event flowing, so the button can still receive the
                // click.
                case MotionEvent.ACTION_DOWN:
                    isClickEnable = true;
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    currawX = (int) event.getRawX();
                    currawY = (int) event.getRawY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    currawX = (int) event.getRawX();
                    currawY = (int) event.getRawY();
                    //计算手指移动了多少
                    if (Math.abs(currawX - rawX) > 5 || Math.abs(currawY - rawY) > 5) {
                        // The button moves by the delta since the last recorded point, and that
                        // point is then reset, so each move step adds only the new offset.
                        buy_class_btn.setX(buy_class_btn.getX() + (currawX - rawX));
                        buy_class_btn.setY(buy_class_btn.getY() + (currawY - rawY));
                        rawX = currawX;
                        rawY = currawY;

                        isClickEnable = false;
                        if (buy_class_btn.getVisibility() == View.GONE) {
                            buy_class_btn.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //未拖动时按点击处理
                    if (isClickEnable) {
                        // No drag happened: the coordinates are reset and false lets the click go
                        // through.
                        rawX = 0;
                        rawY = 0;
                        currawX = 0;
                        currawY = 0;
                        return false;
                    }


                    // After a drag, the button slides horizontally from an offset of (finger x -
                    // screen width) back to its translation of 0. Example: a 1080 px screen with
                    // the finger at 700 starts the slide at -380.
                    if (SharedpreferencesUtil.getScreenWidth(LivePlayerActivity.this) != 0) {
                        //播放view的显示动画
                        try {
                            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(buy_class_btn, View.TRANSLATION_X, currawX - SharedpreferencesUtil.getScreenWidth(LivePlayerActivity.this), 0);
                            objectAnimator.setDuration(300);
                            objectAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                            objectAnimator.start();

                        } catch (Exception e) {

                        }

                        buy_class_btn.setVisibility(View.VISIBLE);
                    }

                    rawX = 0;
                    rawY = 0;
                    currawX = 0;
                    currawY = 0;
                    return true;
            }
            return false;
        }
    };

    /**
     * Drag state shared between touch events: rawX and rawY are the last applied point, currawX
     * and currawY the latest touch point.
     */
    private boolean isClickEnable = true;
    int rawX;
    int rawY;
    int currawX, currawY;

    private CustomProgressDialog dialog1 = null;

    /**
     * Replaces any progress dialog already showing, so repeated calls never stack two of them.
     */
    public void showProDialog() {
        if (hwProgressDialog != null && hwProgressDialog.isShowing()) {
            hwProgressDialog.dismiss();
        }
        hwProgressDialog = new HWProgressDialog(this);
        hwProgressDialog.setCancelable(true);
        hwProgressDialog.show();
    }

    private HWProgressDialog hwProgressDialog = null;

    /**
     * Dismisses both progress dialogs; the inner runnable does the work on the UI thread, because
     * player callbacks call this from other threads.
     */
    public void dismissProDialog() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (dialog1 != null && dialog1.isShowing()) {
                            dialog1.dismiss();
                        }

                        if (hwProgressDialog != null && hwProgressDialog.isShowing()) {
                            hwProgressDialog.dismiss();

                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Message codes for mHandler; CACHING is not handled there and falls to the default branch.
     */
    interface HANDlER {
        int USERINCREASE = 1;
        int USERDECREASE = 2;
        int USERUPDATE = 3;
        int SUCCESSJOIN = 4;
        int SUCCESSLEAVE = 5;
        int CACHING = 6;
        int CACHING_END = 7;
        int RECONNECTING = 8;
    }

    /**
     * Created as a field while the activity is built on the main thread, so its messages run there
     * and may touch views and the adapter.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case HANDlER.USERINCREASE:
                    // Both user-join and user-update messages go through addInfo.
                    mChatAdapter.addInfo((UserInfo) msg.obj);
                    break;
                case HANDlER.USERDECREASE:
                    mChatAdapter.leaveInfo((UserInfo) msg.obj);
                    break;
                case HANDlER.USERUPDATE:
                    mChatAdapter.addInfo((UserInfo) msg.obj);
                    break;
                case HANDlER.SUCCESSJOIN:
                    bJoinSuccess = true;
                    // The video fragment is told about the join only if it already exists; onJoin
                    // sends this message before creating the fragments.
                    if (mViedoFragment != null) {
                        mViedoFragment.onJoin(bJoinSuccess);
                    }
                    break;
                case HANDlER.SUCCESSLEAVE:
                    dialog();
                    break;
                case HANDlER.CACHING_END:
                    showTip(false, "");
                    break;
                case HANDlER.RECONNECTING:
                    showTip(true, "正在重连...");
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Stores the join flag, whether landscape-sensor orientation was requested, and the service
     * type only when the room was joined.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("PARAMS_JOINSUCCESS", bJoinSuccess);
        outState.putBoolean("PARAMS_VIDEO_FULLSCREEN", getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        if (bJoinSuccess) {
            if (serviceType == ServiceType.WEBCAST) {
                outState.putString("PARAMS_TYPE", "WEBCAST");
            } else if (serviceType == ServiceType.TRAINING) {
                outState.putString("PARAMS_TYPE", "TRAINING");
            }
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The type string is read only when the saved join flag is true, because
        // onSaveInstanceState writes it only in that case.
        boolean isJoined = savedInstanceState.getBoolean("PARAMS_JOINSUCCESS");
        savedInstanceState.getBoolean("PARAMS_VIDEO_FULLSCREEN");
        if (isJoined) {
            String type = (String) savedInstanceState.get("PARAMS_TYPE");
            if (type.equals("WEBCAST")) {
                serviceType = ServiceType.WEBCAST;
            } else if (type.equals("TRAINING")) {
                serviceType = ServiceType.TRAINING;
            }
        }
    }

    /**
     * Reverses downFormAnimation, bringing all three views back to a translation of 0. With
     * rl_live 600 px, rl_bottom 1000 px and tab_card 100 px: rl_live starts at 1100, rl_bottom at
     * -700 and tab_card at 400.
     */
    public void upFormAnimation() {
        int topHeight = rl_live.getHeight();
        int bottomHeight = rl_bottom.getHeight();
        int topFragementHeight = tab_card.getHeight();

        ObjectAnimator translationYAnimator3 = ObjectAnimator.ofFloat(rl_live, "translationY", bottomHeight + topFragementHeight, 0).setDuration(700);

        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(rl_bottom, "translationY", -(topFragementHeight + topHeight), 0).setDuration(700);
        ObjectAnimator translationYAnimator2 = ObjectAnimator.ofFloat(tab_card, "translationY", bottomHeight - topHeight, 0).setDuration(700);

        // Only the tab strip's animator updates isMoveFrame1AnimEnd; all three share the 700 ms
        // duration, so it ends together with the others.
        translationYAnimator2.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isMoveFrame1AnimEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isMoveFrame1AnimEnd = false;
            }
        });

        translationYAnimator3.start();
        translationYAnimator.start();
        translationYAnimator2.start();
    }


    /**
     * Swaps the panes: rl_live moves down by the bottom pane plus tab strip, rl_bottom moves up by
     * the tab strip plus top pane, and the tab strip moves by the height difference. Heights are
     * read at call time, so the views must already be laid out.
     */
    public void downFormAnimation() {
        int topHeight = rl_live.getHeight();
        int bottomHeight = rl_bottom.getHeight();
        int topFragementHeight = tab_card.getHeight();

        ObjectAnimator translationYAnimator3 = ObjectAnimator.ofFloat(rl_live, "translationY", 0, bottomHeight + topFragementHeight).setDuration(700);

        ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(rl_bottom, "translationY", 0, -(topFragementHeight + topHeight)).setDuration(700);
        ObjectAnimator translationYAnimator2 = ObjectAnimator.ofFloat(tab_card, "translationY", 0, bottomHeight - topHeight).setDuration(700);
        translationYAnimator2.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isMoveFrame1AnimEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isMoveFrame1AnimEnd = false;
            }
        });

        translationYAnimator3.start();

        translationYAnimator.start();
        translationYAnimator2.start();
    }


    /**
     * Used while the layout is full screen; it records rl_bottom's height in the field so
     * downFormAnimation1 can move by the same amount later.
     */
    public void upFormAnimation1() {
        bottomHeight = rl_bottom.getHeight();
        int topFragementHeight = tab_card.getHeight();

        ObjectAnimator translationYAnimator3 = ObjectAnimator.ofFloat(rl_live, "translationY", bottomHeight + topFragementHeight, 0).setDuration(700);
        translationYAnimator3.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isMoveFrame1AnimEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isMoveFrame1AnimEnd = false;
            }
        });

        translationYAnimator3.start();
    }

    /**
     * Reads bottomHeight from the last upFormAnimation1 call; if that never ran, the field is
     * still 0 and only the tab strip height is used.
     */
    public void downFormAnimation1() {
        int topFragementHeight = tab_card.getHeight();

        ObjectAnimator translationYAnimator3 = ObjectAnimator.ofFloat(rl_live, "translationY", 0, bottomHeight + topFragementHeight).setDuration(700);
        translationYAnimator3.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                isMoveFrame1AnimEnd = true;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isMoveFrame1AnimEnd = false;
            }
        });

        translationYAnimator3.start();
    }

    /**
     * 打开动画
     */
    public void openAnimation() {
        // Slides the top bar down from above and the right bar in from the right, each from its
        // own current size, over 700 ms.
        if (right_rl != null && rl_live != null && top_rl != null) {

            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(top_rl, "translationY", -top_rl.getHeight(), 0).setDuration(700);
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(right_rl, "translationX", right_rl.getWidth(), 0).setDuration(700);

            translationXAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShowControlAnimEnd = true;

                    // When the bars finish opening, the five-second auto-hide is scheduled afresh.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isShowControlAnimEnd = false;
                    isShowControl = true;
                }
            });

            translationYAnimator.start();
            translationXAnimator.start();
        }
    }

    /**
     * 关闭动画
     */
    public void closeAnimation() {
        // Mirrors openAnimation, moving the bars out by their own height and width.
        if (right_rl != null && rl_live != null && top_rl != null) {
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(top_rl, "translationY", 0, -top_rl.getHeight()).setDuration(700);
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(right_rl, "translationX", 0, right_rl.getWidth()).setDuration(700);

            translationXAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    isShowControlAnimEnd = true;
                    // Cancels any pending auto-hide, since the bars are already closed.
                    handler.removeCallbacksAndMessages(null);
                }

                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    isShowControlAnimEnd = false;
                    isShowControl = false;
                }
            });

            translationYAnimator.start();
            translationXAnimator.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 加入直播间
     */
    public void initPlayer(InitParam initParam) {
        // Joining is asynchronous; the result arrives through onJoin or onErr on this listener.
        mPlayer.join(getApplicationContext(), initParam, this);
    }

    /**
     * Safe to call from player threads because the view work is posted to the UI thread.
     */
    private void showTip(final boolean isShow, final String tip) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isShow) {

                    if (relTip != null && relTip.getVisibility() != View.VISIBLE)
                        relTip.setVisibility(View.VISIBLE);
                    if (txtTip != null)
                        txtTip.setText(tip);
                } else {

                    if (relTip != null)
                        relTip.setVisibility(View.GONE);
                }
            }
        });
    }

    // 加入事件回调
    @Override
    public void onJoin(int result) {

        // Any join result ends the loading state.
        dismissProDialog();
        String msg = null;
        switch (result) {
            case 6: // 加入直播间成功
                mHandler.sendEmptyMessage(HANDlER.SUCCESSJOIN);
                // Fragments are added at most once each, and the transaction is committed only if
                // something was added, so a repeated success callback changes nothing.
                FragmentTransaction transaction = mFragmentManager.beginTransaction();
                boolean commit = false;
                if (mDocFragment == null) {
                    mDocFragment = new DocFragment(mPlayer);
                    transaction.add(R.id.fragement_update, mDocFragment);
                    commit = true;
                }

                if (mViedoFragment == null) {
                    mViedoFragment = new ViedoFragment(mPlayer);
                    transaction.add(R.id.fragement_update1, mViedoFragment);
                    commit = true;
                }

                if (mChatFragment == null) {
                    mChatFragment = new ChatFragment(mPlayer);
                    transaction.add(R.id.fragement_update2, mChatFragment);
                    commit = true;
                }

                if (!TextUtils.isEmpty(jiangyi)) {
                    if (jiangyiFragment == null) {
                        // The handout fragment loads the base URL prefix joined with the handout
                        // path from the intent.
                        jiangyiFragment = JiangyiFragment.newInstance(Constants.URL_BASE_HEAD + jiangyi);
                        transaction.add(R.id.fragement_update3, jiangyiFragment);

                        commit = true;
                    }
                    jiangyi_tv.setVisibility(View.VISIBLE);
                    jiangyi_line.setVisibility(View.VISIBLE);
                } else {
                    jiangyi_tv.setVisibility(View.GONE);
                    jiangyi_line.setVisibility(View.GONE);
                }

                if (commit) {
                    transaction.commit();
                }
                // An empty message means toastMsg shows nothing on success.
                msg = "";
                break;

            case 7: // 正在加入
                msg = "正在加入";
                break;
            // Codes 8, 10 and 12, and any unlisted code, close the room one second later; 7 and 11
            // keep it open and only show a toast.
            case 8:
                postFinish();
                msg = "连接失败";
                break;
            case 10:
                postFinish();
                msg = "连接服务器失败";
                break;
            case 11: // 直播未开始
                msg = "直播还未开始";
                break;
            case 12:
                postFinish();
                msg = "人数已满";
                break;
            default: {
                msg = "加入返回错误" + result;

                postFinish();
            }
        }

        // The joining tip is hidden for every result, success or failure.
        showTip(false, "");
        toastMsg(msg);
    }

    /**
     * Posts through txtTip's queue so the finish runs on the UI thread one second later, leaving
     * time for the toast to appear.
     */
    public void postFinish() {
        txtTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onUserJoin(UserInfo userInfo) {
        // Player threads hand user events to mHandler so the adapter is only changed on the main
        // thread.
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERINCREASE,
                userInfo));

    }

    @Override
    public void onUserLeave(UserInfo userInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERDECREASE,
                userInfo));

    }

    @Override
    public void onUserUpdate(UserInfo userInfo) {
        mHandler.sendMessage(mHandler.obtainMessage(HANDlER.USERUPDATE,
                userInfo));
    }

    @Override
    public void onReconnecting() {
        mHandler.sendEmptyMessage(HANDlER.RECONNECTING);
    }

    /**
     * Reasons 1, 2, 3 and 5 schedule finish after one second and show a confirm dialog; 4 and 14
     * show a dialog whose button finishes; other reasons do nothing.
     */
    @Override
    public void onLeave(int reason) {
        String msg = null;
        switch (reason) {
            case 1:
                postFinish();
                msg = "您已经退出直播间";
                break;
            case 2:
                postFinish();
                // A kick also queues the kicked-out dialog, so it appears along with the error
                // dialog before the delayed finish.
                mHandler.sendEmptyMessage(HANDlER.SUCCESSLEAVE);
                msg = "您已被踢出直播间";
                break;
            case 3:
                postFinish();
                msg = "连接超时，您已经退出直播间";
                break;
            case 4:
                new SuperDialog.Builder(LivePlayerActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setMessage("直播已结束,敬请关注下场直播")
                        .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })
                        .build();
                break;
            case 5:
                postFinish();
                msg = "您已退出直播间，请检查网络、直播间等状态";
                break;
            case 14:
                new SuperDialog.Builder(LivePlayerActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setCancelable(false)
                        .setMessage("被踢出直播间（相同用户在其他设备上加入）")
                        .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        })

                        .build();
                break;
        }

        // The dialog cases set no message, so they skip the extra error dialog.
        if (msg != null) {
            showErrorMsg(msg);
        }
    }

    @Override
    public void onVideoBegin() {

    }

    @Override
    public void onVideoEnd() {
        toastMsg("视频已停止");
    }

    /**
     * Maps player error codes to messages, with unknown codes shown as the raw number; the room
     * stays open for all of them.
     */
    @Override
    public void onErr(int error) {
        dismissProDialog();
        String msg = null;

        switch (error) {
            case -104:
                msg = "网络不可用，请检查网络连接正常后再试";
                break;
            case -103:
                msg = "站点不可用，请联系客服或相关人员";
                break;
            case -101:
                msg = "请求超时，稍后重试";
                break;
            case -107:
                msg = "initparam参数不全";
                break;
            case -100:
                msg = "域名domain不正确";
                break;
            case -106:
                msg = "service  错误，请确认是webcast还是training";
                break;
            case 0:
                msg = "编号不存在";
                break;
            case 5:
                msg = "站点登录帐号或登录密码错误";
                break;
            case 4:
                msg = "口令错误";
                break;
            case -108:
                msg = "第三方认证失败";
                break;
            default:
                msg = "错误：errCode = " + error;
                break;
        }


        showTip(false, "");
        if (msg != null) {
            toastMsg(msg);
        }
    }

    /**
     * Opens the chat fragment for the tapped user, creating and placing it in the document
     * container if it does not exist yet, otherwise showing it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        UserInfo userInfo = mChatAdapter.getmList().get(position);
        if (mChatFragment == null) {
            mChatFragment = new ChatFragment(mPlayer);
            transaction.replace(R.id.fragement_update, mChatFragment);
        } else {
            transaction.show(mChatFragment);
        }
        // User id -1000 clears the chat target, so messages go to everyone.
        if (userInfo.getUserId() == -1000) {
            mChatFragment.setChatPerson(null);
        } else {
            mChatFragment.setChatPerson(userInfo);
        }
        transaction.commit();
    }

    /**
     * Shown by the SUCCESSLEAVE message; confirming closes the room.
     */
    protected void dialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("你已经被踢出");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * 退出提示
     */
    public void dialogLeave() {
        // Cancel just dismisses the dialog and keeps the room open.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("确定离开");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        finish();
                    }
                });
        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        // A show failure, such as when the window can no longer be shown, is swallowed so the back
        // press does nothing instead of crashing.
        try {
            dialog.show();
        } catch (Throwable e) {

        }
    }

    /**
     * Same rule as the back arrow: confirmation only after a successful join.
     */
    @Override
    public void onBackPressed() {
        //退出按钮
        if (bJoinSuccess) {
            dialogLeave();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown order: stop pay broadcasts, clear the user list, drop pending auto-hide
        // messages, then leave the room and release the player.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        if (mChatAdapter != null)
            mChatAdapter.clear();
        handler.removeCallbacksAndMessages(null);
        releasePlayer();
        super.onDestroy();
    }

    private void releasePlayer() {
        // Leaves the room before releasing, and clears the join flag so no later confirmation
        // depends on a dead session.
        if (mPlayer != null) {
            mPlayer.leave();
            mPlayer.release(this);
            bJoinSuccess = false;
        }
    }

    /**
     * Builds the dialog on the UI thread because onLeave can run on a player thread; confirming
     * finishes the activity.
     */
    private void showErrorMsg(final String sMsg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(LivePlayerActivity.this);
                builder.setTitle("提示");
                builder.setMessage(sMsg);
                builder.setPositiveButton("确认",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                try {
                                    finish();
                                } catch (Exception e) {

                                }
                            }
                        });
                AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                try {
                    dialog.show();
                } catch (Exception e) {

                }
            }
        });
    }

    /**
     * Empty or null messages are skipped, which is how a successful join avoids a toast.
     */
    private void toastMsg(final String msg) {
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    @Override
    public void onPublish(boolean isPublish) {
        toastMsg(isPublish ? "直播（上课）中" : "直播暂停（下课）");
    }

    @Override
    public void onPublicMsg(BroadCastMsg broadCastMsg) {
        toastMsg("广播消息：" + broadCastMsg.getContent());
    }

    @Override
    public void onInvite(final int mediaType, final boolean isUpgrade) {
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                postInvite(mediaType, isUpgrade);
            }
        });
    }

    /**
     * Remembers the media type of the last invitation so the mic callbacks can acknowledge the
     * same type.
     */
    private int inviteMediaType;

    /**
     * An upgrade shows an accept or reject dialog, naming audio for type 1, video for 2 and both
     * for anything else; a downgrade dismisses that dialog and closes the mic.
     */
    private void postInvite(int mediaType, boolean isUpgrade) {
        if (isUpgrade) {
            inviteMediaType = mediaType;
            String msg = mediaType == 1 ? "音频" : mediaType == 2 ? "视频" : "音视频";
            // The dialog is built once and reused, with only its message updated for each new
            // invitation.
            if (dialog == null) {
                dialog = new AlertDialog.Builder(this).setPositiveButton("接受", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        accept(true);
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        accept(false);
                    }
                }).create();
            }
            dialog.setMessage("老师邀请你打开" + msg);
            dialog.show();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            accept(false);
        }
    }

    /**
     * Accepting opens the mic and rejecting closes it; the result comes back through onMicNotify.
     */
    private void accept(boolean isAccept) {
        mPlayer.openMic(this, isAccept, null);
    }


    @Override
    public void onAudioLevel(int level) {

    }

    @Override
    public void onCameraNotify(int opt) {

    }

    /**
     * Notice 1 means the mic opened and 2 that it closed, each acknowledged to the teacher with
     * the stored media type; 3 closes the mic, acknowledges a refusal and asks the user to grant
     * the microphone.
     */
    @Override
    public void onMicNotify(int opt) {
        switch (opt) {
            case 1: {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mViedoFragment.onMicOpened(inviteMediaType);
                    }
                });
                mPlayer.inviteAck(inviteMediaType, true, null);
            }
            break;
            case 2: {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mViedoFragment.onMicColesed();
                    }
                });
                mPlayer.inviteAck(inviteMediaType, false, null);
            }
            break;
            case 3: {
                this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        toastMsg("麦克风打开失败，请重试并允许程序打开麦克风");
                    }
                });
                mPlayer.openMic(this, false, null);
                mPlayer.inviteAck(inviteMediaType, false, null);
            }
            break;
        }

    }

    /**
     * These OnPlayListener events are not used by this screen and are left empty.
     */
    @Override
    public void onCaching(boolean isCaching) {

    }

    @Override
    public void onDocSwitch(int pageId, String docPath) {

    }

    @Override
    public void onHongbaoEnable(boolean enable) {

    }

    @Override
    public void onGetUserInfo(UserInfo[] userInfos) {

    }

    @Override
    public void onLiveText(String lang, String text) {
        toastMsg("文字直播\n语言：" + lang + "\n内容：" + text);
    }

    @Override
    public void onLottery(int command, String info) {
        String cmd = command == 1 ? "开始" : command == 2 ? "结束" : "取消";
        toastMsg("抽奖\n指令：" + cmd + "\n结果：" + info);
    }

    @Override
    public void onMedalPraise(MedalPraiseResult medalPraiseResult) {

    }

    @Override
    public void onModuleFocus(int module) {

    }

    @Override
    public void onPageSize(int pos, int w, int h) {

    }

    /**
     * Runs a per-second countdown on mHandler. Example: timeOut 3 shows 3, 2, 1, 0 and on the next
     * decrement (-1) dismisses the dialog and reports no sign-in.
     */
    @Override
    public void onRollcall(final int timeOut) {
        mHandler.post(new Runnable() {
            private int itimeOut;
            private AlertDialog dialog = null;

            @Override
            public void run() {
                // The dialog is created on the first tick only; later ticks reuse it and update
                // the message.
                if (dialog == null) {
                    itimeOut = timeOut;
                    dialog = new AlertDialog.Builder(LivePlayerActivity.this).setMessage("").setPositiveButton("签到", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int which) {
                            rollcallAck(true);
                        }
                    }).setCancelable(false).create();
                    dialog.show();
                }
                dialog.setMessage("点名倒计时剩余秒数：" + itimeOut);
                if (--itimeOut < 0) {
                    dialog.dismiss();
                    rollcallAck(false);
                } else {
                    mHandler.postDelayed(this, 1000);
                }
            }

            // Removing this runnable stops the countdown, so tapping sign-in ends the timer before
            // the acknowledgement is sent.
            private void rollcallAck(final boolean isAck) {
                mHandler.removeCallbacks(this);
                mPlayer.rollCallAck(isAck, new OnTaskRet() {

                    @Override
                    public void onTaskRet(boolean success, int code, String message) {
                        toastMsg(success ? isAck ? "本次签到成功" : "您本次未签到" : "操作失败");
                    }

                });
            }
        });
    }

    @Override
    public void onScreenStatus(boolean isAs) {

    }

    @Override
    public void onFileShare(int cmd, String fileName, String fileUrl) {

    }

    @Override
    public void onFileShareDl(int ret, String fileUrl, String filePath) {

    }

    @Override
    public void onGotoPay(PayInfo payInfo) {

    }

    @Override
    public void onLiveInfo(LiveInfo liveInfo) {

    }

    @Override
    public void onRedBagTip(RewardResult rewardResult) {

    }

    @Override
    public void onRewordEnable(boolean enable, boolean enable2) {

    }

    @Override
    public void onRosterTotal(int total) {

    }

    @Override
    public void onThirdVote(String url) {

    }

    @Override
    public void onSubject(String subject) {

    }

    @Override
    public void onIdcList(List<PingEntity> list) {

    }

    @Override
    public void onDoubleTeacherStatusChange(int status) {

    }

    @Override
    public void onVideoSize(int width, int height, boolean isAs) {

    }

    @Override
    public void onVideoDataNotify() {

    }

    /**
     * Handles the liveDetail response started by timeRunnable. Code "1" carries the class data;
     * any other code shows the server message if there is one.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The contains check only filters tags; the equals check below is what selects this
        // request.
        if (requestTag.contains(TAG)) {
            if (commonResult == null) {
                return;
            }

            String code = commonResult.getCode();
            String data = commonResult.getData();
            String message = commonResult.getMessage();
            if (requestTag.equals(TAG)) {
                if (code.equals("1")) { //返回数据
                    // All square brackets are stripped, so a one-element array like [{...}] parses
                    // as a single LiveBeanNew object.
                    commonResult.data = commonResult.data.replace("[", "");
                    commonResult.data = commonResult.data.replace("]", "");
                    LiveBeanNew live = JSONObject.parseObject(commonResult.data, LiveBeanNew.class);
                    // "0" means the class was not bought: with free minutes still left a buy
                    // dialog is offered; otherwise a notice shows and the room closes three
                    // seconds later.
                    if (live.quanxian.equals("0")) { //未购买
                        if (freeTimeInt > 0) {
                            toBuy();
                        } else {
                            //提示，并退出直播间
                            new SuperDialog.Builder(this)
                                    .setMessage("由于您未购买对应课程，免费观看时间已到，即将退出直播间")
                                    .setCanceledOnTouchOutside(false)
                                    .setCancelable(false)
                                    .build();

                            if (buy_class_btn != null) {
                                buy_class_btn.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 3000);
                            }
                        }
                    } else { //可直接观看
                        // Access is granted, so the free-time countdown is cancelled for good.
                        timeHandler.removeCallbacksAndMessages(null);
                    }
                    // Set after any code "1" response, whatever the access result, so the
                    // last-minute ticks stop re-requesting.
                    hasGetQuanxian = true;
                } else {
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        Toast.makeText(this, commonResult.message, Toast.LENGTH_SHORT).show();
                    }

                }

            }
        }
    }

    /**
     * Offers purchase of the class_top class; the payload format matches the buy button, with
     * class_top as the id.
     */
    public void toBuy() {
        new SuperDialog.Builder(this)
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setMessage("由于您未购买对应课程班次，您需要前去购买课程，或者点击取消，三分钟后自动退出直播间")
                .setPositiveButton("购买", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intentLive2 = new Intent(LivePlayerActivity.this, HuodongAndOtherWebActivity.class);
                        intentLive2.putExtra("fromlive", "fromlive");

                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("id", class_top);
                            jsonObject.put("typeid", "1");
                            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LivePlayerActivity.this))) {
                                jsonObject.put("username", SharedpreferencesUtil.getUserName(LivePlayerActivity.this));
                            }

                            jsonObject.put("action", "android");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String url = "";
                        // An empty or zero group price leads to the plain course page; any other
                        // price to the group-buy page with the typeid2 "6" and isTuanGou flags.
                        if (TextUtils.isEmpty(groupprice)) {
                            url = "http://www.edu-live.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString());
                        } else {
                            if (Float.parseFloat(groupprice) == 0) {
                                url = "http://www.edu-live.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString());
                            } else {
                                url = "http://www.edu-live.example/api/mobile/html_gong/pintuan/index.html?string=" + DesUtils.desParams(jsonObject.toString());
                                intentLive2.putExtra("typeid2", "6");
                                intentLive2.putExtra("isTuanGou", true);
                            }
                        }

                        intentLive2.putExtra("url", url);
                        intentLive2.putExtra("typeid", "1");
                        intentLive2.putExtra("classOrBookId", class_top);
                        if (getPackageManager().resolveActivity(intentLive2, PackageManager.MATCH_DEFAULT_ONLY) != null)
                            startActivity(intentLive2);
                    }
                })
                .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .build();
    }

    /**
     * Returns the strict maximum of three values, or 0 if no single value is larger than both
     * others. Example: (2, 7, 4) gives 7, but (5, 5, 1) gives 0.
     */
    private int getMaxValue(int px, int py, int pz) {
        if (px > py && px > pz) {
            return px;
        } else if (py > px && py > pz) {
            return py;
        } else if (pz > px && pz > py) {
            return pz;
        } else {
            return 0;
        }
    }

    /**
     * Intent values read by getData: class_top feeds toBuy, starttime and freetime the countdown,
     * and groupprice the purchase page choice.
     */
    private String class_top = "";
    private String starttime = "";
    private String endtime = "";
    private String groupprice = "";
    private String videotype = "";
    private String freetime = "";
}
