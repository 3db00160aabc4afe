/*
 * Shows a lesson's practice questions as a list. The list has one header row of history buttons,
 * one row per question, and one footer row with a submit button. After a one-second delay the
 * lesson id from the arguments is sent to HttpUtils.getDataFromVideo. The reply comes back through
 * getCoomonResult with tag TAG; it refills the questions list, which the adapter also holds, and
 * resets every stored answer. Each question row records picked letters in the adapter's
 * thisAnswers array and typed text in the fragment's strings list. Submit merges both into
 * answerList and sends them under tag TAG + "1"; that reply shows a toast and, on success, opens
 * VideoExamListActivityNew for the same lessonId.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AnswerBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionsBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 章节 练习
 */
public class MediaPlaySubjectFragment extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * The creation time in milliseconds is appended to the class name, so instances made in
     * different milliseconds get different tags. getCoomonResult compares incoming tags against
     * this value to pick out replies to this instance's requests.
     */
    private String TAG = MediaPlaySubjectFragment.class.getName() + System.currentTimeMillis();
    private RecyclerView recycler_view;
    /**
     * Set from the "Id" argument on the first load or from refresh; the submit request and both
     * history screens read it.
     */
    private String lessonId = "";
    private View no_tip;
    private List<QuestionsBean> questions;
    private LinearLayoutManager linearManager = null;
    private MyAdapter myAdapter = null;
    /**
     * Typed answers for free-text questions, indexed by body position (question index, not adapter
     * position). It is padded with "" on demand and cleared on every successful load.
     */
    private List<String> strings;

    /**
     * The layout resource goes under "layoutId" and the lesson id under "Id". onCreateView uses
     * rootView from the superclass, and yanchitwoS reads "Id" back from these arguments.
     */
    public static MediaPlaySubjectFragment newInstance(String id) {
        MediaPlaySubjectFragment mediaPlaySubjectFragment = new MediaPlaySubjectFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_mediaplay_subject);
        bundle.putString("Id", id);
        mediaPlaySubjectFragment.setArguments(bundle);
        return mediaPlaySubjectFragment;
    }

    private OnSubjectLoadFinishListener onSubjectLoadFinishListener = null;

    /**
     * Stores only the last listener passed; passing null clears it.
     */
    public void setOnSubjectLoadFinishListener(OnSubjectLoadFinishListener l) {
        onSubjectLoadFinishListener = l;
    }

    public interface OnSubjectLoadFinishListener {
        void isHasContent(boolean isHasContent);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is read immediately afterwards, so the superclass call has to run first.
        super.onCreateView(inflater, container, savedInstanceState);
        recycler_view = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        no_tip = rootView.findViewById(R.id.no_tip);
        // This same list object is handed to the adapter as mBeans. Later loads clear and refill
        // it in place, so the adapter sees the new questions without getting a new list.
        questions = new ArrayList<>();
        strings = new ArrayList<String>();
        myAdapter = new MyAdapter(questions, getActivity());
        // The adapter reports free-text edits here by body index. The loop pads strings with ""
        // until index i exists; for example, with size 1 and i = 3 it grows to size 4 before
        // set(3) stores the text.
        myAdapter.setEditTextLisener(new EditTextListener() {
            @Override
            public void getEditTextData(int i, String string) {
                while (strings.size() <= i)
                    strings.add("");
                strings.set(i, string);
            }
        });

        linearManager = new LinearLayoutManager(getActivity());
        recycler_view.setHasFixedSize(false);
        recycler_view.setFocusableInTouchMode(false);
        recycler_view.requestFocus();
        recycler_view.setLayoutManager(linearManager);
        recycler_view.setAdapter(myAdapter);

        // A no-argument Handler posts to the looper of the calling thread, which is the UI thread
        // here. The first load therefore starts one second after the view is created, on the UI
        // thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                yanchitwoS();
            }
        }, 1000);

        return rootView;
    }

    /**
     * Starts the first load. If the "Id" argument is empty, no request is made: the empty-state
     * tip is shown and the list is hidden.
     */
    private void yanchitwoS() {
        if (recycler_view != null) {
            if (TextUtils.isEmpty(getArguments().getString("Id"))) {

                no_tip.setVisibility(View.VISIBLE);
                recycler_view.setVisibility(View.GONE);
            } else {

                if (recycler_view != null) {

                    Bundle mBundle = getArguments();
                    lessonId = mBundle.getString("Id");
                    // Registers this fragment as the result receiver before each request, so the
                    // reply reaches getCoomonResult, where tag TAG selects the load branch.
                    HttpUtils.setICommonResult(MediaPlaySubjectFragment.this);
                    HttpUtils.getDataFromVideo(TAG, lessonId);
                }
            }
        }
    }

    /**
     * Ignored until the view exists. The new id replaces lessonId, which the submission and the
     * history screens also use.
     */
    public void refresh(String mId) {
        if (recycler_view == null) {
            return;
        }
        lessonId = mId;
        // The reply uses the plain TAG, so it takes the same load branch as the first request.
        // That branch clears all typed and chosen answers.
        HttpUtils.setICommonResult(this);
        HttpUtils.getDataFromVideo(TAG, mId);
    }


    /**
     * Handles replies for both the question load (tag equal to TAG) and the answer submission (tag
     * equal to TAG + "1"). Tags that are empty or do not contain TAG are ignored before the
     * progress dialog is dismissed, so replies meant for other receivers change nothing here.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult result) {

        if (TextUtils.isEmpty(tag))
            return;
        if (!tag.contains(TAG)) {
            return;
        }
        dismissProDialog();
        if (
                tag.equals(TAG)) {

            // Only a reply whose code is "1" replaces the data. On any other reply the previous
            // questions stay, and the visibility check below decides the views from those.
            if (result != null && result.code.equals("1")) {
                // result.data is parsed as a JSON array. Each element is then turned back into
                // text and parsed into a QuestionsBean.
                JSONArray array = JSON.parseArray(result.data);
                // Typed answers are cleared before the new questions arrive, so text for the old
                // question at an index never carries over to the new question at that index.
                strings.clear();
                if (questions != null)
                    questions.clear();
                else
                    questions = new ArrayList<>();

                if (array != null && array.size() > 0) {
                    for (int i = 0; i < array.size(); i++) {
                        questions.add(JSONObject.parseObject(array.get(i).toString(), QuestionsBean.class));
                    }

                    if (recycler_view != null)
                        recycler_view.setVisibility(View.VISIBLE);
                    if (no_tip != null)
                        no_tip.setVisibility(View.GONE);
                } else {
                    if (recycler_view != null)
                        recycler_view.setVisibility(View.GONE);
                    if (no_tip != null)
                        no_tip.setVisibility(View.VISIBLE);
                }
                if (myAdapter != null) {
                    // Sizes thisAnswers to the new question count, with every entry set to "". For
                    // example, 5 questions give five empty strings, which clears any earlier
                    // selections.
                    myAdapter.setAnswerStringLength(questions != null ? questions.size() : 0);
                    myAdapter.notifyDataSetChanged();
                    // Returns to the header row after a reload.
                    recycler_view.scrollToPosition(0);
                }
            }
            // Runs for successful and unsuccessful replies alike. An empty or missing question
            // list always ends with the tip visible and the list hidden.
            if (questions == null || questions.size() == 0) {
                if (recycler_view != null)
                    recycler_view.setVisibility(View.GONE);
                if (no_tip != null)
                    no_tip.setVisibility(View.VISIBLE);
                return;
            }
            if (no_tip != null && no_tip.getVisibility() == View.VISIBLE)
                no_tip.setVisibility(View.GONE);
            // The list is made visible only once the tip is gone.
            if (recycler_view != null && no_tip.getVisibility() == View.GONE)
                recycler_view.setVisibility(View.VISIBLE);


        } else if (tag.equals(TAG + "1")) {
            // A null result shows the request-error toast. A non-null result with a code other
            // than "1" shows the submit-failed toast.
            if (result == null) {
                showToast("请求出错");
                return;
            }
            if (result.code.equals("1")) {
                showToast("提交成功");
                if (no_tip != null)
                    no_tip.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Any exception while building or starting the intent is caught and
                            // dropped, so in that case nothing opens.
                            try {
                                Intent intent;
                                intent = new Intent(getActivity().getApplicationContext(),
                                        VideoExamListActivityNew.class);

                                intent.putExtra("lessionid", lessonId);
                                intent.putExtra("isNeedGetAllPractice", true);
                                getActivity().startActivity(intent);
                            } catch (Exception e) {
                            }
                        }
                    }, 2000);
            } else {
                showToast("提交失败");
            }
        }
    }

    /**
     * Lays out one header at position 0, questions at positions 1 to n, and one footer at position
     * n + 1. Choice answers are kept per question in thisAnswers. Free-text answers are reported
     * out through mEditTextlisener.
     */
    private class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * These three view-type ids only need to be distinct from each other; onCreateViewHolder
         * switches on them.
         */
        public final int BODY = 300000;
        public final int FOOT = 200000;
        public final int HEAD = 100000;
        private List<QuestionsBean> mBeans = new ArrayList<>();
        private Context context;
        /**
         * Rebuilt by initAnswerList just before each submission; it holds one entry per question
         * that built without error.
         */
        private List<AnswerBean> answerList = null;
        /**
         * The header and footer counts are fixed at 1, and getItemCount, ishead and isfoot all add
         * them into the position arithmetic.
         */
        private int footerCount = 1;
        private int headCount = 1;
        private LayoutInflater inflater = null;
        /**
         * Holds the chosen letters for each question, indexed by body position. Single-choice
         * entries hold one of "A" to "D". Multi-choice entries hold letters in A to D order. The
         * empty string means nothing is chosen. The constructor sizes the array from the list as
         * it is at that moment, and setAnswerStringLength resizes it after each load.
         */
        private String[] thisAnswers = null;

        public int getBodySize() {
            return mBeans.size();
        }

        public boolean ishead(int postion) {
            return (headCount != 0) && (postion < headCount);

        }

        /**
         * With 3 questions and one header, positions 4 and above count as the footer, since 4 >= 3
         * + 1.
         */
        public boolean isfoot(int postion) {
            return (footerCount != 0) && (postion >= (getBodySize() + headCount));

        }

        public MyAdapter(List<QuestionsBean> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
            thisAnswers = new String[mBeans.size()];
            answerList = new ArrayList<AnswerBean>();
        }

        @Override
        public int getItemViewType(int position) {
            // The header is tested before the footer. Everything between them is a question row,
            // so with 3 questions position 0 is HEAD, positions 1 to 3 are BODY and position 4 is
            // FOOT.
            if (ishead(position)) {
                return HEAD;
            } else if (isfoot(position)) {
                return FOOT;
            } else {
                return BODY;
            }
        }

        public void setEditTextLisener(EditTextListener str) {
            mEditTextlisener = str;
        }

        private EditTextListener mEditTextlisener;

        @Override
        public int getItemCount() {
            // With 3 questions this returns 5. With no questions it returns 2, so the header and
            // footer still appear.
            return getBodySize() + headCount + footerCount;// body个数+  FOOT个数+  HEAD个数
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds one AnswerBean per question in list order for submission. An exception for any
         * index is caught, and that question is left out while the rest are still added.
         */
        public void initAnswerList() {
            if (answerList == null)
                answerList = new ArrayList<>();
            else
                answerList.clear();
            for (int i = 0, size = mBeans.size(); i < size; i++) {
                AnswerBean answerBean = new AnswerBean();
                try {
                    // A choice answer wins when one is set; otherwise the typed text at the same
                    // index is used. This works because each question uses only one of the two
                    // stores.
                    answerBean.answer = TextUtils.isEmpty(thisAnswers[i]) ?
                            strings.get(i) :
                            thisAnswers[i];
                    answerBean.standanswer = mBeans.get(i).standanswer.trim();
                    answerBean.testid = mBeans.get(i).classid;
                    answerList.add(answerBean);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

        }

        public void setAnswerStringLength(int length) {

            // A negative length is clamped to 0. Filling with "" lets the contains and equals
            // checks elsewhere run without a null test.
            thisAnswers = new String[length >= 0 ? length : 0];

            for (int i = 0; i < thisAnswers.length; i++) {
                thisAnswers[i] = "";
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
            switch (type) {
                case BODY:
                    return new ViewHolder(inflater.inflate(R.layout.subject_item1, viewGroup, false));
                case FOOT:
                    // The footer and header layouts are inflated without a parent ViewGroup, so
                    // the RecyclerView supplies their layout params when they are attached.
                    return new FooterViewHodler(View.inflate(context, R.layout.media_play_subject_footer, null));
                case HEAD:
                    return new HeadViewHodler(View.inflate(context, R.layout.media_play_subject_header, null));


                // Only reachable for a type other than the three that getItemViewType returns.
                default:
                    return null;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int index) {
            if (holder instanceof ViewHolder) {
                final ViewHolder viewHolder = (ViewHolder) holder;

                // Converts the adapter position to a question index by removing the single header
                // row; position 1 maps to question 0.
                final int i = index - 1;
                QuestionsBean qb = mBeans.get(i);
                // The order matters. clearAnswer resets the recycled holder and puts the analysis
                // label back, initAnswer then repaints the saved choices, and setDatas appends the
                // analysis text after that label.
                clearAnswer(viewHolder);
                initAnswer(viewHolder, qb, i);
                setDatas(viewHolder, qb);
                viewHolder.xuanxiang_1_ll.setClickable(true);
                viewHolder.xuanxiang_2_ll.setClickable(true);
                viewHolder.xuanxiang_3_ll.setClickable(true);
                viewHolder.xuanxiang_4_ll.setClickable(true);
                viewHolder.jeixi_rl.setVisibility(View.GONE);

                // texttype picks the input mode: "2" gets single-choice handlers, "3" or "5" get
                // multi-choice toggles, and "4" gets the free-text box. Any other value, or a null
                // question, attaches none of these.
                if (qb != null && !TextUtils.isEmpty(qb.texttype) && qb.texttype.equals("2"))
                    initDanxuanListener(viewHolder, i);
                else if (qb != null && !TextUtils.isEmpty(qb.texttype) &&
                        (qb.texttype.equals("3") || qb.texttype.equals("5")))
                    initDuoxuanListener(viewHolder, i);
                else if (qb != null && !TextUtils.isEmpty(qb.texttype) && qb.texttype.equals("4"))
                    initfeixuanzeListener(viewHolder, i);

                // Toggles the analysis panel open and closed. Each bind starts it hidden, so the
                // open state does not survive scrolling.
                viewHolder.jiexi_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //解析

                        viewHolder.jeixi_rl.setVisibility(viewHolder.jeixi_rl.getVisibility() ==
                                View.VISIBLE ? View.GONE : View.VISIBLE);

                    }
                });


            } else if (holder instanceof FooterViewHodler) {

                ((FooterViewHodler) holder).sub.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // answerList has to be rebuilt before sending, so the request carries the
                        // current choices and text. The TAG + "1" tag routes the reply to the
                        // submission branch.
                        initAnswerList();
                        HttpUtils.setICommonResult(MediaPlaySubjectFragment.this);
                        HttpUtils.submit_video_lianxi(TAG + "1", lessonId, answerList,
                                SharedpreferencesUtil.getUserName(getActivity().getApplicationContext()));


                    }
                });
            } else if (holder instanceof HeadViewHodler) {
                HeadViewHodler hodler = (HeadViewHodler) holder;
                // Opens the history list for this lesson with isNeedGetAllPractice true. The other
                // header button sends false.
                hodler.to_history_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity().getApplicationContext(),
                                VideoExamListActivityNew.class);
                        intent.putExtra("lessionid", lessonId);
                        intent.putExtra("isNeedGetAllPractice", true);
                        startActivity(intent);
                    }
                });

                hodler.to_history_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity().getApplicationContext(),
                                VideoExamListActivityNew.class);

                        intent.putExtra("lessionid", lessonId);
                        intent.putExtra("isNeedGetAllPractice", false);
                        startActivity(intent);
                    }
                });
            }
        }

        /**
         * 多选题点击监听
         */
        public void initDuoxuanListener(final ViewHolder viewHolder, final int i) {
            // Each option row toggles its own letter. The holder's ischooes flag records whether
            // that option is currently painted as selected. Unselecting removes the letter from
            // thisAnswers[i], and selecting adds it if absent. appendAnswer then puts the letters
            // back in A to D order.
            viewHolder.jianda_rl.setVisibility(View.GONE);
            viewHolder.danxuan_duoxuan_rl.setVisibility(View.VISIBLE);
            viewHolder.xuanxiang_1_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the option is already selected it is unselected, and every "A" is
                    // removed from the stored string.
                    if (viewHolder.ischooes1) {
                        viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                        viewHolder.ischooes1 = false;
                        try {
                            if (!TextUtils.isEmpty(thisAnswers[i]))
                                if (thisAnswers[i].contains("A"))
                                    thisAnswers[i] = thisAnswers[i].replace("A", "");

                        } catch (Exception e) {

                            e.printStackTrace();
                        }

                    } else {
                        viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        viewHolder.ischooes1 = true;
                        try {
                            // An empty entry simply becomes "A". A non-empty entry gets "A" only
                            // if the letter is missing, so repeated taps never add a duplicate.
                            if (TextUtils.isEmpty(thisAnswers[i]))
                                thisAnswers[i] = "A" + (TextUtils.isEmpty(thisAnswers[i]) ? "" : thisAnswers[i]);
                            else if (!thisAnswers[i].contains("A"))
                                thisAnswers[i] = "A" + (TextUtils.isEmpty(thisAnswers[i]) ? "" : thisAnswers[i]);

                        } catch (Exception e) {

                            e.printStackTrace();
                        }
                    }
                    appendAnswer(i);
                }
            });
            viewHolder.xuanxiang_2_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.ischooes2) {
                        viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                        viewHolder.ischooes2 = false;
                        try {
                            if (!TextUtils.isEmpty(thisAnswers[i])) {

                                if (thisAnswers[i].contains("B"))
                                    thisAnswers[i] = thisAnswers[i].replace("B", "");
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        viewHolder.ischooes2 = true;
                        try {
                            if (TextUtils.isEmpty(thisAnswers[i])) {
                                // B, C and D add their letter to the end instead of the front. The
                                // order does not matter, because appendAnswer reorders the string
                                // afterwards.
                                thisAnswers[i] = ("B" + (thisAnswers[i] != null ? thisAnswers[i] : ""));
                            } else if (!thisAnswers[i].contains("B"))
                                thisAnswers[i] = (thisAnswers[i] != null ? thisAnswers[i] :
                                        "") + "B";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    appendAnswer(i);
                }
            });
            viewHolder.xuanxiang_3_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.ischooes3) {
                        viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                        viewHolder.ischooes3 = false;
                        try {
                            if (!TextUtils.isEmpty(thisAnswers[i]))

                                if (thisAnswers[i].contains("C"))
                                    thisAnswers[i] = thisAnswers[i].replace("C", "");

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        viewHolder.ischooes3 = true;
                        try {
                            if (TextUtils.isEmpty(thisAnswers[i])) {

                                thisAnswers[i] = "C" + (thisAnswers[i] != null ? thisAnswers[i] : "");
                            } else if (!thisAnswers[i].contains("C"))
                                thisAnswers[i] = (thisAnswers[i] != null ? thisAnswers[i] : "") + "C";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    appendAnswer(i);
                }
            });
            viewHolder.xuanxiang_4_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (viewHolder.ischooes4) {
                        viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                        viewHolder.ischooes4 = false;
                        try {
                            if (!TextUtils.isEmpty(thisAnswers[i]))
                                if (thisAnswers[i].contains("D"))
                                    thisAnswers[i] = thisAnswers[i].replace("D", "");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        viewHolder.ischooes4 = true;
                        try {
                            if (TextUtils.isEmpty(thisAnswers[i]))
                                thisAnswers[i] = (thisAnswers[i] != null ? thisAnswers[i] : "") + "D";
                            else if (!thisAnswers[i].contains("D"))
                                thisAnswers[i] = (thisAnswers[i] != null ? thisAnswers[i] : "") + "D";
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }

                    appendAnswer(i);
                }
            });

        }

        /**
         * 非选择题监听
         */
        public void initfeixuanzeListener(final ViewHolder viewHolder, final int i) {
            // Shows the text box and hides the option rows. The text is reported by body index i
            // through mEditTextlisener, which stores it in the fragment's strings list.
            viewHolder.jianda_rl.setVisibility(View.VISIBLE);
            viewHolder.danxuan_duoxuan_rl.setVisibility(View.GONE);
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {


                    mEditTextlisener.getEditTextData(i, s.toString());
                }
            };

            // The watcher from this holder's previous binding has to be removed before setText.
            // Otherwise restoring the text would fire the old watcher and write this text into the
            // old question's index.
            if (viewHolder.textWatcher != null)
                viewHolder.answer_et.removeTextChangedListener(viewHolder.textWatcher);
            // Restores text already typed for this question, or "" when the question has no entry
            // yet.
            viewHolder.answer_et.setText(i < strings.size() ? strings.get(i) : "");
            viewHolder.answer_et.addTextChangedListener(textWatcher);
            viewHolder.textWatcher = textWatcher;
        }

        /**
         * 单选题监听
         */
        public void initDanxuanListener(final ViewHolder viewHolder, final int i) {
            // Each option click paints exactly one option as selected and overwrites
            // thisAnswers[i] with that single letter. These handlers do not touch the ischooes
            // flags.
            viewHolder.jianda_rl.setVisibility(View.GONE);
            viewHolder.danxuan_duoxuan_rl.setVisibility(View.VISIBLE);

            viewHolder.xuanxiang_1_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                    try {
                        thisAnswers[i] = "A";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            viewHolder.xuanxiang_2_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);

                    try {
                        thisAnswers[i] = "B";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            viewHolder.xuanxiang_3_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                    try {
                        thisAnswers[i] = "C";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
            viewHolder.xuanxiang_4_ll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                    try {
                        thisAnswers[i] = "D";
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }

        /**
         * 按 ABCD 顺序整理答案
         */
        public void appendAnswer(int i) {
            // Rebuilds the entry from whichever of A, B, C and D it contains, which sorts the
            // letters and drops duplicates. For example, "DA" becomes "AD", and "ADB" becomes
            // "ABD".
            try {
                String answer = "";
                if (thisAnswers[i].contains("A"))
                    answer += "A";
                if (thisAnswers[i].contains("B"))
                    answer += "B";
                if (thisAnswers[i].contains("C"))
                    answer += "C";
                if (thisAnswers[i].contains("D"))
                    answer += "D";
                thisAnswers[i] = answer;

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Fills the question text, the four option texts, the standard answer and the analysis
         * from the question bean.
         */
        public void setDatas(ViewHolder viewHolder, QuestionsBean qb) {
            // Each field goes through Html.fromHtml twice. The first pass turns escaped markup
            // such as "&lt;b&gt;" into a literal "<b>", and the second pass renders it.
            viewHolder.subject_name.setText(Html.fromHtml(Html.fromHtml(qb.question).toString()));
            viewHolder.xuanxiang1_tv.setText(Html.fromHtml(Html.fromHtml(qb.choose1).toString()));
            viewHolder.xuanxiang2_tv.setText(Html.fromHtml(Html.fromHtml(qb.choose2).toString()));
            viewHolder.xuanxiang3_tv.setText(Html.fromHtml(Html.fromHtml(qb.choose3).toString()));
            viewHolder.xuanxiang4_tv.setText(Html.fromHtml(Html.fromHtml(qb.choose4).toString()));
            viewHolder.answer_tv.setText(Html.fromHtml(Html.fromHtml(qb.standanswer).toString()));
            // Appends the analysis to the label that clearAnswer has just put in the view. Without
            // that reset first, each rebind would keep adding more text.
            viewHolder.jiexi_tv.setText(viewHolder.jiexi_tv.getText().toString() + Html.fromHtml(Html.fromHtml(qb.comment).toString()));

        }

        /**
         * Repaints the saved selection for choice questions. Type "2" lights the one option whose
         * letter equals the stored string. Types "3" and "5" first clear all four options and then
         * light each letter the string contains, so "AC" lights the first and third. An empty
         * string lights nothing.
         */
        private void initAnswer(final ViewHolder viewHolder, QuestionsBean qb, final int i) {
            try {
                if (qb == null || TextUtils.isEmpty(qb.texttype) || !qb.texttype.equals("2"))
                    ;
                else {
                    try {
                        if (thisAnswers[i].equals("A")) {
                            viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                            viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.ischooes1 = true;
                            viewHolder.ischooes2 = false;
                            viewHolder.ischooes3 = false;
                            viewHolder.ischooes4 = false;
                        } else if (thisAnswers[i].equals("B")) {
                            viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                            viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.ischooes2 = true;
                            viewHolder.ischooes1 = false;
                            viewHolder.ischooes3 = false;
                            viewHolder.ischooes4 = false;
                        } else if (thisAnswers[i].equals("C")) {
                            viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                            viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.ischooes3 = true;
                            viewHolder.ischooes2 = false;
                            viewHolder.ischooes1 = false;
                            viewHolder.ischooes4 = false;
                        } else if (thisAnswers[i].equals("D")) {
                            viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                            viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                            viewHolder.ischooes4 = true;
                            viewHolder.ischooes2 = false;
                            viewHolder.ischooes3 = false;
                            viewHolder.ischooes1 = false;
                        }
                    } catch (Exception e) {
                    }
                }
            } catch (Exception e) {
            }
            if (qb == null || TextUtils.isEmpty(qb.texttype) || !(qb.texttype.equals("3") || qb.texttype.equals("5")))
                ;
            else {
                viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                viewHolder.ischooes1 = viewHolder.ischooes2 = viewHolder.ischooes3 = viewHolder
                        .ischooes4 = false;
                if (thisAnswers[i].contains("A")) {
                    viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.ischooes1 = true;
                }
                if (thisAnswers[i].contains("B")) {
                    viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.ischooes2 = true;
                }
                if (thisAnswers[i].contains("C")) {
                    viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.ischooes3 = true;
                }
                if (thisAnswers[i].contains("D")) {
                    viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                    viewHolder.ischooes4 = true;
                }
            }

        }

        /**
         * Recycled holders keep the previous question's state, so this resets all four option
         * images, the selection flags, the analysis panel, the answer texts and the analysis label
         * before every bind.
         */
        public void clearAnswer(ViewHolder viewHolder) {
            viewHolder.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
            viewHolder.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
            viewHolder.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
            viewHolder.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
            viewHolder.ischooes1 = false;
            viewHolder.ischooes2 = false;
            viewHolder.ischooes3 = false;
            viewHolder.ischooes4 = false;
            viewHolder.jeixi_rl.setVisibility(View.GONE);

            viewHolder.user_answer_tv.setText("");
            viewHolder.answer_tv.setText("");
            viewHolder.jiexi_tv.setText("【解析】");
        }

        /**
         * Holds the views of one question row. The option rows, their images and the ischooes
         * flags go together by number: option 1 is A through option 4 is D.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView xuanxiang1_tv, xuanxiang2_tv, xuanxiang3_tv, xuanxiang4_tv, user_daan_tv, subject_name/*题目*/
                    , user_answer_tv, answer_tv/*正确答案*/,
                    jiexi_tv/*解析*/;
            /**
             * Used only by the multi-choice toggles to decide between selecting and unselecting.
             * initAnswer and clearAnswer reset them on every bind.
             */
            public boolean ischooes1 = false, ischooes2 = false, ischooes3 = false, ischooes4 = false;
            public ImageView xuanxiang1_iv, xuanxiang2_iv, xuanxiang3_iv, xuanxiang4_iv;
            public View
                    xuanxiang_1_ll,
                    xuanxiang_2_ll,
                    xuanxiang_3_ll,
                    xuanxiang_4_ll;
            public RelativeLayout danxuan_duoxuan_rl, jianda_rl, jeixi_rl;
            public EditText answer_et;
            /**
             * The watcher currently attached to answer_et, kept so the next binding can remove it.
             */
            public TextWatcher textWatcher = null;
            private Button jiexi_btn;

            public ViewHolder(View itemView) {
                super(itemView);
                jiexi_btn = (Button) itemView.findViewById(R.id.jiexi_btn);
                xuanxiang1_tv = (TextView) itemView.findViewById(R.id.xuanxiang1_tv);
                xuanxiang2_tv = (TextView) itemView.findViewById(R.id.xuanxiang2_tv);
                xuanxiang3_tv = (TextView) itemView.findViewById(R.id.xuanxiang3_tv);
                xuanxiang4_tv = (TextView) itemView.findViewById(R.id.xuanxiang4_tv);
                user_daan_tv = (TextView) itemView.findViewById(R.id.user_daan_tv);
                subject_name = (TextView) itemView.findViewById(R.id.subject_name);
                user_daan_tv = (TextView) itemView.findViewById(R.id.user_daan_tv);
                user_answer_tv = (TextView) itemView.findViewById(R.id.user_answer_tv);
                answer_tv = (TextView) itemView.findViewById(R.id.answer_tv);
                jiexi_tv = (TextView) itemView.findViewById(R.id.jiexi_tv);
                xuanxiang1_iv = (ImageView) itemView.findViewById(R.id.xuanxiang1_iv);
                xuanxiang2_iv = (ImageView) itemView.findViewById(R.id.xuanxiang2_iv);
                xuanxiang3_iv = (ImageView) itemView.findViewById(R.id.xuanxiang3_iv);
                xuanxiang4_iv = (ImageView) itemView.findViewById(R.id.xuanxiang4_iv);
                danxuan_duoxuan_rl = (RelativeLayout) itemView.findViewById(R.id
                        .danxuan_duoxuan_rl);
                jianda_rl = (RelativeLayout) itemView.findViewById(R.id.jianda_rl);
                answer_et = (EditText) itemView.findViewById(R.id.answer_et);
                jeixi_rl = (RelativeLayout) itemView.findViewById(R.id.jeixi_rl);
                xuanxiang_1_ll = itemView.findViewById(R.id.xuanxiang_1_ll);
                xuanxiang_2_ll = itemView.findViewById(R.id.xuanxiang_2_ll);
                xuanxiang_3_ll = itemView.findViewById(R.id.xuanxiang_3_ll);
                xuanxiang_4_ll = itemView.findViewById(R.id.xuanxiang_4_ll);
            }
        }

        class HeadViewHodler extends RecyclerView.ViewHolder {
            public Button to_history_error = null, to_history_all = null;

            public HeadViewHodler(View itemView) {
                super(itemView);
                to_history_error = (Button) itemView.findViewById(R.id.to_history_error);
                to_history_all = (Button) itemView.findViewById(R.id.to_history_all);
                // Both history buttons are hidden when Constants.cn_com equals Constants.WEB_CN,
                // and shown otherwise.
                if (Constants.cn_com.equals(Constants.WEB_CN)) {
                    to_history_error.setVisibility(View.GONE);
                    to_history_all.setVisibility(View.GONE);
                } else {
                    to_history_error.setVisibility(View.VISIBLE);
                    to_history_all.setVisibility(View.VISIBLE);
                }
            }
        }

        class FooterViewHodler extends RecyclerView.ViewHolder {

            public Button sub = null;

            public FooterViewHodler(View itemView) {
                super(itemView);
                sub = (Button) itemView.findViewById(R.id.sub);
                // The submit button follows the same Constants.cn_com test as the header buttons.
                if (Constants.cn_com.equals(Constants.WEB_CN)) {
                    sub.setVisibility(View.GONE);
                } else {
                    sub.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The adapter uses this to pass free-text edits to the fragment. The index is the question's
     * body position, not its adapter position.
     */
    public interface EditTextListener {
        public void getEditTextData(int i, String string);
    }
}
