/*
 * Holds a response listing courses. Each entry has a subject type id and name, an id and a title.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

import java.io.Serializable;
import java.util.List;

public class SubjectBean implements Serializable {
    /**
     * Has no default, so it is null until set, unlike code and message.
     */
    public List<Data> data;
    public String code = "";
    public String message = "";

    /**
     * Creates an entry with all four fields set to "".
     */
    public Data getinstatce() {
        return new Data();
    }

    public static class Data implements Serializable {

        public String subjectid = "";//	课程类型id
        public String subjectname = "";//	课程类名称
        public String id = "";
        public String title = "";//	课程名称

        @Override
        public String toString() {
            // Prints the id field under the label "cid".
            return "Data [subjectid=" + subjectid + ", subjectname=" + subjectname + ", cid=" + id + ", title="
                    + title + "]";
        }

    }
}
