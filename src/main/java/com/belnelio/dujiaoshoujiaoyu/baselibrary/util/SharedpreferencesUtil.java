/*
 * Keeps small app settings and cached values in Android SharedPreferences. Each value has a static
 * setter and getter that open a named preference file in private mode and read or write one key.
 * Every method that takes a context does nothing, or returns a fixed fallback, when the context is
 * null; for several values that fallback differs from the default used when the key is only
 * missing. Each write calls commit, so the call blocks until the value is written. Some files are
 * shared by several pairs (course ids with end dates, the user file, the buyer file, the launch
 * file), so clearing or overwriting one can change another.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Every member is static and the class holds no fields. The preference files are the shared state,
 * so values written here survive process restarts and are seen by any caller that uses the same
 * file name and key.
 */
public class SharedpreferencesUtil {

    /**
     * <p>说明：最后一次选择的学科Id</p>
     */
    public static void saveLastSelectSubjectId(Context context, String value) {
        // A null context makes this a no-op, so the previously stored id stays in place.
        if (context == null) return;
        // The clear runs in its own commit before the put, so it empties the whole file, not just
        // this key, and it costs a separate disk write ahead of the one below.
        context.getSharedPreferences("LastSelectSubjectId", Context.MODE_PRIVATE).edit().clear().commit();
        // Passing null stores nothing. Android treats putString with a null value as removing the
        // key, so getLastSelectSubjectId then returns "".
        context.getSharedPreferences("LastSelectSubjectId", Context.MODE_PRIVATE).edit().putString("LastSelectSubjectId", value).commit();
    }

    /**
     * <p>说明：保存显示利息标记</p>
     */
    public static void saveShowLiXi(Context context, String value) {
        if (context == null) return;
        // Same clear-then-put pattern as the subject id; the flag lives under the generic key
        // "value" in the "LiXi" file.
        context.getSharedPreferences("LiXi", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("LiXi", Context.MODE_PRIVATE).edit().putString("value", value).commit();
    }

    /**
     * <p>说明：获取最后一次选择的学科Id</p>
     */
    public static String getLastSelectSubjectId(Context context) {
        // A null context and an unset id both yield "", so a caller cannot tell the two cases
        // apart.
        if (context == null) return "";
        return context.getSharedPreferences("LastSelectSubjectId", Context.MODE_PRIVATE).getString("LastSelectSubjectId", "");
    }

    /**
     * <p>说明：最后一次选择的课程Id</p>
     */
    public static void saveLastSelectCourseId(Context context, String value) {
        if (context == null) return;
        // Clear-then-put, as with the subject id: the course id file is emptied before the new id
        // is written.
        context.getSharedPreferences("LastSelectCourseId", Context.MODE_PRIVATE).edit().clear().commit();
        context.getSharedPreferences("LastSelectCourseId", Context.MODE_PRIVATE).edit().putString("LastSelectCourseId", value).commit();
    }

    /**
     * <p>说明：获取显示利息标记</p>
     */
    public static String getShowLiXi(Context context) {
        // A null context returns "", but an unset flag reads as "0". A caller that compares the
        // result with "0" therefore sees the null-context case as a different value.
        if (context == null) return "";
        return context.getSharedPreferences("LiXi", Context.MODE_PRIVATE).getString("value", "0");
    }

    /**
     * <p>说明：获取最后一次选择的课程Id</p>
     */
    public static String getLastSelectCourseId(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("LastSelectCourseId", Context.MODE_PRIVATE).getString("LastSelectCourseId", "");
    }

    /**
     * <p>说明：课程Id列表</p>
     */
    public static void saveCourseIds(Context context, Set<String> value) {
        if (context == null) return;
        // This clear also removes every end date saved by saveEndDateByCourseId, because those
        // dates sit in the same "CourseIds" file, keyed by course id. Save the id set first and
        // the end dates after it, or the dates are lost.
        context.getSharedPreferences("CourseIds", Context.MODE_PRIVATE).edit().clear().commit();
        // A null set removes the key, like a null string does, so getCourseIds then falls back to
        // an empty set.
        context.getSharedPreferences("CourseIds", Context.MODE_PRIVATE).edit().putStringSet("CourseIds", value).commit();
    }

    /**
     * <p>说明：获取课程Id列表</p>
     */
    public static Set<String> getCourseIds(Context context) {
        // A null context gets a fresh, empty HashSet, which the caller owns.
        if (context == null) return new HashSet<String>();
        // When the key exists, the set comes from the preferences cache. Android requires callers
        // not to modify it, so copy it before adding or removing ids.
        return context.getSharedPreferences("CourseIds", Context.MODE_PRIVATE).getStringSet("CourseIds", new HashSet<String>());
    }

    /**
     * <p>说明：根据课程Id保存结束日期</p>
     */
    public static void saveEndDateByCourseId(Context context, String coursrId, String value) {
        // The course id itself is the key inside the shared "CourseIds" file. An id equal to
        // "CourseIds" would therefore land on the key that holds the id set, and a later
        // saveCourseIds wipes every date stored here.
        if (context == null) return;
        context.getSharedPreferences("CourseIds", Context.MODE_PRIVATE).edit().putString(coursrId, value).commit();
    }

    /**
     * <p>说明：根据课程Id取出结束日期</p>
     */
    public static String getEndDateByCourseId(Context context, String coursrId) {
        if (context == null) return "";
        // Returns "" when no date was stored for this id, and also when the id set has been saved
        // again since, because that save clears the dates.
        return context.getSharedPreferences("CourseIds", Context.MODE_PRIVATE).getString(coursrId, "");
    }

    /**
     * <p>说明：最后一次点击的免费课程导航</p>
     */
    public static void saveLastClickFreeCourseTopItem(Context context, String nema) {
        if (context == null) return;
        // No clear here, unlike the selection ids above, so only the "name" key is replaced.
        context.getSharedPreferences("LastClickFreeCourseTopItem", Context.MODE_PRIVATE).edit().putString("name", nema).commit();
    }

    /**
     * <p>说明：最后一次点击的免费课程导航</p>
     */
    public static String getLastClickFreeCourseTopItem(Context context) {
        if (context == null) return "";
        // "" both on a null context and before any item has been saved.
        return context.getSharedPreferences("LastClickFreeCourseTopItem", Context.MODE_PRIVATE).getString("name", "");
    }

    /**
     * <p>说明：保存我的课程是否进入过新版我的课程</p>
     */
    public static void saveWodekechengNewFirstHasStartOnce(Context context) {
        if (context == null) return;
        // The method takes no value and always writes true, so it can set the flag but never reset
        // it.
        context.getSharedPreferences("WodekechengNewFirstHasStartOnce", Context.MODE_PRIVATE).edit()
                .putBoolean("WodekechengNewFirstHasStartOnce", true).commit();
    }

    /**
     * <p>说明：获取是否进入过新版我的课程</p>
     */
    public static boolean getWodekechengNewFirstHasStartOnce(Context context) {
        if (context == null) return false;
        // false both on a null context and before the first save.
        return context.getSharedPreferences("WodekechengNewFirstHasStartOnce", Context.MODE_PRIVATE)
                .getBoolean("WodekechengNewFirstHasStartOnce", false);
    }

    /**
     * <p>说明：保存列表页是否进入过新版列表课程</p>
     */
    public static void saveSubjectNewFirstHasStartOnce(Context context) {
        if (context == null) return;
        // The same one-way flag as the course-page flag, kept in its own file under a matching
        // key.
        context.getSharedPreferences("SubjectNewFirstHasStartOnce", Context.MODE_PRIVATE).edit()
                .putBoolean("SubjectNewFirstHasStartOnce", true).commit();
    }

    /**
     * <p>说明：获取是否进入过新版列表课程</p>
     */
    public static boolean getSubjectNewFirstHasStartOnce(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("SubjectNewFirstHasStartOnce", Context.MODE_PRIVATE)
                .getBoolean("SubjectNewFirstHasStartOnce", false);
    }

    /**
     * <p>说明：保存启动时的版本</p>
     */
    public static void savePreStartVision(Context context, String Vision) {
        if (context == null) return;
        // A null version removes the key, so the getter then returns "".
        context.getSharedPreferences("PreStartVision", Context.MODE_PRIVATE).edit()
                .putString("PreStartVision", Vision).commit();
    }

    /**
     * <p>说明：获取启动时的版本</p>
     */
    public static String getPreStartVision(Context context) {
        // Returns null on a null context but "" when no version was saved. Callers must handle
        // both before comparing versions.
        if (context == null) return null;
        return context.getSharedPreferences("PreStartVision", Context.MODE_PRIVATE).getString("PreStartVision", "");
    }

    /**
     * <p>说明：保存升级提示次数</p>
     */
    public static void saveTopNum(Context context, int i) {
        if (context == null) return;
        // The count and the time below share the "top" file under the keys "num" and "Time", so
        // each can be saved without disturbing the other.
        context.getSharedPreferences("top", Context.MODE_PRIVATE).edit()
                .putInt("num", i).commit();
    }

    /**
     * <p>说明：升级提示次数</p>
     */
    public static int getTopNum(Context context) {
        if (context == null) return 0;
        // An unset count reads as 1, while a null context reads as 0. A caller that counts up from
        // the stored value therefore starts at 1 on a fresh install.
        return context.getSharedPreferences("top", Context.MODE_PRIVATE).getInt("num", 1);
    }

    /**
     * <p>说明：保存升级提示时间</p>
     */
    public static void saveTopTime(Context context, long i) {
        if (context == null) return;
        // Stored as a long beside the count in the "top" file.
        context.getSharedPreferences("top", Context.MODE_PRIVATE).edit()
                .putLong("Time", i).commit();
    }

    /**
     * <p>说明：升级提示时间</p>
     */
    public static long getTopTime(Context context) {
        if (context == null) return 0;
        // 0 both for an unset time and for a null context.
        return context.getSharedPreferences("top", Context.MODE_PRIVATE).getLong("Time", 0);
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static void saveLevelName4(Context context, String levelName4) {
        if (context == null) return;
        // Each of the four level names has its own file and key, so saving one level leaves the
        // other three untouched.
        context.getSharedPreferences("levelName4", Context.MODE_PRIVATE).edit()
                .putString("levelName4", levelName4).commit();
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static String getLevelName4(Context context) {
        // null on a null context and "" when unset; the same holds for the other three level-name
        // getters.
        if (context == null) return null;
        return context.getSharedPreferences("levelName4", Context.MODE_PRIVATE).getString("levelName4", "");
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static void saveLevelName3(Context context, String levelName3) {
        if (context == null) return;
        // Same single-key pattern as level 4, in the "levelName3" file.
        context.getSharedPreferences("levelName3", Context.MODE_PRIVATE).edit()
                .putString("levelName3", levelName3).commit();
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static String getLevelName3(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("levelName3", Context.MODE_PRIVATE).getString("levelName3", "");
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static void saveLevelName2(Context context, String levelName2) {
        if (context == null) return;
        // Same single-key pattern, in the "levelName2" file.
        context.getSharedPreferences("levelName2", Context.MODE_PRIVATE).edit()
                .putString("levelName2", levelName2).commit();
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static String getLevelName2(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("levelName2", Context.MODE_PRIVATE).getString("levelName2", "");
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static void saveLevelName1(Context context, String levelName1) {
        if (context == null) return;
        // Same single-key pattern, in the "levelName1" file.
        context.getSharedPreferences("levelName1", Context.MODE_PRIVATE).edit()
                .putString("levelName1", levelName1).commit();
    }

    /**
     * <p>说明：课程名称</p>
     */
    public static String getLevelName1(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("levelName1", Context.MODE_PRIVATE).getString("levelName1", "");
    }

    /**
     * <p>说明：最后一次isPlayVideo的ClassId</p>
     */
    public static void saveLastPlayVideoClassId(Context context, String classId) {
        if (context == null) return;
        // The class id and the top class id share the "lastplayvideo" file under separate keys, so
        // each can be saved alone.
        context.getSharedPreferences("lastplayvideo", Context.MODE_PRIVATE).edit()
                .putString("classId", classId).commit();
    }

    /**
     * <p>说明：获取最后一次isPlayVideo的TopClassId</p>
     */
    public static String getLastPlayVideoTopClassId(Context context) {
        if (context == null) return null;
        // Reads the "topClassId" key written by saveLastPlayVideoTopClassId, not "classId".
        // Returns null on a null context and "" when unset.
        return context.getSharedPreferences("lastplayvideo", Context.MODE_PRIVATE).getString("topClassId", "");
    }

    /**
     * <p>说明：最后一次isPlayVideo的TopClassId</p>
     */
    public static void saveLastPlayVideoTopClassId(Context context, String classId) {
        if (context == null) return;
        // The parameter is named classId but is stored under "topClassId".
        context.getSharedPreferences("lastplayvideo", Context.MODE_PRIVATE).edit()
                .putString("topClassId", classId).commit();
    }

    /**
     * <p>说明：获取最后一次isPlayVideo的ClassId</p>
     */
    public static String getLastPlayVideoClassId(Context context) {
        if (context == null) return null;
        // Reads "classId" from the same file; null on a null context and "" when unset.
        return context.getSharedPreferences("lastplayvideo", Context.MODE_PRIVATE).getString("classId", "");
    }

    /**
     * <p>说明：最近听的课程信息</p>
     */
    public static void saveAudioHistoryTitle(Context context, String audiohistorytitle) {
        if (context == null) return;
        // One string in its own file; a null value removes the key.
        context.getSharedPreferences("audiohistorytitle", Context.MODE_PRIVATE).edit()
                .putString("audiohistorytitle", audiohistorytitle).commit();
    }

    /**
     * <p>说明：最近听的课程信息</p>
     */
    public static String getAudioHistoryTitle(Context context) {
        if (context == null) return null;
        // null on a null context and "" when nothing was saved.
        return context.getSharedPreferences("audiohistorytitle", Context.MODE_PRIVATE).getString("audiohistorytitle", "");
    }

    /**
     * <p>说明：外置SD卡路径的保存</p>
     */
    public static void saveSdCardPath(Context context, String rootfilepath) {
        if (context == null) return;
        // The path is stored as a plain string, with no check that it exists.
        context.getSharedPreferences("sdcardfilepath", Context.MODE_PRIVATE).edit()
                .putString("sdcardfilepath", rootfilepath).commit();
    }

    /**
     * <p>说明：获取外置SD卡路径</p>
     */
    public static String getSdCardPath(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("sdcardfilepath", Context.MODE_PRIVATE).getString("sdcardfilepath", "");
    }

    /**
     * <p>说明：存储根路径SDCardRootDataUri的保存</p>
     */
    public static void saveSDCardRootDataUri(Context context, String rootfilepath) {
        if (context == null) return;
        // Kept as a string; nothing here parses or validates it.
        context.getSharedPreferences("sdcardrootdatauri", Context.MODE_PRIVATE).edit()
                .putString("sdcardrootdatauri", rootfilepath).commit();
    }

    /**
     * <p>说明：获取存储根路径SDCardRootDataUri</p>
     */
    public static String getSDCardRootDataUri(Context context) {
        if (context == null) return null;
        return context.getSharedPreferences("sdcardrootdatauri", Context.MODE_PRIVATE).getString("sdcardrootdatauri", "");
    }

    /**
     * <p>说明：存储根路径的保存</p>
     */
    public static void saveRootPath(Context context, String rootfilepath) {
        if (context == null) return;
        // The stored path may carry a built-in or external card marker. getRootPath strips it and
        // getRootPathReal returns it as saved.
        context.getSharedPreferences("rootfilepath", Context.MODE_PRIVATE).edit()
                .putString("rootfilepath", rootfilepath).commit();
    }

    /**
     * <p>说明：获取去掉内置/外置sd卡标记后的存储根路径</p>
     */
    public static String getRootPath(Context context) {
        if (context == null) return null;
        // replace removes every occurrence of either marker, wherever it appears. For example, a
        // stored "外置sd卡/storage/ABCD" reads back as "/storage/ABCD", and "" stays "". A null
        // context gives null.
        return context.getSharedPreferences("rootfilepath", Context.MODE_PRIVATE).getString("rootfilepath", "")
                .replace("内置sd卡", "").replace("外置sd卡", "");
    }

    /**
     * <p>说明：获取存储根路径</p>
     */
    public static String getRootPathReal(Context context) {
        if (context == null) return null;
        // Same file and key as getRootPath, but nothing is stripped, so any marker saved with the
        // path is returned.
        return context.getSharedPreferences("rootfilepath", Context.MODE_PRIVATE).getString("rootfilepath", "");
    }

    /**
     * <p>说明：再用户物品的选择的课程时的课程信息</p>
     */
    public static void saveGoodsInfos3(Context context, String value) {
        if (context == null) return;
        // Each of the three goods-info slots has its own file and key.
        context.getSharedPreferences("goodsinfo3", Context.MODE_PRIVATE).edit()
                .putString("goodsinfo3", value).commit();
    }

    /**
     * <p>说明：获取再用户物品的选择的课程时的课程信息</p>
     */
    public static String getGoodsInfos3(Context context) {
        if (context == null) return null;
        // The default is null, not "", so callers must check for null before parsing. The same
        // holds for the two sibling getters below.
        return context.getSharedPreferences("goodsinfo3", Context.MODE_PRIVATE).getString("goodsinfo3", null);
    }

    /**
     * <p>说明：再用户物品的选择的课程时的课程信息</p>
     */
    public static void saveGoodsInfos2(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("goodsinfo2", Context.MODE_PRIVATE).edit()
                .putString("goodsinfo2", value).commit();
    }

    /**
     * <p>说明：获取再用户物品的选择的课程时的课程信息</p>
     */
    public static String getGoodsInfos2(Context context) {
        if (context == null) return null;
        // null both on a null context and when unset.
        return context.getSharedPreferences("goodsinfo2", Context.MODE_PRIVATE).getString("goodsinfo2", null);
    }

    /**
     * <p>说明：再用户物品的选择的课程时的课程信息</p>
     */
    public static void saveGoodsInfos1(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("goodsinfo1", Context.MODE_PRIVATE).edit()
                .putString("goodsinfo1", value).commit();
    }

    /**
     * <p>说明：获取再用户物品的选择的课程时的课程信息</p>
     */
    public static String getGoodsInfos1(Context context) {
        if (context == null) return null;
        // null both on a null context and when unset.
        return context.getSharedPreferences("goodsinfo1", Context.MODE_PRIVATE).getString("goodsinfo1", null);
    }

    /**
     * <p>说明：保存版本号跟评论版本比较</p>
     */
    public static void savePinglunVersion(Context context, String value) {
        if (context == null) return;
        // Stored in a file and key both named "version".
        context.getSharedPreferences("version", Context.MODE_PRIVATE).edit()
                .putString("version", value).commit();
    }

    /**
     * <p>说明：获得保存版本号跟评论版本比较</p>
     */
    public static String getPinglunVersion(Context context) {
        if (context == null) return "";
        // "" both on a null context and when no version was saved.
        return context.getSharedPreferences("version", Context.MODE_PRIVATE).getString("version", "");
    }

    /**
     * <p>说明：保存版本来源type</p>
     */
    public static void saveBuyType(Context context, String value) {
        if (context == null) return;
        // One string under "buytype" in its own file.
        context.getSharedPreferences("buytype", Context.MODE_PRIVATE).edit()
                .putString("buytype", value).commit();
    }

    /**
     * <p>说明：获得版本来源type</p>
     */
    public static String getBuyType(Context context) {
        if (context == null) return "";
        // "" both on a null context and when unset.
        return context.getSharedPreferences("buytype", Context.MODE_PRIVATE).getString("buytype", "");
    }

    /**
     * <p>说明：保存UseCOMData中是否显示专栏</p>
     */
    public static void saveCOMIsShowColumn(Context context, boolean isshow) {
        if (context == null) return;
        // A boolean under "isshowcolumnincom".
        context.getSharedPreferences("isshowcolumnincom", Context.MODE_PRIVATE).edit()
                .putBoolean("isshowcolumnincom", isshow).commit();
    }

    /**
     * <p>说明：获得UseCOMData中是否显示专栏</p>
     */
    public static boolean getCOMIsShowColumn(Context context) {
        if (context == null) return false;
        // false both on a null context and when unset.
        return context.getSharedPreferences("isshowcolumnincom", Context.MODE_PRIVATE).getBoolean("isshowcolumnincom", false);
    }

    /**
     * <p>说明：保存是否正式登陆进入</p>
     */
    public static void saveIsFirstStart(Context context, boolean isfirststart) {
        if (context == null) return;
        // Shares the "isfirststart" file with saveTime below, under a different key.
        context.getSharedPreferences("isfirststart", Context.MODE_PRIVATE).edit()
                .putBoolean("isfirststart", isfirststart).commit();
    }

    /**
     * <p>说明：保存时间</p>
     */
    public static void saveTime(Context context, long time) {
        if (context == null) return;
        // Stored as a long under "time" in the launch file. Writing it leaves the isfirststart
        // flag as it was.
        context.getSharedPreferences("isfirststart", Context.MODE_PRIVATE).edit()
                .putLong("time", time).commit();
    }

    /**
     * <p>说明：获取保存的时间</p>
     */
    public static long getTime(Context context) {
        if (context == null) return 0;
        // 0 both when unset and on a null context.
        return context.getSharedPreferences("isfirststart", Context.MODE_PRIVATE).getLong("time", 0);
    }

    /**
     * <p>说明：获得保存是否正式登陆进入</p>
     */
    public static boolean isFirstStart(Context context) {
        if (context == null) return false;
        // An unset flag reads as true, so a fresh install counts as a first start until
        // saveIsFirstStart(false) is called. A null context reads as false instead.
        return context.getSharedPreferences("isfirststart", Context.MODE_PRIVATE).getBoolean("isfirststart", true);
    }

    /**
     * <p>说明：保存课程是否显示发硕</p>
     */
    public static void saveKechengIsShowFashuo(Context context, boolean isshow) {
        if (context == null) return;
        // A boolean under "isshowfashuo" in its own file.
        context.getSharedPreferences("isshowfashuo", Context.MODE_PRIVATE).edit()
                .putBoolean("isshowfashuo", isshow).commit();
    }

    /**
     * <p>说明：获得保存课程列表是否显示发硕</p>
     */
    public static boolean getKechengIsShowFashuo(Context context) {
        if (context == null) return false;
        // false both on a null context and when unset.
        return context.getSharedPreferences("isshowfashuo", Context.MODE_PRIVATE).getBoolean("isshowfashuo", false);
    }

    /**
     * <p>说明：保存是cn，还是com</p>
     */
    public static void saveCN_COM(Context context, String cn_com) {
        if (context == null) return;
        // The string is stored exactly as passed.
        context.getSharedPreferences("cn_com", Context.MODE_PRIVATE).edit()
                .putString("cn_com", cn_com).commit();
    }

    /**
     * <p>说明：获取是cn，还是com</p>
     */
    public static String getCN_COM(Context context) {
        if (context == null) return "";
        // "" both on a null context and before anything is saved.
        return context.getSharedPreferences("cn_com", Context.MODE_PRIVATE).getString("cn_com", "");
    }
    /**
     * <p>说明：保存领取免费课程</p>
     */
    public static void saveHomeFreeCourseDatas(Context context, String datas) {
        if (context == null) return;
        // Each home-page payload is stored as one string in its own file, and nothing here parses
        // it.
        context.getSharedPreferences("homefreecoursedatas", Context.MODE_PRIVATE).edit()
                .putString("homefreecoursedatas", datas).commit();
    }

    /**
     * <p>说明：获取领取免费课程</p>
     */
    public static String getHomeFreeCourseDatas(Context context) {
        if (context == null) return "";
        // "" both on a null context and when nothing was cached, so an empty string means no
        // cached data.
        return context.getSharedPreferences("homefreecoursedatas", Context.MODE_PRIVATE).getString("homefreecoursedatas", "");
    }
    /**
     * <p>说明：保存书籍</p>
     */
    public static void saveHomeBookDatas(Context context, String datas) {
        if (context == null) return;
        // The file and key are both spelled "homeboookdatas", and the getter uses the same
        // spelling.
        context.getSharedPreferences("homeboookdatas", Context.MODE_PRIVATE).edit()
                .putString("homeboookdatas", datas).commit();
    }

    /**
     * <p>说明：获取书籍</p>
     */
    public static String getHomeBookDatas(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("homeboookdatas", Context.MODE_PRIVATE).getString("homeboookdatas", "");
    }
    /**
     * <p>说明：保存专栏</p>
     */
    public static void saveHomeColumnDatas(Context context, String datas) {
        if (context == null) return;
        // One string under "homecolumndatas".
        context.getSharedPreferences("homecolumndatas", Context.MODE_PRIVATE).edit()
                .putString("homecolumndatas", datas).commit();
    }

    /**
     * <p>说明：获取专栏</p>
     */
    public static String getHomeColumnDatas(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("homecolumndatas", Context.MODE_PRIVATE).getString("homecolumndatas", "");
    }
    /**
     * <p>说明：保存live</p>
     */
    public static void saveHomeLiveDatas(Context context, String datas) {
        if (context == null) return;
        // One string under "homelivedatas".
        context.getSharedPreferences("homelivedatas", Context.MODE_PRIVATE).edit()
                .putString("homelivedatas", datas).commit();
    }

    /**
     * <p>说明：获取live</p>
     */
    public static String getHomeLiveDatas(Context context) {
        if (context == null) return "";
        // "" both on a null context and when unset.
        return context.getSharedPreferences("homelivedatas", Context.MODE_PRIVATE).getString("homelivedatas", "");
    }


    /**
     * <p>说明：保存首页的topImg</p>
     */
    public static void saveHomeTopImgUrls(Context context, String urls) {
        if (context == null) return;
        // All the image urls are kept as one string under "hometopimgurls".
        context.getSharedPreferences("hometopimgurls", Context.MODE_PRIVATE).edit()
                .putString("hometopimgurls", urls).commit();
    }

    /**
     * <p>说明：获取topImg</p>
     */
    public static String getHomeTopImgUrlst(Context context) {
        if (context == null) return "";
        // Reads the same key that saveHomeTopImgUrls writes; "" when unset.
        return context.getSharedPreferences("hometopimgurls", Context.MODE_PRIVATE).getString("hometopimgurls", "");
    }

    /**
     * <p>说明：保存用户是否是老生</p>
     */
    public static void saveUserIsOldStudent(Context context, boolean is) {
        if (context == null) return;
        // A boolean under "userisoldstudent" in its own file.
        context.getSharedPreferences("userisoldstudent", Context.MODE_PRIVATE).edit()
                .putBoolean("userisoldstudent", is).commit();
    }

    /**
     * The buyer's name, QQ and phone share the "buyuserinfo" file under "username", "userqq" and
     * "userphone". This "username" is separate from the one in the "user" file.
     */
    public static void saveBuyUserName(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("buyuserinfo", Context.MODE_PRIVATE).edit().putString("username", value).commit();
    }

    /**
     * <p>说明：获取购买客户的用户名</p>
     */
    public static String getBuyUserName(Context context) {
        if (context == null) return "";
        // "" both on a null context and when unset.
        return context.getSharedPreferences("buyuserinfo", Context.MODE_PRIVATE).getString("username", "");
    }

    /**
     * <p>说明：购买客户的QQ存储</p>
     */
    public static void saveBuyUserQQ(Context context, String value) {
        if (context == null) return;
        // Writes only "userqq", so the buyer's name and phone stay as they were.
        context.getSharedPreferences("buyuserinfo", Context.MODE_PRIVATE).edit().putString("userqq", value).commit();
    }

    /**
     * <p>说明：获取购买客户的qq</p>
     */
    public static String getBuyUserQQ(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("buyuserinfo", Context.MODE_PRIVATE).getString("userqq", "");
    }


    /**
     * <p>说明：购买客户的PHONE存储</p>
     */
    public static void saveBuyUserPhone(Context context, String value) {
        if (context == null) return;
        // Writes only "userphone" in the buyer file.
        context.getSharedPreferences("buyuserinfo", Context.MODE_PRIVATE).edit().putString("userphone", value).commit();
    }

    /**
     * <p>说明：获取购买客户的手机号</p>
     */
    public static String getBuyUserPhone(Context context) {
        if (context == null) return "";
        // "" both on a null context and when unset.
        return context.getSharedPreferences("buyuserinfo", Context.MODE_PRIVATE).getString("userphone", "");
    }

    /**
     * <p>说明：手机分辨率密度</p>
     */
    public static void saveDensity(Context context, float density) {
        if (context == null) return;
        // Stored as a float.
        context.getSharedPreferences("density", Context.MODE_PRIVATE).edit().putFloat("density", density).commit();
    }

    /**
     * <p>说明：手机分辨率密度</p>
     */
    public static float getDensity(Context context) {
        if (context == null) return 0;
        // Returns 0 both when unset and on a null context, so a caller that divides by it must
        // guard against zero.
        return context.getSharedPreferences("density", Context.MODE_PRIVATE).getFloat("density", 0);
    }

    /**
     * <p>说明：手机分辨率像素密度</p>
     */
    public static void saveDensityDpi(Context context, int height) {
        if (context == null) return;
        // The parameter named height is stored as the "densityDpi" int.
        context.getSharedPreferences("densityDpi", Context.MODE_PRIVATE).edit().putInt("densityDpi", height).commit();
    }

    /**
     * <p>说明：保存屏幕高度</p>
     */
    public static void saveScreenHeight(Context context, int height) {
        if (context == null) return;
        // Height and width are kept in separate files, each an int that defaults to 0.
        context.getSharedPreferences("ScreenHeight", Context.MODE_PRIVATE).edit().putInt("ScreenHeight", height).commit();
    }

    /**
     * <p>说明：获取屏幕高度</p>
     */
    public static int getScreenHeight(Context context) {
        if (context == null) return 0;
        // 0 both when unset and on a null context.
        return context.getSharedPreferences("ScreenHeight", Context.MODE_PRIVATE).getInt("ScreenHeight", 0);
    }

    /**
     * <p>说明：保存屏幕宽度</p>
     */
    public static void saveScreenWidth(Context context, int width) {
        if (context == null) return;
        // Same pattern as the height, in the "ScreenWidth" file.
        context.getSharedPreferences("ScreenWidth", Context.MODE_PRIVATE).edit().putInt("ScreenWidth", width).commit();
    }

    /**
     * <p>说明：获取屏幕宽度</p>
     */
    public static int getScreenWidth(Context context) {
        if (context == null) return 0;
        return context.getSharedPreferences("ScreenWidth", Context.MODE_PRIVATE).getInt("ScreenWidth", 0);
    }

    /**
     * <p>说明：保存摇一摇开关状态</p>
     */
    public static void saveShakeAudioOpenState(Context context, boolean value) {
        if (context == null) return;
        // The file is "openclose" but the key is "open_close"; the getter must use both names
        // exactly.
        context.getSharedPreferences("openclose", Context.MODE_PRIVATE).edit().putBoolean("open_close", value).commit();
    }

    /**
     * <p>说明：获得摇一摇开关状态</p>
     */
    public static boolean getShakeAudioOpenState(Context context) {
        if (context == null) return false;
        // An unset key reads as true, so the shake setting starts switched on. A null context
        // reads as false instead.
        return context.getSharedPreferences("openclose", Context.MODE_PRIVATE).getBoolean("open_close", true);
    }

    /**
     * <p>说明：保存用户头像</p>
     */
    public static void saveHeadImageUrl(Context context, String tag) {
        if (context == null) return;
        // The url is stored under "headimgurl".
        context.getSharedPreferences("headimgurl", Context.MODE_PRIVATE).edit().putString("headimgurl", tag).commit();
    }

    /**
     * "" when no avatar url has been saved or the context is null.
     */
    public static String getHeadImageUrl(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("headimgurl", Context.MODE_PRIVATE).getString("headimgurl", "");
    }

    /**
     * <p>说明：保存本书城书籍的封面显示</p>
     */
    public static void saveBookImgUrl(Context context, String url) {
        if (context == null) return;
        // The cover url is stored under "bookimgurl".
        context.getSharedPreferences("bookimgurl", Context.MODE_PRIVATE).edit().putString("bookimgurl", url).commit();
    }

    /**
     * "" when no cover url has been saved or the context is null.
     */
    public static String getBookImgUrl(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("bookimgurl", Context.MODE_PRIVATE).getString("bookimgurl", "");
    }

    /**
     * <p>说明：保存首次启动标记</p>
     */
    public static void saveFirstStartTag(Context context, String tag) {
        if (context == null) return;
        // Stored as a string; the getter returns "" until it is set.
        context.getSharedPreferences("firststarttag", Context.MODE_PRIVATE).edit().putString("firststarttag", tag).commit();
    }

    /**
     * <p>说明：获取首次启动标记</p>
     */
    public static String getFirstStartTag(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("firststarttag", Context.MODE_PRIVATE).getString("firststarttag", "");
    }

    /**
     * <p>说明：上次签到时间</p>
     */
    public static void saveQianDaoDate(Context context, long datetime, String username) {
        if (context == null) return;
        // The username is used as the preference file name, so each user's date is kept in a
        // separate file. The key inside is always "qiandaodate".
        context.getSharedPreferences(username, Context.MODE_PRIVATE).edit().putLong("qiandaodate", datetime).commit();
    }

    /**
     * <p>说明：获取上次签到时间</p>
     */
    public static long getQianDaoDate(Context context, String username) {
        if (context == null) return 0;
        // 0 when this user has no stored date or the context is null.
        return context.getSharedPreferences(username, Context.MODE_PRIVATE).getLong("qiandaodate", 0);
    }

    /**
     * <p>说明：是否开启移动网络</p>
     */
    public static void saveMobileNetworkEnable(Context context, boolean enable) {
        if (context == null) return;
        // A boolean under "enable" in the "mobilenetworkenable" file.
        context.getSharedPreferences("mobilenetworkenable", Context.MODE_PRIVATE).edit().putBoolean("enable", enable).commit();
    }

    /**
     * <p>说明：是否开启移动网络</p>
     */
    public static boolean getMobileNetworkEnable(Context context) {
        if (context == null) return false;
        // An unset key reads as false, so the setting starts off.
        return context.getSharedPreferences("mobilenetworkenable", Context.MODE_PRIVATE).getBoolean("enable", false);
    }


    public static void savePhotoPath(Context context, String photoPath) {
        if (context == null) return;
        // Writes "photoPath" in the "userphotopath" file.
        context.getSharedPreferences("userphotopath", Context.MODE_PRIVATE).edit().putString("photoPath", photoPath).commit();
    }

    /**
     * Takes no context and reads no preferences; it only checks for one fixed file in external
     * storage.
     */
    public static String getPhotoPath() {
        // The result of Environment.getExternalStorageDirectory() is joined with a fixed relative
        // path, for example "/storage/emulated/0" plus "/ixdedex/temp/userimg.jpeg".
        File file = new File(Environment.getExternalStorageDirectory() + "/ixdedex/temp/userimg.jpeg");
        // Returns the absolute path only if the file exists at the moment of the call; otherwise
        // it returns "".
        if (file.exists()) {
            return file.getAbsolutePath();
        }
        return "";
    }

    public static void saveSpeed(Context context, String key, float value) {
        if (context == null) return;
        // Speeds are kept in the "playspeed" file under keys the caller chooses, so different
        // items can keep different rates.
        context.getSharedPreferences("playspeed", Context.MODE_PRIVATE).edit().putFloat(key, value).commit();
    }

    public static float getSpeed(Context context, String key) {
        if (context == null) return 0;
        // Unset keys read as 1, but a null context reads as 0. A caller that uses the result as a
        // playback rate should guard against 0.
        return context.getSharedPreferences("playspeed", Context.MODE_PRIVATE).getFloat(key, 1);
    }

    public static void saveCode(Context context, String key, String value) {
        if (context == null) return;
        // saveCode, getCode and deleteCode all use the "shouchang" file with keys the caller
        // supplies.
        context.getSharedPreferences("shouchang", Context.MODE_PRIVATE).edit().putString(key, value).commit();
    }

    public static String getCode(Context context, String key) {
        if (context == null) return "";
        // "" both for an unknown key and on a null context.
        return context.getSharedPreferences("shouchang", Context.MODE_PRIVATE).getString(key, "");
    }

    public static boolean deleteCode(Context context, String key) {
        if (context == null) return false;
        // Returns the result of commit, or false on a null context.
        return context.getSharedPreferences("shouchang", Context.MODE_PRIVATE).edit().remove(key).commit();
    }


    public static void saveWXUserName(Context context, String value) {
        if (context == null) return;
        // Writes the same "username" key in the "user" file as saveUserName. Whichever runs last
        // wins, and getWXUserName and getUserName read the same value.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", value).commit();
    }

    public static String getWXUserName(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", "");
    }


    public static void saveUserPhotoIsChanged(Context context, boolean value) {
        if (context == null) return;
        // Lets callers reset the flag that saveUserPhoto sets.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("userphotoisChanged", value).commit();
    }

    public static boolean getUserPhotoIsChanged(Context context) {
        if (context == null) return false;
        // false both on a null context and before any photo has been saved.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("userphotoisChanged", false);
    }

    public static void saveUserPhoto(Context context, String value) {
        if (context == null) return;
        // Both writes below use this one handle to the "user" file.
        SharedPreferences sp= context.getSharedPreferences("user", Context.MODE_PRIVATE);
        // The url is committed first and the flag second, in two separate writes. After this
        // method returns, getUserPhotoIsChanged reports true until saveUserPhotoIsChanged(false)
        // is called.
        sp.edit().putString("userphoto", value).commit();
        //标记头像已更改
        sp.edit().putBoolean("userphotoisChanged", true).commit();
    }

    public static String getUserPhoto(Context context) {
        if (context == null) return "";
        // "" both on a null context and when no photo url was saved.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("userphoto", "");
    }

    public static void saveUserName(Context context, String value) {
        if (context == null) return;
        // Shares its key with saveWXUserName, so either call replaces the other's value.
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("username", value).commit();
    }

    public static String getUserName(Context context) {
        if (context == null) return "";
        // "" both on a null context and when unset.
        return context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("username", "");
    }

    public static boolean deleteUserName(Context context) {
        return false;

    }

    /**
     * Writes the value to the "pass" file and then, through savemPassword, to the separate
     * "mpassword" file, so both getters return it afterwards.
     */
    public static void savePassword(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("pass", Context.MODE_PRIVATE).edit().putString("password", value).commit();
        savemPassword(context,value);
    }

    /**
     * Private helper that writes the second copy, which getmPassword reads.
     */
    private static void savemPassword(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("mpassword", Context.MODE_PRIVATE).edit().putString("mpassword", value).commit();
    }

    /**
     * Keeps its value when savePasswordLast or deletePassword change the "pass" file, because
     * neither of them writes "mpassword".
     */
    public static String getmPassword(Context context) {
        if (context == null) return "";
        return context.getSharedPreferences("mpassword", Context.MODE_PRIVATE).getString("mpassword", "");
    }


    /**
     * Updates only the "pass" file and leaves the copy read by getmPassword as it was.
     */
    public static void savePasswordLast(Context context, String value) {
        if (context == null) return;
        context.getSharedPreferences("pass", Context.MODE_PRIVATE).edit().putString("password", value).commit();
    }



    public static String getPassword(Context context) {
        if (context == null) return "";
        // "" both on a null context and when no password is stored.
        return context.getSharedPreferences("pass", Context.MODE_PRIVATE).getString("password", "");
    }

    /**
     * Removes only the "password" key in the "pass" file; the copy in "mpassword" stays. Returns
     * the result of commit, or false on a null context.
     */
    @Deprecated
    public static boolean deletePassword(Context context) {
        if (context == null) return false;
        return context.getSharedPreferences("pass", Context.MODE_PRIVATE).edit().remove("password").commit();
    }

    public static void setTuiShong(Context context,String kechen, boolean cheerd) {
        if (context==null)return ;
        // The caller's string is the key in the "tuishong" file, so one boolean is kept for each
        // distinct value of that string.
        context.getSharedPreferences("tuishong", Context.MODE_PRIVATE).edit().putBoolean(kechen,cheerd).commit();
    }

    public static void setYinSi(Context context,String b) {
        if (context==null)return ;
        // YinSi, JiaoWu and HuiFu each keep one string in their own file. YinSi uses the key "si"
        // and the other two use "tag".
        context.getSharedPreferences("YinSi", Context.MODE_PRIVATE).edit().putString("si",b).commit();
    }

    public static String getYinSi(Context context) {
        if (context==null)return "";
        // An unset value reads as "0", a null context as "".
        return context.getSharedPreferences("YinSi", Context.MODE_PRIVATE).getString("si","0");
    }
    public static void setJiaoWu(Context context,String b) {
        if (context==null)return ;
        context.getSharedPreferences("JiaoWu", Context.MODE_PRIVATE).edit().putString("tag",b).commit();
    }

    public static String getJiaoWu(Context context) {
        if (context==null)return "";
        // An unset value reads as "0", a null context as "".
        return context.getSharedPreferences("JiaoWu", Context.MODE_PRIVATE).getString("tag","0");
    }

    public static void setHuiFu(Context context,String b) {
        if (context==null)return ;
        context.getSharedPreferences("HuiFu", Context.MODE_PRIVATE).edit().putString("tag",b).commit();
    }

    public static String getHuiFu(Context context) {
        if (context==null)return "";
        // Same defaults as getJiaoWu: "0" when unset, "" on a null context.
        return context.getSharedPreferences("HuiFu", Context.MODE_PRIVATE).getString("tag","0");
    }

    public static void setVideoBack(Context context, boolean b) {
        if (context == null)return;
        // This and the flags that follow each use their own file with the shared key name "tag",
        // so the file name alone tells the settings apart.
        context.getSharedPreferences("VideoBack", Context.MODE_PRIVATE).edit().putBoolean("tag", b).commit();
    }

    public static boolean getVideoBack(Context context) {
       if(context==null)return false;
        // false both when unset and on a null context.
        return context.getSharedPreferences("VideoBack", Context.MODE_PRIVATE).getBoolean("tag", false);
    }

    public static void setAutoGo(Context context, boolean b) {
        if (context == null)return;
        context.getSharedPreferences("AutoGo", Context.MODE_PRIVATE).edit().putBoolean("tag", b).commit();
    }

    public static boolean getAutoGo(Context context) {
        if(context==null)return false;
        // An unset key reads as true, while a null context reads as false; getShowDaAn and
        // getWrong behave the same way.
        return context.getSharedPreferences("AutoGo", Context.MODE_PRIVATE).getBoolean("tag", true);
    }

    public static void setShowDaAn(Context context, boolean b) {
        if (context == null)return;
        context.getSharedPreferences("ShowDaAn", Context.MODE_PRIVATE).edit().putBoolean("tag", b).commit();
    }

    public static boolean getShowDaAn(Context context) {
        if(context==null)return false;
        // true when unset, false on a null context.
        return context.getSharedPreferences("ShowDaAn", Context.MODE_PRIVATE).getBoolean("tag", true);
    }

    public static void setWrong(Context context, boolean b) {
        if (context == null)return;
        context.getSharedPreferences("Wrong", Context.MODE_PRIVATE).edit().putBoolean("tag", b).commit();
    }

    public static boolean getWrong(Context context) {
        if(context==null)return false;
        // true when unset, false on a null context.
        return context.getSharedPreferences("Wrong", Context.MODE_PRIVATE).getBoolean("tag", true);
    }

    public static void setNum(Context context, String b) {
        if (context == null)return;
        // The count is stored as a string, not an int.
        context.getSharedPreferences("setNum", Context.MODE_PRIVATE).edit().putString("tag", b).commit();
    }

    public static String getNum(Context context) {
        if(context==null)return null;
        // An unset value reads as the string "20", a null context as null, so callers that parse
        // it as a number must handle null.
        return context.getSharedPreferences("setNum", Context.MODE_PRIVATE).getString("tag", "20");
    }

    public static void setBottomView(Context context, String b) {
        if (context == null)return;
        context.getSharedPreferences("setBottomView", Context.MODE_PRIVATE).edit().putString("tag", b).commit();
    }

    public static String getBottomView(Context context) {
        if (context == null)return null;
        // null on a null context and "" when unset.
        return context.getSharedPreferences("setBottomView", Context.MODE_PRIVATE).getString("tag","");
    }

    public static void setVideoSpeed(Context context, float b) {
        if (context == null)return;
        // Stored as a float under "tag" in its own file, separate from the per-key speeds in
        // "playspeed".
        context.getSharedPreferences("VideoSpeed", Context.MODE_PRIVATE).edit().putFloat("tag", b).commit();
    }

    public static float getVideoSpeed(Context context) {
        if(context==null)return 1;
        // Returns 1 both when unset and on a null context, unlike getSpeed, which returns 0 for a
        // null context.
        return context.getSharedPreferences("VideoSpeed", Context.MODE_PRIVATE).getFloat("tag", 1);
    }

    public static void setSubJectTag(Context context, int b) {
        if (context == null)return;
        // An int under "tag" in the "Subject" file.
        context.getSharedPreferences("Subject", Context.MODE_PRIVATE).edit().putInt("tag", b).commit();
    }

    public static int getSubJectTag(Context context) {
        if(context==null)return 0;
        // 0 both when unset and on a null context.
        return context.getSharedPreferences("Subject", Context.MODE_PRIVATE).getInt("tag",0);
    }

    public static void saveIsDownload(Context context,String isdownload){
        if(context==null)return;
        // Stored as a string under "tag" in the "isdownload" file.
        context.getSharedPreferences("isdownload", Context.MODE_PRIVATE).edit().putString("tag",isdownload).commit();
    }

    public static String getIsDownload(Context context){
        // Returns "1" both on a null context and when unset, so the two cases look the same to a
        // caller.
        if(context==null)return "1";
        return context.getSharedPreferences("isdownload", Context.MODE_PRIVATE).getString("tag","1");
    }

}
