/*
 * Plain product record for courses and books with public String fields, plus a toString that
 * prints every field.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * 商品通用属性
 *
 */
public class ClassInformationBean {

    /**
     * Unlike most beans here, these fields have no initial value, so unset ones stay null and
     * toString prints them as the text null.
     */
    public String bookid;
    public String shorttitle;//短名称
    public String discount;//折扣
    public String imgurl;//图片
    public String classid;//课程id
    public String title;//长名称
    public String point;//学分
    public String price;//价格
    public String pastprice;//去掉这个价格
    public String feature;//属性 （用,分割）
    public String groupprice;//团购价格
    public String teacher;//老师
    public String addservice;//附加服务
    public String listenurl;//试听地址
    public String grouptypename;

    /**
     * Each field appears once, in declaration order; a new field must be added here by hand to
     * show up in the output.
     */
    @Override
    public String toString() {
        return "ClassInformationBean{" +
                "bookid='" + bookid + '\'' +
                ", shorttitle='" + shorttitle + '\'' +
                ", discount='" + discount + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", classid='" + classid + '\'' +
                ", title='" + title + '\'' +
                ", point='" + point + '\'' +
                ", price='" + price + '\'' +
                ", pastprice='" + pastprice + '\'' +
                ", feature='" + feature + '\'' +
                ", groupprice='" + groupprice + '\'' +
                ", teacher='" + teacher + '\'' +
                ", addservice='" + addservice + '\'' +
                ", listenurl='" + listenurl + '\'' +
                ", grouptypename='" + grouptypename + '\'' +
                '}';
    }
}
