/*
 * Records one studied entry as a Realm-persisted object: timuname, the exerBeanId it belongs to,
 * an int index, a subjectid, the creation date and a percentage kept as a String. Like the other
 * Realm beans here, it reads and writes fields only through realmGet$/realmSet$ accessors. clone
 * copies all six fields into a fresh instance, and toString lists them for debugging.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.HistorySubjectBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class HistorySubjectBean extends RealmObject implements HistorySubjectBeanRealmProxyInterface {

    public String timuname;//题目名称, 汇总的名称
    public String exerBeanId;// 汇总ExerBeanId
    public int index; //题目的顺序
    public String subjectid; //考点id
    public Date createdate; //学习的时间
    public String studyProPercent; //转化为百分比

    /**
     * Sets no defaults: the strings and createdate start null and index starts at 0; the context
     * injection runs only when this instance is a Realm proxy.
     */
    public HistorySubjectBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public HistorySubjectBean clone() {
        HistorySubjectBean historySubjectBean = new HistorySubjectBean();
        historySubjectBean.realmSet$exerBeanId(realmGet$exerBeanId());
        historySubjectBean.realmSet$timuname(realmGet$timuname());
        historySubjectBean.realmSet$index(realmGet$index());
        historySubjectBean.realmSet$createdate(realmGet$createdate());
        historySubjectBean.realmSet$studyProPercent(realmGet$studyProPercent());
        historySubjectBean.realmSet$subjectid(realmGet$subjectid());
        return historySubjectBean;
    }

    @Override
    public String toString() {
        return "HistorySubjectBean{" +
                "exerBeanId='" + realmGet$exerBeanId() + '\'' +
                ", timuname='" + realmGet$timuname() + '\'' +
                ", index=" + realmGet$index() +
                ", subjectid=" + realmGet$subjectid() +
                ", createdate=" + realmGet$createdate() +
                ", studyProPercent='" + realmGet$studyProPercent() + '\'' +
                '}';
    }

    @Override
    public Date realmGet$createdate() {
        return createdate;
    }

    @Override
    public String realmGet$exerBeanId() {
        return exerBeanId;
    }

    @Override
    public int realmGet$index() {
        return index;
    }

    @Override
    public String realmGet$studyProPercent() {
        return studyProPercent;
    }

    @Override
    public String realmGet$subjectid() {
        return subjectid;
    }

    @Override
    public String realmGet$timuname() {
        return timuname;
    }

    @Override
    public void realmSet$createdate(Date createdate) {
        this.createdate = createdate;
    }

    @Override
    public void realmSet$exerBeanId(String exerBeanId) {
        this.exerBeanId = exerBeanId;
    }

    /**
     * Stores any int; nothing here checks it against other records, so two records can share the
     * same index.
     */
    @Override
    public void realmSet$index(int index) {
        this.index = index;
    }

    @Override
    public void realmSet$studyProPercent(String studyProPercent) {
        this.studyProPercent = studyProPercent;
    }

    @Override
    public void realmSet$subjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    @Override
    public void realmSet$timuname(String timuname) {
        this.timuname = timuname;
    }
}
