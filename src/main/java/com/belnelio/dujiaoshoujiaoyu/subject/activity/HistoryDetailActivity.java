/*
 * Shows the details of one answering record. It reads the record id from the launching Intent,
 * asks the server for that record through HttpUtils, and fills a progress bar, a score summary, an
 * answer-sheet grid and a knowledge point list from the reply. onCreate reads the extras before
 * initView runs, because initView either prompts for login or sends the request with this activity
 * registered as the callback. getCoomonResult handles the reply whose tag matches TAG. Tapping a
 * grid cell or the show-all button opens WrongQuestionActivity with the whole question list passed
 * as JSON.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.CustomProgressBar;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ResultAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ZSDAdapter;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 答题结果详情页
 */

public class HistoryDetailActivity extends BaseActivity implements HttpUtils.ICommonResult {
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    /**
     * The class's canonical name serves as the request tag and is matched against requestTag in
     * getCoomonResult.
     */
    private String TAG = HistoryDetailActivity.this.getClass().getCanonicalName();

    /**
     * Values copied from the launching Intent's string extras; any extra that is absent stays
     * null.
     */
    private String typeid, papertypeid, subjectid, sectionid, recordid, all_num, record_num, text_number, isfinished,action;
    private TextView name, num1, num2, num3, tip,showAllAnswer;
    private CustomProgressBar mTikuTotalNumberQuestions;
    private RecyclerView mDatika;
    private AutoRelativeLayout show_result;
    private ExpandableListView mZhishidian;
    private AutoLinearLayout  zhishidian_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_history_detail);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // The extras must be read first, because initView sends the request with recordid straight
        // away.
        initGetIntent();
        initView();
        initData();
    }



    /**
     * 获取传入的参数
     */
    private void initGetIntent() {
        // Only reads extras when an Intent is present; otherwise every field above keeps its null
        // default.
        Intent intent=getIntent();
        if(intent!=null){
            typeid = intent.getStringExtra("typeid");
            papertypeid = intent.getStringExtra("papertypeid");
            subjectid = intent.getStringExtra("subjectid");
            sectionid = intent.getStringExtra("sectionid");
            recordid = intent.getStringExtra("recordid");
            all_num = intent.getStringExtra("all_num");
            record_num = intent.getStringExtra("record_num");
            text_number = intent.getStringExtra("text_number");
            isfinished = intent.getStringExtra("isfinished");
            action = intent.getStringExtra("action");
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);

        name =  findViewById(R.id.name);
        num1 = findViewById(R.id.num1);
        num2 = findViewById(R.id.num2);
        num3 =  findViewById(R.id.num3);
        showAllAnswer = findViewById(R.id.show_all_answer);
        show_result = findViewById(R.id.show_result);
        tip = findViewById(R.id.tip);
        mTikuTotalNumberQuestions = (CustomProgressBar) findViewById(R.id.tiku_total_number_questions);
        mDatika = findViewById(R.id.datika);
        mZhishidian = (ExpandableListView) findViewById(R.id.zhishidian);
        zhishidian_title = (AutoLinearLayout) findViewById(R.id.zhishidian_title);
        mZhishidian.setBackground(null);
        mZhishidian.setGroupIndicator(null);
        // The back arrow just finishes the activity; no result is returned to the caller.
        mTikuActionBack.setOnClickListener(view -> finish());
        mTikuActionTitle.setText("答题结果");
        // An empty stored password means the user is not logged in, so only the login prompt is
        // shown and no request is sent.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {

            showProDialog();
            // The callback is registered before the request goes out, so the reply is delivered to
            // getCoomonResult below.
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuHistoryDetail(TAG, SharedpreferencesUtil.getUserName(this),"1",recordid);
        }
    }


    private void initData() {


    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Only replies tagged with this activity's TAG are handled; replies for other requests
        // that reach this callback fall through untouched.
        if (requestTag.contains(TAG) && commonResult != null && requestTag.equals(TAG)) {
            // The codes other than "1" are only logged, so the views keep their layout defaults
            // and the progress dialog is still dismissed below.
            if (commonResult.code.equals("0")) {
                Log.i("答题结果","用户名或者设备id不存在");
            } else if (commonResult.code.equals("-1")) {
                Log.i("答题结果","失败");

            } else if (commonResult.code.equals("-2")) {
                Log.i("答题结果","相关公共参数为空");

            } else if (commonResult.code.equals("-3")) {
                Log.i("答题结果","还没有做完");

            } else if (commonResult.code.equals("-4")) {
                Log.i("答题结果","该记录不存在");

            }else if (commonResult.code.equals("-5")) {
                Log.i("答题结果","历史记录错误");

            }else if (commonResult.code.equals("1")) {
                // text_list, classify_list and record_detail are read from data. text_list and
                // record_detail must be present before toString is called; classify_list may be absent.
                JSONObject jsonObject = JSON.parseObject(commonResult.data);
                if (jsonObject != null) {
                    List<HistoryDetailBean.TextListBean> text_list = JSON.parseArray(jsonObject.get("text_list").toString(),
                            HistoryDetailBean.TextListBean.class);
                    List<HistoryDetailBean.ClassifyListBean> classify_list = JSON.parseArray(jsonObject.getString("classify_list"),
                            HistoryDetailBean.ClassifyListBean.class);
                    HistoryDetailBean.RecordDetailBean record_detail = JSON.parseObject(jsonObject.get("record_detail").toString(),
                            HistoryDetailBean.RecordDetailBean.class);

                    // For record type "1" the bar shows the count of right answers under the label
                    // 答对. For any other type it shows the credit value, and its center text is
                    // left unchanged.
                    if(record_detail.getTypeid().equals("1"))
                    {
                        mTikuTotalNumberQuestions.setCenterText("答对");
                        mTikuTotalNumberQuestions.setProgress(Integer.parseInt(record_detail.getRight_num()));

                    }else {
                        mTikuTotalNumberQuestions.setProgress(Integer.parseInt(record_detail.getCredit()));

                    }
                    name.setText(record_detail.getRecordname());
                    int no_answer_num;
                    // A null score means the record is not scored. The tip then shows the question
                    // count and time taken, and the right/wrong/unanswered panel is hidden.
                    if(record_detail.getScore()==null)
                    {
                        tip.setText(MessageFormat.format("共{0}题    耗时：{1}", record_detail.getText_all_num(), FormatMiss(Long.parseLong(record_detail.getUsetime()))));
                        show_result.setVisibility(View.GONE);
                    }else {

                        tip.setText(MessageFormat.format("总分：{0}    耗时：{1}", record_detail.getScore(), FormatMiss(Long.parseLong(record_detail.getUsetime()))));
                        show_result.setVisibility(View.VISIBLE);
                        // Unanswered = total - right - wrong. For example, 10 questions with 6
                        // right and 3 wrong gives 1 unanswered.
                        no_answer_num =Integer.parseInt(record_detail.getText_all_num())-Integer.parseInt(record_detail.getRight_num())-Integer.parseInt(record_detail.getText_wrong());
                        num1.setText(record_detail.getRight_num());
                        num2.setText(record_detail.getText_wrong());
                        num3.setText(String.valueOf(no_answer_num));
                    }
                    // 每种题型前插入一个分组标题项
                    List<HistoryDetailBean.TextListBean> rowsWithHeaders = new ArrayList<>();
                    // One flag per header kind, so each kind gets a header only the first time a
                    // question of that kind appears.
                    boolean danxuan=false,duoxuan=false,panduan=false,jianda=false;

                    // Example: types 2, 2, 3, 2 give the rows [header 2, q0, q1, header 3, q2,
                    // q3]. The last type-2 question gets no new header because its flag is already
                    // set, so it sits after the type-3 header.
                    for(int j=0;j<text_list.size();j++)
                    {
                        HistoryDetailBean.TextListBean textListBean=text_list.get(j);
                        if (textListBean.getTexttypeid().equals("2")) {
                            if(!danxuan)
                            {
                                HistoryDetailBean.TextListBean textListBean1 = new HistoryDetailBean.TextListBean();

                                textListBean1.setTexttypeid("2");
                                rowsWithHeaders.add(textListBean1);
                                danxuan=true;
                            }

                        }else if (textListBean.getTexttypeid().equals("3")) {
                            if(!duoxuan)
                            {
                                HistoryDetailBean.TextListBean textListBean1 = new HistoryDetailBean.TextListBean();

                                textListBean1.setTexttypeid("3");
                                rowsWithHeaders.add(textListBean1);
                                duoxuan=true;
                            }

                        }else if (textListBean.getTexttypeid().equals("5")) {
                            if(!panduan)
                            {
                                HistoryDetailBean.TextListBean textListBean1 = new HistoryDetailBean.TextListBean();
                                textListBean1.setTexttypeid("5");
                                rowsWithHeaders.add(textListBean1);
                                panduan=true;

                            }

                        }else {
                            if(!jianda)
                            {
                                HistoryDetailBean.TextListBean textListBean1 = new HistoryDetailBean.TextListBean();

                                textListBean1.setTexttypeid("7");
                                rowsWithHeaders.add(textListBean1);
                                jianda=true;
                            }

                        }
                        // Records the index in text_list, not in rowsWithHeaders. The header rows shift
                        // every index in rowsWithHeaders, and text_list is the list sent on as "json".
                        textListBean.setPosition(j);
                        rowsWithHeaders.add(textListBean);
                    }
                    ResultAdapter resultAdapter=new ResultAdapter(rowsWithHeaders, this);
                    // A tapped cell opens WrongQuestionActivity with the module and position
                    // reported by the adapter, plus the full text_list, the record name and the
                    // paper id.
                    resultAdapter.setListener((item_position, module) -> {
                        Intent intent=new Intent(HistoryDetailActivity.this,WrongQuestionActivity.class);
                        intent.putExtra("module",module);
                        intent.putExtra("json",JSON.toJSONString(text_list));
                        intent.putExtra("item",String.valueOf(item_position));
                        intent.putExtra("name",record_detail.getRecordname());
                        intent.putExtra("paperid",record_detail.getPaperid());
                        startActivity(intent);
                    });
                    showAllAnswer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(HistoryDetailActivity.this, WrongQuestionActivity.class);
                            // Index 0 holds the header row that the loop inserts before the first
                            // question, so index 1 is the first question itself. Its isbody value
                            // decides between module "2" (null) and "1".
                            if(rowsWithHeaders.get(1).getIsbody()==null){
                                intent.putExtra("module","2");
                            }else {
                                intent.putExtra("module","1");
                            }
                            intent.putExtra("json", JSON.toJSONString(text_list));
                            // Item "0" starts the review at the first question in text_list.
                            intent.putExtra("item", "0");
                            intent.putExtra("name",record_detail.getRecordname());
                            intent.putExtra("paperid",record_detail.getPaperid());
                            startActivity(intent);
                        }
                    });

                    // Five columns per row. Items whose view type is 0 span all five columns, and
                    // every other item takes one column, so five cells fit in each row.
                    final GridLayoutManager gridLayoutManager=new GridLayoutManager(this,5);
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {
                            if(resultAdapter.getItemViewType(position)==0)
                            {
                                return 5;
                            }else {
                                return 1;
                            }
                        }
                    });
                    mDatika.setLayoutManager(gridLayoutManager);
                    mDatika.setAdapter(resultAdapter);
                    // With no classify_list in the reply, both the knowledge point list and its
                    // title are hidden; otherwise the list is filled through ZSDAdapter.
                    if(classify_list==null)
                    {
                        mZhishidian.setVisibility(View.GONE);
                        zhishidian_title.setVisibility(View.GONE);
                    }else {
                        ZSDAdapter zsdAdapter = new ZSDAdapter(classify_list,this);
                        mZhishidian.setAdapter(zsdAdapter);
                    }


                }
            }
            // Runs for every reply that matches the tag, whether it succeeded or not.
            dismissProDialog();
        }
    }
    /**
     * Formats a duration in seconds as hh:mm:ss, padding each part below 10 with a leading zero.
     * Example: 3725 gives 3725/3600 = 1 → "01"; 3725%3600 = 125, 125/60 = 2 → "02"; 125%60 = 5 →
     * "05"; the result is "01:02:05".
     */
    public static String FormatMiss(long miss) {
        String hh,mm,ss;
        // Hours are never wrapped, so 360000 seconds gives "100:00:00".
        if(miss/3600>9)
        {
            hh=miss/3600+"";
        }else {
            hh="0"+miss/3600;
        }
        if((miss%3600)/60>9)
        {
            mm=(miss%3600)/60+"";
        }else {
            mm="0"+(miss%3600)/60;
        }
        if((miss%3600)%60>9)
        {
            ss=(miss%3600)%60+"";
        }else {
            ss="0"+(miss%3600)%60;
        }
        return hh + ":" + mm + ":" + ss;

    }


}
