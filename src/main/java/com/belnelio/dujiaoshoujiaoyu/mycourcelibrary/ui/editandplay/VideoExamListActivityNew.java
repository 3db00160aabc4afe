/*
 * Shows a read-only list of one lesson's saved practice questions, either all answered ones or
 * only the wrong ones depending on the isNeedGetAllPractice intent extra, and lets each entry be
 * deleted. onCreate builds the list and sends one fetch, and getCoomonResult tells the replies
 * apart by the suffix added to TAG: "" for all records, "1" for wrong ones, "2" and "3" for the
 * two kinds of delete. Each fetch reply rebuilds the questions list, which MyAdapter holds as the
 * same object, sorts it by numeric textno and refreshes the list. Each row is reset by
 * clearAnswer, marked by initAnswer and then filled by setDatas, in that order. A successful
 * delete fetches the current list again.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 本页面为测试题页面
 * 可删除做题记录和错题
 */
public class VideoExamListActivityNew extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * Request-code prefix for this instance; the millisecond suffix makes it differ between
     * instances, and getCoomonResult ignores replies whose code does not contain it.
     */
    private String TAG = VideoExamListActivityNew.class.getName() + System.currentTimeMillis();
    private View back_iv = null;
    private View back_tv = null;
    private TextView tollbar_title = null;
    /**
     * 是否需要 参看所有做题记录 为false时就是参看所有错题记录
     */
    private boolean isNeedGetAllPractice = true;
    /**
     * 课程ID
     */
    private String lessionid = "";
    /**
     * Vertical layout manager for video_exam_recyclerview, set before the adapter is attached.
     */
    private LinearLayoutManager linearLayoutManager = null;
    /**
     * 列表适配器
     */
    private MyAdapter myAdapter = null;
    /**
     * 列表试题List
     */
    private List<QuestionsBean> questions = null;
    /**
     * 列表控件
     */
    private RecyclerView video_exam_recyclerview = null;
    /**
     * 没有数据时的提示控件
     */
    private TextView no_tip;

    /**
     * Reads the mode and lesson id from the intent and starts at most one fetch. When lessionid is
     * null or empty no request is sent, the list stays empty, and no_tip is never toggled by code.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_exam_list_new);

        MobclickAgent.onEvent(this,"vedio_exam");

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        no_tip = (TextView) findViewById(R.id.no_tip);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        linearLayoutManager = new LinearLayoutManager(this);
        video_exam_recyclerview = (RecyclerView) findViewById(R.id.video_exam_recyclerview);
        video_exam_recyclerview.setLayoutManager(linearLayoutManager);

        // Defaults to true, so an intent without this extra opens the all-records list. The same
        // flag later chooses which delete endpoint a row's delete button calls.
        isNeedGetAllPractice = getIntent().getBooleanExtra("isNeedGetAllPractice", true);
        lessionid = getIntent().getStringExtra("lessionid");
        // The adapter receives this same list object, so later clear, add and sort calls on
        // questions are what the rows show once notifyDataSetChanged runs.
        questions = new ArrayList<>();
        myAdapter = new MyAdapter(questions, this);
        video_exam_recyclerview.setAdapter(myAdapter);
        // Boolean.valueOf(...) == true unboxes back to the primitive, so these two branches simply
        // test the flag. Each branch pairs a title with its own request code: TAG for all records
        // and TAG + "1" for wrong questions.
        if (!TextUtils.isEmpty(lessionid) && Boolean.valueOf(isNeedGetAllPractice) == true) {
            tollbar_title.setText("做题记录");
            // Points HttpUtils back at this activity before the request so the reply is delivered
            // to getCoomonResult.
            HttpUtils.setICommonResult(this);
            HttpUtils.get_video_lianxi_all(TAG, lessionid, SharedpreferencesUtil.getUserName(getApplicationContext()));
        } else if (!TextUtils.isEmpty(lessionid) && Boolean.valueOf(isNeedGetAllPractice) == false) {
            tollbar_title.setText("错题记录");
            HttpUtils.setICommonResult(this);
            HttpUtils.get_video_lianxi_error(TAG + "1", lessionid, SharedpreferencesUtil.getUserName(getApplicationContext()));
        }
    }

    /**
     * Receives HTTP replies. TAG + "1", "2" and "3" all contain TAG, so the contains check admits
     * all four codes of this instance, and the equals checks then choose the branch. A null
     * commonResult is ignored.
     */
    @Override
    public void getCoomonResult(String requestCode, CommonResult commonResult) {

        if (requestCode.contains(TAG) && commonResult != null) {
            if (requestCode.equals(TAG)) {//服务器获取做题记录
                if (commonResult.code.equals("1")) {
                    // On code "1", data is parsed as a JSON array. Each element is converted to a
                    // QuestionsBean, and only beans with a non-empty texttype are kept, replacing
                    // the previous contents of questions.
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    questions.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        QuestionsBean questionsBean = JSONObject.parseObject(jsonArray.get(i).toString(), QuestionsBean.class);
                        if (!TextUtils.isEmpty(questionsBean.texttype)) {
                            questions.add(questionsBean);
                        }//没有问题不给看
                    }
                    if (questions.size() > 0) {
                        // Orders questions by textno as an integer, not as a string. For example,
                        // "3" against "12" gives 3 - 12 = -9, so question 3 comes first, where
                        // string order would put "12" first.
                        Collections.sort(questions, new Comparator<QuestionsBean>() {
                            @Override
                            public int compare(QuestionsBean questionsBean, QuestionsBean t1) {
                                String tm1 = "0";
                                String tm2 = "0";
                                if (questionsBean != null && !TextUtils.isEmpty(questionsBean.textno)) {
                                    tm1 = questionsBean.textno;
                                }
                                if (t1 != null && !TextUtils.isEmpty(t1.textno)) {
                                    tm2 = t1.textno;
                                }
                                // A null bean, an empty textno or one that Integer.parseInt
                                // rejects is treated as 0, because the caught exception leaves the
                                // default value. Such questions sort before any positive number.
                                int tm11 = 0;
                                int tm22 = 0;
                                try {
                                    tm11 = Integer.parseInt(tm1);
                                } catch (Exception e) {

                                }
                                try {
                                    tm22 = Integer.parseInt(tm2);
                                } catch (Exception e) {

                                }
                                // Negative, zero or positive as tm11 is less than, equal to or
                                // greater than tm22. Equal numbers keep their incoming order,
                                // because Collections.sort is stable.
                                return tm11 - tm22;
                            }
                        });
                    }
                    // Refreshes the rows from the re-sorted list, then shows either the list or
                    // the no-data tip, depending on whether any question survived the texttype
                    // filter.
                    myAdapter.notifyDataSetChanged();
                    if (questions != null && questions.size() == 0) {
                        no_tip.setVisibility(View.VISIBLE);
                        video_exam_recyclerview.setVisibility(View.GONE);
                    } else {
                        video_exam_recyclerview.setVisibility(View.VISIBLE);
                        no_tip.setVisibility(View.GONE);
                    }

                } else {
                    // Any code other than "1" hides the list and shows the tip but leaves
                    // questions and the adapter unchanged.
                    no_tip.setVisibility(View.VISIBLE);
                    video_exam_recyclerview.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(TAG + "1")) {//获取错题
                if (commonResult.code.equals("1")) {
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    questions.clear();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        QuestionsBean questionsBean = JSONObject.parseObject(jsonArray.get(i).toString(), QuestionsBean.class);
                        if (!TextUtils.isEmpty(questionsBean.texttype)) {
                            questions.add(questionsBean);
                        }
                    }
                    if (questions.size() > 0) {
                        // Same comparator as above: textno is parsed as an int, and a missing or
                        // unparsable value counts as 0.
                        Collections.sort(questions, new Comparator<QuestionsBean>() {
                            @Override
                            public int compare(QuestionsBean questionsBean, QuestionsBean t1) {
                                String tm1 = "0";
                                String tm2 = "0";
                                if (questionsBean != null && !TextUtils.isEmpty(questionsBean.textno)) {
                                    tm1 = questionsBean.textno;
                                }
                                if (t1 != null && !TextUtils.isEmpty(t1.textno)) {
                                    tm2 = t1.textno;
                                }


                                int tm11 = 0;
                                int tm22 = 0;
                                try {
                                    tm11 = Integer.parseInt(tm1);
                                } catch (Exception e) {

                                }
                                try {
                                    tm22 = Integer.parseInt(tm2);
                                } catch (Exception e) {

                                }
                                return tm11 - tm22;
                            }
                        });
                    }
                    myAdapter.notifyDataSetChanged();
                    // An empty list after filtering shows no_tip instead of the RecyclerView.
                    if (questions != null && questions.size() == 0) {
                        no_tip.setVisibility(View.VISIBLE);
                        video_exam_recyclerview.setVisibility(View.GONE);
                    } else {
                        video_exam_recyclerview.setVisibility(View.VISIBLE);
                        no_tip.setVisibility(View.GONE);
                    }

                } else {
                    // A failed wrong-question fetch only switches the visibility and keeps the old
                    // rows in the adapter.
                    no_tip.setVisibility(View.VISIBLE);
                    video_exam_recyclerview.setVisibility(View.GONE);
                }
            } else if (requestCode.equals(TAG + "2")) {//删除做题记录
                // On success, fetches the all-records list again with TAG, so the reply goes
                // through the first branch and redraws from server data. On failure there is no
                // message and no refetch.
                if (commonResult.code.equals("1")) {
                    showToast("删除成功");
                    HttpUtils.setICommonResult(this);
                    HttpUtils.get_video_lianxi_all(TAG, lessionid, SharedpreferencesUtil.getUserName(getApplicationContext()));
                }
                // Runs whether or not the delete succeeded; the rows are redrawn from the current,
                // unchanged questions list.
                myAdapter.notifyDataSetChanged();
            } else if (requestCode.equals(TAG + "3")) { //删除错题
                // Reply to a wrong-question delete. On success, fetches the wrong list again with
                // TAG + "1" so the second branch rebuilds the rows.
                if (commonResult.code.equals("1")) {
                    showToast("删除成功");
                    HttpUtils.setICommonResult(this);
                    HttpUtils.get_video_lianxi_error(TAG + "1", lessionid, SharedpreferencesUtil.getUserName(getApplicationContext()));
                }
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 试题列表适配器
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Created once in the constructor from the activity context and reused for every row
         * inflation.
         */
        private LayoutInflater inflater = null;
        /**
         * 试题列表
         */
        private List<QuestionsBean> mBeans = new ArrayList<>();
        private Context context;
        /**
         * 答案列表
         */
        private List<AnswerBean> answerList = null;

        /**
         * qb is kept by reference, not copied; the activity changes the list and the adapter reads
         * it on each bind.
         */
        public MyAdapter(List<QuestionsBean> qb, Context con) {
            mBeans = qb;
            context = con;
            inflater = LayoutInflater.from(context);
            answerList = new ArrayList<>();
        }

        /**
         * A null list counts as zero rows.
         */
        @Override
        public int getItemCount() {
            if (mBeans != null)
                return mBeans.size();
            else
                return 0;
        }

        /**
         * Uses the adapter position as the item id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            // Inflates each row into the parent without attaching it, as RecyclerView requires,
            // because the RecyclerView adds the row itself.
            View v = inflater.inflate(R.layout.wodekecheng_subject_item, viewGroup, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
            // Binding order matters: clearAnswer wipes state left by a recycled row, the texttype
            // picks the visible panel, initAnswer marks the options, and setDatas writes the text.
            final QuestionsBean qb = mBeans.get(i);
            clearAnswer(viewHolder, qb);
            // For texttype "2", "3" or "5" the option panel is shown and jianda_rl is hidden.
            if (qb != null && !TextUtils.isEmpty(qb.texttype) && (qb.texttype.equals("2") || qb.texttype.equals("3") || qb.texttype.equals("5"))) {
                viewHolder.jianda_rl.setVisibility(View.GONE);
                viewHolder.danxuan_duoxuan_rl.setVisibility(View.VISIBLE);
            } else if (qb != null && !TextUtils.isEmpty(qb.texttype) && (qb.texttype.equals("4"))) {
                viewHolder.jianda_rl.setVisibility(View.VISIBLE);

                viewHolder.answer_et.setText(Html.fromHtml(qb.my_answer));
                viewHolder.danxuan_duoxuan_rl.setVisibility(View.GONE);
            }

            // del is null when the row layout has no del2 view, and the delete button is then
            // skipped.
            if (viewHolder.del != null) {
                viewHolder.del.setVisibility(View.VISIBLE);
                viewHolder.del.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Chooses the endpoint from the activity's mode and sends the tapped row's
                        // textid, read from mBeans at the position captured when the row was
                        // bound. Its request code is TAG + "2" or TAG + "3", so getCoomonResult
                        // refetches the matching list.
                        if (isNeedGetAllPractice) {
                            HttpUtils.setICommonResult(VideoExamListActivityNew.this);
                            HttpUtils.del_video_lianxi_all(TAG + "2", mBeans.get(i).textid, SharedpreferencesUtil.getUserName(VideoExamListActivityNew.this));
                        } else {
                            HttpUtils.setICommonResult(VideoExamListActivityNew.this);
                            HttpUtils.del_video_lianxi_error(TAG + "3", mBeans.get(i).textid, SharedpreferencesUtil.getUserName(VideoExamListActivityNew.this));
                        }
                    }
                });
            }

            // Runs after clearAnswer, so options that were not chosen keep the button_weixuan
            // background set there.
            initAnswer(viewHolder, qb, i);//答案初始化

            setDatas(viewHolder, qb);//问题解答展示控件初始化

            // Option rows are made non-clickable so the recorded answer can only be viewed here.
            viewHolder.xuanxiang_1_ll.setClickable(false);
            viewHolder.xuanxiang_2_ll.setClickable(false);
            viewHolder.xuanxiang_3_ll.setClickable(false);
            viewHolder.xuanxiang_4_ll.setClickable(false);

            // The explanation panel starts hidden on every bind, and the button toggles it between
            // VISIBLE and GONE.
            viewHolder.jeixi_rl.setVisibility(View.GONE);
            viewHolder.jiexi_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.jeixi_rl.setVisibility(viewHolder.jeixi_rl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
        }

        /**
         * 数据填充
         * @param viewHolder holder
         * @param qb    问题实体类
         */
        public void setDatas(ViewHolder viewHolder, QuestionsBean qb) {
            // Each field goes through CommonUtils.removeAllTag and trim. The title is textno, "、",
            // a space and the question, for example "3、 ..." for textno "3".
            viewHolder.subject_name.setText(qb.textno + "、"+" "+ CommonUtils.removeAllTag(qb.question).trim());
            viewHolder.xuanxiang1_tv.setText(CommonUtils.removeAllTag(qb.choose1).trim());
            viewHolder.xuanxiang2_tv.setText(CommonUtils.removeAllTag(qb.choose2).trim());
            viewHolder.xuanxiang3_tv.setText(CommonUtils.removeAllTag(qb.choose3).trim());
            viewHolder.xuanxiang4_tv.setText(CommonUtils.removeAllTag(qb.choose4).trim());
            viewHolder.answer_tv.setText(CommonUtils.removeAllTag(qb.answer).trim());
            // Appends comment to the current jiexi_tv text. This relies on clearAnswer having just
            // set it to "【解析】", so the label appears once before the explanation and is not
            // repeated on a recycled row.
            viewHolder.jiexi_tv.setText(CommonUtils.removeAllTag(CommonUtils.getStringWithNoBR((viewHolder.jiexi_tv.getText().toString() + qb.comment))).trim());
        }

        /**
         * 根据每个问题获得其保存过的答案，并显示
         * @param txt   控件
         * @param questionsBean 问题
         */
        private void initAnswer(final ViewHolder txt, QuestionsBean questionsBean, final int i) {
            // Any exception in the texttype "2" block, such as a null my_answer or answer, makes
            // the method return at once, so the option backgrounds stay as clearAnswer left them.
            try {

                // For texttype "2", only the option whose letter exactly equals my_answer is
                // marked: button_xuandui if answer equals it, otherwise button_cuoxuan. For
                // example, my_answer "B" with answer "C" marks option 2 as button_cuoxuan, and
                // option 3 stays button_weixuan.
                if (questionsBean != null && !TextUtils.isEmpty(questionsBean.texttype) && (questionsBean.texttype.equals("2"))) {
                    if (questionsBean.my_answer.equals("A")) {
                        if (questionsBean.answer.equals(questionsBean.my_answer)) {
                            txt.xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            txt.xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                        txt.ischooes1 = true;
                    } else if (questionsBean.my_answer.equals("B")) {
                        if (questionsBean.answer.equals(questionsBean.my_answer)) {
                            txt.xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            txt.xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }

                        txt.ischooes2 = true;
                    } else if (questionsBean.my_answer.equals("C")) {
                        if (questionsBean.answer.equals(questionsBean.my_answer)) {
                            txt.xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            txt.xuanxiang3_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                        txt.ischooes3 = true;
                    } else if (questionsBean.my_answer.equals("D")) {
                        if (questionsBean.answer.equals(questionsBean.my_answer)) {
                            txt.xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                        } else {
                            txt.xuanxiang4_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                        }
                        txt.ischooes4 = true;
                    }
                }

            } catch (Exception e) {
                return;
            }
            // For texttype "3" or "5", each letter A to D is checked on its own with contains, so
            // several options can be marked. For example, my_answer "AC" with answer "AB" marks A
            // with button_xuandui and C with button_cuoxuan, and leaves B unmarked. This block is
            // not inside the try, so a null my_answer or answer is not caught here.
            if (questionsBean != null && !TextUtils.isEmpty(questionsBean.texttype) && (questionsBean.texttype.equals("3") || questionsBean.texttype.equals("5"))) {
                if (questionsBean.my_answer.contains("A")) {
                    if (questionsBean.answer.contains("A")) {
                        txt.xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                    } else {
                        txt.xuanxiang1_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                    }
                    txt.ischooes1 = true;
                }
                if (questionsBean.my_answer.contains("B")) {
                    if (questionsBean.answer.contains("B")) {
                        txt.xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                    } else {
                        txt.xuanxiang2_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                    }
                    txt.ischooes2 = false;
                }
                if (questionsBean.my_answer.contains("C")) {
                    if (questionsBean.answer.contains("C")) {
                        txt.xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                    } else {
                        txt.xuanxiang3_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                    }
                    txt.ischooes3 = false;
                }
                if (questionsBean.my_answer.contains("D")) {
                    if (questionsBean.answer.contains("D")) {
                        txt.xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                    } else {
                        txt.xuanxiang4_iv.setBackgroundResource(R.drawable.button_cuoxuan);
                    }
                    txt.ischooes4 = false;
                }
            }
        }

        /**
         * 恢复初始值
         * @param txt
         * @param questionsBean
         */
        public void clearAnswer(final ViewHolder txt, QuestionsBean questionsBean) {
            // Resets all four option images and selection flags, since RecyclerView reuses holders
            // and the previous row's marks would otherwise remain.
            txt.xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
            txt.xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
            txt.xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
            txt.xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
            txt.ischooes1 = false;
            txt.ischooes2 = false;
            txt.ischooes3 = false;
            txt.ischooes4 = false;

            // Clears the text fields, sets the two score fields to "0" and sets jiexi_tv to the
            // label that setDatas appends to.
            txt.answer_et.setText("");
            txt.btzgf_tv.setText("0");
            txt.zpf_et.setText("0");
            txt.user_answer_tv.setText("");
            txt.answer_tv.setText("");
            txt.jiexi_tv.setText("【解析】");
        }

        /**
         * Caches every view of a row layout, looked up once when the holder is created.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView subject_name;
            public Button del;
            public TextView xuanxiang1_tv;
            public TextView xuanxiang2_tv;
            public TextView xuanxiang3_tv;
            public TextView xuanxiang4_tv;
            public TextView user_daan_tv;
            public TextView answer_et;
            public TextView btzgf_tv;
            public TextView zpf_et;
            public TextView user_answer_tv;
            public TextView answer_tv;
            public TextView jiexi_tv;
            private Button jiexi_btn;
            public ImageView xuanxiang1_iv;
            public ImageView xuanxiang2_iv;
            public ImageView xuanxiang3_iv;
            public ImageView xuanxiang4_iv;
            public RelativeLayout jianda_rl;
            public RelativeLayout danxuan_duoxuan_rl;
            public RelativeLayout jeixi_rl;


            public View xuanxiang_1_ll;
            public View xuanxiang_2_ll;
            public View xuanxiang_3_ll;
            public View xuanxiang_4_ll;
            /**
             * Per-holder selection flags; clearAnswer resets them on every bind and initAnswer
             * sets some of them.
             */
            public boolean ischooes1 = false;
            public boolean ischooes2 = false;
            public boolean ischooes3 = false;
            public boolean ischooes4 = false;

            public ViewHolder(View view) {
                super(view);
                jiexi_btn = (Button)view.findViewById(R.id.jiexi_btn);
                // findViewById returns null rather than throwing when del2 is absent, so del can
                // be null and onBindViewHolder checks for it.
                try {
                    del = (Button) view.findViewById(R.id.del2);
                } catch (Exception e) {

                }

                xuanxiang1_tv = (TextView) view.findViewById(R.id.xuanxiang1_tv);
                xuanxiang2_tv = (TextView) view.findViewById(R.id.xuanxiang2_tv);
                xuanxiang3_tv = (TextView) view.findViewById(R.id.xuanxiang3_tv);
                xuanxiang4_tv = (TextView) view.findViewById(R.id.xuanxiang4_tv);
                user_daan_tv = (TextView) view.findViewById(R.id.user_daan_tv);
                subject_name = (TextView) view.findViewById(R.id.subject_name);
                user_daan_tv = (TextView) view.findViewById(R.id.user_daan_tv);
                answer_et = (TextView) view.findViewById(R.id.answer_et);
                btzgf_tv = (TextView) view.findViewById(R.id.btzgf_tv);
                zpf_et = (TextView) view.findViewById(R.id.zpf_et);
                user_answer_tv = (TextView) view.findViewById(R.id.user_answer_tv);
                answer_tv = (TextView) view.findViewById(R.id.answer_tv);
                jiexi_tv = (TextView) view.findViewById(R.id.jiexi_tv);
                xuanxiang1_iv = (ImageView) view.findViewById(R.id.xuanxiang1_iv);
                xuanxiang2_iv = (ImageView) view.findViewById(R.id.xuanxiang2_iv);
                xuanxiang3_iv = (ImageView) view.findViewById(R.id.xuanxiang3_iv);
                xuanxiang4_iv = (ImageView) view.findViewById(R.id.xuanxiang4_iv);
                jianda_rl = (RelativeLayout) view.findViewById(R.id.jianda_rl);
                danxuan_duoxuan_rl = (RelativeLayout) view.findViewById(R.id.danxuan_duoxuan_rl);
                jeixi_rl = (RelativeLayout) view.findViewById(R.id.jeixi_rl);
                xuanxiang_1_ll = view.findViewById(R.id.xuanxiang_1_ll);
                xuanxiang_2_ll = view.findViewById(R.id.xuanxiang_2_ll);
                xuanxiang_3_ll = view.findViewById(R.id.xuanxiang_3_ll);
                xuanxiang_4_ll = view.findViewById(R.id.xuanxiang_4_ll);
            }
        }
    }
}
