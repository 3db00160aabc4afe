/*
 * Realm-stored year record shaped like the subject record: id as primary key plus title and
 * parentid, all defaulted to empty strings in the constructor.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.findvideo;

import io.realm.RealmObject;
import io.realm.YearExamBeanRealmProxyInterface;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;

public class YearExamBean extends RealmObject implements YearExamBeanRealmProxyInterface {
    @PrimaryKey
    public String id;
    public String title;
    public String parentid;

    public YearExamBean() {
        // The context is injected before the defaults are written, so a proxy's setters have it
        // when they run.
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

    /**
     * Accepts any string, including null, replacing the empty default.
     */
    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
