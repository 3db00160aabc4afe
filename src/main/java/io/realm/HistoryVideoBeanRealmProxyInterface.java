/*
 * Declares Realm accessor pairs for a video play-history record. It holds the Strings id, videoId,
 * videoPath, jiangyiurl, levelName and title, a String studyPercent, an int studyProcess and a
 * Date studyTime.
 */
package io.realm;

import java.util.Date;

/**
 * 这是视频播放的数据库缓存
 */

public interface HistoryVideoBeanRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$jiangyiurl();
    public String realmGet$levelName();
    public String realmGet$studyPercent();
    /**
     * studyPercent, studyProcess and studyTime have the same names and types as in
     * HistoryAudioBeanRealmProxyInterface.
     */
    public int realmGet$studyProcess();
    public Date realmGet$studyTime();
    public String realmGet$title();
    public String realmGet$videoId();
    public String realmGet$videoPath();
    public void realmSet$id(String id);
    public void realmSet$jiangyiurl(String jiangyiurl);
    public void realmSet$levelName(String levelName);
    public void realmSet$studyPercent(String studyPercent);
    public void realmSet$studyProcess(int studyProcess);
    public void realmSet$studyTime(Date studyTime);
    public void realmSet$title(String title);
    public void realmSet$videoId(String videoId);
    public void realmSet$videoPath(String videoPath);
}
