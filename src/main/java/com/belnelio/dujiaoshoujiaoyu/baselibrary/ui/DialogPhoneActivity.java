/*
 * Collects a phone number, requests a verification code for it and, once the typed code matches
 * the returned one, rewrites the stored user profile with that number. Each network reply comes
 * back through getCoomonResult and is told apart by its tag: the bare TAG for the code request,
 * TAG+"1" for the profile fetch and TAG+"2" for the profile update, so the steps must run in that
 * order. A MyHandler countdown keeps the send button disabled while a received code is valid, and
 * clears the code when it runs out.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.UserInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

public class DialogPhoneActivity extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * Adding the creation time makes the tag differ per instance, so getCoomonResult skips any
     * reply whose tag does not contain it.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.DialogPhoneActivity"
            + System.currentTimeMillis();

    /*****************控件申明**************************/
    private EditText phone_et = null;
    private EditText yanzhengma_et = null;
    private Button cacel_phone = null;
    private Button sub_phone = null;
    private Button send_yanzhengma = null;

    private View.OnClickListener onClickListener = null;


    private String phone_str = "";

    //验证码
    private String yanzhengma_str = "";

    /**
     * Only read in initView, so the submit button starts disabled; asking for a code enables it.
     */
    private boolean isYanZhengTongguo = false;//验证码是否验证通过


    private int time = 150;

    private UserInfoBean userInfoBean = null;

    private boolean needresult_username = false;//是否想要返回userinfo

    private void initView() {
        phone_et = (EditText) findViewById(R.id.phone_et);
        yanzhengma_et = (EditText) findViewById(R.id.yanzhengma_et);

        cacel_phone = (Button) findViewById(R.id.cacel_phone);
        sub_phone = (Button) findViewById(R.id.sub_phone);
        send_yanzhengma = (Button) findViewById(R.id.send_yanzhengma);

        sub_phone.setEnabled(isYanZhengTongguo);
    }

    private void initListener() {
        onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the caller asked for a result, cancel still reports RESULT_OK, but with an
                // empty intent that carries no userInfoBean extra.
                if (v.getId() == R.id.cacel_phone) {
                    if (needresult_username) {
                        Intent intent = new Intent();
                        setResult(RESULT_OK, intent);
                    }

                    finish();
                } else if (v.getId() == R.id.sub_phone) {
                    // Submit does nothing unless a code was received and the typed text equals it;
                    // the stored code is cleared when the countdown ends, so a code typed after
                    // that is rejected.
                    hideSoftWare();

                    //填写的验证码和接收到的验证码一致，验证通过
                    if (!TextUtils.isEmpty(yanzhengma_str)
                            && !TextUtils.isEmpty(yanzhengma_et.getText().toString())
                            && yanzhengma_et.getText().toString().equals(yanzhengma_str)) {
                        // This activity is set as the HttpUtils result listener again before each
                        // request, so the reply reaches getCoomonResult.
                        HttpUtils.setICommonResult(DialogPhoneActivity.this);
                        // The TAG+"1" suffix sends the reply to the profile-update branch.
                        HttpUtils.getUserInfo(TAG + "1", SharedpreferencesUtil.getUserName(DialogPhoneActivity.this));
                    }


                } else if (v.getId() == R.id.send_yanzhengma) {
                    hideSoftWare();
                    phone_str = phone_et.getText().toString();
                    // A number that fails the format check only shows a toast and nothing is sent.
                    if (CommonUtils.checkPhoneNum(phone_str)) {

                        // A stored password stands for being logged in; without one the user is
                        // sent to log in and this dialog stays open.
                        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(DialogPhoneActivity.this))) {
                            // Submit is enabled as soon as a code is requested, before any reply
                            // arrives.
                            sub_phone.setEnabled(true);
                            showProDialog();
                            HttpUtils.setICommonResult(DialogPhoneActivity.this);

                            HttpUtils.verification(TAG, phone_str, "1");
                        } else {
                            showToLoginTipDialogNotFinish();
                        }


                    } else {
                        showToast("手机号格式不正确");
                    }
                }
            }
        };
        cacel_phone.setOnClickListener(onClickListener);
        sub_phone.setOnClickListener(onClickListener);
        send_yanzhengma.setOnClickListener(onClickListener);
    }

    private MyHandler handler = null;


    @Override
    protected void onStop() {
        super.onStop();
        // Pending countdown messages are dropped only when the activity is really finishing;
        // nulling the field also stops MyHandler from scheduling the next tick.
        if (isFinishing()) {
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_phone);
        handler = new MyHandler();

        needresult_username = getIntent().getBooleanExtra("needresult_username", false);//是否想要返回userinfo
        initView();
        initListener();
    }

    @Override
    public void getCoomonResult(String requestTAG, CommonResult commonResult) {
        // The progress dialog is closed on every reply, including ones for other tags and failed
        // ones.
        dismissProDialog();
        if (requestTAG.contains(TAG)) {
            // Only replies with code "1" go further; any other reply is dropped once the dialog is
            // closed.
            if (commonResult != null && commonResult != null && "1".equals(commonResult.code)) {
                if (requestTAG.equals(TAG)) {//发送验证码
                    if (!TextUtils.isEmpty(commonResult.data)) {//收到验证码，开始倒计时
                        // The returned data becomes the expected code that submit compares with
                        // the typed text.
                        yanzhengma_str = commonResult.data;
                        if (send_yanzhengma != null) {
                            send_yanzhengma.setEnabled(false);
                        }
                        if (handler != null) {
                            handler.sendEmptyMessage(0);

                        }

                    } else {//没有收到验证码

                        if (send_yanzhengma != null) {
                            // An empty data field leaves the send button enabled and relabels it
                            // for another try.
                            send_yanzhengma.setText("重新发送");
                        }
                    }

                } else if (requestTAG.equals(TAG + "1")) {//查询userinfo成功，可以更新用户信息
                    // The profile is updated only when the reply's macid equals this device's
                    // IMEI; otherwise the exit dialog is shown, and any exception from it is only
                    // printed.
                    if (!TextUtils.isEmpty(commonResult.getMacid()) && commonResult.getMacid().equals(CommonUtils.getImei(this))) {
                        String temp = commonResult.data;
                        // Every square bracket is stripped, so a one-element array string such as
                        // [{...}] becomes a single object that fastjson can parse into
                        // UserInfoBean.
                        temp = temp.replace("[", "");
                        temp = temp.replace("]", "");
                        userInfoBean = JSONObject.parseObject(temp, UserInfoBean.class);
                        if (userInfoBean != null) {

                            HttpUtils.setICommonResult(this);
                            userInfoBean.mobile = phone_str;
                            // Every other field is sent back as fetched, with only the mobile
                            // number replaced; TAG+"2" sends the reply to the finishing branch.
                            HttpUtils.updateUserInfo(TAG + "2", SharedpreferencesUtil.getUserName(this), userInfoBean.reusername, userInfoBean.face, userInfoBean.birthday, userInfoBean.sex, phone_str, userInfoBean.qq, userInfoBean.email, userInfoBean.address);
                        }
                    } else {
                        try {
                            showHaveExitDialog(false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                } else if (requestTAG.equals(TAG + "2")) {//更新用户信息
                    // The caller gets the updated bean in the userInfoBean extra only if it asked
                    // for a result; either way the dialog closes.
                    if (needresult_username) {
                        Intent intent = new Intent();
                        intent.putExtra("userInfoBean", userInfoBean);
                        setResult(RESULT_OK, intent);
                    }
                    finish();
                }

            }
        }
    }

    /**************************************验证码倒计时*************************************/

    private class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Worked example: with time at 150 the label shows 150 and the next tick is scheduled,
            // down to time 1 showing 1; the 151st message, about 150 seconds after the code
            // arrived, re-enables the button.
            if (time > 0) {
                if (send_yanzhengma != null) {
                    send_yanzhengma.setText("重新发送"
                            + time);
                }
                if (handler != null) {
                    handler.sendEmptyMessageDelayed(0,
                            1000);
                }
                time--;

            } else {
                if (send_yanzhengma != null) {
                    send_yanzhengma.setEnabled(true);
                    send_yanzhengma.setText("重新发送");
                }
                // Clearing the code here makes it expire together with the countdown, and
                // resetting time lets a later send count down from 150 again.
                yanzhengma_str = "";
                time = 150;
            }
        }
    }

}
