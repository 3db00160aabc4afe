/*
 * Holds the totals of one subject as plain String fields plus a nested Report. accuracy,
 * all_finish_num and master stay unparsed text, so each caller turns them into numbers and has to
 * cope with null or non-numeric values itself. Report groups level, describe and detail_url, and
 * getReport returns null until setReport is called.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * Question bank totals of one subject: counts and rates are Strings the callers parse.
 */
public class TiData {

    private String accuracy;
    private String all_finish_num;
    private String master;
    private Report report;

    public String getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(String accuracy) {
        this.accuracy = accuracy;
    }

    public String getAll_finish_num() {
        return all_finish_num;
    }

    public void setAll_finish_num(String all_finish_num) {
        this.all_finish_num = all_finish_num;
    }

    public String getMaster() {
        return master;
    }

    public void setMaster(String master) {
        this.master = master;
    }

    public Report getReport() {
        return report;
    }

    public void setReport(Report report) {
        this.report = report;
    }

    /**
     * The level report: level is "1" to "10".
     */
    public static class Report {

        /**
         * Kept as a String; nothing here checks that it stays within the "1" to "10" range given
         * for it.
         */
        private String level;
        private String describe;
        private String detail_url;

        public String getLevel() {
            return level;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public String getDetail_url() {
            return detail_url;
        }

        public void setDetail_url(String detail_url) {
            this.detail_url = detail_url;
        }
    }
}
