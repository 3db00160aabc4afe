/*
 * Serializable exercise-list entry. Its compareTo puts entries with an operdate before those
 * without, then orders each group either by date or by a numeric key built from subjectname.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;

/**
 * 我的作业列表信息
 *
 */
public class BeginExerBean implements Serializable,Comparable<BeginExerBean> {

    public String id;
    public String examscore;
    public String operdate;//答题的时间，当这个字段有值的时间是做过的试题、没有值的时候是从来没做过的试题
    public String subjectname;
    public String collectnum;
    public String errornum;
    public String timelength;
    /**
     * This per-instance formatter is used only by compareTo, which parses both beans' dates with
     * this bean's formatter.
     */
    public SimpleDateFormat simpleDateFormat= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    @Override
    public int compareTo(BeginExerBean another) {
        // A bean with an operdate sorts before one without; otherwise both beans share one rule.
        if (TextUtils.isEmpty(this.operdate) != TextUtils.isEmpty(another.operdate)) {
            return TextUtils.isEmpty(this.operdate) ? 1 : -1;
        }
        if (!TextUtils.isEmpty(this.operdate)){
            try {
                // diff is the other date minus this one. With this at 2020-01-01 and the other at
                // 2020-01-02, diff is positive and -1 puts this entry first. Equal times fall
                // through to the final return 0.
                Long diff=this.simpleDateFormat.parse(another.operdate).getTime()-this.simpleDateFormat.parse(this.operdate).getTime();

                // 较新的时间排在前面
                if(diff>0){
                    return -1;
                }else if(diff<0){
                    return 1;
                }
            }catch (Exception e){
                // Any parse failure makes the pair compare equal.
                return 0;
            }
        }else {
            // Both operdates are empty here; subjectname must be non-null and at least four
            // characters long, because substring runs outside the try.
            String key = subjectname.substring(0, 4);
            if (subjectname.contains("一")) key += "9";
            else if (subjectname.contains("二")) key += "8";
            else if (subjectname.contains("三")) key += "7";
            else if (subjectname.contains("四")) key += "6";
            String otherKey = another.subjectname.substring(0, 4);
            if (another.subjectname.contains("一")) otherKey += "9";
            else if (another.subjectname.contains("二")) otherKey += "8";
            else if (another.subjectname.contains("三")) otherKey += "7";
            else if (another.subjectname.contains("四")) otherKey += "6";
            int result = 0;
            try {
                // Subtracting this key from the other sorts larger keys first: for "2019第一" and
                // "2020第二" the keys are 20199 and 20208, the result is 9, and the other entry
                // comes first. A key that is not an integer yields 0.
                result = Integer.parseInt(otherKey) - Integer.parseInt(key);
            } catch (Exception e) {
                e.printStackTrace();
                return 0;
            }
            return result;
        }
        return 0;
    }
}
