/*
 * Shows the signed-in user's notes as an expandable list of subjects and their sections, split
 * across two tabs. Each tab click clears the shared noteBeans list, sends a tagged request through
 * HttpUtils, and records the tab in mItemType. Results come back through getCoomonResult, which
 * filters by tag and device id and then refills noteBeans in place. The adapter is built over that
 * same list and is refreshed after each change. Group and child clicks pick KGTTopicActivity or
 * ZGTTopicActivity from mItemType and pass subjectid, sectionid and module "3".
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
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.NoteAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.NoteBean;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class NotesActivity extends BaseActivity implements View.OnClickListener,
        ExpandableListView.OnChildClickListener, HttpUtils.ICommonResult {
    private TextView mTab1;
    private TextView mTab2;
    private View mIndicator;
    private ExpandableListView mShowNoteTopic;
    private AutoLinearLayout mCheckLayout;
    private AutoRelativeLayout mShowDefaultImage;
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    /**
     * Decides where list clicks go: 1 opens KGTTopicActivity and 2 opens ZGTTopicActivity. It is
     * changed only by the tab handlers in onClick.
     */
    private int mItemType = 1;//默认是科目一；
    /**
     * Created once in onCreate and then only cleared and refilled. It is the same list object
     * handed to the NoteAdapter constructor, so the list must be mutated in place rather than
     * reassigned.
     */
    private List<NoteBean> noteBeans;
    /**
     * Stays null until the first response with code "1" arrives. The null checks in onClick depend
     * on this.
     */
    private NoteAdapter noteAdapter;
    private static final String TAG = NotesActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_collection);
        CommonUtils.setColor(NotesActivity.this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true,
                NotesActivity.this);
        noteBeans = new ArrayList<>();
        // initView triggers the first request through refreshData, so that request is sent before
        // initData attaches the click listeners.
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
        mShowDefaultImage = (AutoRelativeLayout) findViewById(R.id.show_default_image);
        mTab2 = (TextView) findViewById(R.id.tab2);
        mIndicator = findViewById(R.id.indicator);
        mShowNoteTopic = (ExpandableListView) findViewById(R.id.show_collection_topic);
        // Keeps the list from reacting to touches while empty. It is enabled again only when a
        // response parses into at least one note.
        mShowNoteTopic.setEnabled(false);
        refreshData();
    }

    private void refreshData() {
        // An empty stored password counts as signed out. In that case no request is sent and the
        // list stays disabled and empty.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(NotesActivity.this))) {
            showToLoginTipDialog();
        } else {
            // Registers this activity as the result receiver before each request, so
            // getCoomonResult receives the reply.
            HttpUtils.setICommonResult(NotesActivity.this);
            //首先默认进入查看到主科一数据
            HttpUtils.NewTiKuBIJiTi(NotesActivity.class.getName() + "KE", SharedpreferencesUtil.getUserName(NotesActivity.this), "5", "1",
                    1, null, null, null, null, null);
        }

    }

    private void initData() {
        mTikuActionBack.setOnClickListener(view -> finish());
        mTikuActionTitle.setText("笔记");
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mShowNoteTopic.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition,
                                        long l) {
                if (mItemType == 1) {
                    Intent intent = new Intent(NotesActivity.this, KGTTopicActivity.class);
                    if (noteBeans != null) {
                        // Both positions come from the ExpandableListView and index straight into
                        // noteBeans and its children. For example, groupPosition 0 and
                        // childPosition 2 send the first subject's id and the third section's id.
                        NoteBean.ChildrenBean childrenBean = noteBeans.get(groupPosition).getChildren().get(childPosition);
                        intent.putExtra("subjectid",noteBeans.get(groupPosition).getSubjectid());
                        intent.putExtra("sectionid",childrenBean.getSectionid());
                    }
                    intent.putExtra("module", "3");
                    startActivity(intent);
                } else if (mItemType == 2) {
                    Intent intent = new Intent(NotesActivity.this, ZGTTopicActivity.class);
                    if (noteBeans != null) {
                        NoteBean.ChildrenBean childrenBean = noteBeans.get(groupPosition).getChildren().get(childPosition);
                        intent.putExtra("subjectid",noteBeans.get(groupPosition).getSubjectid());
                        intent.putExtra("sectionid",childrenBean.getSectionid());
                    }
                    intent.putExtra("module", "3");
                    startActivity(intent);
                }
                // Returning false reports the click as not consumed.
                return false;
            }

        });
        mShowNoteTopic.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (mItemType == 1) {
                    Intent intent = new Intent(NotesActivity.this, KGTTopicActivity.class);
                    if (noteBeans != null) {
                        intent.putExtra("subjectid",noteBeans.get(groupPosition).getSubjectid());
                        // An empty sectionid marks a whole-group click. Child clicks instead pass
                        // the clicked child's sectionid.
                        intent.putExtra("sectionid","");
                    }
                    intent.putExtra("module", "3");
                    startActivity(intent);
                } else if (mItemType == 2) {
                    Intent intent = new Intent(NotesActivity.this, ZGTTopicActivity.class);
                    if (noteBeans != null) {
                        intent.putExtra("subjectid",noteBeans.get(groupPosition).getSubjectid());
                        intent.putExtra("sectionid","");
                    }
                    intent.putExtra("module", "3");
                    startActivity(intent);
                }
                // Returning false leaves the click unconsumed, so the ExpandableListView still
                // expands or collapses the group after the topic screen is launched.
                return false;
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tab1) {
            mTab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mTab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab1);
            // The progress dialog opened here is closed at the top of getCoomonResult, whatever
            // the result turns out to be.
            showProDialog();
            // Clearing the list and notifying the adapter right away empties the visible list
            // while the new tab's request is in flight.
            noteBeans.clear();
            if (noteAdapter != null) {
                noteAdapter.notifyDataSetChanged();
            }
            HttpUtils.setICommonResult(NotesActivity.this);
            HttpUtils.NewTiKuBIJiTi(NotesActivity.class.getName()+"ZHU", SharedpreferencesUtil.getUserName(NotesActivity.this), "5", "1",
                    1, null, null, null, null, null);
            // mItemType is set after the request is sent. The previous tab's data is cleared
            // before the request, so the list stays empty until the result arrives.
            mItemType = 1;
        }
        if (view.getId() == R.id.tab2) {
            mTab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
            mTab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab2);
            showProDialog();
            noteBeans.clear();
            if (noteAdapter != null) {
                noteAdapter.notifyDataSetChanged();
            }
            HttpUtils.setICommonResult(NotesActivity.this);
            // Tab 2 differs from tab 1 only in the tag ("KE"), the third argument "7", and the
            // mItemType value 2 that follows.
            HttpUtils.NewTiKuBIJiTi(NotesActivity.class.getName()+"KE", SharedpreferencesUtil.getUserName(NotesActivity.this), "7", "1",
                    1, null, null, null, null, null);
            mItemType = 2;
        }
    }

    private void startIndicatorAnimation(View view) {
        if (mIndicator != null && view != null) {
            // The start and end values are applied as translationX, taken from the indicator's
            // current x and the tab's x. For example, if the indicator is at x=0 and tab2 is at
            // x=360, it slides from 0 to 360 over 300 ms.
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mIndicator, View.TRANSLATION_X, mIndicator.getX(), view.getX());
            objectAnimator.setDuration(300);
            objectAnimator.start();
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Dismissing first means the progress dialog closes even for replies that are ignored by
        // the checks below.
        dismissProDialog();
        // Both request tags begin with this class's name. Replies whose tag lacks that prefix are
        // dropped.
        if (!requestTag.contains(NotesActivity.class.getName())) {
            return;
        }
        if (commonResult == null) {
            return;
        }
        // A reply is handled only when its macid is non-empty and equals this device's IMEI. Any
        // other reply, including one with an empty macid, falls through to showHaveExitDialog.
        if (!TextUtils.isEmpty(commonResult.getMacid()) && commonResult.getMacid().equals(CommonUtils.getImei(NotesActivity.this))) {
            if (requestTag.equals(NotesActivity.class.getName()+"ZHU")) {
                // Code "0" sends the user to the login dialog. Codes "-1" to "-4" are only logged
                // and leave the current list and visibility unchanged. Only code "1" rebuilds the
                // list.
                if (commonResult.code.equals("0")) {
                    showToLoginTipDialog();
                    Log.i("笔记记录","用户名或者设备id不存在！");
                } else if (commonResult.code.equals("-1")) {
                    Log.i("笔记记录","失败");
                } else if (commonResult.code.equals("-2")) {
                    Log.i("笔记记录","相关公共参数为空");
                } else if (commonResult.code.equals("-3")) {
                    Log.i("笔记记录","错题记录不存在");
                } else if (commonResult.code.equals("-4")) {
                    Log.i("笔记记录","错题记录已经删除或者后期已经正确自动删除");
                } else if (commonResult.code.equals("1")) {
                    // Clearing again at this point prevents a reply from being appended to items
                    // already in the list.
                    noteBeans.clear();
                    // The adapter is created on the first successful reply and bound to noteBeans.
                    // Later replies reuse it and only call notifyDataSetChanged.
                    if (noteAdapter == null){
                        noteAdapter = new NoteAdapter(noteBeans,NotesActivity.this,mShowNoteTopic);
                        mShowNoteTopic.setAdapter(noteAdapter);
                    }
                    // A null data field shows the placeholder image instead of the list.
                    if (commonResult.data == null) {
                        mShowDefaultImage.setVisibility(View.VISIBLE);
                        mShowNoteTopic.setVisibility(View.GONE);
                    } else {
                        mShowDefaultImage.setVisibility(View.GONE);
                        mShowNoteTopic.setVisibility(View.VISIBLE);
                        // Data is parsed as a JSON array, and each element is re-serialized and
                        // mapped to a NoteBean. For example, "[{..},{..}]" yields two groups and
                        // enables the list, while "[]" or an unparseable-to-null result shows the
                        // placeholder.
                        JSONArray jsonArray = JSONObject.parseArray(commonResult.data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i=0;i<jsonArray.size();i++){
                                NoteBean noteBean = JSONObject.parseObject(jsonArray.get(i).toString(),NoteBean.class);
                                noteBeans.add(noteBean);
                            }
                            mShowNoteTopic.setEnabled(true);
                        }else {
                            mShowDefaultImage.setVisibility(View.VISIBLE);
                            mShowNoteTopic.setVisibility(View.GONE);
                        }
                    }
                    // Runs for every branch under code "1", including the empty ones, so the
                    // cleared list is always reflected on screen.
                    noteAdapter.notifyDataSetChanged();
                }
            }

            // Same handling as the "ZHU" branch. Any change to how replies are parsed or displayed
            // has to be made in both places.
            if (requestTag.equals(NotesActivity.class.getName()+"KE")) {
                if (commonResult.code.equals("0")) {
                    showToLoginTipDialog();
                    Log.i("笔记记录","用户名或者设备id不存在！");
                } else if (commonResult.code.equals("-1")) {
                    Log.i("笔记记录","失败");
                } else if (commonResult.code.equals("-2")) {
                    Log.i("笔记记录","相关公共参数为空");
                } else if (commonResult.code.equals("-3")) {
                    Log.i("笔记记录","错题记录不存在");
                } else if (commonResult.code.equals("-4")) {
                    Log.i("笔记记录","错题记录已经删除或者后期已经正确自动删除");
                } else if (commonResult.code.equals("1")) {
                    noteBeans.clear();
                    if (noteAdapter == null){
                        noteAdapter = new NoteAdapter(noteBeans,NotesActivity.this,mShowNoteTopic);
                        mShowNoteTopic.setAdapter(noteAdapter);
                    }
                    if (commonResult.data == null) {
                        mShowDefaultImage.setVisibility(View.VISIBLE);
                        mShowNoteTopic.setVisibility(View.GONE);
                    } else {
                        mShowDefaultImage.setVisibility(View.GONE);
                        mShowNoteTopic.setVisibility(View.VISIBLE);
                        JSONArray jsonArray = JSONObject.parseArray(commonResult.data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i=0;i<jsonArray.size();i++){
                                NoteBean noteBean = JSONObject.parseObject(jsonArray.get(i).toString(),NoteBean.class);
                                noteBeans.add(noteBean);
                            }
                            mShowNoteTopic.setEnabled(true);
                        }else {
                            mShowDefaultImage.setVisibility(View.VISIBLE);
                            mShowNoteTopic.setVisibility(View.GONE);
                        }
                    }
                    noteAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // Failures while showing the exit dialog are caught and printed, so the callback
            // returns normally.
            try {
                showHaveExitDialog(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
        return false;
    }
}
