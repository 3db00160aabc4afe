/*
 * Process-wide SDK constants; arg stays mutable because application startup replaces it with a
 * stored value when one exists.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class Config {
    public static final String TAG = "chromium_library_demo";
    public static final String appId = "YOUR_53KF_APP_ID";
    public static String arg = "YOUR_53KF_COMPANY_ARG";
}
