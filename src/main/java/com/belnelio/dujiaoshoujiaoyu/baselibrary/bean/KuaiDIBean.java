/*
 * Plain holder for one shipment record's company, info, date and number plus realname and
 * phonenum, all empty strings by default.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class KuaiDIBean {

    public String companyname = "";
    public String expressinfo = "";
    public String expressdate = "";
    public String id="";
    public String phonenum="";
    public String expressnum="";
    public String realname="";

}
