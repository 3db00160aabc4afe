/*
 * Four public fields, read and written directly, with no accessors or defaults.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

public class SetBean {
    public String wrong_way;
    public String text_number;
    public String show_answer;
    public String[] textnumbers;
}
