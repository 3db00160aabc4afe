/*
 * A base fragment that inflates a layout chosen through its arguments, paints it with the shared
 * background color, and gives subclasses helpers for status-bar strips, permission requests,
 * progress dialogs, toasts and a login prompt. Toasts and the permission-denied message go through
 * the host, which must be a BaseActivity. Permission results reach PermissionsManager through
 * onRequestPermissionsResult, and PermissionsManager answers the callbacks registered in
 * getPermission. The two progress dialogs live in fields shared by the show, dismiss and
 * timed-dismiss code, so each show replaces whatever dialog its field held.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.BaseApplication;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.permission.PermissionsManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.permission.PermissionsResultAction;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.OsUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CustomProgressDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.HWProgressDialog;

public class BaseFragment extends androidx.fragment.app.Fragment {

    /**
     * Argument key for the layout resource id read in onCreate; when it is absent, layoutId keeps
     * 0.
     */
    public static final String LAYOUT_ID = "layoutId";

    private int layoutId = 0;
    /**
     * Written by the permission callbacks in getPermission and returned by it.
     */
    private boolean isGetPermissisonSuccess = false;
    /**
     * 根布局
     */
    public View rootView = null;
    /**
     * 自定义等待提示框
     */
    private CustomProgressDialog dialog = null;

    /**
     * 主线程消息队列
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 到时关闭进度框
     */
    private Runnable runnable = new Runnable() {
        // Posted with a delay by the timed showProDialog overloads. When it fires, it dismisses
        // whichever dialogs the fields hold at that moment, both the custom one and the
        // Huawei-style one, and it swallows any exception thrown while dismissing.
        @Override
        public void run() {
            try {
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                if (hwProgressDialog != null && hwProgressDialog.isShowing())
                    hwProgressDialog.dismiss();
            } catch (Exception e) {

            }
        }
    };

    /**
     * 华为风格提示框
     */
    HWProgressDialog hwProgressDialog = null;

    protected String preCn_Com = "";
    /**
     * Starts true and is cleared in the first onResume, so it reads false for the rest of this
     * instance's life.
     */
    protected boolean isFirstStartThisTime = true;

    public BaseFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; without them layoutId stays 0.
        if (getArguments() != null) {
            layoutId = getArguments().getInt(LAYOUT_ID);
        }
    }

    public void showToast(String s) {
        ((BaseActivity) getActivity()).showToast(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(layoutId, null);
        // The background comes from CommonConfig.colorBackground, which is 0 (transparent) unless
        // setColorConfig ran earlier.
        rootView.setBackgroundColor(CommonConfig.colorBackground);
        // rootView is kept in a field because resizeTollbar later inserts strips into it, and for
        // that it must be a LinearLayout.
        return rootView;
    }

    /**
     * Makes the status bar translucent, then asks for dark status-bar icons only when fontIconDark
     * is set and the system is Android 6.0+, MIUI or Flyme.
     */
    public void setImmersiveStatusBar(boolean fontIconDark, int statusBarPlaceColor) {
        CommonUtils.setTranslucentStatus(getActivity());
        if (fontIconDark){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M || OsUtil.isMIUI() || OsUtil.isFlyme()) {
                CommonUtils.setStatusBarFontIconDark(true, getActivity());
            }
        }
    }

    /**
     * Holds the user name read from SharedpreferencesUtil on the latest onResume.
     */
    protected String preUsername = "";

    @Override
    public void onResume() {
        super.onResume();
        if (isFirstStartThisTime) {
            isFirstStartThisTime = false;
        }
        preUsername = SharedpreferencesUtil.getUserName(getActivity());
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the results to the shared PermissionsManager, which calls the
        // PermissionsResultAction registered by getPermission; super is not called here.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    /**
     *获取权限
     */
    public boolean getPermission(androidx.fragment.app.Fragment view, String[] mPermissionList){
        // Runtime permissions exist only from Android 6.0 (API 23); below that they are granted at
        // install, so true is returned without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //当前的系统版本小于6 直接返回有权限
            return true;
        }

        // Reset first so that a grant from an earlier call does not carry into this result.
        isGetPermissisonSuccess = false;

        PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(view, mPermissionList, new PermissionsResultAction() {
            @Override
            public void onGranted() {
                isGetPermissisonSuccess = true;
            }

            @Override
            public void onDenied(String permission) {
                isGetPermissisonSuccess = false;
                ((BaseActivity)getActivity()).showToast("权限拒绝，该功能不能使用");
            }
        });
        // Returns the flag as it stands when the request call returns. It is true only if
        // onGranted ran before requestPermissionsIfNecessaryForResult returned; a callback that
        // arrives later updates the field but not this return value.
        return isGetPermissisonSuccess;
    }

    /**
     * Checks a single permission against the host activity through PermissionsManager, without
     * prompting.
     */
    public boolean isHasPermiss(String permission){
        return  PermissionsManager.getInstance().hasPermission(getActivity(), permission);
    }

    /**
     * No-op hooks that a subclass may override.
     */
    public void refresh(){}

    public void isNeedRefresh(){}

    public void writeLog(String content) {
        // Logs at error level under the tag atest, and only when BaseApplication.isDebug is true.
        if (BaseApplication.isDebug)
            Log.e("atest", content);
    }

    //调整title高度
    public void resizeTollbar() {
        //占位view
        View view = new View(getContext());
        //占位view高度
        LinearLayout.LayoutParams layoutParams = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getContext()));
        // A full-width strip as tall as the status bar, colored with CommonConfig.colorTitlebar,
        // is inserted at index 0 of rootView; each call adds another strip.
        view.setLayoutParams(layoutParams);
        view.requestLayout();
        view.setBackgroundColor(CommonConfig.colorTitlebar);
        ((LinearLayout)rootView).addView(view, 0);
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * 调整toolbar高度
     */
    public void resizeTollbar(Drawable drawable){
        // Same top strip as the no-argument overload, but drawn from a Drawable stretched with
        // FIT_XY to full width and status-bar height.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getContext()));
        imageView.setLayoutParams(layoutParams);
        imageView.setImageDrawable(drawable);
        ((LinearLayout)rootView).addView(imageView, 0);
    }

    /**
     * 华为风格进度条
     */
    public void showProDialog(){
        try {
            // A Huawei-style dialog that is already showing is dismissed before the field is
            // replaced; otherwise it would stay on screen with no reference left to close it.
            if (hwProgressDialog != null && hwProgressDialog.isShowing()) {
                hwProgressDialog.dismiss();
            }
            hwProgressDialog = new HWProgressDialog(getActivity());
            // Not cancelable by the user, and this overload posts no timer, so the dialog stays
            // until dismissProDialog or a pending timed runnable closes it.
            hwProgressDialog.setCancelable(false);
            hwProgressDialog.show();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     *自定义风格进度条  到时自动消失
     */
    public void showProDialog(int autoDis_mill ) {
        //设置dialog显示时间
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new CustomProgressDialog(getActivity());
            dialog.setCancelable(true);
            dialog.show();
            // Posted after showing, so with autoDis_mill 3000 both dialog fields are checked and
            // dismissed 3 seconds later. Posts are never removed in this class, so a runnable from
            // an earlier call fires on its own schedule against whatever dialogs are current then.
            handler.postDelayed(runnable, autoDis_mill);

        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     *自定义风格进度条  默认设置不会自动消失
     */
    public void showProDialog(boolean isCancel) {
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new CustomProgressDialog(getActivity());
            // Cancelable follows isCancel and no timer is posted, so with isCancel false only
            // dismissProDialog or a pending timed runnable closes the dialog.
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     *自定义风格进度条 到时自动消失，可设置是否可取消
     */
    public void showProDialog(int autoDis_mill ,boolean isCancel) {
        //设置dialog显示时间
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new CustomProgressDialog(getActivity());
        dialog.setCancelable(isCancel);
        dialog.show();

        // Same timed dismissal as showProDialog(int), but this overload has no try/catch, so
        // exceptions from creating or showing the dialog reach the caller.
        handler.postDelayed(runnable, autoDis_mill);
    }

    /**
     *dismiss
     */
    public void dismissProDialog() {
        // Closes whichever of the two dialogs is showing; exceptions from dismissing are printed
        // and swallowed.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }

            if (hwProgressDialog != null && hwProgressDialog.isShowing()) {
                hwProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks whether to log in. The positive button starts the login activity by class name with the
     * application context; either button finishes the host activity when isNeedFinish is true.
     */
    public void showToLoginTipDialog(final boolean isNeedFinish) {
        new SuperDialog.Builder(getActivity())
                .setMessage("是否去登录？")
                .setCancelable(true)
                .setPositiveButton("去登录", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity", null, getActivity().getApplicationContext());
                        if (isNeedFinish)
                            getActivity().finish();
                    }
                }).setNegativeButton("随便看看", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {
                if (isNeedFinish)
                    getActivity().finish();
            }
        })
                .build();
    }

    /**
     * Variant for callers that hold a Context: it returns without showing a dialog when context is
     * null, and the context must be a FragmentActivity for the cast. The finish calls still use
     * getActivity(), not context.
     */
    public void showToLoginTipDialog(final boolean isNeedFinish, final Context context) {
        if (context == null)
            return;
        new SuperDialog.Builder((FragmentActivity) context)
                .setMessage("是否去登录？")
                .setCancelable(true)
                .setPositiveButton("去登录", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity", null, context.getApplicationContext());
                        if (isNeedFinish)
                            getActivity().finish();
                    }
                }).setNegativeButton("随便看看", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {
                if (isNeedFinish)
                    getActivity().finish();
            }
        })
                .build();
    }
}
