/*
 * Realm-stored record of one watched video, keyed by videoId, holding study progress, a study time
 * and two path strings; clone copies each field into a new instance.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

import java.util.Date;

public class HistoryVideoBean extends RealmObject {

    @PrimaryKey
    public String videoId;
    public String title;
    public String levelName;
    public int studyProcess;
    public String studyPercent;
    public Date studyTime;
    public String videoPath;
    public String jiangyiurl;
    
    public String id;

    /**
     * Only videoPath and jiangyiurl start as empty strings; the other references stay null and
     * studyProcess stays 0.
     */
    public HistoryVideoBean() {
        videoPath = "";
        jiangyiurl="";

    }

    @Override
    public HistoryVideoBean clone() {
        HistoryVideoBean dataBean = new HistoryVideoBean();
        dataBean.videoId = videoId;
        dataBean.title = title;
        dataBean.levelName = levelName;
        dataBean.studyProcess = studyProcess;
        dataBean.studyPercent = studyPercent;
        dataBean.studyTime = studyTime;
        dataBean.videoPath = videoPath;
        dataBean.jiangyiurl = jiangyiurl;
        dataBean.id = id;

        return dataBean;

    }
}
