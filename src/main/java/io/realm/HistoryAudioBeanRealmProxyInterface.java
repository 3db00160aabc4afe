/*
 * Declares Realm accessor pairs for an audio play-history record. It holds audioId, levelName and
 * title, a String studyPercent, an int studyProcess and a Date studyTime.
 */
package io.realm;

import java.util.Date;

/**
 * 这是音频播放的数据库缓存
 */

public interface HistoryAudioBeanRealmProxyInterface {
    public String realmGet$audioId();
    public String realmGet$levelName();
    /**
     * The percent is stored as text, while studyProcess beside it is an int.
     */
    public String realmGet$studyPercent();
    public Date realmGet$studyTime();
    public int realmGet$studyProcess();
    public String realmGet$title();
    public void realmSet$audioId(String id);
    public void realmSet$levelName(String levelName);
    public void realmSet$studyPercent(String studyPercent);
    public void realmSet$studyTime(Date studyTime);
    public void realmSet$studyProcess(int studyProcess);
    public void realmSet$title(String title);
}
