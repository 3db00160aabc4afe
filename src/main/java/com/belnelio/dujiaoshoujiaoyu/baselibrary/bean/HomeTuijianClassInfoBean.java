/*
 * Plain holder for a class info entry with separate per-platform URL strings and share fields;
 * there are no defaults, so every field starts null.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class HomeTuijianClassInfoBean {

    public String columnid;
    public String display;
    public String picture;
    public String typeid;
    public String clsid;


    public String url_ios;
    public String url_android;
    public String url_html;
    public String url;

    public String shareUrl;
    public String shareImageurl;

}
