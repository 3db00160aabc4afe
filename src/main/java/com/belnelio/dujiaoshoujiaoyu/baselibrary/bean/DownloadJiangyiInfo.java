/*
 * Keeps one downloadable handout record for Realm, with a URL, title, status, four level names and
 * a chosen flag, and lets it cross Android components as a Parcel. The no-arg constructor gives
 * every text field an empty string and status -100, and the Parcel constructor runs it before
 * reading. clone and the Parcel code both move all nine fields through the realmGet$/realmSet$
 * accessors. equals and hashCode depend only on id.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.DownloadJiangyiInfoRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 讲义bean类
 */
public class DownloadJiangyiInfo extends RealmObject implements Parcelable, DownloadJiangyiInfoRealmProxyInterface {

    //讲义ID
    @PrimaryKey
    public String id;


    /**
     * Empty by default; it can be read through getJiangyiurl as well as the accessor.
     */
    public String jiangyiurl;
    //状态
    public int status;
    public String title;


    public String levelName1;
    public String levelName2;
    public String levelName3;
    public String levelName4;
    /**
     * Written to the Parcel last, as one byte that is 1 or 0.
     */
    public boolean isChooes;


    /**
     * Ensures that no String field is null on a freshly made object, and that status starts at
     * -100.
     */
    public DownloadJiangyiInfo() {
        status = -100;
        isChooes = false;
        id = "";
        title = "";
        status = -100;
        jiangyiurl = "";
        levelName1 = "";
        levelName2 = "";
        levelName3 = "";
        levelName4 = "";
        isChooes = false;
    }

    /**
     * Builds a debug string from the accessor values. Status is printed without quotes, while the
     * other values are wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "DownloadVideoInfo{" +
                ", jiangyiurl='" + realmGet$jiangyiurl() + '\'' +
                ", isChooes='" + realmGet$isChooes() + '\'' +
                ", levelName1='" + realmGet$levelName1() + '\'' +
                ", levelName2='" + realmGet$levelName2() + '\'' +
                ", levelName3='" + realmGet$levelName3() + '\'' +
                ", levelName4='" + realmGet$levelName4() + '\'' +
                ", status=" + realmGet$status() +
                ", title='" + realmGet$title() + '\'' +
                ", id='" + realmGet$id() + '\'' +
                '}';
    }

    /**
     * Copies all nine fields through the accessors into an object made by the no-arg constructor;
     * unlike the audio bean, it declares no checked exception.
     */
    @Override
    public DownloadJiangyiInfo clone() {
        DownloadJiangyiInfo jiangyiclone = new DownloadJiangyiInfo();
        jiangyiclone.realmSet$jiangyiurl(realmGet$jiangyiurl());
        jiangyiclone.realmSet$id(realmGet$id());
        jiangyiclone.realmSet$title(realmGet$title());
        jiangyiclone.realmSet$status(realmGet$status());

        jiangyiclone.realmSet$levelName1(realmGet$levelName1());
        jiangyiclone.realmSet$levelName2(realmGet$levelName2());
        jiangyiclone.realmSet$levelName3(realmGet$levelName3());
        jiangyiclone.realmSet$levelName4(realmGet$levelName4());
        jiangyiclone.realmSet$isChooes(realmGet$isChooes());
        return jiangyiclone;
    }

    /**
     * Equality depends only on id. A null id on this object throws NullPointerException, and a
     * null id only on the other object gives false.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        if ((o instanceof DownloadJiangyiInfo)) {
            return this.realmGet$id().equals(((DownloadJiangyiInfo) o).realmGet$id());
        }
        return false;
    }

    @Override
    public int hashCode() {
        String id = realmGet$id();
        // A null id hashes to 0, which keeps hashCode in step with equals, since both look only at
        // id.
        return id == null ? 0 : id.hashCode();
    }

    /**
     * Writes nine values in an order that the Parcel constructor must mirror exactly, ending with
     * isChooes as a byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.realmGet$id());
        dest.writeString(this.realmGet$jiangyiurl());
        dest.writeInt(this.realmGet$status());
        dest.writeString(this.realmGet$title());
        dest.writeString(this.realmGet$levelName1());
        dest.writeString(this.realmGet$levelName2());
        dest.writeString(this.realmGet$levelName3());
        dest.writeString(this.realmGet$levelName4());
        dest.writeByte(this.realmGet$isChooes() ? (byte) 1 : (byte) 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Runs the no-arg constructor for defaults, then reads values back in writeToParcel's order.
     * Every field is in the stream, so each one is overwritten by a parcelled value.
     */
    protected DownloadJiangyiInfo(Parcel in) {
        this();
        this.realmSet$id(in.readString());
        this.realmSet$jiangyiurl(in.readString());
        this.realmSet$status(in.readInt());
        this.realmSet$title(in.readString());
        this.realmSet$levelName1(in.readString());
        this.realmSet$levelName2(in.readString());
        this.realmSet$levelName3(in.readString());
        this.realmSet$levelName4(in.readString());
        this.realmSet$isChooes(in.readByte() != 0);
    }

    public static final Parcelable.Creator<DownloadJiangyiInfo> CREATOR = new Parcelable.Creator<DownloadJiangyiInfo>() {
        @Override
        public DownloadJiangyiInfo createFromParcel(Parcel source) {
            return new DownloadJiangyiInfo(source);
        }

        @Override
        public DownloadJiangyiInfo[] newArray(int size) {
            return new DownloadJiangyiInfo[size];
        }
    };


    public String realmGet$id() {
        return id;
    }

    public void realmSet$id(String id) {
        this.id = id;
    }

    public String realmGet$jiangyiurl() {
        return jiangyiurl;
    }

    /**
     * Plain getter that returns the accessor's value; getTitle below works the same way.
     */
    public String getJiangyiurl() {
        return realmGet$jiangyiurl();
    }

    public void realmSet$jiangyiurl(String jiangyiurl) {
        this.jiangyiurl = jiangyiurl;
    }

    public int realmGet$status() {
        return status;
    }

    public void realmSet$status(int status) {
        this.status = status;
    }

    public String realmGet$title() {
        return title;
    }

    public String getTitle() {
        return realmGet$title();
    }

    public void realmSet$title(String title) {
        this.title = title;
    }

    public boolean realmGet$isChooes() {
        return isChooes;
    }

    public void realmSet$isChooes(boolean isChooes) {
        this.isChooes = isChooes;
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
