/*
 * Shows one objective question for review: its type label, source, stem and up to six options,
 * followed by the correct answer, the user's answer, an explanation and the user's note. The
 * question arrives as a HistoryDetailBean.TextListBean, either through the constructor or, after
 * the system re-creates the fragment, as JSON in the arguments. onCreateView then runs initView,
 * initDate and initListener in that order, because the later two use the views that initView looks
 * up. Three bottom dialogs let the user ask a question, report an error, or save or delete a note
 * through HttpUtils. Each request carries its own tag, and getCoomonResult uses that tag to route
 * the reply.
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
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;

/**
 * Implements HttpUtils.ICommonResult so the replies to the requests sent from the dialogs come
 * back to getCoomonResult, once this fragment is registered with HttpUtils.setICommonResult.
 */
public class HistoryKGTFragment extends BaseFragment implements HttpUtils.ICommonResult {
    private static final String TAG = HistoryKGTFragment.class.getName();
    private TextView mWrongTopicType;
    private TextView mWrongTopicSource;
    private TextView mWrongTopicSubject;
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
    private AutoLinearLayout mTipAnswerLayout;
    private TextView mTipAnswer;
    private AutoLinearLayout mTipVideoLayout;
    private VideoView mShowVideoView;
    private AutoLinearLayout mTipCommentLayout;
    private TextView mShowComment;
    private AutoLinearLayout mTipNoteLayout;
    private TextView mShowNote;
    private TextView mAddNote;
    private Button mShowStandAnswer;
    private Button go_jiucuo;
    private Button go_dayi;
    private AutoLinearLayout mWrongTopicLayoutF;
    private TextView mWrongTopicF;
    private TextView mWrongTopicATitle;
    private TextView mWrongTopicBTitle;
    private TextView mWrongTopicCTitle;
    private TextView mWrongTopicDTitle;
    private TextView mWrongTopicETitle;
    private TextView mWrongTopicFTitle;
    /**
     * The question being shown. It is read by initDate, initListener, the answer helpers and
     * getCoomonResult, so it must be non-null before initDate runs. The note handlers write the
     * new note text back into it.
     */
    private HistoryDetailBean.TextListBean detailBean;
    /**
     * May be null. The ask dialog then sends "0" in its place.
     */
    private String paperid;
    /**
     * Display mode. Only the exact value "1" switches the answer text to the correct answer alone.
     */
    private String to;
    /**
     * Selection counters for options A to F. Each one is 0 (not selected) or 1 (selected).
     * isSelect and isSelectAnswer read them, and the option listeners and defaultSelect() change
     * them.
     */
    private int  A = 0, B = 0, C = 0, D = 0, E = 0, F = 0;
    private ViewPager mViewPager;

    /**
     * Leaves every field at its default, so detailBean is null and onCreateView restores the bean,
     * paperid and "to" from the arguments. mViewPager is not in the arguments and stays null in
     * this case.
     */
    public HistoryKGTFragment() {
    }

    /**
     * Keeps the pager, the question bean, paperid and the "to" flag in fields. newInstance also puts the
     * bean (as JSON), paperid and "to" in the arguments Bundle, from which a re-created fragment reads them.
     */
    public HistoryKGTFragment(ViewPager mViewPager, HistoryDetailBean.TextListBean documentListBean,String paperid,String to) {
        this.mViewPager = mViewPager;
        this.detailBean = documentListBean;
        this.paperid=paperid;
        this.to=to;
    }

    /**
     * Puts the layout id and the question data into the arguments, so the system can re-create the fragment.
     */
    public static HistoryKGTFragment newInstance(ViewPager viewPager, HistoryDetailBean.TextListBean documentListBean, String paperid,String to) {
        HistoryKGTFragment fragment = new HistoryKGTFragment(viewPager, documentListBean, paperid,to);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.new_topic_question_fragment);
        // The bean is stored as a fastjson string. onCreateView parses it back into the same
        // TextListBean class when detailBean is null.
        bundle.putString("bean", JSON.toJSONString(documentListBean));
        bundle.putString("paperid", paperid);
        bundle.putString("to", to);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The return value is not used. The views are looked up in rootView, which comes from
        // BaseFragment, and rootView is returned at the end.
        super.onCreateView(inflater, container, savedInstanceState);
        if (detailBean == null) { // re-created by the system through the empty constructor
            // getArguments() must be non-null here. A fragment built through newInstance always
            // has arguments. One built with the four-argument constructor alone already has
            // detailBean set and skips this block.
            detailBean = JSON.parseObject(getArguments().getString("bean"), HistoryDetailBean.TextListBean.class);
            paperid = getArguments().getString("paperid");
            to = getArguments().getString("to");
        }
        // Order matters: initDate and initListener call methods on the view fields that initView
        // assigns, and would fail on null views if run first.
        initView(rootView);
        initDate();
        initListener();
        return rootView;
    }

    /**
     * 初始化View
     *
     * @param view
     */

    private void initView(View view) {
        mWrongTopicType = (TextView) view.findViewById(R.id.wrong_topic_type);
        mWrongTopicSource = (TextView) view.findViewById(R.id.wrong_topic_source);
        mWrongTopicSubject = (TextView) view.findViewById(R.id.wrong_topic_subject);
        mWrongTopicLayoutA = (AutoLinearLayout) view.findViewById(R.id.wrong_topic_layout_a);
        mWrongTopicA = (TextView) view.findViewById(R.id.wrong_topic_a);
        mWrongTopicLayoutB = (AutoLinearLayout) view.findViewById(R.id.wrong_topic_layout_b);
        mWrongTopicB = (TextView) view.findViewById(R.id.wrong_topic_b);
        mWrongTopicLayoutC = (AutoLinearLayout) view.findViewById(R.id.wrong_topic_layout_c);
        mWrongTopicC = (TextView) view.findViewById(R.id.wrong_topic_c);
        mWrongTopicLayoutD = (AutoLinearLayout) view.findViewById(R.id.wrong_topic_layout_d);
        mWrongTopicD = (TextView) view.findViewById(R.id.wrong_topic_d);
        mWrongTopicLayoutE = (AutoLinearLayout) view.findViewById(R.id.wrong_topic_layout_e);
        mWrongTopicE = (TextView) view.findViewById(R.id.wrong_topic_e);
        mWrongTopicLayoutF = (AutoLinearLayout) view.findViewById(R.id.wrong_topic_layout_f);
        mWrongTopicF = (TextView) view.findViewById(R.id.wrong_topic_f);
        mWrongTopicATitle = (TextView) view.findViewById(R.id.wrong_topic_a_title);
        mWrongTopicBTitle = (TextView) view.findViewById(R.id.wrong_topic_b_title);
        mWrongTopicCTitle = (TextView) view.findViewById(R.id.wrong_topic_c_title);
        mWrongTopicDTitle = (TextView) view.findViewById(R.id.wrong_topic_d_title);
        mWrongTopicETitle = (TextView) view.findViewById(R.id.wrong_topic_e_title);
        mWrongTopicFTitle = (TextView) view.findViewById(R.id.wrong_topic_f_title);
        mTipAnswerLayout = (AutoLinearLayout) view.findViewById(R.id.tip_answer_layout);
        mTipAnswer = (TextView) view.findViewById(R.id.tip_answer);
        mTipVideoLayout = (AutoLinearLayout) view.findViewById(R.id.tip_video_layout);
        mShowVideoView = (VideoView) view.findViewById(R.id.show_video_view);
        mTipCommentLayout = (AutoLinearLayout) view.findViewById(R.id.tip_comment_layout);
        mShowComment = (TextView) view.findViewById(R.id.show_comment);
        mTipNoteLayout = (AutoLinearLayout) view.findViewById(R.id.tip_note_layout);
        mShowNote = (TextView) view.findViewById(R.id.show_note);
        mAddNote = (TextView) view.findViewById(R.id.add_note);
        mShowStandAnswer = (Button) view.findViewById(R.id.show_stand_answer);
        // The standard-answer button is always hidden, because initListener writes the answer text
        // directly into the answer area.
        mShowStandAnswer.setVisibility(View.GONE);
        go_dayi=(Button) view.findViewById(R.id.go_dayi);
        go_jiucuo=(Button) view.findViewById(R.id.go_jiucuo);

    }

    /**
     * 初始化数据
     */
    private void initDate() {
        // getTexttypeid() must be non-null, since equals is called on it here and again in every
        // option listener. Codes not listed below leave the type view with whatever text the
        // layout gives it. Codes "3" and "6" both map to the same multiple-choice label.
        String texttypeId = detailBean.getTexttypeid();
        if (texttypeId.equals("2")) {
            mWrongTopicType.setText("单选题");
        } else if (texttypeId.equals("3")) {
            mWrongTopicType.setText("多选题");
        } else if (texttypeId.equals("4")) {
            mWrongTopicType.setText("问答题");
        } else if (texttypeId.equals("5")) {
            mWrongTopicType.setText("不定项");
        } else if (texttypeId.equals("6")) {
            mWrongTopicType.setText("多选题");
        } else if (texttypeId.equals("9")) {
            mWrongTopicType.setText("论述题");
        } else if (texttypeId.equals("10")) {
            mWrongTopicType.setText("案例分析题");
        } else if (texttypeId.equals("11")) {
            mWrongTopicType.setText("法律文书题");
        }
        mWrongTopicSource.setText(detailBean.getSource());
        // Tags are stripped from the question and five leading spaces are added as an indent. The
        // options below are rendered with Html.fromHtml instead.
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getQuestion())));

            // An option that is null or an empty string hides its whole row. So a question with
            // only choose1 to choose4 shows rows A to D, and rows E and F are gone.
            if (detailBean.getChoose1() != null && !detailBean.getChoose1().equals("")) {
                mWrongTopicA.setText(Html.fromHtml(detailBean.getChoose1()));
            }else {
                mWrongTopicLayoutA.setVisibility(View.GONE);
            }
        if (detailBean.getChoose2() != null && !detailBean.getChoose2().equals("")) {
            mWrongTopicB.setText(Html.fromHtml(detailBean.getChoose2()));
        } else {
            mWrongTopicLayoutB.setVisibility(View.GONE);
        }
        if (detailBean.getChoose3() != null && !detailBean.getChoose3().equals("")) {
            mWrongTopicC.setText(Html.fromHtml(detailBean.getChoose3()));
        } else {
            mWrongTopicLayoutC.setVisibility(View.GONE);
        }
        if (detailBean.getChoose4() != null && !detailBean.getChoose4().equals("")) {
            mWrongTopicD.setText(Html.fromHtml(detailBean.getChoose4()));
        } else {
            mWrongTopicLayoutD.setVisibility(View.GONE);
        }
        if (detailBean.getChoose5() != null && !detailBean.getChoose5().equals("")) {
            mWrongTopicE.setText(Html.fromHtml(detailBean.getChoose5()));
        } else {
            mWrongTopicLayoutE.setVisibility(View.GONE);
        }
        if (detailBean.getChoose6() != null && !detailBean.getChoose6().equals("")) {
            mWrongTopicF.setText(Html.fromHtml(detailBean.getChoose6()));
        } else {
            mWrongTopicLayoutF.setVisibility(View.GONE);
        }

    }

    /**
     * Shared by the three dialogs. Each click on a dialog button replaces these with the views of
     * the newly built dialog, so they always refer to the most recently opened one.
     */
    private CircleDialog.Builder builder;
    private TextView save;
    private TextView title;
    private EditText editInput;
    private TextView charNum;
    /**
     * Holds the text of the last save. getCoomonResult reads it when the note-save reply arrives,
     * so a later save before that reply replaces the text that will be shown.
     */
    private String  mNoteConnect;

    /**
     * 初始化点击事件
     */
    private void initListener() {
        // The answer area is always made visible, whatever the mode.
        mTipAnswerLayout.setVisibility(View.VISIBLE);
        // A null answer falls back to the placeholder text for "not answered". getStandanswer() is
        // inserted into the strings as is.
        String answer = (detailBean.getAnswer() == null) ? "未答题" : detailBean.getAnswer();
        String trueAnswer = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer() + "</big></font> ";
        String afterAnswer = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer()
                + "</big></font> <br/>您的答案为：<font color= '#E91E63'> <big>" + answer + "</big></font> ";
        // beforeAnswer has the same content as afterAnswer apart from trailing spaces. The
        // difference between the branches below is the option highlighting, not the text.
        String beforeAnswer = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer()
                + "</big></font> <br/>您的答案为：<font color= '#E91E63'> <big>" + answer + "</big></font>  ";
        // A "to" value of "1" shows only the correct answer with no option highlighting. "1".equals is
        // used so that a null "to" falls through to the else branch.
        if ("1".equals(to)){
            mTipAnswer.setText(Html.fromHtml(trueAnswer));
        }else {
            // In review mode the path depends on the counters. If any option is selected and the
            // letters differ from the standard answer, the chosen options are painted in the error
            // style. Otherwise only the text is set. If nothing is selected, the correct options
            // are highlighted.
            if (isSelect()) {
                // The comparison is exact and case-sensitive. isSelectAnswer builds letters in
                // A-to-F order, so selected B and D give "BD", which matches a standard answer of
                // "BD" but not "DB". getStandanswer() must be non-null on this path.
                if (!detailBean.getStandanswer().equals(isSelectAnswer())) {
                    showErrorSelect();
                    mTipAnswer.setText(Html.fromHtml(afterAnswer));
                } else {
                    mTipAnswer.setText(Html.fromHtml(afterAnswer));
                }
            } else {
                // showDefaultSelect reads getStandanswer() as a string of option letters and
                // paints each matching row as selected.
                showDefaultSelect();
                mTipAnswer.setText(Html.fromHtml(beforeAnswer));
            }
        }

        // Only the layout's visibility changes here. The layout stays as the XML defines it when
        // videoid is null or empty.
        if (detailBean.getVideoid() != null && !detailBean.getVideoid().equals("")) {
            mTipVideoLayout.setVisibility(View.VISIBLE);
        }

        // The comment section stays hidden unless there is a non-empty comment. When shown, the
        // comment gets the same tag stripping and indent as the question stem.
        if (detailBean.getComment() != null && !detailBean.getComment().equals("")) {
            mTipCommentLayout.setVisibility(View.VISIBLE);
            mShowComment.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getComment())));
        }
        mTipNoteLayout.setVisibility(View.VISIBLE);
        // The note section is always shown. An empty or null note shows the placeholder for "no
        // note added yet".
        if (detailBean.getNote_content() !=null && !detailBean.getNote_content().equals("")) {
            mShowNote.setText(detailBean.getNote_content());
        } else {
            mShowNote.setText("该题目未添加笔记");
        }
        mAddNote.setText("点击添加笔记");

        go_dayi.setVisibility(View.VISIBLE);
        // Opens the ask dialog. Each click builds a new CircleDialog.Builder and stores it in
        // builder, so the save handler dismisses the dialog that this click opened.
        go_dayi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder=new CircleDialog.Builder();
                builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        // Bottom sheet style: full width, square corners, background dimmed to
                        // half, and closed by touching outside. The same settings are repeated in
                        // the other two dialogs.
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1.0f;
                        params.radius = 0;
                        params.isDimEnabled = true;
                        params.dimAmount = 0.5f;
                        params.canceledOnTouchOutside = true;
                    }
                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        save = (TextView)holder.findViewById(R.id.save);
                        title=(TextView)holder.findViewById(R.id.title);
                        editInput=(EditText)holder.findViewById(R.id.edit_input);
                        charNum=(TextView)holder.findViewById(R.id.char_num);
                        title.setText("试题答疑");
                        editInput.setHint("输入您的问题");
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Text over 1000 characters is cut to its first 1000. For example,
                                // 1200 typed characters send characters 0 to 999.
                                mNoteConnect=editInput.getText().toString();
                                if (mNoteConnect.length()>1000){
                                    mNoteConnect = mNoteConnect.substring(0,1000);
                                }
                                // Empty input sends nothing, but the dialog is still dismissed
                                // below.
                                if (!mNoteConnect.equals("")){
                                    // Registers this fragment with HttpUtils just before the
                                    // request, so the reply tagged with the "3" suffix reaches
                                    // getCoomonResult.
                                    HttpUtils.setICommonResult(HistoryKGTFragment.this);
                                    // A null paperid is sent as "0". Otherwise the same call is
                                    // made with the stored paperid.
                                    if (paperid==null){
                                        HttpUtils.NewTiKuDayiSubmit("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment3", SharedpreferencesUtil.getUserName(getContext()),mNoteConnect,"0",detailBean.getTextid(),"20",null,null);
                                    }else {
                                        HttpUtils.NewTiKuDayiSubmit("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment3", SharedpreferencesUtil.getUserName(getContext()),mNoteConnect,paperid,detailBean.getTextid(),"20",null,null);
                                    }
                                }
                                builder.dismiss();
                            }
                        });
                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Shows the current length against 1000 and turns red at 1000 or
                                // more: 999 is black and 1000 is red. MessageFormat formats the
                                // number with the locale's number format, so in an English locale
                                // a length of 1200 reads "1,200/1000".
                                int textLength = s.length();
                                if (textLength>=1000){
                                    charNum.setText(MessageFormat.format("{0}/1000",textLength));
                                    charNum.setTextColor(Color.RED);
                                }else {
                                    charNum.setText(MessageFormat.format("{0}/1000",textLength));
                                    charNum.setTextColor(Color.BLACK);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }).show(getChildFragmentManager());

            }
        });
        // Opens the error-report dialog. It has the same shape as the ask dialog, but sends no
        // paperid, and its reply is tagged with the "4" suffix.
        go_jiucuo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder=new CircleDialog.Builder();
                builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1.0f;
                        params.radius = 0;
                        params.isDimEnabled = true;
                        params.dimAmount = 0.5f;
                        params.canceledOnTouchOutside = true;
                    }
                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        save = (TextView)holder.findViewById(R.id.save);
                        title=(TextView)holder.findViewById(R.id.title);
                        editInput=(EditText)holder.findViewById(R.id.edit_input);
                        charNum=(TextView)holder.findViewById(R.id.char_num);
                        title.setText("试题纠错");
                        editInput.setHint("输入您的发现的问题,若被证实属实,您将获得积分奖励哦");
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNoteConnect=editInput.getText().toString();
                                if (mNoteConnect.length()>1000){
                                    mNoteConnect = mNoteConnect.substring(0,1000);
                                }
                                if (!mNoteConnect.equals("")){
                                    HttpUtils.setICommonResult(HistoryKGTFragment.this);
                                    // Sent only when the trimmed-to-1000 text is non-empty. The
                                    // fixed values "submit", "0" and "10" go with the user name,
                                    // question id and text.
                                    HttpUtils.NewTiKuJiuCuoSubmit("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment4", SharedpreferencesUtil.getUserName(getContext()),"submit","0","10",null, detailBean.getTextid() , mNoteConnect);
                                }
                                builder.dismiss();
                            }
                        });
                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int textLength = s.length();
                                if (textLength>=1000){
                                    charNum.setText(MessageFormat.format("{0}/1000",textLength));
                                    charNum.setTextColor(Color.RED);
                                }else {
                                    charNum.setText(MessageFormat.format("{0}/1000",textLength));
                                    charNum.setTextColor(Color.BLACK);
                                }
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    }
                }).show(getChildFragmentManager());

            }

        });
        // Opens the note dialog. This body sets no title or hint, and it is the only dialog that
        // pre-fills the input, using the existing note when there is one.
        mAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder=new CircleDialog.Builder();
                builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1.0f;
                        params.radius = 0;
                        params.isDimEnabled = true;
                        params.dimAmount = 0.5f;
                        params.canceledOnTouchOutside = true;
                    }
                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        save = (TextView)holder.findViewById(R.id.save);
                        editInput=(EditText)holder.findViewById(R.id.edit_input);
                        charNum=(TextView)holder.findViewById(R.id.char_num);
                        // Pre-filling with the current note means that clearing the field and
                        // saving takes the delete path below.
                        if (detailBean.getNote_content() != null && !detailBean.getNote_content().equals("")){
                            editInput.setText(detailBean.getNote_content());
                        }
                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mNoteConnect=editInput.getText().toString();
                                if (mNoteConnect.length()>1000){
                                    mNoteConnect = mNoteConnect.substring(0,1000);
                                }
                                  // An empty field deletes the note: the request carries 4, no
                                  // answer and no text, and its reply is tagged with the "1"
                                  // suffix. getCoomonResult then clears the note on a success
                                  // code.
                                  if (mNoteConnect.equals("")) {
                                      HttpUtils.setICommonResult(HistoryKGTFragment.this);
                                      HttpUtils.NewTiKuBIJiTi("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment1",SharedpreferencesUtil.getUserName(getContext()),"5","1",4,detailBean.getSubjectid(),detailBean.getSectionid(),null,null,detailBean.getTextid());
                                }
                                else {
                                      HttpUtils.setICommonResult(HistoryKGTFragment.this);
                                      // A non-empty field saves the note: the request carries 3,
                                      // the currently selected letters and the text, and its reply
                                      // is tagged with the "2" suffix.
                                      HttpUtils.NewTiKuBIJiTi("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment2",SharedpreferencesUtil.getUserName(getContext()),"5","1",3,detailBean.getSubjectid(),detailBean.getSectionid(),isSelectAnswer(),mNoteConnect,detailBean.getTextid());
                                }
                                builder.dismiss();

                            }
                        });

                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                int textLength = s.length();
                                if (textLength>=1000){
                                    charNum.setText(MessageFormat.format("{0}/1000",textLength));
                                    charNum.setTextColor(Color.RED);
                                }else {
                                    charNum.setText(MessageFormat.format("{0}/1000",textLength));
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

        // Option taps toggle a counter and repaint the row. The counter's value before the change
        // is passed to defaultSelect(int, View, TextView): 0 paints the row as selected and then
        // becomes 1, and 1 paints it as unselected and then becomes 0.
        mWrongTopicLayoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For type "2" all rows and counters are reset first, so only one option stays
                // selected. Because the reset sets A to 0, tapping an already selected A repaints
                // it as selected instead of clearing it.
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (A == 0) {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A++;
                    } else {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A--;
                    }
                } else {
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
        // Same toggle as option A, applied to B and its counter.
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
        // Same toggle as option A, applied to C and its counter.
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
        // Same toggle as option A, applied to D and its counter.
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
        // Same toggle as option A, applied to E and its counter.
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
        // Same toggle as option A, applied to F and its counter.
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


        // setOnClickListener makes a view clickable. Turning clickable off only after the
        // listeners are attached leaves the option rows unresponsive to taps in this view.
        // Swapping the order would leave them clickable.
        mWrongTopicLayoutA.setClickable(false);
        mWrongTopicLayoutB.setClickable(false);
        mWrongTopicLayoutC.setClickable(false);
        mWrongTopicLayoutD.setClickable(false);
        mWrongTopicLayoutE.setClickable(false);
        mWrongTopicLayoutF.setClickable(false);
    }

    /**
     * 恢复默认选项
     */
    private void defaultSelect() {
        // Repaints all six rows and their letter badges with the unselected drawable and black
        // text. It then zeroes every counter, so isSelect returns false afterwards.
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
        A = 0;
        B = 0;
        C = 0;
        D = 0;
        E = 0;
        F = 0;
    }

    /**
     * 处理默认的选项
     */
    private void defaultSelect(int i, View view, TextView textView) {
        // Chooses the look from the counter's value before the change: exactly 1 gives the
        // unselected style, and any other value, 0 in practice, gives the selected style with a
        // white letter.
        if (i == 1) {
            view.setBackground(getResources().getDrawable(R.drawable.new_select_no));
            textView.setBackground(getResources().getDrawable(R.drawable.new_select_no));
            textView.setTextColor(Color.BLACK);
        } else {
            view.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
            textView.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
            textView.setTextColor(Color.WHITE);
        }
    }

    /**
     * 检测选项是否选中
     */
    private boolean isSelect() {
        // Returns true as soon as any counter equals 1, checking A to F in order, and false only
        // when all six are not 1.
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
        return (F == 1);

    }

    /**
     * 返回选择的答案
     */
    private String isSelectAnswer() {
        // Appends the letter of each counter that equals 1, always in A-to-F order. With C and A
        // selected the result is "AC". With none selected it is the empty string.
        StringBuilder stringBuilder = new StringBuilder();
        if (A == 1) {
            stringBuilder.append("A");
        }
        if (B == 1) {
            stringBuilder.append("B");
        }
        if (C == 1) {
            stringBuilder.append("C");
        }
        if (D == 1) {
            stringBuilder.append("D");
        }
        if (E == 1) {
            stringBuilder.append("E");
        }
        if (F == 1) {
            stringBuilder.append("F");
        }

        return stringBuilder.toString();
    }

    /**
     * 显示正确答案
     */
    private void showDefaultSelect() {
        // Walks the bytes of the standard answer. The values 65 to 70 are the character codes of
        // 'A' to 'F', the same letters isSelectAnswer produces. For "AC", rows A and C are painted
        // as selected. Other characters, including lowercase letters and separators, match nothing
        // and are skipped.
        byte[] bytes = detailBean.getStandanswer().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 65) {
                mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicATitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 66) {
                mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicBTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 67) {
                mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicCTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 68) {
                mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicDTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 69) {
                mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicETitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 70) {
                mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicFTitle.setTextColor(Color.WHITE);
            }
        }
    }

    /**
     * 显示错误的答案
     */
    private void showErrorSelect() {
        // Same byte walk as showDefaultSelect, but over the user's selected letters and with the
        // error drawables. Each chosen row, for example "B" from a selection of B, is painted in
        // the error style.
        byte[] bytes = isSelectAnswer().getBytes();
        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 65) {
                mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicATitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 66) {
                mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicBTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 67) {
                mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicCTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 68) {
                mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicDTitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 69) {
                mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicETitle.setTextColor(Color.WHITE);
            }
            if (bytes[i] == 70) {
                mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_error));
                mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_error_tip));
                mWrongTopicFTitle.setTextColor(Color.WHITE);
            }
        }


    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Only tags containing this class's full name are handled, which covers the four suffixed
        // tags sent above. Replies with other tags, and null results, are ignored.
        // commonResult.code must be non-null, since equals is called on it.
        if (requestTag.contains("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment")) {
            if (commonResult != null) {
                //删除我的笔记 接口返回数据
                if (requestTag.equals("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment1")) {
                    // Reply to the note delete. Code "1" shows the success toast and clears the
                    // note both in the bean and on screen, so a later note dialog opens empty. The
                    // negative codes are only logged, and any other code does nothing.
                    if (commonResult.code.equals("1")) {
                        showToast("删除成功");
                        detailBean.setNote_content("");
                        mShowNote.setText("该题目未添加笔记");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "");
                    } else if (commonResult.code.equals("-4")) {
                        Log.i("客观题做题", "getCoomonResult: 相关笔记记录已经删除");
                    } else if (commonResult.code.equals("-5")) {
                        Log.i("客观题做题", "textid是主观题小问id 只允许传材料 textid 不允许提交笔记");
                    }
                }
                //添加笔记 接口返回的数据
                if (requestTag.equals("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment2")) {
                    // Reply to the note save. On "1" the screen and the bean both take
                    // mNoteConnect, which is the text of the latest save. Any other code shows the
                    // failure toast.
                    if (commonResult.code.equals("1")) {
                        showToast("添加成功");
                        mShowNote.setText(mNoteConnect);
                        detailBean.setNote_content(mNoteConnect);
                    } else {
                        showToast("添加失败");
                    }
                }
                // Reply to the ask request. Codes "0", "-1" and "-2" are only logged. "-3" to "-7"
                // and "1" show a toast to the user. Unlisted codes produce no feedback.
                if (requestTag.equals("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment3")) {
                    if (commonResult.code.equals("0")) {
                        Log.i("客观题做题", "用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "提问失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-3")) {
                        showToast("已经追问");
                    } else if (commonResult.code.equals("-4")) {
                        showToast("超过三天不能追问");
                    } else if (commonResult.code.equals("-5")) {
                        showToast("积分不足");
                    } else if (commonResult.code.equals("-6")) {
                        showToast("相同试题id提交过相同内容");
                    } else if (commonResult.code.equals("-7")) {
                        showToast("提交上限到达 每道题每天最多三次");
                    } else if (commonResult.code.equals("1")) {
                        showToast("提交成功");
                    }
                }
                // Reply to the error report. Codes "0", "-1" and "-2" are logged. "-3" to "-5" and
                // "1" show toasts. This tag has no "-6" or "-7" case.
                if (requestTag.equals("com.belnelio.dujiaoshoujiaoyu.subject.fragment.HistoryKGTFragment4")) {
                    if (commonResult.code.equals("0")) {
                        Log.i("客观题做题", "用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "提问失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else if (commonResult.code.equals("-3")) {
                        showToast("相同试题相同内容已经提交过！");
                    } else if (commonResult.code.equals("-4")) {
                        showToast("试题不存在或已删除！");
                    } else if (commonResult.code.equals("-5")) {
                        showToast("每道题每天最多三次！");
                    } else if (commonResult.code.equals("1")) {
                        showToast("提交成功");
                    }
                }

            }
        }
    }
}
