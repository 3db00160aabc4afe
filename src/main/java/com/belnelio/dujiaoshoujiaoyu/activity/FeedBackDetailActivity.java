/*
 * Collects a feedback text plus a type chosen from three radio buttons and submits them. Submit
 * first hides the keyboard and, if no password is stored, shows a login prompt instead of sending.
 * Otherwise a progress dialog opens, goNet validates the input, and a valid form is sent with this
 * class's name as the request tag. getCoomonResult matches that tag, toasts on code "1" and closes
 * the screen a second later.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

public class FeedBackDetailActivity extends BaseActivity implements HttpUtils.ICommonResult {
    EditText feedback_et;
    Button feedback_sub_btn;
    View back_tv;
    View back_iv;
    private String feedbackType="";
    private RadioGroup mFeedback;
    private RadioButton mFeedback1;
    private RadioButton mFeedback2;
    private RadioButton mFeedback3;
    TextView tollbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_detail);
        //初始化状态栏控件颜色为黑色
        CommonUtils.setStatusBarFontIconDark(true, this);
        //设置状态栏颜色
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        tollbar_title = findViewById(R.id.tollbar_title);
        feedback_et = findViewById(R.id.feedback_et);
        feedback_sub_btn = findViewById(R.id.feedback_sub_btn);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        mFeedback = (RadioGroup) findViewById(R.id.feedback);
        mFeedback1 = (RadioButton) findViewById(R.id.feedback_1);
        mFeedback2 = (RadioButton) findViewById(R.id.feedback_2);
        mFeedback3 = (RadioButton) findViewById(R.id.feedback_3);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        feedback_sub_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftWare();
                // A missing stored password counts as not logged in: the login prompt is shown and
                // nothing is sent.
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(FeedBackDetailActivity.this))) {
                    showToLoginTipDialog();
                    return;
                }
                // The dialog opens before validation; goNet closes it when it rejects the input,
                // so it stays up only while a request is pending, until getCoomonResult closes it.
                showProDialog();
                if (goNet()) {
                    HttpUtils.setICommonResult(FeedBackDetailActivity.this);
                    // The type is appended to the text, so text "slow" with type label "T" sends
                    // "slow(android  反馈类型：T)".
                    HttpUtils.feedback(FeedBackDetailActivity.this.getClass().getName(), SharedpreferencesUtil.getUserName(FeedBackDetailActivity.this), feedback_et.getText() + "(android"+ "  反馈类型：" + feedbackType + ")");
                }
            }
        });

        // feedbackType holds the label text of the checked button; it stays empty until one is
        // checked, which goNet requires before sending.
        mFeedback.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.feedback_1) {
                    feedbackType = mFeedback1.getText().toString();
                } else if (checkedId == R.id.feedback_2) {
                    feedbackType = mFeedback2.getText().toString();
                } else if (checkedId == R.id.feedback_3) {
                    feedbackType = mFeedback3.getText().toString();
                }
            }
        });
        tollbar_title.setText("反馈详情");

    }

    @Override
    public void getCoomonResult(String dataType, CommonResult result) {
        if (dataType.equals(FeedBackDetailActivity.this.getClass().getName()) && result != null) {
            try {
                // Code "1" toasts success and closes the screen after a 1000 ms delay; any other
                // code shows no message.
                if (result != null && result.getCode().equals("1")) {

                    showToast("反馈成功");

                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);


                }
            } catch (Exception e) {
                e.printStackTrace();

            }
            // The dialog is dismissed on every tagged response, whether it succeeded, failed or
            // threw while being read.
            dismissProDialog();
        }
    }


    public boolean goNet() {
        // Checks run text first, then type, so only the first failing check shows a toast; only
        // empty text fails, so whitespace-only text passes.
        if (TextUtils.isEmpty(feedback_et.getText().toString())) {
            showToast("请输入问题详情");

            dismissProDialog();
            return false;
        } else if (!(mFeedback1.isChecked() || mFeedback2.isChecked() || mFeedback3.isChecked())) {
            showToast("请选择反馈类型");

            dismissProDialog();
            return false;
        } else {
            return true;
        }
    }

}
