/*
 * Plain holder for a free course item; all fields default to empty strings except selectplay,
 * which stays null until assigned.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class HomeFreeCourseBean {

    public String imgurl = "";

    public String title = "";
    public String uid = "";
    public String playid = "";

    public String duration = "";
    public String content = "";
    public String selectplay;
    public String handouts = "";
    public String teacher = "";
    public String baolivid = "";


}
