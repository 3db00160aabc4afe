/*
 * Holds a named entry with an id, a download flag, progress text and a list of child entries of
 * the same type, so entries can nest.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

import java.util.ArrayList;
import java.util.List;

public class ClassBean {
	public String name = "";
	public String id = "";
	public String isdownload = "";
	public String studypercentagecontent = "";
	public List<ClassBean> data = new ArrayList<ClassBean>();
}
