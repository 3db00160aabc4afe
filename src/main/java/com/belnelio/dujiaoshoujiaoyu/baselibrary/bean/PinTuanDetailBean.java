/*
 * Plain holder for order detail strings such as groupnum, waitnum, groupprice and isok, plus the
 * array field face; toString renders them for logging.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.util.Arrays;

public class PinTuanDetailBean {

    public String paytype = "";
    public String groupnum = "";
    public String price = "";
    public String oid = "";
    /**
     * The only field that starts null rather than as an empty string, so callers must check it
     * before reading its length.
     */
    public String[] face = null;
    public String title = "";
    public String username = "";
    public String groupprice = "";
    public String remark = "";
    public String body = "";
    public String waitnum = "";
    public String isok = "";
    public String imgurl = "";
    public String trueprice = "";
    public String stime = "";
    public String classid = "";


    @Override
    public String toString() {
        return "PinTuanDetailBean{" +
                "paytype='" + paytype + '\'' +
                ", groupnum='" + groupnum + '\'' +
                ", price='" + price + '\'' +
                ", oid='" + oid + '\'' +
                ", face=" + Arrays.toString(face) +
                ", title='" + title + '\'' +
                ", username='" + username + '\'' +
                ", groupprice='" + groupprice + '\'' +
                ", waitnum='" + waitnum + '\'' +
                ", isok='" + isok + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", trueprice='" + trueprice + '\'' +
                ", stime='" + stime + '\'' +
                ", classid='" + classid + '\'' +
                '}';
    }
}
