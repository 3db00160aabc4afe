/*
 * Holds a response with a code, a message and a list of course group entries. Each entry carries
 * group, exam type, class, subject and year ids as strings.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

import java.io.Serializable;
import java.util.List;

public class CoursegrouptypeBean implements Serializable {
	public String code = "";
	public String message = "";
	/**
	 * Unlike the string fields, the list has no default, so it stays null until set.
	 */
	public List<Data> data;
	public static class Data implements Serializable{

		public String grouptypeid = "";
		public String grouptypename = "";
		public String id = "";
		public String title = "";
		public String grouptyid = "";
		public String examtypeid = "";
		public String classexamid = "";
		public String subjectexamid = "";
		public String yearexamid = "";

		@Override
		public String toString() {
			// Joins each label straight onto its value with no separator, e.g. "grouptypeid5", and
			// puts runs of spaces between the pairs.
			return "grouptypeid" + grouptypeid + "      grouptypename" + grouptypename + "      id" + id + "      title" + title + "       grouptyid" + grouptyid + "       examTypeID" + examtypeid + "     classExamID" + classexamid + "         subjectExamID" + subjectexamid + "          yearExamID" + yearexamid;
		}
	}
}
