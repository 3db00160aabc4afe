/*
 * Serializable tree for one tutoring question. It holds the question fields, then answer_arr of
 * Answer, each holding answer_arr2 of Answer1, each holding answer_arr3 of Answer2. All lists
 * start empty rather than null.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 辅导
 * 问题实体类
 */
public class AskQuestionBean implements Serializable {

    /**
     * This fixed serialVersionUID covers only the outer class; the nested classes declare none, so
     * their ids are computed from their structure.
     */
    private static final long serialVersionUID = 6918728607756214157L;
    public String point;//学分
    public String qi;
    public String username;
    public String creatdate;
    public String question;
    public String id;
    public String subjectname;
    public String subjectid;
    public String questiontitle;
    public String receiver_username;
    public String receiver_userid;
    public String picurl="";//图片
    public List<Answer> answer_arr = new ArrayList<Answer>();
    public String isling="";
    public String correct_userid;
    public String correct_name;
    public String correct_content;
    public String pjscore;
    public String correct_creatdate;
    public String correct_pj;
    public String status;
    /**
     * Answer, Answer1 and Answer2 are inner, not static, classes, so each instance keeps a
     * reference to its enclosing object. Serializing one also serializes that enclosing object,
     * and creating one needs an enclosing instance.
     */
    public class Answer implements Serializable{
        public List<Answer1> answer_arr2 = new ArrayList<Answer1>();
        public String id;
        public String teacherid;
        public String answerid;
        public String answerdate;
        public String content;
        public String mp3url;
        public String  teachername;
        public class Answer1 implements Serializable{
            public String id;
            public String answerid;
            public String content;
            public String pjscore;
            public String answerdate;
            public List<Answer2> answer_arr3 = new ArrayList<Answer2>();
            public String xyname;
            public String xyid;
            public class Answer2 implements Serializable{
                public String id;
                public String answerid;
                public String content;
                public String mp3url;
                public String teacherid;
                public String  teachername;
                public String answerdate;
            }
        }

    }
}
