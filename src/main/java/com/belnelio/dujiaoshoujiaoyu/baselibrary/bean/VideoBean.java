/*
 * Holds one video record stored with Realm: six string fields keyed by id. Each field is read and
 * written only through its realmGet$/realmSet$ pair, so a managed proxy subclass can route access
 * to its stored row. clone builds a detached copy from those accessors.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.RealmObject;
import io.realm.VideoBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class VideoBean extends RealmObject implements VideoBeanRealmProxyInterface {

    /**
     * Primary key: Realm keeps one stored VideoBean per id value.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String videoId;
    public String classid;
    public String lessionid;
    public String topclassid;

    /**
     * Unlike the findvideo beans, this constructor defaults no field, so every field stays null
     * until it is set.
     */
    public VideoBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public VideoBean clone() {
        // A plain new VideoBean is not a RealmObjectProxy, so the copy is unmanaged and setters
        // called on it later do not touch stored data.
        VideoBean videoclone = new VideoBean();
        // Values are read through realmGet$ rather than the fields, so when clone is called on a
        // proxy, its overriding getters supply the stored values.
        videoclone.realmSet$id(realmGet$id());
        videoclone.realmSet$lessionid(realmGet$lessionid());
        videoclone.realmSet$title(realmGet$title());
        videoclone.realmSet$videoId(realmGet$videoId());
        videoclone.realmSet$topclassid(realmGet$topclassid());
        videoclone.realmSet$classid(realmGet$classid());
        return videoclone;

    }

    @Override
    public String realmGet$classid() {
        return classid;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$lessionid() {
        return lessionid;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public String realmGet$topclassid() {
        return topclassid;
    }

    @Override
    public String realmGet$videoId() {
        return videoId;
    }

    @Override
    public void realmSet$classid(String classid) {
        this.classid = classid;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$lessionid(String lessionid) {
        this.lessionid = lessionid;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }

    @Override
    public void realmSet$topclassid(String topclassid) {
        this.topclassid = topclassid;
    }

    @Override
    public void realmSet$videoId(String videoId) {
        this.videoId = videoId;
    }
}
