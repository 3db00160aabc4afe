/*
 * Plain record for one column article in a list; every field is a public String initialised to
 * empty, so none is null after construction.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * 专栏列表
 *
 */

public class ColumnArticleBean {
    public String wid = "";
    public String rnum = "";
    public String title = "";
    public String createtime = "";
    public String cnum = "";
    public String body = "";
    public String imgurl = "";
    public String text = "";
    public String ccid = "";
    public String ccid2 = "";
    public String teachername = "";
    public String teacherimg = "";
    public String pjnum = "";//文章评论数量
    public String status = "";
}
