/*
 * Holds one question with its asker's details, subject, status, score, date and media addresses,
 * plus the list of answers given to it.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

import java.util.List;

public class DaYiBean {
	public String id;
	public String question;
	public String face;
	public String username;
	public String xyuserid;
	public String point;
	public String questiontitle;
	public String status;
	public String subjectname;
	public String subjectid;
	public String pjscore;
	public String creatdate;
	public String mp3url;
	public String picurl;
	/**
	 * Has no default value, so it is null until set; each answer records its teacher, content and
	 * date.
	 */
	public List<AnswerArrBean> answer_arr;
	public static class AnswerArrBean {

		public String id;
		public String answerid;
		public String teacherid;
		public String content;
		public String answerdate;
		public String teachername;
	}
}
