/*
 * Declares Realm accessor pairs for a video play-history record whose eighteen fields are all
 * Strings. They are videoId, username and id, classid, classtypeid, topclassid, lessionid and
 * subjectid, title, claname, clatypename, topname and subname, timenum, playlength and timelength,
 * Logdate and ccid.
 */
package io.realm;

/**
 * 这是视频播放的数据库缓存
 */

public interface HistoryVideoBeanNewRealmProxyInterface {
    public String realmGet$videoId();
    public String realmGet$username();
    public String realmGet$classid();
    public String realmGet$classtypeid();
    public String realmGet$topclassid();
    public String realmGet$id();
    public String realmGet$lessionid();
    public String realmGet$title();
    public String realmGet$claname();
    public String realmGet$clatypename();
    public String realmGet$topname();
    public String realmGet$subname();
    /**
     * timenum, playlength and timelength are Strings, so any arithmetic on them needs parsing
     * first.
     */
    public String realmGet$timenum();
    public String realmGet$playlength();
    public String realmGet$timelength();
    public String realmGet$subjectid();
    /**
     * Logdate is a String rather than a Date, and its capital L is part of the accessor names
     * realmGet$Logdate and realmSet$Logdate.
     */
    public String realmGet$Logdate();
    public String realmGet$ccid();

    /**
     * The setters mirror the getters above in the same order, and each takes a String.
     */
    public void realmSet$videoId(String videoId);
    public void realmSet$username(String username);
    public void realmSet$classid(String classid);
    public void realmSet$classtypeid(String classtypeid);
    public void realmSet$topclassid(String topclassid);
    public void realmSet$id(String id);
    public void realmSet$lessionid(String lessionid);
    public void realmSet$title(String title);
    public void realmSet$claname(String claname);
    public void realmSet$clatypename(String clatypename);
    public void realmSet$topname(String topname);
    public void realmSet$subname(String subname);
    public void realmSet$timenum(String timenum);
    public void realmSet$playlength(String playlength);
    public void realmSet$timelength(String timelength);
    public void realmSet$subjectid(String subjectid);
    public void realmSet$Logdate(String Logdate);
    public void realmSet$ccid(String ccid);
}
