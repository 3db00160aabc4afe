/*
 * Routes screen navigation through a local broadcast instead of building Intents for activity
 * classes directly. The string constants are fully qualified activity class names, some in other
 * packages, so callers can name a target screen without a class reference. startActivity packs one
 * of these names and an optional Bundle into a broadcast. An in-process receiver registered for
 * COMMON_BROADCAST_START_ACTIVITY_ACTION must turn that broadcast into the actual launch, because
 * nothing here starts an activity.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ActivityReferenceManager {
    public final static String COMMON_BROADCAST_START_ACTIVITY_ACTION = "com.belnelio.dujiaoshoujiaoyu";//启动activity
    /**
     * Extra key under which startActivity stores the target class name; the receiver has to read
     * the name back with this same key.
     */
    public final static String EXTRA_ACTIVITYHOLLNAME = "extra_activityhollname";//启动activity

    public final static String LoginActivity = "com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity";
    public final static String MainActivity = "com.belnelio.dujiaoshoujiaoyu.MainActivity";
    public final static String MyYouhuiquanActivity = "com.belnelio.dujiaoshoujiaoyu.ui.setting.MyYouhuiquanActivity";
    public final static String BookListActivity = "com.belnelio.dujiaoshoujiaoyu.ui.BookListActivity";//教材列表页
    public final static String AddressActivity = "com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity";//地址修改页
    public final static String UserInfoActivity = "com.belnelio.dujiaoshoujiaoyu.ui.setting.UserInfoActivity";
    public final static String LiveDetailActivity = "com.symevel.ui.LiveDetailActivity";//直播详情页
    public final static String SubjectActivity = "com.ixdedex.subject.ui.SubjectActivity";//专题页
    public final static String LiveActivity = "com.symevel.ui.LiveActivity";//直播页面
    public final static String  TuangouDetailActivity= "com.belnelio.dujiaoshoujiaoyu.ui.TuangouDetailActivity";//TuangouDetailActivity
    public final static String CulomnArticleCommentActivity= "com.belnelio.dujiaoshoujiaoyu.activity.CulomnArticleCommentActivity";//CulomnArticleCommentActivity
    public final static String ColumnListActivity= "com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity";//ColumnListActivity
    public final static String WebBigImgLookActivity= "com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WebBigImgLookActivity";//WebBigImgLookActivity
    public final static String ColumnArticleActivity= "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.column.ColumnArticleActivity";//ColumnArticleActivity
    public final static String DingyueJianjieActivity= "com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity";//DingyueJianjieActivity
    public final static String ShopClassInfoActivityNew="com.belnelio.dujiaoshoujiaoyu.ui.ShopClassInfoActivityNew";
    public final static String DownloadedAudioActivity= "com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedAudioActivity";//下载音频


    //调用原生方法跳转页面
    public static void startActivity(String activityName, Bundle bundle, Context context) {
        // A null context or an empty activity name makes the call a silent no-op: no broadcast is
        // sent and nothing reports it to the caller.
        if (context != null && !TextUtils.isEmpty(activityName)) {
            Intent intent = new Intent(COMMON_BROADCAST_START_ACTIVITY_ACTION);
            intent.putExtra(EXTRA_ACTIVITYHOLLNAME, activityName);
            if (bundle != null) {
                // Bundle entries are merged into the same extras after the name is put, so a
                // bundle that itself holds the key extra_activityhollname replaces the target
                // name.
                intent.putExtras(bundle);
            }
            // Delivery reaches only receivers in this process registered on the same
            // LocalBroadcastManager; with none registered, the broadcast is simply dropped.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        }
    }
}
