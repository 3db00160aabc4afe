/*
 * Serializable holder of a user's profile fields, including face, reusername, birthday, sex and
 * contact details, each defaulting to an empty string.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;

public class UserInfoBean implements Serializable{

    public String face = "";
    public String reusername = "";
    public String birthday = "";
    public String sex = "";
    public String mobile = "";
    public String qq = "";
    public String email = "";
    public String address = "";
}
