/*
 * Shows the user's question-and-answer records in two tabs: "replied" and "awaiting reply".
 * onCreate creates the lists, initView finds the views, and initData wires the clicks, the adapter
 * and the pull-to-refresh listener. A pull-down calls refreshData and a pull-up calls
 * refreshLoadMore; both request a page of 10 rows with this activity as the result receiver.
 * getCoomonResult appends each row to daYiShiTiBeansAll and sorts it by status into noReply or
 * replied. It also copies into the adapter's list only the rows that match the current tab, and
 * tab clicks rebuild that list from the matching bucket.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ShiTiListAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.DaYiShiTiBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：试题答疑列表
 */
public class QuestionAnswerListActivity extends BaseActivity implements  HttpUtils.ICommonResult,View.OnClickListener {

    /**
     * Built over daYiShiTiBeans, so every change to that list has to be followed by
     * notifyDataSetChanged for the RecyclerView to show it.
     */
    private ShiTiListAdapter wrongRecordAdapter;
    private static final String TAG = QuestionAnswerListActivity.class.getName();
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private TextView mTikuActionTime;
    private AutoLinearLayout mCheckLayout;
    private TextView mAnswerQuestionTab1;
    private TextView mAnswerQuestionTab2;
    private AutoLinearLayout mLines;
    private View mIndicator;
    private NestedScrollView mScrollview;
    private RecyclerView mShowAnswerRecord;
    private AutoRelativeLayout mShowDefaultImage;
    private ImageView mImg;
    private MaterialRefreshLayout mSwipeRefreshAnswerMore;
    /**
     * The adapter holds this exact list object, so it is only cleared and refilled in place and
     * never reassigned.
     */
    private List<DaYiShiTiBean> daYiShiTiBeans;
    /**
     * Every row received since the last refresh, of any status; its size is the offset sent when
     * loading more.
     */
    private List<DaYiShiTiBean> daYiShiTiBeansAll;//全部的数据
    private List<DaYiShiTiBean> replied;//已回复的
    private List<DaYiShiTiBean> noReply;//待回复的
    private ImageView mTikuActionRightImg;
    /**
     * Decides which bucket's new rows are also appended to the visible list; the default 1 matches
     * the replied tab.
     */
    private int mItemType=1;//当前显示已回复，1 已回复，2 待回复

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.new_activity_question_answer_list);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, QuestionAnswerListActivity.this);
        // The lists must exist before initData, because the adapter is constructed there over
        // daYiShiTiBeans.
        daYiShiTiBeans = new ArrayList<>();
        daYiShiTiBeansAll = new ArrayList<>();
        replied = new ArrayList<>();
        noReply = new ArrayList<>();

        // initView must run before initData, which sets listeners and text on the views it finds.
        initView();
        initData();
    }

    private void initView() {
        mTikuActionBack = findViewById(R.id.tiku_action_back);
        mTikuActionTitle = findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = findViewById(R.id.tiku_action_time);
        mCheckLayout = findViewById(R.id.check_layout);
        mAnswerQuestionTab1 = findViewById(R.id.answer_question_tab1);
        mAnswerQuestionTab2 = findViewById(R.id.answer_question_tab2);
        mLines = findViewById(R.id.lines);
        mIndicator = findViewById(R.id.indicator);
        mSwipeRefreshAnswerMore = findViewById(R.id.swipe_refresh_answer_more);
        mScrollview = findViewById(R.id.scrollview);
        mShowAnswerRecord = findViewById(R.id.show_answer_record);
        mShowDefaultImage = findViewById(R.id.show_default_image);
        mImg = findViewById(R.id.img);

    }

    @Override
    public void onClick(View v) {

        // Tab 1 shows the replied bucket; an empty bucket leaves the visible list empty and shows
        // the default image instead.
        if (v.getId() == R.id.answer_question_tab1) {//已回复
            mAnswerQuestionTab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mAnswerQuestionTab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mAnswerQuestionTab1);
           mItemType=1;
            // Clearing first and then copying keeps the visible list separate from the bucket, so
            // later appends to the bucket don't double-add rows.
            daYiShiTiBeans.clear();
            if(replied.size()==0){
                mShowDefaultImage.setVisibility(View.VISIBLE);
            }else{
                daYiShiTiBeans.addAll(replied);
                mShowDefaultImage.setVisibility(View.GONE);
            }
            wrongRecordAdapter.notifyDataSetChanged();

        }
        // Tab 2 does the same for the noReply bucket and sets mItemType to 2, so rows arriving
        // later land in the right view.
        if (v.getId() == R.id.answer_question_tab2) {//待回复
            mAnswerQuestionTab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mAnswerQuestionTab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mAnswerQuestionTab2);
            mItemType=2;
            daYiShiTiBeans.clear();
            if(noReply.size()==0){
                mShowDefaultImage.setVisibility(View.VISIBLE);
            }else{
                daYiShiTiBeans.addAll(noReply);
                mShowDefaultImage.setVisibility(View.GONE);
            }
            wrongRecordAdapter.notifyDataSetChanged();
        }

    }

    private void initData() {

        mTikuActionBack.setOnClickListener(v -> finish());
        mTikuActionTitle.setText("试题答疑");//试题答疑
        mAnswerQuestionTab1.setOnClickListener(this);
        mAnswerQuestionTab2.setOnClickListener(this);

        // The adapter is attached before the first response can arrive, since getCoomonResult
        // calls notifyDataSetChanged on it.
        mShowAnswerRecord.setLayoutManager(new LinearLayoutManager(this));
        wrongRecordAdapter = new ShiTiListAdapter(daYiShiTiBeans, QuestionAnswerListActivity.this);
        mShowAnswerRecord.setAdapter(wrongRecordAdapter);

        mSwipeRefreshAnswerMore.autoRefresh();
        // 下拉刷新和上拉加载
        mSwipeRefreshAnswerMore.setLoadMore(true);
        // Pull-down reloads from the first page; pull-up appends the next page after the rows
        // already held.
        mSwipeRefreshAnswerMore.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLoadMore();
            }
        });

    }

    /**
     * With no stored password, only the login prompt is shown and no request is sent.
     */
    private void refreshData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(QuestionAnswerListActivity.this))) {
            showToLoginTipDialog();//是否去登录弹窗
        } else {
            // All four lists are reset so the first page starts from offset "0" with no leftover
            // rows from earlier pages.
            daYiShiTiBeans.clear();
            daYiShiTiBeansAll.clear();
            noReply.clear();
            replied.clear();
            wrongRecordAdapter.notifyDataSetChanged();
            // The activity is registered as the receiver before each request so the response comes
            // back to getCoomonResult.
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuDayiList(TAG, SharedpreferencesUtil.getUserName(this), "1", "list", "0", "10", null);
        }
    }
    private void refreshLoadMore() {
        HttpUtils.setICommonResult(this);
        // The offset counts rows of every status received so far. For example, after two full
        // pages it sends "20". The lists are not cleared here, so the new page is appended.
        HttpUtils.NewTiKuDayiList(TAG, SharedpreferencesUtil.getUserName(this), "1", "list", String.valueOf(daYiShiTiBeansAll.size()), "10", null);
    }
    private void startIndicatorAnimation(View mAnswerQuestionTab) {
        if (mIndicator != null && mAnswerQuestionTab != null) {
            // Slides the indicator along X over 300 ms, from its current x position to the tapped
            // tab's x position.
            ObjectAnimator oa = ObjectAnimator.ofFloat(mIndicator, View.TRANSLATION_X, mIndicator.getX(), mAnswerQuestionTab.getX());
            oa.setDuration(300);
            oa.start();
        }
    }
    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        // All three finish calls run first for every response, so the refresh and load-more
        // spinners stop even on errors or unrelated tags.
        mSwipeRefreshAnswerMore.finishRefresh();
        mSwipeRefreshAnswerMore.finishRefreshing();
        mSwipeRefreshAnswerMore.finishRefreshLoadMore();
        // Only responses whose tag is exactly TAG are handled; a tag that merely contains it is
        // ignored.
        if (requestTag.contains(TAG)) {
            if (result != null) {

                if (requestTag.equals(TAG)) {

                    // Codes "0" and "-2" only log, and "-2" also opens the login prompt; no list
                    // or view is changed for either.
                    if (result.code.equals("0")) {
                        Log.i("试题答疑列表","用户名或者设备id不存在！");

                    } else if (result.code.equals("-2")) {
                        showToLoginTipDialog();//是否去登录弹窗
                        Log.i("试题答疑列表","相关公共参数为空");
                    } else if (result.code.equals("1")) {//请求成功
                        if (result.data != null) {
                            // The data string is parsed as a JSON array of DaYiShiTiBean.
                            List<DaYiShiTiBean> dataBeanList = JSON.parseArray(result.data, DaYiShiTiBean.class);
                            daYiShiTiBeansAll.addAll(dataBeanList);

                            for(int i=0;i<dataBeanList.size();i++){
                                DaYiShiTiBean data = dataBeanList.get(i);
                                // Status "1" goes to noReply and status "2" to replied; rows with
                                // any other status stay only in daYiShiTiBeansAll. For example, a
                                // page with 3 rows of status "2" and 2 of status "1" on tab 1 adds
                                // 3 rows to replied and the visible list, and 2 to noReply, held
                                // for tab 2.
                                if(data.getStatus().equals("1")){//待回复
                                    noReply.add(data);
                                    if(mItemType==2){
                                        if(noReply.size()==0){
                                            mShowDefaultImage.setVisibility(View.VISIBLE);
                                        }else{
                                            mShowDefaultImage.setVisibility(View.GONE);
                                            daYiShiTiBeans.add(data);

                                        }
                                    }
                                }else if(data.getStatus().equals("2")){//已回复
                                    replied.add(data);
                                    if(mItemType==1){
                                        if(replied.size()==0){
                                            mShowDefaultImage.setVisibility(View.VISIBLE);
                                        }else{
                                            mShowDefaultImage.setVisibility(View.GONE);
                                            daYiShiTiBeans.add(data);
                                        }
                                    }
                                }
                            }
                            // One notify per page, after all its rows have been sorted.
                            wrongRecordAdapter.notifyDataSetChanged();//数据更新后,刷新adapter,显示UI
                        } else {
                            // A success code with no data shows the default image but leaves the
                            // rows already listed untouched.
                            mShowDefaultImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }

}
