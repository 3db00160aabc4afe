/*
 * Declares Realm accessor pairs for an audio download record. It holds String ids, paths, a URL, a
 * title, a username and four levelName strings, a Date createTime, int definition, progress,
 * progressValue and status, a boolean isChooes and a String progressText. Each of the eighteen
 * getters has a setter of the same field and type.
 */
package io.realm;

import java.util.Date;

/**
 * 这是数据库的音頻内容
 */

public interface DownloadAudioInfoRealmProxyInterface {
    public String realmGet$audioId();
    public String realmGet$audioPath();
    /**
     * createTime is a java.util.Date, the only field here that is neither a String nor a
     * primitive.
     */
    public Date realmGet$createTime();
    public int realmGet$definition();
    public String realmGet$id();
    public String realmGet$levelName1();
    public String realmGet$levelName2();
    public String realmGet$levelName3();
    public String realmGet$levelName4();
    /**
     * Progress is held three ways: int progress, int progressValue and String progressText.
     * Nothing in this interface keeps them in step.
     */
    public int realmGet$progress();
    public boolean realmGet$isChooes();
    public String realmGet$username();
    public String realmGet$progressText();
    public int realmGet$progressValue();
    public String realmGet$audioUrl();
    public String realmGet$courseId();
    public int realmGet$status();
    public String realmGet$title();
    public void realmSet$audioId(String id);
    public void realmSet$audioPath(String audioPath);
    public void realmSet$createTime(Date createTime);
    public void realmSet$definition(int definition);
    public void realmSet$id(String id);
    public void realmSet$levelName1(String levelName1);
    public void realmSet$levelName2(String levelName2);
    public void realmSet$levelName3(String levelName3);
    public void realmSet$levelName4(String levelName4);
    public void realmSet$progress(int progress);
    public void realmSet$isChooes(boolean isChooes);
    public void realmSet$username(String username);
    public void realmSet$progressText(String progressText);
    public void realmSet$progressValue(int progressValue);
    public void realmSet$audioUrl(String audioUrl);
    public void realmSet$courseId(String courseId);
    public void realmSet$status(int status);
    public void realmSet$title(String title);
}
