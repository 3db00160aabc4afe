/*
 * Holds app ids and keys for three share platforms, as public Strings that start empty.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * 微信,qq分享配置
 *
 */

public class ConfigBean {
    public String WEIXIN_APPID = "";
    //微信秘钥
    public String WX_APP_SECRET ="";
    //qq
    public String QQ_APPID = "";
    //微博
    public String WEIBOAPP_KEY = "";
}
