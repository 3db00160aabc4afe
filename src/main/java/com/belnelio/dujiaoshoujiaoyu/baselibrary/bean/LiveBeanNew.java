/*
 * Plain holder for a live session carrying every field LiveBean has plus price, permission and
 * share strings, each defaulting to an empty string. As in LiveBean, equals and hashCode look at
 * id alone, clone copies a chosen subset into a new instance, and toString lists the fields for
 * logging. The class has no type link to LiveBean, so a LiveBean and a LiveBeanNew are never
 * equal.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.bean;

public class LiveBeanNew {



    public String jiangyi="";
    /**
     * The only field read by equals and hashCode, so it must not change while the bean is a key in
     * a hash-based collection; with the empty-string default, all beans whose id was never set are
     * equal to one another.
     */
    public String id="";
    public String classid="";
    public String class_top="";
    public String groupprice="";
    public String typeid="";
    public String freetime="";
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
    public String number="";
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
    /**
     * Of the fields from trueprice onward, clone carries over only typeid_inplayer_kc,
     * imgurl_inplayer_kc and url.
     */
    public String trueprice="";
    public String quanxian="";
    public String price="";
    public String goumaiclass="";
    public String typeid_inplayer_kc="";
    public String imgurl_inplayer_kc="";
    public String ispintuan="";
    public String url="";
    public String reserve="";
    public String tq_time="";



    public String shareurl="";


    @Override
    protected Object clone() throws CloneNotSupportedException {
        LiveBeanNew liveBeanNew = new LiveBeanNew();
        liveBeanNew.typeid = typeid;
        liveBeanNew.recommend = recommend;
        liveBeanNew.imgurl_inplayer_kc = imgurl_inplayer_kc;
        liveBeanNew.typeid_inplayer_kc = typeid_inplayer_kc;
        liveBeanNew.url = url;
        liveBeanNew.hometitle = hometitle;
        liveBeanNew.teacher = teacher;
        liveBeanNew.alreadyreserve = alreadyreserve;
        liveBeanNew.playurl = playurl;
        liveBeanNew.webtoken = webtoken;
        liveBeanNew.createtime = createtime;
        liveBeanNew.id = id;
        liveBeanNew.starttime = starttime;
        liveBeanNew.videotype = videotype;
        liveBeanNew.clienturl = clienturl;
        liveBeanNew.clienttoken = clienttoken;
        liveBeanNew.imageurl = imageurl;
        liveBeanNew.endtime = endtime;
        liveBeanNew.ltwz = ltwz;
        liveBeanNew.shorttitle = shorttitle;
        liveBeanNew.homeshorttitle = homeshorttitle;
        liveBeanNew.guesttoken = guesttoken;
        liveBeanNew.guesshorttitlettoken = guesshorttitlettoken;
        liveBeanNew.body = body;
        liveBeanNew.subjectid = subjectid;
        liveBeanNew.imgurl = imgurl;
        liveBeanNew.noteInformation = noteInformation;
        liveBeanNew.reservenum = reservenum;
        liveBeanNew.title = title;
        liveBeanNew.weburl = weburl;
        liveBeanNew.lturl = lturl;
        liveBeanNew.jianjie = jianjie;

        return liveBeanNew;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;

        LiveBeanNew liveBeanNew = (LiveBeanNew) obj;

        return id.equals(liveBeanNew.id);
    }

    /**
     * Hashes the id alone, matching equals.
     */
    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "LiveBeanNew{" +
                "id='" + id + '\'' +
                ", classid='" + classid + '\'' +
                ", class_top='" + class_top + '\'' +
                ", groupprice='" + groupprice + '\'' +
                ", typeid='" + typeid + '\'' +
                ", freetime='" + freetime + '\'' +
                ", recommend='" + recommend + '\'' +
                ", hometitle='" + hometitle + '\'' +
                ", teacher='" + teacher + '\'' +
                ", alreadyreserve='" + alreadyreserve + '\'' +
                ", playurl='" + playurl + '\'' +
                ", webtoken='" + webtoken + '\'' +
                ", createtime='" + createtime + '\'' +
                ", starttime='" + starttime + '\'' +
                ", videotype='" + videotype + '\'' +
                ", clienturl='" + clienturl + '\'' +
                ", clienttoken='" + clienttoken + '\'' +
                ", number='" + number + '\'' +
                ", imageurl='" + imageurl + '\'' +
                ", endtime='" + endtime + '\'' +
                ", ltwz='" + ltwz + '\'' +
                ", shorttitle='" + shorttitle + '\'' +
                ", homeshorttitle='" + homeshorttitle + '\'' +
                ", guesttoken='" + guesttoken + '\'' +
                ", guesshorttitlettoken='" + guesshorttitlettoken + '\'' +
                ", body='" + body + '\'' +
                ", subjectid='" + subjectid + '\'' +
                ", imgurl='" + imgurl + '\'' +
                ", noteInformation='" + noteInformation + '\'' +
                ", reservenum='" + reservenum + '\'' +
                ", title='" + title + '\'' +
                ", weburl='" + weburl + '\'' +
                ", lturl='" + lturl + '\'' +
                ", jianjie='" + jianjie + '\'' +
                ", trueprice='" + trueprice + '\'' +
                ", quanxian='" + quanxian + '\'' +
                ", price='" + price + '\'' +
                ", goumaiclass='" + goumaiclass + '\'' +
                ", typeid_inplayer_kc='" + typeid_inplayer_kc + '\'' +
                ", imgurl_inplayer_kc='" + imgurl_inplayer_kc + '\'' +
                ", ispintuan='" + ispintuan + '\'' +
                ", url='" + url + '\'' +
                ", reserve='" + reserve + '\'' +
                ", tq_time='" + tq_time + '\'' +
                ", shareurl='" + shareurl + '\'' +
                '}';
    }
}
