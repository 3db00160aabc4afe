/*
 * Serializable holder for one address record, whose fields match the extras keys
 * AddressAddActivity reads.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import java.io.Serializable;

public class AddressBean implements Serializable {

    public String id;
    public String username;
    public String userid;
    public String telephone;
    public String addressee;
    public String province;
    public String address;
    public String default_address;
}
