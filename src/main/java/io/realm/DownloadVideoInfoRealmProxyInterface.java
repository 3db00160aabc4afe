/*
 * Declares Realm accessor pairs for a video download record with twenty fields. It holds courseId,
 * videoId, username and id, videoPath, title and videoTitle, jiangyiurl, four levelName strings, a
 * Date createTime, a String order and progressText, int definition, downprogress, progress and
 * status, and a boolean isChooes. Every getter has a setter of the same type.
 */
package io.realm;

import java.util.Date;

/**
 * 这是数据库的视频内容
 */

public interface DownloadVideoInfoRealmProxyInterface {

    public String realmGet$courseId();
    public Date realmGet$createTime();
    public int realmGet$definition();
    /**
     * downprogress and progress are separate int fields beside the String progressText; the
     * interface does not relate them.
     */
    public int realmGet$downprogress();
    public String realmGet$id();
    public String realmGet$levelName1();
    public String realmGet$levelName2();
    public String realmGet$levelName3();
    public String realmGet$levelName4();
    /**
     * order is a String, not a number, so comparing values as strings puts "10" before "9".
     */
    public String realmGet$order();
    public int realmGet$progress();
    public String realmGet$progressText();
    public int realmGet$status();
    public String realmGet$title();
    public String realmGet$username();
    public String realmGet$videoId();
    public String realmGet$videoPath();
    public boolean realmGet$isChooes();
    public String realmGet$jiangyiurl();
    /**
     * videoTitle is a second title field kept alongside title.
     */
    public String realmGet$videoTitle();
    public void realmSet$courseId(String courseId);
    public void realmSet$createTime(Date createTime);
    public void realmSet$definition(int definition);
    public void realmSet$downprogress(int downprogress);
    public void realmSet$id(String id);
    public void realmSet$levelName1(String levelName1);
    public void realmSet$levelName2(String levelName2);
    public void realmSet$levelName3(String levelName3);
    public void realmSet$levelName4(String levelName4);
    public void realmSet$order(String order);
    public void realmSet$progress(int progress);
    public void realmSet$progressText(String progressText);
    public void realmSet$status(int status);
    public void realmSet$title(String title);
    public void realmSet$username(String username);
    public void realmSet$videoId(String videoId);
    public void realmSet$videoPath(String videoPath);
    public void realmSet$isChooes(boolean isChooes);
    public void realmSet$jiangyiurl(String jiangyiurl);
    public void realmSet$videoTitle(String videoTitle);
}
