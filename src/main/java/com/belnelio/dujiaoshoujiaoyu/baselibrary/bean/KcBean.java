/*
 * Plain holder for a course listing entry with title, teacher, image and several price strings
 * such as limitprice, limitstart and limitend; every field starts null.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class KcBean {

    public String title;
    public String grouptypename;
    public String price;
    public String pastprice;
    public String flag;
    public String string;
    public String teacher;
    public String imgurl;
    public String classid;
    public String grouptypeid;
    public String limitprice;
    public String limitstart;
    public String limitend;
    public String groupprice;
}
