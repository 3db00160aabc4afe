/*
 * Plain holder for one book entry with price, discount and image fields, every field defaulting to
 * an empty string rather than null.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class HomeBookBean {

    public String grouptypeid = "";
    public String bookid = "";
    public String shorttitle = "";
    public String price = "";

    public String title = "";
    public String point = "";
    public String imgurl = "";

    public String pastprice = "";
    public String discount = "";

    public String aid = "";

}
