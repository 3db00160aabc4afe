/*
 * Holds the chosen subject and subject group as static fields, shared process-wide by whatever
 * code reads them.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util;

import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.SubjectBean;

public class Constants {
    public static SubjectBean.Data usersubject;//科目信息
    public static CoursegrouptypeBean.Data usergroup;//科目组信息
}
