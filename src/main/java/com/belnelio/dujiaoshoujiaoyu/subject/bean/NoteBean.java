package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

/**
 * One subject of questions with notes, grouped by section. Parsed by fastjson from the
 * server's list; every field stays null until set.
 */
public class NoteBean {

    private String subjectid;
    private String subjectname;
    private String all_total;
    private List<ChildrenBean> children;

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getAll_total() {
        return all_total;
    }

    public void setAll_total(String all_total) {
        this.all_total = all_total;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * One section: its name and the number of questions in it (son_total).
     */
    public static class ChildrenBean {

        private String sectionid;
        private String sectionname;
        private String son_total;

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getSectionname() {
            return sectionname;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }

        public String getSon_total() {
            return son_total;
        }

        public void setSon_total(String son_total) {
            this.son_total = son_total;
        }
    }
}
