/*
 * Read-only row data: the constructor sets icon, title and subtitle once, and only getters follow.
 * icon keeps whatever int the caller passed in.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

/**
 * One row of a menu list: icon, title and subtitle.
 */
public class ItemDataBean {

    private int icon;
    private String title;
    private String subtitle;

    public ItemDataBean(int icon, String title, String subtitle) {
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
    }

    public int getIcon() {
        return icon;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
