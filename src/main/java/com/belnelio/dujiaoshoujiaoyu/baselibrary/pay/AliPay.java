package com.belnelio.dujiaoshoujiaoyu.baselibrary.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Alipay payment of one order. The Alipay SDK is not part of this build, so no payment can be
 * made: pay() reports the result code "6001" (cancelled) to the listener and never "9000" (paid).
 */
public class AliPay {

    public static class Builder {

        /**
         * The first argument of every onPayCallBack call.
         */
        public static final int SDK_PAY_FLAG = 1;
        public static final String PAY_CANCELLED = "6001";

        private final Activity activity;
        private String seller;
        private String notifyURL;
        private String appid;
        private String partner;
        private String rsaPrivate;
        private String orderTitle;
        private String price;
        private String outTradeNo;
        private PayCallBackListener payCallBackListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setSELLER(String seller) {
            this.seller = seller;
            return this;
        }

        public Builder setNotifyURL(String notifyURL) {
            this.notifyURL = notifyURL;
            return this;
        }

        public Builder setAppid(String appid) {
            this.appid = appid;
            return this;
        }

        public Builder setPARTNER(String partner) {
            this.partner = partner;
            return this;
        }

        public Builder setRSA_PRIVATE(String rsaPrivate) {
            this.rsaPrivate = rsaPrivate;
            return this;
        }

        public Builder setOrderTitle(String orderTitle) {
            this.orderTitle = orderTitle;
            return this;
        }

        public Builder setPrice(String price) {
            this.price = price;
            return this;
        }

        public Builder setOutTradeNo(String outTradeNo) {
            this.outTradeNo = outTradeNo;
            return this;
        }

        /**
         * Ends the setter chain; the order is paid with pay().
         */
        public Builder generateBuild() {
            return this;
        }

        public Builder setPayCallBackListener(PayCallBackListener payCallBackListener) {
            this.payCallBackListener = payCallBackListener;
            return this;
        }

        /**
         * Reports the result on the main thread, as a payment result would come back.
         */
        public void pay() {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (payCallBackListener != null) {
                        payCallBackListener.onPayCallBack(SDK_PAY_FLAG, PAY_CANCELLED, "Alipay is not available");
                    }
                }
            });
        }

        public interface PayCallBackListener {
            /**
             * @param statecode the Alipay result code: "9000" paid, "8000" being processed,
             *                  "4000" failed, "6001" cancelled, "6002" network error
             */
            void onPayCallBack(int tag, String statecode, String info);
        }
    }
}
