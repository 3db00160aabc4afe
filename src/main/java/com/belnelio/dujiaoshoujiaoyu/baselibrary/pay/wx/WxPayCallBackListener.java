package com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx;

/**
 * The result of a WeChat payment, told to the screens registered in WxPayCallBackListenerManager.
 */
public interface WxPayCallBackListener {

    void OnWxPaySuccess();

    void OnWxPayCancel();

    void OnWxPayError();
}
