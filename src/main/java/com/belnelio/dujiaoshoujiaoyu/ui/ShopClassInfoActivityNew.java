/*
 * Shows the detail page for one course (typeid "1") or book (typeid "2") and starts buying it.
 * onCreate reads the item from the intent and requests its details, or shows the login prompt when
 * no password is stored. getCoomonResult routes each HttpUtils reply by its tag suffix: it fills
 * classInfoBean and the price views, then loads the header image through startAnim. For a course,
 * the buy button chains a user-info request and an order request, then opens the order
 * confirmation screen. Local broadcasts from later screens restart that chain or start WeChat or
 * Alipay payment with the saved out_trade_no.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.xiaoneng.coreapi.ChatParamsBody;
import cn.xiaoneng.uiapi.Ntalker;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.bumptech.glide.request.transition.Transition;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WeixinPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.BookBuyOrderAddressActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Receives every HttpUtils reply through getCoomonResult and keeps only the ones whose tag
 * contains this instance's TAG.
 */
public class ShopClassInfoActivityNew extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * The timestamp suffix makes each instance's tag unique, so getCoomonResult can ignore replies
     * meant for another copy of this screen; suffixes "1" to "4" then pick the request type.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.ShopClassInfoActivityNewNew" + System.currentTimeMillis();

    ImageView img_top;
    ImageView img_top_fitcenter;
    ImageView img_loading;
    TextView class_title;
    TextView yuanjia, xianjia, xianjia_title, old_price_title, old_price, feature_content, addservice_content, price, consult, buy;
    View back_al,top_black_gradient_view;

    /**
     * Item id, type ("1" course, "2" book) and optional image URL, all copied from the launching
     * intent in onCreate.
     */
    private String classid = "";
    private String typeid = "";
    private String imgurl = "";

    /**
     * Parsed detail reply; stays null until the course or book request succeeds, and the buy,
     * consult and payment paths read it afterwards.
     */
    private ClassInformationBean classInfoBean = null;


    /**
     * Both are filled from the order reply (TAG + "1"); out_trade_no is later passed to the WeChat
     * and Alipay requests.
     */
    private String total_fee = "";
    private String out_trade_no = "";
    /**
     * Kept as a field so the TAG + "2" reply branch can call pay() on the last Alipay builder
     * again.
     */
    private AliPay.Builder builder = null;
    private UserInfoBean userInfoBean = null;

    /**
     * Action names this screen listens for on the local broadcast manager; GET_INFO_SUCCESS
     * restarts the order chain and SURE_INFO_SUCCESS carries the chosen payment method and its
     * parameters.
     */
    public static String GET_INFO_SUCCESS = "com.belnelio.dujiaoshoujiaoyu.ui.ShopClassInfoActivityNew";
    public static String SURE_INFO_SUCCESS = "com.belnelio.dujiaoshoujiaoyu.ui.ShopClassInfoActivityNew1";
    /**
     * Registered in onCreate and unregistered in onDestroy, so broadcasts only reach a live
     * screen.
     */
    private MyGetUserinfoReceiver myGetUserinfoReceiver = null;
    /**
     * Held so onDestroy can cancel the back button's endless blink.
     */
    private ObjectAnimator backAlphaAnimator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_class_info_new);

        initView();

        classid = getIntent().getStringExtra("clsid");
        typeid = getIntent().getStringExtra("typeid");
        imgurl = getIntent().getStringExtra("imgurl");
        // Registers this activity as the reply listener before the first request, so the detail
        // reply reaches getCoomonResult.
        HttpUtils.setICommonResult(this);

        showProDialog();

        // With no stored password, no detail request is sent and only the login prompt appears, so
        // classInfoBean stays null.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(ShopClassInfoActivityNew.this))) {
            showToLoginTipDialog();
        } else {
            // A course reply comes back tagged with TAG alone, and a book reply with TAG + "3";
            // any other typeid sends no request.
            if (typeid.equals("1")) {
                HttpUtils.getTuijianClassDetailInfo(TAG,
                        classid);
            } else if (typeid.equals("2")) {
                HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(ShopClassInfoActivityNew.this), classid);
            }
        }

        // One receiver listens for both actions; onReceive tells them apart by the intent action.
        myGetUserinfoReceiver = new ShopClassInfoActivityNew.MyGetUserinfoReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(GET_INFO_SUCCESS);
        mFilter.addAction(SURE_INFO_SUCCESS);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(myGetUserinfoReceiver, mFilter);

        int statusBarHeight = CommonUtils.getStatusBarHeight(ShopClassInfoActivityNew.this);

        // Places the back button below the status bar, scaled from its height; with a 75px bar the
        // left margin is 22px and the top margin 90px.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) back_al.getLayoutParams();
        layoutParams.setMargins((int) (statusBarHeight * 0.3), (int) (statusBarHeight * 1.2), 0, 0);

        back_al.setLayoutParams(layoutParams);

        // Fades the back button from 0 to 1 and back again, one second each way, until onDestroy
        // cancels it.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(back_al, "alpha", 0, 1);
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.setDuration(1000);
        alpha.start();
        backAlphaAnimator = alpha;
    }

    /**
     * Binds the views from the layout; it must run before onCreate touches back_al and before any
     * reply fills the text views.
     */
    private void initView() {
        img_top = (ImageView) findViewById(R.id.img_top);
        img_top_fitcenter = (ImageView) findViewById(R.id.img_top_fitcenter);
        img_loading = (ImageView) findViewById(R.id.img_loading);

        class_title = (TextView) findViewById(R.id.class_title);
        yuanjia = (TextView) findViewById(R.id.yuanjia);
        xianjia = (TextView) findViewById(R.id.xianjia);
        xianjia_title = (TextView) findViewById(R.id.xianjia_title);
        old_price_title = (TextView) findViewById(R.id.old_price_title);
        old_price = (TextView) findViewById(R.id.old_price);
        feature_content = (TextView) findViewById(R.id.feature_content);
        addservice_content = (TextView) findViewById(R.id.addservice_content);

        price = (TextView) findViewById(R.id.price);
        consult = (TextView) findViewById(R.id.consult);
        buy = (TextView) findViewById(R.id.buy);

        back_al = findViewById(R.id.back_al);
        top_black_gradient_view = findViewById(R.id.top_black_gradient_view);

        back_al.setOnClickListener(onClickListener);
        buy.setOnClickListener(onClickListener);
        consult.setOnClickListener(onClickListener);
    }


    /**
     * Handles the back, buy and consult buttons.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.back_al:
                    finish();
                    break;
                case R.id.buy:
                    // Buying needs a stored password; without one only the login prompt is shown
                    // and nothing is logged.
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(ShopClassInfoActivityNew.this))) {
                        showToLoginTipDialog();
                    } else {
                        // The purchase flow starts first; the analytics event and saved buy type
                        // ("buy_class" or "buy_book") are recorded afterwards, whether or not the
                        // flow went on.
                        getUserInfo();
                        String eventtype;
                        if (typeid.equals("1")) {
                            eventtype = "class";
                        }
                        else {
                            eventtype = "book";
                        }
                        MobclickAgent.onEvent(ShopClassInfoActivityNew.this, "buy_" + eventtype);

                        SharedpreferencesUtil.saveBuyType(ShopClassInfoActivityNew.this, "buy_" + eventtype);
                    }
                    break;
                case R.id.consult:
                    // Offers online chat (item 0) or a phone call (item 1), with a cancel button.
                    String[] stringItems = {"在线客服", "电话客服"};
                    new SuperDialog.Builder(ShopClassInfoActivityNew.this)
                            .setItems(stringItems, ShopClassInfoActivityNew.this.getResources().getColor(R.color.textcolor_blue), Color.WHITE,
                                    new SuperDialog.OnItemClickListener() {
                                        @Override
                                        public void onItemClick(int position) {
                                            if (position == 0) {
                                                // Chat needs the loaded details for the goods card,
                                                // so nothing happens until the detail reply has
                                                // arrived.
                                                if (classInfoBean == null) {
                                                    return;
                                                }
                                                ChatParamsBody chatparams = new ChatParamsBody();
                                                chatparams.itemparams.appgoodsinfo_type = 3;
                                                chatparams.itemparams.clicktoshow_type = 1;

                                                chatparams.itemparams.goods_name = classInfoBean != null ? classInfoBean.title : "";
                                                chatparams.itemparams.goods_showurl = "http://www.edu-shop.example";
                                                chatparams.itemparams.goods_url = "http://www.edu-shop.example";
                                                chatparams.itemparams.goods_price = classInfoBean != null ? classInfoBean.price : "";
                                                // The image path from the details is made absolute
                                                // by prefixing the app's base URL, the same way
                                                // startAnim builds header image URLs.
                                                chatparams.itemparams.goods_image = classInfoBean != null ? Constants.URL_BASE_HEAD + classInfoBean.imgurl : "";
                                                chatparams.startPageTitle = classInfoBean != null ? classInfoBean.title : "课程咨询";
                                                Ntalker.getBaseInstance().startChat(ShopClassInfoActivityNew.this, "YOUR_NTALKER_SETTING_ID", "课程咨询", chatparams);
                                            } else if (position == 1) {
                                                // Dials the number stored in the app's string
                                                // resources.
                                                CommonUtils.callPhoneNumber(ShopClassInfoActivityNew.this, ShopClassInfoActivityNew.this.getResources().getString(R.string.apply_number));
                                            }
                                        }
                                    })
                            .setNegativeButton("取消", null)
                            .setCancelable(true)
                            .build();

                    break;
            }
        }
    };

    /**
     * For a course it requests user info (see sendPayReq); for a book it opens the address screen
     * with the book's id, title, image, price and discount, and does nothing while details are
     * missing.
     */
    public void getUserInfo() {
        if (typeid.equals("1")) {
            sendPayReq();
        }
        else if (typeid.equals("2")) {
            if (classInfoBean == null) {
                return;
            }
            Intent intent = new Intent(ShopClassInfoActivityNew.this, BookBuyOrderAddressActivity.class);
            intent.putExtra("bookid", classid);
            intent.putExtra("bookname", classInfoBean != null ? classInfoBean.title : "");
            intent.putExtra("imgurl", classInfoBean != null ? classInfoBean.imgurl : "");
            intent.putExtra("price", classInfoBean != null ? classInfoBean.price : "");
            intent.putExtra("oldprice", classInfoBean != null ? classInfoBean.discount : "");
            startActivity(intent);
        }
    }

    /**
     * Starts the course order chain: the user-info reply (TAG + "4") triggers the order request
     * (TAG + "1"), and that reply opens the confirmation screen. The progress dialog stays up
     * until a reply dismisses it.
     */
    public void sendPayReq() {
        showProDialog();
        HttpUtils.setICommonResult(this);
        HttpUtils.getUserInfo(TAG + "4", SharedpreferencesUtil.getUserName(ShopClassInfoActivityNew.this));
    }

    /**
     * Reacts to the two local broadcasts: one asks to restart the order chain, the other starts a
     * WeChat or Alipay payment.
     */
    private class MyGetUserinfoReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (GET_INFO_SUCCESS.equals(intent.getAction())) {
                    // Only a "completion" extra of true restarts the order chain; otherwise a
                    // toast says the information is incomplete.
                    if (intent != null && intent.getBooleanExtra("completion", false)) {
                        sendPayReq();
                    } else {
                        showToast("信息填写不完整");
                    }
                } else if (SURE_INFO_SUCCESS.equals(intent.getAction())) {
                    // "weixin" chooses WeChat payment; any other value falls through to Alipay.
                    if (intent.getStringExtra("zhifutype").equals("weixin")) {
                        IWXAPI msgApi = WXAPIFactory.createWXAPI(ShopClassInfoActivityNew.this, null);
                        msgApi.registerApp(intent.getStringExtra("appid"));
                        // The request is filled and sent by WeixinPay using the broadcast's price,
                        // notify URL and credentials together with the out_trade_no saved from the
                        // order reply.
                        PayReq request = new PayReq();
                        //调用微信支付
                        WeixinPay mwxpay = new WeixinPay(request, msgApi, ShopClassInfoActivityNew.this, intent.getStringExtra("realyPrice"), intent.getStringExtra("notify_url"), out_trade_no, intent.getStringExtra("new_mch_id"), intent.getStringExtra("new_api_key"), intent.getStringExtra("new_appid"));
                        mwxpay.sendWeixinPayRequest();
                    } else {
                        // Builds an Alipay order from the broadcast's seller, app and key fields,
                        // titled with the loaded course title and priced with the broadcast's real
                        // price.
                        showProDialog();
                        builder = new AliPay.Builder(ShopClassInfoActivityNew.this);
                        builder
                                .setSELLER(intent.getStringExtra("seller"))
                                .setNotifyURL(intent.getStringExtra("notify_url"))
                                .setAppid(intent.getStringExtra("appid"))
                                .setPARTNER(intent.getStringExtra("mch_id"))
                                .setRSA_PRIVATE(intent.getStringExtra("rsaPrivate"))
                                .setOrderTitle(classInfoBean.title) //这里传课程的标题
                                .setPrice(intent.getStringExtra("realyPrice")) //金额
                                .setOutTradeNo(out_trade_no)
                                .generateBuild()
                                .setPayCallBackListener(new AliPay.Builder.PayCallBackListener() {
                                    @Override
                                    public void onPayCallBack(int mode, String resultStatus, String memo) {
                                        // Two status codes show a toast and close the screen after
                                        // one second; the other listed codes only show a toast,
                                        // and unlisted codes do nothing.
                                        if (resultStatus.equals("9000")) {
                                            showToast("订单支付成功");
                                            img_top.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 1000);
                                        } else if (resultStatus.equals("8000")) { //支付结果确认中
                                            showToast("正在处理中");
                                            img_top.postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    finish();
                                                }
                                            }, 1000);
                                        } else if (resultStatus.equals("4000")) {
                                            showToast("订单支付失败");
                                        } else if (resultStatus.equals("5000")) {
                                            showToast("重复请求");
                                        } else if (resultStatus.equals("6001")) {
                                            showToast("用户中途取消");
                                        } else if (resultStatus.equals("6002")) {
                                            showToast("网络连接出错");
                                        } else if (resultStatus.equals("6004")) {
                                            showToast("支付结果未知");
                                        }
                                    }
                                });
                        // The dialog is closed before pay() hands control to the payment flow.
                        dismissProDialog();
                        builder.pay();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from the same application-context manager used in onCreate.
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(myGetUserinfoReceiver);
        if (backAlphaAnimator != null) {
            backAlphaAnimator.cancel();
        }
    }

    /**
     * Pulses the loading image while the header image downloads, and picks which header view and
     * URL to use.
     */
    public void startAnim() {

        img_loading.setVisibility(View.VISIBLE);
        // One cycle shrinks the width to 30% and back, then the height the same way; four
        // one-second steps, four seconds per cycle.
        ObjectAnimator animatorx1 = ObjectAnimator.ofFloat(img_loading, "scaleX", 1.0f, 0.3f);
        animatorx1.setInterpolator(new LinearInterpolator());
        animatorx1.setDuration(1000);
        ObjectAnimator animatorx2 = ObjectAnimator.ofFloat(img_loading, "scaleX", 0.3f, 1.0f);
        animatorx2.setInterpolator(new LinearInterpolator());
        animatorx2.setDuration(1000);
        ObjectAnimator animatory1 = ObjectAnimator.ofFloat(img_loading, "scaleY", 1.0f, 0.3f);
        animatory1.setInterpolator(new LinearInterpolator());
        animatory1.setDuration(1000);
        ObjectAnimator animatory2 = ObjectAnimator.ofFloat(img_loading, "scaleY", 0.3f, 1.0f);
        animatory2.setInterpolator(new LinearInterpolator());
        animatory2.setDuration(1000);


        // playSequentially runs the four steps one after another rather than together.
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorx1, animatorx2, animatory1, animatory2);
        // Loops the set by restarting it at each end. The cancelled flag stops the loop once an
        // image arrives: cancel() calls onAnimationCancel before onAnimationEnd, so the flag is
        // already set when the end callback checks it.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (!cancelled) {
                    animatorSet.start();
                }
            }
        });
        animatorSet.start();

        // Books with an image URL in the intent use it in img_top. Books without one use the
        // detail image in the fit-center view. Courses always use the detail image in img_top.
        String url = "";
        //图书特殊处理
        if (!TextUtils.isEmpty(typeid) && typeid.equals("2")) {

            // An empty intent URL falls to the fit-center view. For example, a book opened with
            // imgurl "" loads URL_BASE_HEAD + classInfoBean.imgurl.
            if (!TextUtils.isEmpty(imgurl)) {
                url = imgurl;
                img_top.setVisibility(View.VISIBLE);
                img_top_fitcenter.setVisibility(View.GONE);

                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
                // Skips the memory and disk caches, so the image is fetched again each time, with
                // a 500 ms cross-fade. When it arrives, the loop stops and the loading image
                // hides.
                Glide.with(this).load(url).skipMemoryCache(true).transition(DrawableTransitionOptions.with(factory)).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        img_top.setImageDrawable(resource);
                        animatorSet.cancel();
                        img_loading.setVisibility(View.GONE);
                    }
                });
            } else {

                // Only one header view is visible at a time; the other is set to GONE.
                img_top.setVisibility(View.GONE);
                img_top_fitcenter.setVisibility(View.VISIBLE);

                url = Constants.URL_BASE_HEAD + classInfoBean.imgurl;

                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
                Glide.with(this).load(url).skipMemoryCache(true).transition(DrawableTransitionOptions.with(factory)).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        img_top_fitcenter.setImageDrawable(resource);
                        animatorSet.cancel();
                        img_loading.setVisibility(View.GONE);
                    }
                });
            }
        } else {
            // Courses never use the intent's imgurl; the URL always comes from the loaded details.
            url = Constants.URL_BASE_HEAD + classInfoBean.imgurl;

            img_top.setVisibility(View.VISIBLE);
            img_top_fitcenter.setVisibility(View.GONE);

            //设置动画
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
            Glide.with(this).load(url).skipMemoryCache(true).transition(DrawableTransitionOptions.with(factory)).diskCacheStrategy(DiskCacheStrategy.NONE).into(new SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                    img_top.setImageDrawable(resource);
                    animatorSet.cancel();
                    img_loading.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Single entry point for all HttpUtils replies; the tag suffix chooses the branch: none for
     * course details, "1" for the order, "2" for a resubmitted Alipay order, "3" for book details,
     * "4" for user info.
     */
    @Override
    public void getCoomonResult(String type, CommonResult result) {
        // Replies from other screens or instances lack this TAG and are ignored, and a null result
        // also leaves the progress dialog open.
        if (!type.contains(TAG)) {
            return;
        }
        if (result == null) {
            return;
        }
        // Closes the dialog for every matching reply; branches that send a follow-up request open
        // it again.
        dismissProDialog();
        String code = result.getCode();
        String data = result.getData();
        //获取课程数据
        if (type.equals(TAG)) {
            if (!TextUtils.isEmpty(data)) {
                // Drops the first and last characters, for example "[{...}]" becomes "{...}", and
                // removes the curly-quote entities before JSON parsing.
                data = data.substring(1, data.length() - 1).replace("&ldquo;", "").replace("&rdquo;", "");
            }
            // Only code "1" is parsed; any other code shows the server's message when there is
            // one.
            if (code.equals("1")) {
                classInfoBean = JSONObject.parseObject(data, ClassInformationBean.class);

                if (classInfoBean == null) {
                    return;
                }

                startAnim();
                class_title.setText(classInfoBean.title);
                // A missing or "0" original price hides the line, but its text is still set.
                if (TextUtil.isEmpty(classInfoBean.pastprice) || classInfoBean.pastprice.equals("0")) {
                    yuanjia.setVisibility(View.GONE);
                }

                //原价:￥599
                yuanjia.setText("原价:￥" + classInfoBean.pastprice);
                // Draws the original price struck through.
                yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                //现售价:￥219
                xianjia.setText("￥" + classInfoBean.price);
                price.setText("￥" + classInfoBean.price);

                // The discount line shows only when the value is neither empty nor "0".
                if (!TextUtils.isEmpty(classInfoBean.discount) && !classInfoBean.discount.equals("0")) {
                    old_price.setVisibility(View.VISIBLE);
                    old_price_title.setVisibility(View.VISIBLE);
                    old_price.setText("￥" + classInfoBean.discount);
                }
                else {
                    old_price.setVisibility(View.GONE);
                    old_price_title.setVisibility(View.GONE);
                }


                // Read as (price and discount both set and equal) or discount empty. For example,
                // price "219" and discount "219" hides the line, and discount "299" keeps "￥299"
                // visible.
                if (!TextUtils.isEmpty(classInfoBean.price) && !TextUtils.isEmpty(classInfoBean.discount) && classInfoBean.price.equals(classInfoBean.discount)
                        || TextUtils.isEmpty(classInfoBean.discount)) {
                    old_price.setVisibility(View.GONE);
                    old_price_title.setVisibility(View.GONE);
                }

                feature_content.setText(CommonUtils.removeAllTag(classInfoBean.feature));
                // Extra services show only when present and not containing "送0积"; otherwise the
                // view keeps its layout visibility.
                if (!TextUtils.isEmpty(classInfoBean.addservice) && !classInfoBean.addservice.contains("送0积")) {
                    addservice_content.setVisibility(View.VISIBLE);
                    addservice_content.setText(CommonUtils.removeAllTag(classInfoBean.addservice));
                }

            } else {
                // The "" concatenation passes the message to showToast as text.
                if (!TextUtils.isEmpty(result.message)) {
                    showToast(result.message + "");
                }
            }
        }
        //课程的支付信息
        else if (type.equals(TAG + "1")) {
            // The order reply supplies the amount (pricecount) and order number (ordernum); both
            // must be non-empty before confirmation.
            if (code.equals("1")) {
                JSONObject jsonObject = JSONObject.parseObject(data);
                total_fee = jsonObject.getString("pricecount");
                out_trade_no = jsonObject.getString("ordernum");
                if (TextUtils.isEmpty(total_fee) || TextUtils.isEmpty(out_trade_no)) {
                    showToast("数据错误");
                    dismissProDialog();
                    return;
                }
                // Opens the confirmation screen after 500 ms with the user's name, QQ and phone
                // from the user-info reply, plus the order number and title.
                class_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (classInfoBean == null) {
                            dismissProDialog();
                            return;
                        }
                        Intent intent = new Intent(ShopClassInfoActivityNew.this, OrderInfoSureActivity.class);
                        intent.putExtra("name", userInfoBean.reusername);
                        intent.putExtra("qq_num", userInfoBean.qq);
                        intent.putExtra("phone", userInfoBean.mobile);
                        intent.putExtra("order_id", out_trade_no);
                        intent.putExtra("class_title", classInfoBean.title);

                        // A lower order total than the list price is sent as a separate
                        // old-student price. For example, total 199 against price 219 sends
                        // true_price "219" and old_student_price "199". Otherwise true_price is
                        // the total.
                        boolean isHasOldStudentPrice = false;
                        try {
                            // A parse failure is printed and leaves the flag false, so the total
                            // is sent as the true price.
                            if (Float.parseFloat(total_fee) < Float.parseFloat(classInfoBean.price)) {
                                isHasOldStudentPrice = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (isHasOldStudentPrice) {
                            intent.putExtra("true_price", classInfoBean.price);
                            intent.putExtra("old_student_price", total_fee);
                        } else {
                            intent.putExtra("true_price", total_fee);
                        }
                        startActivity(intent);
                        dismissProDialog();
                    }
                }, 500);
            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    showToast(result.message + "");
                }
            }
        }
        else if (type.equals(TAG + "2")) {
            dismissProDialog();
            if (code.equals("1")) {
                if (builder != null) {
                    builder.pay();
                    return;
                }
            }
            showToast("提交失败");
        }
        //获取图书详情数据
        else if (type.equals(TAG + "3")) {
            // Book details are handled like course details with two differences: the bracket
            // stripping runs only when the code is "1", and the discount line ignores the "0"
            // check.
            dismissProDialog();
            if (code.equals("1")) {
                // Removes the outer pair, for example "[{...}]" to "{...}"; this assumes data has
                // at least two characters.
                data = data.substring(1, data.length() - 1).replace("&ldquo;", "").replace("&rdquo;", "");

                if (code.equals("1")) {
                    classInfoBean = JSONObject.parseObject(data, ClassInformationBean.class);

                    if (classInfoBean == null) {
                        return;
                    }

                    startAnim();

                    class_title.setText(classInfoBean.title);
                    if (TextUtil.isEmpty(classInfoBean.pastprice) || classInfoBean.pastprice.equals("0")) {
                        yuanjia.setVisibility(View.GONE);
                    }

                    //原价:￥599
                    yuanjia.setText("原价:￥" + classInfoBean.pastprice);
                    yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    //现售价:￥219
                    xianjia.setText("￥" + classInfoBean.price);
                    price.setText("￥" + classInfoBean.price);

                    // Unlike the course branch, a discount of "0" still shows the line unless the
                    // price-equals-discount check below hides it.
                    if (!TextUtils.isEmpty(classInfoBean.discount)) {
                        old_price.setVisibility(View.VISIBLE);
                        old_price_title.setVisibility(View.VISIBLE);
                    } else {
                        old_price.setVisibility(View.GONE);
                        old_price_title.setVisibility(View.GONE);
                    }

                    old_price.setText("￥" + classInfoBean.discount);

                    // Same rule as for courses: hidden when price equals discount or when discount
                    // is empty.
                    if (!TextUtils.isEmpty(classInfoBean.price) && !TextUtils.isEmpty(classInfoBean.discount) && classInfoBean.price.equals(classInfoBean.discount)
                            || TextUtils.isEmpty(classInfoBean.discount)) {
                        old_price.setVisibility(View.GONE);
                        old_price_title.setVisibility(View.GONE);
                    }

                    feature_content.setText(CommonUtils.removeAllTag(classInfoBean.feature));
                    if (!TextUtils.isEmpty(classInfoBean.addservice) && !classInfoBean.addservice.contains("送0积")) {
                        addservice_content.setVisibility(View.VISIBLE);
                        addservice_content.setText(CommonUtils.removeAllTag(classInfoBean.addservice));
                    }

                }


            } else {
                showToast("获取信息失败");
            }
        }
        //获取到userinfo 然后下单
        else if (type.equals(TAG + "4")) {
            // A successful user-info reply leads straight into the order request; a failure ends
            // the chain with a toast.
            if (code.equals("1")) {
                // Removes every square bracket, for example "[{...}]" becomes "{...}", so a
                // one-element array parses as a single object.
                data = data.replace("[", "").replace("]", "");
                userInfoBean = JSONObject.parseObject(data, UserInfoBean.class);
                // Registers again and shows the dialog so the order reply (TAG + "1") reaches this
                // screen while it waits.
                HttpUtils.setICommonResult(ShopClassInfoActivityNew.this);
                showProDialog();
                // The order is placed for the stored user name and classid, with the mobile, QQ
                // and real name taken from the user-info reply.
                HttpUtils.getPayOrderInfo(TAG + "1", classid,
                        SharedpreferencesUtil.getUserName(ShopClassInfoActivityNew.this)
                        , userInfoBean.mobile
                        , userInfoBean.qq
                        , userInfoBean.reusername
                );

            } else {
                dismissProDialog();
                showToast("获取数据失败");
            }
        }
    }
}
