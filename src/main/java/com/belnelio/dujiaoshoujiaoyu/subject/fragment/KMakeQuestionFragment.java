/*
 * Shows one objective exam question as a page of a ViewPager, lets the user pick among up to six
 * options, and records the choice both locally and on the server. The six counters A to F hold the
 * selection, one per option and each 0 or 1; click handlers change them, isSelectAnswer turns them
 * into a letter string in fixed order, and save puts that string into TemporaryData keyed by the
 * question's textid. onCreateView runs initView before initDate and initListener, since both use
 * the views it looks up, and initDate repaints a stored answer or the current counters onto the
 * options. After the first hidden callback, each later hide sends the time spent and the current
 * selection to the server. The note dialog adds or deletes a note, and every server reply comes
 * back through getCoomonResult, told apart by its request tag.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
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
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiKuData;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;

public class KMakeQuestionFragment extends BaseFragment implements HttpUtils.ICommonResult {

    /**
     * Row containers for the six options; a row whose option text is null or empty is set to GONE
     * in initDate, so it can't be clicked.
     */
    private AutoLinearLayout mWrongTopicLayoutA, mWrongTopicLayoutB, mWrongTopicLayoutC, mWrongTopicLayoutD, mWrongTopicLayoutE, mWrongTopicLayoutF;
    private TextView mWrongTopicA, mWrongTopicB, mWrongTopicC, mWrongTopicD, mWrongTopicE, mWrongTopicF, mWrongTopicType, mWrongTopicSource, mWrongTopicSubject;
    /**
     * Letter badges of the six options; their background and text colour show whether an option is
     * selected.
     */
    private TextView mWrongTopicATitle, mWrongTopicBTitle, mWrongTopicCTitle, mWrongTopicDTitle, mWrongTopicETitle, mWrongTopicFTitle;
    private AutoLinearLayout mTipAnswerLayout, mTipVideoLayout, mTipCommentLayout, mTipNoteLayout;
    private TextView mTipAnswer, mShowComment, mShowNote;
    private TextView mAddNote;
    private TextView save, title, charNum;
    private EditText editInput;
    private VideoView mShowVideoView;
    private Button mShowStandAnswer;
    /**
     * Last note text sent by the save button, kept so the TAG+2 reply handler can show it and
     * store it in detailBean once the server accepts it.
     */
    private String mNoteConnect;
    /**
     * Request tag for the time report, and the prefix of the note tags TAG+1 and TAG+2;
     * getCoomonResult filters replies by whether they contain this string.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.fragment.MakeQuestionFragment";
    private int firstTag = 0; // 第一次不可见时不上报做题记录
    private long startTime = 0, endTime = 0; // 初始开始开始结束时间
    /**
     * Held in a field so the dialog's own save button can dismiss the dialog it belongs to.
     */
    private CircleDialog.Builder builder;
    /**
     * Passed through unchanged to the time report request.
     */
    private String type;
    private TiKuData.TextListBean detailBean;
    /**
     * Pager holding this page; option clicks advance it when the auto-go preference is on.
     */
    private ViewPager viewPager;

    private String recordid; // 记录id
    private int makeTiTag = 0; // 当前做题页面

    /**
     * Selection state of options A to F. They are only incremented from 0, decremented from 1 or
     * set to 0 or 1, so each stays 0 or 1.
     */
    private int A = 0, B = 0, C = 0, D = 0, E = 0, F = 0;

    /**
     * Set once the view has been built, so a rebuilt view shows the counters instead of the
     * stored answer.
     */
    private boolean viewCreated = false;

    public KMakeQuestionFragment() {

    }

    /**
     * Keeps the question only in fields; onCreateView's restore path reads getArguments(), which
     * newInstance fills, so a fragment built with this constructor alone has nothing to restore
     * from.
     */
    public KMakeQuestionFragment(ViewPager viewPager, TiKuData.TextListBean detailBean, String recordid, int makeTiTag, String type) {
        this.type = type;
        this.viewPager = viewPager;
        this.detailBean = detailBean;
        this.recordid = recordid;
        this.makeTiTag = makeTiTag;
    }

    /**
     * Only this factory or the five-argument constructor supplies the question. The no-argument
     * constructor, through which the system re-creates the fragment, leaves detailBean and viewPager
     * null; onCreateView then takes them from the arguments and the host's pager.
     */
    public static KMakeQuestionFragment newInstance(ViewPager viewPager, TiKuData.TextListBean detailBean, String recordid, int makeTiTag, String type) {
        KMakeQuestionFragment fragment = new KMakeQuestionFragment(viewPager, detailBean, recordid, makeTiTag, type);
        Bundle args = new Bundle();
        // The layout to inflate travels in the arguments under "layoutId". The question data
        // lives in fields and also travels in the arguments, for a fragment the system re-created.
        args.putInt("layoutId", R.layout.new_make_question_fragment);
        // The question is stored as a fastjson string; onCreateView turns it back into a
        // TextListBean with JSON.parseObject.
        args.putString("bean", JSON.toJSONString(detailBean));
        args.putString("recordid", recordid);
        args.putInt("makeTiTag", makeTiTag);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Times each visit to the page. Becoming visible sets startTime, and every hide after the
     * first sends the elapsed seconds and the current selection to the server under TAG.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTime = System.currentTimeMillis();
        } else {
            if (this.firstTag == 0) {
                this.firstTag++;
            } else {
                endTime = System.currentTimeMillis();
                // Integer division drops the fraction: shown at 10,000 ms and hidden at 45,700 ms
                // gives 35,700 / 1000 = 35 seconds.
                long betweenTime = (endTime - startTime) / 1000; // 秒为单位的间隔时间
                // Registers this fragment as the result callback just before the request, so the
                // reply reaches getCoomonResult.
                HttpUtils.setICommonResult(this);
                // The answer sent is built from the live counters, so it is whatever is selected
                // at the moment the page is hidden, or an empty string if nothing is.
                HttpUtils.NewTiKuBackUp(TAG, SharedpreferencesUtil.getUserName(getContext()), "1", recordid, type, detailBean.getTextid(), isSelectAnswer(), String.valueOf(betweenTime));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Without a question the later steps can't run, so this path rebuilds every field from the
        // arguments that newInstance stored.
        if (detailBean == null) { // re-created by the system through the empty constructor
            detailBean = JSON.parseObject(getArguments().getString("bean"), TiKuData.TextListBean.class);
            recordid = getArguments().getString("recordid");
            makeTiTag = getArguments().getInt("makeTiTag");
            type = getArguments().getString("type");
            viewPager = (ViewPager) container; // the host's pager holds its pages
        }
        // Order matters: initDate and initListener both use the views looked up here, and initDate
        // may set the counters before any click handler reads them.
        initView(rootView);
        initDate();
        initListener();
        if(!viewCreated && detailBean.getAnswer() != null) {
            // Puts an answer that already exists back into TemporaryData when the view is first built.
            // The position is makeTiTag + 1 and textid is passed for both id arguments.
            save(makeTiTag + 1, detailBean.getTextid(), detailBean.getAnswer(), detailBean.getTextid());
        }
        // From here on, initDate and showDefaultSelect rely on the counters rather than on
        // detailBean's stored answer.
        viewCreated = true;
        return rootView;
    }

    private void initView(View rootView) {
        mWrongTopicType = rootView.findViewById(R.id.wrong_topic_type);
        mWrongTopicSource = rootView.findViewById(R.id.wrong_topic_source);
        mWrongTopicSubject = rootView.findViewById(R.id.wrong_topic_subject);
        mWrongTopicLayoutA = rootView.findViewById(R.id.wrong_topic_layout_a);
        mWrongTopicA = rootView.findViewById(R.id.wrong_topic_a);
        mWrongTopicLayoutB = rootView.findViewById(R.id.wrong_topic_layout_b);
        mWrongTopicB = rootView.findViewById(R.id.wrong_topic_b);
        mWrongTopicLayoutC = rootView.findViewById(R.id.wrong_topic_layout_c);
        mWrongTopicC = rootView.findViewById(R.id.wrong_topic_c);
        mWrongTopicLayoutD = rootView.findViewById(R.id.wrong_topic_layout_d);
        mWrongTopicD = rootView.findViewById(R.id.wrong_topic_d);
        mWrongTopicLayoutE = rootView.findViewById(R.id.wrong_topic_layout_e);
        mWrongTopicE = rootView.findViewById(R.id.wrong_topic_e);
        mWrongTopicLayoutF = rootView.findViewById(R.id.wrong_topic_layout_f);
        mWrongTopicF = rootView.findViewById(R.id.wrong_topic_f);
        mWrongTopicATitle = rootView.findViewById(R.id.wrong_topic_a_title);
        mWrongTopicBTitle = rootView.findViewById(R.id.wrong_topic_b_title);
        mWrongTopicCTitle = rootView.findViewById(R.id.wrong_topic_c_title);
        mWrongTopicDTitle = rootView.findViewById(R.id.wrong_topic_d_title);
        mWrongTopicETitle = rootView.findViewById(R.id.wrong_topic_e_title);
        mWrongTopicFTitle = rootView.findViewById(R.id.wrong_topic_f_title);

        mTipAnswerLayout = rootView.findViewById(R.id.tip_answer_layout);
        mTipAnswer = rootView.findViewById(R.id.tip_answer);

        mTipVideoLayout = rootView.findViewById(R.id.tip_video_layout);
        mShowVideoView = rootView.findViewById(R.id.show_video_view);

        mTipCommentLayout = rootView.findViewById(R.id.tip_comment_layout);
        mShowComment = rootView.findViewById(R.id.show_comment);

        mTipNoteLayout = rootView.findViewById(R.id.tip_note_layout);
        mShowNote = rootView.findViewById(R.id.show_note);
        mAddNote = rootView.findViewById(R.id.add_note);

        mShowStandAnswer = rootView.findViewById(R.id.show_stand_answer);
    }

    private void initDate() {
        // The type id must not be null, since equals is called on it. "3" and "6" get the same
        // label, and an id matching none of the cases leaves the label's text unchanged.
        String texttypeid = detailBean.getTexttypeid();
        if (texttypeid.equals("2")) {
            mWrongTopicType.setText("单选题");
        } else {
            if (texttypeid.equals("3")) {
                mWrongTopicType.setText("多选题");
            } else {
                if (texttypeid.equals("4")) {
                    mWrongTopicType.setText("问答题");
                } else {
                    if (texttypeid.equals("5")) {
                        mWrongTopicType.setText("不定项");
                    } else {
                        if (texttypeid.equals("6")) {
                            mWrongTopicType.setText("多选题");
                        } else {
                            if (texttypeid.equals("9")) {
                                mWrongTopicType.setText("论述题");
                            } else {
                                if (texttypeid.equals("10")) {
                                    mWrongTopicType.setText("案例分析题");
                                } else {
                                    if (texttypeid.equals("11")) {
                                        mWrongTopicType.setText("法律文书题");
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        mWrongTopicSource.setText(detailBean.getSource());
        // Tags are stripped from the question text, and five leading spaces act as an indent.
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getQuestion())));
        // An option whose text is null or empty is hidden along with its row; the other five
        // options follow the same rule.
        if (detailBean.getChoose1() == null || detailBean.getChoose1().equals("")) {
            mWrongTopicLayoutA.setVisibility(View.GONE);
        } else {
            mWrongTopicA.setText(CommonUtils.removeAllTag(detailBean.getChoose1()));
        }

        if (detailBean.getChoose2() == null || detailBean.getChoose2().equals("")) {
            mWrongTopicLayoutB.setVisibility(View.GONE);
        } else {
            mWrongTopicB.setText(CommonUtils.removeAllTag(detailBean.getChoose2()));
        }

        if (detailBean.getChoose3() == null || detailBean.getChoose3().equals("")) {
            mWrongTopicLayoutC.setVisibility(View.GONE);
        } else {
            mWrongTopicC.setText(CommonUtils.removeAllTag(detailBean.getChoose3()));
        }

        if (detailBean.getChoose4() == null || detailBean.getChoose4().equals("")) {
            mWrongTopicLayoutD.setVisibility(View.GONE);
        } else {
            mWrongTopicD.setText(CommonUtils.removeAllTag(detailBean.getChoose4()));
        }

        if (detailBean.getChoose5() == null || detailBean.getChoose5().equals("")) {
            mWrongTopicLayoutE.setVisibility(View.GONE);
        } else {
            mWrongTopicE.setText(CommonUtils.removeAllTag(detailBean.getChoose5()));
        }

        if (detailBean.getChoose6() == null || detailBean.getChoose6().equals("")) {
            mWrongTopicLayoutF.setVisibility(View.GONE);
        } else {
            mWrongTopicF.setText(CommonUtils.removeAllTag(detailBean.getChoose6()));
        }
        // On first build, a stored answer is painted onto the options. On a rebuilt view, the
        // counters are painted. On a first build with no stored answer there is nothing to paint,
        // so the call is skipped.
        if(viewCreated || detailBean.getAnswer() != null) {
            showDefaultSelect();
        }

    }

    /**
     * Wires the show-answer button, the note dialog and the six option rows; the option handlers
     * change the counters and store the result through save.
     */
    private void initListener() {
        boolean showDaAn = SharedpreferencesUtil.getShowDaAn(getContext());

        // When the show-answer preference is true the button is hidden.
        mShowStandAnswer.setVisibility(showDaAn ? View.GONE : View.VISIBLE);

        mShowStandAnswer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reveals the standard answer, the video section when a video id exists, the
                // comment when one exists, and the note panel, then hides the button itself.
                mTipAnswerLayout.setVisibility(View.VISIBLE);

                // The standard answer is wrapped in font and big tags so that Html.fromHtml shows
                // it enlarged and coloured.
                String answer = "本题正确答案为：<font color= '#2196F3'> <big>" + detailBean.getStandanswer() + "</big></font> ";
                mTipAnswer.setText(Html.fromHtml(answer));
                // The video section is shown only when the question has a non-empty video id; no
                // video is loaded here.
                if (detailBean.getVideoid() == null || detailBean.getVideoid().equals("")) {

                } else {
                    mTipVideoLayout.setVisibility(View.VISIBLE);
                }

                if (detailBean.getComment() == null || detailBean.getComment().equals("")) {

                } else {
                    mTipCommentLayout.setVisibility(View.VISIBLE);
                    mShowComment.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getComment())));
                }
                mTipNoteLayout.setVisibility(View.VISIBLE);
                // A missing or empty note shows a fixed placeholder instead.
                if (detailBean.getNote_content() == null || detailBean.getNote_content().equals("")) {
                    mShowNote.setText("该题目未添加笔记");
                } else {
                    mShowNote.setText(detailBean.getNote_content());
                }
                mAddNote.setText("点击添加笔记");
                mShowStandAnswer.setVisibility(View.GONE);
            }
        });

        mAddNote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { // 保存笔记和修改笔记
                // A new dialog is built on every click. It opens at the bottom, full width, with
                // square corners and a half-dim background, and touching outside closes it.
                builder = new CircleDialog.Builder();
                builder.configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1f;//宽度为屏幕几分之几 ，范围为0-1
                        params.radius = 0;//dialog的弧度
                        params.isDimEnabled = true;
                        params.dimAmount = 0.5f;
                        params.canceledOnTouchOutside = true;
                    }
                }).setBodyView(R.layout.new_buttom_normal_layout, new OnCreateBodyViewListener() {

                    @Override
                    public void onCreateBodyView(CircleViewHolder view) {
                        save = view.findViewById(R.id.save);
                        editInput = view.findViewById(R.id.edit_input);
                        charNum = view.findViewById(R.id.char_num);

                        // An existing note prefills the input so it can be edited.
                        if (detailBean.getNote_content() != null && !detailBean.getNote_content().equals("")) {
                            editInput.setText(detailBean.getNote_content());
                        }

                        save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Notes longer than 1000 characters are cut: a 1200-character note
                                // keeps its first 1000.
                                mNoteConnect = editInput.getText().toString();
                                if (mNoteConnect.length() > 1000) {
                                    mNoteConnect = mNoteConnect.substring(0, 1000);
                                }

                                // An empty note goes out under TAG+1 with null answer and content,
                                // and that reply clears the note. A non-empty note goes out under
                                // TAG+2 with the current selection and the text.
                                if (mNoteConnect.equals("")) {
                                    HttpUtils.setICommonResult(KMakeQuestionFragment.this);
                                    HttpUtils.NewTiKuBIJiTi(TAG+1, SharedpreferencesUtil.getUserName(getContext()), "5", "1", 4, detailBean.getSubjectid(), detailBean.getSectionid(), null, null, detailBean.getTextid());

                                } else {
                                    HttpUtils.setICommonResult(KMakeQuestionFragment.this);
                                    HttpUtils.NewTiKuBIJiTi(TAG+2, SharedpreferencesUtil.getUserName(getContext()), "5", "1", 3, detailBean.getSubjectid(), detailBean.getSectionid(), isSelectAnswer(), mNoteConnect, detailBean.getTextid());
                                }
                                // Closes the dialog as soon as the request is sent; the result
                                // appears later in mShowNote through getCoomonResult.
                                builder.dismiss();
                            }
                        });

                        editInput.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Shows the count against 1000 in red from 1000 characters up; the
                                // input itself is not limited, only the save step cuts the text.
                                // For example, 1000 characters shows "1000/1000" in red.
                                int length = s.length();
                                if (length >= 1000) {
                                    // 达到1000字的时候
                                    charNum.setText(MessageFormat.format("{0}/1000", length));
                                    charNum.setTextColor(Color.RED);
                                } else {
                                    charNum.setText(MessageFormat.format("{0}/1000", length));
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

        // Option A's handler; B to F below repeat it with their own counter, row and badge.
        mWrongTopicLayoutA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "2" is single choice. defaultSelect() first clears every option and zeroes
                // all counters, so the A == 0 branch is always taken and a second click on the
                // selected option keeps it selected.
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (A == 0) {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A++;
                    } else {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A--;
                    }
                    // With the auto-go preference on, a single-choice pick moves the pager to the
                    // next page.
                    if (SharedpreferencesUtil.getAutoGo(getContext())) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                    }
                } else {
                    // Other types toggle. For example, with A at 0, a click paints A selected and
                    // A becomes 1; a second click paints it unselected and A returns to 0.
                    if (A == 0) {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A++;
                    } else {
                        defaultSelect(A, mWrongTopicLayoutA, mWrongTopicATitle);
                        A--;
                    }
                }
                // Stores the new selection string at position makeTiTag + 1; an empty string
                // deletes the entry instead.
                save(makeTiTag + 1, detailBean.getTextid(), isSelectAnswer(), detailBean.getTextid());
            }
        });

        // Same as option A, for option B and counter B.
        mWrongTopicLayoutB.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (B == 0) {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B++;
                    } else {
                        defaultSelect(B, mWrongTopicLayoutB, mWrongTopicBTitle);
                        B--;
                    }
                    if (SharedpreferencesUtil.getAutoGo(getContext())) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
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
                save(makeTiTag + 1, detailBean.getTextid(), isSelectAnswer(), detailBean.getTextid());
            }
        });

        // Same as option A, for option C and counter C.
        mWrongTopicLayoutC.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (C == 0) {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C++;
                    } else {
                        defaultSelect(C, mWrongTopicLayoutC, mWrongTopicCTitle);
                        C--;
                    }
                    if (SharedpreferencesUtil.getAutoGo(getContext())) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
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
                save(makeTiTag + 1, detailBean.getTextid(), isSelectAnswer(), detailBean.getTextid());
            }
        });

        // Same as option A, for option D and counter D.
        mWrongTopicLayoutD.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (D == 0) {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D++;
                    } else {
                        defaultSelect(D, mWrongTopicLayoutD, mWrongTopicDTitle);
                        D--;
                    }
                    if (SharedpreferencesUtil.getAutoGo(getContext())) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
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
                save(makeTiTag + 1, detailBean.getTextid(), isSelectAnswer(), detailBean.getTextid());
            }
        });

        // Same as option A, for option E and counter E.
        mWrongTopicLayoutE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (E == 0) {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E++;
                    } else {
                        defaultSelect(E, mWrongTopicLayoutE, mWrongTopicETitle);
                        E--;
                    }
                    if (SharedpreferencesUtil.getAutoGo(getContext())) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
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
                save(makeTiTag + 1, detailBean.getTextid(), isSelectAnswer(), detailBean.getTextid());
            }
        });

        // Same as option A, for option F and counter F.
        mWrongTopicLayoutF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detailBean.getTexttypeid().equals("2")) {
                    defaultSelect();
                    if (F == 0) {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F++;
                    } else {
                        defaultSelect(F, mWrongTopicLayoutF, mWrongTopicFTitle);
                        F--;
                    }
                    if (SharedpreferencesUtil.getAutoGo(getContext())) {
                        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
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
                save(makeTiTag + 1, detailBean.getTextid(), isSelectAnswer(), detailBean.getTextid());
            }
        });
    }

    /**
     * Paints all six options unselected and zeroes every counter; the single-choice branches call
     * it before marking the clicked option.
     */
    private void defaultSelect(){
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
     * Takes the counter value from before the click. A flag of 1 means the option was selected, so
     * it is painted unselected. Any other value, which is 0 given the counters' range, paints it
     * selected.
     */
    private void defaultSelect(int flag, View view, TextView textView) {
        if (flag == 1) {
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
     * Builds the answer in fixed order A to F, whatever the click order: selecting C then A gives
     * "AC", and nothing selected gives an empty string.
     */
    private String isSelectAnswer() {
        StringBuilder builder = new StringBuilder();
        if (A == 1) {
            builder.append("A");
        }
        if (B == 1) {
            builder.append("B");
        }
        if (C == 1) {
            builder.append("C");
        }
        if (D == 1) {
            builder.append("D");
        }
        if (E == 1) {
            builder.append("E");
        }
        if (F == 1) {
            builder.append("F");
        }
        return builder.toString();
    }

    /**
     * Marks options from either the live counters or, on a first build, detailBean's stored
     * answer. It only turns options on and never clears one, so any option not named keeps its
     * current look.
     */
    private void showDefaultSelect() {
        String answer = viewCreated ? isSelectAnswer() : detailBean.getAnswer();

        // The string is scanned byte by byte using the platform's default charset; each byte equal
        // to one of the six constants below marks its matching option.
        byte[] bytes = answer.getBytes();

        for (int i = 0; i < bytes.length; i++) {
            if (bytes[i] == 65) {
                mWrongTopicLayoutA.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicATitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicATitle.setTextColor(Color.WHITE);
                // Counters are set rather than incremented, so a letter that appears twice in the
                // stored answer leaves its counter at 1. isSelectAnswer only reports counters
                // equal to 1.
                A = 1;
            }
            if (bytes[i] == 66) {
                mWrongTopicLayoutB.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicBTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicBTitle.setTextColor(Color.WHITE);
                B = 1;
            }
            if (bytes[i] == 67) {
                mWrongTopicLayoutC.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicCTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicCTitle.setTextColor(Color.WHITE);
                C = 1;
            }

            if (bytes[i] == 68) {
                mWrongTopicLayoutD.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicDTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicDTitle.setTextColor(Color.WHITE);
                D = 1;
            }
            if (bytes[i] == 69) {
                mWrongTopicLayoutE.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicETitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicETitle.setTextColor(Color.WHITE);
                E = 1;
            }
            if (bytes[i] == 70) {
                mWrongTopicLayoutF.setBackground(getResources().getDrawable(R.drawable.new_select_yes));
                mWrongTopicFTitle.setBackground(getResources().getDrawable(R.drawable.new_select_yes_tip));
                mWrongTopicFTitle.setTextColor(Color.WHITE);
                F = 1;
            }
        }
    }

    /**
     * An empty or null answer deletes the question's entry from TemporaryData. Otherwise a
     * MakeTiBean with the answer, textid, recordid, isType and order is added under textid.
     */
    private void save(int order, String isType, String answer, String textid) {
        if (TextUtils.isEmpty(answer)) {
            TemporaryData.delete(textid);
        } else {
            MakeTiBean makeTiBean = new MakeTiBean();
            makeTiBean.setAnswer(answer);
            makeTiBean.setTextid(textid);
            makeTiBean.setRecordid(recordid);
            makeTiBean.setIsType(isType);
            makeTiBean.setOrder(order);
            TemporaryData.add(textid, makeTiBean);
        }
    }

    /**
     * Receives replies for all three requests. TAG+1 and TAG+2 both begin with TAG, so the
     * contains check admits all three, and each equals test then picks exactly one handler.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {

        if (requestTag.contains(TAG) && commonResult != null) {
            // Reply to the time report: codes -1 to -3 show a toast, and codes 0, -4 and -5 are
            // only logged.
            if (requestTag.equals(TAG)) {
                if (commonResult.code.equals("0")) {
                    // 用户名或者设备id不存在
                    Log.i("客观题做题", "用户名或者设备id不存在");
                } else {
                    if (commonResult.code.equals("-1")) {
                        showToast("失败");
                    } else {
                        if (commonResult.code.equals("-2")) {
                            showToast("试卷不存在");
                        } else {
                            if (commonResult.code.equals("-3")) {
                                showToast("记录不存在");
                            } else {
                                if (commonResult.code.equals("-4")) {
                                    Log.i("客观题做题", "参数不存在grouptypeid和recordid");
                                } else {
                                    if (commonResult.code.equals("-5")) {
                                        Log.i("客观题做题", "参数不存在textid和textvalue");
                                    } else {
                                        commonResult.equals("1");
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Reply to a note deletion: code "1" clears the note in detailBean and shows the
            // placeholder again; other codes are only logged.
            if (requestTag.equals(TAG+1)) {
                if (commonResult.code.equals("1")) {
                    showToast("删除成功");
                    detailBean.setNote_content("");
                    mShowNote.setText("该题目未添加笔记");
                } else {
                    if (commonResult.code.equals("-1")) {
                        Log.i("客观题做题", "相关公共参数为空");
                    } else {
                        if (commonResult.code.equals("-2")) {
                            Log.i("客观题做题", "");
                        } else {
                            if (commonResult.code.equals("-4")) {
                                Log.i("客观题做题", "getCoomonResult: 相关笔记记录已经删除");
                            } else {
                                if (commonResult.code.equals("-5")) {
                                    Log.i("客观题做题", "textid是主观题小问id 只允许传材料 textid 不允许提交笔记");
                                }
                            }
                        }
                    }
                }

            }

            // Reply to a note save: on code "1" the text sent from the dialog becomes the shown
            // and stored note; any other code shows a failure toast.
            if (requestTag.equals(TAG+2)) {
                if (commonResult.code.equals("1")) {
                    showToast("添加成功");
                    mShowNote.setText(mNoteConnect);
                    detailBean.setNote_content(mNoteConnect);
                } else {
                    showToast("添加失败");
                }
            }
        }
    }

}
