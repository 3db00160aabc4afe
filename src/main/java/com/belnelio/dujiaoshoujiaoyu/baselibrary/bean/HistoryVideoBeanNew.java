package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.RealmObject;

/**
 * Realm-stored record in which every field is a String, ids and lengths included, so numeric use
 * needs parsing first.
 */
public class HistoryVideoBeanNew extends RealmObject {

    public String videoId;
    public String ccid;
    public String title;
    public String playlength;
    public String timelength;
    public String claname;
    public String username;
    public String subname;
    public String timenum;

    public String Logdate;
    public String classid;
    public String lessionid;
    public String topclassid;
    public String topname;
    public String clatypename;
    public String subjectid;
    public String classtypeid;
    public String id;


    /**
     * Empty public constructor kept for Realm, which builds instances through it.
     */
    public HistoryVideoBeanNew() {

    }


    /**
     * Field-by-field copy into a new instance made with new. All fields are Strings, so
     * reassigning a field on one copy never changes the other.
     */
    @Override
    public HistoryVideoBeanNew clone() {
        HistoryVideoBeanNew dataBean = new HistoryVideoBeanNew();
        dataBean.videoId = videoId;
        dataBean.title = title;
        dataBean.playlength = playlength;
        dataBean.timelength = timelength;
        dataBean.claname = claname;
        dataBean.username = username;
        dataBean.subname = subname;
        dataBean.timenum = timenum;
        dataBean.Logdate = Logdate;
        dataBean.classid = classid;
        dataBean.lessionid = lessionid;
        dataBean.topclassid = topclassid;
        dataBean.topname = topname;
        dataBean.clatypename = clatypename;
        dataBean.subjectid = subjectid;
        dataBean.classtypeid = classtypeid;
        dataBean.id = id;
        return dataBean;

    }
}
