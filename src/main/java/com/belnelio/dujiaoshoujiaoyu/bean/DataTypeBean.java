/*
 * Pairs an int code with one DataBean.Data entry, both set by the constructor.
 */
package com.belnelio.dujiaoshoujiaoyu.bean;

public class DataTypeBean {
    public DataBean.Data data;
    public int code;

    public DataTypeBean(int code, DataBean.Data data) {
        this.code = code;
        this.data = data;
    }
}
