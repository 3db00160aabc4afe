/*
 * Pairs a grouptypeid with a name, both defaulting to empty strings.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class KechengTittlBean {

    public String grouptypeid = "";
    public String name = "";
}
