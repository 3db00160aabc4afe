package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

/**
 * One subjective question (isbody "1"). nexus_id names the textids of its sub-questions, which are
 * kept in problemBeans.
 */
public class ZGTSubjectBean {

    private String textid;
    private String texttypeid;
    private String subjectid;
    private String grouptypeid;
    private String question;
    private String answer;
    private String standanswer;
    private String comment;
    private String keywords;
    private String isbody;
    private String iscollect;
    private String iszhenti;
    private String source;
    private String videoid;
    private String year;
    private String nexus_id;
    private List<ZGTProblemBean> problemBeans;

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

    public String getNexus_id() {
        return nexus_id;
    }

    public void setNexus_id(String nexus_id) {
        this.nexus_id = nexus_id;
    }

    public List<ZGTProblemBean> getProblemBeans() {
        return problemBeans;
    }

    public void setProblemBeans(List<ZGTProblemBean> problemBeans) {
        this.problemBeans = problemBeans;
    }
}
