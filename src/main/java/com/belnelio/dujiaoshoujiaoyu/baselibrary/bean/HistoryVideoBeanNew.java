/*
 * Realm-stored watch-history record keyed by videoId, whose eighteen fields are all strings,
 * lengths and Logdate included, so any arithmetic or date comparison needs parsing first. It
 * implements the Realm proxy interface itself: each realmGet$ and realmSet$ method reads or writes
 * the matching public field directly, and clone copies all eighteen into a new instance.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.HistoryVideoBeanNewRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class HistoryVideoBeanNew extends RealmObject implements HistoryVideoBeanNewRealmProxyInterface {

    /**
     * Primary key, so Realm keeps at most one stored record per videoId; inserting a second new
     * object with the same value fails, while an update-or-insert call replaces the stored row.
     */
    @PrimaryKey
    public String videoId;
    public String ccid;
    public String title;
    /**
     * Both length fields are plain strings, and nothing here checks that they hold numbers.
     */
    public String playlength;
    public String timelength;
    public String claname;
    public String username;
    public String subname;
    public String timenum;

    /**
     * The capital letter carries into the accessor names realmGet$Logdate and realmSet$Logdate, so
     * renaming the field means renaming both.
     */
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
     * No defaults are set, so every field of a new instance is null until assigned.
     */
    public HistoryVideoBeanNew() {

    }


    @Override
    public HistoryVideoBeanNew clone() {
        HistoryVideoBeanNew dataBean = new HistoryVideoBeanNew();
        dataBean.videoId = videoId;
        dataBean.ccid = ccid;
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

    /**
     * Getters return the backing field as it is, with no null substitution; there is one getter
     * and one setter for each of the eighteen fields.
     */
    @Override
    public String realmGet$videoId() {
        return videoId;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$classid() {
        return classid;
    }

    @Override
    public String realmGet$classtypeid() {
        return classtypeid;
    }

    @Override
    public String realmGet$topclassid() {
        return topclassid;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lessionid() {
        return lessionid;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$claname() {
        return claname;
    }

    @Override
    public String realmGet$clatypename() {
        return clatypename;
    }

    @Override
    public String realmGet$topname() {
        return topname;
    }

    @Override
    public String realmGet$subname() {
        return subname;
    }

    @Override
    public String realmGet$timenum() {
        return timenum;
    }

    @Override
    public String realmGet$playlength() {
        return playlength;
    }

    @Override
    public String realmGet$timelength() {
        return timelength;
    }

    @Override
    public String realmGet$subjectid() {
        return subjectid;
    }

    @Override
    public String realmGet$Logdate() {
        return Logdate;
    }

    @Override
    public String realmGet$ccid() {
        return ccid;
    }

    /**
     * Setters store the argument unchanged, null included, with no trimming or validation.
     */
    @Override
    public void realmSet$videoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    @Override
    public void realmSet$classid(String classid) {
        this.classid = classid;
    }

    @Override
    public void realmSet$classtypeid(String classtypeid) {
        this.classtypeid = classtypeid;
    }

    @Override
    public void realmSet$topclassid(String topclassid) {
        this.topclassid = topclassid;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lessionid(String lessionid) {
        this.lessionid = lessionid;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$claname(String claname) {
        this.claname = claname;
    }

    @Override
    public void realmSet$clatypename(String clatypename) {
        this.clatypename = clatypename;
    }

    @Override
    public void realmSet$topname(String topname) {
        this.topname = topname;
    }

    @Override
    public void realmSet$subname(String subname) {
        this.subname = subname;
    }

    @Override
    public void realmSet$timenum(String timenum) {
        this.timenum = timenum;
    }

    @Override
    public void realmSet$playlength(String playlength) {
        this.playlength = playlength;
    }

    @Override
    public void realmSet$timelength(String timelength) {
        this.timelength = timelength;
    }

    @Override
    public void realmSet$subjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    @Override
    public void realmSet$Logdate(String Logdate) {
        this.Logdate = Logdate;
    }

    @Override
    public void realmSet$ccid(String ccid) {
        this.ccid = ccid;
    }
}
