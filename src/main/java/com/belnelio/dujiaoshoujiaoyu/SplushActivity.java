/*
 * Runs the launch screen: fades in a logo, asks the server for ad data, then either shows the ad
 * with a skip countdown or moves on to the welcome or main screen. onCreate starts the logo fade,
 * an 8-second fallback and the ad request, and getCoomonResult handles replies whose tag is TAG
 * plus a suffix, "2" for ad data and "5" for live details. isHttpFeed, isHasStart and
 * isNeedActivityResult are shared by the timers, click handlers and reply handler, and isHasStart
 * lets startMainActivity do its work at most once per instance. Tapping the ad opens a web page or
 * asks for live details to open a live screen.
 */
package com.belnelio.dujiaoshoujiaoyu;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.symevel.ui.LiveDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Implements HttpUtils.ICommonResult so network replies come back through getCoomonResult, where
 * the tag tells which request they answer.
 */
public class SplushActivity extends BaseActivity implements HttpUtils.ICommonResult {
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.SplushActivity";
    private ImageView logo;
    private ImageView ad;
    /**
     * Set only after the ad reply is handled; the skip button and the end of the countdown move on
     * only once it is true.
     */
    private boolean isHttpFeed = false;
    /**
     * Set in onCreate before the ad request goes out, so the reply handler's check on it passes.
     */
    private boolean islogoRunnableHasDone = false;
    private String adUrl = "";
    private RelativeLayout ad_rl;


    /**
     * Page the ad tap opens; while it is empty a tap on the ad does nothing.
     */
    private String huodong_html_android = "";
    private String typeid = "";
    private String classOrBookId = "";


    private TextView time_text;
    /**
     * Countdown start; timeRunnable shows 5, 4, 3, 2, 1, 0 a second apart, and on its seventh run
     * (time is -1) it moves on, about six seconds after the ad image settles.
     */
    private int time = 5;
    private Handler timeHandler = new Handler();
    private Runnable timeRunnable = new Runnable() {
        @Override
        public void run() {
            if (time >= 0) {
                time_text.setText("跳过 " + time);
                time--;
                timeHandler.postDelayed(timeRunnable, 1000);
            } else {
                // If the ad data has not arrived yet the countdown just stops here without
                // reposting.
                if (isHttpFeed) {
                    startMainActivity(true);
                }
            }
        }
    };

    ObjectAnimator objectAnimator1 = null;

    @Override
    public void finish() {
        super.finish();
        // The exit transition is set after super.finish so it applies to this closing.
        setAnimInResourceId(R.anim.activity_scale_in, R.anim.activity_scale_out);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features and flags must be set before super.onCreate and setContentView, or
        // requesting the no-title feature fails.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        overridePendingTransition(R.anim.activity_scale_in, 0);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        super.onCreate(savedInstanceState);
        MobclickAgent.enableEncrypt(true);

        // A stored domain replaces Constants.cn_com before any request is built, so the ad request
        // below already uses it.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getCN_COM(SplushActivity.this))) {
            Constants.cn_com = SharedpreferencesUtil.getCN_COM(SplushActivity.this);
            Constants.init_web_change();
        }
        setContentView(R.layout.activity_splush2);
        islogoRunnableHasDone = true;
        ll = (RelativeLayout) findViewById(R.id.ll);
        ad_rl = (RelativeLayout) findViewById(R.id.ad_rl);
        ad_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(huodong_html_android)) {
                    // Launches the next screen and finishes this activity first, so the ad's
                    // target then opens on top of it.
                    startMainActivity(false);
                    // Keeps a late ad reply from calling showAdOrStartMain after the ad was
                    // tapped.
                    isNeedActivityResult = true;
                    try{
                        // With no saved password a login prompt is shown instead of the ad target.
                        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(SplushActivity.this))){
                            showToLoginTipDialog(SplushActivity.this);
                        }else {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", classOrBookId);
                                jsonObject.put("typeid", typeid);
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(SplushActivity.this))) {
                                    jsonObject.put("username", SharedpreferencesUtil.getUserName(SplushActivity.this));
                                    jsonObject.put("username", SharedpreferencesUtil.getUserName(SplushActivity.this));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // The page gets one query parameter, "string", holding the DES-encoded
                            // JSON of id, typeid and, if known, username.
                            huodong_html_android = huodong_html_android + "?string=" + DesUtils.desParams(jsonObject.toString());
                            // Ads of type "5" go through a live-detail request instead of a web
                            // page.
                            if (!typeid.equals("5")) {
                                Intent intent = new Intent(SplushActivity.this, HuodongAndOtherWebActivity.class);
                                intent.putExtra("url", huodong_html_android);
                                intent.putExtra("typeid", typeid);
                                if (typeid.equals("6")) {
                                    intent.putExtra("typeid2", "6");
                                    intent.putExtra("fromsplush", true);
                                } else {
                                    intent.putExtra("imgurl", adUrl);
                                }
                                intent.putExtra("classOrBookId", classOrBookId);
                                startActivityForResult(intent, 1);
                                SplushActivity.this.finish();
                            } else {
                                // Registers this activity again as the receiver so the reply
                                // tagged TAG + "5" reaches getCoomonResult.
                                HttpUtils.setICommonResult(SplushActivity.this);
                                HttpUtils.liveDetail(TAG + "5", SharedpreferencesUtil.getUserName(SplushActivity.this), classOrBookId);
                            }
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    // Cancels the countdown and the 8-second fallback so they do not fire after
                    // the ad was tapped.
                    timeHandler.removeCallbacksAndMessages(null);
                    ll.removeCallbacks(runnable);
                }
            }
        });
        time_text = (TextView) findViewById(R.id.time_text);
        time_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skip is ignored until the ad data has been handled.
                if (isHttpFeed) {
                    timeHandler.removeCallbacksAndMessages(null);
                    startMainActivity(true);
                }

            }
        });
        ad = (ImageView) findViewById(R.id.ad);
        logo = (ImageView) findViewById(R.id.logo);
        // The logo starts its fade 500 ms after creation.
        logo.postDelayed(runnable2, 500);
        saveScreenSizeInfo();
        ll.setVisibility(View.VISIBLE);

        // Fallback: if nothing has moved on within 8 s (for example, no reply), the next screen is
        // started anyway; showAdOrStartMain cancels this once a reply is handled.
        ll.postDelayed(runnable, 8000);
        HttpUtils.setICommonResult(this);
        // The TAG + "2" tag routes the reply to the ad-data branch of getCoomonResult.
        HttpUtils.getAdData(TAG + "2");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 is the one the ad tap uses for the web page; a RESULT_OK reply moves on
        // to the next screen.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                startMainActivity(true);
                finish();
            }
        }
    }

    /**
     * Set on the first call to startMainActivity and never cleared, so later calls from the
     * timers, skip button or replies return at once.
     */
    private boolean isHasStart = false;
    private boolean isNeedActivityResult=false;

    /**
     * Chooses WelcomActivity when the stored privacy flag is "0" and MainActivity otherwise,
     * starts it, opens any deep-link page on top, then finishes. If the intent resolves to no
     * activity nothing is started and the splash stays, with isHasStart still set.
     */
    private void startMainActivity(boolean isneecfinish) {
        if (isHasStart) {
            return;
        }
        isHasStart = true;
        PackageManager manager = this.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (SharedpreferencesUtil.getYinSi(this).equals("0")) {
            Intent intent = new Intent(this, WelcomActivity.class);
            if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
                startActionViewActivity();
                finish();
            }
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            if (this.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
                startActionViewActivity();
                finish();
            }
        }
    }

    /**
     * For launches by an ACTION_VIEW intent, reads url, typeid and classOrBookId from the data
     * URI's query and opens that page in the web activity above the screen just started. Other
     * launches leave url empty and nothing opens.
     */
    public void startActionViewActivity() {
        Intent intent = getIntent();
        String url = "";
        String typeid = "";
        String classOrBookId = "";
        if (Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                url = data.getQueryParameter("url");
                typeid = data.getQueryParameter("typeid");
                classOrBookId = data.getQueryParameter("classOrBookId");
            }
        }
        // Only a page of the app's own site is opened, as the page's links are kept to it.
        if (!TextUtils.isEmpty(url) && Uri.parse(Constants.URL_BASE_HEAD).getHost().equals(Uri.parse(url).getHost())) {
            Intent intent2 = new Intent(this, HuodongAndOtherWebActivity.class);
            JSONObject jsonObject = new JSONObject();
            try {
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(SplushActivity.this))) {
                    jsonObject.put("username", SharedpreferencesUtil.getUserName(SplushActivity.this));
                }
                jsonObject.put("action", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Adds a "string" parameter with DES-encoded JSON of the username, if any, and action
            // "android".
            url = url + "?string=" + DesUtils.desParams(jsonObject.toString());
            intent2.putExtra("url", url);
            intent2.putExtra("typeid", typeid);
            intent2.putExtra("classOrBookId", classOrBookId);
            startActivity(intent2);
        }
    }


    /**
     * Cancels the fallback and, after 2 s so the logo stays on screen, goes to the next screen
     * when no ad image was given or shows the ad otherwise. isHttpFeed is set by getCoomonResult
     * right after it calls this, before the delayed check runs.
     */
    public void showAdOrStartMain() {
        ll.removeCallbacks(runnable);
        ll.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adUrl) && isHttpFeed) {
                    startMainActivity(true);
                } else if (!TextUtils.isEmpty(adUrl) && isHttpFeed) {
                    if (ll != null) {
                        // Hides the logo layout and shows the ad layout in its place.
                        ll.setVisibility(View.GONE);
                    }
                    if (ad_rl != null) {
                        ad_rl.setVisibility(View.VISIBLE);
                    }
                    if (ad != null) {
                        // The ad fades from half to full opacity over 500 ms.
                        ObjectAnimator adAlp = ObjectAnimator.ofFloat(ad, "alpha", 0.5f, 1f);
                        adAlp.setDuration(500);
                        adAlp.start();
                        try {
                            // Memory and disk caches are skipped, so the image is fetched anew on
                            // each launch; the countdown starts whether loading succeeds or fails,
                            // so the screen moves on either way.
                            Glide.with(SplushActivity.this).load(adUrl).centerCrop().
                                    skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    ad.setImageDrawable(resource);
                                    timeHandler.post(timeRunnable);
                                }

                                @Override
                                public void onLoadFailed(Drawable errorDrawable) {
                                    timeHandler.post(timeRunnable);
                                }
                            });
                        } catch (Throwable e) {
                        }
                    }
                }
            }
        }, 2000);
    }

    /**
     * Stores the screen width, height, density and density dpi in shared preferences for other
     * screens to read.
     */
    public void saveScreenSizeInfo() {
        DisplayMetrics dm = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(dm);
        SharedpreferencesUtil.saveScreenWidth(this.getApplicationContext(), dm.widthPixels);
        SharedpreferencesUtil.saveScreenHeight(this.getApplicationContext(), dm.heightPixels);
        SharedpreferencesUtil.saveDensity(this.getApplicationContext(), dm.density);
        SharedpreferencesUtil.saveDensityDpi(this.getApplicationContext(), dm.densityDpi);
    }

    private RelativeLayout ll;
    /**
     * Fallback runnable posted on ll for 8 s in onCreate.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            startMainActivity(true);
        }
    };

    /**
     * Shows the logo and fades it from transparent to opaque over 700 ms.
     */
    private Runnable runnable2 = new Runnable() {
        @Override
        public void run() {
            logo.setVisibility(View.VISIBLE);
            objectAnimator1 = ObjectAnimator.ofFloat(logo, View.ALPHA, 0f, 1f);
            objectAnimator1.setDuration(700);
            objectAnimator1.start();
        }
    };


    @Override
    protected void onStop() {
        // Only when finishing are the animator and pending callbacks cancelled and the views
        // dropped; a stop from going to the background leaves them running.
        if (this.isFinishing()) {
            if (objectAnimator1 != null) {
                objectAnimator1.cancel();
                objectAnimator1 = null;
            }
            if (ll != null) {
                ll.removeCallbacks(runnable);
                ll = null;
            }
            if (logo != null) {
                logo.removeCallbacks(runnable2);
                logo = null;
            }
            if (timeHandler != null) {
                timeHandler.removeCallbacksAndMessages(null);
            }
            timeHandler = null;
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed, so the splash cannot be left with the back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void getCoomonResult(String TAG, CommonResult commonResult) {
        // Replies whose tag does not contain this activity's TAG belong to other screens and are
        // ignored.
        if (!TAG.contains(this.TAG)) {
            return;
        }
        if (commonResult == null) {
            return;
        }
        {
            if (TAG.contains(this.TAG) && TAG.equals(this.TAG + "2")) {
                try {
                    // Reads the ad's image URL, page, typeid and id; typeids "1", "2" and "8"
                    // replace the page with fixed ones, and "5" gets a non-empty value so the ad
                    // tap's emptiness check passes.
                    JSONObject adData = JSON.parseObject(commonResult.data);
                    if (adData != null) {
                        adUrl = adData.getString("imgurl_new");
                        huodong_html_android = adData.getString("kecheng_html");
                        typeid = adData.getString("typeid");
                        classOrBookId = adData.getString("id");
                        if (typeid.equals("1") || typeid.equals("2")) {
                            huodong_html_android = "http://www.edu-platform.example/api/mobile/html_gong/kecheng/kecheng.html";
                        } else if (typeid.equals("8")) {
                            huodong_html_android = "http://www.edu-platform.example/api/mobile/html_gong/pintuan/index.html";
                        } else if (typeid.equals("5")) {
                            huodong_html_android = "123";
                        }
                    }
                } catch (Throwable e) {
                    try {
                        e.printStackTrace();
                    } catch (Throwable e2) {
                        throw e2;
                    }
                }
                // Moves on only if onCreate has run and the ad was not tapped; a tapped ad has
                // already launched its own flow.
                if (islogoRunnableHasDone && !isNeedActivityResult) {
                    showAdOrStartMain();
                }
                isHttpFeed = true;
            }
            if (TAG.contains(this.TAG) && TAG.equals(this.TAG + "5")) {
                // Only reply codes ending in "1" are handled.
                if (!commonResult.code.endsWith("1")) {
                    return;
                }
                // The reply's macid must match this device's IMEI from CommonUtils; otherwise the
                // exit dialog is shown and nothing opens.
                if (TextUtils.isEmpty(commonResult.getMacid()) || !commonResult.getMacid().equals(CommonUtils.getImei(this))) {
                    try {
                        showHaveExitDialog(false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Every "[" and "]" is removed, including any inside string values, so a
                // one-element array is parsed as a single object.
                JSONObject jsonObject = com.alibaba.fastjson.JSON.
                        parseObject(commonResult.data.replace("[", "").replace("]", ""));
                LiveBeanNew liveBean = com.alibaba.fastjson.JSONObject.
                        parseObject(commonResult.data.replace("[", "").replace("]", ""), LiveBeanNew.class);
                if (liveBean != null && jsonObject != null) {
                    // goumaiclass is read from the key "1", and the player's typeid and image URL
                    // from "typeid" and "imgurl".
                    liveBean.goumaiclass = jsonObject.getString("1");
                    liveBean.typeid_inplayer_kc = jsonObject.getString("typeid");
                    liveBean.imgurl_inplayer_kc = jsonObject.getString("imgurl");
                }

                // For typeid "1", d is start time minus now in ms: between tq_time minutes and 12
                // h makes it "2", 12 h or more makes it "4", else it stays "1". With tq_time "30",
                // a start 2 h away gives "2", 20 min away stays "1", and 13 h away gives "4".
                if (liveBean != null && liveBean.typeid.equals("1")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                    try {
                        Date date = simpleDateFormat.parse(liveBean.starttime);
                        Date date1 = new Date();
                        if (date.getTime() - date1.getTime() > (Integer.parseInt(liveBean.tq_time) * 60 * 1000) && date.getTime() - date1.getTime() < (12 * 60 * 60 * 1000)) {
                            liveBean.typeid = "2";
                        } else if (date.getTime() - date1.getTime() >= (12 * 60 * 60 * 1000)) {
                            liveBean.typeid = "4";
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                // Passes the live fields to LiveDetailActivity as extras and finishes the splash.
                if (liveBean != null) {
                    Intent intent = new Intent(this, LiveDetailActivity.class);
                    intent.putExtra("shareurl", liveBean.url);
                    intent.putExtra("imgurl", liveBean.imageurl);
                    intent.putExtra("teacher", liveBean.teacher);
                    intent.putExtra("classid", liveBean.classid);
                    intent.putExtra("freetime", liveBean.freetime);
                    intent.putExtra("reserve", liveBean.reserve);
                    intent.putExtra("videotype", liveBean.videotype);
                    intent.putExtra("alreadyreserve", liveBean.alreadyreserve);
                    intent.putExtra("starttime", liveBean.starttime);
                    intent.putExtra("endtime", liveBean.endtime);
                    intent.putExtra("title", liveBean.title);
                    intent.putExtra("typeid", liveBean.typeid);
                    intent.putExtra("reserve", liveBean.reserve);
                    intent.putExtra("id", liveBean.id);
                    intent.putExtra("class_top", liveBean.class_top);
                    intent.putExtra("body", liveBean.body);
                    intent.putExtra("price", liveBean.price);
                    intent.putExtra("quanxian", liveBean.quanxian);
                    intent.putExtra("trueprice", liveBean.trueprice);
                    intent.putExtra("jianjie", liveBean.jianjie);
                    intent.putExtra("playurl", liveBean.playurl);
                    intent.putExtra("webtoken", liveBean.webtoken);
                    intent.putExtra("number", liveBean.number);
                    intent.putExtra("goumaiclass", liveBean.goumaiclass);
                    intent.putExtra("groupprice", liveBean.groupprice);
                    intent.putExtra("ispintuan", liveBean.ispintuan);
                    intent.putExtra("imgurl_inplayer_kc", liveBean.imgurl_inplayer_kc);
                    intent.putExtra("typeid_inplayer_kc", liveBean.typeid_inplayer_kc);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }
}
