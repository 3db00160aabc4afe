/*
 * Holds one subject or exam entry with its duration, score, date and evaluation fields. Its data
 * list holds child entries of the same type, which BeginExerciseFragmentNew shows as chapters
 * under a subject.
 */
package com.ixdedex.subject.bean;

import java.util.ArrayList;
import java.util.List;

public class SubjectBean {

    public String id = "";
    public String name = "";
    public String timelength = "";
    public String score = "";
    public String operdate = "";
    public String pg_status = "";
    public String pg_time = "";
    public String pg_pingyu = "";   //点评语
    public String pg_credit = "";   //评估积分数

    /**
     * Starts empty rather than null, though BeginExerciseFragmentNew still checks for null before
     * copying children out of it.
     */
    public List<SubjectBean> data = new ArrayList<>();
}
