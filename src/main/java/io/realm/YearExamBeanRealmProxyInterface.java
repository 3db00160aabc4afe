/*
 * Declares getter and setter pairs for String id, parentid and title, matching ClassExamBean and
 * SubjectExamBean.
 */
package io.realm;

/**
 * 真题年份
 */

public interface YearExamBeanRealmProxyInterface {
    public String realmGet$id();
    public String realmGet$parentid();
    public String realmGet$title();
    public void realmSet$id(String id);
    public void realmSet$parentid(String parentid);
    public void realmSet$title(String title);
}
