/*
 * Runs a question-answering screen: questions from QuestionBeanUtils.questionBean are shown one
 * per page in a ViewPager, and each page is a SubjectFragment built from one entry of answerList.
 * A five-column grid lets the user jump to any question. onCreate reads the intent extras, builds
 * answerList (the first ten entries at once and the rest after the window gets focus), wires up
 * the views and starts a countdown. Leaving a page grades that page's answer into answerList and
 * textids on a background task. Submitting turns answerList into JSON and sends it through
 * HttpUtils, and the replies come back to getCoomonResult under tags built from TAG. Progress is
 * written to Realm when the activity finishes and can be offered back the next time it opens.
 */
package com.ixdedex.subject.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.ixdedex.subject.util.CommUtils;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AnswerBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistorySubjectBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionsBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.zzhoujay.richtext.RichText;

import io.realm.Realm;
import io.realm.RealmResults;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Each network call first registers this activity with HttpUtils.setICommonResult, so the reply
 * lands in getCoomonResult, where the request tag tells the calls apart.
 */
public class ChoiceActivity extends BaseActivity implements HttpUtils.ICommonResult{
    private ViewPager viewPager = null;
    private View datika_ar,back_tv,back_iv,t_tittle,ziti,pingyu_bt;
    private Button shangyiti_bt,xiayiti_bt,jiaojuan_bt,datika_bt,daan_bt;
    private String subjectname, timuname;
    private TextView tollbar_title,limit_time,totalcount_tv,curcount_tv,error_tv;
    private CheckBox favorite_iv;
    private String TAG = ChoiceActivity.class.getName();
    private RecyclerView datika = null;
    private GridLayoutManager gridLayoutManager = null;
    private MyAdapter myAdapter = null;
    private int preposition = 0;
    public Realm realm;
    private MyViewPagerAdapter adapter = null;
    private List<SubjectFragment> subjectFragments = null;
    private HistorySubjectBean historySubjectBean = null;
    /**
     * Remaining countdown in seconds, while limitTimeLongNoChange keeps the starting value; their
     * difference is the elapsed time at submission. For example, 30 minutes gives 1800, and after
     * 600 ticks 1200 remain, so 600 seconds have elapsed.
     */
    private int limitTimeLong = 0;
    private int limitTimeLongNoChange = 0;
    /**
     * -1 when no button-driven move is in progress, 1 after toPre and 0 after toNext; it is reset
     * to -1 once the pager settles. While it is not -1, onPageSelected skips saving, because the
     * button already saved, and toPre and toNext refuse to move again.
     */
    private int pre_next = -1;
    /**
     * Decides whether a successful submission opens JiaoJuanActivity and finishes this screen; the
     * forced-submit dialog sets it either way.
     */
    private boolean isneedFinish = true;
    private String examid;
    private String subjectid;
    private List<String> textids;
    private String keyvalue;
    /**
     * Set only when the intent extra fromdaan equals "fromdaan"; it hides the submit and answer
     * buttons and changes how the total count and the last-page next button behave.
     */
    private boolean isFromJiaojuan = false;
    private List<QuestionsBean> questionsBeanList = null;
    /**
     * False while questions past the tenth are still waiting to be added to answerList;
     * onWindowFocusChanged appends them and sets it true, and delayLoadRunnable keeps polling
     * until it is true.
     */
    private boolean load = true;
    /**
     * Ensures each press of the previous or next button queues only one auto-step message, however
     * many move events arrive.
     */
    private boolean isPrepareAutoStep = false;
    /**
     * Rebuilt from scratch by makeAllAnswer before each submission.
     */
    private JSONArray save = new JSONArray();
    private String usetime = "";
    /**
     * Holds the intent's timelength in minutes at first; once the countdown runs, limitTimeHandler
     * overwrites it with the formatted remaining time.
     */
    private String limitTimes ="";
    private Handler delayHandler = new Handler();
    private String pg_credit="";
    private String pg_pingyu="";
    private String isMake="";
    private String mes ="";
    /**
     * Never null after getIntentData; the values "1" to "4" select which buttons initDatas and
     * startLimitHandler show and whether preset answers are copied.
     */
    private String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: intent data must be read before initAnswerList, which consults from
        // and the passed answerList. ifisFromJiaojuan may then override index. initView needs
        // answerList, because the pager adapter reads its size, and it needs index.
        // startLimitHandler comes last because it touches buttons created in initView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_choice);
        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        RichText.initCacheDir(ChoiceActivity.this);
        getIntentData();
        initAnswerList();
        ifisFromJiaojuan();
        initView();
        initListener();
        initDatas();
        startLimitHandler();
    }
    /**
     * Zero-based position of the current question, shared by the pager, grid, buttons, favourite
     * checkbox and answer saving.
     */
    private int index;
    /**
     * One AnswerBean per pager page; the pager's page count is this list's size, not the question
     * count.
     */
    private List<AnswerBean> answerList;

    /**
     * Builds answerList only when the intent did not supply one, and caps it at ten entries. For
     * example, 25 questions give 10 entries now, load set to false, and the other 15 appended in
     * onWindowFocusChanged.
     */
    private void initAnswerList() {
        if (QuestionBeanUtils.questionBean != null && QuestionBeanUtils.questionBean.getQuestions() != null) {
            questionsBeanList = QuestionBeanUtils.questionBean.getQuestions();
        } else {
            questionsBeanList = new ArrayList<>();
        }
        // An answerList passed in through the intent is kept unchanged, and no cap or deferred
        // load applies to it.
        if (answerList == null) {
            answerList = new ArrayList<>();
            try {
                int length = questionsBeanList.size();
                if(length>10) {
                    length = 10;
                    load = false;
                }
                for (int i =0; i <length; i++) {
                    AnswerBean bean = new AnswerBean();
                    QuestionsBean questionsBean = questionsBeanList.get(i);
                    bean.errorscore = questionsBean.errorscore;
                    bean.getscore= "0";
                    bean.testid = questionsBean.classid;
                    bean.standanswer = questionsBean.standanswer;
                    bean.score = questionsBean.score;
                    bean.texttype = questionsBean.texttype;
                    bean.textno = questionsBean.textno;
                    // The question's stored answer is copied only when from is non-empty and not
                    // "1", so with "1" every entry starts without an answer.
                    if(!TextUtils.isEmpty(from)&&!from.equals("1")){
                        bean.answer = questionsBean.answer;
                    }
                    answerList.add(bean);
                }
            }catch (Exception e){

            }
        }
    }

    /**
     * fromdaanindex is one-based, so "3" gives index 2 and "0" is clamped to 0; if it cannot be
     * parsed, index keeps the value of the intent's index extra.
     */
    private void ifisFromJiaojuan() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromdaan")) && getIntent().getStringExtra("fromdaan").equals("fromdaan")) {
            isFromJiaojuan = true;
            try {
                index = Integer.parseInt(getIntent().getStringExtra("fromdaanindex")) - 1;
                if (index < 0)
                    index = 0;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts the countdown when timelength is set and not "0". For example, "45" becomes 2700
     * seconds, and sendEmptyMessage runs the first tick at once.
     */
    private void startLimitHandler() {
        if (!TextUtils.isEmpty(limitTimes)&&!limitTimes.equals("0")) {
            //倒计时
            try {
                // If parsing fails, limitTimeLong stays 0, and the first tick goes straight to the
                // forced-submit dialog.
                limitTimeLong = Integer.parseInt(limitTimes) * 60;
                limitTimeLongNoChange = limitTimeLong;
            } catch (Exception e) {
            }
            limitTimeHandler.sendEmptyMessage(0);
        } else {
            if (limit_time != null)
                limit_time.setText("--");
        }
        // Only when from is "1": a non-empty isMake hides submit and answer. When isMake is "1"
        // and mes is present, mes is shown first and the history check runs after its button is
        // pressed; otherwise the history check runs directly.
        if(from.equals("1")) {
            if (!TextUtils.isEmpty(isMake)) {
                jiaojuan_bt.setVisibility(View.GONE);
                daan_bt.setVisibility(View.GONE);
                if (isMake.equals("1") && !TextUtils.isEmpty(mes))
                    new SuperDialog.Builder(this)
                            .setMessage(mes)
                            .setNegativeButton("确定", new SuperDialog.OnClickNegativeListener() {
                                @Override
                                public void onClick(View v) {
                                    checkHistoryAndTip();
                                }
                            })
                            .setCancelable(true)
                            .build();
                else
                    checkHistoryAndTip();
            } else
                checkHistoryAndTip();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus can change many times, so the load test inside the runnable ensures the remaining
        // questions are appended only once, even if several runnables were queued within the 200
        // ms delay.
        super.onWindowFocusChanged(hasFocus);
        if(!load){
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(!load){
                        int length = questionsBeanList.size();
                        List<AnswerBean> answerBeans = new ArrayList<>();
                        // Starts at 10 because initAnswerList already built entries 0 to 9.
                        for (int i =10; i <length; i++) {
                            AnswerBean bean = new AnswerBean();
                            QuestionsBean questionsBean = questionsBeanList.get(i);
                            bean.errorscore = questionsBean.errorscore;
                            bean.getscore = "0";
                            bean.testid = questionsBean.classid;
                            bean.standanswer = questionsBean.standanswer;
                            bean.texttype = questionsBean.texttype;
                            bean.score = questionsBean.score;
                            bean.textno = questionsBean.textno;
                            if(!TextUtils.isEmpty(from)&&!from.equals("1")){
                                bean.answer = questionsBean.answer;
                            }
                            answerBeans.add(bean);
                        }
                        answerList.addAll(answerBeans);
                        // The adapter's overridden notifyDataSetChanged also creates fragments for
                        // the new positions.
                        adapter.notifyDataSetChanged();
                        load = true;
                    }
                }
            },200);
        }
    }

    /**
     * Reads every launch extra; answerList here may be null, in which case initAnswerList builds
     * it.
     */
    private void getIntentData() {
        isMake = getIntent().getStringExtra("isMake");
        mes = getIntent().getStringExtra("mes");
        pg_credit = getIntent().getStringExtra("pg_credit");
        pg_pingyu = getIntent().getStringExtra("pg_pingyu");
        textids = getIntent().getStringArrayListExtra("textids");
        subjectname = getIntent().getStringExtra("subjectname");
        timuname = getIntent().getStringExtra("timuname");
        limitTimes = getIntent().getStringExtra("timelength");
        examid = getIntent().getStringExtra("examid");
        subjectid = getIntent().getStringExtra("subjectid");
        from =getIntent().getStringExtra("from");
        if(TextUtils.isEmpty(from)){
            from = "";
        }
        index = getIntent().getIntExtra("index", 0);
        answerList = getIntent().getParcelableArrayListExtra("answerList");
        // The default Realm instance opened here is closed in onStop when the activity finishes.
        realm = Realm.getDefaultInstance();
    }

    private void initView() {
        // The grid is sized from questionsBeanList, the full question count, while the pager is
        // sized from answerList, so grid cells can exist before their pages are loaded.
        myAdapter = new MyAdapter(questionsBeanList, this);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        datika_ar = findViewById(R.id.datika_ar);
        pingyu_bt = findViewById(R.id.pingyu_bt);
        pingyu_bt.setOnClickListener(onClickListener);
        datika = (RecyclerView) findViewById(R.id.datika);
        gridLayoutManager = new GridLayoutManager(this, 5);
        datika.setLayoutManager(gridLayoutManager);
        datika.setAdapter(myAdapter);
        t_tittle = findViewById(R.id.t_tittle);
        ziti = findViewById(R.id.ziti);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        favorite_iv = (CheckBox) findViewById(R.id.favorite_iv);
        shangyiti_bt = (Button) findViewById(R.id.shangyiti_bt);
        datika_bt = (Button) findViewById(R.id.datika_bt);
        daan_bt = (Button) findViewById(R.id.daan_bt);
        jiaojuan_bt = (Button) findViewById(R.id.jiaojuan_bt);
        xiayiti_bt = (Button) findViewById(R.id.xiayiti_bt);
        curcount_tv = (TextView) findViewById(R.id.curcount_tv);
        totalcount_tv = (TextView) findViewById(R.id.totalcount_tv);
        limit_time = (TextView) findViewById(R.id.limit_time);
        error_tv = (TextView) findViewById(R.id.error_tv);
        adapter = new MyViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Keeps two pages on each side of the current one alive; setCurrentItem(index) must follow
        // setAdapter to open on the chosen question.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(index);
    }

    private void initListener() {
        // isChecked already reflects the toggle when the click arrives. The question's iscollect
        // is changed locally before the request, and the TAG+"2" or TAG+"3" reply then stores or
        // removes keyvalue in shared preferences.
        favorite_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyvalue is "classid-textno"; for example, classid "88" and textno "3" give
                // "88-3".
                if (favorite_iv.isChecked()) {
                    if (TextUtils.isEmpty(keyvalue)) {
                        if (questionsBeanList != null&&questionsBeanList.size()>index)
                            keyvalue = questionsBeanList.get(index).classid + "-" + questionsBeanList.get(index).textno;
                    }
                    if (questionsBeanList!=null&&questionsBeanList.size()>index) {
                        questionsBeanList.get(index).iscollect = "1";
                        HttpUtils.setICommonResult(ChoiceActivity.this);
                        // The from_new_sub extra chooses the collect endpoint; "new_sub" uses the
                        // typeid and grouptypeid from SubjectActivityNew.
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_new_sub"))&&getIntent().getStringExtra("from_new_sub").equals("new_sub")){
                            HttpUtils.addCollectWodetiku(TAG + "2", SharedpreferencesUtil.getUserName(ChoiceActivity.this), examid, questionsBeanList.get(index).classid,subjectid, SubjectActivityNew.typeid,SubjectActivityNew.grouptypeid);
                        }else {
                            HttpUtils.collect_add(TAG + "2", SharedpreferencesUtil.getUserName(ChoiceActivity.this), examid, questionsBeanList.get(index).classid);
                        }
                    }
                } else {
                    if (questionsBeanList!=null&&questionsBeanList.size()>index) {
                        questionsBeanList.get(index).iscollect = "0";
                        HttpUtils.setICommonResult(ChoiceActivity.this);
                        if (!TextUtils.isEmpty(getIntent().getStringExtra("from_new_sub"))&&getIntent().getStringExtra("from_new_sub").equals("new_sub")){
                            HttpUtils.delCollectWodetiku(TAG + "3", SharedpreferencesUtil.getUserName(ChoiceActivity.this), questionsBeanList.get(index).classid,getIntent().getStringExtra("grouptypeid"));
                        }else {
                            HttpUtils.collect_del(TAG + "3", SharedpreferencesUtil.getUserName(ChoiceActivity.this), questionsBeanList.get(index).classid);
                        }
                    }
                }
            }
        });
        daan_bt.setOnClickListener(onClickListener);
        jiaojuan_bt.setOnClickListener(onClickListener);
        datika_bt.setOnClickListener(onClickListener);
        datika_ar.setOnClickListener(onClickListener);
        shangyiti_bt.setOnClickListener(onClickListener);
        xiayiti_bt.setOnClickListener(onClickListener);
        ziti.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        // Down or move events queue message 0 after 100 ms, after which autoStepHandler keeps
        // stepping every 500 ms until the finger is lifted. Returning false lets the click
        // listener still receive the tap.
        shangyiti_bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        if (!isPrepareAutoStep) {
                            isPrepareAutoStep = true;
                            autoStepHandler.removeCallbacksAndMessages(null);
                            Message message = new Message();
                            message.what = 0;
                            autoStepHandler.sendMessageDelayed(message, 100);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isPrepareAutoStep = false;
                        autoStepHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return false;
            }
        });
        // Same as the previous-button handler, but it queues message 1 to step forward.
        xiayiti_bt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_HOVER_MOVE:
                        if (!isPrepareAutoStep) {
                            isPrepareAutoStep = true;
                            autoStepHandler.removeCallbacksAndMessages(null);
                            Message message = new Message();
                            message.what = 1;
                            autoStepHandler.sendMessageDelayed(message, 100);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        isPrepareAutoStep = false;
                        autoStepHandler.removeCallbacksAndMessages(null);
                        break;
                }
                return false;
            }
        });
        // Navigation listener: a swipe saves the page being left, and once scrolling stops, the
        // page that is now current is refreshed.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // For a swipe, index still holds the old position here, so the page being left is
                // saved before index moves.
                if (pre_next == -1)
                    saveUserAnswer();
                index = position;
                curcount_tv.setText((index + 1) + "");
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 0 is idle. The now-current fragment gets a fresh bundle so it shows the
                // latest saved answer and score, the favourite box is synced, and pre_next is
                // cleared so the buttons can move again.
                if (state == 0) {
                    if (subjectFragments != null && index < subjectFragments.size() && index >= 0)
                        subjectFragments.get(index).update(createBundle(index));
                    int question =  pre_next;
                    try {
                        if (questionsBeanList.get(index).iscollect.equals("1")) {
                            favorite_iv.setChecked(true);
                        } else {
                            favorite_iv.setChecked(false);
                        }
                    }catch (Exception e ){

                    }
                    pre_next = -1;
                    preposition = index;
                }
            }
        });
    }

    public void initDatas() {
        // The name is decoded twice, so a doubly escaped "&amp;lt;" becomes "&lt;" and then "<".
        if (tollbar_title != null&&!TextUtils.isEmpty(subjectname))
            tollbar_title.setText(Html.fromHtml(Html.fromHtml(subjectname).toString()));
        if (isFromJiaojuan) {
            jiaojuan_bt.setVisibility(View.GONE);
            daan_bt.setVisibility(View.GONE);
            if(questionsBeanList!=null&&questionsBeanList.size()>index) {
                favorite_iv.setChecked(questionsBeanList.get(index).iscollect.equals("1") ? true : false);
            }
            // In this mode the total comes from answerList, which usually arrives in the intent;
            // otherwise it is the full question count.
            totalcount_tv.setText(answerList.size()+"");
        }else{
            totalcount_tv.setText(Html.fromHtml(Html.fromHtml(questionsBeanList != null ? questionsBeanList.size() + "" : "").toString()));
        }
        try {
            if (questionsBeanList != null&&questionsBeanList.size()>index)
                keyvalue = questionsBeanList.get(index).classid + "-" + questionsBeanList.get(index).textno;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Mode "3" shows the delete button and hides favourite, "4" shows favourite already
        // checked, "2" shows the comment button only when pg_pingyu is set, and all three hide
        // submit.
        if(from.equals("3")||from.equals("4")){
            jiaojuan_bt.setVisibility(View.GONE);
            if(from.equals("4")){
                favorite_iv.setVisibility(View.VISIBLE);
                favorite_iv.setChecked(true);
            }
            if(from.equals("3")){
                error_tv.setVisibility(View.VISIBLE);
                favorite_iv.setVisibility(View.GONE);
                error_tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HttpUtils.setICommonResult(ChoiceActivity.this);
                        // Deletes the question at the current index; a reply with code "1"
                        // finishes the screen after 1.5 seconds.
                        HttpUtils.getWodetikuWrongDel(TAG + "error", SharedpreferencesUtil.getUserName(ChoiceActivity.this), questionsBeanList.get(index).classid,getIntent().getStringExtra("grouptypeid"));
                    }
                });
            }
        }else if(from.equals("2")){
            jiaojuan_bt.setVisibility(View.GONE);
            if (questionsBeanList!=null&&questionsBeanList.size()>index&&!TextUtils.isEmpty(questionsBeanList.get(index).iscollect))
                if (questionsBeanList.get(index).iscollect.equals("1")) {
                    favorite_iv.setChecked(true);
                } else {
                    favorite_iv.setChecked(false);
                }
            if(!TextUtils.isEmpty(pg_pingyu)){
                pingyu_bt.setVisibility(View.VISIBLE);
            }else{
                pingyu_bt.setVisibility(View.GONE);
            }
        }else{
            if (questionsBeanList!=null&&questionsBeanList.size()>index&&!TextUtils.isEmpty(questionsBeanList.get(index).iscollect))
                if (questionsBeanList.get(index).iscollect.equals("1")) {
                    favorite_iv.setChecked(true);
                } else {
                    favorite_iv.setChecked(false);
                }
        }
        curcount_tv.setText((index + 1) + "");
    }

    /**
     * The query runs on Realm's background thread and keeps a clone() of the first match in a
     * field, which onSuccess then reads on the main thread.
     */
    public void checkHistoryAndTip(){
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmResults<HistorySubjectBean> results= realm.where(HistorySubjectBean.class).equalTo("exerBeanId", examid).findAll();
                if(results!=null&&results.size()>0)
                    historySubjectBean=results.get(0).clone();
            }},new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // The prompt appears only when the screen was not opened with fromdaan and the
                // saved index is not 0; choosing to jump schedules delayLoadRunnable after 300 ms.
                if (TextUtils.isEmpty(getIntent().getStringExtra("fromdaan")) && historySubjectBean != null && historySubjectBean.index != 0) {
                    new SuperDialog.Builder(ChoiceActivity.this)
                            .setMessage("检测到做题记录\n\n做题时间："+ DateFormat.getDateTimeInstance().format(historySubjectBean.createdate)+"\n\n做题进度："+historySubjectBean.studyProPercent+"\n\n\n是否直接跳转？")
                            .setPositiveButton("跳转", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    delayHandler.postDelayed(delayLoadRunnable,300);
                                }
                            })
                            .setNegativeButton("重新开始", null)
                            .setCancelable(true)
                            .build();
                }
            }
        });
    }
    /**
     * Re-posts itself every 300 ms until all questions are loaded, so the saved position exists in
     * the pager. The range check accepts index+1 from 1 to the question count; for example, saved
     * index 12 of 20 opens page 13.
     */
    private Runnable delayLoadRunnable = new Runnable() {
        @Override
        public void run() {
            if (load) {
                index = historySubjectBean.index;
                if (answerList == null)
                    answerList = new ArrayList<>();
                if (index + 1 > 0 && index + 1 <= questionsBeanList.size()) {
                    curcount_tv.setText((index + 1) + "");
                    viewPager.setCurrentItem(index);
                    if(questionsBeanList!=null&&questionsBeanList.size()>index)
                        favorite_iv.setChecked(TextUtils.isEmpty(questionsBeanList.get(index).iscollect)||!questionsBeanList.get(index).iscollect.equals("1")?false:true);
                }
            }else
                delayHandler.postDelayed(delayLoadRunnable,300);
        }
    };
    /**
     * Each call has side effects: it removes this question's classid from textids and sets
     * keyvalue, so after the adapter builds every page, keyvalue points at the last index built.
     */
    public Bundle createBundle(int index){
        Bundle bundle = new Bundle();
        if(textids!=null&&textids.size()>0) {
            if (questionsBeanList != null && index >= 0 && index < questionsBeanList.size() && textids.contains(questionsBeanList.get(index).classid)) {
                textids.remove(questionsBeanList.get(index).classid);
            }
        }
        bundle.putString("from",from);
        // The current answer and score are included only when answerList has this position;
        // otherwise the fragment gets no thisanswer.
        if(answerList!=null&&index<answerList.size()&&index>=0) {
            bundle.putString("thisanswer", answerList.get(index).answer);
            bundle.putString("getscore", answerList.get(index).getGetscore());
        }
        bundle.putBoolean("isFromJiaojuan",isFromJiaojuan);
        bundle.putInt("index", index);
        bundle.putStringArrayList("textids", (ArrayList<String>) textids);
        bundle.putString("subjectname", subjectname);
        bundle.putString("timuname", timuname);
        bundle.putString("subjectid", subjectid);

        bundle.putString("examid", examid);
        // This clamp changes only which question keyvalue refers to; the bundle already holds the
        // unclamped index.
        if(questionsBeanList!=null&&index>=questionsBeanList.size())
            index = questionsBeanList.size()-1;
        try {
            if (questionsBeanList != null&&questionsBeanList.size()>index)
                keyvalue = questionsBeanList.get(index).classid + "-" + questionsBeanList.get(index).textno;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bundle;
    }

    /**
     * Cleanup runs only when the activity is finishing, not on a plain stop. Handlers are cleared
     * and set to null so no queued tick, step or submission fires afterwards.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (isFinishing()) {
            RichText.recycle();
            if (autoStepHandler != null) {
                autoStepHandler.removeCallbacksAndMessages(null);
                autoStepHandler = null;
            }
            if (limitTimeHandler != null) {
                limitTimeHandler.removeCallbacksAndMessages(null);
                limitTimeHandler = null;
            }
            if (subHandler != null) {
                subHandler.removeCallbacksAndMessages(null);
                subHandler = null;
            }
            // Progress is saved only when timuname is set. The Realm opened in getIntentData is
            // closed once this write finishes, or right away when nothing is written.
            if (!TextUtils.isEmpty(timuname)) {
                final HistorySubjectBean historySubjectBean = new HistorySubjectBean();
                historySubjectBean.exerBeanId = examid;
                historySubjectBean.createdate = new Date();
                historySubjectBean.index = index;
                historySubjectBean.timuname = timuname;
                historySubjectBean.subjectid = subjectid;
                // The last index counts as "100%". Otherwise the ratio is cut, not rounded, to two
                // decimals: index 4 of 12 gives 41.666668, stored as "41.66%", while index 0 of 4
                // gives "25.0%".
                if (questionsBeanList != null && questionsBeanList.size() > 0) {
                    if (index == questionsBeanList.size() - 1) {
                        historySubjectBean.studyProPercent = "100%";
                    } else {
                        String str = (float) (index + 1) / questionsBeanList.size() * 100 + "";
                        if (str.contains(".") && str.length() - str.indexOf(".") >= 3)
                            historySubjectBean.studyProPercent = str.substring(0, str.indexOf(".") + 3) + "%";
                        else
                            historySubjectBean.studyProPercent = str + "%";
                    }
                }
                realm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        realm.insertOrUpdate(historySubjectBean);
                    }
                }, new Realm.Transaction.OnSuccess() {
                    @Override
                    public void onSuccess() {
                        if (realm != null)
                            realm.close();
                    }
                }, new Realm.Transaction.OnError() {
                    @Override
                    public void onError(Throwable error) {
                        if (realm != null)
                            realm.close();
                    }
                });
            }
            while(realm.isInTransaction()){}
            if (TextUtils.isEmpty(timuname))
                realm.close();
        }
    }

    /**
     * The constructor creates one fragment per answerList entry up front, in subjectFragments,
     * which the rest of the activity indexes by page. It therefore needs answerList to be non-null
     * when it is constructed.
     */
    private class MyViewPagerAdapter extends FragmentPagerAdapter {
        public MyViewPagerAdapter(FragmentManager fm) {
            super(fm);
            subjectFragments = new ArrayList<>();
            int size = answerList.size();
            for (int i = 0; i < size; i++) {
                subjectFragments.add(SubjectFragment.newInstance(createBundle(i)));
            }
        }
        /**
         * Appends fragments for positions from the current fragment count up to getCount(); for
         * example, 10 fragments and 25 answers create 15 more.
         */
        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
            for (int i = subjectFragments.size(); i < getCount(); i++) {
                subjectFragments.add(SubjectFragment.newInstance(createBundle(i)));
            }
        }
        @Override
        public int getCount() {
            return answerList.size() ;
        }
        @Override
        public Fragment getItem(int position) {
            return subjectFragments.get(position);
        }
        /**
         * POSITION_NONE makes every notifyDataSetChanged treat all pages as changed, so the pager
         * re-adds them.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }
    /**
     * Returns the number of answered items. For example, answers only at positions 0 and 4
     * give 2.
     */
    public int getHasDoneNum(List<AnswerBean> bean) {
        int count = 0;
        for (int i = 0; i < bean.size(); i++) {
            if (!TextUtils.isEmpty(bean.get(i).answer))
                count++;
        }
        return count;
    }
    /**
     * Backs the grid: each cell shows its one-based number, and tapping it saves the current
     * answer and then moves the pager there.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<QuestionsBean> mdata = null;
        private Context context = null;
        private LayoutInflater inflater = null;

        public MyAdapter(List<QuestionsBean> mdata, Context context) {
            this.mdata = mdata;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.old_text_layout, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            if (holder.index != null) {
                holder.index.setText((position + 1) + "");
                holder.index.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (answerList == null)
                            answerList = new ArrayList<>();
                        // The save uses the old index, so the page being left is graded before
                        // index changes.
                        saveUserAnswer();
                        ChoiceActivity.this.index = position;
                        curcount_tv.setText((index + 1) + "");
                        viewPager.setCurrentItem(index);
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return mdata == null ? 0 : mdata.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            public TextView index = null;

            public ViewHolder(View itemView) {
                super(itemView);
                index = (TextView) itemView.findViewById(R.id.text_view);
            }
        }
    }

    /**
     * Each message steps once and re-queues itself after 500 ms until touch-up removes all
     * messages. Because toPre and toNext do nothing while pre_next is not -1, a repeat only moves
     * after the previous scroll has settled.
     */
    private Handler autoStepHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Message message = new Message();
            switch (msg.what) {
                case 0:
                    toPre();
                    message.what = 0;
                    autoStepHandler.sendMessageDelayed(message, 500);
                    break;
                case 1:
                    toNext();
                    message.what = 1;
                    autoStepHandler.sendMessageDelayed(message, 500);
                    break;
            }
        }
    };

    /**
     * One tick per second. For example, limitTimeLong 3725 becomes 3724, giving hours 1, minutes 2
     * and seconds 4, shown as "01:02:04".
     */
    private Handler limitTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (limitTimeLong > 0) {
                limitTimeLong--;
                hours = limitTimeLong / 3600;
                minites = limitTimeLong % 3600 / 60;
                seconds = limitTimeLong % 3600 % 60;
                limitTimes = (hours < 10 ? "0" + hours : hours) + ":" + (minites < 10 ? "0" + minites : minites) + ":" + (seconds < 10 ? "0" + seconds : seconds);
                if (limit_time != null)
                    limit_time.setText(ChoiceActivity.this.limitTimes);
                limitTimeHandler.sendEmptyMessageDelayed(0, 1000);
            } else {
                // Reached on the tick after the display shows 00:00:00; the countdown stops and
                // the non-cancellable submit dialog opens.
                limitTimeHandler.removeCallbacksAndMessages(null);
                limit_time.setText("---:--:--");
                jiaoJuanDialogForce();
            }
        }
    };
    private int hours;
    private int minites;
    private int seconds;

    /**
     * At index 0 it only shows a toast. Otherwise it saves the current page before decrementing,
     * so the graded entry is the one being left.
     */
    private void toPre() {
        if (pre_next == -1) {
            if (index == 0) {
                showToast("这是第一题，没有上一题");
                return;
            }
            pre_next = 1;
            if (textids != null && questionsBeanList!=null&&questionsBeanList.size()>index && textids.contains(questionsBeanList.get(index).classid)) {
                textids.remove(questionsBeanList.get(index).classid);
            }
            saveUserAnswer();
            viewPager.setCurrentItem(--index);
            curcount_tv.setText((index + 1) + "");
        }
    }

    private void toNext() {
        if (pre_next == -1) {
            // When questionsBeanList is null, this boundary check is skipped.
            if (questionsBeanList!=null&&index == questionsBeanList.size() - 1) {
                showToast("这是最后一题，已经没有下一题");
                return;
            }
            pre_next = 0;
            if (textids != null && questionsBeanList!=null&&questionsBeanList.size()>index && textids.contains(questionsBeanList.get(index).classid)) {
                textids.remove(questionsBeanList.get(index).classid);
            }
            saveUserAnswer();
            viewPager.setCurrentItem(++index);
            curcount_tv.setText((index + 1) + "");
        }
    }

    /**
     * Skips entries marked "weizuo" and sends an empty standanswer for text types 4, 7 and 8. It
     * calls equals on every entry's isError, so each entry needs a non-null isError.
     */
    private void makeAllAnswer() {
        save.clear();
        for (int i = 0; i < answerList.size(); i++) {
            if(!answerList.get(i).isError.equals("weizuo")) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("testid", answerList.get(i).testid);
                jsonObject.put("score", answerList.get(i).score);
                jsonObject.put("texttype", answerList.get(i).texttype);
                jsonObject.put("getscore", answerList.get(i).getscore);
                if(!TextUtils.isEmpty(answerList.get(i).texttype)&&(answerList.get(i).texttype.equals("4")||answerList.get(i).texttype.equals("7")||answerList.get(i).texttype.equals("8")))
                    jsonObject.put("standanswer", "");
                else
                    jsonObject.put("standanswer", answerList.get(i).standanswer);
                jsonObject.put("answer", answerList.get(i).answer);
                save.add(jsonObject);
            }
        }
    }

    /**
     * Builds the payload on a new thread. The elapsed seconds are the starting value minus the
     * remaining value, sent as a raw number of seconds, while usetime formats the same value for
     * the result screen.
     */
    private Handler subHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    makeAllAnswer();
                    // For example, 2700 - 1900 = 800 seconds, which gives 0 hours, 13 minutes and
                    // 20 seconds, shown as "00:13:20"; with no time limit both values are 0,
                    // giving "00:00:00".
                    int minHour = (limitTimeLongNoChange - limitTimeLong) / 3600;
                    int minMin = ((limitTimeLongNoChange - limitTimeLong) % 3600) / 60;
                    int minSec = ((limitTimeLongNoChange - limitTimeLong) % 3600) % 60;
                    usetime = (minHour < 10 ? "0" + minHour : minHour) + ":" + (minMin < 10 ? "0" + minMin : minMin) + ":" + (minSec < 10 ? "0" + minSec : minSec);
                    HttpUtils.setICommonResult(ChoiceActivity.this);
                    if(!TextUtils.isEmpty(getIntent().getStringExtra("from_new_sub"))&&getIntent().getStringExtra("from_new_sub").equals("new_sub")){
                        // TAG + 1 concatenates into TAG + "1", the tag that getCoomonResult
                        // matches for submission replies.
                        HttpUtils.submitExamWodetiku(TAG + 1, (limitTimeLongNoChange - limitTimeLong) + "", examid, subjectid, textids, save, SharedpreferencesUtil.getUserName(ChoiceActivity.this),getIntent().getStringExtra("typeid"),getIntent().getStringExtra("grouptypeid"));
                    }else {
                        HttpUtils.submit_paper(TAG + 1, (limitTimeLongNoChange - limitTimeLong) + "", examid, subjectid, textids, save, SharedpreferencesUtil.getUserName(ChoiceActivity.this));
                    }
                }
            }).start();
        }
    };
    /**
     * One listener for every button, dispatched by view id.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.pingyu_bt){
                new SuperDialog.Builder(ChoiceActivity.this)
                        .setMessage("批改得分："+pg_credit+"\n教师评语："+pg_pingyu)
                        .setGravity(Gravity.LEFT)
                        .setNegativeButton("确定", null)
                        .setCancelable(true)
                        .build();
            } else if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.datika_bt) {
                if (datika_ar.getVisibility() == View.GONE) {
                    datika_ar.setVisibility(View.VISIBLE);
                } else {
                    datika_ar.setVisibility(View.GONE);
                }
            } else if (v.getId() == R.id.datika_ar) {
                if (datika_ar.getVisibility() == View.VISIBLE) {
                    datika_ar.setVisibility(View.GONE);
                }
            }
            else if (v.getId() == R.id.daan_bt) {
                if(subjectFragments!=null&&index<subjectFragments.size()&&index>=0)
                    subjectFragments.get(index).jiexiShowOrHide();
            } else if(v.getId() == R.id.ziti) {
                List<String> stringList = new ArrayList<>();
                stringList.add("小");
                stringList.add("中");
                stringList.add("大");
                stringList.add("最大");
                // Stores the chosen size in the shared CommUtils.FONT_SIZE and applies it to the
                // current fragment.
                new SuperDialog.Builder(ChoiceActivity.this).setCanceledOnTouchOutside(false)
                        .setItems(stringList, getResources().getColor(R.color.textcolor_blue), -1, new SuperDialog.OnItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                if(subjectFragments!=null&&index<subjectFragments.size()&&index>=0&&subjectFragments.get(index)!=null) {
                                    switch (position) {
                                        case 0:
                                            CommUtils.FONT_SIZE = CommUtils.MIN_TEXTSIZE;
                                            break;
                                        case 1:
                                            CommUtils.FONT_SIZE = CommUtils.NORMAL_TEXTSIZE;
                                            break;
                                        case 2:
                                            CommUtils.FONT_SIZE = CommUtils.MAX_TEXTSIZE;
                                            break;
                                        case 3:
                                            CommUtils.FONT_SIZE = CommUtils.LARGE_MAX_TEXTSIZE;
                                            break;
                                    }
                                    if(subjectFragments!=null&&index<subjectFragments.size()&&index>=0)
                                        subjectFragments.get(index).setmTextSize(CommUtils.FONT_SIZE);
                                }
                            }
                        })
                        .setNegativeButton("取消", null)
                        .setCancelable(true)
                        .build();
            }
            else if (v.getId() == R.id.jiaojuan_bt) {
                jiaoJuanDialog();
            } else if (v.getId() == R.id.shangyiti_bt) {
                toPre();
            } else if (v.getId() == R.id.xiayiti_bt) {
                // When opened from the submitted paper, next does nothing on the last page, with
                // no toast.
                if(isFromJiaojuan&&index>=answerList.size()-1){
                }else
                    toNext();
            }
        }
    };
    /**
     * Copies index into mindex before the task starts, so moving on meanwhile does not change
     * which entry is graded.
     */
    private void saveUserAnswer() {
        if (questionsBeanList != null && index < answerList.size()) {
            //保存活动当前用戶的答案
            final int mindex = index;
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    if(answerList!=null&&mindex<answerList.size()&&answerList.size()>0) {
                        QuestionsBean questionsBean = questionsBeanList.get(mindex);
                        if (questionsBeanList!=null&&questionsBeanList.size()>mindex) {
                            // Text types 4, 7 and 8 take the fragment's written answer and its own
                            // score; an empty written answer leaves the entry unchanged.
                            if (questionsBean.texttype.equals("4") || questionsBean.texttype.equals("7") || questionsBean.texttype.equals("8")) {
                                if (!TextUtils.isEmpty(subjectFragments.get(mindex).getJiandaUserAnswer())) {
                                    answerList.get(mindex).answer = subjectFragments.get(mindex).getJiandaUserAnswer();
                                    answerList.get(mindex).getscore = subjectFragments.get(mindex).getJiandaUserZPF();
                                    if(TextUtils.isEmpty(answerList.get(mindex).answer))
                                        answerList.get(mindex).isError = "weizuo";
                                    else
                                        answerList.get(mindex).isError = "true";
                                    answerList.get(mindex).testid = questionsBean.classid;
                                }
                            } else if (!TextUtils.isEmpty(subjectFragments.get(mindex).thisanswer)) {
                                answerList.get(mindex).errorscore = questionsBean.errorscore;
                                answerList.get(mindex).answer = subjectFragments.get(mindex).thisanswer;
                                // An exact match gets the full score.
                                if (questionsBean.standanswer.equals(subjectFragments.get(mindex).thisanswer)) {
                                    answerList.get(mindex).getscore = questionsBean.score;  //答對了加分
                                    answerList.get(mindex).errorscore = questionsBean.errorscore;
                                    answerList.get(mindex).isError = "true";
                                } else {
                                    if(TextUtils.isEmpty(subjectFragments.get(mindex).thisanswer)){
                                        answerList.get(mindex).getscore = "0";
                                        answerList.get(mindex).isError = "weizuo";
                                    }else {
                                        // 长度相同且每个选项都在标准答案中时算答对
                                        int right = 0;
                                        // Otherwise an answer counts as correct when it has the
                                        // same length as the standard answer and every chosen
                                        // character appears in it, so "BA" against "AB" scores.
                                        // "AB" against "ABC" differs in length, right stays 0, and
                                        // it is graded wrong.
                                        int length = subjectFragments.get(mindex).thisanswer.length();
                                        if (questionsBean.standanswer.length() == subjectFragments.get(mindex).thisanswer.length()) {
                                            for (int i = 0; i < length; i++) {
                                                if (questionsBean.standanswer.contains(subjectFragments.get(mindex).thisanswer.charAt(i) + "")) {
                                                    right++;
                                                }
                                            }
                                        }
                                        // A wrong answer scores "-" plus errorscore, for example
                                        // "-1", or "0" when errorscore is empty or "0", and its
                                        // classid joins textids once.
                                        if(right!=length) {
                                            answerList.get(mindex).isError = "error";  //答錯了放入不會做的裏边加进来
                                            if (TextUtils.isEmpty(questionsBean.errorscore) || questionsBean.errorscore.equals("0")) {
                                                answerList.get(mindex).getscore = "0";
                                            } else {
                                                answerList.get(mindex).getscore = "-" + questionsBean.errorscore;
                                            }
                                            if(textids!=null&&!textids.contains(questionsBean.classid))
                                                textids.add(questionsBean.classid);
                                        }else{
                                            answerList.get(mindex).getscore = questionsBean.score;  //答對了加分
                                            answerList.get(mindex).isError = "true";
                                        }
                                    }
                                }
                            }
                            // Copying the answer back onto the question lets later bundles and
                            // other modes see it.
                            if (!TextUtils.isEmpty(answerList.get(mindex).answer))
                                questionsBean.answer = answerList.get(mindex).answer;
                        }
                    }
                    return null;
                }
            }.execute();
        }
    }

    //交卷的确认Dialog
    protected void jiaoJuanDialog() {
        // Saves the current page first; the save runs asynchronously, and the submission is queued
        // 300 ms after confirmation.
        saveUserAnswer();
        int size = 0;
        if (questionsBeanList != null) {
            size = questionsBeanList.size();
        } else {
            size = 0;
        }
        new SuperDialog.Builder(ChoiceActivity.this)
                .setTitle("提示")
                .setMessage("交卷后将对整套试卷进行判分\n是否交卷")
                .setPositiveButton("确认", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        showProDialog();
                        subHandler.sendEmptyMessageDelayed(0, 300);
                    }
                })
                .setNegativeButton("取消", null)
                .setCancelable(true)
                .build();

    }

    //倒计时结束的交卷Dialog
    protected void jiaoJuanDialogForce() {
        // Cannot be dismissed. Both buttons submit: the positive one opens the result screen
        // afterwards, and the negative one keeps this screen open.
        saveUserAnswer();
        int size = 0;
        if (questionsBeanList != null) {
            size = questionsBeanList.size();
        } else {
            size = 0;
        }
        new SuperDialog.Builder(this)
                .setTitle("提示")
                .setMessage("时间到，点击确定交卷\n" + "一共" + size + "道题，已完成" + getHasDoneNum(answerList) + "道" + "\n交卷后将对整套试卷进行判分")
                .setPositiveButton("交卷，结束做题", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        showProDialog();
                        isneedFinish = true;
                        subHandler.sendEmptyMessageDelayed(0, 300);
                    }
                })
                .setNegativeButton("交卷，继续做题", new SuperDialog.OnClickNegativeListener() {
                    @Override
                    public void onClick(View v) {
                        showProDialog();
                        isneedFinish = false;
                        subHandler.sendEmptyMessageDelayed(0, 300);
                    }
                })
                .setCancelable(false)
                .build();
    }

    /**
     * Same collect and uncollect routing as the favourite click, except that checking returns
     * early when keyvalue is empty.
     */
    private CompoundButton.OnCheckedChangeListener checkedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            if (isChecked) {
                if (TextUtils.isEmpty(keyvalue))
                    return;
                if (questionsBeanList!=null&&questionsBeanList.size()>index) {
                    questionsBeanList.get(index).iscollect = "1";
                    HttpUtils.setICommonResult(ChoiceActivity.this);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("from_new_sub"))&&getIntent().getStringExtra("from_new_sub").equals("new_sub")){
                        HttpUtils.addCollectWodetiku(TAG + "2", SharedpreferencesUtil.getUserName(ChoiceActivity.this), examid, questionsBeanList.get(index).classid,subjectid, SubjectActivityNew.typeid,SubjectActivityNew.grouptypeid);
                    }else {
                        HttpUtils.collect_add(TAG + "2", SharedpreferencesUtil.getUserName(ChoiceActivity.this), examid, questionsBeanList.get(index).classid);
                    }
                }
            } else {
                if (questionsBeanList!=null&&questionsBeanList.size()>index) {
                    questionsBeanList.get(index).iscollect = "0";
                    HttpUtils.setICommonResult(ChoiceActivity.this);
                    if (!TextUtils.isEmpty(getIntent().getStringExtra("from_new_sub"))&&getIntent().getStringExtra("from_new_sub").equals("new_sub")){
                        HttpUtils.delCollectWodetiku(TAG + "3", SharedpreferencesUtil.getUserName(ChoiceActivity.this), questionsBeanList.get(index).classid,getIntent().getStringExtra("grouptypeid"));
                    }else {
                        HttpUtils.collect_del(TAG + "3", SharedpreferencesUtil.getUserName(ChoiceActivity.this), questionsBeanList.get(index).classid);
                    }
                }
            }
        }
    };

    /**
     * Handles only tags containing TAG. Codes "-1" and "0" skip every branch, but the progress
     * dialog is still dismissed.
     */
    @Override
    public void getCoomonResult(String requestTag,CommonResult commonResult) {
        if (requestTag.contains(TAG) && commonResult != null){
            String code = commonResult.getCode();
            if(!code.equals("-1")&&!code.equals("0")){
                if (requestTag.equals(TAG + 1)) {
                    // Opens the result screen with the graded answers, wrong ids and elapsed time,
                    // then finishes; the "continue" choice of the forced dialog skips this.
                    if (isneedFinish){
                        Intent resultIntent = new Intent(ChoiceActivity.this, JiaoJuanActivity.class);
                        resultIntent.putExtra("subjectname", subjectname);
                        resultIntent.putExtra("timuname", timuname);
                        resultIntent.putExtra("index", index);
                        resultIntent.putParcelableArrayListExtra("answerList", (ArrayList<? extends Parcelable>) answerList);
                        resultIntent.putStringArrayListExtra("textids", (ArrayList<String>) textids);
                        resultIntent.putExtra("subjectid", subjectid);
                        resultIntent.putExtra("examid", examid);
                        resultIntent.putExtra("usetime", usetime);
                        startActivity(resultIntent);
                        finish();
                    }
                } else if (requestTag.equals(TAG + "2")) {
                    try {
                        // Codes "1" and "2" both count as success and store keyvalue under itself
                        // in shared preferences.
                        if (code.equals("1")||code.equals("2")) {
                            if (TextUtils.isEmpty(keyvalue))
                                return;
                            SharedpreferencesUtil.saveCode(ChoiceActivity.this, keyvalue, keyvalue);
                            showToast("收藏成功");
                        } else {
                            showToast("收藏失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (requestTag.equals(TAG + "3")) {
                    try {
                        if (code.equals("1")||code.equals("2")) {
                            if (TextUtils.isEmpty(keyvalue))
                                return;
                            SharedpreferencesUtil.deleteCode(ChoiceActivity.this, keyvalue);
                            showToast("取消收藏成功");
                        } else {
                            showToast("取消收藏失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else if (requestTag.equals(TAG + "error")) {
                    try {
                        // Finishes after 1.5 seconds so the toast is visible first; code "2" keeps
                        // the screen open.
                        if (code.equals("1")) {
                            showToast("删除成功");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    finish();
                                }
                            },1500);
                        } else if(code.equals("2")){
                            showToast("这个错题没找到可能已经删除了嗷！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every reply carrying TAG, including the collect calls, which never opened a
            // dialog.
            dismissProDialog();
        }
    }
}
