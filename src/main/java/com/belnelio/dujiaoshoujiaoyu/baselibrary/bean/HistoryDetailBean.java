/*
 * Holds the detail of one practice record as plain data: a single RecordDetailBean summary, a list
 * of TextListBean items that may each hold a ChildrenBean list, and a list of ClassifyListBean
 * groups that each hold a SonBean list. Each class has only a getter and setter per field and no
 * logic, so values come back exactly as they were set. Nearly everything is a String even where
 * names suggest numbers or flags; TextListBean.position is the only int. Lists are stored and
 * returned by reference, so editing a list taken from a getter changes the bean itself.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.util.List;

/**
 * Not a Realm object, unlike the other beans here, and nothing in it persists data; all three
 * top-level parts stay null until their setters run.
 */
public class HistoryDetailBean {
    /**
     * Single summary block; getRecord_detail returns null until setRecord_detail is called.
     */
    private RecordDetailBean record_detail;

    public RecordDetailBean getRecord_detail() {
        return record_detail;
    }

    public void setRecord_detail(RecordDetailBean record_detail) {
        this.record_detail = record_detail;
    }

    /**
     * getText_list hands back this same list object, not a copy, and returns null if the list was
     * never set.
     */
    private List<TextListBean> text_list;

    public List<TextListBean> getText_list() {
        return text_list;
    }

    public void setText_list(List<TextListBean> text_list) {
        this.text_list = text_list;
    }

    /**
     * Returns the stored list itself, so adding to or removing from the result edits this bean.
     */
    public List<ClassifyListBean> getClassify_list() {
        return classify_list;
    }

    public void setClassify_list(List<ClassifyListBean> classify_list) {
        this.classify_list = classify_list;
    }

    /**
     * Declared after its accessors, which Java allows; it stays null until setClassify_list runs.
     */
    private List<ClassifyListBean> classify_list;
    /**
     * Flat summary of one record in which every value is a String; arithmetic on fields such as
     * right_num, score or usetime needs the caller to parse them and handle null or non-numeric
     * text.
     */
    public static class RecordDetailBean {
        private String recordid;
        private String enddate;
        private String operdate;
        private String typeid;
        private String credit;
        private String right_num;
        private String score;
        private String paperid;
        private String papertypeid;
        private String text_wrong;
        private String isfinished;
        private String sectionid;
        private String text_all_num;
        private String recordname;
        private String usetime;
        private String subjectid;
        private String text_accuracy;

        /**
         * The accessors come in a different order from the field declarations but pair one-to-one
         * with all seventeen fields.
         */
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

        /**
         * Kept as a String rather than a boolean, so any test on it has to compare text and handle
         * null.
         */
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
     * One entry in text_list: its ids, choose1 to choose6, the user's answer beside standanswer,
     * several is-prefixed flags held as Strings, and an optional children list of ChildrenBean
     * entries.
     */
    public static class TextListBean {

        private String textid;
        private String texttypeid;
        private String choose1;
        private String choose2;
        private String choose3;
        private String choose4;
        private String answer;
        private String iscollect;
        private String textno;
        private String usetime;
        private String isbody;
        private String standanswer;
        private String comment;
        private String paperid;

        /**
         * position is the only int in this file and defaults to 0 when unset, so a 0 here cannot
         * tell an unset position from a real zero.
         */
        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        private int position;

        public List<ChildrenBean> getChildren() {
            return children;
        }

        public void setChildren(List<ChildrenBean> children) {
            this.children = children;
        }
        /**
         * Null unless set; code iterating it must handle null as well as an empty list.
         */
        private List<ChildrenBean> children;

        public String getPaperid() {
            return paperid;
        }

        public void setPaperid(String paperid) {
            this.paperid = paperid;
        }

        /**
         * choose5 and choose6 are declared below their accessors and, like choose1 to choose4,
         * start null, so code that counts the filled choose fields has to skip nulls.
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

        private String choose5;
        private String choose6;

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

        private String score;

        public String getNote_content() {
            return note_content;
        }

        public void setNote_content(String note_content) {
            this.note_content = note_content;
        }

        private String note_content;
        private String question;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        /**
         * iscorrect, like iscollect, isnote and isbody, is a String, so a caller decides which
         * text counts as true.
         */
        public String getIscorrect() {
            return iscorrect;
        }

        public void setIscorrect(String iscorrect) {
            this.iscorrect = iscorrect;
        }

        private String iscorrect;

        public String getIsnote() {
            return isnote;
        }

        public void setIsnote(String isnote) {
            this.isnote = isnote;
        }

        private String isnote;
        public String getChoose2() {
            return choose2;
        }

        public void setChoose2(String choose2) {
            this.choose2 = choose2;
        }

        /**
         * Declared after its accessors; it stays null unless set.
         */
        public String getVideoid() {
            return videoid;
        }

        public void setVideoid(String videoid) {
            this.videoid = videoid;
        }

        private String videoid;
        private String sectionid;
        private String source;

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

        private String subjectid;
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
         * Nested under a TextListBean, with a subset of the parent's fields plus keywords, which
         * the parent lacks; it has no choose fields, score, position or flags other than isbody,
         * so none of those are kept per child.
         */
        public static class ChildrenBean {

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            private String keywords;

            private String textid;
            private String texttypeid;
            private String answer;
            private String isbody;
            private String textno;
            private String standanswer;
            private String comment;
            private String question;

            public String getQuestion() {
                return question;
            }

            public void setQuestion(String question) {
                this.question = question;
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
     * Per-subject group with subjectname, subjectid, all_right, all_num and usetime as Strings,
     * plus a son list of SonBean rows.
     */
    public static class ClassifyListBean {

        private String subjectname;
        private String all_right;
        private String subjectid;
        private String all_num;
        private String usetime;
        /**
         * Null until setSon runs; getSon returns this same list, not a copy.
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
         * Same shape as the enclosing ClassifyListBean, but keyed by sectionid and sectionname
         * instead of the subject fields, and with no further nesting.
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

            /**
             * all_right and all_num are both Strings, so a ratio such as 3 out of 4 means parsing
             * both to get 0.75 and guarding against null, non-numeric text or a zero all_num.
             */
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
        }
    }
}
