/*
 * Dialog-styled screen for choosing between the weixin and alipay payment options for the order id
 * passed in the "order_id" extra. Tapping either option row sets isWeiinZhifu and swaps the
 * checked icons. Confirm registers this activity with HttpUtils and requests the matching payment
 * parameters under TAG. getCoomonResult handles only replies whose tag equals TAG. On code "1" it
 * copies the JSON fields into an intent, sends it as a local broadcast and closes; any other code
 * shows the server message. On API 21 and up the window opens and closes with morph shared-element
 * transitions.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay;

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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MorphDialogToFab;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MorphFabToDialog;

/**
 *选择购买方式的activity
 */

public class BookPayStyleSelectActivity  extends BaseActivity implements HttpUtils.ICommonResult {

    private ViewGroup container;
    private Button sub_sureinfo,cacel_sureinfo;
    /**
     * All but out_trade_no are filled from the server reply just before the broadcast is built;
     * out_trade_no comes from the "order_id" extra.
     */
    private String notify_url = "",out_trade_no="",mch_id = "",api_key="",appid = "",seller="",rsaPrivate="";
    private View view,pay_type_weixin,pay_type_alipay;
    private ImageView pay_type_weixin_iv,pay_type_alipay_iv;
    /**
     * True means weixin is selected; it starts true, so confirming without touching either row
     * requests weixin data.
     */
    private boolean isWeiinZhifu = true;
    /**
     * Attached to every request from this screen; replies whose tag does not contain it are
     * ignored.
     */
    private String TAG="com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orderinfo3);
        pay_type_weixin = findViewById(R.id.pay_type_weixin);
        pay_type_alipay = findViewById(R.id.pay_type_alipay);
        pay_type_weixin_iv = (ImageView) findViewById(R.id.pay_type_weixin_iv);
        pay_type_alipay_iv = (ImageView) findViewById(R.id.pay_type_alipay_iv);
        pay_type_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected changes nothing; only a real switch
                // swaps the two icons.
                if(!isWeiinZhifu){
                    isWeiinZhifu=true;
                    pay_type_weixin_iv.setImageResource(R.drawable.checked);
                    pay_type_alipay_iv.setImageResource(R.drawable.unchecked);
                }
            }
        });
        pay_type_alipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isWeiinZhifu){
                    isWeiinZhifu=false;
                    pay_type_weixin_iv.setImageResource(R.drawable.unchecked);
                    pay_type_alipay_iv.setImageResource(R.drawable.checked);
                }

            }
        });
        view = findViewById(R.id.usernamell);
        container = (ViewGroup)findViewById(R.id.container);
        sub_sureinfo = (Button)findViewById(R.id.sub_sureinfo);
        cacel_sureinfo = (Button) findViewById(R.id.cacel_sureinfo);
        out_trade_no=getIntent().getStringExtra("order_id");
        // The shared-element transition calls need API 21, so older devices open without the
        // morph.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setupSharedEelementTransitions1();
        }
        cacel_sureinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        sub_sureinfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog is dismissed only when a non-null reply tagged exactly TAG
                // arrives.
                showProDialog();
                // The listener is registered before the request is sent so that the reply is
                // routed back to this activity.
                HttpUtils.setICommonResult(BookPayStyleSelectActivity.this);
                if(isWeiinZhifu) {
                    HttpUtils.getWeixinData(TAG,getIntent().getStringExtra("order_id"));
                }else{
                    HttpUtils.getAlipayData(TAG,getIntent().getStringExtra("order_id"));
                }
            }
        });
    }

    /**
     * Both directions share an arc path with 50-degree minimum angles and the fast_out_slow_in
     * interpolator: the enter transition morphs the fab into the dialog and the return transition
     * reverses it. They are restricted to container only when that view exists.
     */
    public void setupSharedEelementTransitions1() {
        ArcMotion arcMotion = new ArcMotion();
        arcMotion.setMinimumHorizontalAngle(50f);
        arcMotion.setMinimumVerticalAngle(50f);

        Interpolator easeInOut = AnimationUtils.loadInterpolator(this,
                android.R.interpolator.fast_out_slow_in);

        MorphFabToDialog sharedEnter = new MorphFabToDialog();
        sharedEnter.setPathMotion(arcMotion);
        sharedEnter.setInterpolator(easeInOut);
        MorphDialogToFab sharedReturn = new MorphDialogToFab();
        sharedReturn.setPathMotion(arcMotion);
        sharedReturn.setInterpolator(easeInOut);

        if (container != null) {
            sharedEnter.addTarget(container);
            sharedReturn.addTarget(container);
        }
        getWindow().setSharedElementEnterTransition(sharedEnter);
        getWindow().setSharedElementReturnTransition(sharedReturn);
    }

    /**
     * Back goes through dismiss so that it plays the return transition and reports a cancel like
     * the cancel button does.
     */
    public void onBackPressed() {
        dismiss();
    }

    /**
     * RESULT_CANCELED is set even after a successful reply; the payment data leaves through the
     * broadcast, not through the activity result.
     */
    public void dismiss() {
        setResult(RESULT_CANCELED);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            finishAfterTransition();
        }else{
            finish();
        }
    }
    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        // The contains check screens out other screens' replies first; the equals check below then
        // picks this screen's single request.
        if(requestTag.contains(TAG)){
            if(result!=null){
                String code= result.getCode();
                result.getMessage();
                String data= result.getData();
                if(requestTag.equals(TAG)){
                    dismissProDialog();
                    if(code.equals("1")){//成功
                        JSONObject  jsonObject = JSONObject.parseObject(data);
                        // In the weixin branch this value is replaced by "new_appid", so "appid"
                        // is what gets sent only for alipay.
                        appid =jsonObject.getString("appid");
                        notify_url=  jsonObject.getString("notifyurl");
                        Intent intent = new Intent("com.belnelio.dujiaoshoujiaoyu.ui.BookBuyOrderInfoSureActivity1");
                        // The weixin branch reads new_mch_id and new_api_key; the alipay branch
                        // reads partner, seller and rsaPrivate, and partner goes out under the
                        // same mch_id extra.
                        if(isWeiinZhifu) {//微信
                            mch_id =jsonObject.getString("new_mch_id");
                            api_key =jsonObject.getString("new_api_key");
                            appid =jsonObject.getString("new_appid");
                            intent.putExtra("zhifutype", "weixin");
                            intent.putExtra("api_key", api_key);
                        }else{//支付宝
                            mch_id =jsonObject.getString("partner");
                            seller=jsonObject.getString("seller");
                            rsaPrivate=jsonObject.getString("rsaPrivate");
                            intent.putExtra("zhifutype", "zhifubao");
                            intent.putExtra("seller",seller);
                            intent.putExtra("rsaPrivate",rsaPrivate);
                        }
                        // These extras are sent for both payment types; class_title is passed
                        // through unchanged from this screen's own intent.
                        intent.putExtra("mch_id", mch_id);
                        intent.putExtra("appid", appid);
                        intent.putExtra("notify_url", notify_url);
                        intent.putExtra("out_trade_no", out_trade_no);
                        intent.putExtra("class_title", getIntent().getStringExtra("class_title"));
                        // Delivered only to receivers registered in this process for that action
                        // string.
                        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
                        dismiss();
                    }else{
                        // When the code is not "1" and the message is empty, the dialog closes
                        // with no feedback.
                        if(!TextUtils.isEmpty(result.message))
                            this.showToast(""+result.message);
                    }
                }
            }
        }
    }
}
