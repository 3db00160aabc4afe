/*
 * Shows the detail of one question error report the user submitted and the teacher's reply to it,
 * using ids passed in by the starting Intent. onCreate reads the extras, binds every view in
 * initView, and then initData sends a "detail" request through HttpUtils with this activity as the
 * result receiver. When getCoomonResult gets a success code, it takes the first record of the
 * "detail" array. It passes that record in turn to initDate (question, options, report, reply),
 * initListener (answer, extras, option tap handlers) and showDefaultSelect (highlight of the
 * correct letters). The counters A to F hold a per-option 0/1 highlight state that the tap
 * handlers and both defaultSelect overloads share.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.ZQImageViewRoundOval;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ErrorCorrectionDateilBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.List;

/**
 * 类功能：试题纠错详情
 */
public class QuestionErrorCorrectionActivity extends BaseActivity implements HttpUtils.ICommonResult{
    /**
     * Used both as the tag of the outgoing request and as the tag the callback matches, so both
     * places must keep using this same value.
     */
    private static final String TAG = QuestionErrorCorrectionActivity.class.getName();
    /**
     * rightid is the report id sent with the detail request; time is shown unchanged as the date
     * of the user's own report, since the server record does not supply it here.
     */
    private String rightid, time;
    private TextView mWrongTopicType, mWrongTopicSubject, mWrongTopicA, mWrongTopicB, mWrongTopicC, mWrongTopicD, mWrongTopicE, mWrongTopicF;
    /**
     * Letter badges of the six options; their background and text color switch between the plain
     * and the highlighted look.
     */
    private TextView mWrongTopicATitle, mWrongTopicBTitle, mWrongTopicCTitle, mWrongTopicDTitle, mWrongTopicETitle, mWrongTopicFTitle;
    private TextView mTipAnswer, mShowComment, mShowNote, mAddNote;

    private TextView mWrongTopicSource;

    /**
     * Views with suffix 1 form two rows: the user's own report (photo, name, date, text) and the
     * teacher's reply under it.
     */
    private TextView mName1, mAnswerdate1, mContent1, mTeacherName1, mTeacherAnswerdate1, mTeacherContent1;
    private ImageView mTikuActionBack, mImgTeacher1, mTikuActionRightImg;


    private TextView mTikuActionTitle, mTikuActionTime;


    /**
     * Option rows A to F plus the sections for answer, video, comment and note, each shown or
     * hidden from the fetched record.
     */
    private AutoLinearLayout mWrongTopicLayoutA, mWrongTopicLayoutB, mWrongTopicLayoutC, mWrongTopicLayoutD, mWrongTopicLayoutE, mWrongTopicLayoutF, mTipAnswerLayout, mTipVideoLayout, mTipCommentLayout, mTipNoteLayout, mTikuActionRightTime;
    private ZQImageViewRoundOval mImgMe1;
    private VideoView mShowVideoView;
    private AutoRelativeLayout mTeacherReplyRl1;

    /**
     * Highlight state per option: 0 means plain, 1 means highlighted; only the tap handlers and
     * the reset overload change these.
     */
    private int A = 0, B = 0, C = 0, D = 0, E = 0, F = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before initView, because every findViewById below looks in it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_question_erroe_list);
        //修改状态栏
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);
        // Extras are read before initData, because the request sends rightid; with no Intent both
        // stay null and the request goes out without an id.
        Intent intent = getIntent();
        if (intent != null) {
            rightid = intent.getStringExtra("rightid");
            time = intent.getStringExtra("time");
        }
        // Views are bound first so they exist when the asynchronous result arrives and initDate
        // writes into them.
        initView();
        initData();
    }

    /**
     * Binds every view field once; all later methods assume these fields are set and never look
     * them up again.
     */
    private void initView() {
        mWrongTopicType = findViewById(R.id.wrong_topic_type);
        mWrongTopicSource = findViewById(R.id.wrong_topic_source);
        mWrongTopicSubject = findViewById(R.id.wrong_topic_subject);
        mWrongTopicLayoutA = findViewById(R.id.wrong_topic_layout_a);
        mWrongTopicATitle = findViewById(R.id.wrong_topic_a_title);
        mWrongTopicA = findViewById(R.id.wrong_topic_a);
        mWrongTopicLayoutB = findViewById(R.id.wrong_topic_layout_b);
        mWrongTopicBTitle = findViewById(R.id.wrong_topic_b_title);
        mWrongTopicB = findViewById(R.id.wrong_topic_b);
        mWrongTopicLayoutC = findViewById(R.id.wrong_topic_layout_c);
        mWrongTopicCTitle = findViewById(R.id.wrong_topic_c_title);
        mWrongTopicC = findViewById(R.id.wrong_topic_c);
        mWrongTopicLayoutD = findViewById(R.id.wrong_topic_layout_d);
        mWrongTopicDTitle = findViewById(R.id.wrong_topic_d_title);
        mWrongTopicD = findViewById(R.id.wrong_topic_d);
        mWrongTopicLayoutE = findViewById(R.id.wrong_topic_layout_e);
        mWrongTopicETitle = findViewById(R.id.wrong_topic_e_title);
        mWrongTopicE = findViewById(R.id.wrong_topic_e);
        mWrongTopicLayoutF = findViewById(R.id.wrong_topic_layout_f);
        mWrongTopicFTitle = findViewById(R.id.wrong_topic_f_title);
        mWrongTopicF = findViewById(R.id.wrong_topic_f);
        mTipAnswerLayout = findViewById(R.id.tip_answer_layout);
        mTipAnswer = findViewById(R.id.tip_answer);
        mTipVideoLayout = findViewById(R.id.tip_video_layout);
        mShowVideoView = findViewById(R.id.show_video_view);
        mTipCommentLayout = findViewById(R.id.tip_comment_layout);
        mShowComment = findViewById(R.id.show_comment);
        mTipNoteLayout = findViewById(R.id.tip_note_layout);
        mShowNote = findViewById(R.id.show_note);
        mAddNote = findViewById(R.id.add_note);


        mImgMe1 = findViewById(R.id.img_me_1);
        mName1 = findViewById(R.id.name_1);
        mAnswerdate1 = findViewById(R.id.answerdate_1);
        mContent1 = findViewById(R.id.content_1);
        mTeacherReplyRl1 = findViewById(R.id.teacher_reply_rl_1);
        mImgTeacher1 = findViewById(R.id.img_teacher_1);
        mTeacherName1 = findViewById(R.id.teacher_name_1);
        mTeacherAnswerdate1 = findViewById(R.id.teacher_answerdate_1);
        mTeacherContent1 = findViewById(R.id.teacher_content_1);


        mTikuActionBack = findViewById(R.id.tiku_action_back);
        mTikuActionTitle = findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = findViewById(R.id.tiku_action_time);


        // The back arrow in the custom title bar just closes this screen.
        mTikuActionBack.setOnClickListener((v) -> finish());


        mTikuActionTitle.setText("纠错详情");


    }

    private void initData() {
        // Registers this activity as the receiver of HttpUtils results, so that getCoomonResult
        // below is called with the outcome.
        HttpUtils.setICommonResult(this);
        // Sends the request in "detail" mode for the current user name and rightid; the null
        // arguments are left unset in this mode, and TAG is the tag the callback checks.
        HttpUtils.NewTiKuJiuCuoSubmit(TAG,
                SharedpreferencesUtil.getUserName(this),
                "detail",
                null,
                null,
                rightid,
                null,
                null);
    }

    /**
     * Fills the question and the report section from one record; it runs first of the three render
     * steps in the callback.
     */
    private void initDate(ErrorCorrectionDateilBean detailBean) {
        //试题
        //题型
        String texttypeid = detailBean.getTexttypeid();
        // Maps the type id to a label, and types "3" and "6" get the same label; an id not listed
        // here leaves the type view's text as set in the layout.
        if (texttypeid.equals("2")) {
            mWrongTopicType.setText("单选题");
        } else if (texttypeid.equals("3")) {
            mWrongTopicType.setText("多选题");
        } else if (texttypeid.equals("4")) {
            mWrongTopicType.setText("问答题");
        } else if (texttypeid.equals("5")) {
            mWrongTopicType.setText("不定项");
        } else if (texttypeid.equals("6")) {
            mWrongTopicType.setText("多选题");
        } else if (texttypeid.equals("9")) {
            mWrongTopicType.setText("论述题");
        } else if (texttypeid.equals("10")) {
            mWrongTopicType.setText("案例分析题");
        } else if (texttypeid.equals("11")) {
            mWrongTopicType.setText("法律文书题");
        }
        //正文
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getQuestion())));
        //A
        if (detailBean.getChoose1() == null || detailBean.getChoose1().equals("")) {
            // An option with null or empty text hides its whole row, so a question with four
            // options shows only A to D.
            mWrongTopicLayoutA.setVisibility(View.GONE);
        } else {
            // Option text may hold HTML markup, so it is rendered through Html.fromHtml instead of
            // being shown raw.
            mWrongTopicA.setText(Html.fromHtml(detailBean.getChoose1()));
        }
        //B
        if (detailBean.getChoose2() == null || detailBean.getChoose2().equals("")) {
            mWrongTopicLayoutB.setVisibility(View.GONE);
        } else {
            mWrongTopicB.setText(Html.fromHtml(detailBean.getChoose2()));
        }
        //C
        if (detailBean.getChoose3() == null || detailBean.getChoose3().equals("")) {
            mWrongTopicLayoutC.setVisibility(View.GONE);
        } else {
            mWrongTopicC.setText(Html.fromHtml(detailBean.getChoose3()));
        }
        //D
        if (detailBean.getChoose4() == null || detailBean.getChoose4().equals("")) {
            mWrongTopicLayoutD.setVisibility(View.GONE);
        } else {
            mWrongTopicD.setText(Html.fromHtml(detailBean.getChoose4()));
        }
        //E
        if (detailBean.getChoose5() == null || detailBean.getChoose5().equals("")) {
            mWrongTopicLayoutE.setVisibility(View.GONE);
        } else {
            mWrongTopicE.setText(Html.fromHtml(detailBean.getChoose5()));
        }
        //F
        if (detailBean.getChoose6() == null || detailBean.getChoose6().equals("")) {
            mWrongTopicLayoutF.setVisibility(View.GONE);
        } else {
            mWrongTopicF.setText(Html.fromHtml(detailBean.getChoose6()));
        }


        //我纠错部分
        Glide.with(this).asBitmap()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .load(SharedpreferencesUtil.getUserPhoto(this))
                .placeholder( R.drawable.logo_tk)
                .into(mImgMe1);
        // The avatar above comes from the saved user photo, with the app logo as placeholder,
        // while the name and text come from the record.
        mName1.setText(detailBean.getUsername());
        mAnswerdate1.setText(time);
        mContent1.setText(detailBean.getContent());
        //老师回复
        if (detailBean.getStatus().equals("0")) {
            // Status "0" hides the teacher reply row; any other status shows it, and the reply
            // fields below are filled in both cases.
            mTeacherReplyRl1.setVisibility(View.GONE);
        } else {
            mTeacherReplyRl1.setVisibility(View.VISIBLE);
        }
        mTeacherName1.setText(detailBean.getAdminname());
        mTeacherAnswerdate1.setText(detailBean.getHuifutime());
        // With no user-facing reply text only the reply is shown; otherwise both go on two lines,
        // for example "text\nreply".
        if (detailBean.getHuiuser_content() == null) {
            mTeacherContent1.setText(detailBean.getHuifu());
        } else {
            mTeacherContent1.setText(MessageFormat.format("{0}\n{1}", detailBean.getHuiuser_content(), detailBean.getHuifu()));
        }

    }

    /**
     * Sets up the answer, video, comment and note sections and the option tap handlers; it runs
     * after initDate, which has already hidden options that are empty.
     */
    private void initListener(ErrorCorrectionDateilBean detailBean) {
        //答案解析
        mTipAnswerLayout.setVisibility(View.VISIBLE);
        // A null answer shows the text "没有答案" in blue large type; otherwise the answer string
        // itself, for example "AC", is inserted.
        String answer = "本题正确答案为：<font color= '#2196F3'> <big>" + (detailBean.getStandanswer() == null ? "没有答案" : detailBean.getStandanswer()) + "</big></font> ";
        // Only an empty answer hides the answer text; null does not match here and falls to the
        // branch that shows the fallback text.
        if ("".equals(detailBean.getStandanswer())) {
            mTipAnswer.setVisibility(View.GONE);
        } else {
            mTipAnswer.setVisibility(View.VISIBLE);
            mTipAnswer.setText(Html.fromHtml(answer));
        }
        //视频讲解
        if (detailBean.getVideoid() != null && !detailBean.getVideoid().equals("")) {
            // The video section is only made visible here when the record has a video id; it stays
            // as laid out otherwise.
            mTipVideoLayout.setVisibility(View.VISIBLE);
        }
        //题目点评
        if (detailBean.getComment() != null && !detailBean.getComment().equals("")) {
            // The comment is shown only when present, with tags stripped and five leading spaces,
            // as the question text is.
            mTipCommentLayout.setVisibility(View.VISIBLE);
            mShowComment.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getComment())));
        }
        //我的笔记
        mTipNoteLayout.setVisibility(View.GONE);


        // Each option row gets the same toggle handler: type "2" behaves as single choice, and
        // every other type lets options toggle independently.
        mWrongTopicLayoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getTexttypeid().equals("2")) {
                    // For single choice all rows are reset first, which also sets A back to 0, so
                    // the branch below always highlights A and sets A to 1; tapping A twice keeps
                    // it highlighted.
                    defaultSelect();
                    if (A == 0) {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A++;
                    } else {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A--;
                    }
                } else {
                    // For other types a tap flips A: from 0 it highlights and sets 1, from 1 it
                    // restores the plain look and sets 0.
                    if (A == 0) {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A++;
                    } else {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A--;
                    }
                }

            }
        });


        // Same toggle as option A, applied to row B and counter B.
        mWrongTopicLayoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (B == 0) {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B++;
                    } else {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B--;
                    }
                } else {
                    if (B == 0) {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B++;
                    } else {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B--;
                    }
                }
            }
        });


        // Same toggle as option A, applied to row C and counter C.
        mWrongTopicLayoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (C == 0) {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C++;
                    } else {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C--;
                    }
                } else {
                    if (C == 0) {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C++;
                    } else {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C--;
                    }
                }

            }
        });


        // Same toggle as option A, applied to row D and counter D.
        mWrongTopicLayoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (D == 0) {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D++;
                    } else {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D--;
                    }
                } else {
                    if (D == 0) {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D++;
                    } else {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D--;
                    }
                }
            }
        });


        // Same toggle as option A, applied to row E and counter E.
        mWrongTopicLayoutE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (E == 0) {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E++;
                    } else {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E--;
                    }
                } else {
                    if (E == 0) {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E++;
                    } else {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E--;
                    }
                }
            }
        });

        // Same toggle as option A, applied to row F and counter F.
        mWrongTopicLayoutF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (F == 0) {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F++;
                    } else {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F--;
                    }
                } else {
                    if (F == 0) {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F++;
                    } else {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F--;
                    }
                }

            }
        });

        //详情页只展示答案，选项不可点击
        mWrongTopicLayoutA.setClickable(false);
        // These setClickable(false) calls must come after the setOnClickListener calls above,
        // because setting a click listener makes a view clickable again; in this order taps on the
        // rows do nothing.
        mWrongTopicLayoutB.setClickable(false);
        mWrongTopicLayoutC.setClickable(false);
        mWrongTopicLayoutD.setClickable(false);
        mWrongTopicLayoutE.setClickable(false);
        mWrongTopicLayoutF.setClickable(false);
    }

    /**
     * Restores the plain look on all six rows and badges and clears every counter; the
     * single-choice handlers call it before they highlight one row.
     */
    private void defaultSelect() {
        mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicATitle.setTextColor(Color.BLACK);

        mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicBTitle.setTextColor(Color.BLACK);

        mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicCTitle.setTextColor(Color.BLACK);

        mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicDTitle.setTextColor(Color.BLACK);

        mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicETitle.setTextColor(Color.BLACK);

        mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        mWrongTopicFTitle.setTextColor(Color.BLACK);

        // The counters are cleared together with the look, so that the state the next tap reads
        // matches what is on screen.
        A = 0;
        B = 0;
        C = 0;
        D = 0;
        E = 0;
        F = 0;
    }


    /**
     * Draws one row from its counter value before the caller changes it: done 1 means it was
     * highlighted, so it turns plain; any other value highlights it with white badge text.
     */
    private void defaultSelect(int done, View view, TextView tvSelect) {
        if (done == 1) {
            view.setBackground(getResources().getDrawable(R.drawable.new_select_no));
            tvSelect.setBackground(getResources().getDrawable(R.drawable.new_select_no));
            tvSelect.setTextColor(Color.BLACK);
        } else {
            //正确
            view.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
            tvSelect.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
            tvSelect.setTextColor(Color.WHITE);
        }


    }

    /**
     * Highlights the rows of the correct letters; it runs last, so its look is drawn over the
     * plain state left by initDate, and it leaves the counters at 0.
     */
    private void showDefaultSelect(ErrorCorrectionDateilBean detailBean) {
        // No answer means no row is highlighted; an empty answer gives an empty byte array and the
        // loop does nothing.
        if (detailBean.getStandanswer() == null) {
            return;
        }
        // Each byte is checked against the ASCII codes of the capital letters A to F; for "AC"
        // rows A and C are highlighted, and any other byte, such as a comma or a lower-case
        // letter, is skipped.
        byte[] bytes = detailBean.getStandanswer().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            byte aByte = bytes[i];
            //显示答案
            //A
            if (aByte == 65) {
                // Each letter check is a separate if, so several letters in one answer each light
                // their own row.
                mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicATitle.setTextColor(Color.WHITE);
            }
            //B
            if (aByte == 66) {
                mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicBTitle.setTextColor(Color.WHITE);
            }
            //C
            if (aByte == 67) {
                mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicCTitle.setTextColor(Color.WHITE);
            }
            //D
            if (aByte == 68) {
                mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicDTitle.setTextColor(Color.WHITE);
            }
            //E
            if (aByte == 69) {
                mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicETitle.setTextColor(Color.WHITE);
            }
            //F
            if (aByte == 70) {
                mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicFTitle.setTextColor(Color.WHITE);

            }


        }
    }

    /**
     * Receives every HttpUtils result; the code below handles it only when the tag matches this
     * screen's request.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The contains test followed by the equals test means that only a tag exactly equal to TAG
        // is handled, and a null result is ignored.
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                if (requestTag.equals(TAG)) {
                    // Codes "0", "-1" and "-2" are only logged, and codes "-3" to "-5" show a
                    // toast; only "1" fills the screen, so on any other code the page keeps its
                    // layout defaults.
                    if ((commonResult.code).equals("0")) {
                        Log.i("试题纠错", "用户名或者设备id不存在");
                    } else if ((commonResult.code).equals("-1")) {
                        Log.i("试题纠错", "提问失败");
                    } else if ((commonResult.code).equals("-2")) {
                        Log.i("试题纠错", "相关公共参数为空");
                    } else if ((commonResult.code).equals("-3")) {
                        showToast("相同试题相同内容已经提交过！");
                    } else if ((commonResult.code).equals("-4")) {
                        showToast("试题不存在或已删除！");
                    } else if ((commonResult.code).equals("-5")) {
                        showToast("每道题每天最多三次！");
                    } else if ((commonResult.code).equals("1")) {
                        // The data string must be a JSON object; a null or empty object leaves the
                        // page unfilled.
                        JSONObject json = JSON.parseObject(commonResult.data);
                        if (json != null && json.size() > 0) {
                            //试题纠错详情
                            List<ErrorCorrectionDateilBean> detailList = JSON.parseArray(json.getString("detail"), ErrorCorrectionDateilBean.class);
                            // The "detail" value is parsed as an array of records; when it is
                            // missing or empty the method returns without rendering anything.
                            if (detailList == null || detailList.isEmpty()) {
                                return;
                            }
                            // Only the first record is shown, and the render order matters:
                            // initDate hides empty options, initListener sets the sections, and
                            // showDefaultSelect then highlights the answer letters.
                            ErrorCorrectionDateilBean detailBean = detailList.get(0);
                            //初始化页面数据
                            initDate(detailBean);
                            //初始化点击等监听
                            initListener(detailBean);
                            //显示拿到的状态值的答案选择
                            showDefaultSelect(detailBean);
                        }
                    }
                }
            }
        }

    }
}
