/*
 * Holds a free course response: a code, a message and a list of courses. Each course has a title,
 * teacher, duration, play id, handout address, image and content.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FreeCourseBean implements Serializable {
    public String code = "";//	200	接口调用是否成功，true成功，false失败
    public String message = "";//	错误消息	如错误，返回错误消息
    /**
     * Starts as an empty list, so it can be iterated without a null check unless it is replaced.
     */
    public List<Data> data = new ArrayList<Data>();

    @Override
    public String toString() {
        // The list's own toString calls Data.toString for each course, so the whole response
        // prints in one string.
        return "FreeCourseBean{" +
                "code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    public static class Data implements Serializable {
        /**
         * The Data fields have no defaults, so unset values print as "null".
         */
        public String title;
        public String teacher;
        public String duration;
        public String uid;
        public String playid;//	课程id，用于播放视屏使用
        public String handouts;//	讲义地址，可以通过webview进行展示
        public String imgurl;
        public String content;
        public String baolivid;
        public String selectplay;

        @Override
        public String toString() {
            // Prints only title, teacher, duration, uid, playid and handouts; imgurl, content,
            // baolivid and selectplay are left out.
            return "Data{" +
                    "title='" + title + '\'' +
                    ", teacher='" + teacher + '\'' +
                    ", duration='" + duration + '\'' +
                    ", uid='" + uid + '\'' +
                    ", playid='" + playid + '\'' +
                    ", handouts='" + handouts + '\'' +
                    '}';
        }
    }
}
