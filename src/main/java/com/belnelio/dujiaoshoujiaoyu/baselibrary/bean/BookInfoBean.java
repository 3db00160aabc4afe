/*
 * Plain book record whose public String fields all start empty instead of null.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * 书籍信息
 */

public class BookInfoBean {
    public String bookid ="";
    public String price = "";
    public String title = "";
    public String pastprice = "";
    public String discount = "";
    public String imgurl = "";
    public String addservice = "";
    public String feature = "";
}
