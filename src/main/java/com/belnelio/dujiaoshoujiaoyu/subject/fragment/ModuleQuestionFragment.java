/*
 * Shows one question from a detail bean and lets the user pick options, reveal the standard
 * answer, edit a note and send a question about it. onCreateView restores the bean from arguments
 * if needed, then runs initView, initDate and initListener in that order. The six option flags A
 * to F and intentTag are shared between the click listeners, the painting helpers and the answer
 * check. Note and question text go out through HttpUtils with TAG plus a digit as the request tag.
 * Replies come back to getCoomonResult, which routes them by that tag.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongTiDetailBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;

/**
 * HttpUtils delivers request replies to getCoomonResult through the ICommonResult interface; each
 * request is registered with setICommonResult right before it is sent.
 */
public class ModuleQuestionFragment extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * Request tags are built by string concatenation, e.g. TAG + 1 gives the class name followed
     * by "1". Replies whose tag does not contain TAG are ignored, and the trailing digit picks the
     * handler.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.fragment.ModuleQuestionFragment";
    private TextView mWrongTopicType;
    private TextView mWrongTopicSource;
    private TextView mWrongTopicSubject;
    /**
     * Each option has a row layout, which is the tap target and carries the background, plus a
     * text view for its content. initDate hides the row when that option has no text.
     */
    private AutoLinearLayout mWrongTopicLayoutA;
    private TextView mWrongTopicA;
    private AutoLinearLayout mWrongTopicLayoutB;
    private TextView mWrongTopicB;
    private AutoLinearLayout mWrongTopicLayoutC;
    private TextView mWrongTopicC;
    private AutoLinearLayout mWrongTopicLayoutD;
    private TextView mWrongTopicD;
    private AutoLinearLayout mWrongTopicLayoutE;
    private TextView mWrongTopicE;
    private AutoLinearLayout mWrongTopicLayoutF;
    private TextView mWrongTopicF;
    /**
     * Before the answer is revealed this button shows the answer; afterwards it opens the question
     * dialog, switched by intentTag.
     */
    private Button mShowStandAnswer;
    private AutoLinearLayout mTipAnswerLayout;
    private TextView mTipAnswer;
    private AutoLinearLayout mTipVideoLayout;
    private VideoView mShowVideoView;
    private AutoLinearLayout mTipNoteLayout;
    private TextView mShowNote;
    private TextView mAddNote;
    private AutoLinearLayout mTipCommentLayout;
    private TextView mShowComment;
    /**
     * Hidden in initView and never made visible anywhere in this class.
     */
    private AutoLinearLayout go_dayi_ll;


    /**
     * Holds the most recently built dialog builder; both save handlers call dismiss on this field,
     * so it always refers to whichever dialog was opened last.
     */
    private CircleDialog.Builder builder;
    /**
     * Holds the text from the last save, cut to at most 1000 characters. The TAG+2 reply handler
     * reads it back, so it must still hold the submitted text when that reply arrives.
     */
    private String mNoteConnect;
    /**
     * save, title, editInput and charNum are shared by the note dialog and the question dialog and
     * are rebound each time either dialog creates its body.
     */
    private TextView save;
    private TextView title;
    private EditText editInput;
    private TextView charNum;

    //选项序号
    private TextView mWrongTopicATitle;
    private TextView mWrongTopicBTitle;
    private TextView mWrongTopicCTitle;
    private TextView mWrongTopicDTitle;
    private TextView mWrongTopicETitle;
    private TextView mWrongTopicFTitle;

    /**
     * Stays 0 until the first tap on mShowStandAnswer, which reveals the answer and increments it
     * to 1; any nonzero value sends later taps to the question dialog. Nothing in this class
     * resets it.
     */
    private int intentTag = 0;

    //选项选中状态 选中为1 默认为0
    private int A = 0;
    private int B = 0;
    private int C = 0;
    private int D = 0;
    private int E = 0;
    private int F = 0;

    private ViewPager viewPager;
    /**
     * The question being shown. The reply handlers update its note content, so the note dialog
     * opened next is prefilled with the latest saved note.
     */
    private WrongTiDetailBean detailBean;

    /**
     * Sent only with note requests; the question request does not use it.
     */
    private String subjectid;
    private String sectionid;

    /**
     * Leaves detailBean null, which onCreateView takes as the signal to rebuild the question and
     * ids from the arguments Bundle.
     */
    public ModuleQuestionFragment() {
    }

    /**
     * Only this path sets detailBean and the two ids. initDate and every listener dereference
     * detailBean, so the fragment has to be built through newInstance, whose arguments give them back
     * to a fragment the system re-created.
     */
    public ModuleQuestionFragment(ViewPager viewPager, WrongTiDetailBean text_list, String subjectid, String sectionid) {
        this.viewPager = viewPager;
        detailBean = text_list;
        this.subjectid = subjectid;
        this.sectionid = sectionid;
    }

    /**
     * The pager, the question and the ids live in fields. The arguments Bundle holds layoutId, the
     * question as JSON and the ids, which onCreateView reads back when the system re-created the fragment.
     */
    public static ModuleQuestionFragment newInstance(ViewPager viewPager, WrongTiDetailBean text_list, String subjectid, String sectionid) {
        ModuleQuestionFragment fragment = new ModuleQuestionFragment(viewPager, text_list, subjectid, sectionid);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.new_topic_question_fragment);
        // Stored as JSON text so that onCreateView can rebuild an equal bean with
        // JSON.parseObject.
        args.putString("bean", JSON.toJSONString(text_list));
        args.putString("subjectid", subjectid);
        args.putString("sectionid", sectionid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before rootView is used below.
        super.onCreateView(inflater, container, savedInstanceState);
        if (detailBean == null) { // re-created by the system through the empty constructor
            // Only valid for a fragment that newInstance gave arguments; without them
            // getArguments() returns null and this line throws.
            detailBean = JSON.parseObject(getArguments().getString("bean"), WrongTiDetailBean.class);
            subjectid = getArguments().getString("subjectid");
            sectionid = getArguments().getString("sectionid");
        }
        // Order matters: initView binds the view fields, initDate writes into them and
        // initListener attaches handlers to them.
        initView(rootView);
        initDate();
        initListener();
        return rootView;
    }

    private void initView(View rootView) {
        //题型
        mWrongTopicType = rootView.findViewById(R.id.wrong_topic_type);
        //来源
        mWrongTopicSource = rootView.findViewById(R.id.wrong_topic_source);
        //题干
        mWrongTopicSubject = rootView.findViewById(R.id.wrong_topic_subject);
        //答案A
        mWrongTopicLayoutA = rootView.findViewById(R.id.wrong_topic_layout_a);
        mWrongTopicA = rootView.findViewById(R.id.wrong_topic_a);
        //答案B
        mWrongTopicLayoutB = rootView.findViewById(R.id.wrong_topic_layout_b);
        mWrongTopicB = rootView.findViewById(R.id.wrong_topic_b);
        //答案C
        mWrongTopicLayoutC = rootView.findViewById(R.id.wrong_topic_layout_c);
        mWrongTopicC = rootView.findViewById(R.id.wrong_topic_c);
        //答案D
        mWrongTopicLayoutD = rootView.findViewById(R.id.wrong_topic_layout_d);
        mWrongTopicD = rootView.findViewById(R.id.wrong_topic_d);
        //答案E
        mWrongTopicLayoutE = rootView.findViewById(R.id.wrong_topic_layout_e);
        mWrongTopicE = rootView.findViewById(R.id.wrong_topic_e);
        //答案F
        mWrongTopicLayoutF = rootView.findViewById(R.id.wrong_topic_layout_f);
        mWrongTopicF = rootView.findViewById(R.id.wrong_topic_f);


        //答案序号
        mWrongTopicATitle = rootView.findViewById(R.id.wrong_topic_a_title);
        mWrongTopicBTitle = rootView.findViewById(R.id.wrong_topic_b_title);
        mWrongTopicCTitle = rootView.findViewById(R.id.wrong_topic_c_title);
        mWrongTopicDTitle = rootView.findViewById(R.id.wrong_topic_d_title);
        mWrongTopicETitle = rootView.findViewById(R.id.wrong_topic_e_title);
        mWrongTopicFTitle = rootView.findViewById(R.id.wrong_topic_f_title);

        //答案解析
        mTipAnswerLayout = rootView.findViewById(R.id.tip_answer_layout);
        mTipAnswer = rootView.findViewById(R.id.tip_answer);

        //视频
        mTipVideoLayout = rootView.findViewById(R.id.tip_video_layout);
        mShowVideoView = rootView.findViewById(R.id.show_video_view);

        //评论
        mTipCommentLayout = rootView.findViewById(R.id.tip_comment_layout);
        mShowComment = rootView.findViewById(R.id.show_comment);

        //笔记
        mTipNoteLayout = rootView.findViewById(R.id.tip_note_layout);
        mShowNote = rootView.findViewById(R.id.show_note);
        mAddNote = rootView.findViewById(R.id.add_note);

        //提问
        go_dayi_ll = rootView.findViewById(R.id.go_dayi_ll);
        // Hidden on every view creation.
        go_dayi_ll.setVisibility(View.GONE);

        //点击看答案按钮
        mShowStandAnswer = rootView.findViewById(R.id.show_stand_answer);

    }

    private void initDate() {


        // Must be non-null, because equals is called on it here and again in every row listener.
        // Ids not listed below leave the type label with whatever text the layout gives it.
        String texttypeid = detailBean.getTexttypeid();

        // "2" is the single-choice id, which the row listeners also check to allow only one
        // option. Both "3" and "6" get the same multiple-choice label.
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

        mWrongTopicSource.setText(detailBean.getSource());
        // The stem has every tag stripped by CommonUtils.removeAllTag and gets five leading spaces
        // as an indent, whereas option texts go through Html.fromHtml so their markup is rendered.
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getQuestion())));

        // An option counts as present only if it is non-null and non-empty. For example, if
        // choose5 and choose6 are empty, rows E and F are gone and four options remain. A hidden
        // row can't be tapped, so its flag stays 0 and never reaches isSelectAnswer.
        if ((detailBean.getChoose1() != null) && (!detailBean.getChoose1().equals(""))) {
            mWrongTopicA.setText(Html.fromHtml(detailBean.getChoose1()));

        } else {
            mWrongTopicLayoutA.setVisibility(View.GONE);
        }
        if ((detailBean.getChoose2() != null) && (!detailBean.getChoose2().equals(""))) {
            mWrongTopicB.setText(Html.fromHtml(detailBean.getChoose2()));
        } else {
            mWrongTopicLayoutB.setVisibility(View.GONE);
        }
        if ((detailBean.getChoose3() != null) && (!detailBean.getChoose3().equals(""))) {
            mWrongTopicC.setText(Html.fromHtml(detailBean.getChoose3()));
        } else {

            mWrongTopicLayoutC.setVisibility(View.GONE);
        }
        if ((detailBean.getChoose4() != null) && (!detailBean.getChoose4().equals(""))) {
            mWrongTopicD.setText(Html.fromHtml(detailBean.getChoose4()));
        } else {
            mWrongTopicLayoutD.setVisibility(View.GONE);
        }
        if ((detailBean.getChoose5() != null) && (!detailBean.getChoose5().equals(""))) {
            mWrongTopicE.setText(Html.fromHtml(detailBean.getChoose5()));
        } else {
            mWrongTopicLayoutE.setVisibility(View.GONE);

        }
        if ((detailBean.getChoose6() != null) && (!detailBean.getChoose6().equals(""))) {
            mWrongTopicF.setText(Html.fromHtml(detailBean.getChoose6()));
        } else {
            mWrongTopicLayoutF.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        //答案解析
        mShowStandAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: shows the result and the extra panels, then locks the options and
                // changes the button's role.
                if (intentTag == 0) {
                    mTipAnswerLayout.setVisibility(View.VISIBLE);

                    //是否作答
                    String answer, rightTip, wrongTip;
                    // The "your answer" text comes from the bean's stored answer, not from the
                    // taps on this screen; when it is null, the unanswered label is shown instead.
                    if (detailBean.getAnswer() == null) {
                        answer = "未答题";
                    } else {
                        answer = detailBean.getAnswer();
                    }
                    // The tips are HTML for Html.fromHtml: the standard answer and the user's
                    // answer are each wrapped in a font color and big tag, on two lines split by
                    // br.
                    rightTip = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer() + "</big></font> " +
                            "<br/>您的答案为：<font color= '#E91E63'> <big>" + answer + "</big></font> ";

                    wrongTip = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer() + "</big></font> " +
                            "<br/>您的答案为：<font color= '#E91E63'> <big>" + answer + "</big></font> ";

                    String noSelectionTip = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer() + "</big></font> " +
                            "<br/>您的答案为：<font color= '#E91E63'> <big>" + answer + "</big></font>  ";


                    // The tapped letters, joined in A to F order, must equal the standard answer
                    // exactly. With B and D tapped, "BD" gives the right tip, while a stored "DB"
                    // or "B,D" takes the wrong branch. The wrong branch repaints the tapped rows
                    // with error drawables. With nothing tapped, the standard answer's letters are
                    // painted as selected. getStandanswer must be non-null on either path.
                    if (isSelect()) {
                        if (detailBean.getStandanswer().equals(isSelectAnswer())) {
                            //选择正确
                            mTipAnswer.setText(Html.fromHtml(rightTip));
                        } else {
                            //选择错误
                            showErrorSelect();
                            mTipAnswer.setText(Html.fromHtml(wrongTip));
                        }
                    } else {
                        //未选择答案
                        showDefaultSelect();
                        mTipAnswer.setText(Html.fromHtml(noSelectionTip));
                    }

                    // The video area appears only for a non-empty video id; the comment area
                    // likewise needs non-empty comment text.
                    if ((detailBean.getVideoid() != null) && (!detailBean.getVideoid().equals(""))) {
                        //显示视频
                        mTipVideoLayout.setVisibility(View.VISIBLE);
                    }
                    if ((detailBean.getComment() != null) && (!detailBean.getComment().equals(""))) {
                        //显示评论
                        mTipCommentLayout.setVisibility(View.VISIBLE);
                        mShowComment.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getComment())));
                    }

                    //显示笔记
                    mTipNoteLayout.setVisibility(View.VISIBLE);
                    // A missing or empty note shows a placeholder instead of a blank.
                    if ((detailBean.getNote_content() != null) && (!detailBean.getNote_content().equals(""))) {
                        mShowNote.setText(detailBean.getNote_content());
                    } else {
                        mShowNote.setText("该题目未添加笔记");
                    }
                    mAddNote.setText("点击添加笔记");
                    // setOnClickListener had made these rows clickable. Turning that off after
                    // reveal means taps no longer change the flags, which freezes the answer that
                    // a later note save reads through isSelectAnswer.
                    mWrongTopicLayoutA.setClickable(false);
                    mWrongTopicLayoutB.setClickable(false);
                    mWrongTopicLayoutC.setClickable(false);
                    mWrongTopicLayoutD.setClickable(false);
                    mWrongTopicLayoutE.setClickable(false);
                    mWrongTopicLayoutF.setClickable(false);
                    // Increments only in this branch, so every later tap reaches the else branch
                    // below.
                    intentTag++;
                    mShowStandAnswer.setText("对此提有疑问？去提问");


                } else {


                    // Question dialog: a full-width bottom sheet with square corners and a
                    // half-dimmed background; tapping outside closes it. It uses the same layout
                    // the note dialog uses.
                    builder = new CircleDialog.Builder();
                    builder.configDialog(new ConfigDialog() {
                        @Override
                        public void onConfig(DialogParams params) {
                            //设置对话框布局
                            params.gravity = Gravity.BOTTOM;
                            params.width = 1F;
                            params.radius = 0;
                            params.isDimEnabled = true;
                            params.dimAmount = 0.5F;
                            params.canceledOnTouchOutside = true;

                        }
                    }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                        @Override
                        public void onCreateBodyView(CircleViewHolder holder) {
                            // Rebinds the shared dialog fields to this dialog's views, replacing
                            // any from an earlier note dialog.
                            save = (TextView) holder.findViewById(R.id.save);
                            title = (TextView) holder.findViewById(R.id.title);
                            editInput = (EditText) holder.findViewById(R.id.edit_input);
                            charNum = (TextView) holder.findViewById(R.id.char_num);

                            title.setText("试题答疑");
                            editInput.setHint("输入您的问题");


                            save.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    mNoteConnect = editInput.getText().toString();

                                    // Keeps only the first 1000 characters; e.g. 1200 typed
                                    // characters send 1000, and exactly 1000 are sent unchanged.
                                    if (mNoteConnect.length() > 1000) {
                                        mNoteConnect = mNoteConnect.substring(0, 1000);
                                    }


                                    // Empty text sends no request, but the dialog still closes
                                    // below.
                                    if (!mNoteConnect.equals("")) {
                                        //请求数据
                                        HttpUtils.setICommonResult(ModuleQuestionFragment.this);
                                        // Tagged TAG + 3, so the reply lands in the third branch
                                        // of getCoomonResult.
                                        HttpUtils.NewTiKuDayiSubmit(ModuleQuestionFragment.TAG + 3, SharedpreferencesUtil.getUserName(getContext()), mNoteConnect, "0", detailBean.getTextid(), "20", null, null);

                                    }
                                    // Dismisses through the shared builder field, which this
                                    // dialog set when it was opened.
                                    builder.dismiss();

                                }
                            });

                            editInput.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Counts every change; e.g. 999 characters show "999/1000" in
                                    // black and 1000 or more turn the counter red. The counter is
                                    // only written after the first edit.
                                    int charNumCount = s.length();
                                    if (charNumCount >= 1000) {
                                        charNum.setText(MessageFormat.format("{0}/1000", charNumCount));
                                        charNum.setTextColor(0xffff0000);
                                    } else {
                                        charNum.setText(MessageFormat.format("{0}/1000", charNumCount));
                                        charNum.setTextColor(Color.BLACK);
                                    }
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });
                        }
                    }).show(ModuleQuestionFragment.this.getChildFragmentManager());
                }
            }
        });


        //笔记
        mAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Note dialog: built like the question dialog but with no title text and prefilled
                // with the current note.
                builder = new CircleDialog.Builder();
                builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        //设置对话框布局
                        params.gravity = Gravity.BOTTOM;//显示在屏幕中靠下的位置
                        params.width = 1F;//宽度占满屏幕
                        params.radius = 0;//圆角大小
                        params.isDimEnabled = true;//背景不是全透明
                        params.dimAmount = 0.5F;//背景昏暗度
                        params.canceledOnTouchOutside = true;//点击外部可关闭

                    }
                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        save = (TextView) holder.findViewById(R.id.save);
                        editInput = (EditText) holder.findViewById(R.id.edit_input);
                        charNum = (TextView) holder.findViewById(R.id.char_num);

                        // Prefilling means an unchanged save re-sends the existing note, while
                        // clearing the field and saving goes to the empty branch.
                        if (detailBean.getNote_content() != null && !detailBean.getNote_content().equals("")) {
                            editInput.setText(detailBean.getNote_content());
                        }

                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNoteConnect = editInput.getText().toString();

                                if (mNoteConnect.length() > 1000) {
                                    mNoteConnect = mNoteConnect.substring(0, 1000);
                                }

                                // An empty save sends the TAG + 1 request; only a reply code "1"
                                // clears the bean's note and shows the placeholder.
                                if (mNoteConnect.equals("")) {
                                    //内容为空时删除笔记
                                    HttpUtils.setICommonResult(ModuleQuestionFragment.this);
                                    HttpUtils.NewTiKuBIJiTi(ModuleQuestionFragment.TAG + 1, SharedpreferencesUtil.getUserName(getContext()),
                                            "5", "1", 4, subjectid,
                                            sectionid, null, null, detailBean.getTextid());

                                } else {
                                    //添加新的
                                    HttpUtils.setICommonResult(ModuleQuestionFragment.this);
                                    // The TAG + 2 request carries the letters tapped so far from
                                    // isSelectAnswer(), which may be empty, along with the trimmed
                                    // note text.
                                    HttpUtils.NewTiKuBIJiTi(ModuleQuestionFragment.TAG + 2, SharedpreferencesUtil.getUserName(getContext()),
                                            "5", "1", 3, subjectid,
                                            sectionid, isSelectAnswer(), mNoteConnect, detailBean.getTextid());
                                }


                                // The dialog closes right after the request is sent, before any
                                // reply; the screen text only changes in getCoomonResult.
                                builder.dismiss();

                            }
                        });
                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int charNumCount = s.length();
                                if (charNumCount >= 1000) {
                                    charNum.setText(MessageFormat.format("{0}/1000", charNumCount));
                                    charNum.setTextColor(0xffff0000);
                                } else {
                                    charNum.setText(MessageFormat.format("{0}/1000", charNumCount));
                                    charNum.setTextColor(Color.BLACK);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }).show(getFragmentManager());
            }
        });

        //答案A
        mWrongTopicLayoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                if (detailBean.getTexttypeid().equals("2")) {

                    // Single choice clears every row and flag first, so A is always 0 by the next
                    // test. Trace: A already chosen, tap A, the reset zeroes it, it is painted
                    // chosen and A becomes 1 again. A single-choice tap always leaves exactly the
                    // tapped option chosen.
                    defaultSelect();
                    if (A == 0) {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A++;
                    } else {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A--;
                    }
                    //其他题型可多选
                } else {
                    // Multiple choice toggles only this row. defaultSelect is given the flag
                    // before it changes: 0 paints the row chosen and then becomes 1, while 1
                    // paints it plain and then drops to 0.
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


        //答案B
        mWrongTopicLayoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                if (detailBean.getTexttypeid().equals("2")) {
                    // Same logic as the A listener, applied to B's flag and views; all six
                    // listeners must stay in step because isSelectAnswer reads every flag.
                    defaultSelect();
                    if (B == 0) {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B++;
                    } else {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B--;
                    }
                    //其他题型可多选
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

        //答案C
        mWrongTopicLayoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (C == 0) {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C++;
                    } else {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C--;
                    }
                    //其他题型可多选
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

        //答案D
        mWrongTopicLayoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                if (detailBean.getTexttypeid().equals("2")) {
                    // D follows the same reset-then-select rule for single choice and the same
                    // toggle for other types.
                    defaultSelect();
                    if (D == 0) {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D++;
                    } else {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D--;
                    }
                    //其他题型可多选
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


        //答案E
        mWrongTopicLayoutE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (E == 0) {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E++;
                    } else {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E--;
                    }
                    //其他题型可多选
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


        //答案F
        mWrongTopicLayoutF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //单选
                if (detailBean.getTexttypeid().equals("2")) {
                    // F is the last row; its flag feeds the final letter that isSelectAnswer
                    // appends.
                    defaultSelect();
                    if (F == 0) {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F++;
                    } else {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F--;
                    }
                    //其他题型可多选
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
    }


    //恢复默认背景值
    private void defaultSelect() {
        //默认颜色
        mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_no));
        // Each of the six blocks puts the plain drawable on both the row and its title and turns
        // the title text black, including rows that are hidden.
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


        //选中状态全部重置为0
        A = 0;
        // Zeroing the flags together with the repaint keeps colors and flags matched; the
        // single-choice listeners rely on this reset running before they mark the tapped row.
        B = 0;
        C = 0;
        D = 0;
        E = 0;
        F = 0;
    }

    /**
     * @param tag            0 或者 1 选中为1 默认为0
     * @param linearLayout   当前ABCD选中区域
     * @param textView 当前A B C D选中序号
     */
    private void defaultSelect(int tag, View linearLayout, TextView textView) {
        // tag is the row's flag before the caller changes it. A 1 means the row is chosen, so it
        // is painted back to plain; any other value paints it chosen with white title text.
        if (tag == 1) {
            //默认
            linearLayout.setBackground(getResources().getDrawable(R.drawable.new_select_no));
            textView.setBackground(getResources().getDrawable(R.drawable.new_select_no));
            textView.setTextColor(Color.BLACK);

        } else {
            linearLayout.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
            textView.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
            textView.setTextColor(Color.WHITE);


        }
    }

    //判读是否有选择
    private boolean isSelect() {

        // Checks the flags in A to F order and returns at the first 1; the result is true exactly
        // when isSelectAnswer() would return a non-empty string.
        if (A == 1) {
            return true;
        }
        if (B == 1) {
            return true;
        }
        if (C == 1) {
            return true;
        }
        if (D == 1) {
            return true;
        }
        if (E == 1) {
            return true;
        }

        if (F == 1) {
            return true;
        }

        return false;
    }

    //返回选择的答案
    private String isSelectAnswer() {

        // Letters are appended in fixed A to F order, not tap order: tapping D and then A yields
        // "AD", and no taps yield "".
        StringBuilder sb = new StringBuilder();

        if (A == 1) {
            sb.append("A");
        }
        if (B == 1) {
            sb.append("B");
        }
        if (C == 1) {
            sb.append("C");
        }
        if (D == 1) {
            sb.append("D");
        }
        if (E == 1) {
            sb.append("E");
        }

        if (F == 1) {
            sb.append("F");
        }

        return sb.toString();
    }

    //标出正确答案
    private void showDefaultSelect() {
        // Each byte of the standard answer is compared with the ASCII codes of 'A' to 'F', 65 to
        // 70. Any other character, such as a comma or a lower-case letter, matches no row; e.g.
        // "A,C" paints rows A and C.
        byte[] bytes = detailBean.getStandanswer().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 65) {
                //选中背景
                mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicATitle.setTextColor(Color.WHITE);
            }

            if (bytes[i] == 66) {
                //选中背景
                mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicBTitle.setTextColor(Color.WHITE);
            }


            if (bytes[i] == 67) {
                //选中背景
                mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicCTitle.setTextColor(Color.WHITE);
            }

            if (bytes[i] == 68) {
                //选中背景
                mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicDTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 69) {
                //选中背景
                mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicETitle.setTextColor(Color.WHITE);
            }

            if (bytes[i] == 70) {
                //选中背景
                mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicFTitle.setTextColor(Color.WHITE);
            }
        }
    }

    //标出选错的选项
    private void showErrorSelect() {
        // Scans the tapped letters the same way but paints error drawables, so only the rows the
        // user chose are marked.
        byte[] bytes = isSelectAnswer().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 65) {
                //错误背景
                mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicATitle.setTextColor(Color.WHITE);
            }

            if (bytes[i] == 66) {
                //错误背景
                mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicBTitle.setTextColor(Color.WHITE);
            }


            if (bytes[i] == 67) {
                //错误背景
                mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicCTitle.setTextColor(Color.WHITE);
            }

            if (bytes[i] == 68) {
                //错误背景
                mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicDTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 69) {
                //错误背景
                mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicETitle.setTextColor(Color.WHITE);
            }

            if (bytes[i] == 70) {
                //错误背景
                mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicFTitle.setTextColor(Color.WHITE);
            }
        }
    }


    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        // Drops replies meant for other screens and null results, then an exact match on the digit
        // picks the handler.
        if (requestTag.contains(TAG)) {
            if (result != null) {

                // Delete reply: code "1" clears the bean's note and shows the placeholder; the
                // other listed codes are only logged, leaving the screen unchanged.
                if (requestTag.equals(TAG + 1)) {
                    if (result.code.equals("1")) {
                        showToast("删除成功");
                        detailBean.setNote_content("");
                        mShowNote.setText("该题目未添加笔记");
                    } else if (result.code.equals("-1")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (result.code.equals("-2")) {
                        Log.i("客观题做题", "");
                    } else if (result.code.equals("-4")) {
                        Log.i("客观题做题", "getCoomonResult: 相关笔记记录已经删除");
                    } else if (result.code.equals("-5")) {
                        Log.i("客观题做题", "textid是主观题小问id 只允许传材料 textid 不允许提交笔记");
                    }
                }

                // Add reply: on code "1", shows mNoteConnect and stores it in the bean so the next
                // note dialog is prefilled with it; any other code shows the failure toast.
                if (requestTag.equals(TAG + 2)) {
                    if (result.code.equals("1")) {
                        showToast("添加成功");
                        mShowNote.setText(mNoteConnect);
                        detailBean.setNote_content(mNoteConnect);
                    } else {
                        showToast("添加失败");
                    }

                }

                // Question reply: each listed code maps to a toast or a log line, and codes not
                // listed produce nothing.
                if (requestTag.equals(TAG + 3)) {
                    if (result.code.equals("0")) {
                        Log.i("客观题做题", "用户名或者设备id不存在");
                    } else if (result.code.equals("-1")) {
                        Log.i("客观题做题", "提问失败");
                    } else if (result.code.equals("-2")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (result.code.equals("-3")) {
                        showToast("已经追问");
                    } else if (result.code.equals("-4")) {
                        showToast("超过三天不能追问");
                    } else if (result.code.equals("-5")) {
                        showToast("积分不足");
                    } else if (result.code.equals("-6")) {
                        showToast("相同试题id提交过相同内容");
                    } else if (result.code.equals("-7")) {
                        showToast("提交上限到达 每道题每天最多三次");
                    } else if (result.code.equals("1")) {
                        showToast("提交成功");
                    }
                }
            }
        }
    }
}
