/*
 * Carries the fields of one sub-question as Strings, read and written only through getters and
 * setters, with no checks or conversion. Flags such as isbody, iscollect and iszhenti stay as
 * text, so callers compare them as strings such as "0" and "1" rather than as booleans.
 * ZGTSubjectBean extends this class, so a whole subjective question has the same fields plus its
 * list of sub-questions.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * One sub-question (isbody "0") of a subjective question, copied from TiKuData.TextListBean.
 */
public class ZGTProblemBean {

    /**
     * This is the value that a parent question's nexus_id lists to link this sub-question to it.
     */
    private String textid;
    private String texttypeid;
    private String subjectid;
    private String grouptypeid;
    private String question;
    private String answer;
    private String standanswer;
    private String comment;
    private String keywords;
    /**
     * Tells a sub-question ("0") from a whole subjective question ("1") as text; any other value
     * is kept as given.
     */
    private String isbody;
    private String iscollect;
    private String iszhenti;
    private String source;
    private String videoid;
    /**
     * Text like every other field here, so it is never checked as a number or a date.
     */
    private String year;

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

    public String getSubjectid() {
        return subjectid;
    }

    public void setSubjectid(String subjectid) {
        this.subjectid = subjectid;
    }

    public String getGrouptypeid() {
        return grouptypeid;
    }

    public void setGrouptypeid(String grouptypeid) {
        this.grouptypeid = grouptypeid;
    }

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

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public String getIsbody() {
        return isbody;
    }

    public void setIsbody(String isbody) {
        this.isbody = isbody;
    }

    public String getIscollect() {
        return iscollect;
    }

    public void setIscollect(String iscollect) {
        this.iscollect = iscollect;
    }

    public String getIszhenti() {
        return iszhenti;
    }

    public void setIszhenti(String iszhenti) {
        this.iszhenti = iszhenti;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getVideoid() {
        return videoid;
    }

    public void setVideoid(String videoid) {
        this.videoid = videoid;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
