/*
 * Records one audio study session as a Realm-persisted object: which audio, its title and level, a
 * numeric progress with a text percentage, and when it was studied. Fields are read and written
 * through realmGet$/realmSet$ pairs; clone copies all six into a fresh instance and toString lists
 * them for debugging. Nothing here links studyProcess to studyPercent, so callers must keep the
 * two in step.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

import io.realm.HistoryAudioBeanRealmProxyInterface;
import io.realm.RealmObject;
import io.realm.internal.RealmObjectProxy;

import java.util.Date;

public class HistoryAudioBean extends RealmObject implements HistoryAudioBeanRealmProxyInterface {
    public String audioId;//音频id
    public String title;//音频名称
    public String levelName; // 学习的具体等级
    public int studyProcess; //学习的进度
    public String studyPercent; //转化为百分比
    public Date studyTime; //学习的时间

    /**
     * Sets no defaults, so every String and the Date start null and studyProcess starts at 0; the
     * context injection runs only when this instance is a Realm proxy.
     */
    public HistoryAudioBean() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    @Override
    public HistoryAudioBean clone() {
        HistoryAudioBean historyAudioBean = new HistoryAudioBean();
        historyAudioBean.realmSet$audioId(realmGet$audioId());
        historyAudioBean.realmSet$title(realmGet$title());
        historyAudioBean.realmSet$levelName(realmGet$levelName());
        historyAudioBean.realmSet$studyProcess(realmGet$studyProcess());
        historyAudioBean.realmSet$studyPercent(realmGet$studyPercent());
        historyAudioBean.realmSet$studyTime(realmGet$studyTime());
        return historyAudioBean;
    }

    @Override
    public String toString() {
        return "HistoryAudioBean{" +
                "audioId='" + realmGet$audioId() + '\'' +
                ", title='" + realmGet$title() + '\'' +
                ", levelName='" + realmGet$levelName() + '\'' +
                ", studyProcess=" + realmGet$studyProcess() +
                ", studyPercent='" + realmGet$studyPercent() + '\'' +
                ", studyTime=" + realmGet$studyTime() +
                '}';
    }

    @Override
    public String realmGet$audioId() {
        return audioId;
    }

    @Override
    public String realmGet$levelName() {
        return levelName;
    }

    @Override
    public String realmGet$studyPercent() {
        return studyPercent;
    }

    @Override
    public int realmGet$studyProcess() {
        return studyProcess;
    }

    @Override
    public Date realmGet$studyTime() {
        return studyTime;
    }

    @Override
    public String realmGet$title() {
        return title;
    }

    @Override
    public void realmSet$audioId(String audioId) {
        this.audioId = audioId;
    }

    @Override
    public void realmSet$levelName(String levelName) {
        this.levelName = levelName;
    }

    @Override
    public void realmSet$studyPercent(String studyPercent) {
        this.studyPercent = studyPercent;
    }

    /**
     * Takes any int with no range check; studyPercent is not updated to match.
     */
    @Override
    public void realmSet$studyProcess(int studyProcess) {
        this.studyProcess = studyProcess;
    }

    @Override
    public void realmSet$studyTime(Date studyTime) {
        this.studyTime = studyTime;
    }

    @Override
    public void realmSet$title(String title) {
        this.title = title;
    }
}
