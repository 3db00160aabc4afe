/*
 * Realm-stored subject record with id, title and parentid, keyed by id. The constructor fills all
 * three with empty strings, so none reads as null until a caller sets one.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo;

import io.realm.RealmObject;
import io.realm.SubjectExamBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class SubjectExamBean extends RealmObject implements SubjectExamBeanRealmProxyInterface {

    /**
     * Primary key defaulting to ""; set it first, or two unsaved beans share the same key.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String parentid;

    public SubjectExamBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id("");
        realmSet$title("");
        realmSet$parentid("");
    }

    @Override
    public String realmGet$id() {
        return id;
    }

    @Override
    public String realmGet$parentid() {
        return parentid;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$id(String id) {
        this.id = id;
    }

    /**
     * parentid is an ordinary string, so many subjects may carry the same value.
     */
    @Override
    public void realmSet$parentid(String parentid) {
        this.parentid = parentid;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
