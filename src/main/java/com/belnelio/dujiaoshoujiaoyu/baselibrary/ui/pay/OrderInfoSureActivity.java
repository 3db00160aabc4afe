/*
 * Shows an order-confirmation screen filled from the launching Intent's extras, lets the user pick
 * WeChat or Alipay, and on submit asks the server for payment parameters through HttpUtils. The
 * activity registers itself as the result callback, and getCoomonResult handles only results
 * tagged with TAG. It parses the returned JSON and packs the payment fields and order details into
 * a local broadcast whose action depends on the "type" extra, then closes. The static pay method
 * is the receiving side: given that broadcast Intent, it starts a WeChat request or builds and
 * runs an Alipay payment. isWeiinZhifu is shared by the selector listeners, the submit button and
 * the callback, so the choice at callback time decides which JSON keys are read.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.transition.ArcMotion;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MorphDialogToFab;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MorphFabToDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WeixinPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class OrderInfoSureActivity extends BaseActivity implements HttpUtils.ICommonResult {

    private Button cacel_sureinfo, sub_sureinfo;
    private View view;
    private TextView name, phone, qq_num, order_id, class_title, true_price, old_student_price;
    private View old_price_ll;
    private ViewGroup container; // 需要动画显示的模拟dialog界面

    /**
     * Null when the extra is absent; chooses both the layout in onCreate and the broadcast action
     * in getCoomonResult.
     */
    private String type = "";//这个字体表示从哪里跳转过来的，使用这个type作为默认
    /**
     * realyPrice is the amount sent on for payment; onCreate sets it from true_price and lets
     * old_student_price override it.
     */
    private String realyPrice = "", notify_url = "", out_trade_no = "", mch_id = "", api_key = "", appid = "";//默认的参数
    private String seller = "", rsaPrivate = "";//默认的参数

    private String TAG = "com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity";

    private View pay_type_weixin, pay_type_alipay;//微信支付支付宝支付
    private ImageView pay_type_weixin_iv, pay_type_alipay_iv;//微信支付支付宝支付
    /**
     * Read once when submitting and again when the result arrives, so switching between the two
     * changes which response keys are read.
     */
    private boolean isWeiinZhifu = true;//默认使用微信支付


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra("type");
        // Null, empty, "1", "3" and "5" use activity_orderinfo; any other value, for example "2"
        // or "4", uses activity_orderinfo2.
        if (TextUtils.isEmpty(type) || type.equals("1") || type.equals("3") || type.equals("5")) {
            setContentView(R.layout.activity_orderinfo);
        } else {
            setContentView(R.layout.activity_orderinfo2);
        }

        //初始化支付方式
        pay_type_weixin = findViewById(R.id.pay_type_weixin);
        pay_type_alipay = findViewById(R.id.pay_type_alipay);
        pay_type_weixin_iv = (ImageView) findViewById(R.id.pay_type_weixin_iv);
        pay_type_alipay_iv = (ImageView) findViewById(R.id.pay_type_alipay_iv);

        //监听支付方式，重新绘制背景
        pay_type_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag and both check images change only when the selection actually changes,
                // so a repeat tap does nothing.
                if (!isWeiinZhifu) {
                    isWeiinZhifu = true;
                    pay_type_weixin_iv.setImageResource(R.drawable.checked);
                    pay_type_alipay_iv.setImageResource(R.drawable.unchecked);
                }
            }
        });
        pay_type_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isWeiinZhifu) {
                    isWeiinZhifu = false;
                    pay_type_weixin_iv.setImageResource(R.drawable.unchecked);
                    pay_type_alipay_iv.setImageResource(R.drawable.checked);
                }
            }
        });
        view = findViewById(R.id.usernamell);
        name = (TextView) findViewById(R.id.name);
        phone = (TextView) findViewById(R.id.phone);
        qq_num = (TextView) findViewById(R.id.qq_num);
        order_id = (TextView) findViewById(R.id.order_id);
        class_title = (TextView) findViewById(R.id.class_title);
        true_price = (TextView) findViewById(R.id.true_price);
        old_student_price = (TextView) findViewById(R.id.old_student_price);
        old_price_ll = findViewById(R.id.old_price_ll);
        container = (ViewGroup) findViewById(R.id.container);
        sub_sureinfo = (Button) findViewById(R.id.sub_sureinfo);
        cacel_sureinfo = (Button) findViewById(R.id.cacel_sureinfo);

        // The order id becomes out_trade_no for the payment; the submit handler re-reads the same
        // extra for its request.
        out_trade_no = getIntent().getStringExtra("order_id");
        if (!TextUtils.isEmpty(getIntent().getStringExtra("name"))) {
            name.setText(getIntent().getStringExtra("name"));
        } else {
            // With no name the whole name row is hidden, not just left blank.
            view.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone")))
            phone.setText(getIntent().getStringExtra("phone"));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("qq_num")))
            qq_num.setText(getIntent().getStringExtra("qq_num"));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("order_id")))
            order_id.setText(getIntent().getStringExtra("order_id"));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("class_title")))
            class_title.setText(getIntent().getStringExtra("class_title"));

        if (!TextUtils.isEmpty(getIntent().getStringExtra("true_price"))) {
            true_price.setText(getIntent().getStringExtra("true_price"));
            realyPrice = getIntent().getStringExtra("true_price");
        }
        // When present, the trimmed old_student_price wins: true_price "199" and old_student_price
        // " 99 " give realyPrice "99" and show the old-price row.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("old_student_price"))) {
            old_student_price.setText(getIntent().getStringExtra("old_student_price").trim());
            realyPrice = getIntent().getStringExtra("old_student_price").trim();//如果有原价，那么用这个
            old_price_ll.setVisibility(View.VISIBLE);
        }

        // The Window shared-element transition calls need API 21, so older devices get no morph
        // animation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            setupSharedEelementTransitions1();


        cacel_sureinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        sub_sureinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog stays up until getCoomonResult receives a result whose tag
                // equals TAG.
                showProDialog();
                // The callback must be registered before the request is issued so its result
                // reaches this activity.
                HttpUtils.setICommonResult(OrderInfoSureActivity.this);
                if (isWeiinZhifu)
                    HttpUtils.getWeixinData(TAG, getIntent().getStringExtra("order_id"));
                else
                    HttpUtils.getAlipayData(TAG, getIntent().getStringExtra("order_id"));
            }
        });
    }

    // 实现自定义动画
    public void setupSharedEelementTransitions1() {

        // Minimum 50-degree angles make the shared element travel along a visible arc rather than
        // a near-straight line.
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        Interpolator interpolator = AnimationUtils.loadInterpolator(this,
                android.R.interpolator.fast_out_slow_in);

        // 第一个Transition，定义从FlotingActionButton动画到Dialog弹出
        MorphFabToDialog morphFabToDialog = new MorphFabToDialog();
        morphFabToDialog.setPathMotion(arcMotion);
        morphFabToDialog.setInterpolator(interpolator);

        // 第二个Transition，定义从Dialog到FlotingActionButton动画
        MorphDialogToFab morphDialogToFab = new MorphDialogToFab();
        morphDialogToFab.setPathMotion(arcMotion);
        morphDialogToFab.setInterpolator(interpolator);

        // When container is found, both transitions target only it.
        if (container != null) {
            morphFabToDialog.addTarget(container);
            morphDialogToFab.addTarget(container);
        }
        // Entering morphs the button into the dialog; returning through finishAfterTransition
        // morphs it back.
        getWindow().setSharedElementEnterTransition(morphFabToDialog);
        getWindow().setSharedElementReturnTransition(morphDialogToFab);
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    // 退出的处理
    public void dismiss() {
        // RESULT_CANCELED is also set after a successful request; the payment data reaches other
        // screens only through the broadcast.
        setResult(RESULT_CANCELED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            finishAfterTransition();
        else
            finish();
    }


    @Override
    public void getCoomonResult(String tag, CommonResult mResult) {
        // Tags not containing TAG are ignored; a tag that contains TAG but is not equal to it
        // passes here and then has no effect below.
        if (!tag.contains(TAG)) return;
        if (mResult == null) return;
        String status = mResult.getCode();
        mResult.getMessage();
        String data = mResult.getData();
        if (tag.equals(TAG)) {
            dismissProDialog();
            // Code "1" means success, and data is then a JSON object holding notifyurl and the
            // gateway fields.
            if (status.equals("1")) {//这里需要去跳转到各自的界面
                JSONObject jsonObject = JSONObject.parseObject(data);
                notify_url = jsonObject.getString("notifyurl");
                Intent intent = null;
                // Action by type: null or empty goes to the ShopClassInfo action, "3" to
                // OrderList, "2" or "4" to the LivePlayer action, "1" to LiveFragment and "5" to
                // LiveDetail.
                if (TextUtils.isEmpty(type))
                    intent = new Intent("com.belnelio.dujiaoshoujiaoyu.ui.ShopClassInfoActivityNew1");
                else if (type.equals("3"))
                    intent = new Intent("com.belnelio.dujiaoshoujiaoyu.ui.OrderListActivity1");
                else if (type.equals("4") || type.equals("2"))
                    intent = new Intent("com.gensee.player.LivePlayerActivity2.appzhifu");
                else if (type.equals("1"))
                    intent = new Intent("com.belnelio.dujiaoshoujiaoyu.fragment.LiveFragment.appzhifu");
                else if (type.equals("5"))
                    intent = new Intent("com.belnelio.dujiaoshoujiaoyu.ui.live.LiveDetailActivity.appzhifu");

                // WeChat reads new_mch_id, new_api_key and new_appid; Alipay reads partner,
                // seller, appid and rsaPrivate, with partner carried in the mch_id extra that
                // pay() hands to setPARTNER.
                if (isWeiinZhifu) {
                    mch_id = jsonObject.getString("new_mch_id");
                    api_key = jsonObject.getString("new_api_key");
                    appid = jsonObject.getString("new_appid");
                    intent.putExtra("zhifutype", "weixin");//判断为之时微信支付还是支付宝支付
                    intent.putExtra("api_key", api_key);
                } else {
                    mch_id = jsonObject.getString("partner");
                    seller = jsonObject.getString("seller");
                    appid = jsonObject.getString("appid");
                    rsaPrivate = jsonObject.getString("rsaPrivate");
                    intent.putExtra("zhifutype", "zhifubao");//判断为之时微信支付还是支付宝支付
                    intent.putExtra("seller", seller);
                    intent.putExtra("rsaPrivate", rsaPrivate);
                }
                intent.putExtra("mch_id", mch_id);
                intent.putExtra("appid", appid);
                intent.putExtra("notify_url", notify_url);
                intent.putExtra("realyPrice", realyPrice);
                intent.putExtra("out_trade_no", out_trade_no);
                intent.putExtra("class_title", getIntent().getStringExtra("class_title"));

                // LocalBroadcastManager delivers only to receivers registered with it inside this
                // app's process.
                LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                dismiss();
            } else if (!TextUtils.isEmpty(mResult.message)) {
                showToast("" + mResult.message);
            }

        }
    }

    /**
     * Pays the order this screen hands on by its broadcast, as OrderListActivity's receiver does: by WeChat, or by
     * Alipay, whose builder is given back (null for WeChat).
     */
    public static AliPay.Builder pay(Activity activity, Intent intent) {
        // The intent must carry zhifutype; "weixin" selects WeChat and any other value falls
        // through to Alipay.
        if (intent.getStringExtra("zhifutype").equals("weixin")) {
            // The API object is created without an app id and then registered with the appid from
            // the response.
            IWXAPI mMainMpWxapi = WXAPIFactory.createWXAPI(activity, null);
            mMainMpWxapi.registerApp(intent.getStringExtra("appid"));
            new WeixinPay(new PayReq(), mMainMpWxapi, activity, intent.getStringExtra("realyPrice"), intent.getStringExtra("notify_url"),
                    intent.getStringExtra("out_trade_no"), intent.getStringExtra("mch_id"), intent.getStringExtra("api_key"), intent.getStringExtra("appid")).sendWeixinPayRequest();
            return null;
        }
        AliPay.Builder builder = new AliPay.Builder(activity).setSELLER(intent.getStringExtra("seller")).setNotifyURL(intent.getStringExtra("notify_url"))
                .setAppid(intent.getStringExtra("appid")).setPARTNER(intent.getStringExtra("mch_id")).setRSA_PRIVATE(intent.getStringExtra("rsaPrivate"))
                .setOrderTitle(intent.getStringExtra("class_title")).setPrice(intent.getStringExtra("realyPrice")).setOutTradeNo(intent.getStringExtra("out_trade_no")).generateBuild();
        // Payment starts here; the builder is returned so the caller keeps hold of the running
        // Alipay flow.
        builder.pay();
        return builder;
    }
}
