/*
 * Carries a single update_code string through a plain getter and setter; it starts null.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

public class Result {

    private String update_code;

    public String getUpdate_code() {
        return update_code;
    }

    public void setUpdate_code(String update_code) {
        this.update_code = update_code;
    }
}
