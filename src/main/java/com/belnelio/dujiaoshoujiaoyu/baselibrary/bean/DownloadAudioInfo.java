/*
 * Keeps one downloadable audio item as a Realm record that can also be passed between Android
 * components in a Parcel. The constructors first give most text fields an empty string, progress
 * 100 and status -100, and the longer constructors then overwrite these with the caller's values.
 * Every other method in the class reads and writes fields through the realmGet$/realmSet$
 * accessors rather than touching the fields directly. writeToParcel and the Parcel constructor
 * must list fields in the same order. Equality and hashing look only at audioId.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.DownloadAudioInfoRealmProxyInterface;
import io.realm.RealmObject;

import java.util.Date;

/**
 * 音频bean类
 */
public class DownloadAudioInfo extends RealmObject implements Parcelable, DownloadAudioInfoRealmProxyInterface {

    /**
     * Copied by clone and sent through the Parcel, but equals ignores it; only audioId decides
     * equality.
     */
    public String id;
    public String courseId;
    //音频Id
    public String audioId;
    //音频title
    public String title;
    //音频的URL
    public String audioUrl;
    //音频进度
    public int progress;

    /**
     * The no-arg constructor sets no default here, so it stays null until a constructor argument
     * or setter supplies text.
     */
    public String progressText;

    //进度
    public int progressValue;

    /**
     * Starts at -100 unless a constructor argument or setter replaces it; the Parcel carries it as
     * a plain int.
     */
    public int status;

    /**
     * Neither written to nor read from the Parcel, so an object rebuilt by CREATOR has createTime
     * null; clone shares the same Date reference instead of copying it.
     */
    public Date createTime;

    /**
     * The no-arg constructor leaves this at the int default 0, the six-argument constructor sets
     * -1, and the seven-argument constructor replaces that with its last argument.
     */
    public int definition;


    /**
     * Travels through the Parcel as one byte, 1 for true and 0 for false.
     */
    public boolean isChooes;

    public String username;

    public String audioPath;

    public String levelName1;
    public String levelName2;
    public String levelName3;
    public String levelName4;

    /**
     * Gives title, id, courseId and the four level names an empty string. audioId, audioUrl,
     * progressText, username and audioPath stay null, and progress starts at 100 rather than 0.
     */
    public DownloadAudioInfo() {
        progress = 100;
        title = "";
        id = "";
        courseId = "";
        status = -100;
        isChooes = false;
        levelName1 = "";
        levelName2 = "";
        levelName3 = "";
        levelName4 = "";
    }


    /**
     * @param audioId      音频Id
     * @param title        音频标题
     * @param progress     进度
     * @param progressText 进度显示文字
     * @param status       状态
     */
    public DownloadAudioInfo(String audioId, String title, int progress, String progressText, int status, Date createTime) {
        // Repeats the no-arg defaults, then overwrites six fields with the arguments; passing a
        // null title replaces the empty default with null.
        this.progress = 100;
        this.title = "";
        courseId = "";
        id = "";
        this.status = -100;
        isChooes = false;
        levelName1 = "";
        levelName2 = "";
        levelName3 = "";
        levelName4 = "";

        this.audioId = audioId;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;

        this.createTime = createTime;
        this.definition = -1;
    }

    /**
     * Delegates to the six-argument constructor, then replaces its definition of -1, so passing 2
     * leaves definition at 2.
     */
    public DownloadAudioInfo(String audioId, String audioName, int progress, String progressText, int status, Date createTime, int definition) {
        this(audioId, audioName, progress, progressText, status, createTime);
        this.definition = definition;
    }

    /**
     * Two objects are equal when their audioId strings match, whatever the other fields hold. A
     * null audioId on this object makes the call throw NullPointerException, while a null audioId
     * only on the other object gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if ((o instanceof DownloadAudioInfo)) {
            return this.realmGet$audioId().equals(((DownloadAudioInfo) o).realmGet$audioId());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: depends only on audioId.
        String audioId = realmGet$audioId();
        return audioId == null ? 0 : audioId.hashCode();
    }

    /**
     * Builds a new object with the no-arg constructor and copies all eighteen fields through the
     * accessors. It never calls super.clone, so nothing in this body throws the declared
     * CloneNotSupportedException.
     */
    @Override
    public DownloadAudioInfo clone() throws CloneNotSupportedException {
        DownloadAudioInfo audioClone = new DownloadAudioInfo();
        audioClone.realmSet$id(realmGet$id());
        audioClone.realmSet$courseId(realmGet$courseId());
        audioClone.realmSet$audioId(realmGet$audioId());
        audioClone.realmSet$title(realmGet$title());
        audioClone.realmSet$audioUrl(realmGet$audioUrl());
        audioClone.realmSet$progress(realmGet$progress());
        audioClone.realmSet$progressValue(realmGet$progressValue());
        audioClone.realmSet$progressText(realmGet$progressText());
        audioClone.realmSet$status(realmGet$status());
        audioClone.realmSet$createTime(realmGet$createTime());
        audioClone.realmSet$definition(realmGet$definition());
        audioClone.realmSet$isChooes(realmGet$isChooes());
        audioClone.realmSet$username(realmGet$username());
        audioClone.realmSet$audioPath(realmGet$audioPath());
        audioClone.realmSet$levelName1(realmGet$levelName1());
        audioClone.realmSet$levelName2(realmGet$levelName2());
        audioClone.realmSet$levelName3(realmGet$levelName3());
        audioClone.realmSet$levelName4(realmGet$levelName4());


        return audioClone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seventeen values in a fixed order that the Parcel constructor reads back one for one.
     * Adding, dropping or moving a line here without the same change there shifts every later
     * value into the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$id());
        dest.writeString(this.realmGet$courseId());
        dest.writeString(this.realmGet$audioId());
        dest.writeString(this.realmGet$audioUrl());
        dest.writeInt(this.realmGet$progress());
        dest.writeString(this.realmGet$title());
        dest.writeInt(this.realmGet$progressValue());
        dest.writeString(this.realmGet$progressText());
        dest.writeInt(this.realmGet$status());
        dest.writeInt(this.realmGet$definition());
        dest.writeByte(realmGet$isChooes() ? (byte) 1 : (byte) 0);
        dest.writeString(this.realmGet$username());
        dest.writeString(this.realmGet$audioPath());
        dest.writeString(this.realmGet$levelName1());
        dest.writeString(this.realmGet$levelName2());
        dest.writeString(this.realmGet$levelName3());
        dest.writeString(this.realmGet$levelName4());

    }

    /**
     * Calls this() first so the defaults are in place, then reads values back in writeToParcel's
     * order; createTime is not in the stream and stays null.
     */
    protected DownloadAudioInfo(Parcel in) {
        this();
        this.realmSet$id(in.readString());
        this.realmSet$courseId(in.readString());
        this.realmSet$audioId(in.readString());
        this.realmSet$audioUrl(in.readString());
        this.realmSet$progress(in.readInt());
        this.realmSet$title(in.readString());
        this.realmSet$progressValue(in.readInt());
        this.realmSet$progressText(in.readString());
        this.realmSet$status(in.readInt());
        this.realmSet$definition(in.readInt());
        this.realmSet$isChooes(in.readByte() != 0);
        this.realmSet$username(in.readString());
        this.realmSet$audioPath(in.readString());
        this.realmSet$levelName1(in.readString());
        this.realmSet$levelName2(in.readString());
        this.realmSet$levelName3(in.readString());
        this.realmSet$levelName4(in.readString());
    }

    /**
     * Android locates this public static field by name when unparcelling; createFromParcel goes
     * through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<DownloadAudioInfo> CREATOR = new Parcelable.Creator<DownloadAudioInfo>() {
        @Override
        public DownloadAudioInfo createFromParcel(Parcel source) {
            return new DownloadAudioInfo(source);
        }

        @Override
        public DownloadAudioInfo[] newArray(int size) {
            return new DownloadAudioInfo[size];
        }
    };


    /**
     * Each realmGet$/realmSet$ pair below simply reads or writes its field; the other methods in
     * this class go through these pairs rather than the fields themselves.
     */
    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$courseId() {
        return courseId;
    }

    public void realmSet$courseId(String courseId) {
        this.courseId = courseId;
    }

    public String realmGet$audioId() {
        return audioId;
    }

    public void realmSet$audioId(String audioId) {
        this.audioId = audioId;
    }

    public String realmGet$title() {
        return title;
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public String realmGet$audioUrl() {
        return audioUrl;
    }

    public void realmSet$audioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public int realmGet$progress() {
        return progress;
    }

    public void realmSet$progress(int progress) {
        this.progress = progress;
    }

    public String realmGet$progressText() {
        return progressText;
    }

    public void realmSet$progressText(String progressText) {
        this.progressText = progressText;
    }

    public int realmGet$progressValue() {
        return progressValue;
    }

    public void realmSet$progressValue(int progressValue) {
        this.progressValue = progressValue;
    }

    public int realmGet$status() {
        return status;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    public boolean realmGet$isChooes() {
        return isChooes;
    }

    public void realmSet$isChooes(boolean isChooes) {
        this.isChooes = isChooes;
    }

    public Date realmGet$createTime() {
        return createTime;
    }

    public void realmSet$createTime(Date createTime) {
        this.createTime = createTime;
    }

    public int realmGet$definition() {
        return definition;
    }

    public void realmSet$definition(int definition) {
        this.definition = definition;
    }

    public String realmGet$username() {
        return username;
    }

    public void realmSet$username(String username) {
        this.username = username;
    }

    public String realmGet$audioPath() {
        return audioPath;
    }

    public void realmSet$audioPath(String audioPath) {
        this.audioPath = audioPath;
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

}
