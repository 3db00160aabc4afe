/*
 * Plain data holder for one response made of four top-level lists, each typed by a nested static
 * bean. Every leaf value is kept as a String and exposed only through getters and setters. No
 * method validates, converts or defaults anything, so any field may be null until set, and callers
 * that treat counts or ids as numbers must parse them themselves. The nested types connect only
 * through the fields shown: FenkeBean holds one LatelyRecordBean and a list of DetailBean,
 * ZhentiBean holds a list of PaperDetailBean, and HistoryBean and TopImgBean carry only String
 * fields.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.io.Serializable;
import java.util.List;

/**
 * None of the lists is created here, so a new AllData returns null from each getter until a setter
 * fills it; check for null before iterating.
 */
public class AllData {

    /**
     * Getters return the stored list reference itself, not a copy, so a caller that adds to or
     * removes from a returned list changes what every later reader of this object sees.
     */
    private List<TopImgBean> top_img;

    public List<TopImgBean> getTop_img() {
        return top_img;
    }

    public void setTop_img(List<TopImgBean> top_img) {
        this.top_img = top_img;
    }

    /**
     * Each entry pairs a papername and year with its own paper_detail list. The inner entries
     * carry year and papername again, so the two levels can hold different values if they are set
     * separately.
     */
    private List<ZhentiBean> zhenti;

    /**
     * Each entry groups paper type data with a single lately_record and a detail list, so it has
     * more nesting than the history entries.
     */
    private List<FenkeBean> fenke;

    public List<ZhentiBean> getZhenti() {
        return zhenti;
    }

    public void setZhenti(List<ZhentiBean> zhenti) {
        this.zhenti = zhenti;
    }

    public List<FenkeBean> getFenke() {
        return fenke;
    }

    public void setFenke(List<FenkeBean> fenke) {
        this.fenke = fenke;
    }

    /**
     * History entries are flat records with only String fields and no nested list, unlike the
     * fenke and zhenti entries.
     */
    private List<HistoryBean> history;

    public List<HistoryBean> getHistory() {
        return history;
    }

    public void setHistory(List<HistoryBean> history) {
        this.history = history;
    }

    /**
     * Holds one papertypeid and papertypename with a single LatelyRecordBean and a list of
     * DetailBean. lately_record is one object rather than a list, so each entry can hold at most
     * one such record.
     */
    public static class FenkeBean {

        /**
         * Null until set; a caller reading recordid or isfinished through it must check this
         * reference first.
         */
        private LatelyRecordBean lately_record;
        private String papertypeid;
        private String papertypename;
        /**
         * Same reference semantics as the outer lists: setDetail stores the given list and
         * getDetail hands that same list back.
         */
        private List<DetailBean> detail;

        public LatelyRecordBean getLately_record() {
            return lately_record;
        }

        public void setLately_record(LatelyRecordBean lately_record) {
            this.lately_record = lately_record;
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

        public List<DetailBean> getDetail() {
            return detail;
        }

        public void setDetail(List<DetailBean> detail) {
            this.detail = detail;
        }
        /**
         * The only bean in this class that implements Serializable. Because all its fields are
         * Strings, it can go through Java serialization, for example as a Serializable extra,
         * while its enclosing FenkeBean cannot, so the record has to be passed on its own. No
         * serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
         * removing a field changes that value.
         */
        public static class LatelyRecordBean implements Serializable {

            private String recordid;
            private String sectionid;
            private String grouptypeid;
            private String recordname;
            private String subjectid;
            private String typeid;
            /**
             * Kept as a String like every other field, so comparing it needs equals on text rather
             * than a boolean test; it is null when never set.
             */
            private String isfinished;
            private String papertypeid;
            /**
             * papertypeid and papertypename repeat the fields of the enclosing FenkeBean. Nothing
             * here keeps the two copies in step, so each is whatever its own setter last received.
             */
            private String papertypename;

            public String getRecordid() {
                return recordid;
            }

            public void setRecordid(String recordid) {
                this.recordid = recordid;
            }

            public String getSectionid() {
                return sectionid;
            }

            public void setSectionid(String sectionid) {
                this.sectionid = sectionid;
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

            public String getIsfinished() {
                return isfinished;
            }

            public void setIsfinished(String isfinished) {
                this.isfinished = isfinished;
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

            /**
             * subjectid's accessors come after the others although the field is declared fourth;
             * Java behaviour does not depend on this order.
             */
            public String getSubjectid() {
                return subjectid;
            }

            public void setSubjectid(String subjectid) {
                this.subjectid = subjectid;
            }
        }


        /**
         * One detail row under a FenkeBean. Counts such as record_num and all_num arrive as
         * Strings, so arithmetic on them needs Integer.parseInt, which throws
         * NumberFormatException on null or non-digit text.
         */
        public static class DetailBean {

            private String groupname;
            private String grouptypeid;
            /**
             * light and line are stored verbatim; nothing in this class interprets or checks their
             * values.
             */
            private String light;
            private String line;
            private String record_num;
            private String subjectname;
            private String all_num;
            private String typeid;
            /**
             * subjectid, typeid and grouptypeid appear here as well as in LatelyRecordBean, so a
             * detail row carries its own ids without reference to the enclosing entry's record.
             */
            private String subjectid;

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getSubjectname() {
                return subjectname;
            }

            public void setSubjectname(String subjectname) {
                this.subjectname = subjectname;
            }

            public String getGrouptypeid() {
                return grouptypeid;
            }

            public void setGrouptypeid(String grouptypeid) {
                this.grouptypeid = grouptypeid;
            }

            public String getLight() {
                return light;
            }

            public void setLight(String light) {
                this.light = light;
            }

            public String getLine() {
                return line;
            }

            public void setLine(String line) {
                this.line = line;
            }

            public String getRecord_num() {
                return record_num;
            }

            public void setRecord_num(String record_num) {
                this.record_num = record_num;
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

            public String getAll_num() {
                return all_num;
            }

            public void setAll_num(String all_num) {
                this.all_num = all_num;
            }
        }
    }

    /**
     * A group of papers sharing one papername and year. The list of PaperDetailBean is held by
     * reference and may be null until set.
     */
    public static class ZhentiBean {
        private String papername;
        private String year;
        private List<PaperDetailBean> paper_detail;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public String getPapername() {
            return papername;
        }

        public void setPapername(String papername) {
            this.papername = papername;
        }

        public List<PaperDetailBean> getPaper_detail() {
            return paper_detail;
        }

        public void setPaper_detail(List<PaperDetailBean> paper_detail) {
            this.paper_detail = paper_detail;
        }

        /**
         * Per-paper entry under a ZhentiBean. It carries its own recordid, typeid and grouptypeid
         * alongside paperid, so one entry holds all the ids stored for that paper without going
         * back to the enclosing ZhentiBean.
         */
        public static class PaperDetailBean {

            /**
             * ispigai and isquanxian are Strings, not booleans; any flag-like test on them has to
             * compare text, and a null value means the field was never set.
             */
            private String ispigai;
            private String prompt;
            private String typeid;
            private String isquanxian;
            private String difficulty;
            private String recordid;
            private String grouptypeid;
            private String year;
            private String papername;
            private String lately_finish;
            /**
             * finish_num and lately_finish are stored exactly as received; no count or date
             * parsing happens here.
             */
            private String finish_num;
            private String paperid;
            private String papertypeid;
            /**
             * papertypeid and papertypename match the names used in FenkeBean and HistoryBean, so
             * code can read the type of a paper, a fenke entry or a history record through fields
             * with the same names.
             */
            private String papertypename;

            public String getIspigai() {
                return ispigai;
            }

            public void setIspigai(String ispigai) {
                this.ispigai = ispigai;
            }

            public String getPrompt() {
                return prompt;
            }

            public void setPrompt(String prompt) {
                this.prompt = prompt;
            }

            public String getTypeid() {
                return typeid;
            }

            public void setTypeid(String typeid) {
                this.typeid = typeid;
            }

            public String getIsquanxian() {
                return isquanxian;
            }

            public void setIsquanxian(String isquanxian) {
                this.isquanxian = isquanxian;
            }

            public String getDifficulty() {
                return difficulty;
            }

            public void setDifficulty(String difficulty) {
                this.difficulty = difficulty;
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

            public String getYear() {
                return year;
            }

            public void setYear(String year) {
                this.year = year;
            }

            public String getPapername() {
                return papername;
            }

            public void setPapername(String papername) {
                this.papername = papername;
            }

            public String getLately_finish() {
                return lately_finish;
            }

            public void setLately_finish(String lately_finish) {
                this.lately_finish = lately_finish;
            }

            public String getFinish_num() {
                return finish_num;
            }

            public void setFinish_num(String finish_num) {
                this.finish_num = finish_num;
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

            public String getPapertypename() {
                return papertypename;
            }

            public void setPapertypename(String papertypename) {
                this.papertypename = papertypename;
            }
        }
    }


    /**
     * One history record with only String fields. right_num and all_num are separate counts, so a
     * ratio needs both parsed first: "3" and "4" give 3 * 100 / 4 = 75 with integer division, and
     * an all_num of "0" would make that division throw ArithmeticException.
     */
    public static class HistoryBean {

        private String subjectid;
        private String sectionid;
        private String credit;
        private String paperid;
        private String recordid;
        private String grouptypeid;
        private String recordname;
        /**
         * operdate and enddate are plain Strings with no parsing or format check, so their format
         * is whatever the setter received.
         */
        private String operdate;
        private String typeid;
        /**
         * isfinished is text here too, and its setter accepts any String, including null.
         */
        private String isfinished;
        private String right_num;
        private String papertypeid;
        private String papertypename;
        private String enddate;
        private String all_num;

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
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

        public String getIsfinished() {
            return isfinished;
        }

        public void setIsfinished(String isfinished) {
            this.isfinished = isfinished;
        }

        public String getRight_num() {
            return right_num;
        }

        public void setRight_num(String right_num) {
            this.right_num = right_num;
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

        public String getEnddate() {
            return enddate;
        }

        public void setEnddate(String enddate) {
            this.enddate = enddate;
        }

        public String getAll_num() {
            return all_num;
        }

        public void setAll_num(String all_num) {
            this.all_num = all_num;
        }
    }

    /**
     * Image entry with one picture and separate url_html, url_ios and url_android strings. Nothing
     * here chooses between them, so each caller reads the field it needs.
     */
    public static class TopImgBean {

        private String clsid;
        private String columnid;
        private String typeid;
        private String url_html;
        private String url_ios;
        private String picture;
        private String url_android;

        public String getClsid() {
            return clsid;
        }

        public void setClsid(String clsid) {
            this.clsid = clsid;
        }

        public String getColumnid() {
            return columnid;
        }

        public void setColumnid(String columnid) {
            this.columnid = columnid;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getUrl_html() {
            return url_html;
        }

        public void setUrl_html(String url_html) {
            this.url_html = url_html;
        }

        public String getUrl_ios() {
            return url_ios;
        }

        public void setUrl_ios(String url_ios) {
            this.url_ios = url_ios;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getUrl_android() {
            return url_android;
        }

        public void setUrl_android(String url_android) {
            this.url_android = url_android;
        }

        /**
         * Nested inside TopImgBean only for naming; as a static class it holds no reference to an
         * enclosing TopImgBean, and it is created and filled independently through its two
         * setters.
         */
        public static class VersionBean {

            private String grouptypeid;
            private String username;

            public String getGrouptypeid() {
                return grouptypeid;
            }

            public void setGrouptypeid(String grouptypeid) {
                this.grouptypeid = grouptypeid;
            }

            public String getUsername() {
                return username;
            }

            public void setUsername(String username) {
                this.username = username;
            }
        }
    }

}
