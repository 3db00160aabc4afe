/*
 * Performs one-time process setup: storage paths, analytics pre-init, crash capture, the default
 * Realm database tied to MigrationNew, per-process WebView data directories and SDK settings
 * restored from preferences. Everything after the storage path runs only when the package name
 * equals the main package. Realm.init must come before the default configuration is set.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import cn.jiguang.api.utils.JCollectionAuth;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.Config;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CrashHandler;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SPUtils;
import com.umeng.commonsdk.UMConfigure;

import io.realm.Realm;
import io.realm.RealmConfiguration;

public class StudioUnitcornApplication extends BaseApplication {

  public StudioUnitcornApplication() {
    mainActivityContext = null;
  }


  @Override
  public void onCreate() {
    super.onCreate();
    // Publishes this instance in the inherited field before any other setup, so code run during
    // the steps below can already reach it.
    studioUnitcornApplication = this;
    CommonUtils.initSdCardPathInApp(this);//初始化业务存储路径
    String packageName = getPackageName();
    if (packageName.equals("com.belnelio.dujiaoshoujiaoyu")) {
      isDebug = isApkInDebug(this);
      //分析
      UMConfigure.preInit(StudioUnitcornApplication.this, "YOUR_UMENG_APP_KEY", "官方渠道");
      //推送相关引用
      JCollectionAuth.setAuth(this, false);//隐私权限

      //全局样式配置
      CommonConfig.setColorConfig(getResources().getColor(R.color.colorPrimary_me),
              getResources().getColor(R.color.colorPrimaryDark), getResources().getColor(R.color.TextColor));

      //程序错误捕获
      CrashHandler.getInstance().init(this);
      //初始化realm 并设置配置信息
      Realm.init(this);
      // Schema version 4 must equal the last version MigrationNew upgrades to; raising it needs a
      // matching new migration block.
      RealmConfiguration realmConfig = new RealmConfiguration.Builder()
              .name("djsrealmnew.realm")
              .schemaVersion(4)
              .migration(new MigrationNew())
              .build();
      Realm.setDefaultConfiguration(realmConfig);//修改默认的数据库名字
      LocalBroadcastManager.getInstance(StudioUnitcornApplication.this);
      // From Android P a WebView data directory cannot be shared between processes, so any process
      // other than the main one gets its own suffix; this must happen before that process creates
      // a WebView.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        String processName = Application.getProcessName();
        if (!getPackageName().equals(processName)) {
          WebView.setDataDirectorySuffix(processName);
        }
      }
      //SDK参数设置
      SPUtils.init(getApplicationContext(), "53SDK");
      // String.valueOf turns a missing preference into the empty default, which keeps the built-in
      // Config.arg; a stored non-empty value replaces it for the whole process.
      String companyArg = String.valueOf(SPUtils.get("company_arg",""));
      if (!companyArg.isEmpty()){
        Config.arg = companyArg;
      }

    }

  }

  @Override
  protected void attachBaseContext(Context base) {
    super.attachBaseContext(base);
  }

}
