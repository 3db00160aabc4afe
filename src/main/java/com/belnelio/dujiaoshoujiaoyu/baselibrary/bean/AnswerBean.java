/*
 * Carries one exam answer with its score and result, and can be passed between components as a
 * Parcelable. The question id lives in two fields, textid and testid. getTestid prefers textid and
 * falls back to testid, and hashCode and equals use the same preference. As a result, beans with
 * the same effective id collapse together in hash sets and maps.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 自定义答案类
 *
 */

public class AnswerBean implements Parcelable {
    /**
     * textno plays no part in equals or hashCode.
     */
    public String textno;//序号
    public String textid;//试题ID
    public String score;//满分
    /**
     * Score fields are Strings; getscore starts at "0" and isError at "weizuo" until the caller
     * sets them.
     */
    public String getscore = "0";//得分
    public String standanswer;//标准答案
    public String answer;//考生答案
    public String isError = "weizuo";//当前这题的最终得分结果是否错误
    public String testid;

    /**
     * errorscore is not written to the parcel, so a copy made through CREATOR has it null.
     */
    public String errorscore;

    public String getTexttype() {
        return texttype;
    }

    public void setTexttype(String texttype) {
        this.texttype = texttype;
    }

    public String texttype;//试题分类

    public String getIsError() {
        return isError;
    }

    public void setIsError(String isError) {
        this.isError = isError;
    }

    /*
    textid为空时返回testid
     */
    public String getTestid() {
        if (TextUtils.isEmpty(textid))
            return testid;
        else
            return textid;
    }

    /**
     * Setting testid also overwrites textid, so getTestid returns the new value afterwards even if
     * textid held something else.
     */
    public void setTestid(String testid) {
        this.testid = testid;
        textid = testid;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGetscore() {
        return getscore;
    }

    public void setGetscore(String getscore) {
        this.getscore = getscore;
    }

    public String getStandanswer() {
        return standanswer;
    }

    public void setStandanswer(String standanswer) {
        this.standanswer = standanswer;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "AnswerBean{" +
                "answer='" + answer + '\'' +
                ", textno='" + textno + '\'' +
                ", getscore='" + getscore + '\'' +
                ", isError='" + isError + '\'' +
                ", score='" + score + '\'' +
                ", standanswer='" + standanswer + '\'' +
                ", testid='" + testid + '\'' +
                ", textid='" + textid + '\'' +
                ", texttype='" + texttype + '\'' +
                '}';
    }

    public String getTextno() {
        return textno;
    }

    public void setTextno(String textno) {
        this.textno = textno;
    }

    public String getTextid() {
        return textid;
    }

    public void setTextid(String textid) {
        this.textid = textid;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; adding or reordering a field in
     * one place without the other shifts every later value.
     */
    public static final Creator<AnswerBean> CREATOR = new Creator<AnswerBean>() {
        public AnswerBean createFromParcel(Parcel source) {
            AnswerBean rect = new AnswerBean();
            rect.testid = source.readString();
            rect.textid = source.readString();
            rect.score = source.readString();
            rect.getscore = source.readString();
            rect.standanswer = source.readString();
            rect.answer = source.readString();
            rect.textno = source.readString();
            rect.isError = source.readString();
            rect.texttype = source.readString();
            return rect;
        }

        public AnswerBean[] newArray(int size) {
            return new AnswerBean[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(testid);
        dest.writeString(textid);
        dest.writeString(score);
        dest.writeString(getscore);
        dest.writeString(standanswer);
        dest.writeString(answer);
        dest.writeString(textno);
        dest.writeString(isError);
        dest.writeString(texttype);
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        // Hashes the same id that getTestid returns; for example, an empty textid with testid "a"
        // gives 31 + 97 = 128.
        if (TextUtils.isEmpty(textid)) {
            return prime + ((testid == null) ? 0 : testid.hashCode());
        }else {
            return prime + ((textid == null) ? 0 : textid.hashCode());
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        AnswerBean other = (AnswerBean) obj;
        // When both ids are null, only another bean whose testid is also null matches.
        if (testid == null && textid == null) {
            return other.testid == null;
        }
        // Otherwise two answers are equal when the id chosen as in getTestid is the same for both.
        if (TextUtils.isEmpty(textid))
            return TextUtils.equals(testid, other.getTestid());
        // Reached only with a non-empty textid, so calling equals directly on it cannot hit null.
        return textid.equals(other.getTestid());
    }

}
