/*
 * Plain data holder for one asked question: its id, two texts, a status, two dates and the
 * teacher's name, all strings with a getter and setter each and nothing checked on the way in.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * One question a student asked a teacher. status "1" waits for an answer, "2" is answered.
 */
public class DaYiShiTiBean {

    private String questionid;
    private String question;
    private String content;
    /**
     * The setter stores any string, so a value other than "1" or "2" is kept as given.
     */
    private String status;
    /**
     * Dates stay as the strings received; sorting or comparing them goes by text unless a caller
     * parses them.
     */
    private String creatdate;
    private String answerdate;
    private String teachername;

    public String getQuestionid() {
        return questionid;
    }

    public void setQuestionid(String questionid) {
        this.questionid = questionid;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreatdate() {
        return creatdate;
    }

    public void setCreatdate(String creatdate) {
        this.creatdate = creatdate;
    }

    public String getAnswerdate() {
        return answerdate;
    }

    public void setAnswerdate(String answerdate) {
        this.answerdate = answerdate;
    }

    public String getTeachername() {
        return teachername;
    }

    public void setTeachername(String teachername) {
        this.teachername = teachername;
    }
}
