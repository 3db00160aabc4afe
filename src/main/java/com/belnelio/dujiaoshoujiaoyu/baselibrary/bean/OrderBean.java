/*
 * Plain holder for one order, carrying address and contact strings, price strings, order ids and
 * the strings appid, mch_id, api_key and notifyurl; every field defaults to an empty string, so
 * reads need no null check.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class OrderBean {

    public String columnid = "";

    public String pid = "";



    public String address = "";
    public String dprice = "";
    public String consignee = "";
    public String api_key = "";
    public String phonenumber = "";
    public String qqnumber = "";
    public String appid = "";
    public String priceCount = "";
    public String title = "";
    public String point = "";
    public String isuse = "";
    public String state = "";
    public String stime = "";
    public String orderid = "";
    public String oid_pt = "";
    public String classid = "";
    public String mch_id = "";
    public String notifyurl = "";
    public String bookid = "";
    public String trueprice = "";
    public String imgurl = "";
    public String pintuan = "";
}
