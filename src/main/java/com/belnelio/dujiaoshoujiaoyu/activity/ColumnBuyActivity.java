/*
 * Runs the bottom-sheet checkout for a column: it makes sure the user is logged in, gets or reuses
 * an order number, then lets the user pay by WeChat Pay or Alipay. Network results all arrive in
 * getCoomonResult and are told apart by request tag. TAG fetches user info, which then triggers
 * TAG+"1" to create the order. TAG+"2" returns payment parameters, which start the chosen payment
 * SDK. The fields carry state between these steps: out_trade_no and pricecount come from the order
 * step and are reused by the pay step. WeChat outcomes come back through
 * WxPayCallBackListenerManager; Alipay outcomes come back through the builder's callback.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnArticleBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListenerManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WeixinPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.net.URLDecoder;

public class ColumnBuyActivity extends BaseActivity implements HttpUtils.ICommonResult, WxPayCallBackListener {

    TextView column_price;
    View pay_type_weixin, cancel_pay, pay_type_alipay, sub_pay;
    /**
     * True selects WeChat Pay and false selects Alipay; it also chooses which payment request
     * sub_pay sends and which branch handles its result.
     */
    private boolean isWeiinZhifu = true;
    ImageView pay_type_weixin_iv, pay_type_alipay_iv;
    private String TAG = "com.dujiaoshoujiaoyu.column.ui.ColumnBuyActivity";
    private String notify_url = "";
    private String mch_id = "";
    private String api_key = "";
    private String appid = "";
    private String seller = "";
    private String rsaPrivate = "";
    private UserInfoBean userInfoBean;
    private String teachername = "";
    private String title = "";
    private String price = "";
    private String cid = "";
    /**
     * Amount sent to the payment SDKs: it comes from the order response, or equals price when an
     * order number was passed in.
     */
    private String pricecount = "";
    /**
     * Order number: it comes from the intent or from the "ordernum" of the order response, and is
     * sent with the payment-parameter request.
     */
    private String out_trade_no = "";
    View purchasePanel;
    private ColumnArticleBean columnArticleBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with the slide-out in finish() so the sheet enters from and leaves toward the
        // bottom.
        overridePendingTransition(R.anim.slide_bottom_in, 0);
        setContentView(R.layout.activity_column_buy);
        initView();
        initListener();
        teachername = getIntent().getStringExtra("teachername");
        title = getIntent().getStringExtra("title");
        price = getIntent().getStringExtra("price");
        cid = getIntent().getStringExtra("cid");
        out_trade_no = getIntent().getStringExtra("out_trade_no");
        // Normalised to "" so the TextUtils.isEmpty check below and the later requests never see
        // null.
        if (out_trade_no == null) {
            out_trade_no = "";
        }
        column_price.setText("￥" + price);
        // With no saved password only the login prompt is shown; no request is made and the
        // purchase panel is not made visible here.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            // An empty order number means a new order must be created, starting with the user-info
            // request. A given number skips both network steps and shows the panel at once, with
            // the passed price as the amount.
            if (TextUtils.isEmpty(out_trade_no)) {
                // The listener is set again before each request so that the result of that request
                // comes back to this activity.
                HttpUtils.setICommonResult(this);
                HttpUtils.getUserInfo(TAG, SharedpreferencesUtil.getUserName(this));
            } else {
                pricecount = price;
                purchasePanel.setVisibility(View.VISIBLE);
            }
        }
        // Registers for WeChat Pay outcomes, which arrive in OnWxPaySuccess, OnWxPayError and
        // OnWxPayCancel.
        WxPayCallBackListenerManager.registListener(this);
    }

    private void initView() {
        column_price = (TextView) findViewById(R.id.column_price);

        pay_type_weixin = findViewById(R.id.pay_type_weixin);
        cancel_pay = findViewById(R.id.cancel_pay);
        sub_pay = findViewById(R.id.sub_pay);
        pay_type_alipay = findViewById(R.id.pay_type_alipay);
        pay_type_weixin_iv = (ImageView) findViewById(R.id.pay_type_weixin_iv);
        pay_type_alipay_iv = (ImageView) findViewById(R.id.pay_type_alipay_iv);
        // Panel holding the payment choices; it is shown only once an order number is known.
        purchasePanel = findViewById(R.id.al1);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.slide_bottom_out);
    }

    private void initListener() {
        pay_type_weixin.setOnClickListener(onClickListener);
        pay_type_alipay.setOnClickListener(onClickListener);
        cancel_pay.setOnClickListener(onClickListener);
        sub_pay.setOnClickListener(onClickListener);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.cancel_pay) {
                // Tapping the already-selected option changes nothing; otherwise the flag and both
                // check icons are switched together.
                finish();
            } else if (v.getId() == R.id.pay_type_weixin) {
                if (!isWeiinZhifu) {
                    isWeiinZhifu = true;
                    pay_type_weixin_iv.setImageResource(R.drawable.checked);
                    pay_type_alipay_iv.setImageResource(R.drawable.unchecked);
                }

            } else if (v.getId() == R.id.pay_type_alipay) {
                if (isWeiinZhifu) {
                    isWeiinZhifu = false;
                    pay_type_weixin_iv.setImageResource(R.drawable.unchecked);
                    pay_type_alipay_iv.setImageResource(R.drawable.checked);
                }

            } else if (v.getId() == R.id.sub_pay) {

                // Both payment requests share the tag TAG+"2"; isWeiinZhifu is read again when the
                // result arrives, so it picks the branch that handles it.
                showProDialog();
                HttpUtils.setICommonResult(ColumnBuyActivity.this);
                if (isWeiinZhifu) {
                    HttpUtils.getWeixinData(TAG + "2", out_trade_no);
                } else {
                    HttpUtils.getAlipayData(TAG + "2", out_trade_no);
                }

            }
        }
    };

    @Override
    protected void onDestroy() {
        // Pairs with registListener in onCreate so WeChat callbacks stop reaching this activity
        // once it is destroyed.
        WxPayCallBackListenerManager.unregisterListener(this);
        super.onDestroy();
    }


    /**
     * Returns the URL percent-decoded as UTF-8 only on SDK versions above 19, and unchanged
     * otherwise. For example "a%20b" becomes "a b". Null comes back as null, and if decoding
     * throws, the original string is returned.
     */
    public String getDecAudioUrl(String url) {
        try {
            if (url != null) {
                if (Build.VERSION.SDK_INT > 19) {//大于4.4
                    url = URLDecoder.decode(url, "UTF-8");
                }
            }
        } catch (Exception e) {

        }
        return url;
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The contains check also accepts TAG+"1" and TAG+"2"; the equals checks below then pick
        // the step.
        if (requestTag.contains(TAG) && commonResult != null) {
            if ((commonResult != null)) {
                if (requestTag.equals(TAG)) {
                    // Continues only when the server's macid equals this device's IMEI; otherwise
                    // the have-exit dialog is shown, and any exception it throws is printed and
                    // ignored.
                    if (!TextUtils.isEmpty(commonResult.getMacid()) && commonResult.getMacid().equals(CommonUtils.getImei(this))) {
                        if (commonResult.code.equals("1")) {

                            String dataArticleStr = commonResult.data;
                            // Strips the brackets from a one-element array so it parses as one
                            // object, for example [{"mobile":"1"}] becomes {"mobile":"1"}.
                            dataArticleStr = dataArticleStr.replace("[", "");
                            dataArticleStr = dataArticleStr.replace("]", "");
                            userInfoBean = JSONObject.parseObject(dataArticleStr, UserInfoBean.class);
                            hideSoftWare();
                            // Without a column id no order can be created, so the flow stops here
                            // with a toast.
                            if(TextUtils.isEmpty(cid)){
                                showToast("专栏id错误");
                                return;
                            }
                            showProDialog();
                            HttpUtils.setICommonResult(this);
                            // Order creation sends the user's name, mobile and QQ from the parsed
                            // user info, with the result tagged TAG+"1".
                            HttpUtils.payColumn(TAG + "1", SharedpreferencesUtil.getUserName(this), cid, userInfoBean.reusername, userInfoBean.mobile, userInfoBean.qq);
                        } else {
                            if (!TextUtils.isEmpty(commonResult.message)) {
                                showToast("" + commonResult.message);
                            }
                        }
                    } else {
                        try {
                            showHaveExitDialog(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (requestTag.equals(TAG + "1")) {
                    if (commonResult.code.equals("1")) {
                        JSONObject dataObj = JSONObject.parseObject(commonResult.data);

                        pricecount = dataObj.getString("pricecount");
                        out_trade_no = dataObj.getString("ordernum");

                        // Payment is only offered once the order number and amount from this
                        // response are stored.
                        purchasePanel.setVisibility(View.VISIBLE);

                    } else {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                } else if (requestTag.equals(TAG + "2")) {
                    if (commonResult.code.equals("1")) {
                        JSONObject dataObj = JSONObject.parseObject(commonResult.data);
                        // WeChat overrides this appid with "new_appid" from the same response;
                        // Alipay uses the plain "appid".
                        appid = dataObj.getString("appid");
                        notify_url = dataObj.getString("notifyurl");
                        if (isWeiinZhifu) {
                            mch_id = dataObj.getString("new_mch_id");
                            api_key = dataObj.getString("new_api_key");
                            appid = dataObj.getString("new_appid");
                            IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
                            msgApi.registerApp(appid); //注册appid
                            PayReq req = new PayReq();
                            // Hands the amount, notify URL, order number and merchant credentials
                            // to WeixinPay, which sends the request through the registered IWXAPI.
                            new WeixinPay(req, msgApi, this, pricecount, notify_url, out_trade_no, mch_id, api_key, appid).sendWeixinPayRequest();
                        } else {
                            //支付宝支付
                            String ALIPAY_APP_ID = appid;
                            //partner
                            mch_id = dataObj.getString("partner");
                            seller = dataObj.getString("seller");
                            rsaPrivate = dataObj.getString("rsaPrivate");
                            (builder = new AliPay.Builder(this)).setSELLER(seller).setNotifyURL(notify_url).setAppid(ALIPAY_APP_ID).setPARTNER(mch_id)
                                    .setRSA_PRIVATE(rsaPrivate).setOrderTitle(title).setPrice(pricecount).setOutTradeNo(out_trade_no).setPayCallBackListener(new AliPay.Builder.PayCallBackListener() {
                                        @Override
                                        public void onPayCallBack(int alipayCode, String alipayStatus, String outTradeNo) {
                                            // Only status 9000 (toast: paid) and 8000 (toast:
                                            // processing) close the sheet; the other listed codes
                                            // only show a toast and leave it open for another try.
                                            // Unlisted codes do nothing.
                                            if (alipayStatus.equals("9000")) {
                                                showToast("订单支付成功");
                                                // The view's handler runs finish on the UI thread
                                                // 1000 ms later.
                                                pay_type_weixin_iv.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 1000);
                                            } else if (alipayStatus.equals("8000")) {
                                                showToast("正在处理中");
                                                pay_type_weixin_iv.postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        finish();
                                                    }
                                                }, 1000);
                                            } else if (alipayStatus.equals("4000")) {
                                                showToast("订单支付失败");
                                            } else if (alipayStatus.equals("5000")) {
                                                showToast("重复请求");
                                            } else if (alipayStatus.equals("6001")) {
                                                showToast("用户中途取消");
                                            } else if (alipayStatus.equals("6002")) {
                                                showToast("网络连接出错");
                                            } else if (alipayStatus.equals("6004")) {

                                                showToast("支付结果未知");
                                            }
                                        }
                                    });
                            // The payment parameters must be applied to the builder before pay()
                            // is called.
                            builder.generateBuild();
                            builder.pay();
                        }

                    } else {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                }

            } else {
                showToast("请求出错");
            }

            // Runs for every tagged result, whichever step succeeded or failed.
            dismissProDialog();
        }
    }

    private AliPay.Builder builder = null;

    @Override
    public void OnWxPaySuccess() {
        pay_type_weixin_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void OnWxPayError() {
    }

    @Override
    public void OnWxPayCancel() {
        pay_type_weixin_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);

    }


}
