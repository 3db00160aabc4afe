/*
 * Holds two lists: section_list of SectionListBean and lately_record of LatelyRecordBean, each
 * element a flat set of String properties such as ids, names, status, counts and flags. The outer
 * getters return the stored list itself and the setters keep the given list without copying.
 * Adding to or removing from a list obtained here therefore changes this bean. Both lists stay
 * null until set, so callers must check before iterating; an empty list and a null one are
 * different states here.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

public class FenKeData {

    private List<SectionListBean> section_list;
    private List<LatelyRecordBean> lately_record;

    /**
     * Returns null, not an empty list, when setLately_record was never called.
     */
    public List<LatelyRecordBean> getLately_record() {
        return lately_record;
    }

    public void setLately_record(List<LatelyRecordBean> lately_record) {
        this.lately_record = lately_record;
    }

    public List<SectionListBean> getSection_list() {
        return section_list;
    }

    public void setSection_list(List<SectionListBean> section_list) {
        this.section_list = section_list;
    }

    /**
     * One entry of section_list; the type is static nested, so it needs no FenKeData instance to
     * be created.
     */
    public static class SectionListBean {
        private String textid;
        private String question;
        private String sectionid;
        private String groupname;
        private String sectionname;
        /**
         * light and iscorrect are flags kept as text; the code fixes no set of allowed values.
         */
        private String light;
        private String iscorrect;

        /**
         * papername has its accessors here and its field just below; the order within the class
         * does not matter to Java.
         */
        public String getPapername() {
            return papername;
        }

        public void setPapername(String papername) {
            this.papername = papername;
        }

        private String papername;

        public String getTextid() {
            return textid;
        }

        public void setTextid(String textid) {
            this.textid = textid;
        }

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getIscorrect() {
            return iscorrect;
        }

        public void setIscorrect(String iscorrect) {
            this.iscorrect = iscorrect;
        }

        private String subjectname;
        /**
         * sortrank is a string, so sorting entries by it compares text unless the caller parses
         * it: "10" sorts before "9" as text.
         */
        private String sortrank;
        private String subjectid;
        private String year;
        private String typeid;
        /**
         * record_num and all_num are counts held as strings; the bean does not check that
         * record_num stays within all_num, so a caller computing, say, 3 of 10 must parse both and
         * handle null.
         */
        private String record_num;
        private String status;
        private String all_num;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        /**
         * The getters and setters for light, typeid and record_num are interleaved rather than
         * paired; each still reads or writes only its own field.
         */
        public String getLight() {
            return light;
        }

        public String getTypeid() {
            return typeid;
        }

        public String getRecord_num() {
            return record_num;
        }

        public void setLight(String light) {
            this.light = light;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public void setRecord_num(String record_num) {
            this.record_num = record_num;
        }

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public String getSortrank() {
            return sortrank;
        }

        public void setSortrank(String sortrank) {
            this.sortrank = sortrank;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getGroupname() {
            return groupname;
        }

        public void setGroupname(String groupname) {
            this.groupname = groupname;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getSectionname() {
            return sectionname;
        }

        public void setSectionname(String sectionname) {
            this.sectionname = sectionname;
        }

        public String getAll_num() {
            return all_num;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * One entry of lately_record, with record, paper type, section, subject and text ids plus
     * isfinished; it shares no supertype with SectionListBean or HistoryBean.RecordListBean, even
     * where field names match.
     */
    public static class LatelyRecordBean {

        private String recordid;
        private String grouptypeid;
        private String recordname;
        private String typeid;
        private String sectionid;
        private String subjectid;
        /**
         * papertypeid and papertypename are stored separately and never derived from each other.
         */
        private String papertypeid;
        private String papertypename;
        private String textid;

        public String getTextid() {
            return textid;
        }

        public void setTextid(String textid) {
            this.textid = textid;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public String getGrouptypeid() {
            return grouptypeid;
        }

        public void setGrouptypeid(String grouptypeid) {
            this.grouptypeid = grouptypeid;
        }

        public String getRecordname() {
            return recordname;
        }

        public void setRecordname(String recordname) {
            this.recordname = recordname;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        /**
         * isfinished is free text; its field sits below its accessors and starts null like the
         * rest.
         */
        public String getIsfinished() {
            return isfinished;
        }

        public void setIsfinished(String isfinished) {
            this.isfinished = isfinished;
        }

        private String isfinished;

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getPapertypeid() {
            return papertypeid;
        }

        public void setPapertypeid(String papertypeid) {
            this.papertypeid = papertypeid;
        }

        public String getPapertypename() {
            return papertypename;
        }

        public void setPapertypename(String papertypename) {
            this.papertypename = papertypename;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }
    }
}
