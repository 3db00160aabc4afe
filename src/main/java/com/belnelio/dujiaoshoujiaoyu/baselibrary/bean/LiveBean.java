/*
 * Plain holder for one live session's text fields, every one defaulting to an empty string.
 * Identity rests on id alone: equals and hashCode look only at it, so two beans with the same id
 * count as the same session whatever their other fields say. clone builds a new bean by plain
 * assignment, and toString prints a labelled field list for logging.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class LiveBean {

    /**
     * Sole input to equals and hashCode; changing it while the bean sits in a HashSet or serves as
     * a HashMap key leaves it in the wrong bucket.
     */
    public String id="";
    public String typeid="";
    public String recommend="";
    public String hometitle="";
    public String teacher="";
    public String alreadyreserve="";
    public String playurl="";
    public String webtoken="";
    public String createtime="";
    public String starttime="";
    public String videotype="";
    public String clienturl="";
    public String clienttoken="";
    public String imageurl="";
    public String endtime="";
    public String ltwz="";
    public String shorttitle="";
    public String homeshorttitle="";
    public String guesshorttitlettoken="";
    public String guesttoken="";
    public String body="";
    public String subjectid="";
    public String imgurl="";
    public String noteInformation="";
    public String reservenum="";
    public String title="";
    public String weburl="";
    public String lturl="";
    public String jianjie="";


    @Override
    protected Object clone() throws CloneNotSupportedException {
        LiveBean liveBean = new LiveBean();
        liveBean.typeid = typeid;
        liveBean.recommend = recommend;
        liveBean.hometitle = hometitle;
        liveBean.teacher = teacher;
        liveBean.alreadyreserve = alreadyreserve;
        liveBean.playurl = playurl;
        liveBean.webtoken = webtoken;
        liveBean.createtime = createtime;
        liveBean.id = id;
        liveBean.starttime = starttime;
        liveBean.videotype = videotype;
        liveBean.clienturl = clienturl;
        liveBean.clienttoken = clienttoken;
        liveBean.imageurl = imageurl;
        liveBean.endtime = endtime;
        liveBean.ltwz = ltwz;
        liveBean.shorttitle = shorttitle;
        liveBean.homeshorttitle = homeshorttitle;
        liveBean.body = body;
        liveBean.subjectid = subjectid;
        liveBean.imgurl = imgurl;
        liveBean.noteInformation = noteInformation;
        liveBean.reservenum = reservenum;
        liveBean.title = title;
        liveBean.weburl = weburl;
        liveBean.lturl = lturl;
        liveBean.jianjie = jianjie;

        return liveBean;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        LiveBean liveBean = (LiveBean) obj;

        return id.equals(liveBean.id);
    }

    /**
     * Hash rests on id alone, matching equals.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LiveBeanNew{" +
                "typeid='" + typeid + '\'' +
                ", recommend='" + recommend + '\'' +
                ", hometitle='" + hometitle + '\'' +
                ", teacher='" + teacher + '\'' +
                ", alreadyreserve='" + alreadyreserve + '\'' +
                ", playurl='" + playurl + '\'' +
                ", webtoken='" + webtoken + '\'' +
                ", createtime='" + createtime + '\'' +
                ", cid='" + id + '\'' +
                ", starttime='" + starttime + '\'' +
                ", videotype='" + videotype + '\'' +
                ", clienturl='" + clienturl + '\'' +
                ", clienttoken='" + clienttoken + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", endtime='" + endtime + '\'' +
                ", ltwz='" + ltwz + '\'' +
                ", shorttitle='" + shorttitle + '\'' +
                ", homeshorttitle='" + homeshorttitle + '\'' +
                ", body='" + body + '\'' +
                ", subjectid='" + subjectid + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", noteInformation='" + noteInformation + '\'' +
                ", reservenum='" + reservenum + '\'' +
                ", title='" + title + '\'' +
                ", weburl='" + weburl + '\'' +
                ", lturl='" + lturl + '\'' +
                ", jianjie='" + jianjie + '\'' +
                '}';
    }
}
