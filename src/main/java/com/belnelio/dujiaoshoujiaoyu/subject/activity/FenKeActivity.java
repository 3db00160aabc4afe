/*
 * Shows a subject's practice statistics and its chapter or question list, and lets the user resume
 * practice in WrongTopicActivity. onCreate copies the launch extras into string fields, initView
 * binds the widgets and fills the practice row from those extras, and initData sets up the list
 * adapter, pull-to-refresh and the card click handlers. On every onResume, if a password is
 * stored, refreshData sends two requests tagged TAG and TAG + "1", and both results come back
 * through getCoomonResult. The statistics result fills three progress widgets. The section result
 * refills the adapter, stores latelyRecordBean for the click handlers, and picks which
 * recent-record card is visible.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.CustomProgressBar;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.MyNestedScrollView;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FenKeListAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.FenKeData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiData;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class FenKeActivity extends BaseActivity implements HttpUtils.ICommonResult {

    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private AutoLinearLayout mTikuActionRightTime;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private CustomProgressBar mTikuMasterDegree;
    private CustomProgressBar mTikuDegreeAccuracy;
    private AutoLinearLayout mTikuHistoryBack;
    private AutoRelativeLayout mTikuHistoryBackTi;
    private TextView mListTitle;
    private AutoLinearLayout mLightLinear;
    private ImageView mStart1;
    private ImageView mStart2;
    private ImageView mStart3;
    private ImageView mStart4;
    private ImageView mStart5;
    private TextView mTiNum;
    private View mTikuHistoryBackLine;
    private AutoLinearLayout mTikuHistoryZuoti;
    private AutoRelativeLayout mTikuHistoryZuotiTi;
    private TextView mZuotiListTitle;
    private AutoLinearLayout mLightLinear1;
    private ImageView mZuotiStart1;
    private ImageView mZuotiStart2;
    private ImageView mZuotiStart3;
    private ImageView mZuotiStart4;
    private ImageView mZuotiStart5;
    private TextView mZuotiTiNum;
    private View mTikuHistoryZuotiLine;
    private AutoLinearLayout mTikuHistoryZhang;
    private RecyclerView mTikuFenKeRec;
    private MaterialRefreshLayout mSwipeRefreshTikulist;
    private TextView mFenkeTitleShow;

    /**
     * Two Intent objects are built once and reused on every click, so each click overwrites the
     * extras left by the previous one; intent_f serves both recent-record cards and intent_z
     * serves the practice card.
     */
    private Intent intent_z;
    private Intent intent_f;
    private String typeid;
    private String papertypeid;
    private String subjectid;
    private String sectionid;
    private String subjectname;
    private String groupname;
    /**
     * Counts arrive as strings from the launch extras; in "line" mode they are parsed with
     * Integer.parseInt, so they must hold integer text there.
     */
    private String all_num;
    private String record_num;
    private String grouptypeid;
    private String light;
    private String line;
    private FenKeListAdapter adapter;
    /**
     * Used as the tag of the statistics request; the section request uses TAG + "1", and
     * getCoomonResult accepts a result only if its tag contains TAG, so both requests pass that
     * check.
     */
    private static final String TAG="com.belnelio.dujiaoshoujiaoyu.subject.activity.FenKeActivity";
    private List<FenKeData.SectionListBean> section_list;
    /**
     * Holds the first entry of lately_record from the latest section response and stays null until
     * one arrives; the two recent-record click handlers dereference it without a null check.
     */
    private FenKeData.LatelyRecordBean latelyRecordBean;
    private TextView zgt_title;
    private TextView zgt_is;
    private TextView zgt_question;
    private ProgressBar mProgressDay;
    private ProgressBar mZuotiProgressDay;
    private TextView degree1;
    private TextView degree2;
    private ConstraintLayout mTikuHistoryBackTiZGT;
    private CustomProgressBar mTikuTotalNumberQuestions;
    private MyNestedScrollView mScrollview;

    /**
     * Runs after onCreate and again each time the screen returns to the foreground, for example
     * after WrongTopicActivity closes, so the statistics and list are reloaded every time; with no
     * stored password only the login prompt is shown and no request is sent.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            showProDialog();
            refreshData();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_fenke);
        CommonUtils.setColor(FenKeActivity.this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);

        // Any extra that is missing stays null, and initView branches on whether all_num, light
        // and line are null.
        Intent intent = getIntent();
        if (intent != null) {
            line = intent.getStringExtra("line");
            sectionid = intent.getStringExtra("sectionid");
            light = intent.getStringExtra("light");
            all_num = intent.getStringExtra("all_num");
            groupname = intent.getStringExtra("groupname");
            subjectid = intent.getStringExtra("subjectid");
            record_num = intent.getStringExtra("record_num");
            grouptypeid = intent.getStringExtra("grouptypeid");
            subjectname = intent.getStringExtra("subjectname");
            papertypeid = intent.getStringExtra("papertypeid");
            typeid = intent.getStringExtra("typeid");
        }
        // initView must run first because initData attaches the adapter and listeners to the views
        // it binds.
        initView();
        initData();
    }

    private void initView() {
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mTikuTotalNumberQuestions = (CustomProgressBar) findViewById(R.id.tiku_total_number_questions);
        mTikuMasterDegree = (CustomProgressBar) findViewById(R.id.tiku_master_degree);
        mTikuDegreeAccuracy = (CustomProgressBar) findViewById(R.id.tiku_degree_accuracy);
        mTikuHistoryBack = (AutoLinearLayout) findViewById(R.id.tiku_history_back);
        mTikuHistoryBackTi = (AutoRelativeLayout) findViewById(R.id.tiku_history_back_ti);
        mTikuHistoryBackTiZGT = (ConstraintLayout) findViewById(R.id.tiku_history_back_ti_zgt);
        mListTitle = (TextView) findViewById(R.id.list_title);
        mLightLinear = (AutoLinearLayout) findViewById(R.id.light_linear);
        mStart1 = (ImageView) findViewById(R.id.start1);
        mStart2 = (ImageView) findViewById(R.id.start2);
        mStart3 = (ImageView) findViewById(R.id.start3);
        mStart4 = (ImageView) findViewById(R.id.start4);
        mStart5 = (ImageView) findViewById(R.id.start5);
        mTiNum = (TextView) findViewById(R.id.tiNum);
        mTikuHistoryBackLine = findViewById(R.id.tiku_history_back_line);
        mTikuHistoryZuoti = (AutoLinearLayout) findViewById(R.id.tiku_history_zuoti);
        mTikuHistoryZuotiTi = (AutoRelativeLayout) findViewById(R.id.tiku_history_zuoti_ti);
        mZuotiListTitle = (TextView) findViewById(R.id.zuoti_list_title);
        mLightLinear1 = (AutoLinearLayout) findViewById(R.id.light_linear1);
        mZuotiStart1 = (ImageView) findViewById(R.id.zuoti_start1);
        mZuotiStart2 = (ImageView) findViewById(R.id.zuoti_start2);
        mZuotiStart3 = (ImageView) findViewById(R.id.zuoti_start3);
        mZuotiStart4 = (ImageView) findViewById(R.id.zuoti_start4);
        mZuotiStart5 = (ImageView) findViewById(R.id.zuoti_start5);
        mZuotiTiNum = (TextView) findViewById(R.id.zuoti_tiNum);
        mTikuHistoryZuotiLine = findViewById(R.id.tiku_history_zuoti_line);
        mTikuHistoryZhang = (AutoLinearLayout) findViewById(R.id.tiku_history_zhang);
        mTikuFenKeRec = (RecyclerView) findViewById(R.id.tiku_fenke_rec);
        mSwipeRefreshTikulist = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_tikulist);
        mScrollview = (MyNestedScrollView) findViewById(R.id.scrollview);
        mProgressDay = (ProgressBar) findViewById(R.id.progress_day);
        mZuotiProgressDay = (ProgressBar) findViewById(R.id.zuoti_progress_day);
        mFenkeTitleShow = (TextView) findViewById(R.id.fenke_title_show);
        degree1 = (TextView) findViewById(R.id.degree1);
        degree2 = (TextView) findViewById(R.id.degree2);
        zgt_title = (TextView) findViewById(R.id.zgt_title);
        zgt_is = (TextView) findViewById(R.id.zgt_is);
        zgt_question = (TextView) findViewById(R.id.zgt_question);

        /***************** 监听 *********************/
        mTikuActionBack.setOnClickListener(v -> finish());
        // The three cards start disabled and are enabled only after a successful section response,
        // so the recent-record handlers cannot run before latelyRecordBean has had a chance to be
        // set.
        mTikuActionTitle.setText(subjectname);
        mTikuHistoryBackTi.setEnabled(false);
        mTikuHistoryZuotiTi.setEnabled(false);
        mTikuHistoryBackTiZGT.setEnabled(false);
        // Array order sets lamp order: the lamp at index i is lit when i is below the lit count.
        imageViews = new ImageView[]{mStart1, mStart2, mStart3, mStart4, mStart5};
        imageViews1 = new ImageView[]{mZuotiStart1, mZuotiStart2, mZuotiStart3, mZuotiStart4, mZuotiStart5};
        // The practice row is filled only when all_num was passed; a non-null light takes priority
        // over line, and if both are null only the row title is set.
        if (all_num != null) {
            mZuotiListTitle.setText(subjectname);
            if (light != null) {
                mLightLinear1.setVisibility(View.VISIBLE);
                mZuotiProgressDay.setVisibility(View.GONE);
                // Group 0 targets imageViews1 (this practice row); a light of "0" instead resets
                // imageViews, so this row keeps its layout images.
                showLight(light, 0);//点亮灯
                mZuotiTiNum.setText(MessageFormat.format("{0}/{1}题", record_num, all_num));
                degree2.setText("熟练度");
                mFenkeTitleShow.setText("分章节练习");
            } else if (line != null) {
                // The bar's maximum is all_num and its position is record_num, so all_num "40" and
                // record_num "12" give a bar at 12 of 40 and the text "12/40题"; a null or
                // non-numeric value throws NumberFormatException here.
                mZuotiProgressDay.setMax(Integer.parseInt(all_num));
                mLightLinear1.setVisibility(View.GONE);
                mZuotiProgressDay.setVisibility(View.VISIBLE);
                // The animated setProgress(int, boolean) overload exists only from API 24 (N), so
                // older devices use the plain setter.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mZuotiProgressDay.setProgress(Integer.parseInt(record_num), true);
                } else {
                    mZuotiProgressDay.setProgress(Integer.parseInt(record_num));
                }
                degree2.setText("做题进度");
                mZuotiTiNum.setText(MessageFormat.format("{0}/{1}题", record_num, all_num));
                mFenkeTitleShow.setText("一题一练");
            }
        }
    }

    private void initData() {
        // Both intents open the same screen; they differ only in which ids and record they carry.
        intent_z = new Intent(this, WrongTopicActivity.class);
        intent_f = new Intent(this, WrongTopicActivity.class);
        mTikuFenKeRec.setLayoutManager(new LinearLayoutManager(this));
        section_list = new ArrayList<>();
        adapter = new FenKeListAdapter(section_list, this);
        mTikuFenKeRec.setAdapter(adapter);
        // Only pull-to-refresh is enabled, with no load-more at the bottom.
        mSwipeRefreshTikulist.setLoadMore(false);
        mSwipeRefreshTikulist.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // A pull refresh calls refreshData without the progress dialog; getCoomonResult
                // stops the refresh animation when a result arrives.
                refreshData();
            }


        });
        mTikuHistoryBackTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ids come from the latest record so the target screen resumes that record,
                // while all_num and record_num still come from this screen's launch extras.
                intent_f.putExtra("typeid", latelyRecordBean.getTypeid());
                intent_f.putExtra("papertypeid", latelyRecordBean.getPapertypeid());
                intent_f.putExtra("subjectid", latelyRecordBean.getSubjectid());
                intent_f.putExtra("sectionid",latelyRecordBean.getSectionid());
                intent_f.putExtra("recordid",latelyRecordBean.getRecordid());
                intent_f.putExtra("all_num", all_num);
                intent_f.putExtra("record_num", record_num);
                intent_f.putExtra("text_number", "10");
                intent_f.putExtra("isfinished",latelyRecordBean.getIsfinished());
                intent_f.putExtra("action", "zj_zg");
                startActivity(intent_f);
            }
        });
        mTikuHistoryBackTiZGT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends exactly the same extras as the chapter card; the two handlers differ only
                // in which card is visible for the record type.
                intent_f.putExtra("typeid", latelyRecordBean.getTypeid());
                intent_f.putExtra("papertypeid", latelyRecordBean.getPapertypeid());
                intent_f.putExtra("subjectid", latelyRecordBean.getSubjectid());
                intent_f.putExtra("sectionid", latelyRecordBean.getSectionid());
                intent_f.putExtra("recordid", latelyRecordBean.getRecordid());
                intent_f.putExtra("all_num", all_num);
                intent_f.putExtra("record_num", record_num);
                intent_f.putExtra("text_number", "10");
                intent_f.putExtra("isfinished",latelyRecordBean.getIsfinished());
                intent_f.putExtra("action", "zj_zg");
                startActivity(intent_f);
            }
        });
        mTikuHistoryZuotiTi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts practice with this screen's own launch ids and an empty recordid;
                // isfinished is sent as null when no recent record has been loaded yet.
                intent_z.putExtra("typeid", typeid);
                intent_z.putExtra("papertypeid", papertypeid);
                intent_z.putExtra("subjectid", subjectid);
                intent_z.putExtra("sectionid", sectionid);
                intent_z.putExtra("all_num", all_num);
                intent_z.putExtra("record_num", record_num);
                intent_z.putExtra("text_number", "10");
                intent_z.putExtra("recordid", "");
                intent_z.putExtra("isfinished", latelyRecordBean == null ? null : latelyRecordBean.getIsfinished());
                intent_z.putExtra("action", "zj_zg");
                startActivity(intent_z);
            }
        });

    }

    private void refreshData() {
        // Registers this activity as the receiver of HTTP results before either request is sent,
        // so both responses reach getCoomonResult.
        HttpUtils.setICommonResult(this);
        // The statistics request is tagged with TAG alone; getCoomonResult tells the two responses
        // apart by exact tag.
        HttpUtils.NewTiKuData(TAG, SharedpreferencesUtil.getUserName(FenKeActivity.this),"1",subjectid,papertypeid);//刷题量 掌握度 正确率
        // The chapter list request is tagged TAG + "1"; its response fills the adapter and the
        // recent-record cards.
        HttpUtils.NewTiKuFenKeData(TAG + "1", SharedpreferencesUtil.getUserName(this),"1",papertypeid,subjectid);//分科
    }

    private ImageView[] imageViews;
    private ImageView[] imageViews1;

    /**
     * Lights lamps for one row: lightGroup 1 targets imageViews (the recent-record row), any other
     * value targets imageViews1 (the practice row). light must be an integer string from 0 to 5,
     * because it indexes five-element arrays. The first lightNum lamps are set lit and the rest
     * are set unlit. For example, "3" with group 1 lights mStart1 to mStart3. A
     * count of 0 resets the imageViews lamps only.
     */
    private void showLight(String light, int lightGroup) {
        // Integer.parseInt throws on null or non-numeric text, so callers must pass a number
        // string.
        int lightNum = Integer.parseInt(light);
        if (lightNum == 0) {
            for (int i = 0; i < 5; i++) {
                imageViews[i].setImageResource(R.mipmap.tiku_tabbar_lamp);
            }
        } else {
            for (int i = 0; i < 5; i++) {
                // With lightNum 3, indices 0 to 2 get the lit image and 3 and 4 the unlit one; a
                // count above 5 lights all five lamps and a negative count lights none.
                int res = i < lightNum ? R.mipmap.tiku_tabbar_lamp_select : R.mipmap.tiku_tabbar_lamp;
                if (lightGroup == 1) {
                    imageViews[i].setImageResource(res);
                } else {
                    imageViews1[i].setImageResource(res);
                }
            }
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The refresh animation is stopped for every incoming result, including ones with
        // unrelated tags or null data.
        mSwipeRefreshTikulist.finishRefresh();
        mSwipeRefreshTikulist.finishRefreshing();
        // Results from other requests only close the dialog; both of this screen's tags contain
        // TAG and pass this check.
        if (!requestTag.contains(TAG)) {
            dismissProDialog();
            return;
        }
        if (commonResult == null) {
            dismissProDialog();
            return;
        }
        // Only code "1" changes the views; "0" prompts for login, while "-1" (nothing practised
        // yet) and "-2" (missing parameter) are only logged.
        if (requestTag.equals(TAG)) {//刷题量 掌握度 正确率
            if (commonResult.code.equals("0")) {//跳转登录页面
                showToLoginTipDialog();
                Log.i("分科练习", "getCoomonResult: 跳转登录");
            } else if (commonResult.code.equals("-1")) {
                Log.i("分科练习", "数据为空还未做题");
            } else if (commonResult.code.equals("-2")) {
                Log.i("分科练习", "grouptypeid参数不存在");
            } else if (commonResult.code.equals("1")) {
                JSONObject jsonObject = JSON.parseObject(commonResult.data);
                if (jsonObject != null) {
                    TiData tiData = JSON.parseObject(jsonObject.getString("statistics"), TiData.class);
                    // For paper type "7" only the middle ring is shown, relabelled as total
                    // questions done and filled with the finished count; other types fill all
                    // three widgets. The statistics arrive as strings, so each one must parse as
                    // an integer.
                    if (papertypeid.equals("7")) {
                        mTikuTotalNumberQuestions.setVisibility(View.INVISIBLE);
                        mTikuDegreeAccuracy.setVisibility(View.INVISIBLE);
                        mTikuMasterDegree.setVisibility(View.VISIBLE);
                        mTikuMasterDegree.setCenterText("总做题量");
                        mTikuMasterDegree.setTextShow(false);
                        mTikuMasterDegree.setProgress(Integer.parseInt(tiData.getAll_finish_num()));
                        mTikuMasterDegree.setRoundColor(Color.rgb(74, 154, 239));
                    } else {
                        mTikuMasterDegree.setProgress(Integer.parseInt(tiData.getMaster()));//总掌握度
                        mTikuTotalNumberQuestions.setNumber(Integer.parseInt(tiData.getAll_finish_num()));//总做题量
                        mTikuDegreeAccuracy.setProgress(Integer.parseInt(tiData.getAccuracy()));//答题正确率
                    }
                }
            }
        }

        // Checked separately from the statistics branch; a tag can match only one of the two
        // branches.
        if (requestTag.equals(TAG + "1")) {//分科
            if (commonResult.code.equals("0")) {
                showToast("返回结果错误");
            }
            if (commonResult.code.equals("1")) {
                FenKeData fenKeData = JSON.parseObject(commonResult.data,FenKeData.class);
                List<FenKeData.SectionListBean> section_list1 = fenKeData.getSection_list();
                if (fenKeData.getLately_record() != null) {//最近满足条件的记录
                    // Only the first recent record is used; a non-null but empty lately_record
                    // list would throw here.
                    latelyRecordBean = fenKeData.getLately_record().get(0);
                    // The adapter receives the new list with the paper type and the recent record,
                    // or with null when there is none.
                    adapter.notifyData(section_list1, papertypeid,latelyRecordBean);
                }else {
                    adapter.notifyData(section_list1, papertypeid,null);
                }

                // Outcomes: no record hides the whole history area; a record with a sectionid
                // shows the chapter card; a record with only a textid shows the question card; a
                // record with neither shows the history container and leaves both cards as they
                // were.
                if (fenKeData.getLately_record() == null) {//最近纪录为空 其它也都隐藏了
                    mTikuHistoryBack.setVisibility(View.GONE);
                    mTikuHistoryBackTi.setVisibility(View.GONE);
                    mTikuHistoryBackTiZGT.setVisibility(View.GONE);
                } else {//最近纪录不为空
                    mTikuHistoryBack.setVisibility(View.VISIBLE);
                    if (latelyRecordBean.getSectionid() != null) {//有章节id
                        mListTitle.setText(latelyRecordBean.getRecordname());
                        mTikuHistoryBackTi.setVisibility(View.VISIBLE);
                        mTikuHistoryBackTiZGT.setVisibility(View.GONE);
                        // The light extra first fills the card from the launch values; the loop
                        // below then replaces them with the matching section's own light and
                        // counts when that section has both.
                        if (light != null) {//分章节
                            mProgressDay.setVisibility(View.GONE);
                            mLightLinear.setVisibility(View.VISIBLE);
                            showLight(light, 1);//点亮灯
                            degree1.setText("熟练度");
                            mTiNum.setText(MessageFormat.format("{0}/{1}题", record_num, all_num));
                        }
                        // The loop does not break, so if several sections share the sectionid, the
                        // last one's values are the ones shown.
                        for (int i = 0; i < section_list1.size(); i++) {
                            if (latelyRecordBean.getSectionid().equals(section_list1.get(i).getSectionid())) {
                                if (section_list1.get(i).getAll_num() != null && section_list1.get(i).getLight() != null) {//分章节
                                    mProgressDay.setVisibility(View.GONE);
                                    mLightLinear.setVisibility(View.VISIBLE);
                                    showLight(section_list1.get(i).getLight(), 1);//点亮灯
                                    mTiNum.setText(MessageFormat.format("{0}/{1}题", section_list1.get(i).getRecord_num(), section_list1.get(i).getAll_num()));
                                }
                            }
                        }
                    } else if (latelyRecordBean.getTextid() != null) {//有正干题id
                        mTikuHistoryBackTiZGT.setVisibility(View.VISIBLE);
                        mTikuHistoryBackTi.setVisibility(View.GONE);
                        boolean found = false;
                        for (int i = 0; i < section_list1.size(); i++) {
                            FenKeData.SectionListBean sectionListBean = section_list1.get(i);
                            if (latelyRecordBean.getTextid().equals(sectionListBean.getTextid())) {//正干题
                                found = true;
                                // Html.fromHtml renders the question's markup as styled text in
                                // the card.
                                zgt_question.setText(Html.fromHtml(sectionListBean.getQuestion()));
                                zgt_title.setText(sectionListBean.getPapername());
                                //是否做过  1 已做过 0 作答中  ""未作答
                                if (sectionListBean.getIscorrect().equals("")) {
                                    zgt_is.setText("未作答");
                                    zgt_is.setTextColor(Color.BLUE);
                                    zgt_is.setBackgroundResource(R.drawable.ti_blue);
                                } else if (sectionListBean.getIscorrect().equals("0")) {
                                    zgt_is.setText("作答中");
                                    zgt_is.setTextColor(Color.WHITE);
                                    zgt_is.setBackgroundResource(R.drawable.ti_yes);
                                } else if (sectionListBean.getIscorrect().equals("1")) {
                                    zgt_is.setText("已作答");
                                    zgt_is.setTextColor(Color.GRAY);
                                    zgt_is.setBackgroundResource(R.drawable.ti_no);
                                }
                                break;
                            }
                        }
                        // If the record's textid matches no question in the list, the question
                        // card and the whole history area are hidden.
                        if (!found) {//没有对应的题目
                            mTikuHistoryBackTiZGT.setVisibility(View.GONE);
                            mTikuHistoryBack.setVisibility(View.GONE);
                        }
                    }
                }
                // The cards are enabled after any successful section response, even when they are
                // hidden, so the clicks from then on can rely on this response.
                mTikuHistoryBackTi.setEnabled(true);
                mTikuHistoryZuotiTi.setEnabled(true);
                mTikuHistoryBackTiZGT.setEnabled(true);
            }

        }
        // The dialog is closed after each handled response, so it closes as soon as the first of
        // the two responses arrives.
        dismissProDialog();
    }
}
