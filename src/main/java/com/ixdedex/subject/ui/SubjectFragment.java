/*
 * Shows one question from the shared list QuestionBeanUtils.questionBean, picked by the "index"
 * argument. Depending on the "from" argument, it either takes choice input or shows stored
 * answers, the standard answer, the explanation and teacher grading. onCreateView binds views in
 * initView, then reads arguments and sets panel visibility in initDatas, which calls initAnswer to
 * paint option icons. It then fills texts in setDatas and applies the font size. update reruns
 * clearAnswer, initDatas and setDatas for a new bundle on the same fragment. The current choice
 * lives in the public field thisanswer, which the click listener rewrites; typed answers are read
 * back through the getJianda methods.
 */
package com.ixdedex.subject.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.ixdedex.subject.util.CommUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.HtmlFromUtils;

public class SubjectFragment extends BaseFragment {

    /**
     * The user's current choice as option letters, e.g. "B" for a single choice or "ACD" for a
     * multiple choice. initDatas seeds it from the "thisanswer" argument and turns null into "".
     * The click listener rewrites it, and in mode "1" initAnswer paints the options from it.
     */
    public String thisanswer = "";
    /**
     * Score string from the "getscore" argument, which initAnswer copies into zpf_et for the
     * free-text question types.
     */
    public String getscore = "";
    /**
     * Display mode from the "from" argument. initDatas branches on "1", "2", "3" and "4", while
     * initAnswer only separates "1" from every other value.
     */
    public String from = "";
    /**
     * Grading panel plus three label/value pairs filled from pg_getscore, pg_answer and pg_time of
     * the question. In this class only mode "2" sets the panel visible, and each pair is shown
     * only when its value is non-empty.
     */
    private View pigai_arl = null;
    private TextView teacher_pingfen_tip_tv = null;
    private TextView teacher_pingfen_tv = null;
    private TextView teacher_time_tip_tv = null;
    private TextView teacher_time_tv = null;
    private TextView teacher_pingyu_tip_tv = null;
    private TextView teacher_pingyu_tv = null;
    /**
     * Scroll container. jiexiShowOrHide scrolls it to the top on hide and, through runnable, down
     * to the explanation panel on show.
     */
    private ScrollView scroll = null;
    /**
     * Set from the "isFromJiaojuan" argument and consulted only in mode "1", where true shows the
     * stored answer and the explanation and locks the options.
     */
    private boolean isFromJiaojuan = false;
    /**
     * Last applied text size in pixels, so setmTextSize can skip a size that is already in effect.
     * It starts at 0.
     */
    private int mFontSize = 0;

    // 等待解析布局完成排版后再滚动到它的位置
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Before the panel is laid out its top reads 0, so the task reposts itself on the
            // scroll view every 200 ms. It scrolls only once a positive top is reported.
            if (jeixi_rl.getTop() <= 0) {
                scroll.postDelayed(this, 200);
            } else {
                scroll.smoothScrollTo(0, jeixi_rl.getTop());
            }
        }
    };

    /**
     * Builds the fragment from the caller's bundle, adding the layout resource under "layoutId"
     * before attaching the bundle as the arguments, so the caller's bundle object is changed. The
     * bundle must not be null and should hold the keys that initDatas reads.
     */
    public static SubjectFragment newInstance(Bundle bundle) {
        SubjectFragment subjectFragment = new SubjectFragment();
        bundle.putInt("layoutId", R.layout.old_fragment_subject);
        subjectFragment.setArguments(bundle);
        return subjectFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call runs before rootView is read. initView binds the views that initDatas
        // writes to. setDatas runs after initDatas because it depends on the index that initDatas
        // reads and clamps.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        initDatas(getArguments());
        setDatas();
        setmTextSize2(CommUtils.FONT_SIZE);
        return rootView;
    }

    private void initView() {
        //批改部分
        scroll = rootView.findViewById(R.id.scroll);
        pigai_arl = rootView.findViewById(R.id.pigai_arl);
        teacher_time_tip_tv = rootView.findViewById(R.id.teacher_time_tip_tv);
        teacher_time_tv = rootView.findViewById(R.id.teacher_time_tv);
        teacher_pingfen_tip_tv = rootView.findViewById(R.id.teacher_pingfen_tip_tv);
        teacher_pingfen_tv = rootView.findViewById(R.id.teacher_pingfen_tv);
        teacher_pingyu_tip_tv = rootView.findViewById(R.id.teacher_pingyu_tip_tv);
        teacher_pingyu_tv = rootView.findViewById(R.id.teacher_pingyu_tv);


        subject_name = (TextView) rootView.findViewById(R.id.subject_name);
        user_answer_tv = (TextView) rootView.findViewById(R.id.user_answer_tv);
        zpf_tv = (TextView) rootView.findViewById(R.id.zpf_tv);
        zgf_tv = (TextView) rootView.findViewById(R.id.zgf_tv);
        xuanxiang1_tv = (TextView) rootView.findViewById(R.id.xuanxiang1_tv);
        xuanxiang2_tv = (TextView) rootView.findViewById(R.id.xuanxiang2_tv);
        xuanxiang3_tv = (TextView) rootView.findViewById(R.id.xuanxiang3_tv);
        xuanxiang4_tv = (TextView) rootView.findViewById(R.id.xuanxiang4_tv);
        answer_tv = (TextView) rootView.findViewById(R.id.answer_tv);
        jiexi_tv = (TextView) rootView.findViewById(R.id.jiexi_tv);
        btzgf_tv = (TextView) rootView.findViewById(R.id.btzgf_tv);


        xuanxiang_1_ll = rootView.findViewById(R.id.xuanxiang_1_ll);
        xuanxiang_2_ll = rootView.findViewById(R.id.xuanxiang_2_ll);
        xuanxiang_3_ll = rootView.findViewById(R.id.xuanxiang_3_ll);
        xuanxiang_4_ll = rootView.findViewById(R.id.xuanxiang_4_ll);

        xuanxiang1_iv = (ImageView) rootView.findViewById(R.id.xuanxiang1_iv);
        xuanxiang2_iv = (ImageView) rootView.findViewById(R.id.xuanxiang2_iv);
        xuanxiang3_iv = (ImageView) rootView.findViewById(R.id.xuanxiang3_iv);
        xuanxiang4_iv = (ImageView) rootView.findViewById(R.id.xuanxiang4_iv);

        jeixi_rl = (RelativeLayout) rootView.findViewById(R.id.jeixi_rl);
        danxuan_duoxuan_rl = (RelativeLayout) rootView.findViewById(R.id.danxuan_duoxuan_rl);
        jianda_rl = (RelativeLayout) rootView.findViewById(R.id.jianda_rl);
        answer_et = (EditText) rootView.findViewById(R.id.answer_et);
        zpf_et = (EditText) rootView.findViewById(R.id.zpf_et);

        // Each row and its text view get the same listener, so a tap on either picks the option.
        // setClickble disables these eight views to lock the answer.
        xuanxiang_1_ll.setOnClickListener(onClickListener);
        xuanxiang_2_ll.setOnClickListener(onClickListener);
        xuanxiang_3_ll.setOnClickListener(onClickListener);
        xuanxiang_4_ll.setOnClickListener(onClickListener);

        xuanxiang1_tv.setOnClickListener(onClickListener);
        xuanxiang2_tv.setOnClickListener(onClickListener);
        xuanxiang3_tv.setOnClickListener(onClickListener);
        xuanxiang4_tv.setOnClickListener(onClickListener);


    }

    /**
     * Fills the question, option, standard answer and explanation texts for the question at index.
     * It writes text only, because initDatas sets which answer panel is visible, and it must run
     * after initDatas has fixed index.
     */
    public void setDatas() {
        // Skips everything when the list is missing or index lies outside it, so the views keep
        // whatever text they had.
        if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null
                && QuestionBeanUtils.questionBean.getQuestions().size() > index) {
            String texttype = QuestionBeanUtils.questionBean.getQuestions().get(index).texttype;
            String subject_type = "";
            // Maps the type codes "2" to "8" to the heading label shown above the question. An
            // unknown code gives an empty label, so the text starts with the line break alone.
            if (texttype.equals("2")) {
                subject_type = "单选题";
            } else if (texttype.equals("3")) {
                subject_type = "多选题";
            } else if (texttype.equals("4")) {
                subject_type = "简答题";
            } else if (texttype.equals("5")) {
                subject_type = "不定项选择题";
            } else if (texttype.equals("6")) {
                subject_type = "判断题";
            } else if (texttype.equals("7")) {
                subject_type = "计算分析题";
            } else if (texttype.equals("8")) {
                subject_type = "综合题";
            }

            // The heading and the question are joined with a <br/> and rendered as HTML.
            HtmlFromUtils.setTextFromHtml(getActivity(), subject_name, subject_type + "<br/>" + QuestionBeanUtils.questionBean.getQuestions().get(index).question.replace("\\n", "\\r\\n"));
            // Types "2", "3" and "5" take all four option texts from choose1 to choose4. Type "6"
            // uses fixed right/wrong labels for A and B, and initDatas hides rows C and D for it.
            // Other types leave option texts unchanged, since their choice panel is hidden.
            if (texttype.equals("2") || texttype.equals("3") || texttype.equals("5")) {
                HtmlFromUtils.setTextFromHtml(getActivity(), xuanxiang1_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).choose1);
                HtmlFromUtils.setTextFromHtml(getActivity(), xuanxiang2_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).choose2);
                HtmlFromUtils.setTextFromHtml(getActivity(), xuanxiang3_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).choose3);
                HtmlFromUtils.setTextFromHtml(getActivity(), xuanxiang4_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).choose4);
            } else if (texttype.equals("6")) {
                xuanxiang1_tv.setText("A 正确");
                xuanxiang2_tv.setText("B 错误");
            }

            // The standard answer and the explanation each get an HTML heading and are hidden
            // entirely when empty, so no bare heading appears.
            if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer)) {
                HtmlFromUtils.setTextFromHtml(getActivity(), answer_tv, "<h3>【正确答案】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer);
                answer_tv.setVisibility(View.VISIBLE);
            } else {
                answer_tv.setVisibility(View.GONE);
            }
            if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).comment)) {
                HtmlFromUtils.setTextFromHtml(getActivity(), jiexi_tv, "<h3>【解析】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + QuestionBeanUtils.questionBean.getQuestions().get(index).comment);
                jiexi_tv.setVisibility(View.VISIBLE);
            } else {
                jiexi_tv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * from 1：练习回忆卷等二次进入的再练一次
     * from  2：老师批改等进来的
     * from  3：平时练习正常进来的
     * thisanswer:用户答案
     * index:当前题库第几题
     */

    public void initDatas(final Bundle bundle) {
        // The "from" string must be present, because it is compared with equals below. A missing
        // "thisanswer" becomes "" just after, so later equals and contains calls on it work.
        from = bundle.getString("from");
        thisanswer = bundle.getString("thisanswer");
        getscore = bundle.getString("getscore");
        isFromJiaojuan = bundle.getBoolean("isFromJiaojuan");
        if (TextUtils.isEmpty(thisanswer)) {
            thisanswer = "";
        }
        index = bundle.getInt("index", 0);
        if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null
                && QuestionBeanUtils.questionBean.getQuestions().size() > 0) {
            // Clamps an index past the end to the last question, e.g. index 7 with 5 questions
            // becomes 4. A negative index is left as it is.
            if (index >= QuestionBeanUtils.questionBean.getQuestions().size()) {
                index = QuestionBeanUtils.questionBean.getQuestions().size() - 1;
            }
            // Types "2", "3", "5" and "6" show the choice panel and hide the free-text panel;
            // types "4", "7" and "8" do the reverse. Any other type leaves both panels as they
            // were.
            if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("2") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("3")
                    || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("5") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("6")) {
                jianda_rl.setVisibility(View.GONE);
                danxuan_duoxuan_rl.setVisibility(View.VISIBLE);
                // Type "6" has only two options, so rows C and D are hidden. The other choice
                // types restore them, which matters when update reuses the fragment after a type
                // "6" question.
                if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("6")) {
                    xuanxiang_3_ll.setVisibility(View.GONE);
                    xuanxiang_4_ll.setVisibility(View.GONE);
                } else {
                    xuanxiang_3_ll.setVisibility(View.VISIBLE);
                    xuanxiang_4_ll.setVisibility(View.VISIBLE);
                }
            } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("4") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("7")
                    || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("8")) {
                jianda_rl.setVisibility(View.VISIBLE);
                danxuan_duoxuan_rl.setVisibility(View.GONE);
            }
        }
        // initAnswer needs from, thisanswer, getscore and index already set, so it must stay after
        // the reads above.
        initAnswer();

        // Mode "3" shows the stored answer from the question bean rather than thisanswer, hiding
        // it when empty. It also opens the explanation panel and locks the options.
        if (from.equals("3")) { //set  用户提交的答案  与 标准答案    置灰
            if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null
                    && QuestionBeanUtils.questionBean.getQuestions().size() > index) {
                if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).answer)) {
                    user_answer_tv.setVisibility(View.VISIBLE);
                    HtmlFromUtils.setTextFromHtml(getActivity(), user_answer_tv, "<h3>【您的答案】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + QuestionBeanUtils.questionBean.getQuestions().get(index).answer);
                } else {
                    user_answer_tv.setVisibility(View.GONE);
                }
            }
            setClickble(false);
            jeixi_rl.setVisibility(View.VISIBLE);
        } else if (from.equals("4")) {//不显示用户答案
            // Mode "4" locks the options but leaves the explanation and answer panels as they are.
            setClickble(false);
        } else if (from.equals("1")) {
            // Mode "1" without isFromJiaojuan does nothing here, so the options stay clickable for
            // a new attempt. With it, the view matches mode "3".
            if (isFromJiaojuan) {//再练一次，显示用户答案
                if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null
                        && QuestionBeanUtils.questionBean.getQuestions().size() > index) {
                    if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).answer)) {
                        user_answer_tv.setVisibility(View.VISIBLE);
                        HtmlFromUtils.setTextFromHtml(getActivity(), user_answer_tv, "<h3>【您的答案】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + QuestionBeanUtils.questionBean.getQuestions().get(index).answer);
                    } else {
                        user_answer_tv.setVisibility(View.GONE);
                    }
                }
                jeixi_rl.setVisibility(View.VISIBLE);
                setClickble(false);
            }
        } else if (from.equals("2")) { //老师批改   不同状态下显示不同的内容
            // Mode "2" always shows the user answer text after its heading, even when the stored
            // answer is empty, unlike modes "1" and "3".
            pigai_arl.setVisibility(View.VISIBLE);
            jeixi_rl.setVisibility(View.VISIBLE);
            user_answer_tv.setVisibility(View.VISIBLE);
            if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null
                    && QuestionBeanUtils.questionBean.getQuestions().size() > index) {
                HtmlFromUtils.setTextFromHtml(getActivity(), user_answer_tv, "<h3>【您的答案】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + QuestionBeanUtils.questionBean.getQuestions().get(index).answer);
                // When all three grading values are empty, every grading label and value is
                // hidden. Otherwise each pair is shown or hidden on its own, e.g. a score with no
                // comment and no time shows only the score pair.
                if (TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).pg_getscore) &&
                        TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).pg_answer)
                        && TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).pg_time)) {
                    teacher_pingfen_tv.setVisibility(View.GONE);
                    teacher_pingyu_tv.setVisibility(View.GONE);
                    teacher_time_tv.setVisibility(View.GONE);
                    teacher_pingfen_tip_tv.setVisibility(View.GONE);
                    teacher_pingyu_tip_tv.setVisibility(View.GONE);
                    teacher_time_tip_tv.setVisibility(View.GONE);
                } else {
                    if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).pg_getscore)) {
                        teacher_pingfen_tv.setVisibility(View.VISIBLE);
                        teacher_pingfen_tip_tv.setVisibility(View.VISIBLE);
                        HtmlFromUtils.setTextFromHtml(getActivity(), teacher_pingfen_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).pg_getscore);
                    } else {
                        teacher_pingfen_tv.setVisibility(View.GONE);
                        teacher_pingfen_tip_tv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).pg_answer)) {
                        teacher_pingyu_tv.setVisibility(View.VISIBLE);
                        teacher_pingyu_tip_tv.setVisibility(View.VISIBLE);
                        HtmlFromUtils.setTextFromHtml(getActivity(), teacher_pingyu_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).pg_answer);
                    } else {
                        teacher_pingyu_tv.setVisibility(View.GONE);
                        teacher_pingyu_tip_tv.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).pg_time)) {
                        teacher_time_tv.setVisibility(View.VISIBLE);
                        teacher_time_tip_tv.setVisibility(View.VISIBLE);
                        HtmlFromUtils.setTextFromHtml(getActivity(), teacher_time_tv, QuestionBeanUtils.questionBean.getQuestions().get(index).pg_time);
                    } else {
                        teacher_time_tv.setVisibility(View.GONE);
                        teacher_time_tip_tv.setVisibility(View.GONE);
                    }
                }
            }


            setClickble(false);
        }
    }

    /**
     * Enables or disables all four option rows and their text views. Disabled views deliver no
     * clicks, which is how the answer is locked. The null checks let it run before initView has
     * bound them.
     */
    private void setClickble(boolean isClickAble) {
        if (xuanxiang_1_ll != null)
            xuanxiang_1_ll.setEnabled(isClickAble);
        if (xuanxiang_2_ll != null)
            xuanxiang_2_ll.setEnabled(isClickAble);
        if (xuanxiang_3_ll != null)
            xuanxiang_3_ll.setEnabled(isClickAble);
        if (xuanxiang_4_ll != null)
            xuanxiang_4_ll.setEnabled(isClickAble);


        if (xuanxiang1_tv != null)
            xuanxiang1_tv.setEnabled(isClickAble);
        if (xuanxiang2_tv != null)
            xuanxiang2_tv.setEnabled(isClickAble);
        if (xuanxiang3_tv != null)
            xuanxiang3_tv.setEnabled(isClickAble);
        if (xuanxiang4_tv != null)
            xuanxiang4_tv.setEnabled(isClickAble);
    }

    /**
     * Views bound in initView; they stay null until onCreateView has run. The null checks in
     * setClickble, setmTextSize2 and clearAnswer and the early return in update allow for this.
     */
    TextView subject_name, zgf_tv, btzgf_tv;
    ImageView xuanxiang1_iv, xuanxiang2_iv, xuanxiang3_iv, xuanxiang4_iv;
    TextView user_answer_tv, zpf_tv, xuanxiang1_tv, xuanxiang2_tv, xuanxiang3_tv, xuanxiang4_tv, answer_tv, jiexi_tv;
    EditText answer_et, zpf_et;
    RelativeLayout jeixi_rl, danxuan_duoxuan_rl, jianda_rl;
    View xuanxiang_1_ll, xuanxiang_2_ll, xuanxiang_3_ll, xuanxiang_4_ll;

    /**
     * Applies a size only when it differs from the last one, e.g. calling it twice with 42 resizes
     * the views once. update calls it with CommUtils.FONT_SIZE.
     */
    public void setmTextSize(int textSize) {
        if (textSize != mFontSize) {
            setmTextSize2(textSize);
        }
    }

    /**
     * Applies the size unconditionally and records it in mFontSize. The size is in raw pixels
     * (COMPLEX_UNIT_PX), so the same number gives different physical sizes on screens of different
     * density.
     */
    public void setmTextSize2(int textSize) {
        mFontSize = textSize;
        if (teacher_time_tip_tv != null) {
            teacher_time_tip_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (teacher_time_tv != null) {
            teacher_time_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (teacher_pingfen_tip_tv != null) {
            teacher_pingfen_tip_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (teacher_pingfen_tv != null) {
            teacher_pingfen_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (teacher_pingyu_tip_tv != null) {
            teacher_pingyu_tip_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (teacher_pingyu_tv != null) {
            teacher_pingyu_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (subject_name != null) {
            subject_name.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (user_answer_tv != null) {
            user_answer_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (zpf_tv != null) {
            zpf_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (zgf_tv != null) {
            zgf_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (xuanxiang1_tv != null) {
            xuanxiang1_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (xuanxiang2_tv != null) {
            xuanxiang2_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (xuanxiang3_tv != null) {
            xuanxiang3_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (xuanxiang4_tv != null) {
            xuanxiang4_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (answer_tv != null) {
            answer_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (jiexi_tv != null) {
            jiexi_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (answer_et != null) {
            answer_et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (zpf_et != null) {
            zpf_et.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
        if (btzgf_tv != null) {
            btzgf_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }


    /**
     * Returns the typed free-text answer, or "" when the box is empty. answer_et must already be
     * bound, so call this only after onCreateView.
     */
    public String getJiandaUserAnswer() {
        if (TextUtils.isEmpty(answer_et.getText().toString())) {
            return "";
        }
        return answer_et.getText().toString();
    }

    /**
     * Same pattern for zpf_et: its text, or "" when empty, and likewise only after onCreateView.
     */
    public String getJiandaUserZPF() {
        if (TextUtils.isEmpty(zpf_et.getText().toString())) {
            return "";
        }
        return zpf_et.getText().toString();
    }


    public void jiexiShowOrHide() {
        // isShown is true only when the panel and all its ancestors are visible, so a panel hidden
        // through a parent counts as hidden and gets opened.
        if (jeixi_rl.isShown()) {
            // Hiding uses INVISIBLE rather than GONE, so the panel keeps its space in the layout,
            // and the scroll view jumps back to the top.
            jeixi_rl.setVisibility(View.INVISIBLE);
            scroll.fullScroll(ScrollView.FOCUS_UP);
        } else {

            // The stored answer wins. If it is empty, thisanswer (the in-progress choice) is shown
            // instead, and if both are empty the text is left unchanged. Any exception while
            // reading the list, such as a missing question bean, is swallowed so the panel still
            // opens.
            try {
                if (!TextUtils.isEmpty(QuestionBeanUtils.questionBean.getQuestions().get(index).answer)) {
                    HtmlFromUtils.setTextFromHtml(getActivity(), user_answer_tv, "<h3>【您的答案】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + QuestionBeanUtils.questionBean.getQuestions().get(index).answer);
                } else {
                    if (!TextUtils.isEmpty(thisanswer)) {
                        HtmlFromUtils.setTextFromHtml(getActivity(), user_answer_tv, "<h3>【您的答案】</h3>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;" + thisanswer);
                    }
                }
            } catch (Exception e) {

            }

            jeixi_rl.setVisibility(View.VISIBLE);
            // Scrolling starts after 200 ms, and runnable keeps retrying until layout has placed
            // the panel.
            if (scroll != null)
                scroll.postDelayed(runnable, 200);
        }
    }


    /**
     * Resets the view to an unanswered state: all four option icons unselected, selection flags
     * cleared, typed answer emptied and both score fields set to "0". It also hides the
     * explanation panel and cuts the answer texts down to their headings.
     */
    public void clearAnswer() {
        // Only xuanxiang1_iv is checked. The other views used here are bound in the same initView
        // call, so they are taken to be bound too.
        if (xuanxiang1_iv != null) {
            xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
            xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
            ischooes1 = ischooes2 = ischooes3 = ischooes4 = false;
            answer_et.setText("");
            btzgf_tv.setText("0");
            zpf_et.setText("0");
            jeixi_rl.setVisibility(View.GONE);
            user_answer_tv.setText("【您的答案】     ");
            answer_tv.setText("【正确答案】     ");
            jiexi_tv.setText("");
        }
    }

    /**
     * Reuses this fragment for another question or mode. It returns early while views are unbound
     * (jianda_rl is null before onCreateView), and the bundle is then ignored. clearAnswer must
     * run before initDatas: in most branches initAnswer paints only the picked options and never
     * resets the rest, so icons from the previous question would remain.
     */
    public void update(final Bundle bundle) {
        if (jianda_rl == null)
            return;
        setmTextSize(CommUtils.FONT_SIZE);
        clearAnswer();
        initDatas(bundle);
        setDatas();
    }

    /**
     * Position of the shown question in the shared list, read from the "index" argument and
     * clamped in initDatas.
     */
    private int index;
    /**
     * Selection state of options A to D for the multiple-choice types. The click listener toggles
     * them, initAnswer sets them in mode "1" and clearAnswer resets them. They decide whether a
     * tap selects or deselects, so they must agree with the icons.
     */
    private boolean ischooes1, ischooes2, ischooes3, ischooes4;

    private void initAnswer() {
        if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null
                && QuestionBeanUtils.questionBean.getQuestions().size() > index) {
            // A null stored answer is replaced with "" in the shared question object itself. The
            // equals and contains calls below, and later readers of the list, then see an empty
            // string.
            if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer == null) {
                QuestionBeanUtils.questionBean.getQuestions().get(index).answer = "";
            }
            // Every mode except "1" shows the stored answer marked right or wrong against
            // standanswer. Mode "1" instead shows thisanswer as a plain selection.
            if (!from.equals("1")) {//答案处理  展示答案对错
                if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("2") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("6")) {
                    // For single-choice and true/false, the picked letter gets the correct icon if
                    // it equals the standard answer, else the wrong icon. E.g. answer "B" with
                    // standard "C" marks B wrong and leaves C unmarked; an empty answer marks
                    // nothing.
                    if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals(QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer)) {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("A")) {
                            xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("B")) {
                            xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("C")) {
                            xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("D")) {
                            xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        }
                    } else {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("A")) {
                            xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("B")) {
                            xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("C")) {
                            xuanxiang3_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("D")) {
                            xuanxiang4_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                    }
                } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("3") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("5")) {
                    // For multiple-choice, each letter in the answer is checked on its own against
                    // the standard answer. E.g. answer "ABD" with standard "AB" marks A and B
                    // correct and D wrong, and leaves C unmarked. Standard letters the user missed
                    // get no mark.
                    if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.contains("A")) {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer.contains("A")) {
                            xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                    }
                    if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.contains("B")) {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer.contains("B")) {
                            xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                    }
                    if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.contains("C")) {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer.contains("C")) {
                            xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            xuanxiang3_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                    }
                    if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.contains("D")) {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer.contains("D")) {
                            xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            xuanxiang4_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                    }
                } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("4") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("7")
                        || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("8")) {
                    // Free-text types fill the answer box with the stored answer, the zpf_et box
                    // with getscore and btzgf_tv with the question's score.
                    answer_et.setText(QuestionBeanUtils.questionBean.getQuestions().get(index).answer);
                    zpf_et.setText(getscore);
                    btzgf_tv.setText(QuestionBeanUtils.questionBean.getQuestions().get(index).score);
                } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("6")) {
                    if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals(QuestionBeanUtils.questionBean.getQuestions().get(index).standanswer)) {
                        if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("A")) {
                            xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("B")) {
                            xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        }
                    } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("A")) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                    } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).answer.equals("B")) {
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                    }
                }
            } else {//展示 thisanswer 用户答案
                // For single-choice and true/false, exactly one option gets the selected icon and
                // the other three are reset. A value other than A to D changes nothing.
                if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("2") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("6")) {
                    if (thisanswer.equals("A")) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                        thisanswer = "A";
                    } else if (thisanswer.equals("B")) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                        thisanswer = "B";
                    } else if (thisanswer.equals("C")) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                        thisanswer = "C";
                    } else if (thisanswer.equals("D")) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        thisanswer = "D";
                    }
                } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("3") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("5")) {
                    // Each letter present selects its option and sets its flag, so a later tap on
                    // it deselects. E.g. "BD" selects B and D. Options not present are left as
                    // they are, relying on clearAnswer or the initial state.
                    if (thisanswer.contains("A")) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes1 = true;
                    }
                    if (thisanswer.contains("B")) {
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes2 = true;
                    }
                    if (thisanswer.contains("C")) {
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes3 = true;
                    }
                    if (thisanswer.contains("D")) {
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes4 = true;
                    }
                } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("4") || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("7")
                        || QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("8")) {
                    // Free-text types put thisanswer, not the stored answer, in the answer box.
                    answer_et.setText(thisanswer);
                    zpf_et.setText(getscore);
                    btzgf_tv.setText(QuestionBeanUtils.questionBean.getQuestions().get(index).score);
                }
            }
        }
    }

    /**
     * Shared by the four option rows and their texts. It reads and updates thisanswer and the
     * ischooes flags, and swaps each option icon between the selected and unselected images.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Ignores taps when there is no question list or the list is empty.
            if (QuestionBeanUtils.questionBean == null || QuestionBeanUtils.questionBean.getQuestions().size() <= 0)
                return;
            // For single-choice and true/false, a tap selects that option, resets the other three
            // icons and replaces thisanswer with its letter. Free-text types ignore taps entirely.
            if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("2") ||
                    QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("6")) {
                if (v.getId() == R.id.xuanxiang_1_ll || v.getId() == R.id.xuanxiang1_tv) {
                    //点击A
                    xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                    xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                    thisanswer = "A";
                } else if (v.getId() == R.id.xuanxiang_2_ll || v.getId() == R.id.xuanxiang2_tv) {
                    xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                    xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                    thisanswer = "B";
                } else if (v.getId() == R.id.xuanxiang_3_ll || v.getId() == R.id.xuanxiang3_tv) {
                    xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                    xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                    thisanswer = "C";
                } else if (v.getId() == R.id.xuanxiang_4_ll || v.getId() == R.id.xuanxiang4_tv) {
                    xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                    thisanswer = "D";
                }
            } else if (QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("3") ||
                    QuestionBeanUtils.questionBean.getQuestions().get(index).texttype.equals("5")) {
                // For multiple-choice, the flag decides whether the tap selects or deselects.
                // Selecting appends the letter unless it is already present; deselecting removes
                // every occurrence of it.
                if (v.getId() == R.id.xuanxiang_1_ll || v.getId() == R.id.xuanxiang1_tv) {
                    if (!ischooes1) {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes1 = true;
                        if (!thisanswer.contains("A"))
                            thisanswer = thisanswer + "A";
                    } else {
                        xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                        ischooes1 = false;
                        if (thisanswer.contains("A")) {
                            thisanswer = thisanswer.replace("A", "");
                        }
                    }

                } else if (v.getId() == R.id.xuanxiang_2_ll || v.getId() == R.id.xuanxiang2_tv) {
                    if (!ischooes2) {
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes2 = true;
                        if (!thisanswer.contains("B"))
                            thisanswer = thisanswer + "B";
                    } else {
                        xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                        ischooes2 = false;
                        if (thisanswer.contains("B")) {
                            thisanswer = thisanswer.replace("B", "");
                        }
                    }
                } else if (v.getId() == R.id.xuanxiang_3_ll || v.getId() == R.id.xuanxiang3_tv) {
                    if (!ischooes3) {
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes3 = true;
                        if (!thisanswer.contains("C"))
                            thisanswer = thisanswer + "C";
                    } else {
                        xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                        ischooes3 = false;
                        if (thisanswer.contains("C")) {
                            thisanswer = thisanswer.replace("C", "");
                        }
                    }

                } else if (v.getId() == R.id.xuanxiang_4_ll || v.getId() == R.id.xuanxiang4_tv) {
                    if (!ischooes4) {
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        ischooes4 = true;
                        if (!thisanswer.contains("D"))
                            thisanswer = thisanswer + "D";
                    } else {
                        xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                        ischooes4 = false;
                        if (thisanswer.contains("D")) {
                            thisanswer = thisanswer.replace("D", "");
                        }
                    }
                }
                // 按 ABCD 顺序重新排列所选答案
                String temp = "";
                // E.g. tapping D, then A, then B builds "DAB", which becomes "ABD". Any characters
                // other than A to D are dropped, and a letter that occurred twice is kept once.
                if (thisanswer.contains("A")) {
                    temp = temp + "A";
                }
                if (thisanswer.contains("B")) {
                    temp = temp + "B";
                }
                if (thisanswer.contains("C")) {
                    temp = temp + "C";
                }
                if (thisanswer.contains("D")) {
                    temp = temp + "D";
                }
                thisanswer = temp;
            }
        }
    };

}
