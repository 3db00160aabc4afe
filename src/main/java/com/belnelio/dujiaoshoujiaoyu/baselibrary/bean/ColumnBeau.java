/*
 * Plain column record with price, teacher, update-time and purchase fields, all public Strings
 * that start empty; it has no logic and does no parsing of numeric values such as price or colnum.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * 专栏
 */

public class ColumnBeau {
    public String title = "";
    public String shorttitle = "";
    public String creattime = "";
    public String discount = "";//折扣
    public String body = "";//介绍富文本编辑
    public String imgurl = "";
    public String trueprice = "";
    public String coltext = "";
    public String price = "";
    public String teachername = "";//老师
    public String cid = "";
    public String colnum = "";//点赞数量
    public String sort = "";//排序

    public String IsPayUser ="";
    public String aid = "";
    public String ispay = "";
    public String time_new = "";//更新时间
    public String title_new = "";
    public String isok = "";
}
