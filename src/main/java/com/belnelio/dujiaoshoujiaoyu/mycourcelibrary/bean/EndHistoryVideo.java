/*
 * Groups what a playback screen needs: a title, a lesson list, a starting lesson id and arrays of
 * paths, titles, playable ranges, handout addresses and ids. It also holds a teacher image and
 * which item starts selected.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean;

public class EndHistoryVideo {

    public String title;
    //视频ID的数组
    public String [] ids;
    /**
     * Starts at 0, while the other fields start null, or 0 for item.
     */
    public int defaultDefinition=0;
    //数据
    public LessionlistBean  lessionlistBean;
    //当前开始播放视频的id
    public String lessionno;

    //视频播放列表
    public String[]playVideosPaths;
    //视频的标题
    public String[]playVideoTitles;
    //每个视频的可播放区间
    public String[] playlengths;

    //每个视频或者音频对应的讲义地址
    public String[] playVideoJiangyiurls;
    //每个视频对应的ID，用来上传播放记录
    public String[]playVideoIds;
    public String  baolivid;
    public String vid;
    //老师头像
    public String  teacherImg;
    //selectplay==1表示播放视频  2：表示播放音频
    public String selectplay;
    //默认第几个被选中
    public int  item;
}
