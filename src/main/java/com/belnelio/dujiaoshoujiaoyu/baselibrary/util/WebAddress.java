package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.util.Patterns;

/**
 * 网址判断（扫码结果是否可以在网页中打开）
 */
public class WebAddress {

    /**
     * Example: "http://a.example/p?x=1" is a web address, "abc" is not.
     */
    public static boolean WebAddress(String url) {
        return url != null && url.matches("(?i)^https?://.*") && Patterns.WEB_URL.matcher(url.trim()).matches();
    }
}
