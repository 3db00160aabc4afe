/*
 * Declares getter and setter pairs for three String fields (id, parentid and title) in Realm's
 * realmGet$/realmSet$ naming.
 */
package io.realm;

/**
 * 真题大分类
 */

public interface ClassExamBeanRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$parentid();
    public String realmGet$title();
    public void realmSet$id(String id);
    public void realmSet$parentid(String parentid);
    public void realmSet$title(String title);
}
