/*
 * Holds one paper type as in the sample block: an id, a name and a list of Detail subjects, each
 * with its own id and name. Every field is private and reached only through its getter and setter,
 * which store and return values unchanged.
 */
package com.belnelio.dujiaoshoujiaoyu.bean;

import java.util.List;

public class Fenke
{

    /**
     * detail : [{"subjectid":"1","subjectname":"听力"},{"subjectid":"2","subjectname":"词汇"},{"subjectid":"3","subjectname":"翻译"},{"subjectid":"4","subjectname":"语法"},{"subjectid":"5","subjectname":"阅读"},{"subjectid":"6","subjectname":"写作"}]
     * papertypeid : 1
     * papertypename : 四级
     */

    private String papertypeid;
    private String papertypename;
    /**
     * Stays null until setDetail is called, and getDetail returns that null as is.
     */
    private List<Detail> detail;

    public void setDetail(List<Detail> detail)
    {
        this.detail = detail;
    }

    public List<Detail> getDetail()
    {
        return detail;
    }

    public void setPapertypeid(String papertypeid)
    {
        this.papertypeid = papertypeid;
    }

    public String getPapertypeid()
    {
        return papertypeid;
    }

    public void setPapertypename(String papertypename)
    {
        this.papertypename = papertypename;
    }

    public String getPapertypename()
    {
        return papertypename;
    }

    /**
     * Non-static, so every Detail needs an enclosing Fenke instance to be created.
     */
    public class Detail
    {
        /**
         * subjectid : 1
         * subjectname : 听力
         */

        private String subjectid;
        private String subjectname;

        public void setSubjectname( String subjectname )
        {
            this.subjectname = subjectname;
        }

        public String getSubjectname()
        {
            return subjectname;
        }

        public void setSubjectid( String subjectid )
        {
            this.subjectid = subjectid;
        }

        public String getSubjectid()
        {
            return subjectid;
        }
    }
}
