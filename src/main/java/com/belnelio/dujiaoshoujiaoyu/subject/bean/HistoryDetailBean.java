/*
 * Holds one answer-history record as a tree of plain objects: a single RecordDetailBean with the
 * record's totals, a list of TextListBean questions that may carry ChildrenBean sub-items, and a
 * list of ClassifyListBean subject groups that each carry SonBean section rows. Every class only
 * stores and returns values through getters and setters, with no validation, conversion or
 * defaults beyond Java's own. Almost every value, counts and scores included, is a String, so
 * callers must parse them and handle null or non-numeric text themselves.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

public class HistoryDetailBean {

    /**
     * Null until setRecord_detail is called; no getter here creates an empty object in its place.
     */
    private RecordDetailBean record_detail;
    /**
     * The setter stores the caller's list reference as is, so later changes to that list show up
     * through getText_list, and a null stays null.
     */
    private List<TextListBean> text_list;
    /**
     * Same reference handling as text_list; an unset list reads back as null, not as an empty
     * list.
     */
    private List<ClassifyListBean> classify_list;

    public RecordDetailBean getRecord_detail() {
        return record_detail;
    }

    public void setRecord_detail(RecordDetailBean record_detail) {
        this.record_detail = record_detail;
    }

    public List<TextListBean> getText_list() {
        return text_list;
    }

    public void setText_list(List<TextListBean> text_list) {
        this.text_list = text_list;
    }

    public List<ClassifyListBean> getClassify_list() {
        return classify_list;
    }

    public void setClassify_list(List<ClassifyListBean> classify_list) {
        this.classify_list = classify_list;
    }

    /**
     * Record-level summary; every field is a String even where the name suggests a number, so for
     * example Integer.parseInt on "12" gives 12 while a null or blank value throws
     * NumberFormatException.
     */
    public static class RecordDetailBean {

        private String score;
        private String paperid;
        private String recordname;
        /**
         * Kept as text alongside right_num; nothing here checks that right_num stays at or below
         * this value.
         */
        private String text_all_num;
        /**
         * Stored as text with no boolean reading, so any finished check must compare the string
         * itself.
         */
        private String isfinished;
        private String sectionid;
        private String text_accuracy;
        private String subjectid;
        /**
         * Raw text with no unit or format applied in this class.
         */
        private String usetime;
        private String recordid;
        /**
         * Both date fields are kept exactly as received; no date parsing or ordering check happens
         * here.
         */
        private String enddate;
        private String operdate;
        private String typeid;
        private String credit;
        private String right_num;
        private String papertypeid;
        private String text_wrong;

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public String getRecordname() {
            return recordname;
        }

        public void setRecordname(String recordname) {
            this.recordname = recordname;
        }

        public String getText_all_num() {
            return text_all_num;
        }

        public void setText_all_num(String text_all_num) {
            this.text_all_num = text_all_num;
        }

        public String getIsfinished() {
            return isfinished;
        }

        public void setIsfinished(String isfinished) {
            this.isfinished = isfinished;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getText_accuracy() {
            return text_accuracy;
        }

        public void setText_accuracy(String text_accuracy) {
            this.text_accuracy = text_accuracy;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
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

        public String getText_wrong() {
            return text_wrong;
        }

        public void setText_wrong(String text_wrong) {
            this.text_wrong = text_wrong;
        }
    }

    /**
     * One question entry; the six choose fields are separate slots rather than a list, so an extra
     * option would need a new field with its own getter and setter.
     */
    public static class TextListBean {

        private String choose6;
        private String paperid;
        private String isbody;
        private String score;
        private String note_content;
        private String question;
        private String iscorrect;
        private String isnote;
        private String choose2;
        private String videoid;
        private String sectionid;
        private String choose1;
        private String source;
        private String choose4;
        private String choose3;
        private String subjectid;
        private String answer;
        private String usetime;
        private String iscollect;
        private String textid;
        private String texttypeid;
        private String choose5;
        private String textno;
        private String standanswer;
        /**
         * Nested sub-items of this entry, using the smaller ChildrenBean shape; may be null or
         * empty when the entry has none.
         */
        private List<ChildrenBean> children;
        private String comment;

        /**
         * The only int field, so it defaults to 0 when never set, which reads the same as an
         * explicit first position; nothing in this class fills it in.
         */
        private int position;
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }
        /**
         * Returns the stored list itself, so edits through it change this entry.
         */
        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }
        /**
         * Any of the six option getters may return null when that slot was never set, so display
         * code should not assume all six are filled.
         */
        public String getChoose5() {
            return choose5;
        }

        public void setChoose5(String choose5) {
            this.choose5 = choose5;
        }

        public String getChoose6() {
            return choose6;
        }

        public void setChoose6(String choose6) {
            this.choose6 = choose6;
        }

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        public String getIsbody() {
            return isbody;
        }

        public void setIsbody(String isbody) {
            this.isbody = isbody;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getNote_content() {
            return note_content;
        }

        public void setNote_content(String note_content) {
            this.note_content = note_content;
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

        public String getIsnote() {
            return isnote;
        }

        public void setIsnote(String isnote) {
            this.isnote = isnote;
        }

        public String getChoose2() {
            return choose2;
        }

        public void setChoose2(String choose2) {
            this.choose2 = choose2;
        }

        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        public String getSectionid() {
            return sectionid;
        }

        public void setSectionid(String sectionid) {
            this.sectionid = sectionid;
        }

        public String getChoose1() {
            return choose1;
        }

        public void setChoose1(String choose1) {
            this.choose1 = choose1;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getChoose4() {
            return choose4;
        }

        public void setChoose4(String choose4) {
            this.choose4 = choose4;
        }

        public String getChoose3() {
            return choose3;
        }

        public void setChoose3(String choose3) {
            this.choose3 = choose3;
        }

        public String getSubjectid() {
            return subjectid;
        }

        public void setSubjectid(String subjectid) {
            this.subjectid = subjectid;
        }

        public String getUsetime() {
            return usetime;
        }

        public void setUsetime(String usetime) {
            this.usetime = usetime;
        }

        public String getIscollect() {
            return iscollect;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

        public String getTextid() {
            return textid;
        }

        public void setTextid(String textid) {
            this.textid = textid;
        }

        public String getTexttypeid() {
            return texttypeid;
        }

        public void setTexttypeid(String texttypeid) {
            this.texttypeid = texttypeid;
        }

        public String getAnswer() {
            return answer;
        }

        public void setAnswer(String answer) {
            this.answer = answer;
        }

        public String getTextno() {
            return textno;
        }

        public void setTextno(String textno) {
            this.textno = textno;
        }

        /**
         * Kept apart from answer; this class never compares the two, so any correctness check
         * happens outside, with iscorrect stored as separate text.
         */
        public String getStandanswer() {
            return standanswer;
        }

        public void setStandanswer(String standanswer) {
            this.standanswer = standanswer;
        }
        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }
        /**
         * Shares eight field names with TextListBean and adds keywords, but has no options, score,
         * position or further children, so nesting stops at this level.
         */
        public static class ChildrenBean{

            /**
             * Only this sub-item shape has a keywords field; it is plain text with no splitting
             * done here.
             */
            private String keywords;
            private String textno;
            private String isbody;
            private String standanswer;
            private String textid;
            private String answer;
            private String texttypeid;
            private String question;
            private String comment;

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public String getAnswer() {
                return answer;
            }

            public void setAnswer(String answer) {
                this.answer = answer;
            }

            public String getTextid() {
                return textid;
            }

            public void setTextid(String textid) {
                this.textid = textid;
            }

            public String getIsbody() {
                return isbody;
            }

            public void setIsbody(String isbody) {
                this.isbody = isbody;
            }

            public String getTexttypeid() {
                return texttypeid;
            }

            public void setTexttypeid(String texttypeid) {
                this.texttypeid = texttypeid;
            }

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
            }

            public String getTextno() {
                return textno;
            }

            public void setTextno(String textno) {
                this.textno = textno;
            }

            public String getStandanswer() {
                return standanswer;
            }

            public void setStandanswer(String standanswer) {
                this.standanswer = standanswer;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

        }
    }

    /**
     * Per-subject grouping of results, with section rows held in son.
     */
    public static class ClassifyListBean {

        private String subjectname;
        /**
         * Both counts are text like the record totals, so a ratio needs both parsed first, e.g.
         * "8" over "10" gives 0.8, and a zero or null all_num must be handled by the caller.
         */
        private String all_right;
        private String subjectid;
        private String all_num;
        private String usetime;
        /**
         * Section rows under this subject; the reference is stored and returned as given, and may
         * be null.
         */
        private List<SonBean> son;

        public String getSubjectname() {
            return subjectname;
        }

        public void setSubjectname(String subjectname) {
            this.subjectname = subjectname;
        }

        public String getAll_right() {
            return all_right;
        }

        public void setAll_right(String all_right) {
            this.all_right = all_right;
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

        public String getUsetime() {
            return usetime;
        }

        public void setUsetime(String usetime) {
            this.usetime = usetime;
        }

        public List<SonBean> getSon() {
            return son;
        }

        public void setSon(List<SonBean> son) {
            this.son = son;
        }

        /**
         * Section-level row with the same counting fields as its parent, but section id and name
         * in place of subject ones; it has no list of its own, so the tree ends here.
         */
        public static class SonBean {

            private String sectionid;
            private String all_right;
            private String sectionname;
            private String all_num;
            private String usetime;

            public String getSectionid() {
                return sectionid;
            }

            public void setSectionid(String sectionid) {
                this.sectionid = sectionid;
            }

            public String getAll_right() {
                return all_right;
            }

            public void setAll_right(String all_right) {
                this.all_right = all_right;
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

            /**
             * Like every other value in this class, returned unchanged, so a null here means the
             * field was never set.
             */
            public String getUsetime() {
                return usetime;
            }

            public void setUsetime(String usetime) {
                this.usetime = usetime;
            }
        }
    }
}
