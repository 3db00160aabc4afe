/*
 * Declares Realm accessor pairs for six String fields: id, videoId, title, classid, topclassid and
 * lessionid.
 */
package io.realm;

/**
 * 视频播放
 */

public interface VideoBeanRealmProxyInterface {
    /**
     * These same-named id fields also appear in HistoryVideoBeanNewRealmProxyInterface.
     */
    public String realmGet$classid();
    public String realmGet$id();
    public String realmGet$lessionid();
    public String realmGet$title();
    public String realmGet$topclassid();
    public String realmGet$videoId();
    public void realmSet$classid(String classid);
    public void realmSet$id(String id);
    public void realmSet$lessionid(String lessionid);
    public void realmSet$title(String title);
    public void realmSet$topclassid(String topclassid);
    public void realmSet$videoId(String videoId);

}
