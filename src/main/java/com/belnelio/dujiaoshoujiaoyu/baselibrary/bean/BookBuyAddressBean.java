/*
 * Serializable pickup-point record; every field starts as an empty string rather than null, so
 * readers can call string methods on fields that were never set.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;

/**
 * 自提地点bean
 *
 */

public class BookBuyAddressBean implements Serializable {
    public String id = "";//地址ID
    public String address = "";//自提地址
    public String consignee = "";//自提地点负责人
    public String tel = "";//负责人固定电话
    public String mobile = "";//负责人手机
    public String email = "";//负责人邮箱
    public String zip = "";//自提地址邮编
    public String pros = "";//自提地址所属市
    public String dprice = "";
    public String IsPayUser ="";
    public String value1 = "";
    public String value2 = "";
}
