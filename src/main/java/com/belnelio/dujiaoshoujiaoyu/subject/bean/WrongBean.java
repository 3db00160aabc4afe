package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * One subject of wrongly answered questions, grouped by section: the same shape as CollectBean.
 */
public class WrongBean extends CollectBean {
}
