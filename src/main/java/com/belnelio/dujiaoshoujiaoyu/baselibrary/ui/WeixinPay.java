package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.app.Activity;
import android.widget.Toast;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx.WxPayCallBackListenerManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * WeChat payment of one order: places the order with WeChat Pay (unified order, signed with the
 * merchant key) for its prepay id, then fills the PayReq and hands it to WeChat. The result comes
 * back to the screens in WxPayCallBackListenerManager. Without WeChat on the phone the user is told
 * so and the screens get OnWxPayError.
 */
public class WeixinPay {

    private static final String UNIFIED_ORDER_URL = "https://api.mch.weixin.qq.com/pay/unifiedorder";

    private PayReq req;
    private IWXAPI api;
    private Activity activity;
    private String price;
    private String notifyUrl;
    private String orderId;
    private String mchId;
    private String apiKey;
    private String appid;

    /**
     * @param price the amount in yuan, for example "19.9"
     */
    public WeixinPay(PayReq req, IWXAPI api, Activity activity, String price, String notifyUrl, String orderId,
                     String mchId, String apiKey, String appid) {
        this.req = req;
        this.api = api;
        this.activity = activity;
        this.price = price;
        this.notifyUrl = notifyUrl;
        this.orderId = orderId;
        this.mchId = mchId;
        this.apiKey = apiKey;
        this.appid = appid;
    }

    public void sendWeixinPayRequest() {
        if (!api.isWXAppInstalled()) {
            fail("您还未安装微信客户端");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String prepayId = getPrepayId();
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (prepayId == null) {
                            fail("微信支付下单失败");
                            return;
                        }
                        TreeMap<String, String> params = new TreeMap<>();
                        params.put("appid", req.appId = appid);
                        params.put("partnerid", req.partnerId = mchId);
                        params.put("prepayid", req.prepayId = prepayId);
                        params.put("package", req.packageValue = "Sign=WXPay");
                        params.put("noncestr", req.nonceStr = nonce());
                        params.put("timestamp", req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000));
                        req.sign = sign(params);
                        api.sendReq(req);
                    }
                });
            }
        }).start();
    }

    /**
     * Places the order; returns the prepay id, or null when WeChat Pay refuses it or is not reached.
     */
    private String getPrepayId() {
        try {
            TreeMap<String, String> params = new TreeMap<>();
            params.put("appid", appid);
            params.put("mch_id", mchId);
            params.put("nonce_str", nonce());
            params.put("body", "订单支付");
            params.put("out_trade_no", orderId);
            // The amount is sent in fen: "19.9" becomes 1990.
            params.put("total_fee", new BigDecimal(price).movePointRight(2).setScale(0, RoundingMode.HALF_UP).toPlainString());
            params.put("spbill_create_ip", CommonUtils.getLocalIpAddress());
            params.put("notify_url", notifyUrl);
            params.put("trade_type", "APP");
            params.put("sign", sign(params));
            StringBuilder xml = new StringBuilder("<xml>");
            for (Map.Entry<String, String> entry : params.entrySet()) {
                xml.append('<').append(entry.getKey()).append("><![CDATA[").append(entry.getValue())
                        .append("]]></").append(entry.getKey()).append('>');
            }
            xml.append("</xml>");
            Request request = new Request.Builder().url(UNIFIED_ORDER_URL)
                    .post(RequestBody.create(MediaType.parse("text/xml; charset=utf-8"), xml.toString())).build();
            String body = new OkHttpClient().newCall(request).execute().body().string();
            Matcher matcher = Pattern.compile("<prepay_id>(?:<!\\[CDATA\\[)?([^<\\]]+)").matcher(body);
            return matcher.find() ? matcher.group(1) : null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * WeChat Pay's MD5 signature: the non-empty parameters as key=value in key order, joined by
     * "&", then "&key=" and the merchant key; upper-case hex.
     */
    private String sign(TreeMap<String, String> params) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null && !entry.getValue().isEmpty() && !"sign".equals(entry.getKey())) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('&');
            }
        }
        text.append("key=").append(apiKey);
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.toString().getBytes("UTF-8"))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String nonce() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private void fail(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        for (WxPayCallBackListener listener : new ArrayList<>(WxPayCallBackListenerManager.listeners)) {
            listener.OnWxPayError();
        }
    }
}
