/*
 * Holds one question's detail as a flat bean of strings: question text, six option slots, a
 * standard answer next to a given answer, a comment, note flag and note text, collect flag, video
 * id, source, number and record name. It has no nested list and no logic; each getter returns the
 * field as stored and each setter replaces it, so unset fields read null.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

public class WrongTiDetailBean {

    private String question;
    /**
     * answer sits beside standanswer; nothing here compares the two, so any marking is left to the
     * code that reads them.
     */
    private String answer;
    private String textid;
    private String texttypeid;
    private String recordname;
    private String standanswer;
    /**
     * choose1 to choose6 are independent slots; a question with fewer options leaves the rest
     * null.
     */
    private String choose1;
    private String choose2;
    private String choose3;
    private String choose4;
    private String choose5;
    private String choose6;
    /**
     * isnote is kept as a String rather than a boolean, alongside note_content, which holds the
     * note text itself.
     */
    private String isnote;
    private String comment;
    private String textno;
    private String videoid;
    private String source;
    private String note_content;
    /**
     * iscollect is likewise a String flag rather than a boolean.
     */
    private String iscollect;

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

    public String getRecordname() {
        return recordname;
    }

    public void setRecordname(String recordname) {
        this.recordname = recordname;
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
}
