/*
 * Realm-stored course record whose primary key is grouptyid, not id. The constructor defaults the
 * three strings to empty values.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo;

import io.realm.CourseBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class CourseBean extends RealmObject implements CourseBeanRealmProxyInterface {

    public String id;
    public String title;
    /**
     * Set grouptyid to a distinct value before storing: it starts as "", and two beans left that
     * way would carry the same key.
     */
    @PrimaryKey
    public String grouptyid;

    public CourseBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        // id is a plain field here, so duplicate ids are allowed.
        realmSet$id("");
        realmSet$grouptyid("");
        realmSet$title("");
    }

    @Override
    public String realmGet$grouptyid() {
        return grouptyid;
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$grouptyid(String grouptyid) {
        this.grouptyid = grouptyid;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
