/*
 * Shows the current user's submitted question error corrections in two tabs, one for items with
 * status "0" and one for status "1", and pages through the server list ten items at a time.
 * Pull-to-refresh clears everything and requests offset 0, while load-more requests the next page
 * at an offset equal to the number of items received so far. Each response arrives in
 * getCoomonResult. It appends every item to num, splits the page by status, and appends only the
 * items matching currentTab to errorCorrectionBeans, the list given to the adapter. Switching tabs
 * sends no request and rebuilds the shown rows from num.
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
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ErrorCorrectionListAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ErrorCorrectionBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 试题纠错
 *
 */
public class QuestionErrorCorrectionListActivity extends BaseActivity implements View.OnClickListener, HttpUtils.ICommonResult {

    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.QuestionErrorCorrectionListActivity";
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private AutoLinearLayout mCheckLayout;
    private TextView mAnswerQuestionTab1;
    private TextView mAnswerQuestionTab2;
    private AutoLinearLayout mLines;
    private View mIndicator;
    private MaterialRefreshLayout mSwipeRefreshAnswerMore;
    private NestedScrollView mScrollview;
    private RecyclerView mShowAnswerRecord;
    private AutoRelativeLayout mShowDefaultImage;
    private ImageView mImg;
    private List<ErrorCorrectionBean> errorCorrectionBeans;
    private ErrorCorrectionListAdapter adapter;
    /**
     * Selected tab: 1 shows status "0" items and 2 shows status "1" items. getCoomonResult reads
     * it to decide which of a page's items to append.
     */
    private int currentTab = 1;
    /**
     * Every item received since the last refresh, whatever its status. Its size is the offset for
     * the next load-more, and the tabs filter it when switched.
     */
    private List<ErrorCorrectionBean> num;
    /**
     * Records which request the next response answers: 1 after a refresh, 2 after a load-more. It
     * only changes whether the placeholder is shown when a page holds no item for the current tab.
     */
    private int tag = 1;
    /**
     * Scratch lists that hold the status "0" and status "1" items of the latest successful page;
     * both are cleared at the start of each such response.
     */
    private List<ErrorCorrectionBean> errorCorrectionBeans1;
    private List<ErrorCorrectionBean> errorCorrectionBeans2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_question_answer_list);
        CommonUtils.setColor(QuestionErrorCorrectionListActivity.this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true ,this);
        initView();
        initData();
    }

    private void initView() {
        num = new ArrayList<>();
        errorCorrectionBeans = new ArrayList<>();
        errorCorrectionBeans1 = new ArrayList<>();
        errorCorrectionBeans2 = new ArrayList<>();
        mTikuActionBack =  findViewById(R.id.tiku_action_back);
        mTikuActionBack.setOnClickListener(view -> {
                    finish();
                }
        );
        mTikuActionTitle =  findViewById(R.id.tiku_action_title);
        mTikuActionRightTime =  findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg =  findViewById(R.id.tiku_action_right_img);
        mTikuActionTime =  findViewById(R.id.tiku_action_time);
        mCheckLayout =  findViewById(R.id.check_layout);
        mAnswerQuestionTab1 =  findViewById(R.id.answer_question_tab1);
        mAnswerQuestionTab2 =  findViewById(R.id.answer_question_tab2);
        mLines =  findViewById(R.id.lines);
        mIndicator =  findViewById(R.id.indicator);
        mSwipeRefreshAnswerMore = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_answer_more);
        mScrollview = (NestedScrollView) findViewById(R.id.scrollview);
        mShowAnswerRecord = (RecyclerView) findViewById(R.id.show_answer_record);
        mShowDefaultImage = (AutoRelativeLayout) findViewById(R.id.show_default_image);
        mImg = (ImageView) findViewById(R.id.img);
        mTikuActionTitle.setText("试题纠错");
        mAnswerQuestionTab1.setText("未处理");
        mAnswerQuestionTab2.setText("已处理");
        mShowAnswerRecord.setLayoutManager(new LinearLayoutManager(this));
        // The shown rows are changed only by clear and addAll on errorCorrectionBeans, each time
        // followed by notifyDataSetChanged.
        adapter = new ErrorCorrectionListAdapter(errorCorrectionBeans, this);
        mShowAnswerRecord.setAdapter(adapter);
    }

    private void initData() {
        mAnswerQuestionTab1.setOnClickListener(this);
        mAnswerQuestionTab2.setOnClickListener(this);
        mShowAnswerRecord.setLayoutManager(new LinearLayoutManager(this));
        mSwipeRefreshAnswerMore.autoRefresh();
        mSwipeRefreshAnswerMore.setLoadMore(true);
        // Pull-down runs refreshData and pull-up runs refreshLoadMore; setLoadMore(true) above
        // enables the pull-up. Both only send a request and leave the response to getCoomonResult.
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
     * Without a stored password only the login prompt is shown and no request is sent. Otherwise
     * tag, the shown rows and num are all reset before asking for the first ten items, so later
     * load-more offsets count from this page.
     */
    private void refreshData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            tag = 1;
            errorCorrectionBeans.clear();
            adapter.notifyDataSetChanged();
            num.clear();
            // Registers this activity to receive the response in getCoomonResult; each request is
            // preceded by this call.
            HttpUtils.setICommonResult(this);
            HttpUtils.NewTiKuJiuCuoSubmit(TAG, SharedpreferencesUtil.getUserName(this), "list", "0", "10", null, null,null);
        }
    }

    /**
     * Asks for ten more items starting after everything already in num. Example: a refresh
     * returned 10 items, 6 with status "0" and 4 with "1"; tab 1 shows 6 rows, but the offset sent
     * is "10" because num counts both statuses.
     */
    private void refreshLoadMore() {
        tag = 2;
        HttpUtils.setICommonResult(this);
        HttpUtils.NewTiKuJiuCuoSubmit(TAG, SharedpreferencesUtil.getUserName(this), "list", num == null ? "0" : num.size() + "", "10", null, null,null);
    }

    /**
     * Slides the indicator horizontally from its current x to the tab's x over 300 ms, and does
     * nothing if either view is null.
     */
    private void startIndicatorAnimation(View tabView) {
        if (mIndicator != null && tabView != null) {
            //指示器平移到tab的位置
            ObjectAnimator mIndicatorAnimator = ObjectAnimator.ofFloat(mIndicator, "translationX", mIndicator.getX(), tabView.getX());
            mIndicatorAnimator.setDuration(300);
            mIndicatorAnimator.start();
        }
    }

    /**
     * Returns the items in num whose status equals the given string, in load order. Because equals
     * is called on the argument, a bean with a null status is skipped instead of failing, and an
     * item with any status other than "0" or "1" never appears in either tab.
     */
    private List<ErrorCorrectionBean> loadedWithStatus(String status) {
        List<ErrorCorrectionBean> result = new ArrayList<>();
        for (ErrorCorrectionBean bean : num) {
            if (status.equals(bean.getStatus())) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * Restyles the tabs, moves the indicator and sets currentTab, then refills the shown rows from
     * items already loaded without a new request. A later load-more appends to the newly selected
     * tab because getCoomonResult reads currentTab.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.answer_question_tab1) {
            //未处理
            mAnswerQuestionTab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mAnswerQuestionTab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            this.startIndicatorAnimation(mAnswerQuestionTab1);
            currentTab = 1;
            // The shown rows are replaced by every loaded item with this status; with none, only
            // the placeholder is shown.
            List<ErrorCorrectionBean> loaded = loadedWithStatus("0");
            errorCorrectionBeans.clear();
            if (loaded.size() == 0) {
                mShowDefaultImage.setVisibility(View.VISIBLE);
            } else {
                errorCorrectionBeans.addAll(loaded);
                mShowDefaultImage.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
        // Same steps as the first tab, filtering for status "1".
        if (view.getId() == R.id.answer_question_tab2) {
            //已处理
            mAnswerQuestionTab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mAnswerQuestionTab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            this.startIndicatorAnimation(mAnswerQuestionTab2);
            currentTab = 2;
            List<ErrorCorrectionBean> loaded = loadedWithStatus("1");
            errorCorrectionBeans.clear();
            if (loaded.size() == 0) {
                mShowDefaultImage.setVisibility(View.VISIBLE);
            } else {
                errorCorrectionBeans.addAll(loaded);
                mShowDefaultImage.setVisibility(View.GONE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // All three refresh states are ended before any check, so the spinner stops for a null
        // result, an error code or a response meant for another screen.
        mSwipeRefreshAnswerMore.finishRefresh();
        mSwipeRefreshAnswerMore.finishRefreshing();
        mSwipeRefreshAnswerMore.finishRefreshLoadMore();
        // Only results whose tag contains TAG get past here, and of those only an exact match is
        // handled below.
        if (requestTag.contains(TAG)) {
            // A null result leaves the rows and num as they were.
            if (commonResult == null) {

            } else {
                if (requestTag.equals(TAG)) {
                    // Codes 0, -1 and -2 are only logged, and -3, -4 and -5 are shown to the user
                    // as toasts. Only code 1 carries list data.
                    if (commonResult.code.equals("0")) {
                        Log.i("试题纠错", "用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("试题纠错", "提问失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("试题纠错", "相关公共参数为空");
                    } else if (commonResult.code.equals("-3")) {
                        showToast("相同试题相同内容已经提交过！");
                    } else if (commonResult.code.equals("-4")) {
                        showToast("试题不存在或已删除！");
                    } else if (commonResult.code.equals("-5")) {
                        showToast("每道题每天最多三次！");
                    } else if (commonResult.code.equals("1")) {
                        // The data field is a JSON object whose "list" entry holds the page's
                        // items. A null or empty object shows the placeholder without touching the
                        // rows or num.
                        JSONObject jsonObject = JSON.parseObject(commonResult.data);
                        if (jsonObject != null && jsonObject.size() > 0) {
                            String list = jsonObject.getString("list");
                            //当等于1的时候加载未处理的数据，当等于2的时候进行已处理的数据加载
                            errorCorrectionBeans1.clear();
                            errorCorrectionBeans2.clear();
                            List<ErrorCorrectionBean> list1 = JSON.parseArray(list, ErrorCorrectionBean.class);
                            if (list1 != null) {
                                //记录已加载的条数，作为加载更多的偏移量
                                num.addAll(list1);
                            }
                            // Splits the page by status. An item with any other status stays in
                            // num but joins neither scratch list.
                            for (int i = 0; list1 != null && i < list1.size(); i++) {
                                ErrorCorrectionBean errorCorrectionBean = list1.get(i);
                                String status = errorCorrectionBean.getStatus();
                                if ("0".equals(status)) {
                                    errorCorrectionBeans1.add(errorCorrectionBean);
                                } else if ("1".equals(status)) {
                                    errorCorrectionBeans2.add(errorCorrectionBean);
                                }
                            }
                            // After a refresh the shown rows were already cleared in refreshData,
                            // so a page with no item for the current tab means the tab is empty
                            // and the placeholder is shown.
                            if (tag == 1) {
                                //第一次加载数据的时候
                                if (currentTab == 1) {
                                    //加载未处理的问题
                                    if (errorCorrectionBeans1.size() > 0) {
                                        mShowDefaultImage.setVisibility(View.GONE);
                                        errorCorrectionBeans.addAll(errorCorrectionBeans1);
                                    } else {
                                        mShowDefaultImage.setVisibility(View.VISIBLE);
                                    }
                                } else if (currentTab == 2) {
                                    //加载已处理的问题
                                    if (errorCorrectionBeans2.size() > 0) {
                                        mShowDefaultImage.setVisibility(View.GONE);
                                        errorCorrectionBeans.addAll(errorCorrectionBeans2);
                                    } else {
                                        mShowDefaultImage.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else if (tag == 2) {
                                //第二次加载更多
                                if (currentTab == 1) {
                                    //加载未处理的问题
                                    if (errorCorrectionBeans1.size() > 0) {
                                        mShowDefaultImage.setVisibility(View.GONE);
                                        errorCorrectionBeans.addAll(errorCorrectionBeans1);
                                    } else {
                                        // On load-more, a page without matches keeps the
                                        // placeholder hidden when earlier pages already filled
                                        // this tab. For example, with 3 rows shown on tab 1, a
                                        // page of only status "1" items leaves those 3 rows
                                        // visible.
                                        mShowDefaultImage.setVisibility(errorCorrectionBeans.isEmpty() ? View.VISIBLE : View.GONE);
                                    }
                                } else if (currentTab == 2) {
                                    //加载已处理的问题
                                    if (errorCorrectionBeans2.size() > 0) {
                                        mShowDefaultImage.setVisibility(View.GONE);
                                        errorCorrectionBeans.addAll(errorCorrectionBeans2);
                                    } else {
                                        mShowDefaultImage.setVisibility(errorCorrectionBeans.isEmpty() ? View.VISIBLE : View.GONE);
                                    }
                                }
                            }

                            // Runs for every parsed page, even when nothing was appended to the
                            // shown rows.
                            adapter.notifyDataSetChanged();

                        } else {
                            mShowDefaultImage.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        }
    }
}
