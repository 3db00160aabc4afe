/*
 * Lists exam papers ten at a time in a refreshable list. A pull-down clears the list and asks for
 * offset 0, and a pull-up asks for the page that starts at the current list size. Responses reach
 * getCoomonResult. It stops the refresh indicators and the progress dialog, reports error codes as
 * toasts and appends the papers from a successful page.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ShiJuanListAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 考试列表
 *
 */
public class SimulationActivity extends BaseActivity implements HttpUtils.ICommonResult {

    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.SimulationActivity";
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private RecyclerView mSimulationRec;
    /**
     * Papers handed to the adapter, in load order. Its size is the offset for the next load-more.
     */
    private List<AllData.ZhentiBean.PaperDetailBean> paperDetailBeans;
    private ShiJuanListAdapter listAdapter;
    private MaterialRefreshLayout mSwipeRefreshShijuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_simulation);
        CommonUtils.setColor(SimulationActivity.this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true ,this);
        initView();

    }

    private void initView() {
        paperDetailBeans = new ArrayList<>();
        mSimulationRec = (RecyclerView) findViewById(R.id.simulationRec);
        mSimulationRec.setLayoutManager(new LinearLayoutManager(this));
        mTikuActionBack =   findViewById(R.id.tiku_action_back);
        mTikuActionBack.setOnClickListener(view -> {
                    finish();
                }
        );
        mTikuActionTitle =  findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mSwipeRefreshShijuan = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_shijuan);
        mTikuActionTitle.setText("模拟考试");
        mSimulationRec.setLayoutManager(new LinearLayoutManager(this));
        listAdapter = new ShiJuanListAdapter(paperDetailBeans, this);
        mSimulationRec.setAdapter(listAdapter);
        // Pull-down runs onRefreshRefresh and pull-up runs refreshLoadMore; setLoadMore(true)
        // enables the pull-up. Both only send a request and leave the response to getCoomonResult.
        mSwipeRefreshShijuan.autoRefresh();
        mSwipeRefreshShijuan.setLoadMore(true);
        mSwipeRefreshShijuan.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                onRefreshRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                super.onRefreshLoadMore(materialRefreshLayout);
                refreshLoadMore();
            }
        });


    }

    /**
     * Clears the rows and refreshes the adapter before the request, so old papers disappear while
     * the first page loads. setICommonResult routes the response to getCoomonResult.
     */
    private void onRefreshRefresh() {
        paperDetailBeans.clear();
        listAdapter.notifyDataSetChanged();
        HttpUtils.setICommonResult(this);
        HttpUtils.NewTiKuPaperList(TAG, SharedpreferencesUtil.getUserName(this), "1", "3", "0", "10");
    }

    private void refreshLoadMore() {
        HttpUtils.setICommonResult(this);
        // The offset is the number of papers already shown. After two full pages it sends "20",
        // with page size "10".
        HttpUtils.NewTiKuPaperList(TAG, SharedpreferencesUtil.getUserName(this), "1", "3", paperDetailBeans.size() + "", "10");
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The indicators and the progress dialog are closed before any check, so they end for a
        // null result, an error code or another screen's response.
        mSwipeRefreshShijuan.finishRefresh();
        mSwipeRefreshShijuan.finishRefreshing();
        mSwipeRefreshShijuan.finishRefreshLoadMore();
        dismissProDialog();
        if (requestTag.contains(TAG)) {
            if (commonResult == null) {
            } else {
                // Only an exact tag match is handled. Codes 0, -1 and -4 give toasts, and only
                // code 1 carries papers.
                if (requestTag.equals(TAG)) {
                    if (commonResult.code.equals("0")) {
                        showToast("用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        showToast("data为空");
                    } else if (commonResult.code.equals("-4")) {
                        showToast("试卷没有权限  需要购买相关课程才能查看");
                    } else if (commonResult.code.equals("1")) {

                        JSONObject jsonObject = JSON.parseObject(commonResult.data);
                        // A null or empty data object leaves the list unchanged and only refreshes
                        // the adapter.
                        if (jsonObject == null || jsonObject.size() == 0) {
                            listAdapter.notifyDataSetChanged();
                        } else {
                            Object paper_list = jsonObject.get("paper_list");
                            // The "paper_list" value is turned back into JSON text with toString
                            // and then parsed as an array of paper beans.
                            final List<AllData.ZhentiBean.PaperDetailBean> paperDetailBeans1 = JSON.parseArray(paper_list.toString(), AllData.ZhentiBean.PaperDetailBean.class);
                            // An empty page appends nothing, so the next load-more sends the same
                            // offset again.
                            if (paperDetailBeans1 != null && paperDetailBeans1.size() > 0) {
                                paperDetailBeans.addAll(paperDetailBeans1);
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
        }
    }
}
