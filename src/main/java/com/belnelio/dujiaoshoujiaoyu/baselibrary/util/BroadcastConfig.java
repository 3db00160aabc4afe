/*
 * Action strings for the sign-in and login success broadcasts.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

public class BroadcastConfig {
    public final static String SIGNIN_SUCCESS = "ixdedex.signin.success";
    public final static String LOGIN_SUCCESS = "ixdedex.login.success";
}
