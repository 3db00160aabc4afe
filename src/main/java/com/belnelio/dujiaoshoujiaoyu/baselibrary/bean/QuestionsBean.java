/*
 * Serializable holder for one question with four choose fields, standanswer, scores, iscollect and
 * my_answer. Fields up to creatdate start null, while the four pg_ fields default to empty
 * strings, so whether a null check is needed depends on the field.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;

public class QuestionsBean implements Serializable{

    public String textid;
    public String question;
    public String answer;
    public String choose1;
    public String choose2;
    public String choose3;
    public String choose4;
    public String comment;
    public String classid;
    public String textno;
    public String texttype;
    public String standanswer;

    public String score;
    public String errorscore;

    public String iscollect;
    public String my_answer;



    public String creatdate;


    public String pg_time="";
    public String pg_answer="";
    public String pg_getscore="";
    public String pg_status="";

}
