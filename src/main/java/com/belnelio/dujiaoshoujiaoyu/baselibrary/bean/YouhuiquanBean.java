/*
 * Plain data holder with ten string fields and a toString for logging. It is not a Realm object,
 * so nothing here is persisted.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class YouhuiquanBean {

    /**
     * Every field starts as an empty string, so an unfilled bean prints '' rather than null.
     */
    public String isuse="";
    public String usemoney="";
    public String oid="";
    public String type="";
    public String addtime="";
    public String title="";
    public String classid="";
    public String endtime="";
    public String code="";
    public String grouptypeid="";

    @Override
    public String toString() {
        return "YouhuiquanBean{" +
                "isuse='" + isuse + '\'' +
                ", usemoney='" + usemoney + '\'' +
                ", oid='" + oid + '\'' +
                ", type='" + type + '\'' +
                ", addtime='" + addtime + '\'' +
                ", classid='" + classid + '\'' +
                ", endtime='" + endtime + '\'' +
                ", code='" + code + '\'' +
                ", grouptypeid='" + grouptypeid + '\'' +
                '}';
    }
}
