/*
 * Declares Realm accessor pairs for seven String fields. They are levelName, the numbered
 * levelName1 to levelName4, and separate audio and video play-history titles.
 */
package io.realm;

/**
 * 这是数据库中的大标题  音频和视频统一给的名字
 */

public interface DownloadVALevelNameRealmProxyInterface {
    public String realmGet$audioPlayHistoryTitle();
    /**
     * levelName is a field of its own, apart from levelName1 to levelName4; nothing here derives
     * it from them.
     */
    public String realmGet$levelName();
    public String realmGet$levelName1();
    public String realmGet$levelName2();
    public String realmGet$levelName3();
    public String realmGet$levelName4();
    public String realmGet$videoPlayHistoryTitle();
    public void realmSet$audioPlayHistoryTitle(String audioPlayHistoryTitle);
    public void realmSet$levelName(String levelName);
    public void realmSet$levelName1(String levelName1);
    public void realmSet$levelName2(String levelName2);
    public void realmSet$levelName3(String levelName3);
    public void realmSet$levelName4(String levelName4);
    public void realmSet$videoPlayHistoryTitle(String videoPlayHistoryTitle);
}
