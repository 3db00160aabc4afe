/*
 * Holds one flat record of String properties: a question with choose1 to choose6, standanswer and
 * gpoint, plus content and comment with addtime and status. It also carries huifu, huiuser,
 * huiuser_content, huifutime and adminname, alongside subject, text, texttype and rightid values.
 * There is no nesting and no logic: each getter returns its field and each setter overwrites it.
 * Unset values therefore read as null, and number-like or date-like values stay unparsed strings.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * Only the implicit no-argument constructor exists, so a new instance has all 27 fields null.
 */
public class ErrorCorrectionDateilBean {

    /**
     * Six choices, choose1 through choose6, where DaYiDetailBean has four; nothing requires
     * choose5 or choose6 to be set, and the getter for an unset one returns null.
     */
    private String choose6;
    private String choose5;
    private String gpoint;
    private String content;
    private String comment;
    /**
     * addtime and huifutime are unparsed text, so comparing or ordering them is left to the
     * caller.
     */
    private String addtime;
    private String status;
    /**
     * huiuser_content, huifu, huiuser and huifutime are independent strings; setting one does not
     * set or clear the others.
     */
    private String huiuser_content;
    private String huifu;
    private String huiuser;
    private String huifutime;
    private String adminname;
    private String subjectname;
    private String question;
    private String choose2;
    private String videoid;
    private String userid;
    private String choose1;
    private String username;
    private String standanswer;

    public String getStandanswer() {
        return standanswer;
    }

    public void setStandanswer(String standanswer) {
        this.standanswer = standanswer;
    }

    /**
     * choose3 and choose4 are declared here, after other accessors; where a field is declared does
     * not change how its accessors work.
     */
    private String choose4;
    private String choose3;

    public String getHuiuser_content() {
        return huiuser_content;
    }

    public void setHuiuser_content(String huiuser_content) {
        this.huiuser_content = huiuser_content;
    }

    public String getHuifu() {
        return huifu;
    }

    public void setHuifu(String huifu) {
        this.huifu = huifu;
    }

    public String getHuifutime() {
        return huifutime;
    }

    public void setHuifutime(String huifutime) {
        this.huifutime = huifutime;
    }

    public String getAdminname() {
        return adminname;
    }

    public void setAdminname(String adminname) {
        this.adminname = adminname;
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

    public String getSubjectname() {
        return subjectname;
    }

    public void setSubjectname(String subjectname) {
        this.subjectname = subjectname;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getGpoint() {
        return gpoint;
    }

    public void setGpoint(String gpoint) {
        this.gpoint = gpoint;
    }

    public String getHuiuser() {
        return huiuser;
    }

    public void setHuiuser(String huiuser) {
        this.huiuser = huiuser;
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

    public String getChoose4() {
        return choose4;
    }

    public void setChoose4(String choose4) {
        this.choose4 = choose4;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getChoose3() {
        return choose3;
    }

    public void setChoose3(String choose3) {
        this.choose3 = choose3;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    /**
     * Fields declared between accessors, here and below, behave like those at the top; each is
     * private and reached only through its pair of methods.
     */
    private String subjectid;
    private String textid;

    public String getTexttypeid() {
        return texttypeid;
    }

    public void setTexttypeid(String texttypeid) {
        this.texttypeid = texttypeid;
    }

    private String texttypeid;

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    /**
     * texttypename is stored apart from texttypeid; nothing keeps the two in step.
     */
    public String getTexttypename() {
        return texttypename;
    }

    public void setTexttypename(String texttypename) {
        this.texttypename = texttypename;
    }

    public String getRightid() {
        return rightid;
    }

    public void setRightid(String rightid) {
        this.rightid = rightid;
    }

    private String texttypename;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * rightid is a String like the other ids, with no format check.
     */
    private String rightid;


}
