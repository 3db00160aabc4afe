/*
 * Holds recordid, textid, answer and isType strings plus an int order, and orders instances by
 * order alone.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.bean;

public class MakeTiBean implements Comparable<MakeTiBean> {
    private String recordid;
    private String textid;
    private String answer;
    private String isType;

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    private int order;

    public String getRecordid() {
        return recordid;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public String getTextid() {
        return textid;
    }

    public void setTextid(String textid) {
        this.textid = textid;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getIsType() {
        return isType;
    }

    public void setIsType(String isType) {
        this.isType = isType;
    }

    @Override
    public int compareTo(MakeTiBean o) {
        // Returns this order minus the other: 3 against 5 gives -2, so an ascending sort puts 3
        // first. Equal orders compare as 0 whatever the strings hold, order defaults to 0, and a
        // null argument throws NullPointerException.
        return this.getOrder() - o.getOrder();
    }

}
