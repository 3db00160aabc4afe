/*
 * Runs a practice session over a question set fetched from the server: paging through questions,
 * marking favourites, timing, and handing in answers. onCreate reads the launch ids and, when a
 * password is stored, requests the set. That reply and the later favourite, use-time, backup and
 * hand-in replies all come back through getCoomonResult, which tells them apart by a suffix on
 * TAG. A set with iszhuke "2" is regrouped into main items owning sub-items (mTypeTag 1); any
 * other stays a flat list (mTypeTag 2). Both get one page per item plus a closing answer-sheet
 * page, and the Timer, Chronometer and answer-sheet dialog all read the loaded tiKuData.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.CircleViewHolder;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.view.listener.OnCreateBodyViewListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.ViewPagerForScrollView;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.AnswerSheetAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.Result;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiKuData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTProblemBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTSubjectBean;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.AnswerSheetFragment;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.AnswerSheetFragment_1;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.KMakeQuestionFragment;
import com.belnelio.dujiaoshoujiaoyu.subject.fragment.ZMakeQuestionFragment;
import com.zhy.autolayout.AutoLinearLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Also the callback target for HttpUtils: every request in this class re-registers this instance
 * with setICommonResult just before it is sent, so its reply arrives in getCoomonResult.
 */
public class WrongTopicActivity extends BaseActivity implements HttpUtils.ICommonResult {


    /**
     * Base request tag. Follow-up requests append a digit: TAG + 1 is favourite, + 2 use time, + 3
     * answer backup and + 4 hand-in. Each such tag still contains TAG, so getCoomonResult first
     * filters with contains and then matches each tag exactly.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity";
    private ImageView mMakeTitleBack;
    private ViewPagerForScrollView mWrongTopicViewPager;
    private TextView mWrongTopicName;
    private TiKuData tiKuData;
    /**
     * Raw item list from the last question-set reply. It stays null until that reply arrives,
     * which the answer-card button checks before opening the sheet.
     */
    private List<TiKuData.TextListBean> text_list;
    /**
     * Main items (isbody "1") built by ConfigurationData in mode 1; ConfigurationDataSuccess then
     * attaches each one's sub-items.
     */
    private List<ZGTSubjectBean> textListBeans_subject;
    /**
     * Sub-items (isbody "0") in reply order, the pool that ConfigurationDataSuccess searches by
     * textid.
     */
    private List<ZGTProblemBean> textListBeans_problem;
    /**
     * Scratch list rebuilt for each main item in ConfigurationDataSuccess; after that loop it
     * holds only the last main item's sub-items.
     */
    private List<ZGTProblemBean> textListBeans_problem_zi;
    /**
     * Main item of the page last scrolled to in mode 1; the favourite click and the favourite
     * reply both act on it.
     */
    private ZGTSubjectBean zgtSubjectBean;
    private TextView mWrongTopicScale;
    private AutoLinearLayout mMakeTitleCollection;
    private ImageView mCollectImg;
    private TextView mWrongTopicTip;
    private ImageView mWrongTopicImg;
    /**
     * Page to open first: in mode 2 it is the index whose textid matches text_position, otherwise
     * it stays 0.
     */
    private int pos;
    private AutoLinearLayout mMakeTitleCard;
    private AnswerSheetAdapter adapter;
    private AutoLinearLayout mMakeTitleDelete;
    private AutoLinearLayout mMakeTitleBiji;
    private Chronometer mShowMakeTime;
    private AutoLinearLayout mMakeTitleTime;
    private AutoLinearLayout mMakeTitleSetting;
    /**
     * Answers to hand in, gathered each time the answer-sheet dialog is built. It is never
     * cleared, so repeated entries are removed by duplicateList at hand-in.
     */
    private List<MakeTiBean> guanTiBeans;
    private String typeid;//学段id
    private String papertypeid;//类型id
    private String subjectid;//科目id
    private String sectionid;//章节id
    private String all_num;//套题总数量
    private String record_num;//已经完成记录数量
    private String text_number;//题型
    private String recordid;//记录id
    private String paperid;//试卷id
    private String action;//记录表答案
    private String textid;//题目id
    private String history_new;
    /**
     * Set to 1 once ConfigurationDataSuccess finds a non-null sub-item answer, which suppresses
     * the full-set backup.
     */
    private int answerFound;

    /**
     * 1 when the reply had iszhuke "2" and was regrouped into main items with sub-items, 2 for the
     * flat list. It chooses the page, answer-sheet and favourite behaviour throughout.
     */
    private int mTypeTag;
    /**
     * Flat-list item of the page last scrolled to in mode 2, used the same way as zgtSubjectBean.
     */
    private TiKuData.TextListBean textListBean;
    private Timer timer;
    private TimerTask timerTask;
    /**
     * Use time in seconds last reported by the Timer; 0 means it has not yet been seeded from
     * tiKuData.
     */
    private int time = 0;
    /**
     * Answers of every sub-item seen by ConfigurationData, in reply order, null entries included.
     */
    private List<String> strings;

    //记时器
    private long miss = 0;
    /**
     * Hand-in payload of {textid, answer} objects. It is filled just before the submit request and
     * cleared right after it, so the next hand-in starts empty.
     */
    private JSONArray save = new JSONArray();

    /**
     * Order matters: getDataIntent must fill the ids before the request uses them, and initView
     * must find the views before initData sets their listeners and visibility.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_make_topic);

        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        //设置状态栏字体颜色 深色
        CommonUtils.setStatusBarFontIconDark(true, this);
        getDataIntent();
        initView();
        initData();
        //未登录状态弹出，去登录界面
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            // Without a stored password no request is sent, so tiKuData stays null and the Timer
            // below does nothing on each run.
            showToLoginTipDialog();
        } else {
            showProDialog();
            HttpUtils.setICommonResult(this);
            // Nulls among recordid, sectionid and textid are sent as empty strings; typeid,
            // papertypeid, subjectid, text_number and paperid go exactly as read from the Intent.
            HttpUtils.NewTiKuTextData(TAG,
                    SharedpreferencesUtil.getUserName(this),
                    "1", recordid == null ? "" : recordid,
                    typeid, papertypeid,
                    subjectid,
                    sectionid == null ? "" : sectionid,
                    text_number, "", "", textid == null ? "" : textid, paperid);
        }
        //定时器记录时间
        timer = new Timer();
        // Runs on the Timer's own thread, first three minutes after onCreate and then every three
        // minutes until onStop cancels the Timer.
        timerTask = new TimerTask() {
            @Override
            public void run() {
                //每三分钟，记录的使用时间
                if (tiKuData == null) {
                    // Skips runs until the question set has loaded.
                    return;
                }
                HttpUtils.setICommonResult(WrongTopicActivity.this);
                if (time == 0) {
                    // The first report starts from the server's stored use time: usetime "600"
                    // gives 600 + 180 = 780, and later reports give 960, 1140 and so on.
                    time = Integer.parseInt(tiKuData.getUsetime());
                    time = time + 180;
                } else {
                    time = time + 180;
                }
                //刷新使用时间
                HttpUtils.NewTiKuUpdateTime(TAG + 2,
                        SharedpreferencesUtil.getUserName(WrongTopicActivity.this),
                        "1", tiKuData.getRecordid(), String.valueOf(time));
            }
        };
        // Delay and period are both 180000 ms, matching the 180 seconds added per report.
        timer.schedule(timerTask, 1000 * 60 * 3, 1000 * 60 * 3);
    }

    /**
     * Every extra may be null. recordid, sectionid and textid are null-guarded before sending, and
     * typeid is compared with equals in mode 2, so it must be present there. history_new matters
     * only by being null or not, in ConfigurationDataSuccess.
     */
    private void getDataIntent() {
        Intent intent = getIntent();
        typeid = intent.getStringExtra("typeid");
        papertypeid = intent.getStringExtra("papertypeid");
        subjectid = intent.getStringExtra("subjectid");
        sectionid = intent.getStringExtra("sectionid");
        all_num = intent.getStringExtra("all_num");
        record_num = intent.getStringExtra("record_num");
        text_number = intent.getStringExtra("text_number");
        text_number = intent.getStringExtra("text_number");
        recordid = intent.getStringExtra("recordid");
        paperid = intent.getStringExtra("paperid");
        action = intent.getStringExtra("action");
        textid = intent.getStringExtra("textid");
        history_new = intent.getStringExtra("history_new");
    }

    /**
     * The subject, problem and answer-bean lists are created here, before any reply can fill them;
     * textListBeans_problem_zi and strings are created elsewhere.
     */
    private void initView() {
        textListBeans_subject = new ArrayList<>();
        textListBeans_problem = new ArrayList<>();
        guanTiBeans = new ArrayList<>();

        mMakeTitleBack = findViewById(R.id.make_title_back);
        mCollectImg = findViewById(R.id.collect_img);
        mMakeTitleCollection = findViewById(R.id.make_title_collection);
        mMakeTitleCard = findViewById(R.id.make_title_card);
        mMakeTitleDelete = findViewById(R.id.make_title_delete);
        mShowMakeTime = findViewById(R.id.show_make_time);
        mMakeTitleTime = findViewById(R.id.make_title_time);
        mMakeTitleBiji = findViewById(R.id.make_title_biji);
        mWrongTopicTip = findViewById(R.id.wrong_topic_tip);
        mMakeTitleSetting = findViewById(R.id.make_title_setting);
        mWrongTopicName = findViewById(R.id.wrong_topic_name);
        mWrongTopicImg = findViewById(R.id.wrong_topic_img);
        mWrongTopicScale = findViewById(R.id.wrong_topic_scale);
        mWrongTopicViewPager = findViewById(R.id.wrong_topic_viewpager);


        // The answer sheet is built from text_list, so it opens only after a question set has
        // loaded.
        mMakeTitleCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (text_list != null) {
                    showBottomView();
                } else {
                    showToast("还没有请求到数据");
                }

            }
        });

        /**
         * 记时器
         */

        mShowMakeTime.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {
                // The Chronometer's own text is overwritten on every tick, and the miss field
                // holds the seconds shown. The base set from usetime in getCoomonResult is treated
                // as a seconds count: base 125 makes the first tick set miss to 125 and raise it
                // to 126, shown as 00:02:06. With base 0, counting starts from 0.
                long time = chronometer.getBase();
                if (miss == 0 && time != 0) {
                    miss = time;
                }
                miss++;
                //使用格式化方法
                chronometer.setText(FormatMiss(miss));
            }
        });
    }

    /**
     * Keeps the first bean for each textid-and-answer pair, joined as one string, in input order.
     * Entries (5,"A"), (5,"A"), (5,"B") become (5,"A"), (5,"B"), so one question with two
     * different answers keeps both.
     */
    private List<MakeTiBean> duplicateList(List<MakeTiBean> list) {
        List<String> seenKeys = new ArrayList<>();
        List<MakeTiBean> list1 = new ArrayList<>();
        for (MakeTiBean exerciseBook : list) {
            if (!seenKeys.contains(exerciseBook.getTextid() + exerciseBook.getAnswer())) {
                seenKeys.add(exerciseBook.getTextid() + exerciseBook.getAnswer());
                list1.add(exerciseBook);
            }
        }
        return list1;
    }

    /**
     * Shows a full-width, bottom-anchored dialog holding a grid answer sheet. Tapping a cell moves
     * the ViewPager to that cell's position, and the save button in it hands in the answers.
     */
    private void showBottomView() {
        new CircleDialog.Builder()
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.gravity = Gravity.BOTTOM;
                        params.width = 1.0f;
                        params.radius = 0;
                        params.isDimEnabled = true;
                        params.dimAmount = 0.5f;
                        params.canceledOnTouchOutside = true;
                    }
                })
                .setBodyView(R.layout.new_bottom_normal_layout, new OnCreateBodyViewListener() {
                    @Override
                    public void onCreateBodyView(CircleViewHolder holder) {
                        RecyclerView answerSheetRecycler = (RecyclerView) holder.findViewById(R.id.answerSheetRec);
                        TextView go_save = (TextView) holder.findViewById(R.id.go_save);

                        // Cells for the grid: a type bean with only texttypeid set is inserted the
                        // first time each question type is met, followed by the question itself.
                        List<TiKuData.TextListBean> list = new ArrayList<>();
                        boolean danxuan = false;
                        boolean duoxuan = false;
                        boolean panduan = false;
                        boolean jianda = false;

                        int j = 0;
                        for (int i = 0; i < text_list.size(); i++) {
                            TiKuData.TextListBean v = text_list.get(i);
                            // Types "2", "3" and "5" each get their own type bean, and every other
                            // type shares one tagged "7". A type bean is added only once, before
                            // the first question of its type, so if types are interleaved, later
                            // questions follow whichever type bean came last.
                            if (v.getTexttypeid().equals("2")) {
                                if (danxuan == false) {
                                    TiKuData.TextListBean V_TYPE = new TiKuData.TextListBean();
                                    V_TYPE.setTexttypeid("2");
                                    list.add(V_TYPE);
                                    danxuan = true;
                                }

                            } else if (v.getTexttypeid().equals("3")) {
                                if (duoxuan == false) {
                                    TiKuData.TextListBean v1 = new TiKuData.TextListBean();
                                    v1.setTexttypeid("3");
                                    list.add(v1);
                                    duoxuan = true;
                                }

                            } else if (v.getTexttypeid().equals("5")) {
                                if (panduan == false) {
                                    TiKuData.TextListBean v2 = new TiKuData.TextListBean();
                                    v2.setTexttypeid("5");
                                    list.add(v2);
                                    panduan = true;
                                }
                            } else {
                                if (jianda == false) {
                                    TiKuData.TextListBean v3 = new TiKuData.TextListBean();
                                    v3.setTexttypeid("7");
                                    list.add(v3);
                                    jianda = true;
                                }
                            }

                            // Positions must match ViewPager pages. With iszhuke "1" each question
                            // has its own page, so its index i is used. Otherwise only main items
                            // (isbody "1") are listed, numbered by the running count j, which
                            // matches mode 1 with one page per main item in order. The type bean
                            // is added before this filter, so it can appear even when its question
                            // is skipped.
                            if (tiKuData.getIszhuke().equals("1")) {
                                v.setPosition(i);
                                list.add(v);
                            } else {
                                if (v.getIsbody().equals("1")) {
                                    v.setPosition(j);
                                    list.add(v);
                                    j++;
                                }
                            }
                        }


                        adapter = new AnswerSheetAdapter(list, WrongTopicActivity.this);
                        // A cell click goes to the page number stored as the cell's position
                        // above.
                        adapter.setListener(position -> mWrongTopicViewPager.setCurrentItem(position));
                        // Five cells per row; items of view type 0 take the whole row of five.
                        GridLayoutManager layoutManager = new GridLayoutManager(WrongTopicActivity.this, 5);
                        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                            @Override
                            public int getSpanSize(int i) {
                                if (adapter.getItemViewType(i) == 0) {
                                    return 5;
                                }
                                return 1;
                            }
                        });
                        answerSheetRecycler.setLayoutManager(layoutManager);
                        answerSheetRecycler.setAdapter(adapter);

                        // Mode 1: every sub-item answer of every main item is gathered, then
                        // replaced by a non-empty answer held locally in TemporaryData under the
                        // same textid.
                        if (mTypeTag == 1) {
                            /**
                             * 获得当前套题所有的题
                             */
                            for (int i = 0; i < textListBeans_subject.size(); i++) {
                                List<ZGTProblemBean> problemBeans = textListBeans_subject.get(i).getProblemBeans();
                                for (int k = 0; k < problemBeans.size(); k++) {
                                    ZGTProblemBean zgtProblemBean = problemBeans.get(k);
                                    MakeTiBean exerciseBook = new MakeTiBean();
                                    exerciseBook.setAnswer(zgtProblemBean.getAnswer());
                                    exerciseBook.setTextid(zgtProblemBean.getTextid());
                                    guanTiBeans.add(exerciseBook);
                                }
                            }
                            /**
                             * 通过当前套题的所有题去全局遍历
                             */
                            for (int i = 0; i < guanTiBeans.size(); i++) {
                                MakeTiBean exerciseBook = guanTiBeans.get(i);
                                // Lookup by textid; a null result or an empty answer keeps the
                                // answer taken from the reply.
                                MakeTiBean exerciseBook1 = TemporaryData.findZ(exerciseBook.getTextid());
                                if (exerciseBook1 != null) {
                                    if (!TextUtils.isEmpty(exerciseBook1.getAnswer())) {
                                        exerciseBook.setAnswer(exerciseBook1.getAnswer());
                                    }
                                }
                            }
                        }
                        // Mode 2: only questions with a non-empty locally held answer are added
                        // for hand-in, and that answer is also copied onto the list item.
                        if (mTypeTag == 2) {
                            for (int i = 0; i < text_list.size(); i++) {
                                TiKuData.TextListBean v = text_list.get(i);
                                MakeTiBean exerciseBook = TemporaryData.find(v.getTextid());
                                if (exerciseBook != null) {
                                    if (!TextUtils.isEmpty(exerciseBook.getAnswer())) {
                                        v.setAnswer(exerciseBook.getAnswer());
                                        guanTiBeans.add(exerciseBook);
                                    }
                                }
                            }
                        }
                        /**
                         * 点击交卷
                         */
                        go_save.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // guanTiBeans grows each time the sheet is opened, so repeated
                                // pairs are dropped here before the payload is built.
                                List<MakeTiBean> list = duplicateList(guanTiBeans);
                                for (int i = 0; i < list.size(); i++) {

                                    MakeTiBean exerciseBook = list.get(i);
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("textid", exerciseBook.getTextid());
                                    jsonObject.put("answer", exerciseBook.getAnswer());
                                    save.add(jsonObject);
                                }
                                showProDialog();
                                HttpUtils.setICommonResult(WrongTopicActivity.this);
                                // Elapsed seconds are read back from the Chronometer text, which
                                // the tick listener writes as hh:mm:ss; this local miss shadows
                                // the field of the same name.
                                Long miss = FormatMiss(mShowMakeTime.getText().toString());
                                // The reply arrives under TAG + 4; on code "1" the screen opens
                                // the record's detail page and closes.
                                HttpUtils.NewTiKuJiaoJuan(TAG + 4, SharedpreferencesUtil.getUserName(WrongTopicActivity.this),
                                        "1", tiKuData.getRecordid(),
                                        String.valueOf(miss), save);
                                save.clear();
                            }
                        });
                    }
                })
                .show(getSupportFragmentManager());
    }

    /**
     * Splits a second count into hh:mm:ss, padding each part below 10 with a leading zero. 3725
     * gives 1 hour, 2 minutes and 5 seconds, so "01:02:05". Hours are not capped: 360000 gives
     * "100:00:00".
     */
    public static String FormatMiss(long mss) {
        String DateTimes = null;
        long hours = mss / (60 * 60);
        long minutes = (mss % (60 * 60)) / (60);
        long seconds = mss % (60);
        if (hours > 9) {
            DateTimes = hours + "";
        } else {
            DateTimes = "0" + hours;
        }
        if (minutes > 9) {
            DateTimes = DateTimes + ":" + minutes;
        } else {
            DateTimes = DateTimes + ":" + "0" + minutes;
        }
        if (seconds > 9) {
            DateTimes = DateTimes + ":" + seconds;
        } else {
            DateTimes = DateTimes + ":" + "0" + seconds;
        }
        return DateTimes;
    }

    /**
     * Reverse of FormatMiss(long): "01:02:05" gives 1*3600 + 2*60 + 5 = 3725. It needs at least
     * three colon-separated numeric fields; fewer fields throw ArrayIndexOutOfBoundsException and
     * non-numbers throw NumberFormatException.
     */
    public static Long FormatMiss(String str) {
        String times[] = (str).split(":");//将一个字符串分割问数组
        return Long.parseLong(times[0]) * 60 * 60 + Long.parseLong(times[1]) * 60 + Long.parseLong(times[2]);
    }

    /**
     * Creates strings, which ConfigurationData fills, and sets up the title bar. Back asks for
     * confirmation, and only the time, answer-card and favourite actions stay visible.
     */
    private void initData() {
        strings = new ArrayList<>();
        mMakeTitleBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same confirmation as onBackPressed; only the positive button finishes the
                // screen.
                new CircleDialog.Builder()
                        .setText("确定要退出？退出后未交卷的练习会保存做题记录中")
                        .setPositive("确定", view -> finish())
                        .setNegative("取消", null)
                        .show(WrongTopicActivity.this.getSupportFragmentManager());
            }
        });
        mMakeTitleTime.setVisibility(View.VISIBLE);
        mMakeTitleCard.setVisibility(View.VISIBLE);
        mMakeTitleCollection.setVisibility(View.VISIBLE);
        mMakeTitleSetting.setVisibility(View.GONE);
        mMakeTitleDelete.setVisibility(View.GONE);
        mMakeTitleBiji.setVisibility(View.GONE);
        mWrongTopicTip.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key closes the screen only when the user confirms.
        new CircleDialog.Builder()
                .setText("确定要退出？退出后未交卷的练习会保存做题记录中")
                .setPositive("确定", view -> finish())
                .setNegative("取消", null)
                .show(getSupportFragmentManager());
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                if (!TextUtils.isEmpty(commonResult.getMacid()) && commonResult.getMacid().equals(CommonUtils.getImei(this))) {
                    if (requestTag.equals(TAG)) {
                        // Codes other than "1" are only logged, apart from "0", which also asks
                        // the user to log in. The progress dialog is closed after all of them.
                        if (commonResult.code.equals("0")) {
                            showToLoginTipDialog();
                            Log.i("抽题", "用户名或者设备id不存在！");
                        } else if (commonResult.code.equals("-1")) {
                            Log.i("抽题", "data为空");
                        } else if (commonResult.code.equals("-2")) {
                            Log.i("抽题", "记录表更新插入失败");
                        } else if (commonResult.code.equals("-3")) {
                            Log.i("抽题", "试卷不存在");
                        } else if (commonResult.code.equals("-4")) {
                            Log.i("抽题", "试卷没有权限  需要购买相关课程才能做题");
                        } else if (commonResult.code.equals("-5")) {
                            Log.i("抽题", "查询为空");
                        } else if (commonResult.code.equals("-6")) {
                            Log.i("抽题", "该科目或章节没有试题咯！");
                        } else if (commonResult.code.equals("-7")) {
                            Log.i("抽题", "历史记录中科目章节ID和点击抽取的科目章节ID不相同");
                        } else if (commonResult.code.equals("1")) {
                            // The parsed result becomes shared state, read by the Timer, the
                            // answer sheet and hand-in.
                            tiKuData = JSON.parseObject(commonResult.data, TiKuData.class);
                            text_list = tiKuData.getText_list();
                            List<Fragment> fragments = new ArrayList<>();
                            // Empty list: the dialog is closed here because the return skips the
                            // common dismiss below.
                            if (text_list == null || text_list.size() == 0) {
                                showToast("无数据");
                                dismissProDialog();
                                return;
                            } else {
                                // iszhuke "2" selects mode 1; any other value selects mode 2.
                                if (tiKuData.getIszhuke().equals("2")) {
                                    /**
                                     * 处理数据
                                     */
                                    mTypeTag = 1;
                                    // Items are first split into main items and sub-items, then
                                    // ConfigurationDataSuccess attaches sub-items to main items;
                                    // the pages need the finished groups.
                                    for (int i = 0; i < text_list.size(); i++) {
                                        TiKuData.TextListBean v = text_list.get(i);
                                        ConfigurationData(v);
                                    }
                                    ConfigurationDataSuccess();
                                    // The loop runs one step past the last index, and that extra
                                    // step adds the answer-sheet page, so it is always last. Three
                                    // main items give pages 0 to 2 for them and page 3 for the
                                    // sheet.
                                    for (int i = 0; i <= textListBeans_subject.size(); i++) {
                                        if (i < textListBeans_subject.size()) {
                                            fragments.add(ZMakeQuestionFragment.newInstance(mWrongTopicViewPager,
                                                    textListBeans_subject.get(i), tiKuData.getRecordid(), i));
                                        }
                                        if (i == textListBeans_subject.size()) {
                                            fragments.add(AnswerSheetFragment_1.newInstance(mWrongTopicViewPager,
                                                    tiKuData.getRecordid(), textListBeans_subject, mShowMakeTime));
                                        }
                                    }
                                } else {
                                    mTypeTag = 2;
                                    for (int i = 0; i <= text_list.size(); i++) {
                                        if (i < text_list.size()) {
                                            // typeid "1" passes "son_kg_zj" to the question
                                            // fragment; any other value passes "son_kg".
                                            if (typeid.equals("1")) {
                                                fragments.add(KMakeQuestionFragment.newInstance(mWrongTopicViewPager,
                                                        text_list.get(i), tiKuData.getRecordid(), i, "son_kg_zj"));
                                            } else {
                                                fragments.add(KMakeQuestionFragment.newInstance(mWrongTopicViewPager,
                                                        text_list.get(i), tiKuData.getRecordid(), i, "son_kg"));
                                            }
                                            // If several items match text_position, the last match
                                            // wins.
                                            if (!TextUtils.isEmpty(tiKuData.getText_position())) {
                                                if (text_list.get(i).getTextid().equals(tiKuData.getText_position())) {
                                                    pos = i;
                                                }
                                            }
                                        }
                                        if (i == text_list.size()) {
                                            fragments.add(AnswerSheetFragment.newInstance(this, mWrongTopicViewPager,
                                                    tiKuData.getRecordid(), text_list, mShowMakeTime));
                                        }
                                    }
                                }
                                // pos is still 0 in mode 1, so that set opens at its first page.
                                FragmentAdapter fragmentAdapter = new FragmentAdapter(getSupportFragmentManager(), 0, fragments);
                                mWrongTopicViewPager.setAdapter(fragmentAdapter);
                                mWrongTopicViewPager.setCurrentItem(pos);
                                mWrongTopicName.setText(tiKuData.getRecordname());
                                // The base is the stored use time in seconds, as the tick listener
                                // reads it. The clock starts one second later, and only when
                                // usetime is present.
                                if (tiKuData.getUsetime() != null) {
                                    mShowMakeTime.setBase(Integer.parseInt(tiKuData.getUsetime()));
                                    //开始计时
                                    mShowMakeTime.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mShowMakeTime.start();
                                        }
                                    }, 1000);
                                }
                                /**
                                 * 设置预加载数量
                                 */
                                mWrongTopicViewPager.setOffscreenPageLimit(text_list.size() + 2);

                                /**
                                 * 设置切换卡片事件
                                 */
                                mWrongTopicViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                    @Override
                                    public void onPageScrolled(int i, float v, int i1) {
                                        if (mTypeTag == 1) {
                                            // fragments.size() - 1 is the answer-sheet page, so
                                            // this branch covers question pages only; in mode 1,
                                            // page i is textListBeans_subject[i].
                                            if (i < fragments.size() - 1) {
                                                mShowMakeTime.start();
                                                mWrongTopicScale.setVisibility(View.VISIBLE);
                                                mMakeTitleCollection.setVisibility(View.VISIBLE);
                                                mWrongTopicScale.setText(MessageFormat.format("{0}/{1}",
                                                        i + 1, textListBeans_subject.size()));
                                                zgtSubjectBean = textListBeans_subject.get(i);
                                                if (zgtSubjectBean.getIscollect() != null) {
                                                    // iscollect "0" and "1" choose the icon; null or any
                                                    // other value leaves the previous icon.
                                                    if (zgtSubjectBean.getIscollect().equals("0")) {
                                                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                                                    }
                                                    if (zgtSubjectBean.getIscollect().equals("1")) {
                                                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                                                    }
                                                }
                                                // The listener is replaced on each scroll, but it
                                                // reads zgtSubjectBean at click time, so it acts on
                                                // the page last scrolled to. The reply's update_code
                                                // decides whether the item became a favourite or
                                                // stopped being one.
                                                mMakeTitleCollection.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        HttpUtils.setICommonResult(WrongTopicActivity.this);
                                                        // Mode 1 sends "7" as the second argument, mode 2
                                                        // sends "5"; sectionid may be null here.
                                                        HttpUtils.NewTiKuCollectTi(TAG + 1, SharedpreferencesUtil.getUserName(WrongTopicActivity.this),
                                                                "7", "1", 3, zgtSubjectBean.getSubjectid(), sectionid, zgtSubjectBean.getTextid(), null);
                                                    }
                                                });
                                            }
                                            if (i == fragments.size() - 1) {
                                                mWrongTopicImg.setVisibility(View.GONE);
                                                mWrongTopicTip.setVisibility(View.GONE);
                                                mWrongTopicScale.setVisibility(View.GONE);
                                                mMakeTitleCollection.setVisibility(View.GONE);
                                                mShowMakeTime.stop();
                                            }
                                        }
                                        // Same as mode 1, but over text_list items and
                                        // textListBean.
                                        if (mTypeTag == 2) {
                                            if (i < fragments.size() - 1) {
                                                mShowMakeTime.start();
                                                mWrongTopicScale.setVisibility(View.VISIBLE);
                                                mMakeTitleCollection.setVisibility(View.VISIBLE);
                                                mWrongTopicScale.setText(MessageFormat.format("{0}/{1}",
                                                        i + 1, text_list.size()));
                                                textListBean = text_list.get(i);
                                                if (textListBean.getIscollect() != null) {
                                                    if (textListBean.getIscollect().equals("0")) {
                                                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                                                    }
                                                    if (textListBean.getIscollect().equals("1")) {
                                                        mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                                                    }
                                                }
                                                mMakeTitleCollection.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        HttpUtils.setICommonResult(WrongTopicActivity.this);
                                                        HttpUtils.NewTiKuCollectTi(TAG + 1, SharedpreferencesUtil.getUserName(WrongTopicActivity.this),
                                                                "5", "1", 3, textListBean.getSubjectid(), sectionid, textListBean.getTextid(), null);
                                                    }
                                                });
                                            }
                                            if (i == fragments.size() - 1) {
                                                mWrongTopicImg.setVisibility(View.GONE);
                                                mWrongTopicTip.setVisibility(View.GONE);
                                                mWrongTopicScale.setVisibility(View.GONE);
                                                mMakeTitleCollection.setVisibility(View.GONE);
                                                mShowMakeTime.stop();
                                            }
                                        }
                                    }

                                    @Override
                                    public void onPageSelected(int i) {

                                    }

                                    @Override
                                    public void onPageScrollStateChanged(int i) {

                                    }
                                });
                            }
                        }
                        dismissProDialog();
                    }
                    // Favourite toggle reply: update_code "1" marks the current item as a
                    // favourite and "2" clears it, each also updating the icon. The item's
                    // iscollect is kept in step, so returning to its page shows the right icon.
                    if (requestTag.equals(TAG + 1)) {
                        if (commonResult.code.equals("0")) {
                            showToLoginTipDialog();
                            Log.i("抽题", "用户名或者设备id不存在！");
                        } else if (commonResult.code.equals("-1")) {
                            Log.i("抽题", "失败");
                        } else if (commonResult.code.equals("-2")) {
                            Log.i("抽题", "相关公共参数为空");
                        } else if (commonResult.code.equals("-3")) {
                            Log.i("抽题", "错题记录不存在");
                        } else if (commonResult.code.equals("-4")) {
                            Log.i("抽题", "错题记录已经删除或者后期已经正确自动删除");
                        } else if (commonResult.code.equals("1")) {
                            Result result = JSON.parseObject(commonResult.data, Result.class);
                            if (result.getUpdate_code().equals("1")) {
                                showToast("收藏成功");
                                if (mTypeTag == 1) {
                                    zgtSubjectBean.setIscollect("1");
                                } else if (mTypeTag == 2) {
                                    textListBean.setIscollect("1");
                                }
                                mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect_yes);
                            } else if (result.getUpdate_code().equals("2")) {
                                showToast("取消成功");
                                if (mTypeTag == 1) {
                                    zgtSubjectBean.setIscollect("0");
                                } else if (mTypeTag == 2) {
                                    textListBean.setIscollect("0");
                                }
                                mCollectImg.setImageResource(R.mipmap.tiku_tabbar_collect);
                            }
                        }
                    }
                    // Reply to the Timer's use-time report; only failures are shown to the user.
                    if (requestTag.equals(TAG + 2)) {
                        if (commonResult.code.equals("0")) {
                            showToast("用户名或者设备id不存在！");
                        } else if (commonResult.code.equals("-1")) {
                            showToast("失败");
                        } else if (commonResult.code.equals("-2")) {
                            showToast("试卷已完成");
                        } else if (commonResult.code.equals("-3")) {
                            showToast("试卷记录不存在");
                        } else if (commonResult.code.equals("-4")) {
                            showToast("参数不存在grouptypeid和recordid和usetime");
                        } else if (commonResult.code.equals("1")) {
                            Log.i("TAG", "getCoomonResult: 更新整套时间成功");
                        }
                    }
                    // Reply to the full-set backup sent from ConfigurationDataSuccess.
                    if (requestTag.equals(TAG + 3)) {
                        if (commonResult.code.equals("0")) {
                            showToast("用户名或者设备id不存在！");
                        } else if (commonResult.code.equals("-1")) {
                            showToast("失败");
                        } else if (commonResult.code.equals("-2")) {
                            showToast("试卷不存在");
                        } else if (commonResult.code.equals("-3")) {
                            showToast("记录不存在");
                        } else if (commonResult.code.equals("-4")) {
                            showToast("参数不存在grouptypeid和recordid");
                        } else if (commonResult.code.equals("1")) {
                            Log.i("TAG", "getCoomonResult: 备份整套题成功");
                        }
                    }
                    // Hand-in reply: the progress dialog shown before sending is closed first,
                    // whatever the code.
                    if (requestTag.equals(TAG + 4)) {
                        dismissProDialog();
                        if (commonResult.code.equals("0")) {
                            Log.i("答题卡", "用户名或者设备id不存在！");
                        } else if (commonResult.code.equals("-1")) {
                            Log.i("答题卡", "记录更新时间状态失败");
                        } else if (commonResult.code.equals("-2")) {
                            Log.i("答题卡", "相关公共参数为空");
                        } else if (commonResult.code.equals("-3")) {
                            Log.i("答题卡", "之前记录完成 新增加记录失败");
                        } else if (commonResult.code.equals("-4")) {
                            Log.i("答题卡", "该记录id不存在");
                        } else if (commonResult.code.equals("-5")) {
                            Log.i("答题卡", "试卷不存在");
                        } else if (commonResult.code.equals("1")) {
                            // The detail page gets the record id of the set just handed in, and
                            // this screen closes so back does not return to it.
                            Intent intent = new Intent(this, HistoryDetailActivity.class);
                            intent.putExtra("recordid", tiKuData.getRecordid());
                            startActivity(intent);
                            finish();
                        }
                    }
                } else {
                    // Reached when the reply's macid is empty or belongs to another device; any
                    // exception from the dialog is only printed.
                    try {
                        showHaveExitDialog(true);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Copies one reply item into the bean for its role. isbody "1" becomes a main item carrying
     * its nexus_id; "0" becomes a sub-item whose answer is also appended to strings. Other isbody
     * values are ignored.
     */
    private void ConfigurationData(TiKuData.TextListBean v) {
        if (v.getIsbody().equals("1")) {
            ZGTSubjectBean zgtSubjectBean = new ZGTSubjectBean();
            zgtSubjectBean.setComment(v.getComment());
            zgtSubjectBean.setGrouptypeid(v.getGrouptypeid());
            zgtSubjectBean.setIsbody(v.getIsbody());
            zgtSubjectBean.setIszhenti(v.getIszhenti());
            zgtSubjectBean.setNexus_id(v.getNexus_id());
            zgtSubjectBean.setQuestion(v.getQuestion());
            zgtSubjectBean.setStandanswer(v.getStandanswer());
            zgtSubjectBean.setSubjectid(v.getSubjectid());
            zgtSubjectBean.setTextid(v.getTextid());
            zgtSubjectBean.setTexttypeid(v.getTexttypeid());
            zgtSubjectBean.setVideoid(v.getVideoid());
            zgtSubjectBean.setYear(v.getYear());
            zgtSubjectBean.setIscollect(v.getIscollect());
            zgtSubjectBean.setSource(v.getSource());
            zgtSubjectBean.setAnswer(v.getAnswer());
            zgtSubjectBean.setKeywords(v.getKeywords());
            textListBeans_subject.add(zgtSubjectBean);
        }
        if (v.getIsbody().equals("0")) {
            ZGTProblemBean zgtProblemBean = new ZGTProblemBean();
            zgtProblemBean.setComment(v.getComment());
            zgtProblemBean.setGrouptypeid(v.getGrouptypeid());
            zgtProblemBean.setIsbody(v.getIsbody());
            zgtProblemBean.setIszhenti(v.getIszhenti());
            zgtProblemBean.setQuestion(v.getQuestion());
            zgtProblemBean.setStandanswer(v.getStandanswer());
            zgtProblemBean.setSubjectid(v.getSubjectid());
            zgtProblemBean.setTextid(v.getTextid());
            zgtProblemBean.setTexttypeid(v.getTexttypeid());
            zgtProblemBean.setVideoid(v.getVideoid());
            zgtProblemBean.setYear(v.getYear());
            zgtProblemBean.setIscollect(v.getIscollect());
            zgtProblemBean.setSource(v.getSource());
            zgtProblemBean.setAnswer(v.getAnswer());
            zgtProblemBean.setKeywords(v.getKeywords());
            strings.add(v.getAnswer());
            textListBeans_problem.add(zgtProblemBean);
        }
    }

    /**
     * For each main item, looks up the sub-items named in its nexus_id, either one id or a
     * comma-separated list, in id order. It takes the first sub-item with each textid and skips
     * ids without one, so nexus_id "11,12" gives the sub-items with textid 11 and then 12.
     * Afterwards it may back up the whole set's answers under TAG + 3.
     */
    private void ConfigurationDataSuccess() {
            /*
              将子题放入到大题
              Nexus_id 主题题Id对应子题id
             */
        for (int i = 0; i < textListBeans_subject.size(); i++) {
            // A new list for each main item, so main items never share a sub-item list.
            textListBeans_problem_zi = new ArrayList<>();
            ZGTSubjectBean v = textListBeans_subject.get(i);
            // Without a comma, the whole nexus_id is a single textid.
            if (!v.getNexus_id().contains(",")) {
                for (int j = 0; j < textListBeans_problem.size(); j++) {
                    ZGTProblemBean zgtProblemBean = textListBeans_problem.get(j);
                    // Only the first sub-item with that textid is taken.
                    if (zgtProblemBean.getTextid().equals(v.getNexus_id())) {
                        textListBeans_problem_zi.add(zgtProblemBean);
                        break;
                    }
                }
                v.setProblemBeans(textListBeans_problem_zi);
            } else {
                String s[] = v.getNexus_id().split(",");
                for (int j = 0; j < s.length; j++) {
                    String nexusId = s[j];

                    for (int k = 0; k < textListBeans_problem.size(); k++) {
                        ZGTProblemBean zgtProblemBean = textListBeans_problem.get(k);
                        if (zgtProblemBean.getTextid().equals(nexusId)) {
                            textListBeans_problem_zi.add(zgtProblemBean);
                            break;
                        }
                    }
                }
                v.setProblemBeans(textListBeans_problem_zi);
            }
        }

        // With history_new set, no backup is sent. Otherwise the backup goes out when the use time
        // is "0" or when no sub-item has a non-null answer.
        if (history_new == null) {
            // A set with no time used is backed up at once, without checking answers.
            if (tiKuData.getUsetime().equals("0")) {
                HttpUtils.setICommonResult(WrongTopicActivity.this);
                HttpUtils.NewTiKuUpdateAnswerAll(TAG + 3, SharedpreferencesUtil.getUserName(WrongTopicActivity.this), "1",
                        tiKuData.getRecordid() != null ? tiKuData.getRecordid() : "", action, "");
                return;
            }
            // answerFound becomes 1 at the first non-null answer and stops the loop. If strings is empty,
            // the loop does not run and answerFound keeps its earlier value, which starts at 0, so the
            // backup is sent.
            for (int i = 0; i < strings.size(); i++) {
                if (!(strings.get(i) == null)) {
                    answerFound = 1;
                    break;
                } else {
                    answerFound = 0;
                }
            }
            if (answerFound == 1) {
                return;
            }
            HttpUtils.setICommonResult(WrongTopicActivity.this);
            HttpUtils.NewTiKuUpdateAnswerAll(TAG + 3, SharedpreferencesUtil.getUserName(WrongTopicActivity.this), "1",
                    tiKuData.getRecordid() != null ? tiKuData.getRecordid() : "", action, "");
        }
    }

    /**
     * Timer.cancel is final, and a cancelled Timer cannot be rescheduled. onCreate does not run
     * again on a plain restart, so the three-minute time updates stop for good once the screen has
     * stopped. Locally held answers in TemporaryData are cleared when the screen is destroyed.
     */
    protected void onStop() {
        super.onStop();
        timer.cancel();

    }

    @Override
    protected void onDestroy() {
        // Runs after onStop, so the Timer is already cancelled by the time the local answer stores
        // are cleared.
        super.onDestroy();
        TemporaryData.deleteAll();
        TemporaryData.deleteAllZ();
    }

}
