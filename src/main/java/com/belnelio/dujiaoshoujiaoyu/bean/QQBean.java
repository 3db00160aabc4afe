package com.belnelio.dujiaoshoujiaoyu.bean;

/**
 * One key/name pair from a JSON array. Both fields stay null when the entry omits them.
 */
public class QQBean {

    public String key;                    //key  [{"key":"updata","name":"IT技术与互联网"},{"key":"updata"
    public String name;       //name  IT技术与互联网
}
