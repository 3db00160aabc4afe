/*
 * Holds one shared QuestionBean in a static field, created when the class loads.
 */
package com.ixdedex.subject.ui;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionBean;

public class QuestionBeanUtils {

    public static QuestionBean questionBean = new QuestionBean();
}
