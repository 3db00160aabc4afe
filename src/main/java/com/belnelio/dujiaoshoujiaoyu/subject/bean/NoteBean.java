package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * One subject of questions with notes, grouped by section: the same shape as CollectBean.
 */
public class NoteBean extends CollectBean {
}
