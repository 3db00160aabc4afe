/*
 * Serializable holder for one saved delivery address; every field is a public String and the class
 * has no logic.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;

/**
 * 我的地址列表信息
 *
 */

public class AddressBean implements Serializable {

    public String id;
    public String address;
    public String userid;
    public String username;
    public String addressee;
    public String telephone;
    public String province;
    public String default_address;

}
