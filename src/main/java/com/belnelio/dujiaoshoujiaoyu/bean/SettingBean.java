/*
 * Holds an int img and a title, with optional flag and isOk strings; the three constructors fill
 * longer prefixes of that order, leaving the rest null.
 */
package com.belnelio.dujiaoshoujiaoyu.bean;

public class SettingBean {
    public int img;
    public String title;

    public String isOk;

    public String flag;

    public SettingBean(int img, String title) {
        this.img = img;
        this.title = title;
    }

    public SettingBean(int img, String title, String flag) {
        this.img = img;
        this.title = title;
        this.flag = flag;
    }

    public SettingBean(int img, String title, String flag,String isOk) {
        this.img = img;
        this.title = title;
        this.flag = flag;
        this.isOk = isOk;
    }
}
