/*
 * Models a question that owns sub-questions. The outer bean carries the shared text, type id,
 * record name, note and collect flags, video id, source and number, and children holds a list of
 * ChildrenBean entries. The answer fields (answer, standanswer, comment) exist only on
 * ChildrenBean, so answers are read per child rather than from the outer bean. Both levels are
 * plain getters and setters with no logic.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

public class WrongZGTTiDetailBean {

    private String iscollect;
    private String note_content;
    private String textid;
    /**
     * isbody appears on the parent and again on each child, so each level carries its own value.
     */
    private String isbody;
    private String texttypeid;
    private String question;
    private String recordname;
    private String videoid;
    private String source;
    private String isnote;
    private String textno;
    /**
     * Stays null until setChildren is called; the getter returns this same list instance, so
     * changes made through it alter the bean.
     */
    private List<ChildrenBean> children;

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getNote_content() {
        return note_content;
    }

    public void setNote_content(String note_content) {
        this.note_content = note_content;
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

    public String getRecordname() {
        return recordname;
    }

    public void setRecordname(String recordname) {
        this.recordname = recordname;
    }

    public String getTextno() {
        return textno;
    }

    public void setTextno(String textno) {
        this.textno = textno;
    }

    public String getIsnote() {
        return isnote;
    }

    public void setIsnote(String isnote) {
        this.isnote = isnote;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public List<ChildrenBean> getChildren() {
        return children;
    }

    public void setChildren(List<ChildrenBean> children) {
        this.children = children;
    }

    /**
     * Static nested, so instances can be created on their own without an enclosing
     * WrongZGTTiDetailBean.
     */
    public static class ChildrenBean {

        /**
         * Each child keeps its own answer next to its standanswer and comment, and its own textid
         * apart from the parent's textid.
         */
        private String answer;
        private String textid;
        private String isbody;
        private String texttypeid;
        private String question;
        private String standanswer;
        private String textno;
        private String comment;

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
