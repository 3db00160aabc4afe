/*
 * Shows one answered question thread and lets the student rate the teacher's replies and send one
 * follow-up. The thread holds the question text, the student's question, the teacher's reply, an
 * optional follow-up and the teacher's reply to that follow-up. onCreate reads the question id
 * from the launching intent, binds the views, registers this activity as the HttpUtils result
 * callback and requests the detail. Every response returns through getCoomonResult, which routes
 * by tag: bare TAG loads the detail, TAG+"1" rates the first reply, TAG+"3" rates the follow-up
 * reply and TAG+"2" sends the follow-up. The parsed detail is kept in daYiDetailBeans, which the
 * click handlers read for the ids they send, and reply timestamps compared with the current time
 * decide which optional sections become visible.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.DaYiDetailBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class QuestionAnsweringActivity extends BaseActivity implements HttpUtils.ICommonResult {


    /**
     * TAG is also the base of every request tag. getCoomonResult first tests
     * requestTag.contains(TAG), so suffixed tags such as TAG+"1" still reach it, while tags that
     * do not contain TAG are ignored.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionAnsweringActivity";

    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private TextView mProblem1Title;
    private ImageView mImgMe1;
    private TextView mName1;
    private TextView mAnswerdate1;
    private TextView mContent1;
    private ImageView mImgTeacher1;
    private TextView mTeacherName1;
    private TextView mTeacherAnswerdate1;
    private TextView mTeacherContent1;
    private AutoRelativeLayout mPingjiaLl;
    private TextView mPingjia;
    private RadioGroup mGroup;
    private RadioButton mVerysatisfaction;
    private RadioButton mSatisfaction;
    private RadioButton mYawp;
    private LinearLayout mZhuiwen;
    private EditText mInputAnswer;
    private Button mSend;
    private ImageView mImgMe2;
    private TextView mName2;
    private TextView mAnswerdate2;
    private TextView mContent2;
    private ImageView mImgTeacher2;
    private TextView mTeacherName2;
    private TextView mTeacherAnswerdate2;
    private TextView mTeacherContent2;
    private AutoRelativeLayout mTeacherReplyRl1;
    private AutoRelativeLayout mStudentQuestion;
    private AutoRelativeLayout mTeacherReplyRl2;
    private Button mImmediateEvaluation;
    private AutoRelativeLayout mPingjiaLl2;
    private TextView mPingjia2;
    private RadioGroup mGroup2;
    private RadioButton mVerysatisfaction2;
    private RadioButton mSatisfaction2;
    private RadioButton mYawp2;
    private Button mImmediateEvaluation2;

    /**
     * Read from the "questionid" intent extra and sent with every request. It stays null when the
     * intent is null or lacks that extra.
     */
    private String questionid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_question_answering);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Order matters. initGetIntent must fill questionid before initDate sends the detail
        // request, and initView must bind the views before initDate sets their text and listeners.
        initGetIntent();
        initView();
        initDate();
    }

    private void initGetIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            questionid = intent.getStringExtra("questionid");
        }
    }

    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mProblem1Title = (TextView) findViewById(R.id.problem1_title);
        mImgMe1 = (ImageView) findViewById(R.id.img_me_1);
        mName1 = (TextView) findViewById(R.id.name_1);
        mAnswerdate1 = (TextView) findViewById(R.id.answerdate_1);
        mContent1 = (TextView) findViewById(R.id.content_1);
        mImgTeacher1 = (ImageView) findViewById(R.id.img_teacher_1);
        mTeacherName1 = (TextView) findViewById(R.id.teacher_name_1);
        mTeacherAnswerdate1 = (TextView) findViewById(R.id.teacher_answerdate_1);
        mTeacherContent1 = (TextView) findViewById(R.id.teacher_content_1);
        mPingjiaLl = (AutoRelativeLayout) findViewById(R.id.pingjia_ll);
        mPingjia = (TextView) findViewById(R.id.pingjia);
        mGroup = (RadioGroup) findViewById(R.id.group);
        mVerysatisfaction = (RadioButton) findViewById(R.id.verysatisfaction);
        mSatisfaction = (RadioButton) findViewById(R.id.satisfaction);
        mYawp = (RadioButton) findViewById(R.id.yawp);
        mZhuiwen = (LinearLayout) findViewById(R.id.zhuiwen);
        mInputAnswer = (EditText) findViewById(R.id.input_answer);
        mSend = (Button) findViewById(R.id.send);
        mImgMe2 = (ImageView) findViewById(R.id.img_me_2);
        mName2 = (TextView) findViewById(R.id.name2);
        mAnswerdate2 = (TextView) findViewById(R.id.answerdate_2);
        mContent2 = (TextView) findViewById(R.id.content_2);
        mImgTeacher2 = (ImageView) findViewById(R.id.img_teacher_2);
        mTeacherName2 = (TextView) findViewById(R.id.teacher_name_2);
        mTeacherAnswerdate2 = (TextView) findViewById(R.id.teacher_answerdate_2);
        mTeacherContent2 = (TextView) findViewById(R.id.teacher_content_2);
        mTeacherReplyRl1 = (AutoRelativeLayout) findViewById(R.id.teacher_reply_rl_1);
        mStudentQuestion = (AutoRelativeLayout) findViewById(R.id.student_question);
        mTeacherReplyRl2 = (AutoRelativeLayout) findViewById(R.id.teacher_reply_rl_2);
        mImmediateEvaluation = (Button) findViewById(R.id.ImmediateEvaluation);
        mPingjiaLl2 = (AutoRelativeLayout) findViewById(R.id.pingjia_ll2);
        mPingjia2 = (TextView) findViewById(R.id.pingjia2);
        mGroup2 = (RadioGroup) findViewById(R.id.group2);
        mVerysatisfaction2 = (RadioButton) findViewById(R.id.verysatisfaction2);
        mSatisfaction2 = (RadioButton) findViewById(R.id.satisfaction2);
        mYawp2 = (RadioButton) findViewById(R.id.yawp2);
        mImmediateEvaluation2 = (Button) findViewById(R.id.ImmediateEvaluation2);
    }

    /**
     * Sets the title and back button, starts the detail request and wires the three buttons. Each
     * path that shows the progress dialog relies on getCoomonResult, or on the empty-selection
     * check, to dismiss it.
     */
    private void initDate() {
        mTikuActionTitle.setText("答疑详情");
        mTikuActionBack.setOnClickListener(view -> finish());
        showProDialog();
        // Each click handler below repeats this registration before its own request.
        HttpUtils.setICommonResult(this);
        // The bare TAG tag makes getCoomonResult take its equals(TAG) branch, which fills the page
        // from the response. The arguments are the stored user name, "1", "detail", two nulls and
        // the question id.
        HttpUtils.NewTiKuDayiList(TAG, SharedpreferencesUtil.getUserName(this), "1", "detail", null, null, questionid);
        //评价老师
        mImmediateEvaluation.setOnClickListener(view -> {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // getCheckedRadioButtonId returns View.NO_ID when no button in the group is checked.
            // In that case the dialog is closed and no request is sent.
            int checkedRadioButtonId = mGroup.getCheckedRadioButtonId();
            if (checkedRadioButtonId == View.NO_ID) {
                dismissProDialog();
                return;
            }
            //评分：1 非常满意，2 满意，3 不满意
            if (checkedRadioButtonId == R.id.verysatisfaction){
                // The TAG+"1" tag routes the reply to the branch that hides this rating panel and
                // opens the follow-up box.
                HttpUtils.NewTiKuDayiPj(TAG + "1", SharedpreferencesUtil.getUserName(this), questionid, daYiDetailBeans.getTextid(), "1","1");
            }
            if (checkedRadioButtonId == R.id.satisfaction){
                HttpUtils.NewTiKuDayiPj(TAG + "1", SharedpreferencesUtil.getUserName(this), questionid, daYiDetailBeans.getTextid(), "2","1");
            }
            if (checkedRadioButtonId == R.id.yawp){
                HttpUtils.NewTiKuDayiPj(TAG + "1", SharedpreferencesUtil.getUserName(this), questionid, daYiDetailBeans.getTextid(), "3","1");
            }

        });

        //评价老师对追问的回复
        mImmediateEvaluation2.setOnClickListener(view -> {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // Works like the first rating handler but reads group2. It uses tag TAG+"3", whose
            // success branch only hides the second rating panel.
            int checkedRadioButtonId = mGroup2.getCheckedRadioButtonId();
            if (checkedRadioButtonId == View.NO_ID) {
                dismissProDialog();
                return;
            }
            if (checkedRadioButtonId == R.id.verysatisfaction2){
                HttpUtils.NewTiKuDayiPj(TAG + "3", SharedpreferencesUtil.getUserName(this), questionid, daYiDetailBeans.getTextid(), "1","2");
            }
            if (checkedRadioButtonId == R.id.satisfaction2){
                HttpUtils.NewTiKuDayiPj(TAG + "3", SharedpreferencesUtil.getUserName(this), questionid, daYiDetailBeans.getTextid(), "2","2");
            }
            if (checkedRadioButtonId == R.id.yawp2){
                HttpUtils.NewTiKuDayiPj(TAG + "3", SharedpreferencesUtil.getUserName(this), questionid, daYiDetailBeans.getTextid(), "3","2");
            }
        });
        //追问
        mSend.setOnClickListener(view -> {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // Sends the typed text with the id of the first teacher reply and the question id. On
            // success the text is read again from mInputAnswer to show the sent follow-up, so
            // changing the box before the response changes what is displayed.
            HttpUtils.NewTiKuDayiSubmit2(TAG + "2", SharedpreferencesUtil.getUserName(this),
                    mInputAnswer.getText().toString(), daYiDetailBeans.getAnswer_arr().getId(), questionid);

        });
    }



    /**
     * Detail from the last successful detail load, or null until one arrives or when parsing
     * yields null. The rating and follow-up handlers read their ids from it.
     */
    private DaYiDetailBean daYiDetailBeans;
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG)) {//本页面的请求回调
            if (commonResult != null) {
                // The dialog is dismissed only for a non-null result. A null result leaves it
                // showing.
                dismissProDialog();
                if (requestTag.equals(TAG)){
                    // For the detail load, code "0" opens the login prompt, "-2" is only logged
                    // and "1" parses and displays the data. Any other code changes nothing on
                    // screen.
                    if (commonResult.code.equals("0")){
                        showToLoginTipDialog();
                        Log.i("试题答疑", "用户名或者设备id不存在！");
                    }else if (commonResult.code.equals("-2")){
                        Log.i("试题答疑", "相关公共参数为空");
                    }else if (commonResult.code.equals("1")){
                        // fastjson maps the data string onto DaYiDetailBean. The result is stored
                        // in the field before the null check, so a null parse also clears the
                        // earlier detail.
                        DaYiDetailBean daYiDetailBean = JSON.parseObject(commonResult.data, DaYiDetailBean.class);
                        daYiDetailBeans = daYiDetailBean;
                        if (daYiDetailBean != null) {
                            //题目与提问
                            mProblem1Title.setText(CommonUtils.removeAllTag(daYiDetailBean.getTextquestion()));
                            mName1.setText(daYiDetailBeans.getUsername());
                            mAnswerdate1.setText(daYiDetailBeans.getCreatdate());
                            mContent1.setText(daYiDetailBeans.getQuestion());
                            //学生提问和老师回复

                            if (daYiDetailBeans.getAnswer_arr()!= null){
                                mTeacherReplyRl1.setVisibility(View.VISIBLE);
                                DaYiDetailBean.AnswerArrBean answerArr = daYiDetailBeans.getAnswer_arr();
                                mTeacherName1.setText(answerArr.getTeachername());
                                mTeacherAnswerdate1.setText(answerArr.getAnswerdate());
                                mTeacherContent1.setText(answerArr.getContent());
                                //                      无评级显示评价
                                if (answerArr.getPjscore().equals("0")){
                                    mPingjiaLl.setVisibility(View.VISIBLE);
                                }else {
                                    //已评价，老师回复未超过两天时显示追问内容

                                    //时间转换long
                                    long answerTime = stringToDate(answerArr.getAnswerdate());

                                    //当前时间

                                    Date currentTime = new Date();

                                    // Elapsed time in milliseconds since the reply. For a reply 30
                                    // hours old, sinceAnswer is 30 × 3,600,000 = 108,000,000,
                                    // which is below the limit, so the follow-up section appears.
                                    long sinceAnswer = currentTime.getTime() - answerTime;

                                    // 172800000 ms is 2 × 24 × 3600 × 1000, so two days. This
                                    // brace-less if governs the whole if/else below, so neither
                                    // the follow-up box nor the follow-up thread is shown once two
                                    // days have passed. If the date failed to parse, answerTime is 0,
                                    // sinceAnswer is about the current epoch millis, and the test fails.
                                    if (sinceAnswer < 172800000)
                                    if (answerArr.getAnswer_arr2() == null){
                                        // The reply is rated but there is no follow-up yet, so
                                        // only the input box is opened.
                                        mZhuiwen.setVisibility(View.VISIBLE);
                                    }else {
                                        // A follow-up exists, so it is shown under the name from
                                        // getXyname instead of the input box.
                                        DaYiDetailBean.AnswerArrBean.AnswerArr2Bean answerArr2 = answerArr.getAnswer_arr2();
                                        mStudentQuestion.setVisibility(View.VISIBLE);
                                        mName2.setText(answerArr2.getXyname());

                                        mAnswerdate2.setText(answerArr2.getAnswerdate());
                                        mContent2.setText(answerArr2.getContent());
                                        if (answerArr2.getAnswer_arr3() != null){
                                            mTeacherReplyRl2.setVisibility(View.VISIBLE);
                                            DaYiDetailBean.AnswerArrBean.AnswerArr2Bean.AnswerArr3Bean answerArr3 = answerArr2.getAnswer_arr3();
                                            mTeacherName2.setText(answerArr3.getTeachername());
                                            mTeacherAnswerdate2.setText(answerArr3.getAnswerdate());
                                            mTeacherContent2.setText(answerArr3.getContent());

                                            //                      无评级且未超过三天显示评价
                                            if (answerArr3.getPjscore().equals("0")){

                                                // 259200000 ms is 3 × 86,400,000, which is three
                                                // days. The second rating panel appears only for an
                                                // unrated reply younger than that. For example, a
                                                // reply 80 hours old gives 288,000,000, so the panel
                                                // stays hidden. An unparseable date gives replyTime
                                                // 0, which also keeps it hidden.
                                                long replyTime = stringToDate(answerArr3.getAnswerdate());
                                                Date currentTime2 = new Date();
                                                long sinceReply = currentTime2.getTime() - replyTime;
                                                if (sinceReply < 259200000){
                                                    mPingjiaLl2.setVisibility(View.VISIBLE);
                                                }

                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }


                // First-reply rating result. On code "1" the panel is hidden and the follow-up box
                // is opened at once, without the two-day check used when the page loads. Other
                // codes are only logged, or open the login prompt for "0".
                if (requestTag.equals(TAG+ "1")){
                    if (commonResult.code.equals("0")){
                        showToLoginTipDialog();
                        Log.i("试题答疑", "用户名或者设备id不存在");
                    }else if (commonResult.code.equals("-1")){
                        Log.i("试题答疑", "提问失败");
                    }else if (commonResult.code.equals("-2")){
                        Log.i("试题答疑", "相关公共参数为空");
                    }else if (commonResult.code.equals("-3")){
                        Log.i("试题答疑", "老师未领取或未进行答疑");
                    }else if (commonResult.code.equals("-4")){
                        Log.i("试题答疑", "已经进行评价");
                    }else if (commonResult.code.equals("1")){
                        showToast("评价成功");
                        mPingjiaLl.setVisibility(View.GONE);
                        mZhuiwen.setVisibility(View.VISIBLE);
                    }
                }

                // Follow-up rating result. Only code "1" changes the screen, by hiding the second
                // rating panel.
                if (requestTag.equals(TAG+ "3")){
                    if (commonResult.code.equals("0")){
                        showToLoginTipDialog();
                        Log.i("试题答疑", "用户名或者设备id不存在");
                    }else if (commonResult.code.equals("-1")){
                        Log.i("试题答疑", "提问失败");
                    }else if (commonResult.code.equals("-2")){
                        Log.i("试题答疑", "相关公共参数为空");
                    }else if (commonResult.code.equals("-3")){
                        Log.i("试题答疑", "老师未领取或未进行答疑");
                    }
                    else if (commonResult.code.equals("-4")){
                        Log.i("试题答疑", "已经进行评价");
                    }else if (commonResult.code.equals("1")){
                        showToast("评价成功");
                        mPingjiaLl2.setVisibility(View.GONE);
                    }
                }

                // Follow-up submission result. Codes "-1" to "-7" are only logged, so the input
                // box stays open with its text.
                if (requestTag.equals(TAG+ "2")){
                    if (commonResult.code.equals("0")){
                        showToLoginTipDialog();
                        Log.i("试题答疑", "用户名或者设备id不存在");
                    }else if (commonResult.code.equals("-1")){
                        Log.i("试题答疑", "提问失败");
                    }else if (commonResult.code.equals("-2")){
                        Log.i("试题答疑", "相关公共参数为空");
                    }else if (commonResult.code.equals("-3")){
                        Log.i("试题答疑", "已经追问");
                    }else if (commonResult.code.equals("-4")){
                        Log.i("试题答疑", "超过三天不能追问");
                    }else if (commonResult.code.equals("-5")){
                        Log.i("试题答疑", "积分不足");
                    }else if (commonResult.code.equals("-6")){
                        Log.i("试题答疑", "相同试题id提交过相同内容");
                    }else if (commonResult.code.equals("-7")){
                        Log.i("试题答疑", "提交上限到达 每道题每天最多三次");
                    }else if (commonResult.code.equals("1")){
                        showToast("提交成功");
                        // Success does not reload the detail. The follow-up entry is built locally
                        // from the stored user name, the current time formatted by dateToString
                        // and the text still in the input box.
                        mZhuiwen.setVisibility(View.GONE);
                        mStudentQuestion.setVisibility(View.VISIBLE);
                        mName2.setText(SharedpreferencesUtil.getUserName(this));
                        mAnswerdate2.setText(dateToString(new Date()));
                        mContent2.setText(mInputAnswer.getText().toString());
                    }
                }


            }
        }
    }

    /**
     * Formats with the same "yyyy-MM-dd HH:mm:ss" pattern that stringToDate parses, in the default
     * time zone. A fresh formatter is created on each call.
     */
    public static String dateToString(Date data) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(data);
    }

    /**
     * Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string. On a ParseException it prints
     * the stack trace and returns 0, so the elapsed-time checks above see a value close to the
     * current epoch time and hide the time-limited sections.
     */
    public static long stringToDate(String data) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays 0 when parsing fails.
        long mms = 0l;
        try {
            Date date = formatter.parse(data);
            mms = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return mms;
    }
}
