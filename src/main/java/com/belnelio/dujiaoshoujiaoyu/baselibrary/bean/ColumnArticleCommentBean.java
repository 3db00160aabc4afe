/*
 * Serializable article comment that can hold nested comments of the same type in mdata, and sorts
 * ascending by createtime.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 专栏文章评论
 *
 */

public class ColumnArticleCommentBean implements Serializable, Comparable<ColumnArticleCommentBean> {
    public String id = "";
    public String wid = "";
    public String username = "";
    public String text = "";
    public String num = "";
    public String pid = "";
    public String createtime = "";
    public String face = "";
    public List<ColumnArticleCommentBean> mdata = new ArrayList<ColumnArticleCommentBean>();

    @Override
    public int compareTo(ColumnArticleCommentBean o) {
        // A new formatter on each call avoids shared parser state. For example, 2020-01-01
        // 00:00:00 against 2020-01-02 00:00:00 returns -1, so older comments sort first. An empty
        // or differently formatted createtime prints a stack trace and makes the pair compare
        // equal.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        try {
            Date mydt= formatter.parse(this.createtime);
            Date odt= formatter.parse(o.createtime);
            if(mydt.getTime() >odt.getTime()){
                return 1;
            }else if(mydt.getTime() <odt.getTime()){
                return -1;
            }
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
        return 0;
    }
}
