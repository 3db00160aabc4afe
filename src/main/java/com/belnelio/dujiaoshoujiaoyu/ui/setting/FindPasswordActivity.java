/*
 * Runs a two-request flow through one result callback. sendCode checks the phone and asks for a
 * code under TAG; a good answer stores the returned code and locks the send button for 60 seconds.
 * submit compares the typed code with the stored one before asking for the password change under
 * TAG plus "1". getCoomonResult tells the two answers apart by tag and dismisses the dialog for
 * either. code and codePhone are shared between these steps, and the timer is cancelled when the
 * screen is destroyed.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

/**
 * Sets a new password for an account (the phone number) after proving the phone: the server sends
 * a verification code to it and returns the same code, which must be typed in before the new
 * password is sent.
 */
public class FindPasswordActivity extends BaseActivity implements HttpUtils.ICommonResult {

    private final String TAG = FindPasswordActivity.class.getName();
    /**
     * Verification code type of verification_gong.php: 2 is finding a password.
     */
    private static final String TYPE_FIND_PASSWORD = "2";

    private EditText phoneEt, codeEt, newPswEt, surePswEt;
    private TextView sendCodeTv;
    /**
     * The code from the last good send answer. It is null before then and is cleared on each new
     * send, so submit reports a wrong code until an answer arrives.
     */
    private String code;
    /**
     * The phone the last code was asked for. submit uses it rather than the phone field, so
     * editing the field afterwards does not change the account.
     */
    private String codePhone;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password);
        phoneEt = findViewById(R.id.find_phone);
        codeEt = findViewById(R.id.find_code);
        newPswEt = findViewById(R.id.find_new_psw);
        surePswEt = findViewById(R.id.find_sure_psw);
        sendCodeTv = findViewById(R.id.find_send_code);
        findViewById(R.id.find_back).setOnClickListener(v -> finish());
        sendCodeTv.setOnClickListener(v -> sendCode());
        findViewById(R.id.find_submit).setOnClickListener(v -> submit());
    }

    private void sendCode() {
        hideSoftWare();
        String phone = phoneEt.getText().toString().trim();
        if (!CommonUtils.checkPhoneNum(phone)) {
            showToast("手机号格式不正确");
            return;
        }
        codePhone = phone;
        // Clearing the old code stops a code sent to an earlier phone from being accepted while
        // the new request is pending.
        code = null;
        showProDialog();
        HttpUtils.setICommonResult(this);
        HttpUtils.verification(TAG, phone, TYPE_FIND_PASSWORD);
    }

    private void submit() {
        hideSoftWare();
        String password = newPswEt.getText().toString();
        // The typed code is trimmed but the passwords are not, so spaces in a password count and
        // must match in both fields.
        if (TextUtils.isEmpty(code) || !code.equals(codeEt.getText().toString().trim())) {
            showToast("验证码有误");
        } else if (TextUtils.isEmpty(password)) {
            showToast("请输入新密码");
        } else if (!password.equals(surePswEt.getText().toString())) {
            showToast("两次输入的密码不一致");
        } else {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // The account is the phone the code was sent to.
            HttpUtils.findPswToUpdatePsw(TAG + "1", codePhone, password);
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        dismissProDialog();
        boolean ok = commonResult != null && "1".equals(commonResult.code);
        String message = commonResult != null && !TextUtils.isEmpty(commonResult.message) ? commonResult.message : null;
        if (requestTag.equals(TAG)) {
            // The send answer counts only with code "1" and non-empty data, because data is the
            // code that submit compares against.
            if (ok && !TextUtils.isEmpty(commonResult.data)) {
                code = commonResult.data;
                startCountDown();
                showToast("验证码已发送");
            } else {
                showToast(message != null ? message : "验证码发送失败");
            }
        } else if (requestTag.equals(TAG + "1")) {
            if (ok) {
                showToast("密码修改成功，请重新登录");
                finish();
            } else {
                showToast(message != null ? message : "密码修改失败");
            }
        }
    }

    /**
     * The code can be asked for again after 60 seconds.
     */
    private void startCountDown() {
        sendCodeTv.setEnabled(false);
        // Runs 60 seconds in one-second ticks. The label shows whole seconds left by integer
        // division, for example 45500 ms shows 45, and onFinish enables the button again.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                sendCodeTv.setText("重新发送" + millisUntilFinished / 1000);
            }

            @Override
            public void onFinish() {
                sendCodeTv.setEnabled(true);
                sendCodeTv.setText("重新发送");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so its callbacks do not touch the views after the screen is gone. The
        // timer is null if no code was ever sent.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }
}
