/*
 * Plain holder for one choice question with four choose fields, standanswer, score, comment and
 * numbering, all defaulting to empty strings.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class SimpleChoiceBean {

    public String score = "";
    public String classid = "";
    public String standanswer = "";
    public String question = "";
    public String choose1 = "";
    public String choose2 = "";
    public String choose3 = "";
    public String choose4 = "";
    public String comment = "";
    public String textno = "";
    public String texttype = "";
}
