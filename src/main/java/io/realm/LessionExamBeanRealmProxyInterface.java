/*
 * Declares Realm accessor pairs for fifteen fields. They are id and parentid, title and
 * detailTitle, uid and vid, audioPath, videoPath, jiangyiurl and voiceurl2, four levelName
 * strings, and a long size.
 */
package io.realm;

/**
 * 小节真题
 */

public interface LessionExamBeanRealmProxyInterface {
    public String realmGet$audioPath();
    public String realmGet$detailTitle();
    public String realmGet$id();
    public String realmGet$jiangyiurl();
    public String realmGet$levelName1();
    public String realmGet$levelName2();
    public String realmGet$levelName3();
    public String realmGet$levelName4();
    /**
     * parentid also appears in the ClassExamBean, SubjectExamBean and YearExamBean interfaces, but
     * here it is a plain String with no type tying it to any of them.
     */
    public String realmGet$parentid();
    /**
     * size is the only non-String field, and as a long it holds values above Integer.MAX_VALUE.
     */
    public long realmGet$size();
    public String realmGet$title();
    public String realmGet$uid();
    public String realmGet$vid();
    public String realmGet$videoPath();
    public String realmGet$voiceurl2();
    public void realmSet$audioPath(String audioPath);
    public void realmSet$detailTitle(String detailTitle);
    public void realmSet$id(String id);
    public void realmSet$jiangyiurl(String jiangyiurl);
    public void realmSet$levelName1(String levelName1);
    public void realmSet$levelName2(String levelName2);
    public void realmSet$levelName3(String levelName3);
    public void realmSet$levelName4(String levelName4);
    public void realmSet$parentid(String parentid);
    public void realmSet$size(long size);
    public void realmSet$title(String title);
    public void realmSet$uid(String uid);
    public void realmSet$vid(String vid);
    public void realmSet$videoPath(String videoPath);
    public void realmSet$voiceurl2(String voiceurl2);

}
