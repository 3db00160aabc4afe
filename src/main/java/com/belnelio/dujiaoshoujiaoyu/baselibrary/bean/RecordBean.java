/*
 * Serializable grouping of exam entries under one subject; exam starts as an empty list, and each
 * element must itself be Serializable for serialization to succeed.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RecordBean implements Serializable {

    public String subjectid;
    public String subjectname;
    public List<BeginExerBean> exam=new ArrayList<>();

}
