/*
 * Shows the detail screen for one live lesson, built from values passed in the launching intent:
 * cover, start and end times, teacher, description, a status button, a reservation button and a
 * per-second countdown to the start. onCreate copies the extras into string fields, and setData
 * turns those fields into view state. The same setData runs again when a refreshed lesson record
 * arrives, so the fields are the single source the views are drawn from. Taps lead to reservation,
 * sharing, replay, the live player or course purchase. Every network reply comes back through
 * getCoomonResult and is told apart by its request tag.
 */
package com.symevel.ui;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.symevel.R;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.ObservableScrollView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Acts as its own HttpUtils result listener. Each click that starts a request first registers this
 * instance, so the reply reaches getCoomonResult here.
 */
public class LiveDetailActivity extends BaseActivity implements HttpUtils.ICommonResult {

    ImageView live_detail_img;
    View live_detail_img_alpha;
    RelativeLayout back_al;
    View back_iv;
    View share_iv;
    View top_black_gradient_view;
    TextView start_time, end_time, teacher_name, kecheng_jieshao, detail_tv;
    Button order, state_btn2;
    View state_btn, buy_2, buy;
    View state_view;
    TextView book;
    TextView day;
    TextView hour;
    TextView minute;
    TextView second;
    View timeview;
    ObservableScrollView scrollView;
    ImageView img1;
    ImageView img2;
    ImageView img3;
    ImageView state_btn_img;
    /**
     * Lesson values held as strings. They are read from intent extras in getData and overwritten
     * from a parsed LiveBeanNew in the TAG+"3" reply. The code compares them with literal codes
     * such as typeid "1" to "4", quanxian "0" and reserve "0".
     */
    private String jiangyi = "", imgurl = "", teacher = "", starttime = "", freetime = "", quanxian = "";
    private String endtime = "", title = "", typeid = "", reserve = "", alreadyreserve = "";
    private String id = "", class_top = "", body = "", price = "", trueprice = "";
    private String jianjie = "", playurl = "", videotype = "", shareurl = "", webtoken = "";
    private String clienturl = "", number = "", goumaiclass = "", ispintuan = "", groupprice = "";
    private String imgurl_inplayer_kc = "";
    private String typeid_inplayer_kc = "";
    /**
     * Base request tag. Replies for TAG, TAG+"2", TAG+"3" and TAG+"4" all contain it, and
     * getCoomonResult picks the branch by exact match.
     */
    private String TAG = "com.symevel.ui.LiveDetailActivity";
    private UserInfoBean userInfoBean = null;
    /**
     * Order number taken from the TAG+"2" reply and read later by the delayed runnable that opens
     * the order confirmation screen.
     */
    private String out_trade_no;


    /**
     * Order total from the same TAG+"2" reply. It is compared with price to decide whether a
     * discounted price is shown.
     */
    private String total_fee = "";
    /**
     * Set in setData to the milliseconds until the start time, then reused there as the leftover
     * whole seconds while the days, hours, minutes and seconds are split off.
     */
    private long timeDistance = 0;
    /**
     * Countdown state shared between setData, which seeds it, and the tick runnable, which
     * decrements and displays it.
     */
    private long dayL = 0, hourL = 0, minL = 0, secL = 0;

    /**
     * Becomes true once the countdown reaches zero, so the tick stops rescheduling itself.
     */
    private boolean isFinishJishi = false;

    /**
     * Drives the once-a-second countdown tick. setData clears it before starting a new countdown.
     */
    private Handler timeHandler = new Handler();
    /**
     * One countdown tick: it takes one second off, borrowing from minutes, hours and days as
     * needed, writes the four text views, and then posts itself again after 1000 ms unless the
     * count has run out.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Borrow chain. When seconds drop below zero and time is left, seconds become
                    // 59 and one minute is taken. If there are no minutes, minutes become 59 and
                    // an hour is taken, and with no hours, hours become 23 and a day is taken.
                    // Example: 1d 0h 0m 0s ticks to 0d 23h 59m 59s.
                    secL--;
                    if (secL < 0) {
                        // With nothing left to borrow, the count stays pinned at zero and the
                        // finish flag ends the ticking below.
                        if (minL <= 0 && hourL <= 0 && dayL <= 0) {
                            secL = 0;
                            isFinishJishi = true;
                        } else {
                            secL = 59;
                            if (minL > 0) {
                                minL--;
                            } else {
                                minL = 59;
                                if (hourL > 0) {
                                    hourL--;
                                } else {
                                    hourL = 23;
                                    dayL--;
                                }
                            }
                        }
                    }
                    // Days are zero-padded to two digits and capped at "99" for display. The
                    // stored dayL itself is not capped, so the count keeps its true value.
                    if (dayL < 0) {
                        dayL = 0;
                        day.setText("00");
                    } else {
                        if (dayL < 10) {
                            day.setText("0" + dayL);
                        } else {
                            if (dayL > 99) {
                                day.setText("99");
                            } else {
                                day.setText("" + dayL);
                            }
                        }
                    }
                    // A negative part can occur only when the countdown is seeded from a start
                    // time already past. It is clamped to zero here so the display never shows a
                    // minus sign.
                    if (hourL < 0) {
                        hourL = 0;
                        hour.setText("00");
                    } else {
                        if (hourL < 10) {
                            hour.setText("0" + hourL);
                        } else {
                            hour.setText("" + hourL);
                        }
                    }
                    if (minL < 0) {
                        minL = 0;
                        minute.setText("00");
                    } else {
                        if (minL < 10) {
                            minute.setText("0" + minL);
                        } else {
                            minute.setText("" + minL);
                        }
                    }
                    if (secL < 0) {
                        secL = 0;
                        second.setText("00");
                    } else {
                        if (secL < 10) {
                            second.setText("0" + secL);
                        } else {
                            second.setText("" + secL);
                        }
                    }
                    if (timeHandler == null) {
                        timeHandler = new Handler();
                    }
                    // Reschedules by the runnable field rather than by this anonymous inner
                    // instance, so each tick posts the same outer runnable again. When finished,
                    // the handler and runnable are dropped.
                    if (!isFinishJishi) {
                        timeHandler.postDelayed(runnable, 1000);
                    } else {
                        timeHandler.removeCallbacksAndMessages(null);
                        timeHandler = null;
                        runnable = null;
                    }
                }
            });
        }
    };


    /** Pays the order that OrderInfoSureActivity hands on for a live bought here (type 5): WeChat or Alipay, as zhifutype says. */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            OrderInfoSureActivity.pay(LiveDetailActivity.this, intent);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The pay receiver is registered before the layout is set, so it listens for the whole
        // life of the screen until onStop or onDestroy lets it go.
        LocalBroadcastManager.getInstance(this).registerReceiver(payReceiver, new IntentFilter("com.belnelio.dujiaoshoujiaoyu.ui.live.LiveDetailActivity.appzhifu"));
        setContentView(R.layout.activity_live_detail);
        // Views must be bound first, because setData, initListener, resetBackAlParam and openAnim
        // all use them. getData must run before setData, because setData reads only the fields.
        initView();
        // Loads the app icon, with corners rounded by 5 pixels, into the three small image views.
        Glide.with(this).load(R.drawable.icon_app).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(img1);
        Glide.with(this).load(R.drawable.icon_app).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(img2);
        Glide.with(this).load(R.drawable.icon_app).apply(RequestOptions.bitmapTransform(new RoundedCorners(5))).into(img3);
        getData();
        setData();
        initListener();
        resetBackAlParam();
        openAnim();
    }

    private void initView() {
        live_detail_img = (ImageView) findViewById(R.id.live_detail_img);
        live_detail_img_alpha = findViewById(R.id.live_detail_img_alpha);
        img1 = (ImageView) findViewById(R.id.img1);
        img2 = (ImageView) findViewById(R.id.img2);
        img3 = (ImageView) findViewById(R.id.img3);
        end_time = (TextView) findViewById(R.id.end_time);
        start_time = (TextView) findViewById(R.id.start_time);
        teacher_name = (TextView) findViewById(R.id.teacher_name);
        detail_tv = (TextView) findViewById(R.id.detail_tv);
        state_btn = findViewById(R.id.state_btn);
        state_btn2 = (Button) findViewById(R.id.state_btn2);
        buy_2 = findViewById(R.id.buy_2);
        buy = findViewById(R.id.buy);
        state_view = findViewById(R.id.state_view);
        kecheng_jieshao = (TextView) findViewById(R.id.kecheng_jieshao);
        book = (TextView) findViewById(R.id.book);
        order = (Button) findViewById(R.id.order);
        day = (TextView) findViewById(R.id.day);
        hour = (TextView) findViewById(R.id.hour);
        minute = (TextView) findViewById(R.id.minute);
        second = (TextView) findViewById(R.id.second);
        timeview = findViewById(R.id.timeview);
        scrollView = (ObservableScrollView) findViewById(R.id.scrollView);
        back_al = (RelativeLayout) findViewById(R.id.back_al);
        back_iv = findViewById(R.id.back_iv);
        state_btn_img = (ImageView) findViewById(R.id.state_btn_img);
        share_iv = (ImageView) findViewById(R.id.share_iv);
        top_black_gradient_view = findViewById(R.id.top_black_gradient_view);
    }

    private void getData() {
        // getStringExtra returns null for a missing extra, so each missing key replaces the
        // field's "" default with null.
        jiangyi = getIntent().getStringExtra("jiangyi");
        imgurl = getIntent().getStringExtra("imgurl");
        shareurl = getIntent().getStringExtra("shareurl");
        teacher = getIntent().getStringExtra("teacher");
        starttime = getIntent().getStringExtra("starttime");
        endtime = getIntent().getStringExtra("endtime");
        // Shortens a whole-hour start time from "… 10:00:00" to "… 10:00", the "yyyy-MM-dd HH:mm"
        // shape setData parses. Values that are not whole hours keep their seconds until setData
        // trims them.
        starttime = starttime.replace(":00:00", ":00");
        title = getIntent().getStringExtra("title");
        typeid = getIntent().getStringExtra("typeid");
        reserve = getIntent().getStringExtra("reserve");
        alreadyreserve = getIntent().getStringExtra("alreadyreserve");
        id = getIntent().getStringExtra("id");
        class_top = getIntent().getStringExtra("class_top");
        body = getIntent().getStringExtra("body");
        price = getIntent().getStringExtra("price");
        quanxian = getIntent().getStringExtra("quanxian");
        trueprice = getIntent().getStringExtra("trueprice");
        jianjie = getIntent().getStringExtra("jianjie");
        playurl = getIntent().getStringExtra("playurl");
        videotype = getIntent().getStringExtra("videotype");
        webtoken = getIntent().getStringExtra("webtoken");
        clienturl = getIntent().getStringExtra("clienturl");
        number = getIntent().getStringExtra("number");
        goumaiclass = getIntent().getStringExtra("goumaiclass");
        groupprice = getIntent().getStringExtra("groupprice");

        ispintuan = getIntent().getStringExtra("ispintuan");
        // A missing or empty group-buy flag defaults to "2". The TAG+"3" reply applies the same
        // default, and seeLive passes the value on.
        if (TextUtils.isEmpty(ispintuan)) {
            ispintuan = "2";
        }
        freetime = getIntent().getStringExtra("freetime");
        imgurl_inplayer_kc = getIntent().getStringExtra("imgurl_inplayer_kc");
        typeid_inplayer_kc = getIntent().getStringExtra("typeid_inplayer_kc");
    }

    public void setData() {

        // The pattern has no seconds, so starttime and endtime are cut to "yyyy-MM-dd HH:mm"
        // first. The format uses the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A time of the form "date HH:mm:ss" splits on ':' into three parts. Only the first two
        // are kept, so "… 10:30:15" becomes "… 10:30".
        if (!TextUtils.isEmpty(starttime) && starttime.contains(" ") && starttime.contains(":") && starttime.split(":").length > 2) {
            starttime = starttime.split(":")[0] + ":" + starttime.split(":")[1];
        }

        try {
            // Gives the milliseconds from now to the start, negative once the start has passed. If
            // parsing fails, timeDistance keeps whatever value it held before.
            timeDistance = dateFormat.parse(starttime).getTime() - System.currentTimeMillis();
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!TextUtils.isEmpty(endtime) && endtime.contains(" ") && endtime.contains(":") && endtime.split(":").length > 2) {
            endtime = endtime.split(":")[0] + ":" + endtime.split(":")[1];
        }
        // typeid picks the status button label and whether the cover dimming view shows. "1" also
        // loads an animated indicator next to the label. Only "4" leaves the dimming view visible.
        if (typeid.equals("1")) {
            state_btn2.setText("直播中（点击进入）");
            live_detail_img_alpha.setVisibility(View.GONE);
            Glide.with(LiveDetailActivity.this).load(R.drawable.live_wight_gif).into(state_btn_img);
        } else if (typeid.equals("2")) {
            state_btn_img.setVisibility(View.GONE);
            state_btn2.setText("即将开始（点击进入）");
            live_detail_img_alpha.setVisibility(View.GONE);
        } else if (typeid.equals("3")) {
            state_btn_img.setVisibility(View.GONE);
            state_btn2.setText("观看录播（点击进入）");
            live_detail_img_alpha.setVisibility(View.GONE);
        } else if (typeid.equals("4")) {
            state_btn_img.setVisibility(View.GONE);
            state_btn2.setText("敬请期待");
            live_detail_img_alpha.setVisibility(View.VISIBLE);
        }

        // Types "1" and "3" hide the countdown. Any other type, including an unrecognised one,
        // runs it.
        if (typeid.equals("3") || typeid.equals("1")) {
            timeview.setVisibility(View.GONE);
        } else {
            if (timeHandler == null) {
                timeHandler = new Handler();
            }
            // Removes pending ticks first, so a second setData call, after the TAG+"3" refresh,
            // does not leave two countdowns posting at once.
            timeHandler.removeCallbacksAndMessages(null);
            // split the remaining seconds into days, hours, minutes and seconds
            dayL = timeDistance / 1000;
            timeDistance = dayL;
            // Worked example: 93,784,000 ms gives 93,784 s. Dividing by 86,400 gives 1 day with
            // 7,384 s left, which is 2 hours with 184 s left, which is 3 minutes and 4 seconds.
            dayL = dayL / (3600 * 24);
            timeDistance = timeDistance % (3600 * 24);
            hourL = timeDistance / 3600;
            timeDistance = timeDistance % 3600;
            minL = timeDistance / 60;
            secL = timeDistance % 60;
            // post runs the first tick right away, and the tick decrements before it displays.
            // With 1d 2h 3m 4s the views first show 01 02 03 03. A start 5 s in the past seeds
            // secL at -5, the first tick pins it to 0, shows all zeros and stops.
            timeHandler.post(runnable);
        }

        // the first two characters are transparent and act as an indent
        SpannableStringBuilder cFText = new SpannableStringBuilder("缩进" + CommonUtils.removeAllTag(jianjie) + "\n" + CommonUtils.removeAllTag("报名人数：" + alreadyreserve));
        cFText.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        kecheng_jieshao.setText(cFText);

        // The cover is fetched with both the memory and disk caches skipped, so each visit reloads
        // it, with a 500 ms cross-fade. An empty imgurl leaves whatever image the layout already
        // has.
        if (!TextUtils.isEmpty(imgurl)) {
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder(500)
                            .setCrossFadeEnabled(true)
                            .build();
            Glide.with(this)
                    .load(imgurl)
                    .skipMemoryCache(true)
                    .transition(DrawableTransitionOptions.withCrossFade(factory))
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(live_detail_img);

        }
        start_time.setText(starttime);
        end_time.setText(endtime);

        SpannableStringBuilder cFText2 = new SpannableStringBuilder("缩进" + CommonUtils.removeAllTag(body));
        cFText2.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        detail_tv.setText(cFText2);
        teacher_name.setText(CommonUtils.removeAllTag(teacher));

        // The two buy entries show only when quanxian is "0". With that value the status button
        // opens the course page instead of the lesson.
        if (quanxian.equals("0")) {
            buy.setVisibility(View.VISIBLE);
            buy_2.setVisibility(View.VISIBLE);
        } else {
            buy.setVisibility(View.GONE);
            buy_2.setVisibility(View.GONE);
        }

        // Replayed lessons (typeid "3") hide the reserve button. Otherwise reserve "0" shows the
        // filled, unreserved style and any other value shows the outlined, reserved style.
        if (!typeid.equals("3")) {
            order.setVisibility(View.VISIBLE);
            if (reserve.equals("0")) {
                order.setText("预约");
                order.setBackgroundResource(R.drawable.stroke_yellowsolide_wholecorner);
                order.setTextColor(getResources().getColor(R.color.white));
            } else {
                order.setBackgroundResource(R.drawable.stroke_yellow_wholecorner);
                order.setTextColor(getResources().getColor(R.color.yellow));
                order.setText("已预约");
            }
        } else {
            order.setVisibility(View.GONE);
        }
    }

    /**
     * Places the back area from the status bar height, truncated to whole pixels. For a 24-pixel
     * bar, the left margin is 7 (7.2) and the top margin is 28 (28.8).
     */
    public void resetBackAlParam() {
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) back_al.getLayoutParams();
        rl.setMargins((int) (0.3 * statusBarHeight), (int) (1.2 * statusBarHeight), 0, 0);
        back_al.setLayoutParams(rl);
    }

    /**
     * Starts endless alpha pulses on the back and share icons: 0 to 1 over 2 s, then back again.
     * It also wires the share click.
     */
    public void openAnim() {
        ObjectAnimator anim = ObjectAnimator.ofFloat(back_iv, "alpha", 0f, 1f)
                .setDuration(2000);
        anim.setRepeatCount(ObjectAnimator.INFINITE);
        anim.setRepeatMode(ObjectAnimator.REVERSE);
        anim.setDuration(2000);
        anim.start();

        share_iv.setVisibility(View.VISIBLE);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(share_iv, "alpha", 0f, 1f)
                .setDuration(2000);
        anim2.setRepeatCount(ObjectAnimator.INFINITE);
        anim2.setRepeatMode(ObjectAnimator.REVERSE);
        anim2.setDuration(2000);
        anim2.start();

        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = null;
                intent = new Intent(LiveDetailActivity.this, ShareDialogActivity.class);
                intent.putExtra("type", "4");
                intent.putExtra("title", teacher);
                intent.putExtra("summary", title);
                String turl = imgurl;
                // Relative image paths get the base URL prefix. Empty paths and paths already on
                // the site are passed unchanged.
                if (TextUtils.isEmpty(turl) || turl.contains("www.liveschool.") || turl.startsWith(Constants.local("http://www.liveschool.example/"))) {
                } else {
                    turl = Constants.URL_BASE_HEAD + turl;
                }
                intent.putExtra("imgurl", turl);
                // The lesson id, and the user name when one is stored, are appended to shareurl
                // only on the first share tap. Later taps reuse the result, so repeated shares do
                // not grow the URL. seeLive then passes the extended value.
                if (!isHasResetShareurl) {
                    isHasResetShareurl = true;
                    shareurl = shareurl + id;
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(LiveDetailActivity.this))) {
                        shareurl = shareurl + "&username=" + SharedpreferencesUtil.getUserName(LiveDetailActivity.this);
                    }
                }
                intent.putExtra("isShowLastTwoItem", false);
                intent.putExtra("url", shareurl);
                startActivityForResult(intent, 1);
            }
        });
    }

    public void openBuyClassSucAnim() {
        // Slides the status area and the buy button back to their laid-out positions over 500 ms.
        // This is the inverse of closeBuyClassSucAnim.
        ObjectAnimator animator = ObjectAnimator.ofFloat(state_view, "translationY", 0);
        animator.setDuration(500);
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(buy, "translationX", 0);
        animator1.setDuration(500);
        animator1.start();

    }

    public void closeBuyClassSucAnim() {
        // Slides the status area down by the status button's height and moves the buy button right
        // by 1.4 times its width, pushing both off screen while the user scrolls down.
        ObjectAnimator animator = ObjectAnimator.ofFloat(state_view, "translationY", state_btn.getHeight());
        animator.setDuration(500);
        animator.start();

        ObjectAnimator animator1 = ObjectAnimator.ofFloat(buy, "translationX", buy.getWidth() * 1.4f);
        animator1.setDuration(500);
        animator1.start();

    }

    /**
     * Guards the one-time extension of shareurl in the share click.
     */
    private boolean isHasResetShareurl = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen re-arms lookTuijianKC, which blocks further launches after
        // its first one.
        isStartWeb = false;
    }

    public void lookTuijianKC() {
        // isStartWeb stops repeated quick taps from opening several web pages. It is cleared only
        // in onResume.
        if (!isStartWeb) {
            isStartWeb = true;
            Intent intent = new Intent(this, HuodongAndOtherWebActivity.class);
            intent.putExtra("fromlive", "fromlive");
            // Request parameters for the course page: the course id from class_top, a fixed typeid
            // "1", the user name when one is stored, and the platform. The JSON is passed through
            // DesUtils.desParams into the string query parameter.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("id", class_top);
                jsonObject.put("typeid", "1");
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(this))) {
                    jsonObject.put("username", SharedpreferencesUtil.getUserName(this));
                }
                jsonObject.put("action", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String url = "";
            // A numeric, non-zero group price opens the group-buy page and adds the group-buy
            // extras. A zero or empty group price opens the plain course page.
            if (!TextUtils.isEmpty(groupprice)) {
                if (Float.parseFloat(groupprice) != 0) {
                    url = "http://www.liveschool.example/api/mobile/html_gong/pintuan/index.html?string=" + DesUtils.desParams(jsonObject.toString());
                    intent.putExtra("typeid2", "6");
                    intent.putExtra("isTuanGou", true);
                    intent.putExtra("imgurl", imgurl);
                } else {
                    url = "http://www.liveschool.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString());
                }
            } else {
                url = "http://www.liveschool.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString());
            }
            intent.putExtra("url", url);
            intent.putExtra("typeid", "1");
            intent.putExtra("classOrBookId", class_top);
            // Starts the page only if some activity resolves the intent.
            if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                startActivity(intent);
            }
        }
    }

    private boolean isStartWeb = false;

    @Override
    protected void onStop() {
        super.onStop();
        // Only when the screen is finishing: the pay receiver is let go, and pending countdown
        // ticks are dropped so no tick updates views afterwards.
        if(isFinishing()){
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
            if(back_iv!=null){
                back_iv.clearAnimation();
            }
            // The handler may already be null after a finished countdown. A fresh one lets the
            // removal and clearing below run the same way in both cases.
            if(timeHandler==null){
                timeHandler = new Handler();
            }
            timeHandler.removeCallbacksAndMessages(null);
            timeHandler = null;
            runnable = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A screen destroyed without finishing (a turn) lets go of the receiver and the ticks
        // here, so that only the new screen pays and counts down.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payReceiver);
        if (timeHandler != null) {
            timeHandler.removeCallbacksAndMessages(null);
        }
    }

    public void initListener() {
        // A scroll step of more than 10 pixels down hides the buy controls, and more than 10
        // pixels up brings them back. Smaller steps change nothing.
        scrollView.setOnScollChangedListener(new ObservableScrollView.OnScollChangedListener() {
            @Override
            public void onScrollChanged(ObservableScrollView who, int l, int y, int oldl, int oldy) {
                if (y - oldy > 10) {
                    closeBuyClassSucAnim();
                } else if (y - oldy < -10) {
                    openBuyClassSucAnim();
                }
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the stored pinglun version equals the current version code, back simply
                // finishes. Otherwise CommonUtils.launAppstoreOrShowtip runs first, and the screen
                // finishes only when that call returns false or throws.
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getPinglunVersion(LiveDetailActivity.this)) && SharedpreferencesUtil.getPinglunVersion(LiveDetailActivity.this).equals("" + CommonUtils.getVersionCode(LiveDetailActivity.this))) {
                    finish();
                } else {
                    try {
                        if (!CommonUtils.launAppstoreOrShowtip(LiveDetailActivity.this)) {
                            finish();
                        }
                    } catch (Exception e) {
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        });
        // Same back rule as back_iv, for taps on the larger surrounding area.
        back_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getPinglunVersion(LiveDetailActivity.this)) && SharedpreferencesUtil.getPinglunVersion(LiveDetailActivity.this).equals("" + CommonUtils.getVersionCode(LiveDetailActivity.this))) {
                    finish();
                } else {
                    try {
                        if (!CommonUtils.launAppstoreOrShowtip(LiveDetailActivity.this)) {
                            finish();
                        }
                    } catch (Exception e) {
                        finish();
                        e.printStackTrace();
                    }
                }
            }
        });
        buy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs a course id. A non-zero group price goes to the web course page. Otherwise
                // the course detail is requested under TAG+"4", with the progress dialog shown
                // until the reply.
                if (!TextUtils.isEmpty(class_top)) {
                    if (!TextUtils.isEmpty(groupprice) && Float.parseFloat(groupprice) != 0) {
                        lookTuijianKC();
                    } else {
                        showProDialog();
                        HttpUtils.setICommonResult(LiveDetailActivity.this);
                        HttpUtils.getTuijianClassDetailInfo(TAG + "4", class_top);
                    }
                }
            }
        });
        buy_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the course page directly, whatever the group price, as long as a course id
                // is set.
                if (!TextUtils.isEmpty(class_top)) {
                    lookTuijianKC();
                }
            }
        });
        order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reserving needs a stored password, used here as the logged-in check. A logged-in
                // user sends the reservation request under the plain TAG. A lesson already
                // reserved does nothing for a logged-in user and only prompts logged-out users to
                // sign in.
                if (reserve.equals("0")) {
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(LiveDetailActivity.this))) {
                        showProDialog();
                        HttpUtils.setICommonResult(LiveDetailActivity.this);
                        HttpUtils.liveSubscrib(TAG, SharedpreferencesUtil.getUserName(LiveDetailActivity.this), id);
                    } else {
                        showToLoginTipDialogNotFinish();
                    }
                } else {
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(LiveDetailActivity.this))) {
                        showToLoginTipDialogNotFinish();
                    }
                }
            }
        });

        // quanxian "0" sends the user to buy the course. Otherwise typeid "3" opens replay, "1"
        // opens the live player, and any other type shows a dialog with the start time. Exceptions
        // are caught and ignored, so a failed launch leaves the screen as it is.
        state_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (quanxian.equals("0")) {
                        lookTuijianKC();
                    } else {
                        try {
                            if (typeid.equals("3")) {
                                Intent intent = new Intent(LiveDetailActivity.this, LiveBackPlayActivity.class);
                                intent.putExtra("videoId", playurl);
                                intent.putExtra("title", title);
                                intent.putExtra("localplay", false);
                                intent.putExtra("jiangyi", jiangyi);
                                intent.putExtra("imgurl", imgurl);
                                intent.putExtra("summary", jianjie);
                                PackageManager packageManager = getPackageManager();
                                if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    startActivity(intent);
                                }
                            } else if (typeid.equals("1")) {
                                seeLive();
                            } else {
                                SuperDialog.Builder mBuilder = new SuperDialog.Builder(LiveDetailActivity.this).
                                        setMessage("直播将于" + starttime + "开始" +
                                                "\n\n敬请期待!", getResources().getColor(R.color.textcolor_blue));
                                mBuilder.setCancelable(true).build();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
        book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the book list by class name through ActivityReferenceManager, with no
                // extras.
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.BookListActivity", null, getApplicationContext());
            }
        });
    }

    /**
     * Hands every lesson field the player needs to LivePlayerActivity. It passes webtoken under
     * both "joinpwd" and "webtoken", and goumaiclass as "classid".
     */
    private void seeLive() {
        Intent intent = new Intent(LiveDetailActivity.this, LivePlayerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("joinpwd", webtoken);
        intent.putExtra("id", id);
        intent.putExtra("jiangyi", jiangyi);
        intent.putExtra("url", shareurl);
        intent.putExtra("number", number);
        intent.putExtra("freetime", freetime);
        intent.putExtra("videotype", videotype);
        intent.putExtra("starttime", starttime);
        intent.putExtra("endtime", endtime);
        intent.putExtra("clienturl", clienturl);
        intent.putExtra("webtoken", webtoken);
        intent.putExtra("class_top", class_top);
        intent.putExtra("groupprice", groupprice);
        intent.putExtra("classid", goumaiclass);
        intent.putExtra("ispintuan", ispintuan);
        intent.putExtra("imgurl_inplayer_kc", imgurl_inplayer_kc);
        intent.putExtra("typeid_inplayer_kc", typeid_inplayer_kc);
        PackageManager packageManager = getPackageManager();
        if (packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            startActivity(intent);
            // The detail screen finishes only after the player is started. If nothing resolves the
            // intent, the user stays here.
            finish();
        }
    }

    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        // contains lets all four tags built from TAG through; the exact equals tests below then
        // pick the branch. A null result does nothing and leaves the progress dialog showing.
        if (tag.contains(TAG)) {
            if (result != null) {
                dismissProDialog();
                if (result != null) {
                    String code = result.getCode();
                    String data = result.getData();
                    if (!TextUtils.isEmpty(data)) {
                        // Drops the first and last character, e.g. "[{...}]" becomes "{...}", and
                        // strips the &ldquo;/&rdquo; entities. The TAG+"2" and TAG+"4" branches
                        // parse this trimmed copy. TAG+"3" works on result.data instead.
                        data = data.substring(1, data.length() - 1).replace("&ldquo;", "").replace("&rdquo;", "");
                    }
                    result.getMessage();
                    if (tag.equals(TAG)) {
                        dismissProDialog();
                        if (code.equals("1")) {

                            order.setBackgroundResource(R.drawable.stroke_yellow_wholecorner);
                            order.setTextColor(getResources().getColor(R.color.yellow));
                            order.setText("已预约");
                            LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(LiveDetailActivity.this);
                            // Tells other screens in the app that this lesson's reservation count
                            // grew, keyed by lesson id.
                            Intent intent = new Intent(SEND_LIVE_ALREADYRESERVE_ADD);
                            intent.putExtra("liveid", id);
                            lbm.sendBroadcast(intent);
                            // The displayed sign-up count rises by one only when alreadyreserve
                            // parses to a non-zero number: "12" becomes "13". "0" or an unparsable
                            // value is left as it is.
                            int al = 0;
                            try {
                                al = Integer.parseInt(alreadyreserve);
                            } catch (Exception e) {
                            }
                            if (al != 0) {
                                alreadyreserve = "" + (al + 1);
                            }

                            SpannableStringBuilder cFText2 = new SpannableStringBuilder("缩进" + CommonUtils.removeAllTag(jianjie) + "\n" + CommonUtils.removeAllTag("报名人数：" + alreadyreserve));
                            cFText2.setSpan(new ForegroundColorSpan(Color.TRANSPARENT), 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            kecheng_jieshao.setText(cFText2);
                        } else if (code.equals("2")) {
                            showToast("您已预约,无需重复预约");
                        } else {
                            if (!TextUtils.isEmpty(result.message)) {
                                showToast(result.message + "");
                            }
                        }
                    }
                    else if (tag.equals(TAG + "2")) {
                        // Order reply: pricecount, ordernum and title must all come back. A
                        // missing total or order number shows a data error instead of opening the
                        // order screen.
                        if (code.equals("1")) {
                            JSONObject object = JSONObject.parseObject(data);
                            total_fee = object.getString("pricecount");
                            out_trade_no = object.getString("ordernum");
                            String claTitle = object.getString("title");
                            if (!TextUtils.isEmpty(total_fee) && !TextUtils.isEmpty(out_trade_no)) {
                                // The order screen opens 500 ms later, posted on a view so it runs
                                // on the UI thread. The name, QQ and phone extras come from
                                // userInfoBean.
                                teacher_name.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProDialog();
                                        Intent intent4 = new Intent(LiveDetailActivity.this, OrderInfoSureActivity.class);
                                        intent4.putExtra("name", userInfoBean.reusername);
                                        intent4.putExtra("qq_num", userInfoBean.qq);
                                        intent4.putExtra("type", "5");
                                        intent4.putExtra("phone", userInfoBean.mobile);
                                        intent4.putExtra("order_id", out_trade_no);
                                        intent4.putExtra("class_title", claTitle);

                                        // A total below the list price counts as a discount. For
                                        // price "199" and total "99", true_price is "199" and
                                        // old_student_price is "99". Otherwise true_price is the
                                        // total. A parse failure counts as no discount.
                                        boolean isSale = false;
                                        try {
                                            if (Float.parseFloat(total_fee) < Float.parseFloat(price)) {
                                                isSale = true;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        if (isSale) {
                                            intent4.putExtra("true_price", price);
                                            intent4.putExtra("old_student_price", total_fee);
                                        } else {
                                            intent4.putExtra("true_price", total_fee);
                                        }
                                        PackageManager packageManager = getPackageManager();
                                        if (packageManager.resolveActivity(intent4, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                            startActivity(intent4);
                                        }
                                    }
                                }, 500);
                            } else {
                                showToast("数据错误");
                                dismissProDialog();
                            }
                        } else {
                            dismissProDialog();
                            if (!TextUtils.isEmpty(result.message)) {
                                showToast(result.message + "");
                            }
                        }
                    } else if (tag.equals(TAG + "3")) {
                        if (code.equals("1")) {
                            // Removes every square bracket, not just the outer pair, before
                            // parsing the lesson record and its nested goumaiclass object.
                            result.data = result.data.replace("[", "");
                            result.data = result.data.replace("]", "");
                            LiveBeanNew lbn = JSONObject.parseObject(result.data, LiveBeanNew.class);
                            // goumaiclass arrives as a nested object. Its "1", typeid, imgurl and
                            // ispintuan entries fill the player fields, and ispintuan falls back
                            // to "2" as in getData.
                            JSONObject goumai = (JSONObject) JSONObject.parseObject(result.data).get("goumaiclass");
                            if (goumai != null) {
                                lbn.goumaiclass = goumai.getString("1");
                                lbn.typeid_inplayer_kc = goumai.getString("typeid");
                                lbn.imgurl_inplayer_kc = goumai.getString("imgurl");
                                lbn.ispintuan = goumai.getString("ispintuan");
                                if (TextUtils.isEmpty(lbn.ispintuan)) {
                                    lbn.ispintuan = "2";
                                }
                            }

                            // A lesson the server reports as live is re-classed by time to start.
                            // For example, with tq_time "10", a start 2 h away (7,200,000 ms)
                            // exceeds 600,000 and is under 43,200,000, so typeid becomes "2". A
                            // start 12 h or more away becomes "4", and anything closer stays "1".
                            if (lbn.typeid.equals("1")) {
                                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                try {
                                    Date d1 = sdf.parse(lbn.starttime);
                                    Date d2 = new Date();
                                    if (d1.getTime() - d2.getTime() > Integer.parseInt(lbn.tq_time)*60*1000 && d1.getTime() - d2.getTime() < 12 * 60 * 60 * 1000) {
                                        lbn.typeid = "2";
                                    } else if (d1.getTime() - d2.getTime() >= 12 * 60 * 60 * 1000) {
                                        lbn.typeid = "4";
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Unlike intent extras, the refreshed image path is always prefixed
                            // with the base URL.
                            imgurl = Constants.URL_BASE_HEAD + lbn.imgurl;
                            jiangyi = lbn.jiangyi;
                            teacher = lbn.teacher;
                            starttime = lbn.starttime;
                            title = lbn.title;
                            typeid = lbn.typeid;
                            reserve = lbn.reserve;
                            alreadyreserve = lbn.alreadyreserve;
                            id = lbn.id;
                            class_top = lbn.class_top;
                            body = lbn.body;
                            price = lbn.price;
                            quanxian = lbn.quanxian;
                            trueprice = lbn.trueprice;
                            jianjie = lbn.jianjie;
                            playurl = lbn.playurl;
                            videotype = lbn.videotype;
                            webtoken = lbn.webtoken;
                            clienturl = lbn.clienturl;
                            number = lbn.number;
                            goumaiclass = lbn.goumaiclass;
                            groupprice = lbn.groupprice;
                            ispintuan = lbn.ispintuan;
                            freetime = lbn.freetime;
                            imgurl_inplayer_kc = lbn.imgurl_inplayer_kc;
                            typeid_inplayer_kc = lbn.typeid_inplayer_kc;
                            // Redraws every view from the refreshed fields. This restarts the
                            // countdown and resets the button states.
                            setData();
                        } else {
                            if (!TextUtils.isEmpty(result.message)) {
                                showToast(result.message + "");
                            }
                        }
                    } else if(tag.equals(TAG+"4")){
                        // The check is on the raw result.data, but parsing uses the trimmed copy.
                        // The course id, image, title, prices and add-on service are handed to the
                        // class purchase screen.
                        if(result.code.equals("1")&&!TextUtils.isEmpty(result.data)){
                            ClassInformationBean classInformationBean = JSONObject.parseObject(data, ClassInformationBean.class);
                            Intent intent = new Intent(LiveDetailActivity.this,ClassPayActivity.class);
                            intent.putExtra("goodsid", classInformationBean.classid);
                            intent.putExtra("imgurl", classInformationBean.imgurl);
                            intent.putExtra("title", classInformationBean.title);
                            intent.putExtra("price", classInformationBean.price);
                            intent.putExtra("jifen", classInformationBean.addservice);
                            intent.putExtra("pastprice", classInformationBean.pastprice);
                            startActivity(intent);
                        }else{
                            if (!TextUtils.isEmpty(result.message)) {
                                showToast(result.message + "");
                            }
                        }
                    }
                }
            }
        }
    }
}
