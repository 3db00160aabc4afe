/*
 * Stores a set of level-name strings and two play-history titles as a Realm record, with no Parcel
 * support. Each constructor first sets every field to an empty string and then stores its
 * arguments. A null argument therefore replaces the empty default with null. clone copies all
 * seven fields through the realmGet$/realmSet$ accessors. The class does not override equals, so
 * instances compare by identity.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.DownloadVALevelNameRealmProxyInterface;
import io.realm.RealmObject;

public class DownloadVALevelName extends RealmObject implements DownloadVALevelNameRealmProxyInterface {

    /**
     * No constructor takes this value, so it stays empty until realmSet$levelName is called;
     * getLevelName reads it back.
     */
    public String levelName;
    public String levelName1;
    public String levelName2;
    public String levelName3;
    public String levelName4;
    //视频播放历史的title
    public String videoPlayHistoryTitle;
    //音频播放历史的title
    public String audioPlayHistoryTitle;

    public DownloadVALevelName() {
        levelName = "";
        levelName1 = "";
        levelName2 = "";
        levelName3 = "";
        levelName4 = "";
        videoPlayHistoryTitle = "";
        audioPlayHistoryTitle = "";
    }

    /**
     * Clears every field to an empty string, then stores the four level names. levelName and both
     * history titles stay empty.
     */
    public DownloadVALevelName(String levelName1, String levelName2, String levelName3, String levelName4) {
        levelName = "";
        this.levelName1 = "";
        this.levelName2 = "";
        this.levelName3 = "";
        this.levelName4 = "";
        videoPlayHistoryTitle = "";
        audioPlayHistoryTitle = "";
        this.levelName1 = levelName1;
        this.levelName2 = levelName2;
        this.levelName3 = levelName3;
        this.levelName4 = levelName4;
    }

    /**
     * Does the same reset as the four-argument constructor, then stores all six arguments; for
     * example, passing null for the audio title leaves it null rather than empty.
     */
    public DownloadVALevelName(String levelName1, String levelName2, String levelName3, String levelName4,
                               String videoPlayHistoryTitle, String audioPlayHistoryTitle) {
        levelName = "";
        this.levelName1 = "";
        this.levelName2 = "";
        this.levelName3 = "";
        this.levelName4 = "";
        this.videoPlayHistoryTitle = "";
        this.audioPlayHistoryTitle = "";
        this.levelName1 = levelName1;
        this.levelName2 = levelName2;
        this.levelName3 = levelName3;
        this.levelName4 = levelName4;
        this.videoPlayHistoryTitle = videoPlayHistoryTitle;
        this.audioPlayHistoryTitle = audioPlayHistoryTitle;
    }

    /**
     * Lists all seven fields for debugging, reading each through its accessor.
     */
    @Override
    public String toString() {
        return "DownloadVALevelName{" +
                "levelName='" + realmGet$levelName() + '\'' +
                ", levelName1='" + realmGet$levelName1() + '\'' +
                ", levelName2='" + realmGet$levelName2() + '\'' +
                ", levelName3='" + realmGet$levelName3() + '\'' +
                ", levelName4='" + realmGet$levelName4() + '\'' +
                ", videoPlayHistoryTitle='" + realmGet$videoPlayHistoryTitle() + '\'' +
                ", audioPlayHistoryTitle='" + realmGet$audioPlayHistoryTitle() + '\'' +
                '}';
    }

    /**
     * Copies all seven fields into an object made by the no-arg constructor; nothing in this body
     * throws the declared CloneNotSupportedException.
     */
    @Override
    public DownloadVALevelName clone() throws CloneNotSupportedException {
        DownloadVALevelName vaLevelNameClone = new DownloadVALevelName();
        vaLevelNameClone.realmSet$levelName(realmGet$levelName());
        vaLevelNameClone.realmSet$levelName1(realmGet$levelName1());
        vaLevelNameClone.realmSet$levelName2(realmGet$levelName2());
        vaLevelNameClone.realmSet$levelName3(realmGet$levelName3());
        vaLevelNameClone.realmSet$levelName4(realmGet$levelName4());
        vaLevelNameClone.realmSet$videoPlayHistoryTitle(realmGet$videoPlayHistoryTitle());
        vaLevelNameClone.realmSet$audioPlayHistoryTitle(realmGet$audioPlayHistoryTitle());
        return vaLevelNameClone;
    }

    /**
     * The accessors below read or write their fields directly; toString and clone rely on them.
     */
    public String realmGet$levelName() {
        return levelName;
    }

    public String getLevelName() {
        return realmGet$levelName();
    }

    public void realmSet$levelName(String levelName) {
        this.levelName = levelName;
    }

    public String realmGet$levelName1() {
        return levelName1;
    }

    public void realmSet$levelName1(String levelName1) {
        this.levelName1 = levelName1;
    }

    public String realmGet$levelName2() {
        return levelName2;
    }

    public void realmSet$levelName2(String levelName2) {
        this.levelName2 = levelName2;
    }

    public String realmGet$levelName3() {
        return levelName3;
    }

    public void realmSet$levelName3(String levelName3) {
        this.levelName3 = levelName3;
    }

    public String realmGet$levelName4() {
        return levelName4;
    }

    public void realmSet$levelName4(String levelName4) {
        this.levelName4 = levelName4;
    }

    public String realmGet$videoPlayHistoryTitle() {
        return videoPlayHistoryTitle;
    }

    public void realmSet$videoPlayHistoryTitle(String videoPlayHistoryTitle) {
        this.videoPlayHistoryTitle = videoPlayHistoryTitle;
    }

    public String realmGet$audioPlayHistoryTitle() {
        return audioPlayHistoryTitle;
    }

    public void realmSet$audioPlayHistoryTitle(String audioPlayHistoryTitle) {
        this.audioPlayHistoryTitle = audioPlayHistoryTitle;
    }
}
