package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

/**
 * One group-buy order row. The list that holds these rows only counts them.
 */
public class TuangouBean {
}
