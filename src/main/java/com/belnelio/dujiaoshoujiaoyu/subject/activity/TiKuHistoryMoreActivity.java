/*
 * Shows the signed-in user's practice history as a two-tab list with pull-to-refresh and
 * load-more. Every fetch goes through HttpUtils.NewTiKuHistory with TAG and ends in
 * getCoomonResult. itemTag records the selected tab, which picks "2" (tab 1) or "1" (tab 2) as the
 * fourth argument. dataTag tells the callback whether a reply replaces the held records or is
 * appended to them. historyBeansAll holds every record received for the tab, and its size becomes
 * the fifth argument of a load-more request.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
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
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.HistoryRecAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.HistoryBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class TiKuHistoryMoreActivity extends BaseActivity implements HttpUtils.ICommonResult, View.OnClickListener {

    /**
     * Shared tag of all history requests. Tab fetches, refreshes and load-mores are not told apart
     * by tag, only by itemTag and dataTag when the reply arrives.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.TiKuHistoryMoreActivity";
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private AutoLinearLayout mTikuActionRightTime;
    private AutoLinearLayout mCheckLayout;
    private TextView mWrongQuestionTab1;
    private TextView mWrongQuestionTab2;
    private AutoLinearLayout mLines;
    private View mIndicator;
    private MaterialRefreshLayout mSwipeRefreshWrongMore;
    private NestedScrollView mScrollview;
    private RecyclerView mRecWrongMore;
    private AutoRelativeLayout mShowDefaultImage;
    /**
     * Selected tab, 1 or 2; set only by the tab clicks and read when a refresh or load-more
     * starts.
     */
    private int itemTag = 1;
    /**
     * A value of 1 makes the next reply replace the held records and the adapter's list, and 2
     * makes it append. It is set alongside each request.
     */
    private int dataTag = 1;
    /**
     * Records of the most recent reply only.
     */
    private List<HistoryBean.RecordListBean> historyBeans;
    /**
     * All records held for the current tab. It is cleared on a tab change and on a first-page
     * reply, and its size drives load-more.
     */
    private ArrayList<HistoryBean.RecordListBean> historyBeansAll;
    private HistoryRecAdapter recAdapter;
    /**
     * Empty list the adapter starts with before any reply arrives.
     */
    private ArrayList<HistoryBean.RecordListBean> emptyHistoryBeans;
    private ImageView mImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_history_more);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        initData();
    }

    private void initData() {

        mTikuActionBack.setOnClickListener(view -> {
            finish();
        });
        mWrongQuestionTab1.setOnClickListener(this);
        mWrongQuestionTab2.setOnClickListener(this);
        mTikuActionTitle.setText("做题历史");
        mRecWrongMore.setLayoutManager(new LinearLayoutManager(this));
        // Enables the pull-up gesture that triggers onRefreshLoadMore.
        mSwipeRefreshWrongMore.setLoadMore(true);
        mSwipeRefreshWrongMore.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                if (itemTag == 1) {
                    HttpUtils.setICommonResult(TiKuHistoryMoreActivity.this);
                    // Refresh always restarts at offset "0", and dataTag 1 makes the callback
                    // replace the held records once the first page's records arrive.
                    HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(TiKuHistoryMoreActivity.this), "1", "2", "0", "10");
                    dataTag = 1;
                }
                if (itemTag == 2) {
                    HttpUtils.setICommonResult(TiKuHistoryMoreActivity.this);
                    HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(TiKuHistoryMoreActivity.this), "1", "1", "0", "10");
                    dataTag = 1;
                }
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                if (itemTag == 1) {
                    HttpUtils.setICommonResult(TiKuHistoryMoreActivity.this);
                    // Passes the number of records held as the fifth argument, with "10" as the
                    // last one. For example, after two replies of ten records each it passes "20".
                    // dataTag 2 makes the reply be appended.
                    HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(TiKuHistoryMoreActivity.this), "1", "2", String.valueOf(historyBeansAll.size()), "10");
                    dataTag = 2;
                }
                if (itemTag == 2) {
                    HttpUtils.setICommonResult(TiKuHistoryMoreActivity.this);
                    HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(TiKuHistoryMoreActivity.this), "1", "1", String.valueOf(historyBeansAll.size()), "10");
                    dataTag = 2;
                }
            }
        });

        // These lists are created after the refresh listener is set. Both listener callbacks read
        // historyBeansAll only when the user pulls, which can only happen after initData has
        // finished.
        emptyHistoryBeans = new ArrayList<>();
        historyBeansAll = new ArrayList<>();
        recAdapter = new HistoryRecAdapter(TiKuHistoryMoreActivity.this, emptyHistoryBeans);
        recAdapter.setItemListener(new HistoryRecAdapter.clickItem() {
            @Override
            public void onClickListener(int position, HistoryBean.RecordListBean item) {
                // Unfinished records ("0") reopen in WrongTopicActivity, and any other value opens
                // HistoryDetailActivity. Both receive the same extras, with text_number fixed at
                // "10".
                if (item.getIsfinished().equals("0")) {
                    Intent intent = new Intent(TiKuHistoryMoreActivity.this, WrongTopicActivity.class);
                    intent.putExtra("papertypeid", item.getPapertypeid());
                    intent.putExtra("typeid", item.getTypeid());
                    intent.putExtra("subjectid", item.getSubjectid());
                    intent.putExtra("sectionid", item.getSectionid());
                    intent.putExtra("all_num", item.getText_all_num());
                    intent.putExtra("text_number", "10");
                    intent.putExtra("recordid", item.getRecordid());//历史记录id
                    intent.putExtra("isfinished", item.getIsfinished());
                    intent.putExtra("paperid", item.getPaperid());
                    // The action extra depends only on the paperid: "jk_zg" when the record has
                    // one, "zj_zg" when it is null.
                    if (item.getPaperid() != null) {
                        intent.putExtra("action", "jk_zg");
                    } else {
                        intent.putExtra("action", "zj_zg");
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(TiKuHistoryMoreActivity.this, HistoryDetailActivity.class);
                    intent.putExtra("typeid", item.getTypeid());
                    intent.putExtra("papertypeid", item.getPapertypeid());
                    intent.putExtra("subjectid", item.getSubjectid());
                    intent.putExtra("sectionid", item.getSectionid());
                    intent.putExtra("recordid", item.getRecordid());//历史记录id
                    intent.putExtra("all_num", item.getText_all_num());
                    intent.putExtra("text_number", "10");
                    intent.putExtra("isfinished", item.getIsfinished());
                    intent.putExtra("paperid", item.getPaperid());
                    if (item.getPaperid() != null) {
                        intent.putExtra("action", "jk_zg");
                    } else {
                        intent.putExtra("action", "zj_zg");
                    }
                    startActivity(intent);
                }
            }
        });
        mRecWrongMore.setAdapter(recAdapter);
        // Without a stored password only the login prompt is shown and no request is sent, so the
        // list keeps its empty starting data.
        final String userinfo = SharedpreferencesUtil.getPassword(TiKuHistoryMoreActivity.this);
        if (TextUtils.isEmpty(userinfo)) {
            showToLoginTipDialog();
        } else {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // The first load asks for tab 1's records with an empty fifth argument, where refresh
            // sends "0". dataTag still holds its initial 1, so the reply replaces the list.
            HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(this), "1", "2", "", "10");
        }
    }

    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mCheckLayout = (AutoLinearLayout) findViewById(R.id.check_layout);
        mWrongQuestionTab1 = (TextView) findViewById(R.id.wrong_question_tab1);
        mWrongQuestionTab2 = (TextView) findViewById(R.id.wrong_question_tab2);
        mLines = (AutoLinearLayout) findViewById(R.id.lines);
        mIndicator = findViewById(R.id.indicator);
        mSwipeRefreshWrongMore = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_wrong_more);
        mScrollview = (NestedScrollView) findViewById(R.id.scrollview);
        mRecWrongMore = (RecyclerView) findViewById(R.id.rec_wrong_more);
        mShowDefaultImage = (AutoRelativeLayout) findViewById(R.id.show_default_image);
        mImg = (ImageView) findViewById(R.id.img);
    }

    /**
     * Slides the tab indicator over 300 ms by animating its translationX from the indicator's
     * current x to the target tab's x. It does nothing if either view is missing.
     */
    private void startIndicatorAnimation(View target) {
        if (mIndicator == null || target == null) return;

        ObjectAnimator oa = ObjectAnimator.ofFloat(
                mIndicator, "translationX",
                mIndicator.getX(), target.getX());
        oa.setDuration(300);
        oa.start();
    }

    /**
     * Each tab click recolours both tabs, moves the indicator, resets dataTag to 1, empties the
     * held records and refreshes the adapter. Only then does it request the new tab's first page.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.wrong_question_tab1) {
            mWrongQuestionTab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mWrongQuestionTab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mWrongQuestionTab1);
            showProDialog();
            itemTag = 1;
            dataTag = 1;
            historyBeansAll.clear();
            recAdapter.notifyDataSetChanged();
            showProDialog();
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(this), "1", "2", "", "10");
        }
        if (v.getId() == R.id.wrong_question_tab2) {
            mWrongQuestionTab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mWrongQuestionTab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mWrongQuestionTab2);
            itemTag = 2;
            dataTag = 1;
            historyBeansAll.clear();
            recAdapter.notifyDataSetChanged();
            showProDialog();
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuHistory(TAG, SharedpreferencesUtil.getUserName(this), "1", "1", "", "10");
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        mSwipeRefreshWrongMore.finishRefreshing();
        mSwipeRefreshWrongMore.finishRefresh();
        mSwipeRefreshWrongMore.finishRefreshLoadMore();
        dismissProDialog();
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                if (requestTag.equals(TAG)) {
                    // Only code "1" changes the list. Code "0" shows the login prompt, "-1" and
                    // "-2" show toasts, and any other code does nothing beyond the cleanup above.
                    if (commonResult.code.equals("0")) {//请求失败
                        Log.i("历史记录", "用户名或者设备id不存在");
                        showToLoginTipDialog();
                    } else if (commonResult.code.equals("-1")) {
                        showToast("失败");
                    } else if (commonResult.code.equals("-2")) {
                        showToast("相关公共参数为空");
                    } else if (commonResult.code.equals("1")) {
                        // A null payload yields a null object here, which leads to the empty-state
                        // branch below.
                        JSONObject jsonObject = JSONObject.parseObject(commonResult.data);
                        if (jsonObject != null) {
                            // Any parsed payload hides the empty-state image, even one that lacks
                            // "record_list".
                            mShowDefaultImage.setVisibility(View.GONE);
                            Object record_list = jsonObject.get("record_list");
                            // Without "record_list" the held records and the adapter are left
                            // unchanged. A first page's records replace the held ones.
                            if (null != record_list) {
                                historyBeans = JSON.parseArray(record_list.toString(), HistoryBean.RecordListBean.class);
                                if (dataTag == 1) {
                                    historyBeansAll.clear();
                                }
                                // Example: a load-more reply with 10 records while 10 are held
                                // leaves historyBeansAll at 20, but the adapter receives only the
                                // 10 new ones through notifyDataAdd. A first-page reply hands the
                                // adapter the whole list through notifyData.
                                historyBeansAll.addAll(historyBeans);
                                if (dataTag == 1) {
                                    recAdapter.notifyData(historyBeansAll);
                                } else if (dataTag == 2) {
                                    recAdapter.notifyDataAdd(historyBeans);
                                }
                            }
                        } else {
                            //显示空白页面
                            if (historyBeansAll.size() == 0) {
                                // The empty-state image appears only when nothing is held, so a
                                // load-more reply without a payload keeps the records already
                                // shown.
                                mShowDefaultImage.setVisibility(View.VISIBLE);
                                recAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
