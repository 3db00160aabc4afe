/*
 * Holds one error report as plain String fields, set and read through getters and setters. Nothing
 * here checks or converts the values, so status and addtime keep whatever text they were given and
 * stay null until set.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * One error report a student sent about a question.
 */
public class ErrorCorrectionBean {

    private String rightid;
    private String content;
    private String status;
    private String addtime;

    public String getRightid() {
        return rightid;
    }

    public void setRightid(String rightid) {
        this.rightid = rightid;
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

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }
}
