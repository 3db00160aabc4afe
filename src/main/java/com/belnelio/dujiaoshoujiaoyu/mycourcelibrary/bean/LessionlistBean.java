/*
 * Holds a lesson list response: a code, a message and lesson sections. Each section carries its
 * video id, audio address, handout address, three status values and three chosen flags, which the
 * audio and video adapters read to number, enable and highlight cells.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LessionlistBean implements Serializable {
    public String code = "";//	200	接口调用是否成功，true成功，false失败
    public String message = "";//	错误消息	如错误，返回错误消息
    public List<Data> data = new ArrayList<Data>();


    @Override
    public String toString() {

        // An empty list gives ""; otherwise only the first section is printed, and the rest are
        // ignored.
        if(data.size()<=0){
            return "";
        }
        return data.get(0).toString();
    }

    /**
     * Creates a section with every string set to "", the flags false and the statuses 0.
     */
    public Data getinstatce() {
        return new Data();
    }

    public static class Data implements Serializable {

        public String title = "";//	小节标题
        /**
         * Ranges are start-end pairs joined by commas, e.g. "1-120,242-826" holds two playable
         * spans.
         */
        public String playlength = "";//	可播放区间段，多段用逗号分隔，如 1-120,242-826
        public String timelength = "";//	小节时长
        public String imgurl = "";//	图片地址
        public String content = "";//	小节内容
        public String uid = "";//课程id
        public String selectplay = "";//	播放标示，如果是1则播放视频，如果是2则播放音频
        public String baolivid = "";//	保利威视频。
        public String lessionno = "";
        /**
         * The adapters read these flags to pick the highlighted colors; only a section whose
         * status is 0 shows them.
         */
        public boolean isVideoChooes = false;//默认false，处于为勾选状态
        public boolean isAudioChooes = false;//默认false，处于为勾选状态
        public boolean isJiangyiChooes = false;//默认false，处于为勾选状态
        public String id = "";//表示0，1，2，3...顺序例集合可对应返回值list：：：AudioTitle,VideoTitle选择记录使用
        public String detailTitle = "";//响应labTitle的内容
        public String jiangyiurl = "";//讲义地址
        public String vidold = "";
        /**
         * A non-empty vid is what makes the video adapter give this section a number.
         */
        public String vid = "";//视频id
        /**
         * A non-empty voiceurl2 is what makes the audio adapter give this section a number.
         */
        public String voiceurl2 = "";//音频地址
        /**
         * These statuses start at 0, which the adapters treat as selectable, so a section is
         * enabled unless its status is set to something else.
         */
        public int VedioStatus;
        public int AudioStatus;
        public int JiangyiStatus;

        @Override
        public String toString() {
            return "Data{" +
                    "title='" + title + '\'' +
                    ", playlength='" + playlength + '\'' +
                    ", timelength='" + timelength + '\'' +
                    ", imgurl='" + imgurl + '\'' +
                    ", content='" + content + '\'' +
                    ", uid='" + uid + '\'' +
                    ", baolivid='" + baolivid + '\'' +
                    ", lessionno='" + lessionno + '\'' +
                    ", isVideoChooes=" + isVideoChooes +
                    ", isAudioChooes=" + isAudioChooes +
                    ", isJiangyiChooes=" + isJiangyiChooes +
                    ", id='" + id + '\'' +
                    ", detailTitle='" + detailTitle + '\'' +
                    ", jiangyiurl='" + jiangyiurl + '\'' +
                    ", vidold='" + vidold + '\'' +
                    ", vid='" + vid + '\'' +
                    ", voiceurl2='" + voiceurl2 + '\'' +
                    ", VedioStatus=" + VedioStatus +
                    ", AudioStatus=" + AudioStatus +
                    ", JiangyiStatus=" + JiangyiStatus +
                    '}';
        }
    }
}
