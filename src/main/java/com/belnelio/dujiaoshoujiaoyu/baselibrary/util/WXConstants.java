/*
 * Holds the app ID string exposed as the shared constant APP_ID.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

public class WXConstants {
    //应用ID
    public static final String APP_ID = "YOUR_WX_APP_ID";

}
