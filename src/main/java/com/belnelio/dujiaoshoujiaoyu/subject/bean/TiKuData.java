/*
 * Carries one practice record: record-level strings (recordid, recordname, usetime, iszhuke,
 * text_position) plus text_list, a list of TextListBean questions. Each TextListBean holds one
 * question's text, up to six option strings, its standard answer, the user's answer and several id
 * and flag strings, with plain getters and setters and no logic. AnswerSheetFragment turns lists
 * of TextListBean into a JSON string with fastjson and parses them back. It also looks up saved
 * answers by textid and writes them into answer before submitting.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

public class TiKuData {

    private String text_position;

    private String recordid;
    private String iszhuke;
    private String recordname;
    private String usetime;
    /**
     * Getter and setter pass this same list reference, so changes made through either side show up
     * in the bean; it stays null until set.
     */
    private List<TextListBean> text_list;



    public String getText_position() {
        return text_position;
    }

    public void setText_position(String text_position) {
        this.text_position = text_position;
    }

    public String getIszhuke() {
        return iszhuke;
    }

    public void setIszhuke(String iszhuke) {
        this.iszhuke = iszhuke;
    }

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getRecordname() {
        return recordname;
    }

    public void setRecordname(String recordname) {
        this.recordname = recordname;
    }

    public String getUsetime() {
        return usetime;
    }

    public void setUsetime(String usetime) {
        this.usetime = usetime;
    }

    public List<TextListBean> getText_list() {
        return text_list;
    }

    public void setText_list(List<TextListBean> text_list) {
        this.text_list = text_list;
    }

    /**
     * Declared static so it can be created without an enclosing TiKuData, which fastjson's
     * JSON.parseArray(..., TextListBean.class) in AnswerSheetFragment needs when it rebuilds the
     * list from the fragment arguments.
     */
    public static class TextListBean {

        /**
         * textid is the question's key: the answer sheet looks up the saved answer with it, and
         * drops later entries with the same textid before submitting.
         */
        private String textid;
        private String iszhenti;
        private String texttypeid;
        /**
         * standanswer and answer are kept apart: standanswer comes in with the data, while the
         * answer sheet overwrites answer on each load with the saved answer, or an empty string
         * when none is saved.
         */
        private String standanswer;
        private String answer;
        /**
         * Six independent option slots; any slot never set stays null.
         */
        private String choose1;
        private String choose2;
        private String choose3;
        private String choose4;
        private String choose5;
        private String choose6;
        private String textno;
        private String sectionid;
        private String year;
        private String source;
        private String isbody;
        private String videoid;
        private String comment;
        private String subjectid;
        private String grouptypeid;
        private String nexus_id;
        /**
         * The only primitive field: it reads 0 when never set, where the String fields read null.
         */
        private int position;
        private String note_content;
        private String keywords;

        public String getKeywords() {
            return keywords;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public String getNote_content() {
            return note_content;
        }

        public void setNote_content(String note_content) {
            this.note_content = note_content;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public String getNexus_id() {
            return nexus_id;
        }

        public void setNexus_id(String nexus_id) {
            this.nexus_id = nexus_id;
        }

        public String getIsbody() {
            return isbody;
        }

        public void setIsbody(String isbody) {
            this.isbody = isbody;
        }

        public String getAnswer() {
            return answer;
        }

        /**
         * AnswerSheetFragment.initDate calls this for every question on each load, so any earlier
         * value is replaced by the TemporaryData entry or by "".
         */
        public void setAnswer(String answer) {
            this.answer = answer;
        }

        private String iscollect;

        public String getIscollect() {
            return iscollect;
        }

        public void setIscollect(String iscollect) {
            this.iscollect = iscollect;
        }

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

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getGrouptypeid() {
            return grouptypeid;
        }

        public void setGrouptypeid(String grouptypeid) {
            this.grouptypeid = grouptypeid;
        }

        private String question;

        public String getQuestion() {
            return question;
        }

        public void setQuestion(String question) {
            this.question = question;
        }

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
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

        public String getIszhenti() {
            return iszhenti;
        }

        public void setIszhenti(String iszhenti) {
            this.iszhenti = iszhenti;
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
