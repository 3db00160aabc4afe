package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.app.Activity;
import android.widget.Toast;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListenerManager;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.util.ArrayList;
import java.util.UUID;

/**
 * WeChat payment of one order: fills the PayReq and hands it to WeChat. The payment service itself
 * is not here (a plain stand-in: it never pays), so without WeChat on the phone, or when WeChat
 * does not take the request, the user is told so and the screens get OnWxPayError.
 */
public class WeixinPay {
    private PayReq req;
    private IWXAPI api;
    private Activity activity;
    private String orderId;
    private String mchId;
    private String appid;

    public WeixinPay(PayReq req, IWXAPI api, Activity activity, String price, String notifyUrl, String orderId,
                     String mchId, String apiKey, String appid) {
        this.req = req;
        this.api = api;
        this.activity = activity;
        this.orderId = orderId;
        this.mchId = mchId;
        this.appid = appid;
    }

    public void sendWeixinPayRequest() {
        if (!api.isWXAppInstalled()) {
            fail("您还未安装微信客户端");
            return;
        }
        req.appId = appid;
        req.partnerId = mchId;
        req.prepayId = orderId;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = UUID.randomUUID().toString().replace("-", "");
        req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (!api.sendReq(req)) {
            fail("微信支付下单失败");
        }
    }

    private void fail(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        for (WxPayCallBackListener listener : new ArrayList<>(WxPayCallBackListenerManager.listeners)) {
            listener.OnWxPayError();
        }
    }
}
