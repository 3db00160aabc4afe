/*
 * Loads the signed-in user's wrong-question record from the server and shows it as an expandable
 * list of subjects and their sections. onCreate binds the views, then either asks the user to log
 * in or starts a pull-to-refresh whose listener calls refreshData. refreshData makes this activity
 * the HttpUtils result receiver and sends a request tagged with TAG. getCoomonResult checks the
 * reply's device id and result code, then refills wrongBeans and notifies the adapter. Tapping a
 * group or a child opens KGTTopicActivity for that subject, and for a child also that section.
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

import com.alibaba.fastjson.JSONArray;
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
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.WrongRecordAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的错题记录
 */

public class WrongQuestionRecordActivity extends BaseActivity implements HttpUtils.ICommonResult {

    /**
     * The full class name is the request tag. Replies are first filtered by whether their tag
     * contains it, then handled only on an exact match.
     */
    private static final String TAG = WrongQuestionRecordActivity.class.getName();
    //在ActionBar中自定义View所使用的属性
    private ImageView mTikuActionBack; // 返回按钮
    private TextView mTikuActionTitle; // Title
    private AutoLinearLayout mTikuActionRightTime; // 计时器
    private ImageView mTikuActionRightImg; // 切换考期
    private TextView mTikuActionTime; // 计时器的时间
    private ExpandableListView mShowWrongRecord; // 错题记录
    private AutoRelativeLayout mShowDefaultImage; // 默认图片

    private MaterialRefreshLayout mSwipeRefreshWrong; // 刷新框架

    /**
     * Group positions in the list index straight into this list, and child positions index into
     * each bean's children. It is only cleared and refilled, never replaced.
     */
    private List<WrongBean> wrongBeans;
    private WrongRecordAdapter wrongRecordAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_wrong_question_record);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);

        // Created before initView and initData so the click listeners and the result callback
        // always find a list.
        wrongBeans = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mShowWrongRecord = (ExpandableListView) findViewById(R.id.show_wrong_record);
        mSwipeRefreshWrong = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_wrong);
        mShowDefaultImage = (AutoRelativeLayout) findViewById(R.id.show_default_image);
        //禁止滑动
        mShowWrongRecord.setEnabled(false);
        // The list stays disabled until a successful reply. An empty stored password counts as not
        // logged in, so a login prompt is shown and no refresh listener is attached.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            mSwipeRefreshWrong.autoRefresh();
            // Load-more is off, so pull-to-refresh is the only thing that requests records here.
            mSwipeRefreshWrong.setLoadMore(false);
            mSwipeRefreshWrong.setMaterialRefreshListener(new MaterialRefreshListener() {
                @Override
                public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                    refreshData(); // 下拉刷新
                }
            });
        }
    }


    /**
     * ***********************************************************************************************
     * description： 下拉刷新
     * ***********************************************************************************************
     */
    private void refreshData() {
        // The receiver is set through a static call, so it is registered again before every
        // request. The TAG argument lets getCoomonResult pick out this reply.
        HttpUtils.setICommonResult(this);
        HttpUtils.NewTiKuWrongTi(TAG, SharedpreferencesUtil.getUserName(this), "1", 1, null, null, null);
    }

    private void initData() {
        mTikuActionBack.setOnClickListener(v -> finish());

        mTikuActionTitle.setText("错题本");

        // The child tap sends the group's subjectid and the child's sectionid, plus module "1". If
        // wrongBeans were null, only the module extra would be sent. Returning false leaves the
        // click to the list's default handling.
        mShowWrongRecord.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // 跳转到题库列表中
                Intent intent = new Intent(WrongQuestionRecordActivity.this, KGTTopicActivity.class);
                if (wrongBeans != null) {
                    WrongBean.ChildrenBean childrenBean = wrongBeans.get(groupPosition).getChildren().get(childPosition);
                    intent.putExtra("subjectid", wrongBeans.get(groupPosition).getSubjectid());
                    intent.putExtra("sectionid", childrenBean.getSectionid());
                }
                intent.putExtra("module", "1");
                startActivity(intent);
                return false;
            }
        });

        // The group tap opens the same screen with an empty sectionid. Returning false lets the
        // list still expand or collapse the group.
        mShowWrongRecord.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // 跳转到题库列表中
                Intent intent = new Intent(WrongQuestionRecordActivity.this, KGTTopicActivity.class);
                if (wrongBeans != null) {
                    intent.putExtra("subjectid", wrongBeans.get(groupPosition).getSubjectid());
                    intent.putExtra("sectionid", "");
                }
                intent.putExtra("module", "1");
                startActivity(intent);
                return false;
            }
        });

    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Both refresh indicators are stopped first, for every reply, including failures and
        // replies meant for other tags.
        mSwipeRefreshWrong.finishRefresh();
        mSwipeRefreshWrong.finishRefreshing();
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                // The reply is used only when its macid is non-empty and equals this device's
                // IMEI. Any other case, including an empty macid, shows the exit dialog, and an
                // exception from that dialog is only printed.
                if (!TextUtils.isEmpty(commonResult.getMacid()) && (commonResult.getMacid().equals(CommonUtils.getImei(this)))) {
                    // Tags that only contain TAG get through the device check but are otherwise
                    // ignored. Code "0" prompts for login, codes "-1" to "-4" only log, and any
                    // other code besides "1" does nothing.
                    if (requestTag.equals(TAG)) {
                        if (commonResult.code.equals("0")) {  //用户不存在
                            showToLoginTipDialog();
                            Log.i("错题记录", "用户名或者设备id不存在！");
                        } else if (commonResult.code.equals("-1")) {
                            //接口访问失败
                            Log.i("错题记录", "失败");
                        } else if (commonResult.code.equals("-2")) {
                            //相关公共参数为空
                            Log.i("错题记录", "相关公共参数为空");
                        } else if (commonResult.code.equals("-3")) {
                            Log.i("错题记录", "错题记录不存在");
                        } else if (commonResult.code.equals("-4")) {
                            Log.i("错题记录", "错题记录已经删除或者后期已经正确自动删除");
                        } else if (commonResult.code.equals("1")) {
                            // Clearing first keeps groups from piling up across refreshes. The
                            // adapter is built on the first successful reply and reused after
                            // that.
                            wrongBeans.clear();
                            if (wrongRecordAdapter == null) {
                                wrongRecordAdapter = new WrongRecordAdapter(wrongBeans, this, mShowWrongRecord);
                                mShowWrongRecord.setAdapter(wrongRecordAdapter);
                            }

                            // A null payload and an empty array both show the default image. An
                            // array with entries hides it.
                            if (commonResult.data == null) {
                                mShowDefaultImage.setVisibility(View.VISIBLE); // 显示默认图片
                            } else {
                                // Each element is turned back into text and parsed into its own
                                // WrongBean. For example, data "[{…},{…}]" gives two beans, which
                                // become two groups in the list.
                                JSONArray array = JSONObject.parseArray(commonResult.data);
                                if (array != null && array.size() > 0) {
                                    mShowDefaultImage.setVisibility(View.GONE);
                                    for (int i = 0; i < array.size(); i++) {
                                        WrongBean wrongBean = JSONObject.parseObject(array.get(i).toString(), WrongBean.class);
                                        wrongBeans.add(wrongBean);
                                    }
                                }else{
                                    mShowDefaultImage.setVisibility(View.VISIBLE); // 显示默认图片
                                }
                            }

                            // Runs after every code-"1" reply, so an empty result also clears the
                            // groups already on screen. The list is enabled only after this point.
                            wrongRecordAdapter.notifyDataSetChanged();
                            // 可以点击
                            mShowWrongRecord.setEnabled(true);
                        }
                    }
                } else {
                    try {
                        showHaveExitDialog(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
