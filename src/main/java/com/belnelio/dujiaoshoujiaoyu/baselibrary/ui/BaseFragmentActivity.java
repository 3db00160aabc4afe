/*
 * A base activity that wraps every screen in a layout with a status-bar-height placeholder above a
 * content frame, so a subclass's setContentView lands inside that frame. It also plays slide
 * transitions on open and close, reports pause and resume to JPush and Umeng statistics, pads the
 * bottom for a navigation bar on older devices, pins resources to a default configuration, and
 * shows Snackbar-style toasts. Permission results flow from onRequestPermissionsResult into
 * PermissionsManager, which answers the callbacks registered by getPermission.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.BaseApplication;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.permission.PermissionsManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.permission.PermissionsResultAction;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.OsUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SnackbarUtils;
import com.umeng.analytics.MobclickAgent;

public class BaseFragmentActivity extends FragmentActivity {
    /**
     * Set by getPermission's callbacks; getPermission computes its return value separately.
     */
    private boolean isGetPermissisonSuccess = false;
    private FrameLayout mFrameLayoutContent;
    private View mViewStatusBarPlace;
    /**
     * Transition played by finish(); defaults to these slides and is replaceable through
     * setAnimInResourceId.
     */
    private int animInResourceId = R.anim.activity_left_in;
    private int animOutResourceId = R.anim.activity_right_out;
    /**
     * A subclass sets this to its root LinearLayout; onResume considers adding the navigation-bar
     * spacer only when it is non-null.
     */
    public LinearLayout content = null;
    /**
     * Makes the spacer check in onResume run at most once per instance.
     */
    private boolean isHasSetBottom = false;



    public void setAnimInResourceId(int animIn, int animOut){
        animInResourceId = animIn;
        animOutResourceId = animOut;
    }

    public void writeLog(String content){
        if(BaseApplication.isDebug)
            Log.e("atest", content);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        super.onCreate(savedInstanceState);
        // super.setContentView is used because this class overrides setContentView to add views
        // into the content frame, and that frame exists only after this wrapper layout is set;
        // subclasses must therefore call setContentView after super.onCreate.
        super.setContentView(R.layout.activity_compat_status_bar);
        mViewStatusBarPlace = findViewById(R.id.view_status_bar_place);
        mFrameLayoutContent = findViewById(R.id.frame_layout_content_place);
        //调整高度
        ViewGroup.LayoutParams lp = mViewStatusBarPlace.getLayoutParams();
        // The placeholder height is set in code to the device's status-bar height, so content
        // starts below a translucent status bar.
        lp.height = CommonUtils.getStatusBarHeight(this);
        mViewStatusBarPlace.setLayoutParams(lp);
    }

    @Override
    protected void onPause() {
        super.onPause();
        //极光推送统计事件
        JPushInterface.onPause(this);
        //友盟统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onResume(this);
        //极光推送统计事件
        JPushInterface.onResume(this);

        if(!isHasSetBottom && content != null){
            // Marked done before the other checks, so the spacer is considered only on the first
            // resume where content is set, even when nothing ends up being added.
            isHasSetBottom = true;
            // A spacer is appended after the last child of content only below Android 6.0 and only
            // when the device reports a navigation bar; it is as tall as that bar and colored with
            // CommonConfig.colorTitlebar.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                boolean isNavi = CommonUtils.checkDeviceHasNavigationBar(BaseFragmentActivity.this);
                    if(isNavi){
                        //占位view
                        View view = new View(BaseFragmentActivity.this);
                        //占位view高度
                        LinearLayout.LayoutParams layoutParams = new
                                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getNavigationBarHeight(BaseFragmentActivity.this));
                        view.setLayoutParams(layoutParams);
                        view.requestLayout();
                        view.setBackgroundColor(CommonConfig.colorTitlebar);
                        try {
                            content.addView(view, content.getChildCount());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
            }
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated without a parent and added to the frame, so each call appends another layout
        // rather than replacing the previous one.
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        mFrameLayoutContent.addView(view);
    }

    public void setImmersiveStatusBar(boolean fontIconDark, int statusBarPlaceColor){
        CommonUtils.setTranslucentStatus(this);
        // Dark icons are requested only on Android 6.0+, MIUI or Flyme. Elsewhere a color of -1,
        // which equals Color.WHITE, becomes light gray. Example: fontIconDark true on API 22
        // without MIUI or Flyme, with color -1, gives a Color.LTGRAY placeholder.
        if (fontIconDark) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || OsUtil.isMIUI() || OsUtil.isFlyme()) {
                CommonUtils.setStatusBarFontIconDark(true, this);
            } else {
                //无法设置深色字体时，默认占位色改为浅灰
                statusBarPlaceColor = statusBarPlaceColor == -1?Color.LTGRAY: statusBarPlaceColor;
            }
        }

        //设置占位view颜色
        setStatusBarPlaceColor(statusBarPlaceColor);
    }

    /**
     * 设置占位view颜色
     * @param statusColor
     */
    private void setStatusBarPlaceColor(int statusColor){
        // The null check covers calls made before onCreate has found the placeholder view.
        if(mViewStatusBarPlace != null) {
            mViewStatusBarPlace.setBackgroundColor(statusColor);
        }
    }


    /**
     * Shows a non-cancelable notice that the account was signed in on another device; its only
     * button just dismisses it.
     */
    private void exitLoginDialog(){
        AlertDialog.Builder builder=new AlertDialog.Builder(this);
        builder.setMessage("您的账号已在其它设备上登录，请重新登录");
        builder.setPositiveButton("确定",new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setCancelable(false);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish() so the animations set by setAnimInResourceId replace the
        // default closing transition.
        overridePendingTransition(animInResourceId,animOutResourceId);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Every lookup resets the shared Resources to a default Configuration, which includes a
        // font scale of 1, so the system font-size setting does not scale text.
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void showToast(String content) {
        // Shows a short Snackbar on the window's root view instead of a Toast: white background,
        // gray centered text and a bottom margin of 20.
        SnackbarUtils.Short(getWindow().getDecorView().getRootView(), content).margins(BaseFragmentActivity.this,0,0,0,20)
                .backColor(Color.WHITE)
                .radius(7,10,Color.WHITE)
                .messageColor(Color.GRAY)
                .messageCenter()
                .show();
    }



    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Calls super before forwarding the results to PermissionsManager.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     *获取权限
     */
    public boolean getPermission(Activity activity, String[] mPermissionList){
        // Below Android 6.0 permissions are granted at install, so true is returned without a
        // request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //当前的系统版本小于6 直接返回有权限
            return true;
        }

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(activity, mPermissionList, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                isGetPermissisonSuccess = true;
            }

            @Override
            public void onDenied(String permission) {
                isGetPermissisonSuccess = false;
                showToast("权限拒绝，该功能不能使用");
            }
        });
        // The result comes from checkSelfPermission at this moment, not from the callbacks, and
        // one missing permission makes it false. Example: CAMERA granted and RECORD_AUDIO still
        // awaiting the prompt gives false; an empty array gives true.
        boolean granted = true;
        for (String permission : mPermissionList) {
            if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }
}
