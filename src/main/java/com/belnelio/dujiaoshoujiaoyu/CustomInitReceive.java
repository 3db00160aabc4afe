/*
 * Each received broadcast triggers one-off setup of several SDKs in a fixed order: the chat SDK,
 * crash reporting, push and the video client. Steps tied to a signed-in user run only when a
 * non-empty password is stored, and the stored user name serves as the chat login, the
 * crash-report user id, the push alias and the video viewer id. getProcessName turns the current
 * pid into a process name so that crash uploads come only from the main process.
 */
package com.belnelio.dujiaoshoujiaoyu;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.jpush.android.api.JPushInterface;
import cn.xiaoneng.uiapi.Ntalker;
import cn.xiaoneng.xpush.XPush;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.MChatActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.TagAliasOperatorHelper;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.List;

public class CustomInitReceive extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Ntalker.getBaseInstance().enableDebug(true);
        Ntalker.getBaseInstance().initSDK(context, "YOUR_NTALKER_SITE_ID", "YOUR_NTALKER_SDK_KEY");
        XPush.setNotificationClickToActivity(context, MChatActivity.class);
        // A stored non-empty password is the sign-in test here; the user name is passed as both of
        // the first two login arguments.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context))) {
            Ntalker.getBaseInstance().login(SharedpreferencesUtil.getUserName(context), SharedpreferencesUtil.getUserName(context), 0);
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserPhoto(context))) {
                try {
                    // The avatar skips the memory and disk caches, so a changed photo at the same
                    // URL is fetched again. The bitmap reaches onResourceReady asynchronously, and
                    // any throwable from starting the load is ignored so the remaining SDK setup
                    // still runs.
                    Glide.with(context).asBitmap().load(SharedpreferencesUtil.getUserPhoto(context)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).
                            placeholder(com.belnelio.dujiaoshoujiaoyu.baselibrary.R.drawable.wode_touxiang).into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Ntalker.getExtendInstance().settings().setUsersHeadIcon(resource);

                        }
                    });
                } catch (Throwable e) {

                }

            }
        }
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(context, android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Uploads are on when the process name equals the package name or cannot be found. A
        // secondary process whose name differs from the package name gets false.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // Report sending is delayed by 5000 ms after start.
        strategy.setAppReportDelay(5000);
        // 初始化Bugly
        Bugly.init(context, "YOUR_BUGLY_APP_ID", false, strategy);
        CrashReport.setUserId(SharedpreferencesUtil.getUserName(context));

        // 设置开启日志,发布时请关闭日志
        JPushInterface.setDebugMode(true);
        // 初始化极光推送
        JPushInterface.init(context);
        // The same password check as above gates binding the user name as the push alias; 10 is
        // the sequence value passed to the helper.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context))) {
            TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
            tagAliasBean.action = TagAliasOperatorHelper.ACTION_SET;
            tagAliasBean.alias = SharedpreferencesUtil.getUserName(context);
            tagAliasBean.isAliasAction = true;
            TagAliasOperatorHelper.getInstance().handleAction(context, 10, tagAliasBean);
        }
        PolyvSDKClient client = PolyvSDKClient.getInstance();

        client.setConfig("YOUR_POLYV_CONFIG_1",
                "YOUR_POLYV_CONFIG_2",
                "YOUR_POLYV_CONFIG_3",
                "YOUR_POLYV_CONFIG_4", context);
        // setConfig runs before initSetting so the settings are applied with the configuration
        // already in place.
        client.initSetting(context);
        client.setViewerId(SharedpreferencesUtil.getUserName(context));

        // Downloads go to the app's external files directory under the standard Downloads
        // subfolder.
        PolyvSDKClient.getInstance()
                .setDownloadDir(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
    }

    /**
     * 获取进程号对应的进程名
     *
     * @param pid 进程号
     * @return 进程名
     */
    public static String getProcessName(Context cxt, int pid) {
        // The method scans the running app processes for the given pid. It returns null when the
        // system gives no list or no entry matches.
        ActivityManager am = (ActivityManager) cxt.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo procInfo : runningApps) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }
}
