/*
 * Serializable holder for one subject row: its id, list id, type id, group type id and display
 * name, each defaulting to an empty string.
 */
package com.ixdedex.subject.bean;

import java.io.Serializable;

public class SubjectAllListBean implements Serializable {

    public String id = "";

    public String list_id = "";

    public String typeid = "";

    public String grouptypeid = "";

    public String subjectname = "";

}
