/*
 * Collects a book buyer's delivery details, shows the book price with any shipping fee, and then
 * creates an order and starts its payment. onCreate reads the book and order extras, asks the
 * server for the saved address (tag TAG), and getCoomonResult fills the form when it arrives.
 * Changing the delivery option or region recomputes the fee and total. subData checks the form and
 * then saves the address (TAG + "2"), creates the order (TAG + "1") or opens
 * BookPayStyleSelectActivity directly. A local SURE_INFO_SUCCESS broadcast carries the payment
 * settings, and in "classpay" mode the saved address is returned to the caller instead of an order
 * being made.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.BookBuyAddressBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListenerManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WeixinPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CitySelector2;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class BookBuyOrderAddressActivity extends BaseActivity implements HttpUtils.ICommonResult, WxPayCallBackListener {

    /**
     * The text equals TAG + "1", but it is used only as a local broadcast action, never as a
     * request tag.
     */
    public static String SURE_INFO_SUCCESS = "com.belnelio.dujiaoshoujiaoyu.ui.BookBuyOrderInfoSureActivity1";
    /**
     * Base tag of every HttpUtils request here: getCoomonResult drops results whose tag does not
     * contain it and tells the three requests apart by the suffix "", "1" or "2".
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.BookBuyOrderInfoSureActivity";
    TextView tollbar_title, sure, tip, book_name, book_price, finally_total_price, finally_yunfei, finally_book_price,
            value1, value2;
    View back_tv, back_iv, send_type1, send_type2, al1, al2, info_al;
    ImageView send_type_iv1, send_type_iv2, book_img_1;
    EditText consignee, address1, address2, remark_et, zip, mobile, tel, email;
    Button sub_book_order;
    private String from = "";
    private String bookid = "";
    private String bookname = "";
    private String imgurl = "";
    private String price = "";
    private String oldprice = "";
    /**
     * Delivery option: "6" adds the shipping fee when the province qualifies, "7" never does;
     * subData also sends it to the server as pid.
     */
    private String checked_sendType = "6";
    private String consigneeStr = "";
    private String phonenumberStr = "";
    private String qqStr = "";
    private String dpriceStr = "";
    private String remarkStr = "";
    private String cartcountStr = "1";
    private String addressStr = "";
    private String addressStr1 = "";
    private String addressStr2 = "";
    private String pid = "";
    private String zipStr = "";
    private String emailStr = "";
    private String telStr = "";
    /**
     * Book price picked in getCoomonResult from oldprice or price. It stays empty until the
     * address response arrives, and becomes "0" if the chosen value is empty.
     */
    private String realPrice = "";
    /**
     * Order number, either passed in by the caller or set from the order-creation response; when
     * it is present and the address is unchanged, subData skips creating a new order.
     */
    private String out_trade_no = "";
    /**
     * Amount to pay, from the intent or the order response; both payment paths use it as the
     * price.
     */
    private String pricecount = "";
    private boolean fromorderlist = false;

    /**
     * 支付宝
     */
    private AliPay.Builder builder = null;
    private String sign = "";

    /**
     * Success and cancel both post finish on tollbar_title, so the screen closes on the main
     * thread 1000 ms later.
     */
    @Override
    public void OnWxPaySuccess() {
        tollbar_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void OnWxPayCancel() {
        tollbar_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    /**
     * A payment error leaves the screen open; nothing is done here.
     */
    @Override
    public void OnWxPayError() {

    }

    /**
     * Registered in onCreate and unregistered in onDestroy; it turns the extras of a
     * SURE_INFO_SUCCESS broadcast into a payment for this activity's order.
     */
    private class MyBookOrderInfoSureReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            if (SURE_INFO_SUCCESS.equals(intent.getAction())) {
                // The "zhifutype" extra picks the path: "weixin" goes through the WeChat SDK via
                // WeixinPay, and any other value goes through AliPay.
                if (intent.getStringExtra("zhifutype").equals("weixin")) {
                    final IWXAPI msgApi = WXAPIFactory.createWXAPI(BookBuyOrderAddressActivity.this, null);
                    // The SDK is registered with the "appid" extra, while WeixinPay is given the
                    // separate "new_appid" extra.
                    msgApi.registerApp(intent.getStringExtra("appid"));
                    final PayReq request = new PayReq();

                    String scale = pricecount;
                    String notify_url = intent.getStringExtra("notify_url");
                    // Takes the activity's order number rather than an extra; the local name hides
                    // the field of the same name.
                    String out_trade_no = BookBuyOrderAddressActivity.this.out_trade_no;
                    String new_mch_id = intent.getStringExtra("new_mch_id");
                    String new_api_key = intent.getStringExtra("new_api_key");
                    String appid = intent.getStringExtra("new_appid");

                    WeixinPay weixinPay = new WeixinPay(request, msgApi, BookBuyOrderAddressActivity.this, scale, notify_url, out_trade_no, new_mch_id, new_api_key, appid);
                    weixinPay.sendWeixinPayRequest();
                } else {
                    showProDialog();
                    // The new builder is kept in the builder field. Merchant settings come from
                    // the extras; title, price and order number come from bookname, pricecount and
                    // out_trade_no.
                    BookBuyOrderAddressActivity.this.builder = new AliPay.Builder(BookBuyOrderAddressActivity.this);
                    BookBuyOrderAddressActivity.this.builder.setSELLER(intent.getStringExtra("seller"))
                            .setNotifyURL(intent.getStringExtra("notify_url"))
                            .setAppid(intent.getStringExtra("appid"))
                            .setPARTNER(intent.getStringExtra("mch_id"))
                            .setRSA_PRIVATE(intent.getStringExtra("rsaPrivate"))

                            .setOrderTitle(bookname)
                            .setPrice(pricecount)
                            .setOutTradeNo(out_trade_no)

                            .generateBuild().setPayCallBackListener(new AliPay.Builder.PayCallBackListener() {
                        @Override
                        public void onPayCallBack(int id, String payResultStatus, String startResult) {
                            //支付宝支付成功
                            if (payResultStatus.equals("9000")) {
                                showToast("订单支付成功");
                                tollbar_title.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }
                            //订单支付结果确认中
                            else if (payResultStatus.equals("8000")) {
                                showToast("正在处理中");
                                tollbar_title.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        finish();
                                    }
                                }, 1000);
                            }
                            //订单支付失败
                            else if (payResultStatus.equals("4000")) {
                                showToast("订单支付失败");
                            } else if (payResultStatus.equals("5000")) {
                                showToast("重复请求");
                            } else if (payResultStatus.equals("6001")) {
                                showToast("用户中途取消");
                            } else if (payResultStatus.equals("6002")) {
                                showToast("网络连接出错");
                            } else if (payResultStatus.equals("6004")) {
                                showToast("支付结果未知");
                            }
                        }
                    });
                    dismissProDialog();
                    BookBuyOrderAddressActivity.this.builder.pay();
                }
            }
        }
    }

    private MyBookOrderInfoSureReceiver myBookOrderInfoSureReceiver = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The views are bound before the extras are read because the later steps write into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_buy_order_info_sure);
        initView();
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        tollbar_title.setText("填写/核对订单信息");

        from = getIntent().getStringExtra("from");
        bookid = getIntent().getStringExtra("bookid");
        bookname = getIntent().getStringExtra("bookname");
        imgurl = getIntent().getStringExtra("imgurl");
        pid = getIntent().getStringExtra("pid");
        fromorderlist = getIntent().getBooleanExtra("fromorderlist", false);
        // With no image URL in the intent, the last saved URL is reused; otherwise the new one is
        // saved so that a later call without the extra can still find it.
        if (TextUtils.isEmpty(imgurl)) {
            imgurl = SharedpreferencesUtil.getBookImgUrl(this);
        } else {
            SharedpreferencesUtil.saveBookImgUrl(this, imgurl);
        }
        price = getIntent().getStringExtra("price");
        oldprice = getIntent().getStringExtra("oldprice");
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        pricecount = getIntent().getStringExtra("pricecount");

        //获取书籍购买是的地址信息
        HttpUtils.setICommonResult(this);
        // The call is asynchronous. The form is filled when the TAG response reaches
        // getCoomonResult, and setICommonResult must come first so the response is sent here.
        HttpUtils.getBuyBookAddressInfo(TAG, SharedpreferencesUtil.getUserName(this), bookid);

        // 两张图片的渐变效果
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
        // Memory and disk caches are both skipped, so the cover is downloaded again each time,
        // with a 500 ms cross-fade; the URL is Constants.URL_BASE_HEAD followed by imgurl.
        Glide.with(this)
                .load(Constants.URL_BASE_HEAD + imgurl)
                .transition(DrawableTransitionOptions.with(factory))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(book_img_1);
        book_name.setText(bookname);
        // Shows the price extra for now; getCoomonResult replaces it with realPrice, or with
        // pricecount when fromorderlist is set.
        book_price.setText("价格：￥" + price);
        finally_book_price.setText(price);

        myBookOrderInfoSureReceiver = new MyBookOrderInfoSureReceiver();
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(SURE_INFO_SUCCESS);
        // Uses the application context's LocalBroadcastManager, the same instance onDestroy
        // unregisters from.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(myBookOrderInfoSureReceiver, myIntentFilter);

        WxPayCallBackListenerManager.registListener(this);

        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        send_type1.setOnClickListener(onClickListener);
        send_type2.setOnClickListener(onClickListener);
        sub_book_order.setOnClickListener(onClickListener);
        address1.setOnClickListener(onClickListener);

        // In "classpay" mode the info_al panel and the bottom button are hidden and the toolbar's
        // sure button submits instead; subData then only saves the address and hands it back.
        if (!TextUtils.isEmpty(from) && from.equals("classpay")) {
            info_al.setVisibility(View.GONE);
            sure.setVisibility(View.VISIBLE);
            sure.setText("提交");
            sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    subData();
                }
            });
            sub_book_order.setVisibility(View.GONE);
        }

    }

    /**
     * Binds every view field; it must run after setContentView and before any field is touched.
     */
    private void initView() {

        sure = findViewById(R.id.sure);
        tollbar_title = findViewById(R.id.tollbar_title);
        tip = findViewById(R.id.tip);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        consignee = findViewById(R.id.consignee);
        address1 = findViewById(R.id.address1);
        address2 = findViewById(R.id.address2);
        zip = findViewById(R.id.zip);
        mobile = findViewById(R.id.mobile);
        tel = findViewById(R.id.tel);
        email = findViewById(R.id.email);
        remark_et = findViewById(R.id.remark_et);
        send_type1 = findViewById(R.id.send_type1);
        send_type2 = findViewById(R.id.send_type2);
        al1 = findViewById(R.id.al1);
        al2 = findViewById(R.id.al2);
        info_al = findViewById(R.id.info_al);
        send_type_iv1 = findViewById(R.id.send_type_iv1);
        send_type_iv2 = findViewById(R.id.send_type_iv2);
        sub_book_order = findViewById(R.id.sub_book_order);
        book_img_1 = findViewById(R.id.book_img_1);
        value1 = findViewById(R.id.value1);
        value2 = findViewById(R.id.value2);

        book_name = findViewById(R.id.book_name);
        book_price = findViewById(R.id.book_price);
        finally_total_price = findViewById(R.id.finally_total_price);
        finally_yunfei = findViewById(R.id.finally_yunfei);
        finally_book_price = findViewById(R.id.finally_book_price);

    }

    /**
     * One listener serves the back views, both delivery options, the submit button and the region
     * field.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.back_tv || view.getId() == R.id.back_iv) {
                finish();
            } else if (view.getId() == R.id.send_type1) {
                // Nothing happens if "6" is already chosen. Otherwise the fee is charged only when
                // the province (text before the first " - ") is in bookBuyAddressBean.pros, e.g.
                // dprice "10" and realPrice "58" give fee 10 and total 68.
                if (!checked_sendType.equals("6")) {
                    checked_sendType = "6";
                    send_type_iv1.setImageResource(R.drawable.checked);
                    send_type_iv2.setImageResource(R.drawable.unchecked);

                    String _addresStr1 = address1.getText().toString();
                    // For "A - B - C" this yields "A"; an empty field yields "", which is looked
                    // up in pros like any other value.
                    String str = _addresStr1.split(" - ")[0];
                    if (bookBuyAddressBean != null && bookBuyAddressBean.pros.contains(str)) {
                        finally_yunfei.setText(bookBuyAddressBean.dprice);
                        finally_total_price.setText((Integer.parseInt(bookBuyAddressBean.dprice) + Integer.parseInt(realPrice)) + "");
                    } else {
                        finally_yunfei.setText("0");
                        finally_total_price.setText(realPrice);
                    }

                }
            } else if (view.getId() == R.id.send_type2) {
                // Option "7" always clears the fee, so the total equals realPrice.
                if (!checked_sendType.equals("7")) {
                    checked_sendType = "7";
                    send_type_iv2.setImageResource(R.drawable.checked);
                    send_type_iv1.setImageResource(R.drawable.unchecked);
                    finally_yunfei.setText("0");
                    finally_total_price.setText(realPrice);
                }

            } else if (view.getId() == R.id.sub_book_order) {
                subData();
            } else if (view.getId() == R.id.address1) {
                // CitySelector2 hands back the region as "province - city - district"; it is kept
                // in addressStr1 and the fee is recomputed by the same rule as option "6".
                CitySelector2 citySelector = new CitySelector2(BookBuyOrderAddressActivity.this, new CitySelector2.ResultHandler() {
                    @Override
                    public void handle(String s) {
                        addressStr1 = s;
                        address1.setText(addressStr1);

                        String str = addressStr1.split(" - ")[0];
                        if (bookBuyAddressBean != null && bookBuyAddressBean.pros.contains(str)) {
                            finally_yunfei.setText(bookBuyAddressBean.dprice);
                            finally_total_price.setText((Integer.parseInt(bookBuyAddressBean.dprice) + Integer.parseInt(realPrice)) + "");
                        } else {
                            finally_yunfei.setText("0");
                            finally_total_price.setText(realPrice);
                        }
                    }
                });
                citySelector.show();
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Removes both registrations made in onCreate, so no broadcast or WeChat callback reaches
        // a finished screen.
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(myBookOrderInfoSureReceiver);
        WxPayCallBackListenerManager.unregisterListener(this);
    }

    /**
     * Copies the form into the fields and into bookBuyAddressBean, validates it, then chooses
     * which request to send.
     */
    public void subData() {
        // The saved values are captured before the bean fields are overwritten below, because the
        // change test later compares the form against them.
        String oldConsignee = bookBuyAddressBean != null ? bookBuyAddressBean.consignee : null;
        String oldMobile = bookBuyAddressBean != null ? bookBuyAddressBean.mobile : null;
        String oldAddress = bookBuyAddressBean != null ? bookBuyAddressBean.address : null;
        String oldZip = bookBuyAddressBean != null ? bookBuyAddressBean.zip : null;
        String oldEmail = bookBuyAddressBean != null ? bookBuyAddressBean.email : null;
        consigneeStr = consignee.getText().toString();
        if (bookBuyAddressBean != null)
            bookBuyAddressBean.consignee = consignee.getText().toString();
        phonenumberStr = mobile.getText().toString();
        if (bookBuyAddressBean != null)
            bookBuyAddressBean.mobile = mobile.getText().toString();
        qqStr = "";
        // Spaces are stripped before splitting on "-", so "A - B - C" becomes "A-B-C" and str0 is
        // "A", the same province the click handlers use.
        String _addresStr1 = addressStr1.replace(" ", "");

        // A region made only of separators, like " - - ", becomes "--"; splitting it gives an
        // empty array, [0] throws, and the catch leaves dpriceStr unchanged.
        try {
            String str0 = _addresStr1.split("-")[0];
            if (bookBuyAddressBean != null) {
                // dpriceStr is set only for option "6" with a listed province; otherwise it keeps
                // its earlier value, which starts as "".
                if (checked_sendType.equals("6") && bookBuyAddressBean.pros.contains(str0)) {
                    dpriceStr = bookBuyAddressBean.dprice;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        remarkStr = remark_et.getText().toString();
        cartcountStr = "1";
        addressStr2 = address2.getText().toString();
        // For "A - B - C" and detail "D" this builds "A|B|C|D", the same layout getCoomonResult
        // splits when it loads an address.
        addressStr = addressStr1.replace(" - ", "|") + "|" + addressStr2;
        if (bookBuyAddressBean != null)
            bookBuyAddressBean.address = addressStr;
        pid = checked_sendType;
        zipStr = zip.getText().toString();
        if (bookBuyAddressBean != null)
            bookBuyAddressBean.zip = zipStr;
        emailStr = email.getText().toString();
        if (bookBuyAddressBean != null)
            bookBuyAddressBean.email = emailStr;
        telStr = tel.getText().toString();
        if (bookBuyAddressBean != null)
            bookBuyAddressBean.tel = telStr;

        // The checks come after the bean is updated, so it holds the edited values even when a
        // check fails; each failure shows a toast and offers toEditInfo.
        if (TextUtils.isEmpty(consigneeStr)) {
            showToast("联系人不能为空");
            toEditInfo("真实姓名");
            return;
        }
        // Rejects a region that is empty or consists only of spaces and dashes, such as " - - ".
        if (TextUtils.isEmpty(addressStr1) || TextUtils.isEmpty(addressStr1.replace(" ", "").replace("-", ""))) {
            showToast("地址信息不能为空");
            toEditInfo("地址信息");
            return;
        }
        if (TextUtils.isEmpty(phonenumberStr)) {
            showToast("手机号不能为空");
            toEditInfo("手机号");
            return;
        }
        // Normal purchase flow. The change test looks at the values captured at the start and at
        // the bean's dprice; tel and remark play no part in it.
        if (TextUtils.isEmpty(from) || !from.equals("classpay")) {
            if (bookBuyAddressBean != null) {
                // Any change saves the address first (TAG + "2"); the success handler for that tag
                // then creates the order.
                if (!consigneeStr.equals(oldConsignee) || !phonenumberStr.equals(oldMobile)
                        || !dpriceStr.equals(bookBuyAddressBean.dprice) || !addressStr.equals(oldAddress)
                        || !zipStr.equals(oldZip) || !emailStr.equals(oldEmail)) {
                    HttpUtils.setICommonResult(BookBuyOrderAddressActivity.this);
                    HttpUtils.updateBookBuyAddressInfo(TAG + "2", SharedpreferencesUtil.getUserName(BookBuyOrderAddressActivity.this), bookid, consigneeStr, phonenumberStr, qqStr, dpriceStr, remarkStr, cartcountStr, addressStr, pid, zipStr, emailStr);
                } else {
                    // Unchanged details with no order number create the order directly (TAG +
                    // "1").
                    if (TextUtils.isEmpty(out_trade_no)) {
                        HttpUtils.setICommonResult(BookBuyOrderAddressActivity.this);
                        HttpUtils.getBookOrderInfo(TAG + "1", SharedpreferencesUtil.getUserName(BookBuyOrderAddressActivity.this), bookid, consigneeStr, phonenumberStr, qqStr, dpriceStr, remarkStr, cartcountStr, addressStr, pid, zipStr, emailStr);
                    } else {
                        // Unchanged details with an existing order number send no request and open
                        // payment selection after 500 ms with out_trade_no and pricecount.
                        tollbar_title.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = new Intent(BookBuyOrderAddressActivity.this, BookPayStyleSelectActivity.class);
                                intent.putExtra("order_id", out_trade_no);
                                intent.putExtra("true_price", pricecount);
                                startActivity(intent);
                            }
                        }, 500);
                    }
                }
            } else {
                // With no saved address loaded, the address is always saved first.
                HttpUtils.setICommonResult(BookBuyOrderAddressActivity.this);
                HttpUtils.updateBookBuyAddressInfo(TAG + "2", SharedpreferencesUtil.getUserName(BookBuyOrderAddressActivity.this), bookid, consigneeStr, phonenumberStr, qqStr, dpriceStr, remarkStr, cartcountStr, addressStr, pid, zipStr, emailStr);
            }
        } else {
            // In "classpay" mode the address is always saved; the TAG + "2" handler returns it to
            // the caller.
            HttpUtils.setICommonResult(BookBuyOrderAddressActivity.this);
            HttpUtils.updateBookBuyAddressInfo(TAG + "2", SharedpreferencesUtil.getUserName(BookBuyOrderAddressActivity.this), bookid, consigneeStr, phonenumberStr, qqStr, dpriceStr, remarkStr, cartcountStr, addressStr, pid, zipStr, emailStr);
        }
    }

    /**
     * Builds a dialog asking whether to go and edit the named item. The positive button opens the
     * user-info screen by class name through ActivityReferenceManager and closes this one; the
     * negative button only dismisses. The parameter hides the tip field.
     */
    public void toEditInfo(String tip) {
        new SuperDialog.Builder(this)
                .setMessage("是否前往修改" + tip)
                .setPositiveButton("前往", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.setting.UserInfoActivity", null, BookBuyOrderAddressActivity.this);
                        finish();
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .build();
    }

    /**
     * Saved address from the server. It is null until the TAG response is parsed; subData writes
     * the form back into it, and in "classpay" mode it is handed back to the caller.
     */
    private BookBuyAddressBean bookBuyAddressBean = null;

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        if (!tag.contains(TAG))
            return;
        if (commonResult == null || commonResult == null)
            return;
        if (tag.equals(TAG)) {
            if (commonResult.code.equals("1")) {
                String data = commonResult.data;
                // Drops the first and last character of data and removes the &ldquo; and &rdquo;
                // entities before parsing, so "[{...}]" is parsed as "{...}".
                bookBuyAddressBean = JSONObject.parseObject(data.substring(1, data.length() - 1).replace("&ldquo;", "").replace("&rdquo;", ""), BookBuyAddressBean.class);
                if (bookBuyAddressBean != null) {
                    // IsPayUser "1" selects oldprice; any other value selects price.
                    if (bookBuyAddressBean.IsPayUser.equals("1")) {
                        realPrice = oldprice;
                    } else {
                        realPrice = price;
                    }
                    if (TextUtils.isEmpty(realPrice)) {
                        realPrice = "0";
                    }
                    finally_book_price.setText(realPrice);
                    book_price.setText("价格：￥" + realPrice);

                    consignee.setText(bookBuyAddressBean.consignee);
                    // An empty fee becomes "0" so the Integer.parseInt calls and the comparison in
                    // subData have a number.
                    if (TextUtils.isEmpty(bookBuyAddressBean.dprice)) {
                        bookBuyAddressBean.dprice = "0";
                    }
                    // "A|B|C|D" becomes "A_B_C_D" and splits into four parts: the first three form
                    // "A - B - C" and the fourth is the detail line. With three parts or fewer,
                    // the missing values keep what they held before.
                    String str = bookBuyAddressBean.address;
                    str = str.replace("|", "_");
                    String[] _add = str.split("_");
                    if (_add.length > 2) {
                        addressStr1 = _add[0] + " - " + _add[1] + " - " + _add[2];
                    }
                    if (_add.length > 3) {
                        addressStr2 = _add[3];
                    }
                    if (!TextUtils.isEmpty(addressStr1))
                        address1.setText(addressStr1);
                    if (!TextUtils.isEmpty(addressStr2))
                        address2.setText(addressStr2);
                    if (!TextUtils.isEmpty(bookBuyAddressBean.value1)) {
                        value1.setText(bookBuyAddressBean.value1);
                    }
                    if (!TextUtils.isEmpty(bookBuyAddressBean.value2)) {
                        value2.setText(bookBuyAddressBean.value2);
                    }
                    if (!TextUtils.isEmpty(bookBuyAddressBean.zip)) {
                        zip.setText(bookBuyAddressBean.zip);
                    }
                    if (!TextUtils.isEmpty(bookBuyAddressBean.mobile)) {
                        mobile.setText(bookBuyAddressBean.mobile);
                    }
                    if (!TextUtils.isEmpty(bookBuyAddressBean.tel)) {
                        tel.setText(bookBuyAddressBean.tel);
                    }
                    if (!TextUtils.isEmpty(bookBuyAddressBean.email)) {
                        email.setText(bookBuyAddressBean.email);
                    }

                    // Outside the order list, fee and total follow the province _add[0] by the
                    // same rule as the click handlers; from the order list, price and total both
                    // show pricecount.
                    if (!fromorderlist)
                    {
                        if (_add != null && _add.length > 0) {
                            if (bookBuyAddressBean.pros.contains(_add[0])) {
                                finally_yunfei.setText(bookBuyAddressBean.dprice);
                                finally_total_price.setText((Integer.parseInt(bookBuyAddressBean.dprice) + Integer.parseInt(realPrice)) + "");
                            } else {
                                finally_yunfei.setText("0");
                                finally_total_price.setText(realPrice);
                            }
                        } else {
                            finally_yunfei.setText("0");
                            finally_total_price.setText(realPrice);
                        }
                    } else {
                        book_price.setText(pricecount);
                        finally_total_price.setText(pricecount);
                    }

                }
            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }
        } else if (tag.equals(TAG + "1")) {
            if (commonResult.code.equals("1")) {
                // The order response carries ordernum and pricecount. They are stored so payment
                // and later submissions reuse them, e.g. "68.00" is shown as "68", and payment
                // selection opens after 500 ms.
                JSONObject json = JSON.parseObject(commonResult.data);
                out_trade_no = json.getString("ordernum");
                pricecount = json.getString("pricecount");
                finally_total_price.setText(pricecount.replace(".00", ""));
                tollbar_title.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(BookBuyOrderAddressActivity.this, BookPayStyleSelectActivity.class);
                        intent.putExtra("order_id", out_trade_no);
                        intent.putExtra("true_price", pricecount);
                        startActivity(intent);
                    }
                }, 500);
            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }
        } else if (tag.equals(TAG + "2")) {
            if (commonResult.code.equals("1")) {
                // The listener is set again so the next response also comes here. In "classpay"
                // mode the bean, pid and remark are returned with RESULT_OK; otherwise the order
                // is created from the same values under TAG + "1".
                HttpUtils.setICommonResult(BookBuyOrderAddressActivity.this);
                if (!TextUtils.isEmpty(from) && from.equals("classpay")) {
                    Intent intent = new Intent();
                    intent.putExtra("bookBuyAddressBean", bookBuyAddressBean);
                    intent.putExtra("pid", pid);
                    intent.putExtra("remark", remarkStr);
                    setResult(Activity.RESULT_OK, intent);

                    finish();
                } else {
                    HttpUtils.getBookOrderInfo(TAG + "1", SharedpreferencesUtil.getUserName(BookBuyOrderAddressActivity.this), bookid, consigneeStr, phonenumberStr, qqStr, dpriceStr, remarkStr, cartcountStr, addressStr, pid, zipStr, emailStr);
                }
            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }
        }
    }
}
