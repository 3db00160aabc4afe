/*
 * Holds a WeChat OAuth token response (openid, tokens, expiry, scope, unionid) and the user's
 * profile fields. Every value, including the numeric expiry and sex codes, is kept as a String, so
 * callers parse them as needed.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.http;

public class WeixinBeam {
    public String openid;
    public String access_token;  //网页授权接口调用凭证,注意：此access_token与基础支持的access_token不同
    public String expires_in;  //access_token接口调用凭证超时时间，单位（秒）
    public String refresh_token;   //用户刷新access_token
    public String scope;   //用户授权的作用域，使用逗号（,）分隔
    public String unionid;  // 重要，绑定ID

    public String nickname;  //用户昵称
    public String sex;   //用户的性别，值为1时是男性，值为2时是女性，值为0时是未知
    public String province;   //用户个人资料填写的省份
    public String city;  //普通用户个人资料填写的城市
    public String country;   //国家，如中国为CN
    public String headimgurl;   //用户头像，最后一个数值代表正方形头像大小（有0、46、64、96、132数值可选，0代表640*640正方形头像），用户没有头像时该项为空。若用户更换头像，原有头像URL将失效。
    public String privilege;   //用户特权信息，json 数组，如微信沃卡用户为（chinaunicom）
    public String language;
}
