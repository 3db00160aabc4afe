/*
 * Plain holder for one reply to a question, with reply and added text, times, pjscore and mp3url;
 * every field starts null.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class QuestionReplyBean {

    public String replycontent;
    public String replytime;
    public String pjscore;
    public String addtime;
    public String addContent;
    public String username;
    public String teachername;
    public String mp3url;
}
