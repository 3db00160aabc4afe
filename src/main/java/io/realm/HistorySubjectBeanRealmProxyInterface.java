/*
 * Declares Realm accessor pairs for a study record. It holds a Date createdate, the Strings
 * exerBeanId, subjectid, timuname and studyProPercent, and an int index.
 */
package io.realm;

import java.util.Date;

/**
 * 题库学习记录的数据库
 */

public interface HistorySubjectBeanRealmProxyInterface {
    public Date realmGet$createdate();
    public String realmGet$exerBeanId();
    /**
     * index is the only int field; studyProPercent next to it is stored as text rather than as a
     * number.
     */
    public int realmGet$index();
    public String realmGet$studyProPercent();
    public String realmGet$subjectid();
    public String realmGet$timuname();
    public void realmSet$createdate(Date createdate);
    public void realmSet$exerBeanId(String exerBeanId);
    public void realmSet$index(int index);
    public void realmSet$studyProPercent(String studyProPercent);
    public void realmSet$subjectid(String subjectid);
    public void realmSet$timuname(String timuname);
}
