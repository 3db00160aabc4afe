/*
 * Serializable holder of numbered icon, tab and tab_N_u strings plus bag_1, ad_img, number_top and
 * the per-platform huodong_html fields, so it can pass through Java serialization; every field
 * defaults to an empty string, so reads need no null check.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;

public class JieriBean implements Serializable{

    public String id = "";
    public String icon_1 = "";
    public String icon_2 = "";
    public String icon_3 = "";
    public String icon_4 = "";
    public String icon_5 = "";
    public String tab_1 = "";
    public String tab_2 = "";
    public String tab_3 = "";
    public String tab_4 = "";
    public String tab_1_u = "";
    public String tab_2_u = "";
    public String tab_3_u = "";
    public String tab_4_u = "";
    public String ad_img = "";
    public String typeid = "";
    public String bag_1 = "";
    public String number_top="";
    public String huodong_html_ios="";
    public String huodong_html_android="";
}
