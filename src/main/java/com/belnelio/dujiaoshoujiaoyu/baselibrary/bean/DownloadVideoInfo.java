/*
 * Holds one downloadable video as a Realm-persisted record. It carries download progress and
 * status, display titles, a local path, the owner's username and four level names. Every method
 * reads and writes state through the realmGet$/realmSet$ pair for each field, not through the
 * public fields directly. The constructor fills defaults, and clone builds a fresh instance field
 * by field. equals and hashCode both key on videoId alone, so two records with the same videoId
 * collide in hash-based collections even if every other field differs. compareTo ranks every pair
 * as equal.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.DownloadVideoInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

/**
 * Implements the Realm proxy interface, so each persisted field has a matching realmGet$ and
 * realmSet$ method further down, and this class's own logic goes only through those methods.
 */
public class DownloadVideoInfo extends RealmObject implements Comparable<DownloadVideoInfo>,
        DownloadVideoInfoRealmProxyInterface {
    @Override
    public String toString() {
        return "DownloadVideoInfo{" +
                "createTime=" + realmGet$createTime() +
                ", definition=" + realmGet$definition() +
                ", downprogress=" + realmGet$downprogress() +
                ", id='" + realmGet$id() + '\'' +
                ", courseId='" + realmGet$courseId() + '\'' +
                ", isChooes=" + realmGet$isChooes() +
                ", jiangyiurl='" + realmGet$jiangyiurl() + '\'' +
                ", levelName1='" + realmGet$levelName1() + '\'' +
                ", levelName2='" + realmGet$levelName2() + '\'' +
                ", levelName3='" + realmGet$levelName3() + '\'' +
                ", levelName4='" + realmGet$levelName4() + '\'' +
                ", progress=" + realmGet$progress() +
                ", order=" + realmGet$order() +
                ", progressText='" + realmGet$progressText() + '\'' +
                ", status=" + realmGet$status() +
                ", title='" + realmGet$title() + '\'' +
                ", username='" + realmGet$username() + '\'' +
                ", videoId='" + realmGet$videoId() + '\'' +
                ", videoPath='" + realmGet$videoPath() + '\'' +
                ", videoTitle='" + realmGet$videoTitle() + '\'' +
                '}';
    }

    /**
     * Not set by the constructor, so it stays null until a caller assigns it; clone then copies
     * that null as well.
     */
    public  Date createTime;
    public int progress;// 下载的进度
    public int downprogress;// 下载的进度
    /**
     * The constructor starts it at -100 and clone copies it unchanged; nothing in this class gives
     * other values a meaning.
     */
    public int status;// 下载的状态
    public String title;// 这个视频的名字
    public int definition;//清晰度
    /**
     * Distinct from videoId: equality and hashing ignore id entirely.
     */
    public String id;
    /**
     * The only key for equals and hashCode; since the constructor sets every new record to the
     * same empty value, two freshly built records compare equal until one gets a real videoId.
     */
    public String videoId;
    public String progressText;
    public String videoTitle;//视频的title
    public String videoPath;//视频的path
    public String courseId;
    /**
     * Defaults to false in the constructor and is carried over by clone.
     */
    public boolean isChooes;
    public String username;
    public String levelName1;
    public String levelName2;
    public String levelName3;
    public String levelName4;

    @Override
    public DownloadVideoInfo clone() throws CloneNotSupportedException {
        DownloadVideoInfo  downloadVideoInfo = new DownloadVideoInfo();
        downloadVideoInfo.realmSet$id(realmGet$id());
        downloadVideoInfo.realmSet$courseId(realmGet$courseId());
        downloadVideoInfo.realmSet$videoId(realmGet$videoId());
        downloadVideoInfo.realmSet$title(realmGet$title());
        downloadVideoInfo.realmSet$videoTitle(realmGet$videoTitle());
        downloadVideoInfo.realmSet$progress(realmGet$progress());
        downloadVideoInfo.realmSet$progressText(realmGet$progressText());
        downloadVideoInfo.realmSet$downprogress(realmGet$downprogress());
        downloadVideoInfo.realmSet$status(realmGet$status());
        downloadVideoInfo.realmSet$order(realmGet$order());
        downloadVideoInfo.realmSet$createTime(realmGet$createTime());
        downloadVideoInfo.realmSet$jiangyiurl(realmGet$jiangyiurl());
        downloadVideoInfo.realmSet$definition(realmGet$definition());
        downloadVideoInfo.realmSet$videoPath(realmGet$videoPath());
        downloadVideoInfo.realmSet$isChooes(realmGet$isChooes());
        downloadVideoInfo.realmSet$username(realmGet$username());
        downloadVideoInfo.realmSet$downprogress(realmGet$downprogress());
        downloadVideoInfo.realmSet$levelName1(realmGet$levelName1());
        downloadVideoInfo.realmSet$levelName2(realmGet$levelName2());
        downloadVideoInfo.realmSet$levelName3(realmGet$levelName3());
        downloadVideoInfo.realmSet$levelName4(realmGet$levelName4());
        return downloadVideoInfo;
    }

    @Override
    public boolean equals(Object obj) {
        // Rejects null and unrelated types; an instance of a subclass passes the instanceof test
        // and is compared by videoId like any other.
        if (obj ==null || !(obj instanceof DownloadVideoInfo)) {
            return false;
        }
        // 两个id不一样就肯定是不同的
        return realmGet$videoId().equals(((DownloadVideoInfo)obj).realmGet$videoId());
    }

    @Override
    public int hashCode() {
        // Derives the hash from videoId only, matching equals, so equal records always hash alike;
        // null gives 0, and a non-null id hashes as String.hashCode, e.g. "a" gives 97.
        String videoId = realmGet$videoId();
        return videoId == null ? 0 : videoId.hashCode();
    }
    @Override
    public int compareTo(DownloadVideoInfo downloadVideoInfo) {
        // Returns 0 for every argument, so a natural-order sort treats all records as ties; Java's
        // list sorting is stable, so such a sort leaves the existing order unchanged.
        return 0;
    }
    /**
     * Kept as a String and left null by the constructor; compareTo ignores it, so any ordering by
     * it has to be done by the caller.
     */
    public String order;//区分章节里的课程顺序
    public String jiangyiurl; //讲义下载地址
    /**
     * Sets defaults after any proxy wiring: empty strings, zero for progress, downprogress and
     * definition, false for isChooes and -100 for status; createTime and order are not touched and
     * stay null.
     */
    public DownloadVideoInfo() {
        // True only for a Realm proxy subclass; a plain new DownloadVideoInfo() skips the context
        // injection and is not attached to any Realm.
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$courseId("");
        realmSet$videoId("");
        realmSet$title("");
        realmSet$videoTitle("");
        realmSet$progress(0);
        realmSet$downprogress(0);
        realmSet$progressText("");
        realmSet$status(-100);
        realmSet$jiangyiurl("");
        realmSet$definition(0);
        realmSet$videoPath("");
        realmSet$isChooes(false);
        realmSet$username("");
        realmSet$levelName1("");
        realmSet$levelName2("");
        realmSet$levelName3("");
        realmSet$levelName4("");
    }

    /**
     * Each realmGet$ from here on returns its field, and each realmSet$ stores its argument with
     * no checks, so nulls and any numbers are kept exactly as given.
     */
    @Override
    public String realmGet$courseId() {
        return courseId;
    }

    @Override
    public Date realmGet$createTime() {
        return createTime;
    }

    @Override
    public int realmGet$definition() {
        return definition;
    }

    @Override
    public int realmGet$downprogress() {
        return downprogress;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public boolean realmGet$isChooes() {
        return isChooes;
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
    public String realmGet$order() {
        return order;
    }

    @Override
    public int realmGet$progress() {
        return progress;
    }

    @Override
    public String realmGet$progressText() {
        return progressText;
    }

    @Override
    public int realmGet$status() {
        return status;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$username() {
        return username;
    }

    @Override
    public String realmGet$videoId() {
        return videoId;
    }

    @Override
    public String realmGet$videoPath() {
        return videoPath;
    }

    @Override
    public String realmGet$videoTitle() {
        return videoTitle;
    }

    @Override
    public void realmSet$courseId(String courseId) {
        this.courseId = courseId;
    }

    @Override
    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    @Override
    public void realmSet$definition(int definition) {
        this.definition = definition;
    }

    @Override
    public void realmSet$downprogress(int downprogress) {
        this.downprogress = downprogress;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$isChooes(boolean isChooes) {
        this.isChooes = isChooes;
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
    public void realmSet$order(String order) {
        this.order = order;
    }

    @Override
    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    @Override
    public void realmSet$progressText(String progressText) {
        this.progressText = progressText;
    }

    /**
     * Stores any int; nothing in this class brings back the -100 default once it has been changed.
     */
    @Override
    public void realmSet$status(int status) {
        this.status = status;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$username(String username) {
        this.username = username;
    }

    /**
     * Changing videoId changes both equals and hashCode, so a record must not be changed this way
     * while it is in a HashSet or is a HashMap key, or later lookups will miss it.
     */
    @Override
    public void realmSet$videoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    public void realmSet$videoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public void realmSet$videoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }
}
