/*
 * Wraps one list, record_list, of RecordListBean entries. Each entry is a flat set of String
 * properties: ids, names, paper type, credit, timing, a finish flag, and the text_all_num,
 * text_right, text_wrong and text_accuracy counts. The outer getter returns the stored list
 * itself, which is null until setRecord_list runs, and the setter keeps the given list without
 * copying. No member computes or checks anything, so every count, time and date stays as the text
 * it was given.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

public class HistoryBean {

    private List<RecordListBean> record_list;

    public List<RecordListBean> getRecord_list() {
        return record_list;
    }

    public void setRecord_list(List<RecordListBean> record_list) {
        this.record_list = record_list;
    }

    /**
     * Static nested, so it can be made without a HistoryBean; it shares field names such as
     * recordid, typeid and isfinished with FenKeData.LatelyRecordBean but is a separate type.
     */
    public static class RecordListBean {

        private String recordid;
        private String typename;
        private String typeid;
        private String recordname;
        private String subjectid;
        /**
         * credit is a String, so adding credits across records needs parsing first.
         */
        private String credit;
        private String papertypeid;
        /**
         * usetime, enddate and operdate are unparsed strings; any duration or date arithmetic
         * needs the caller to parse them and allow for null.
         */
        private String usetime;
        private String enddate;
        private String paperid;
        private String operdate;
        private String papertypename;
        private String isfinished;
        /**
         * The four text_ fields are stored independently: nothing derives text_accuracy or checks
         * the counts against each other. With text_all_num "10", text_right "7" and text_wrong
         * "2", the bean keeps all three even though 7 plus 2 is not 10.
         */
        private String text_all_num;
        private String text_accuracy;
        private String text_right;
        private String text_wrong;

        /**
         * sectionid and grouptypeid are declared after their accessors; this has no effect on
         * their behaviour.
         */
        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        private String sectionid;

        public String getGrouptypeid() {
            return grouptypeid;
        }

        public void setGrouptypeid(String grouptypeid) {
            this.grouptypeid = grouptypeid;
        }

        private String grouptypeid;

        public String getRecordname() {
            return recordname;
        }

        public void setRecordname(String recordname) {
            this.recordname = recordname;
        }

        public String getIsfinished() {
            return isfinished;
        }

        public void setIsfinished(String isfinished) {
            this.isfinished = isfinished;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getPapertypename() {
            return papertypename;
        }

        public void setPapertypename(String papertypename) {
            this.papertypename = papertypename;
        }

        public String getUsetime() {
            return usetime;
        }

        public void setUsetime(String usetime) {
            this.usetime = usetime;
        }

        public String getRecordid() {
            return recordid;
        }

        public void setRecordid(String recordid) {
            this.recordid = recordid;
        }

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getOperdate() {
            return operdate;
        }

        public void setOperdate(String operdate) {
            this.operdate = operdate;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getTypename() {
            return typename;
        }

        public void setTypename(String typename) {
            this.typename = typename;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public String getPapertypeid() {
            return papertypeid;
        }

        public void setPapertypeid(String papertypeid) {
            this.papertypeid = papertypeid;
        }

        /**
         * Returns the stored text as is; it is null until setText_all_num is called, so parse it
         * only after a null check.
         */
        public String getText_all_num() {
            return text_all_num;
        }

        public void setText_all_num(String text_all_num) {
            this.text_all_num = text_all_num;
        }

        public String getText_accuracy() {
            return text_accuracy;
        }

        public void setText_accuracy(String text_accuracy) {
            this.text_accuracy = text_accuracy;
        }

        public String getText_right() {
            return text_right;
        }

        public void setText_right(String text_right) {
            this.text_right = text_right;
        }

        public String getText_wrong() {
            return text_wrong;
        }

        public void setText_wrong(String text_wrong) {
            this.text_wrong = text_wrong;
        }
    }
}
