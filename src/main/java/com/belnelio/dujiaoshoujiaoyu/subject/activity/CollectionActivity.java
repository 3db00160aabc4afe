/*
 * Shows the signed-in user's collected questions as an expandable list of subjects and their
 * sections, split across two tabs. A tab tap recolours the tabs, slides the indicator, shows a
 * progress dialog and calls refreshData, which clears the list and sends a collection request
 * tagged with TAG. getCoomonResult handles the reply: it checks the returned device id against
 * this device, and on code "1" it parses the JSON array into collectBeans, the same list the
 * adapter renders. Clicking a group or child opens KGTTopicActivity or ZGTTopicActivity, chosen by
 * mItemType.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.animation.ObjectAnimator;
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
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.CollectRecordAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.CollectBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CollectionActivity extends BaseActivity implements HttpUtils.ICommonResult, View.OnClickListener {
    /**
     * Sent as the request tag and matched in getCoomonResult, so replies meant for other screens
     * are ignored.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.CollectionActivity";

    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private TextView mTab1;
    private TextView mTab2;
    private AutoLinearLayout mCheckLayout;
    private View mIndicator;
    private ExpandableListView mShowCollectionTopic;
    private CollectRecordAdapter collectRecordAdapter;
    /**
     * Selected tab: 1 for the first tab, 2 for the second. It picks which topic screen a list
     * click opens.
     */
    private int mItemType=1;
    /**
     * Created once in onCreate and handed to the adapter. It is cleared and refilled in place,
     * never replaced, so the adapter always sees the current rows.
     */
    private List<CollectBean> collectBeans;
    private AutoLinearLayout mTikuActionRightTime;
    private AutoRelativeLayout mShowDefaultImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_collection);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);
        collectBeans = new ArrayList<>();
        initView();
        initData();
    }

    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mCheckLayout = (AutoLinearLayout) findViewById(R.id.check_layout);
        mTab1 = (TextView) findViewById(R.id.tab1);
        mTab2 = (TextView) findViewById(R.id.tab2);
        mIndicator = findViewById(R.id.indicator);
        mShowCollectionTopic = (ExpandableListView) findViewById(R.id.show_collection_topic);
        mShowDefaultImage = (AutoRelativeLayout) findViewById(R.id.show_default_image);
        // Clicks stay off until a non-empty reply fills the list, which avoids indexing an empty
        // collectBeans.
        mShowCollectionTopic.setEnabled(false);
        // Loads the first tab on start, matching the default mItemType of 1.
        refreshData(1);
    }

    /**
     * The parameter shadows the field, so the request type follows the argument, not the stored
     * tab.
     */
    private void refreshData(int mItemType) {
        // With no saved password, it asks the user to log in instead of sending a request.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))){
            showToLoginTipDialog();
        }else {
            // Clearing and notifying at once removes the old tab's rows while the new request is
            // pending.
            collectBeans.clear();
            if (collectRecordAdapter!=null){
                collectRecordAdapter.notifyDataSetChanged();
            }
            // Tab 1 sends type "5"; any other value sends "7". All other arguments are the same.
            if (mItemType==1){
                // The result callback is registered on HttpUtils right before each request, so
                // this activity receives the reply.
                HttpUtils.setICommonResult(this);
                HttpUtils.NewTiKuCollectTi("com.belnelio.dujiaoshoujiaoyu.subject.activity.CollectionActivity",
                        SharedpreferencesUtil.getUserName(this),"5","1",1, null, null, null, null);
            }else {
                HttpUtils.setICommonResult(this);
                HttpUtils.NewTiKuCollectTi("com.belnelio.dujiaoshoujiaoyu.subject.activity.CollectionActivity",
                        SharedpreferencesUtil.getUserName(this),"7","1",1, null, null, null, null);
            }
        }
    }

    private void initData() {
        mTikuActionBack.setOnClickListener(v -> finish());
        mTikuActionTitle.setText("收藏");
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);

        // Opens the topic screen for one section: the subject id comes from group i, and the
        // section id from child i1 of that group.
        mShowCollectionTopic.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                if (mItemType==1){
                    Intent intent = new Intent(CollectionActivity.this, KGTTopicActivity.class);
                    if (collectBeans!=null){
                        CollectBean.ChildrenBean groupBean = collectBeans.get(i).getChildren().get(i1);
                        intent.putExtra("subjectid",collectBeans.get(i).getSubjectid());
                        intent.putExtra("sectionid",groupBean.getSectionid());
                    }
                    intent.putExtra("module","2");
                    startActivity(intent);
                }else if (mItemType==2){
                    Intent intent = new Intent(CollectionActivity.this, ZGTTopicActivity.class);
                    if (collectBeans!=null){
                        CollectBean.ChildrenBean groupBean = collectBeans.get(i).getChildren().get(i1);
                        intent.putExtra("subjectid",collectBeans.get(i).getSubjectid());
                        intent.putExtra("sectionid",groupBean.getSectionid());
                    }
                    intent.putExtra("module","2");
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        // A group tap opens the topic screen for the whole subject with an empty section id.
        // Returning false lets the list still expand or collapse the group.
        mShowCollectionTopic.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                if (mItemType==1){
                    Intent intent = new Intent(CollectionActivity.this, KGTTopicActivity.class);
                    if (collectBeans!=null){
                        intent.putExtra("subjectid",collectBeans.get(i).getSubjectid());
                        intent.putExtra("sectionid","");
                    }
                    intent.putExtra("module","2");
                    startActivity(intent);
                }else if (mItemType==2){
                    Intent intent = new Intent(CollectionActivity.this, ZGTTopicActivity.class);
                    if (collectBeans!=null){
                        intent.putExtra("subjectid",collectBeans.get(i).getSubjectid());
                        intent.putExtra("sectionid","");
                    }
                    intent.putExtra("module","2");
                    startActivity(intent);
                }
                return false;
            }
        });
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        dismissProDialog();
        if (tag.contains(TAG) && commonResult != null) {
            // If the returned device id is empty or differs from this device's IMEI, it shows the
            // exit dialog and stops. For example, an empty macid counts as a mismatch.
            if (!(TextUtils.isEmpty(commonResult.getMacid()) ? false : commonResult.getMacid().equals(CommonUtils.getImei(this)))) {
                try {
                    showHaveExitDialog(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
            // Only an exact tag match is handled. Tags that merely contain TAG pass the device
            // check above and are then dropped.
            if (tag.equals(TAG)) {
                // Codes 0 to -4 are only logged, except for 0, which also prompts a login. The
                // list keeps whatever it held.
                if (commonResult.code.equals("0")) {//返回码 0 用户名或者设备id不存在！
                    showToLoginTipDialog();
                    Log.i("收藏","用户名或者设备id不存在！");

                } else if (commonResult.code.equals("-1")) {//返回码 -1 失败
                    Log.i("收藏","失败");
                } else if (commonResult.code.equals("-2")) {//返回码 -2 相关公共参数为空
                    Log.i("收藏","相关公共参数为空");
                } else if (commonResult.code.equals("-3")) {//返回码 -3 错题记录不存在
                    Log.i("收藏","错题记录不存在");
                } else if (commonResult.code.equals("-4")) {//返回码 -4 错题记录已经删除或者后期已经正确自动删除
                    Log.i("收藏","错题记录已经删除或者后期已经正确自动删除");
                } else if (commonResult.code.equals("1")) {//返回码1 成功
                    // Cleared again so that a second reply, for example after fast tab switching,
                    // cannot append onto earlier rows.
                    collectBeans.clear();
                    JSONArray jsonArray = com.alibaba.fastjson.JSONObject.parseArray(commonResult.data);
                    // A null or empty array hides the list and shows the empty-state image
                    // instead.
                    if (jsonArray!=null&&jsonArray.size()>0){
                        mShowCollectionTopic.setVisibility(View.VISIBLE);
                        mShowDefaultImage.setVisibility(View.GONE);
                        for (int i = 0; i < jsonArray.size(); i++) {
                            CollectBean collectBean = JSONObject.parseObject(jsonArray.get(i).toString(), CollectBean.class);
                            collectBeans.add(collectBean);
                        }
                        // The adapter is built on the first non-empty reply and reused after that,
                        // since it shares the same list.
                        if (collectRecordAdapter==null){
                            collectRecordAdapter = new CollectRecordAdapter(collectBeans, this,mShowCollectionTopic);
                            mShowCollectionTopic.setAdapter(collectRecordAdapter);
                        }else {
                            collectRecordAdapter.notifyDataSetChanged();
                        }
                        mShowCollectionTopic.setEnabled(true);
                    }else {
                        mShowCollectionTopic.setVisibility(View.GONE);
                        mShowDefaultImage.setVisibility(View.VISIBLE);
                    }
                }
                return;
            }
            return;
        }
    }

    @Override
    public void onClick(View v) {
        // For each tab, the progress dialog is shown before refreshData, and getCoomonResult
        // dismisses it. mItemType is set after the request goes out.
        if (v.getId()==R.id.tab1){
            mTab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mTab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab1);
            showProDialog();
            refreshData(1);
            mItemType=1;
        }

        if (v.getId()==R.id.tab2){
            mTab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mTab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab2);
            showProDialog();
            refreshData(2);
            mItemType=2;
        }
    }

    /**
     * Slides the indicator over 300 ms from its current x to the tapped tab's x. Nothing happens
     * if either view is null.
     */
    private void startIndicatorAnimation(View v) {
        //移动动画
        if (mIndicator != null && v != null) {
            ObjectAnimator translationX = ObjectAnimator.ofFloat(mIndicator, View.TRANSLATION_X, mIndicator.getX(), v.getX());
            translationX.setDuration(300);
            translationX.start();
        }
    }

}
