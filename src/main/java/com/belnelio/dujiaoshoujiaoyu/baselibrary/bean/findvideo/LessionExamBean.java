/*
 * Realm-stored lesson entry keyed by id, combining titles, four level names, media locations, a
 * long size and further string fields. The constructor sets all fourteen strings to "" and size to
 * 0, so an unset field reads as empty instead of null. All reads and writes, including those in
 * toString, go through the realmGet$/realmSet$ pairs, so a managed proxy can serve values from its
 * stored row.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo;

import io.realm.LessionExamBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class LessionExamBean extends RealmObject implements LessionExamBeanRealmProxyInterface {

    /**
     * Primary key. It starts as "", so it must be given a distinct value before a second entry is
     * saved.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String vid;
    public String uid;
    public String jiangyiurl;
    public String detailTitle;
    public String parentid;
    public String videoPath;
    public String audioPath;
    /**
     * The four level names are held as separate fields, and nothing here requires them to be
     * filled in order.
     */
    public String levelName1;
    public String levelName2;
    public String levelName3;
    public String levelName4;
    /**
     * Primitive long, so it can never be null; an unset entry reports 0.
     */
    public long size;
    public String voiceurl2;

    public LessionExamBean() {
        // Injected first, so the defaulting setters that follow already run with the proxy's
        // object context.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // Each of the fourteen string fields gets an empty default here. A field added to the
        // class without a line like these would start as null.
        realmSet$id("");
        realmSet$title("");
        realmSet$vid("");
        realmSet$uid("");
        realmSet$jiangyiurl("");
        realmSet$videoPath("");
        realmSet$audioPath("");
        realmSet$voiceurl2("");
        realmSet$detailTitle("");
        realmSet$parentid("");
        realmSet$levelName1("");
        realmSet$levelName2("");
        realmSet$levelName3("");
        realmSet$levelName4("");
        // 0L is written explicitly through the setter, matching the other defaults.
        realmSet$size(0L);
    }

    @Override
    public String toString() {
        // Built from the getters, not the fields, so a managed proxy prints its stored values;
        // with the constructor defaults, unset strings appear as ''.
        return "LessionExamBean{" +
                "id='" + realmGet$id() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", vid='" + realmGet$vid() + '\'' +
                ", uid='" + realmGet$uid() + '\'' +
                ", jiangyiurl='" + realmGet$jiangyiurl() + '\'' +
                ", videoPath='" + realmGet$videoPath() + '\'' +
                ", detailTitle='" + realmGet$detailTitle() + '\'' +
                ", parentid='" + realmGet$parentid() + '\'' +
                ", levelName1='" + realmGet$levelName1() + '\'' +
                ", levelName2='" + realmGet$levelName2() + '\'' +
                ", levelName3='" + realmGet$levelName3() + '\'' +
                ", levelName4='" + realmGet$levelName4() + '\'' +
                ", size=" + realmGet$size() +
                '}';
    }

    @Override
    public String realmGet$audioPath() {
        return audioPath;
    }

    @Override
    public String realmGet$detailTitle() {
        return detailTitle;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$jiangyiurl() {
        return jiangyiurl;
    }

    @Override
    public String realmGet$levelName1() {
        return levelName1;
    }

    @Override
    public String realmGet$levelName2() {
        return levelName2;
    }

    @Override
    public String realmGet$levelName3() {
        return levelName3;
    }

    @Override
    public String realmGet$levelName4() {
        return levelName4;
    }

    @Override
    public String realmGet$parentid() {
        return parentid;
    }

    /**
     * Returned as a primitive, so callers need no null check, unlike the string getters, which
     * return null if a caller has set null.
     */
    @Override
    public long realmGet$size() {
        return size;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$uid() {
        return uid;
    }

    @Override
    public String realmGet$vid() {
        return vid;
    }

    @Override
    public String realmGet$videoPath() {
        return videoPath;
    }

    @Override
    public String realmGet$voiceurl2() {
        return voiceurl2;
    }

    @Override
    public void realmSet$audioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    @Override
    public void realmSet$detailTitle(String detailTitle) {
        this.detailTitle = detailTitle;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$jiangyiurl(String jiangyiurl) {
        this.jiangyiurl = jiangyiurl;
    }

    @Override
    public void realmSet$levelName1(String levelName1) {
        this.levelName1 = levelName1;
    }

    @Override
    public void realmSet$levelName2(String levelName2) {
        this.levelName2 = levelName2;
    }

    @Override
    public void realmSet$levelName3(String levelName3) {
        this.levelName3 = levelName3;
    }

    @Override
    public void realmSet$levelName4(String levelName4) {
        this.levelName4 = levelName4;
    }

    @Override
    public void realmSet$parentid(String parentid) {
        this.parentid = parentid;
    }

    @Override
    public void realmSet$size(long size) {
        this.size = size;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$uid(String uid) {
        this.uid = uid;
    }

    @Override
    public void realmSet$vid(String vid) {
        this.vid = vid;
    }

    @Override
    public void realmSet$videoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    /**
     * Stores the value as given; null is accepted and replaces the empty default.
     */
    @Override
    public void realmSet$voiceurl2(String voiceurl2) {
        this.voiceurl2 = voiceurl2;
    }
}
