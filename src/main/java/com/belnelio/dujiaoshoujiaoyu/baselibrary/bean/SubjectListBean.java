package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * One entry of a group or subject list: its id and its shown name.
 */
public class SubjectListBean {

    private String groupid;
    private String groupname;

    public String getGroupid() {
        return groupid;
    }

    public void setGroupid(String groupid) {
        this.groupid = groupid;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }
}
