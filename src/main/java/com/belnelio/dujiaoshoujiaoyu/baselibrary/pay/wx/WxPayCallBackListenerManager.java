/*
 * Keeps the registered listeners in one static list.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.wx;

import java.util.ArrayList;
import java.util.List;

/**
 * The screens waiting for a WeChat payment result.
 */
public class WxPayCallBackListenerManager {

    /**
     * A plain ArrayList: registering twice adds two entries, and remove drops only the first equal
     * one.
     */
    public static List<WxPayCallBackListener> listeners = new ArrayList<>();

    public static void registListener(WxPayCallBackListener listener) {
        listeners.add(listener);
    }

    public static void unregisterListener(WxPayCallBackListener listener) {
        listeners.remove(listener);
    }
}
