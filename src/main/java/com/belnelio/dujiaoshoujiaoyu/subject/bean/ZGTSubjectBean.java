package com.belnelio.dujiaoshoujiaoyu.subject.bean;

import java.util.List;

/**
 * One subjective question (isbody "1"), with the fields of a sub-question. nexus_id names the
 * textids of its sub-questions, which are kept in problemBeans.
 */
public class ZGTSubjectBean extends ZGTProblemBean {
    private String nexus_id;
    private List<ZGTProblemBean> problemBeans;

    public String getNexus_id() {
        return nexus_id;
    }

    public void setNexus_id(String nexus_id) {
        this.nexus_id = nexus_id;
    }

    public List<ZGTProblemBean> getProblemBeans() {
        return problemBeans;
    }

    public void setProblemBeans(List<ZGTProblemBean> problemBeans) {
        this.problemBeans = problemBeans;
    }
}
