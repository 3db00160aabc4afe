/*
 * Declares getter and setter pairs for the String fields grouptyid, id and title, in Realm's
 * realmGet$/realmSet$ naming.
 */
package io.realm;

/**
 * 我的课程
 */

public interface CourseBeanRealmProxyInterface {
    public String realmGet$grouptyid();
    public String realmGet$id();
    public String realmGet$title();
    public void realmSet$grouptyid(String grouptyid);
    public void realmSet$id(String id);
    public void realmSet$title(String title);
}
