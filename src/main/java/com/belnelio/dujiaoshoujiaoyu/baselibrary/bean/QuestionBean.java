package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A set of questions with the result code of the request that loaded it. Serializable, because it
 * is passed to activities as an intent extra.
 */
public class QuestionBean implements Serializable {

    private int code;
    private List<QuestionsBean> questions;

    public void setCode(int code) {
        this.code = code;
    }

    public List<QuestionsBean> getQuestions() {
        return questions;
    }

    public void setQuestions(List<QuestionsBean> questions) {
        this.questions = questions;
    }
}
