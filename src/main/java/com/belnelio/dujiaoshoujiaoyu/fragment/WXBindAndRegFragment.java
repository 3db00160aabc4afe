/*
 * Provides a bind/register form whose getters return the text of each field, or "" when the field
 * is empty. Tapping the captcha button starts a 60-second countdown and passes the entered
 * username to the static listener given to newInstance. retryHandler drives the countdown by
 * sending itself a message every second. resetGetCaptcha and onDestroyView cancel pending messages
 * and put the counter back to 60. The owner calls sendFail to re-enable the button when sending
 * did not succeed.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;

public class WXBindAndRegFragment extends BaseFragment {
    EditText repsw;
    EditText captcha;
    EditText username;
    EditText psw, qq_et;
    Button getcaptcha;
    /**
     * Static, so it is shared by all instances; the most recent newInstance call decides which
     * listener is used.
     */
    private static OnClickListener clickListener;

    public String getUserName() {
        if (TextUtils.isEmpty(username.getText())) {
            return "";
        }
        return username.getText().toString();
    }

    public String getRePsw() {
        if (TextUtils.isEmpty(repsw.getText())) {
            return "";
        }
        return repsw.getText().toString();
    }
    public String getQQ() {
        if (TextUtils.isEmpty(qq_et.getText())) {
            return "";
        }
        return qq_et.getText().toString();
    }
    public String getPsw() {
        if (TextUtils.isEmpty(psw.getText())) {
            return "";
        }
        return psw.getText().toString();
    }

    public String getCaptcha() {
        if (TextUtils.isEmpty(captcha.getText())) {
            return "";
        }
        return captcha.getText().toString();
    }

    public static WXBindAndRegFragment newInstance(OnClickListener onClickListener) {
        clickListener = onClickListener;
        WXBindAndRegFragment fragment = new WXBindAndRegFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_wxbind_reg);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        return rootView;
    }

    private void initView() {
        username = rootView.findViewById(R.id.username);
        psw = rootView.findViewById(R.id.psw);
        qq_et = rootView.findViewById(R.id.qq_et);
        repsw = rootView.findViewById(R.id.repsw);
        captcha = rootView.findViewById(R.id.captcha);
        getcaptcha = rootView.findViewById(R.id.getcaptcha);
        // The countdown starts before the listener runs, so the button is disabled right away; the
        // caller re-enables it through sendFail or resetGetCaptcha.
        getcaptcha.setOnClickListener(view -> {
            sendSuccess();
            clickListener.onClickListener(getUserName());
        });

    }


    public interface OnClickListener {
        public void onClickListener(String phone);
    }

    private OnClickListener onClickListener;

    /**
     * 重置获取验证码按钮
     */
    public void resetGetCaptcha() {
        time = 60;
        // Drops any pending tick, so the countdown stops before the button is re-enabled.
        retryHandler.removeCallbacksAndMessages(null);
        getcaptcha.setText("重新发送");
        getcaptcha.setEnabled(true);
        captcha.setText("");
    }

    private boolean isSenSmsSuccess = false;
    private int time = 60;
    /**
     * Each tick takes one off time and shows it. Counting down from 60, ticks keep going through
     * 0; the next tick brings it to -1, which calls resetGetCaptcha. That happens after about 61
     * seconds.
     */
    private Handler retryHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            time -= 1;
            getcaptcha.setText("剩余：" + time + "s");
            if (time > -1) {
                retryHandler.sendEmptyMessageDelayed(1, 1000);
            } else {
                retryHandler.removeCallbacksAndMessages(null);
                resetGetCaptcha();
            }
        }
    };

    /**
     * 禁用获取验证码按钮并开始倒计时
     */
    public void sendSuccess() {
        isSenSmsSuccess = true;
        getcaptcha.setEnabled(false);
        getcaptcha.setText("剩余：" + time + "s");
        retryHandler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onDestroyView() {
        // Cancels pending ticks, so the handler does not touch getcaptcha after the view is gone.
        retryHandler.removeCallbacksAndMessages(null);
        time = 60;
        super.onDestroyView();
    }

    public void sendFail() {
        showToast("发送失败");
        isSenSmsSuccess = false;
        getcaptcha.setText("重新发送");
        resetGetCaptcha();
    }
}
