/*
 * Realm-stored record of id, title and parentid, keyed by id. The constructor defaults all three
 * to empty strings, and every access goes through the realmGet$/realmSet$ pairs.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo;

import io.realm.ClassExamBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class ClassExamBean extends RealmObject implements ClassExamBeanRealmProxyInterface {

    /**
     * Because id defaults to "", a bean saved before its id is set takes the empty key, and any
     * other such bean would share it.
     */
    @PrimaryKey
    public String id;
    public String title;
    public String parentid;

    public ClassExamBean() {
        // Context injection runs before the defaulting setters below, so a proxy's overriding
        // setters already have it.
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

    @Override
    public void realmSet$parentid(String parentid) {
        this.parentid = parentid;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
