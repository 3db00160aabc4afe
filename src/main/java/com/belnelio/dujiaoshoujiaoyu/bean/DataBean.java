/*
 * Holds a list reply: a code and message string plus a list of Data entries, each describing one
 * paper with the fields shown in the sample reply above Data. String fields start as empty
 * strings, so a reply that omits one leaves "" rather than null, while data starts as null. Data
 * implements Serializable, so an entry can be written through Java serialization; the outer class
 * does not.
 */
package com.belnelio.dujiaoshoujiaoyu.bean;

import java.io.Serializable;
import java.util.List;

public class DataBean {
    public String code = "";
    public String message = "";

    /**
     * Not initialised, so it stays null until assigned; readers must check it before iterating.
     */
    public List<Data> data ;

    /*{"code":"1","data":[{"yuyue":366,"grouptypeid":"-1","limitprice":"0","shorttitle":"护士资格证","limitend":"0","buynumber":"31","title":"护士资格证","version":"1","point":"256","imgurl":"/zikao_default/updir/goods/11/11-1551851589.png","classid":"11","feature":"国家护理执业资格考试知识结构，体现专科、本科必须掌握的护理学基础理论、基本知识和基本技能。试题的难易程度因人而异，学历不同，侧重不同，题量不同","groupprice":"0","pastprice":"0","price":"20","aid":"526","limitstart":"0"},{"yuyue":733,"grouptypeid":"-1","limitprice":"0","shorttitle":"深圳中医历年真题卷","limitend":"0","buynumber":"15","title":"深圳中医历年真题卷","version":"1","point":"128","imgurl":"/zikao_default/updir/goods/11/11-1551851660.jpg","classid":"11","feature":"深圳中医历年真题卷","groupprice":"0","pastprice":"0","price":"13","aid":"565","limitstart":"0"},{"yuyue":366,"grouptypeid":"-1","limitprice":"0","shorttitle":"公卫执业助理医师","limitend":"0","buynumber":"31","title":"公卫执业助理医师","version":"1","point":"256","imgurl":"/zikao_default/updir/goods/11/11-1551851589.png","classid":"11","feature":"公卫执业助理医师，全称是公共卫生执业助理医师，是中国国家执业助理医师考试中的一类别","groupprice":"0","pastprice":"0","price":"20","aid":"527","limitstart":"0"}],"message":""}*/
    public static class Data implements Serializable {
        /**
         * Only yuyue and buynumber are ints; price, point and the other numeric-looking values are
         * strings and need parsing before any arithmetic.
         */
        public int yuyue ;
        public String grouptypeid = "";
        public String limitprice = "";                           //限制分
        public String shorttitle = "";                           //试卷名
        public String limitend = "";
        public int buynumber ;                           //购买次数
        public String title = "";                                //试卷名
        public String version = "";                              //难度值
        public String point = "";                             //价格 /0.1元
        public String imgurl = "";                               //图片地址
        public String classid = "";                               //分类
        public String feature = "";                              //简介
        public String groupprice = "";                           //团购价
        public String pastprice = "";                            //原价格
        public String price = "";                                 //折扣分
        public String aid = "";                                 //试卷ID
        public String limitstart = "";
    }
}
