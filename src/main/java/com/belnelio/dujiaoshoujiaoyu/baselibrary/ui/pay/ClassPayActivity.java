/*
 * Drives the order confirmation and payment screen for a course, book or column purchase. onCreate
 * reads the item and any existing order from the Intent and asks for the user's address list;
 * onResume fetches the profile, and getUserInfoToGetOrderInfo creates or updates the order once
 * both the profile and, for books, an address are loaded. Replies to its HttpUtils requests arrive
 * in getCoomonResult and are routed by the suffix appended to this instance's TAG. An order reply
 * enables the pay button and triggers a coupon lookup; the pay button then asks for payment
 * parameters, redeems any chosen coupon, and pay() launches WeChat Pay or Alipay. Static fields
 * hold the profile, address and coupon choice so they outlive this instance, and onStop resets
 * them when the activity finishes.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AddressBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.BookBuyAddressBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.YouhuiquanBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListenerManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WeixinPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.feezu.liuli.timeselector.Utils.TextUtil;

/**
 * Implements HttpUtils.ICommonResult so request results reach getCoomonResult; each request first
 * registers this activity again with setICommonResult.
 */
public class ClassPayActivity extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * Class name plus creation time makes the tag unique per instance. Every request appends a
     * suffix ("1" order, "2" payment parameters, "3" coupons, "4" book address, "5" coupon
     * redemption, "6" order update, "7" course detail, "8" book info, "Address", or none for the
     * profile), and getCoomonResult drops replies whose tag does not contain this value.
     */
    private String TAG = ClassPayActivity.class.getName() + System.currentTimeMillis();

    private final int STARTUSERINFO_REQUESTCODE = 10;
    /**
     * Request code for BookBuyOrderAddressActivity; onActivityResult reacts only to this code.
     */
    private final int STARTADDRESSINFO_REQUESTCODE = 11;

    private String imgurl = "", title = "";

    private View youhuiquan_rl_line, youhuiquan_rl, infosure_ar, userinfo_al, address_al, youhujia_rl, yuanjia_rl;
    private TextView address_tv;
    private View send_type1, send_type2;
    private ImageView send_type_iv1, send_type_iv2;

    private EditText remark_et;

    private TextView youhuiquan_tv, jifen, old_price_tv_tip, orderid_tv, old_price_tv, past_price_tv, price_finally;

    private TextView tollbar_title, back_tv;
    private ImageView back_iv, img_iv;

    private TextView tittle_tv, price_tv;
    private TextView name_tv, phone_tv;

    private View pay_type_weixin, pay_type_alipay;
    private ImageView pay_type_weixin_iv, pay_type_alipay_iv;
    private Button pay;

    /**
     * One-shot counters that start at 1 and become 2. xnum lets onResume copy the address into the
     * book order only from the second resume on. ynum opens the address screen at most once when a
     * book buyer has no address. tag_x lets setAddressDataAndRequestBookOrderInfo request the book
     * order a single time.
     */
    private int xnum = 1, ynum = 1, tag_x = 1;

    /**
     * Amounts stay as strings from the Intent or server and are parsed with Float.parseFloat where
     * arithmetic is needed; reusername, mobile and qq are the contact details sent with every
     * order request.
     */
    private String price = "", goodsid = "", jifen_str = "", pastprice = "", reusername = "", mobile = "", qq = "";
    /**
     * isWeiinZhifu picks WeChat Pay when true and Alipay when false, which is the starting choice.
     * onResume keeps fetching the profile until both isUserHasLogin and isUserInfoHasGet are true.
     */
    private boolean isWeiinZhifu = false, isUserHasLogin = false, isUserInfoHasGet = false, isUserInfoHasSure = false;
    /**
     * Becomes true once an order number exists, either from the order list or from a successful
     * order reply; from then on contact or address changes update that order instead of creating a
     * new one.
     */
    private boolean isOrderHasGet = false;
    /**
     * Payment parameters filled from the "2" reply: WeChat uses appid, mch_id and api_key, Alipay
     * uses appid, mch_id, seller and rsaPrivate. out_trade_no is the order number that every order
     * update and payment call refers to.
     */
    private String appid = "", notify_url = "", mch_id = "", api_key = "", seller = "", rsaPrivate = "", out_trade_no = "";

    private AliPay.Builder builder = null;

    /**
     * Built from the book address in setAddressDataAndRequestBookOrderInfo; the first part of
     * addressStr1 is the province used to decide the shipping fee.
     */
    private String addressStr1, addressStr2;


    /**
     * from equal to "orderlist" marks an existing order being reopened. price_finaly is the amount
     * actually charged, cantuan_oid is non-empty when joining a group buy, and address and dprice
     * are the stored address and delivery fee passed in with such an order.
     */
    private String from = "", price_finaly = "", cantuan_oid = "", address = "", dprice = "";
    /**
     * True when the buyer is opening a new group buy rather than joining one.
     */
    private boolean isKaiTuanZhe = false;

    /**
     * "2" hides the coupon row; an empty or missing extra falls back to "1", and the order reply
     * can overwrite it.
     */
    private String isuse = "1";
    /**
     * When true, onResume pushes the contact details of the static userInfoBean into the existing
     * order.
     */
    public static boolean istoupdateuserinfo = false;

    /**
     * "1" means only an item id was passed, so the course or book details are fetched first and
     * their reply starts the profile lookup; empty or "-1" lets onResume start it directly.
     */
    private String buyclassone_fromweb = "-1";

    /**
     * Static; set from the "isBookOrder" extra in initData. Book orders take their contact details
     * from the delivery address instead of the profile.
     */
    public static boolean isBookOrder = false;
    private boolean isCulomnOrder = false;
    /**
     * Set when another screen is opened from here, so the next onResume recalculates the coupon
     * discount with setYouhuimoney.
     */
    private boolean isStartYouhuiquanActivity = false;

    /**
     * Static so the loaded profile and first address outlive this instance; onStop clears both
     * when the activity finishes. addressBean is set from the first entry of the address list.
     */
    public static UserInfoBean userInfoBean = null;
    public static AddressBean addressBean = null;

    /**
     * As setYouhuimoney reads it, -1 means no coupon choice has been made, 0 means the buyer chose
     * none, and a positive value is the chosen discount. youhuiquan_code is the coupon redeemed
     * before payment; empty means pay directly.
     */
    public static int youhui_classpay_give = -1;
    public static String youhuiquan_code = "";


    private int sure_info_btn_width = 0;

    /**
     * Single handler for the back, payment method, delivery mode and pay buttons, dispatched on
     * the view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (v.getId() == R.id.back_tv || v.getId() == R.id.back_iv) {
                finish();

            } else if (v.getId() == R.id.pay_type_weixin) {
                // Acts only when the choice changes, so repeated taps leave the icons as they are.
                if (!isWeiinZhifu) {
                    isWeiinZhifu = true;

                    pay_type_weixin_iv.setImageResource(R.drawable.new_checked);
                    pay_type_alipay_iv.setImageResource(R.drawable.new_unchecked);
                }

            } else if (v.getId() == R.id.pay_type_alipay) {
                if (isWeiinZhifu) {
                    isWeiinZhifu = false;

                    pay_type_weixin_iv.setImageResource(R.drawable.new_unchecked);
                    pay_type_alipay_iv.setImageResource(R.drawable.new_checked);
                }

            } else if (v.getId() == R.id.send_type1) {//快递
                // "6" is express delivery and "7" self pickup. The selected option is made
                // unclickable so tapping it again sends nothing, and the order is updated so the
                // server recomputes the total, which comes back in the "6" reply. The order kind
                // argument is "1" for a course, "2" for a book and "3" for a column.
                pidStr = "6";

                send_type1.setClickable(false);
                send_type2.setClickable(true);
                send_type_iv1.setImageDrawable(getResources().getDrawable(R.drawable.checked));
                send_type_iv2.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));

                HttpUtils.setICommonResult(ClassPayActivity.this);
                HttpUtils.updateOrderInfo(TAG + "6", SharedpreferencesUtil.getUserName(ClassPayActivity.this),
                        out_trade_no, (!isCulomnOrder && !isBookOrder) ? "1" : (isBookOrder ? "2" : "3"), reusername, mobile, qq, dpriceStr,
                        remark_et.getText().toString(), bookBuyAddressBean.address, pidStr, bookBuyAddressBean == null ? "" : bookBuyAddressBean.zip,
                        bookBuyAddressBean == null ? "" : bookBuyAddressBean.email);

            } else if (v.getId() == R.id.send_type2) {//自取
                // Same update as express but with pidStr "7"; the "6" reply refreshes the total.
                pidStr = "7";
                send_type1.setClickable(true);
                send_type2.setClickable(false);
                send_type_iv1.setImageDrawable(getResources().getDrawable(R.drawable.unchecked));
                send_type_iv2.setImageDrawable(getResources().getDrawable(R.drawable.checked));

                HttpUtils.setICommonResult(ClassPayActivity.this);
                HttpUtils.updateOrderInfo(TAG + "6", SharedpreferencesUtil.getUserName(ClassPayActivity.this),
                        out_trade_no, (!isCulomnOrder && !isBookOrder) ? "1" : (isBookOrder ? "2" : "3"), reusername, mobile, qq, dpriceStr,
                        remark_et.getText().toString(), bookBuyAddressBean.address, pidStr, bookBuyAddressBean == null ? "" : bookBuyAddressBean.zip,
                        bookBuyAddressBean == null ? "" : bookBuyAddressBean.email);


            } else if (v.getId() == R.id.pay) {

                // Without an order number there is nothing to pay, so the screen closes.
                if (TextUtils.isEmpty(out_trade_no)) {//订单出错，退出页面
                    showToast("订单错误，请退出页面重新打开");
                    finish();
                    return;
                }

                // Book orders check the phone of the chosen delivery address, other orders the
                // profile mobile; a failed check dims and restores the contact row twice within
                // 500 ms and stops here.
                if (isBookOrder) {

                    if (userInfoBean == null
                            || !CommonUtils.checkPhoneNum(addressBean == null ? "" : addressBean.telephone)) {

                        showToast("请检查姓名和手机号码！");

                        ObjectAnimator animator = ObjectAnimator.ofFloat(userinfo_al, "alpha", 0.3f, 1f, 0.3f, 1f);
                        animator.setDuration(500);
                        animator.start();

                        return;

                    }


                } else {

                    if (userInfoBean == null || !CommonUtils.checkPhoneNum(userInfoBean == null ? "" : userInfoBean.mobile)) {//判断手机号码


                        ObjectAnimator animator = ObjectAnimator.ofFloat(userinfo_al, "alpha", 0.3f, 1f, 0.3f, 1f);
                        animator.setDuration(500);
                        animator.start();


                        return;

                    }
                }

                // Book orders also need a name, a phone and a real address; startAnimation flashes
                // the address row.
                if (isBookOrder
                        && (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(reusername)
                        || (bookBuyAddressBean != null && (TextUtils.isEmpty(bookBuyAddressBean.address) || bookBuyAddressBean.address.equals("北京|北京市|海淀区|北京海淀区"))))) {//判断地址
                    //有些地址是默认值，要做特殊判断


                    startAnimation();

                    Toast.makeText(ClassPayActivity.this, "请填写用户名、手机号、地址", Toast.LENGTH_LONG).show();

                    return;

                }

                // Payment parameters are requested for the selected method; the "2" reply
                // continues the payment.
                showProDialog();
                HttpUtils.setICommonResult(ClassPayActivity.this);
                if (isWeiinZhifu) {
                    HttpUtils.getWeixinData(TAG + "2", out_trade_no);//微信
                } else {
                    HttpUtils.getAlipayData(TAG + "2", out_trade_no);//支付宝
                }

            }
        }
    };


    private boolean isNeedRefreshUserInfo = true;

    /**
     * Flashes the address row three times over one second to point the buyer at it; does nothing
     * before initView has bound it.
     */
    public void startAnimation() {
        if (address_al != null) {

            ObjectAnimator animator = ObjectAnimator.ofFloat(address_al, "alpha", 0f, 1f, 0f, 1f, 0f, 1f);
            animator.setDuration(1000);
            animator.start();

        }


    }

    /**
     * Views are bound before listeners and initData touch them, and pay is disabled before any
     * reply can enable it. The address list request goes last, and its reply reads isBookOrder,
     * which initData sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonUtils.setStatusBarFontIconDark(true, this);
        setColor(ClassPayActivity.this, getResources().getColor(R.color.colorPrimaryDark));
        setContentView(R.layout.activity_class_pay);

        initView();
        initListener();

        // Stays disabled until a price or an order is known; setData and the order reply enable
        // it.
        pay.setEnabled(false);

        initData();

        HttpUtils.setICommonResult(this);
        HttpUtils.getAddress(TAG + "Address", SharedpreferencesUtil.getUserName(ClassPayActivity.this));
    }

    /**
     * An empty stored password counts as logged out and shows the login prompt; otherwise the
     * profile is requested under the bare TAG.
     */
    public void toLoginOrGetUserInfo() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(ClassPayActivity.this))) {

            showToLoginTipDialog();

        } else if (isNeedRefreshUserInfo) {


            isUserHasLogin = true;
            HttpUtils.setICommonResult(this);
            HttpUtils.getUserInfo(TAG, SharedpreferencesUtil.getUserName(ClassPayActivity.this));


        }
    }

    /**
     * isFinishing separates leaving for good from being covered by another screen. Only when
     * finishing are the static profile, address and coupon state reset so the next purchase starts
     * clean; a stop caused by opening the address or coupon screens keeps them.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (this.isFinishing()) {

            ClassPayActivity.addressBean = null;
            ClassPayActivity.userInfoBean = null;
            ClassPayActivity.istoupdateuserinfo = false;
            ClassPayActivity.youhui_classpay_give = -1;
            ClassPayActivity.youhuiquan_code = "";


            dpriceStr = "";
            dprice = "";
            price = "";
            pastprice = "";

        }

    }

    /**
     * Runs on start and on each return to this screen, reading the static address, profile flag
     * and coupon choice and pushing changes into the order.
     */
    @Override
    protected void onResume() {
        super.onResume();


        // For book orders, a missing addressBean turns the contact row into a prompt to set an
        // address.
        if (isBookOrder) {

            if (ClassPayActivity.addressBean == null) {
                address_al.setVisibility(View.GONE);
                name_tv.setText("点击设置地址");
                phone_tv.setText("");

            }

            // Keeps only the unselected delivery option clickable, matching pidStr, which
            // onActivityResult may have changed.
            if (this.pidStr.equals("6")) {//快递

                send_type1.setClickable(false);
                send_type2.setClickable(true);

            } else {//自取
                send_type1.setClickable(true);
                send_type2.setClickable(false);

            }


            // Skipped on the first resume because xnum is still 1. On later resumes the address in
            // addressBean replaces the book order address as province|address, and the order is
            // updated with order kind "2".
            if (xnum == 2 && ClassPayActivity.addressBean != null && bookBuyAddressBean != null) {
                bookBuyAddressBean.address = ClassPayActivity.addressBean.province + "|" + ClassPayActivity.addressBean.address;
                bookBuyAddressBean.mobile = ClassPayActivity.addressBean.telephone;
                bookBuyAddressBean.consignee = ClassPayActivity.addressBean.addressee;

                name_tv.setText(ClassPayActivity.addressBean.addressee);
                phone_tv.setText(ClassPayActivity.addressBean.telephone);
                address_tv.setText(ClassPayActivity.addressBean.province + "|" + ClassPayActivity.addressBean.address);


                HttpUtils.setICommonResult(this);
                HttpUtils.updateOrderInfo(TAG + "6", SharedpreferencesUtil.getUserName(ClassPayActivity.this),
                        out_trade_no, (isBookOrder ? "2" : "1"), reusername, mobile, qq, dpriceStr,
                        remark_et.getText().toString(), bookBuyAddressBean.address, pidStr, bookBuyAddressBean == null ? "" : bookBuyAddressBean.zip,
                        bookBuyAddressBean == null ? "" : bookBuyAddressBean.email);


            }

            xnum = 2;


        }


        // Skipped when the item is loaded from a web id, because the "7" or "8" reply calls
        // toLoginOrGetUserInfo itself; otherwise the profile is fetched until both login and info
        // flags are set.
        if ((TextUtils.isEmpty(buyclassone_fromweb) || buyclassone_fromweb.equals("-1"))) {
            if (!isUserHasLogin || !isUserInfoHasGet) {
                toLoginOrGetUserInfo();
            }

        }


        if (istoupdateuserinfo) {
            toUpdateUserInfo_ResultRequest();
        }

        // Cleared first so the discount is recalculated once per return from the coupon or group
        // screen.
        if (isStartYouhuiquanActivity) {
            isStartYouhuiquanActivity = false;
            setYouhuimoney();
        }


    }

    /**
     * Copies the contact details of the static userInfoBean into the order. It runs only when an
     * order exists and expects userInfoBean to be loaded by then.
     */
    private void toUpdateUserInfo_ResultRequest() {
        //去更新订单信息

        if (isOrderHasGet) {

            mobile = userInfoBean.mobile;
            qq = userInfoBean.qq;
            reusername = userInfoBean.reusername;

            if (TextUtils.isEmpty(reusername)) {
                name_tv.setText("(未设置用户名)");
            } else {
                name_tv.setText(reusername);
            }

            if (TextUtils.isEmpty(mobile)) {
                phone_tv.setText("(未设置手机号)");
            } else {
                phone_tv.setText(mobile);
            }
            HttpUtils.setICommonResult(ClassPayActivity.this);
            HttpUtils.updateOrderInfo(TAG + "6", SharedpreferencesUtil.getUserName(ClassPayActivity.this),
                    out_trade_no, (!isCulomnOrder && !isBookOrder) ? "1" : (isBookOrder ? "2" : "3"), reusername, mobile, qq, dpriceStr,
                    remark_et.getText().toString(), bookBuyAddressBean == null ? "" : bookBuyAddressBean.address, pidStr, bookBuyAddressBean == null ? "" : bookBuyAddressBean.zip,
                    bookBuyAddressBean == null ? "" : bookBuyAddressBean.email);

        }

    }

    /**
     * Binds every view field; it must run before initListener and initData, which use them.
     */
    private void initView() {


        youhuiquan_rl_line = findViewById(R.id.youhuiquan_rl_line);
        youhuiquan_rl = findViewById(R.id.youhuiquan_rl);
        infosure_ar = findViewById(R.id.infosure_ar);
        userinfo_al = findViewById(R.id.userinfo_al);
        address_al = findViewById(R.id.address_al);
        youhujia_rl = findViewById(R.id.youhujia_rl);
        yuanjia_rl = findViewById(R.id.yuanjia_rl);

        address_tv = findViewById(R.id.address_tv);
        send_type1 = findViewById(R.id.send_type1);
        send_type2 = findViewById(R.id.send_type2);
        send_type_iv1 = findViewById(R.id.send_type_iv1);
        send_type_iv2 = findViewById(R.id.send_type_iv2);

        remark_et = findViewById(R.id.remark_et);

        youhuiquan_tv = findViewById(R.id.youhuiquan_tv);
        jifen = findViewById(R.id.jifen);
        old_price_tv_tip = findViewById(R.id.old_price_tv_tip);
        orderid_tv = findViewById(R.id.orderid_tv);
        old_price_tv = findViewById(R.id.old_price_tv);
        past_price_tv = findViewById(R.id.past_price_tv);
        price_finally = findViewById(R.id.price_finally);


        tollbar_title = findViewById(R.id.tollbar_title);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);

        img_iv = findViewById(R.id.img);
        tittle_tv = findViewById(R.id.tittle);
        price_tv = findViewById(R.id.price_tv);

        name_tv = findViewById(R.id.name_tv);
        phone_tv = findViewById(R.id.phone_tv);


        pay_type_weixin = findViewById(R.id.pay_type_weixin);
        pay_type_alipay = findViewById(R.id.pay_type_alipay);
        pay_type_weixin_iv = findViewById(R.id.pay_type_weixin_iv);
        pay_type_alipay_iv = findViewById(R.id.pay_type_alipay_iv);
        pay = findViewById(R.id.pay);
    }

    private void initListener() {
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        send_type1.setOnClickListener(onClickListener);
        send_type2.setOnClickListener(onClickListener);
        pay_type_weixin.setOnClickListener(onClickListener);
        pay_type_alipay.setOnClickListener(onClickListener);
        pay.setOnClickListener(onClickListener);

        // Opens the coupon list for this item and order type, and flags the return so onResume
        // reapplies the chosen discount.
        youhuiquan_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("classid", goodsid);
                bundle.putString("from", "classpay");
                bundle.putString("type", type);
                isStartYouhuiquanActivity = true;
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.setting.MyYouhuiquanActivity",
                        bundle, getApplicationContext());
            }
        });


        // Book orders choose from the saved address list; other orders open
        // BookBuyOrderAddressActivity for a result handled in onActivityResult.
        address_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBookOrder) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "classpay");
                    ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity",
                            bundle, ClassPayActivity.this);


                } else {


                    Intent intent = new Intent(ClassPayActivity.this, BookBuyOrderAddressActivity.class);
                    intent.putExtra("bookid", goodsid);
                    intent.putExtra("bookname", title);
                    intent.putExtra("imgurl", imgurl);
                    intent.putExtra("out_trade_no", out_trade_no);
                    intent.putExtra("from", "classpay");
                    startActivityForResult(intent, STARTADDRESSINFO_REQUESTCODE);


                }


            }
        });

        // Book orders edit the contact through the address list, other orders through the profile
        // screen.
        userinfo_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isBookOrder) {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "classpay");
                    ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity",
                            bundle, ClassPayActivity.this);

                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "classpay");
                    ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.setting.UserInfoActivity",
                            bundle, ClassPayActivity.this);
                }

            }
        });


    }


    /**
     * Copies the Intent extras into fields. Missing string extras are null, which the
     * TextUtils.isEmpty checks further on tolerate.
     */
    private void initData() {
        tollbar_title.setText("确认订单");

        buyclassone_fromweb = getIntent().getStringExtra("buyclassone_fromweb");

        imgurl = getIntent().getStringExtra("imgurl");
        title = getIntent().getStringExtra("title");
        price = getIntent().getStringExtra("price");
        goodsid = getIntent().getStringExtra("goodsid");
        jifen_str = getIntent().getStringExtra("jifen");
        pastprice = getIntent().getStringExtra("pastprice");


        isKaiTuanZhe = getIntent().getBooleanExtra("isKaiTuanZhe", false);
        cantuan_oid = getIntent().getStringExtra("cantuan_oid");
        from = getIntent().getStringExtra("from");

        isQiangGou = getIntent().getBooleanExtra("isQiangGou", false);

        address = getIntent().getStringExtra("address");
        dprice = getIntent().getStringExtra("dprice");

        isuse = getIntent().getStringExtra("isuse");
        if (TextUtils.isEmpty(isuse)) {
            isuse = "1";
        }

        // type is the order category sent with coupon lookups and redemption: "6" for a book, "9"
        // for a column, "8" for a course otherwise. isBookOrder wins when both flags are set.
        isBookOrder = getIntent().getBooleanExtra("isBookOrder", false);
        isCulomnOrder = getIntent().getBooleanExtra("isCulomnOrder", false);
        if (isBookOrder) {
            type = "6";
        } else if (isCulomnOrder) {
            type = "9";
        } else {
            type = "8";
        }


        // These extras pre-fill an existing order reopened from the order list.
        reusername = getIntent().getStringExtra("name");
        qq = getIntent().getStringExtra("qq_num");
        mobile = getIntent().getStringExtra("phone");
        out_trade_no = getIntent().getStringExtra("order_id");
        price_finaly = getIntent().getStringExtra("price_finaly");


        setData();
        // Only the "1" marker triggers a details fetch; its reply calls setData again with the
        // loaded values.
        if (!TextUtils.isEmpty(buyclassone_fromweb) && buyclassone_fromweb.equals("1")) {

            getClassOrBookInfo();
        }
    }

    /**
     * Requests book details under "8" for books and course details under "7" for courses; for a
     * column order no request is sent here.
     */
    public void getClassOrBookInfo() {

        HttpUtils.setICommonResult(this);
        showProDialog();

        if (isBookOrder || isCulomnOrder) {
            if (isBookOrder) {

                HttpUtils.getBookInfo(TAG + "8", SharedpreferencesUtil.getUserName(ClassPayActivity.this), goodsid);


            }

        } else {

            HttpUtils.getTuijianClassDetailInfo(TAG + "7", goodsid);
        }

    }


    /**
     * Fills the summary from the fields. For an existing order (from "orderlist") it also shows
     * the contact, order number and final price and enables payment.
     */
    private void setData() {
        if (!TextUtils.isEmpty(from) && from.equals("orderlist")) {
            isOrderHasGet = true;


            if (TextUtils.isEmpty(reusername)) {
                name_tv.setText("(未设置用户名)");
            } else {
                name_tv.setText(reusername);
            }

            if (TextUtils.isEmpty(mobile)) {
                phone_tv.setText("(未设置手机号)");
            } else {
                phone_tv.setText(mobile);
            }

            orderid_tv.setText(out_trade_no);

            // Example: price_finaly "80" with price "100" shows ¥80 in both totals and keeps the
            // discount row. price_finaly "120" with price "100" hides the row and shows "120"
            // without the ￥ sign. A parse failure skips the rest and leaves pay as it was.
            try {
                if (!TextUtils.isEmpty(price_finaly) && !TextUtils.isEmpty(price)) {
                    float price_finaly_float = Float.parseFloat(price_finaly);
                    float price_float = Float.parseFloat(price);
                    price_finally.setText("￥" + price_finaly);

                    old_price_tv.setText("￥" + price_finaly);

                    if (price_finaly_float > price_float) {
                        youhujia_rl.setVisibility(View.GONE);
                        old_price_tv_tip.setText("优惠价");
                        old_price_tv.setText(price_finaly);
                    }
                    pay.setEnabled(true);


                } else if (!TextUtils.isEmpty(price_finaly)) {

                    youhujia_rl.setVisibility(View.GONE);
                    old_price_tv_tip.setText("优惠价");
                    old_price_tv.setText("￥" + price_finaly);

                    price_finally.setText("￥" + price_finaly);
                    pay.setEnabled(true);
                } else if (!TextUtils.isEmpty(price)) {

                    youhujia_rl.setVisibility(View.GONE);
                    yuanjia_rl.setVisibility(View.GONE);
                    old_price_tv_tip.setText("优惠价");
                    old_price_tv.setText("￥" + price);

                    price_finally.setText("￥" + price);
                    price_finaly = price;
                    pay.setEnabled(true);
                }
            } catch (Exception e) {
            }


            // Columns show a single price, overriding what the branches above wrote.
            if (isCulomnOrder) {
                youhujia_rl.setVisibility(View.GONE);
                yuanjia_rl.setVisibility(View.GONE);
                old_price_tv_tip.setText("价格");
                old_price_tv.setText("￥" + price_finaly);
                price_finally.setText("￥" + price_finaly);
                pay.setEnabled(true);
            }


            if (isBookOrder) {

                float userinfo_send_olddprice = 0;

                if (!TextUtils.isEmpty(dprice)) {
                    try {
                        userinfo_send_olddprice = Float.parseFloat(dprice);
                    } catch (Exception e) {
                        userinfo_send_olddprice = 0;
                    }
                }

                if (!TextUtils.isEmpty(price)) {
                    try {
                        userinfo_send_olddprice = Float.parseFloat(price);
                    } catch (Exception e) {
                    }
                }


                // The spinner closes with the next reply this activity receives; the address info
                // is requested here only when the item was not loaded from a web id.
                showProDialog();

                if (TextUtils.isEmpty(buyclassone_fromweb) || !buyclassone_fromweb.equals("1")) {
                    HttpUtils.setICommonResult(this);
                    HttpUtils.getBuyBookAddressInfo(TAG + "4", SharedpreferencesUtil.getUserName(ClassPayActivity.this), goodsid);
                }


            }


            // "2" hides both the coupon row and its divider.
            if (isuse.equals("2")) {//不使用优惠券

                youhuiquan_rl.setVisibility(View.GONE);
                youhuiquan_rl_line.setVisibility(View.GONE);
            }


        }

        // Shared by both paths: the zero-points gift text hides the points line, and the list
        // price is struck through.
        tittle_tv.setText(title);
        price_tv.setText("￥" + price);
        if (!TextUtils.isEmpty(jifen_str) && jifen_str.contains("赠送0积分")) {
            jifen.setVisibility(View.GONE);
        } else {
            jifen.setText(jifen_str);
        }
        past_price_tv.setText("￥" + pastprice);
        past_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线


        // Relative image paths get the server base prepended; course images also use fitCenter
        // inside the 30 px rounded corners.
        if (!TextUtils.isEmpty(imgurl) && !imgurl.startsWith("http")) {
            imgurl = Constants.URL_BASE_HEAD + imgurl;
        }

        if (isBookOrder) {
            Glide.with(this).load(imgurl).apply(RequestOptions.bitmapTransform(new RoundedCorners(30))).into(img_iv);
        } else {

            Glide.with(this)
                    .load(imgurl)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                    .fitCenter()
                    .into(img_iv);

        }
    }


    /**
     * On KitKat and later, adds a view of the given color to the decor view as a status bar
     * background, and makes the content root fit system windows so the layout is padded below it
     * instead of drawn under it.
     */
    public static void setColor(Activity activity, int color) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            // 设置状态栏

            ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView();

            View statusBarView = CommonUtils.createStatusView(activity, color);

            contentView.addView(statusBarView);

            // 设置根布局的参数

            ViewGroup rootView = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

            if (rootView != null) {
                rootView.setFitsSystemWindows(true);
                rootView.setClipToPadding(true);

            }

        }

    }

    /**
     * Reads only the address picker result, and only when it carries a BookBuyAddressBean; the
     * returned remark and pid replace the current ones. tag_x is already 2 after the first book
     * order request, so this refreshes the address display and shipping fee without creating
     * another order.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == STARTADDRESSINFO_REQUESTCODE) {

            if (data != null) {
                this.bookBuyAddressBean = (BookBuyAddressBean) data.getSerializableExtra("bookBuyAddressBean");

                if (this.bookBuyAddressBean != null) {
                    remarkStr = data.getStringExtra("remark");
                    pidStr = data.getStringExtra("pid");
                    setAddressDataAndRequestBookOrderInfo();
                }
            }
        }

    }

    /**
     * Replies for other instances or with no result are ignored. Any reply for this instance
     * closes the progress dialog before its suffix decides how it is handled.
     */
    @Override
    public void getCoomonResult(final String TAG_x, CommonResult commonResult) {

        if (!TAG_x.contains(TAG) || commonResult == null) {
            return;
        }

        dismissProDialog();

        String code = commonResult.getCode();
        commonResult.getMessage();
        String dataJosn = commonResult.getData();

        // Opens the address screen once when a book buyer has none. The first address becomes
        // addressBean, and for books the order starts here if the profile is already loaded;
        // otherwise the profile reply starts it.
        if (TAG_x.equals(TAG + "Address")) {
            JSONArray jsonArray = JSON.parseArray(dataJosn);

            if (isBookOrder && (jsonArray == null || jsonArray.size() == 0) && ynum == 1) {
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity", null,
                        ClassPayActivity.this);

                address_al.setVisibility(View.GONE);
                name_tv.setText("点击设置地址");
                phone_tv.setText("");

                ynum = 2;
            }

            if (jsonArray != null && jsonArray.size() > 0) {
                for (int i = 0; i < jsonArray.size(); i++) {

                    // Every entry is parsed, but only index 0 is kept.
                    AddressBean addressBean = JSONObject.parseObject(jsonArray.get(i).toString(), AddressBean.class);


                    if (i == 0) {
                        ClassPayActivity.addressBean = addressBean;
                        if (isBookOrder) getUserInfoToGetOrderInfo(); // a course's order waits for the user info alone
                    }


                }
            }

        } else if (TAG_x.equals(TAG)) {//获取用户信息

            if (code.equals("1")) {

                // Square brackets are stripped so a one-element array parses as a single object;
                // this removes any bracket in the payload, not only the outer pair.
                UserInfoBean userInfoBean = JSONObject.parseObject(dataJosn.replace("[", "").replace("]",""), UserInfoBean.class);

                ClassPayActivity.userInfoBean = userInfoBean;
                // The static field is set before the call because getUserInfoToGetOrderInfo reads
                // it.
                getUserInfoToGetOrderInfo();


            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }


        } else if (TAG_x.equals(TAG + "1")) {//获取订单信息
            // Codes "-1" and "0" mean the order could not be made: payment stays off, and if the
            // server sent a message it is shown and the screen closes a second later.
            if (code.equals("-1") || code.equals("0")) {
                pay.setEnabled(false);

                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);

                    pay.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

            } else {

                JSONObject jsonObject = JSONObject.parseObject(dataJosn);
                // The server's isuse replaces the Intent value and decides below whether group
                // orders keep the coupon row.
                isuse = jsonObject.getString("isuse");

                String ordernum = jsonObject.getString("ordernum");

                out_trade_no = ordernum;
                // For columns the server total is the price, with no discount or original price
                // rows.
                if (isCulomnOrder) {
                    price_finaly = jsonObject.getString("pricecount");
                    youhujia_rl.setVisibility(View.GONE);
                    yuanjia_rl.setVisibility(View.GONE);
                    old_price_tv_tip.setText("价格");
                    old_price_tv.setText("￥" + price_finaly);
                    price_finally.setText("￥" + price_finaly);

                } else {


                    // Both halves reduce to a non-empty pricecount that differs from price,
                    // whatever isKaiTuanZhe is. In that case the server total is charged, the list
                    // price stays in the item row, and the discount row shows unless price equals
                    // pastprice.
                    if (!TextUtils.isEmpty(jsonObject.getString("pricecount")) && (!isKaiTuanZhe && !jsonObject.getString("pricecount").equals(price) ||

                            (isKaiTuanZhe && !jsonObject.getString("pricecount").equals(price))
                    )) {

                        String pricecount = jsonObject.getString("pricecount");

                        try {
                            Float.parseFloat(pricecount);

                            float old_price = Float.parseFloat(price);

                            // The first branch covers plain express orders with a fee and group
                            // orders that allow coupons. Both branches display pricecount, the
                            // first in its float form, so "99" becomes "99.0".
                            if (!TextUtil.isEmpty(dpriceStr) && !dpriceStr.equals("0") && pidStr.equals("6")
                                    && TextUtils.isEmpty(cantuan_oid) && !isKaiTuanZhe || //正常 原价购买有运费

                                    ((!TextUtils.isEmpty(cantuan_oid) || isKaiTuanZhe) && isuse.equals("1"))) {
                                pricecount = "" + (Float.parseFloat(pricecount));

                                old_price_tv.setText("￥" + pricecount);

                            } else {
                                // Group orders with isuse "2" lose the coupon row.
                                if (((!TextUtils.isEmpty(cantuan_oid) || isKaiTuanZhe) && isuse.equals("2"))) {
                                    youhuiquan_rl.setVisibility(View.GONE);
                                    youhuiquan_rl_line.setVisibility(View.GONE);
                                }

                                old_price_tv.setText("￥" + pricecount);
                            }

                            price_finaly = pricecount;
                            price_finally.setText("￥" + price_finaly);

                            price_tv.setText("￥" + price);

                            youhujia_rl.setVisibility(View.VISIBLE);

                            float past_price_f = Float.parseFloat(pastprice);
                            if (old_price == past_price_f) {
                                youhujia_rl.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {

                        }

                    } else {


                        // Otherwise the server total becomes the list price. Example: price "50",
                        // dpriceStr "10", express delivery and no group shows ¥60.0 and sets
                        // price_finaly to "60.0"; with an empty dpriceStr, price_finaly is "50.0".
                        price = jsonObject.getString("pricecount");
                        youhujia_rl.setVisibility(View.GONE);

                        if (!TextUtil.isEmpty(dpriceStr) && !dpriceStr.equals("0") && pidStr.equals("6")
                                && TextUtils.isEmpty(cantuan_oid) && !isKaiTuanZhe || //正常 原价购买有运费

                                ((!TextUtils.isEmpty(cantuan_oid) || isKaiTuanZhe) && isuse.equals("1"))) {

                            float oldPrice = Float.parseFloat(price) + Float.parseFloat(dpriceStr);
                            old_price_tv.setText("￥" + oldPrice);

                        } else {

                            if (((!TextUtils.isEmpty(cantuan_oid) || isKaiTuanZhe) && isuse.equals("2"))) {
                                youhuiquan_rl.setVisibility(View.GONE);
                                youhuiquan_rl_line.setVisibility(View.GONE);


                            }

                            old_price_tv.setText("￥" + price);
                        }


                        price_finaly = Float.parseFloat(price) + (TextUtils.isEmpty(dpriceStr) ? 0 : Float.parseFloat(dpriceStr)) + "";
                        price_finally.setText("￥" + price_finaly);

                    }
                }


                if (TextUtils.isEmpty(out_trade_no)) {
                    out_trade_no = jsonObject.getString("ordernum");
                }

                orderid_tv.setText(out_trade_no);

                // isOrderHasGet needs both a price and an order number; once it is set, later
                // contact changes update this order.
                if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(out_trade_no)) {
                    isOrderHasGet = true;
                } else {
                    isOrderHasGet = false;
                }


                pay.setEnabled(true);

            }

            // Runs for failed codes too: group orders label the total as the group price, and
            // coupons are requested whatever the code was.
            if (!TextUtils.isEmpty(cantuan_oid) || isKaiTuanZhe) {
                old_price_tv_tip.setText("团购价");
                old_price_tv.setText("￥" + price_finaly);

            }
            HttpUtils.setICommonResult(this);
            HttpUtils.getYouhuiquanByClassId(TAG + "3", SharedpreferencesUtil.getUserName(this), goodsid, type);

        } else if (TAG_x.equals(TAG + "2")) {//发起支付
            dismissProDialog();


            // appid and notifyurl are read for both methods; WeChat then replaces appid with
            // new_appid.
            if (code.equals("1")) {

                JSONObject jsonObject = JSONObject.parseObject(dataJosn);
                appid = jsonObject.getString("appid");
                notify_url = jsonObject.getString("notifyurl");


                if (isWeiinZhifu) {

                    mch_id = jsonObject.getString("new_mch_id");
                    api_key = jsonObject.getString("new_api_key");
                    appid = jsonObject.getString("new_appid");

                } else {
                    mch_id = jsonObject.getString("partner");
                    seller = jsonObject.getString("seller");
                    rsaPrivate = jsonObject.getString("rsaPrivate");
                }

                // With a coupon selected, it is redeemed under "5" first, and pay() runs only
                // after that succeeds.
                if (TextUtils.isEmpty(youhuiquan_code)) {


                    pay();

                } else {

                    HttpUtils.setICommonResult(this);
                    showProDialog();
                    HttpUtils.friendcode_shiyong(TAG + "5", SharedpreferencesUtil.getUserName(ClassPayActivity.this), goodsid, out_trade_no, youhuiquan_code, type);

                }

            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }


            }

        } else if (TAG_x.equals(TAG + "3")) {//所有优惠券获取

            JSONArray jsonArray = JSON.parseArray(commonResult.data);

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date nowTime = new Date();
            int ynum = 0;

            // The first coupon whose endtime is after now and whose isuse is "0" becomes the
            // default: its usemoney goes into youhui_default and its code into youhuiquan_code.
            // Coupons with unparsable dates or amounts are still listed but never chosen. The
            // local ynum counts usable coupons and shadows the field.
            if (jsonArray != null && jsonArray.size() > 0) {
                youhuiquandata.clear();
                for (int i = 0; i < jsonArray.size(); i++) {
                    YouhuiquanBean youhuiquanBean = JSONObject.parseObject(jsonArray.get(i).toString(), YouhuiquanBean.class);
                    youhuiquandata.add(youhuiquanBean);
                    try {
                        Date date = format.parse(youhuiquanBean.endtime);
                        if (date.getTime() > nowTime.getTime() && youhuiquanBean.isuse.equals("0")) {
                            if (ynum == 0) {
                                youhui_default = Integer.parseInt(youhuiquanBean.usemoney);
                                youhuiquan_code = youhuiquanBean.code;//默认使用第一张可用的优惠券
                            }
                            ynum++;
                        }
                    } catch (Exception e) {
                    }
                }

                // Example: price_finaly "60.0" with a default of 10 becomes "50.0". youhui_default
                // is kept so setYouhuimoney can add it back when another coupon is chosen.
                if (youhui_default > 0) {
                    youhuiquan_tv.setText("- ￥ " + youhui_default + " 元");
                    youhuiquan_tv.setTextColor(Color.RED);

                    try {
                        price_finaly = "" + (Float.parseFloat(price_finaly) - youhui_default);
                        price_finally.setText("￥" + price_finaly);
                    } catch (Exception e) {
                    }
                }
            }

        } else if (TAG_x.equals(TAG + "4")) {//获取书籍地址


            if (commonResult.code.equals("1")) {

                // The first and last characters are cut off to unwrap a one-element array, and
                // HTML curly-quote entities are removed before parsing.
                bookBuyAddressBean = JSONObject.parseObject(dataJosn.substring(1, dataJosn.length() - 1).replace("&ldquo;", "").replace("&rdquo;", ""), BookBuyAddressBean.class);

                // For books the chosen delivery address replaces the server's, written as
                // province|address.
                if (isBookOrder && addressBean != null) {
                    bookBuyAddressBean.address = addressBean.province + "|" + addressBean.address;
                }

                if (!TextUtils.isEmpty(from) && from.equals("orderlist") && !TextUtils.isEmpty(address)) {
                    bookBuyAddressBean.address = address;//订单列表 有地址进来的

                }
                // Shows the address and, on the first call, requests the book order.
                setAddressDataAndRequestBookOrderInfo();


            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }

            }
        } else if (TAG_x.equals(TAG + "5")) {//优惠券使用

            // Coupon accepted, so payment can start; on failure the server message is shown and no
            // payment starts.
            if (commonResult.code.equals("1")) {


                pay();

            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }


        } else if (TAG_x.equals(TAG + "6")) {
            // The order update reply carries the new total under priceCount, which replaces
            // price_finaly and both total fields; a reply without data leaves them unchanged.
            if (commonResult.code.equals("1")) {
                JSONObject jsonObject = JSON.parseObject(commonResult.data);

                if (jsonObject != null && jsonObject.size() > 0) {
                    price_finaly = jsonObject.getString("priceCount");
                    old_price_tv.setText("￥" + price_finaly);
                    price_finally.setText("￥" + price_finaly);

                }

            } else {
                showToast("订单修改失败！");
            }

        } else if (TAG_x.equals(TAG + "7")) {

            // Same unwrapping as the book address reply, done in place on commonResult.data.
            if (!TextUtils.isEmpty(commonResult.data)) {
                commonResult.data = commonResult.data.substring(1, commonResult.data.length() - 1);
                commonResult.data = commonResult.data.replace("&ldquo;", "");
                commonResult.data = commonResult.data.replace("&rdquo;", "");
            }


            // The loaded course fills the fields, setData redraws the summary, and the profile
            // lookup that onResume skipped for web ids starts here.
            if (commonResult.code.equals("1") && !TextUtils.isEmpty(commonResult.data)) {

                ClassInformationBean classInformationBean = JSONObject.parseObject(commonResult.data, ClassInformationBean.class);
                goodsid = classInformationBean.classid;
                imgurl = classInformationBean.imgurl;
                title = classInformationBean.title;
                price = classInformationBean.price;
                jifen_str = classInformationBean.addservice;
                pastprice = classInformationBean.pastprice;

                setData();

                toLoginOrGetUserInfo();


            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }

            }

        } else if (TAG_x.equals(TAG + "8")) {

            if (!TextUtils.isEmpty(commonResult.data)) {
                commonResult.data = commonResult.data.substring(1, commonResult.data.length() - 1);
                commonResult.data = commonResult.data.replace("&ldquo;", "");
                commonResult.data = commonResult.data.replace("&rdquo;", "");
            }

            if (commonResult.code.equals("1") && !TextUtils.isEmpty(commonResult.data)) {

                // Book details use bookid as the item id; the rest mirrors the course reply.
                ClassInformationBean bookInfoBean = JSONObject.parseObject(commonResult.data, ClassInformationBean.class);

                goodsid = bookInfoBean.bookid;
                imgurl = bookInfoBean.imgurl;
                title = bookInfoBean.title;
                price = bookInfoBean.price;
                jifen_str = bookInfoBean.addservice;
                pastprice = bookInfoBean.pastprice;

                setData();

                toLoginOrGetUserInfo();

            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }

        }

    }





    /**
     * Order category code; initData sets it from the order kind.
     */
    private String type = "8";

    /**
     * Flash-sale flag from the Intent; it selects getPayOrderInfoQiangGou for plain course orders.
     */
    private boolean isQiangGou = false;

    /**
     * Meeting point of the profile and address replies. It waits until userInfoBean exists and,
     * for books, addressBean too, so whichever reply lands second continues. It then fills and
     * shows the contact and either updates the known order or creates one under "1".
     */
    private void getUserInfoToGetOrderInfo() {

        if (userInfoBean == null || (isBookOrder && addressBean == null)) {
            return;
        }


        isUserInfoHasGet = true;

        if (isBookOrder) {
            reusername = addressBean.addressee;
            mobile = addressBean.telephone;
        } else {
            reusername = userInfoBean.reusername;
            mobile = userInfoBean.mobile;
        }


        // QQ always comes from the profile, even for books.
        qq = userInfoBean.qq;


        if (TextUtils.isEmpty(reusername)) {
            name_tv.setText("(未设置用户名)");
        } else {
            name_tv.setText(reusername);
        }

        if (TextUtils.isEmpty(mobile)) {
            phone_tv.setText("(未设置手机号)");
        } else {
            phone_tv.setText(mobile);
        }


        //已有订单则更新订单信息，否则按下单方式获取订单信息
        HttpUtils.setICommonResult(ClassPayActivity.this);
        if (isOrderHasGet) {

            // The address falls back from the book address to the Intent address to an empty
            // string.
            HttpUtils.updateOrderInfo(TAG + "6", SharedpreferencesUtil.getUserName(ClassPayActivity.this),
                    out_trade_no, (!isCulomnOrder && !isBookOrder) ? "1" : (isBookOrder ? "2" : "3"), reusername, mobile, qq, dpriceStr,
                    remark_et.getText().toString(), bookBuyAddressBean != null ? bookBuyAddressBean.address : (address == null ? "" : address), pidStr, bookBuyAddressBean == null ? "" : bookBuyAddressBean.zip,
                    bookBuyAddressBean == null ? "" : bookBuyAddressBean.email);


        } else {

            // Course orders: a cantuan_oid joins that group, otherwise isKaiTuanZhe opens one,
            // otherwise a flash-sale or a normal order is placed.
            if (!isBookOrder && !isCulomnOrder) {//普通下单判断

                if (TextUtils.isEmpty(cantuan_oid)) {

                    if (isKaiTuanZhe) {//开团
                        HttpUtils.getPayOrderInfoIsPinTuan(TAG + "1", goodsid, SharedpreferencesUtil.getUserName(ClassPayActivity.this), mobile, qq, reusername);


                    } else {

                        if (isQiangGou) {
                            HttpUtils.getPayOrderInfoQiangGou(TAG + "1", goodsid, SharedpreferencesUtil.getUserName(ClassPayActivity.this), mobile, qq, reusername);
                        } else {

                            HttpUtils.getPayOrderInfo(TAG + "1", goodsid, SharedpreferencesUtil.getUserName(ClassPayActivity.this), mobile, qq, reusername);//普通下单
                        }


                    }

                } else {

                    HttpUtils.getPayOrderInfoCanTuan(TAG + "1", cantuan_oid, SharedpreferencesUtil.getUserName(ClassPayActivity.this), mobile, qq, reusername);


                }


            } else {


                // Book orders first fetch the book address info; its reply creates the order
                // through setAddressDataAndRequestBookOrderInfo.
                if (isBookOrder) {

                    HttpUtils.getBuyBookAddressInfo(TAG + "4", SharedpreferencesUtil.getUserName(ClassPayActivity.this), goodsid);


                } else if (isCulomnOrder) {
                    HttpUtils.payColumn(TAG + "1", SharedpreferencesUtil.getUserName(ClassPayActivity.this), goodsid, reusername, mobile, qq);

                }
            }
        }
    }


    /**
     * Discount of the coupon currently taken off price_finaly, as parsed from usemoney.
     */
    private int youhui_default = 0;//默认优惠券的金额

    /**
     * Delivery mode: "6" express, "7" self pickup; the address picker may return a different
     * value.
     */
    private String pidStr = "6";
    private String remarkStr = "";
    /**
     * Shipping fee sent with order requests; "0" when the province is not charged or delivery is
     * pickup.
     */
    private String dpriceStr = "";
    /**
     * Book address and shipping rules, from the "4" reply or the address picker.
     */
    private BookBuyAddressBean bookBuyAddressBean = null;

    /**
     * Shows the book address, works out the shipping fee and contact, and requests the book order
     * on its first call only.
     */
    private void setAddressDataAndRequestBookOrderInfo() {

        if (bookBuyAddressBean != null) {

            // An empty address stops here with a toast and no order request.
            if (TextUtils.isEmpty(bookBuyAddressBean.address)) {
                showToast("地址必须填写");
                return;
            }

            if (TextUtils.isEmpty(bookBuyAddressBean.dprice)) {
                bookBuyAddressBean.dprice = "0";
            }

            // Parts are separated by | or _. Example: "A|B|C|D" gives addressStr1 "A - B - C" and
            // addressStr2 "D"; with fewer than three parts, addressStr1 is the whole address.
            String[] addstr = bookBuyAddressBean.address.replace("|", "_").split("_");
            if (addstr.length > 2) {
                addressStr1 = addstr[0] + " - " + addstr[1] + " - " + addstr[2];
            } else {
                addressStr1 = bookBuyAddressBean.address;
            }

            if (addstr.length > 3) {
                addressStr2 = addstr[3];
            } else {
                addressStr2 = bookBuyAddressBean.address;
            }

            address_al.setVisibility(View.VISIBLE);
            send_type1.setVisibility(View.VISIBLE);
            send_type2.setVisibility(View.VISIBLE);
            remark_et.setVisibility(View.VISIBLE);


            address_tv.setText(bookBuyAddressBean.address);


        }


        // Spaces are dropped and the string is split on "-", so "A - B - C" yields "A" as the
        // province. The bean's fee applies only when pros contains that province and delivery is
        // express; any exception, such as missing pros, falls back to "0".
        String[] addstr = addressStr1.replace(" ", "").split("-");


            try {

                if ((bookBuyAddressBean != null && bookBuyAddressBean.pros.contains(addstr[0]) && this.pidStr.equals("6"))) {
                    dpriceStr = bookBuyAddressBean.dprice;
                } else {
                    dpriceStr = "0";
                }
            } catch (Exception e) {
                e.printStackTrace();
                dpriceStr = "0";
            }





        // Book orders take the contact from the saved address, other orders from the consignee and
        // mobile of the picked book address.
        if (isBookOrder) {
            mobile = addressBean == null ? "" : addressBean.telephone;
            reusername = addressBean == null ? "" : addressBean.addressee;
        } else {

            mobile = bookBuyAddressBean == null ? "" : bookBuyAddressBean.mobile;
            reusername = bookBuyAddressBean == null ? "" : bookBuyAddressBean.consignee;
        }


        // tag_x makes this the only order request sent from here; later calls just refresh the
        // display and fee. Underscores turn back into | in the address sent.
        if (tag_x == 1) {
            HttpUtils.setICommonResult(this);
            HttpUtils.getBookOrderInfo(TAG + "1", SharedpreferencesUtil.getUserName(ClassPayActivity.this), goodsid, reusername, mobile, qq,
                    dpriceStr, remark_et.getText().toString(), "1", bookBuyAddressBean.address.replace("_", "|"), pidStr,
                    bookBuyAddressBean == null ? "" : bookBuyAddressBean.zip, bookBuyAddressBean == null ? "" : bookBuyAddressBean.email);
            tag_x = 2;

        }


    }

    /**
     * Every coupon from the latest "3" reply, usable or not.
     */
    private List<YouhuiquanBean> youhuiquandata = new ArrayList<>();


    /**
     * Recalculates the total after the coupon screen: the previous discount is added back, then
     * the chosen one is subtracted. Example: price_finaly "50.0", youhui_default 10 and
     * youhui_classpay_give 20 give "40.0" and youhui_default 20. A choice of 0 restores the full
     * amount, shows the not-used text and clears the code; -1 does the same with the no-coupon
     * text and keeps youhui_default.
     */
    public void setYouhuimoney() {

        // An empty total counts as zero so the parse below does not throw.
        if (TextUtils.isEmpty(price_finaly)) {
            price_finaly = "0";
        }

        float price_st = Float.parseFloat(price_finaly) + youhui_default;


        if (youhui_classpay_give != -1) {
            price_finaly = "" + (price_st - youhui_classpay_give);
            youhui_default = ClassPayActivity.youhui_classpay_give;

        } else {
            price_finaly = "" + price_st;
        }


        if (youhui_classpay_give > 0) {
            youhuiquan_tv.setText("- ￥ " + youhui_default + " 元");
            youhuiquan_tv.setTextColor(Color.RED);
        } else {
            if (youhui_classpay_give == 0) {
                youhuiquan_tv.setText("未使用");

                youhuiquan_tv.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
            } else {
                youhuiquan_tv.setText("暂无可用优惠券");
                youhuiquan_tv.setTextColor(getResources().getColor(R.color.textcolor_mylight_gray));
            }

            youhuiquan_code = "";
        }
        price_finally.setText("￥" + price_finaly);


    }

    /**
     * Starts the payment for price_finaly with the parameters from the "2" reply.
     */
    private void pay() {

        // A zero, negative or unparsable total returns without starting any payment.
        try {
            if (Float.valueOf(Float.parseFloat(price_finaly)) <= 0) {
                return;
            }
        } catch (Exception e) {
            return;
        }


        if (isWeiinZhifu) {//微信

            // The API is created without an app id and then registered with the one from the
            // server.
            IWXAPI iwxapi = WXAPIFactory.createWXAPI(this, null); //初始化一个WXAPI实例

            iwxapi.registerApp(appid); //注册AppId

            PayReq req = new PayReq();
            // The current time is appended so each attempt sends a distinct id for the same order.
            String order_id_x = out_trade_no + "|" + System.currentTimeMillis();

            // A listener is added to the shared WxPayCallBackListenerManager list each time pay()
            // runs. On success, after one second, group orders open the group detail screen with
            // state "1" and flag a discount refresh for the return; other orders close this
            // screen.
            WxPayCallBackListenerManager.listeners.add(new WxPayCallBackListener() {
                @Override
                public void OnWxPaySuccess() {
                    tollbar_title.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isKaiTuanZhe || !TextUtils.isEmpty(cantuan_oid)) {//如果是团购参团，需要去团购详情页面
                                Bundle bundle = new Bundle();
                                bundle.putString("classid", goodsid);
                                bundle.putString("out_trade_no", out_trade_no);
                                bundle.putString("state", "1");

                                isStartYouhuiquanActivity = true;
                                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.TuangouDetailActivity",
                                        bundle, getApplicationContext());


                            } else {

                                ClassPayActivity.this.finish();

                            }

                        }
                    }, 1000);
                }

                @Override
                public void OnWxPayCancel() {

                }

                @Override
                public void OnWxPayError() {

                }
            });

            // WeixinPay builds and sends the request from price_finaly and the server parameters.
            WeixinPay weixinPay = new WeixinPay(req, iwxapi, ClassPayActivity.this, price_finaly, notify_url, order_id_x, mch_id, api_key, appid);
            weixinPay.sendWeixinPayRequest();
        } else {//支付宝
            showProDialog();
            // A new builder for each attempt, carrying the server's seller, partner and key, the
            // item title, the total and the order number.
            builder = new AliPay.Builder(ClassPayActivity.this);
            builder.setSELLER(seller).setNotifyURL(notify_url).setAppid(appid).setPARTNER(mch_id).setRSA_PRIVATE(rsaPrivate).setOrderTitle(title).
                    setPrice(price_finaly).setOutTradeNo(out_trade_no).generateBuild().setPayCallBackListener(new AliPay.Builder.PayCallBackListener() {
                @Override
                public void onPayCallBack(int tag, String statecode, String info) {
                    // Status codes as the toasts name them: "9000" means paid and follows the same
                    // one-second navigation as WeChat success, "8000" means still processing and
                    // closes the screen after a second, and the others only show a message and
                    // keep the screen open.
                    if (statecode.equals("9000")) {///订单支付成功
                        showToast("订单支付成功");
                        tollbar_title.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isKaiTuanZhe || !TextUtils.isEmpty(cantuan_oid)) {//如果是团购参团，需要去团购详情页面
                                    Bundle bundle = new Bundle();
                                    bundle.putString("classid", goodsid);
                                    bundle.putString("out_trade_no", out_trade_no);
                                    bundle.putString("state", "1");


                                    isStartYouhuiquanActivity = true;
                                    ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.TuangouDetailActivity",
                                            bundle, getApplicationContext());


                                } else {

                                    ClassPayActivity.this.finish();
                                }
                            }
                        }, 1000);


                    } else if (statecode.equals("8000")) {
                        showToast("正在处理中");
                        tollbar_title.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                ClassPayActivity.this.finish();
                            }
                        }, 1000);

                    } else if (statecode.equals("4000")) {
                        showToast("订单支付失败");
                    } else if (statecode.equals("5000")) {
                        showToast("重复请求");

                    } else if (statecode.equals("6001")) {
                        showToast("用户中途取消");
                    } else if (statecode.equals("6002")) {
                        showToast("网络连接出错");
                    } else if (statecode.equals("6004")) {
                        showToast("支付结果未知");
                    }

                }
            });
            // The dialog shown above closes before builder.pay() hands over to Alipay.
            dismissProDialog();
            builder.pay();
        }
    }
}
