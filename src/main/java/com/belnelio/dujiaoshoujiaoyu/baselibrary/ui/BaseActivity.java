/*
 * Every subclass gets the opening transition in onCreate and the closing one in finish, and JPush
 * and Umeng hear of each pause and resume. Progress dialogs come in two styles held in separate
 * fields, dismissProDialog closes whichever is showing, and a main-thread handler closes them on a
 * timer. Permission requests go through the PermissionsManager singleton, and
 * onRequestPermissionsResult forwards every result back to it. The static getters hand out the
 * shared protocol key and the video keys.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import cn.jpush.android.api.JPushInterface;

import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.permission.PermissionsManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.permission.PermissionsResultAction;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SnackbarUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.CustomProgressDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.HWProgressDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * Base of the app's activities: toasts, progress dialogs, the login and forced-logout dialogs,
 * the soft keyboard, permissions, the open/close animations and the protocol keys.
 */
public class BaseActivity extends AppCompatActivity {

    /** 学习时长上报广播 */
    public static final String SEND_STUDYTIME_ADDREQUEST = "ixdedex.send.studytime.addrequest";
    /** 直播预约成功广播（extra liveid） */
    public static final String SEND_LIVE_ALREADYRESERVE_ADD = "ixdedex.send.live.alreadyreserve.add";
    /** 微信登录授权结果广播（extra code） */
    public static final String WXRESULTSET = "ixdedex.wx.result.set";

    /** DES key of the server protocol (8 bytes), shared by requests, responses and web-page params. */
    private static final byte[] KEY_BYTES = {0x3A, 0x71, 0x5C, 0x0E, 0x6B, 0x29, 0x44, 0x17};

    //CC视频
    private static final String CC_DES_KEYS = "CC_API_KEY_PLACEHOLDER";
    private static final String CC_FREE_DES_KEYS = "CC_FREE_API_KEY_PLACEHOLDER";

    /**
     * Written by the callbacks created in getPermission and read when it returns.
     */
    private boolean isGetPermissisonSuccess = false;
    /**
     * Used by finish and replaced through setAnimInResourceId.
     */
    private int animInResourceId = R.anim.activity_left_in;
    private int animOutResourceId = R.anim.activity_right_out;

    /**
     * Custom-style dialog. hwProgressDialog holds the other style, and each showProDialog variant
     * replaces only its own field.
     */
    private CustomProgressDialog dialog = null;
    private HWProgressDialog hwProgressDialog = null;
    /**
     * Bound to the main looper so the timed dismiss runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * 到时关闭进度框
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            dismissProDialog();
        }
    };

    /**
     * Callers get the same array instance, so they must only read it.
     */
    public static byte[] getKeyBytes() {
        return KEY_BYTES;
    }

    public static String getCCDesKeys() {
        return CC_DES_KEYS;
    }

    public static String getCCFreeDesKeys() {
        return CC_FREE_DES_KEYS;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Plain onCreate always plays the opening animation.
        onCreate(savedInstanceState, true);
    }

    /**
     * @param isNeedAnim false skips the right-in/left-out opening animation (the video player).
     */
    protected void onCreate(Bundle savedInstanceState, boolean isNeedAnim) {
        // When isNeedAnim is false, no custom entry transition is set.
        if (isNeedAnim)
            overridePendingTransition(R.anim.activity_right_in, R.anim.activity_left_out);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume are reported in pairs, so both SDKs see each visit to the screen start
        // and end.
        JPushInterface.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }

    /**
     * These animations are used by finish(). The defaults are left-in and right-out.
     */
    public void setAnimInResourceId(int animIn, int animOut) {
        animInResourceId = animIn;
        animOutResourceId = animOut;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so it sets the transition of this closing.
        overridePendingTransition(animInResourceId, animOutResourceId);
    }

    public void showToast(String content) {
        // Shown as a Snackbar on the root view, not as a system toast: white, with gray centred
        // text and a bottom margin of 20.
        SnackbarUtils.Short(getWindow().getDecorView().getRootView(), content).margins(BaseActivity.this, 0, 0, 0, 20)
                .backColor(Color.WHITE)
                .radius(7, 10, Color.WHITE)
                .messageColor(Color.GRAY)
                .messageCenter()
                .show();
    }

    /** Saves a picture of the view (a page to share) in the app's cache and returns its path. */
    public String createBitmap(View view) {
        // Width and height are raised to at least 1 because Bitmap.createBitmap throws on zero, as
        // for a view not yet laid out.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The millisecond time in the name gives each saved picture its own file.
        String path = getExternalCacheDir() + "/share_" + System.currentTimeMillis() + ".jpg";
        CommonUtils.saveBitmap(bitmap, path);
        return path;
    }

    /** The tip shown when an agreement has to be ticked first. */
    public void showToast() {
        showToast("请先阅读并勾选同意《服务协议》和《隐私条款》");
    }

    /**
     * 华为风格进度条
     */
    public void showProDialog() {
        try {
            // A dialog of this style that is still showing is closed first, so only one stays on
            // screen. setCancelable(false) keeps the back key from closing it.
            if (hwProgressDialog != null && hwProgressDialog.isShowing()) {
                hwProgressDialog.dismiss();
            }
            hwProgressDialog = new HWProgressDialog(this);
            hwProgressDialog.setCancelable(false);
            hwProgressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义风格进度条  到时自动消失
     */
    public void showProDialog(int autoDis_mill) {
        // Cancelable by the back key, and closed after autoDis_mill milliseconds.
        showProDialog(autoDis_mill, true);
    }

    /**
     * 自定义风格进度条  默认设置不会自动消失
     */
    public void showProDialog(boolean isCancel) {
        // Any exception while showing is logged instead of thrown.
        try {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = new CustomProgressDialog(this);
            dialog.setCancelable(isCancel);
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自定义风格进度条 到时自动消失，可设置是否可取消
     */
    public void showProDialog(int autoDis_mill, boolean isCancel) {
        showProDialog(isCancel);
        // The shared runnable calls dismissProDialog, so when it fires it closes both dialog
        // styles, whichever is showing then. For example, 3000 closes the dialog three seconds
        // later unless it was dismissed sooner.
        handler.postDelayed(runnable, autoDis_mill);
    }

    public void dismissProDialog() {
        // Each style is checked on its own; with none showing, nothing happens.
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
     * The dialog's buttons finish this activity.
     */
    public void showToLoginTipDialog() {
        showToLoginTipDialog(true);
    }

    public void showToLoginTipDialogNotFinish() {
        showToLoginTipDialog(false);
    }

    public void showToLoginTipDialog(Activity activity) {
        showToLoginTipDialog(true, activity);
    }

    public void showToLoginTipDialog(boolean isNeedFinish) {
        showToLoginTipDialog(isNeedFinish, this);
    }

    /**
     * The dialog shows on context (a FragmentActivity); finish() acts on this activity.
     */
    public void showToLoginTipDialog(final boolean isNeedFinish, final Context context) {
        // A null context shows nothing. Any other context must be a FragmentActivity, or the cast
        // throws.
        if (context == null)
            return;
        new SuperDialog.Builder((FragmentActivity) context)
                .setMessage("是否去登录？")
                .setCancelable(true)
                .setPositiveButton("去登录", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.LoginActivity", null, context.getApplicationContext());
                        // Both buttons close this activity only when isNeedFinish is true; with
                        // false the user stays on it.
                        if (isNeedFinish)
                            finish();
                    }
                }).setNegativeButton("随便看看", new SuperDialog.OnClickNegativeListener() {
            @Override
            public void onClick(View v) {
                if (isNeedFinish)
                    finish();
            }
        })
                .build();
    }

    /**
     * The account was signed in on another device (macid mismatch): the stored user is cleared.
     */
    public void showHaveExitDialog(final boolean isNeedFinish) {
        // The stored photo, name and password are cleared before the dialog, so the user is signed
        // out here even if the dialog never shows.
        SharedpreferencesUtil.saveUserPhoto(this, "");
        SharedpreferencesUtil.deleteUserName(this);
        SharedpreferencesUtil.deletePassword(this);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("您的账号已在其它设备上登录，请重新登录");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (isNeedFinish)
                    finish();
            }
        });
        // Not cancelable: only the button closes the dialog, so finishing happens only through
        // that button.
        builder.setCancelable(false);
        builder.create().show();
    }

    public void hideSoftWare() {
        View view = getCurrentFocus();
        // With nothing focused, the decor view still supplies the window token.
        if (view == null)
            view = getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public void showSoftWare(View view) {
        // Focus comes first so the keyboard attaches to this view. SHOW_IMPLICIT marks the request
        // as not made by the user, and the system may ignore it.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // All results go to PermissionsManager whatever the request code, since it keeps its own
        // record of what each action waits for.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    public boolean isHasPermiss(String permission) {
        return PermissionsManager.getInstance().hasPermission(this, permission);
    }

    /**
     *获取权限
     */
    public boolean getPermission(Activity activity, String[] mPermissionList) {
        // Before Android 6.0 permissions are granted at install, so none are asked for.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            //当前的系统版本小于6 直接返回有权限
            return true;
        }
        // Reset so that an earlier call's answer is not returned.
        isGetPermissisonSuccess = false;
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
        // True only when every permission was already granted, because onGranted then runs inside
        // the request call. Otherwise false is returned now, and the later answer only updates the
        // field or shows the denial toast.
        return isGetPermissisonSuccess;
    }
}
