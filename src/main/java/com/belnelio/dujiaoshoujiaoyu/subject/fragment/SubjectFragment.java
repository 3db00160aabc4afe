/*
 * Builds the question-bank home screen: a banner, the latest practice record, progress statistics
 * with a level report, a list of past exam papers and up to three subject tabs. refreshData sends
 * four requests, each with its own tag, and getCoomonResult routes every reply by that tag to the
 * part of the screen it fills. The subject-list reply fills the shared details list. The tab
 * clicks and the stored tab then pick which entry of details the SubjectListAdapter shows.
 * Pull-to-refresh, becoming visible, onResume, a network callback and account or region changes
 * all lead back to refreshData.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.NetBroadcastReceiver;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.CustomExpandableListView;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.custom.CustomProgressBar;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.CollectionActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.DyJxActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.HistoryDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.NotesActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.SimulationActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.SouTiActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.TiKuHistoryMoreActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongQuestionRecordActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ExpandableListViewAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.HomeImageAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.SubjectListAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.AllData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiData;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class SubjectFragment extends BaseFragment implements HttpUtils.ICommonResult, View.OnClickListener, NetBroadcastReceiver.RefreshListener {

    /**
     * Serves as the prefix of all four request tags; the others are TAG followed by "1", "2" or
     * "3", so requestTag.contains(TAG) accepts every reply this fragment asked for.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.fragment.SubjectFragment";
    private AutoRelativeLayout mTopAl;
    private MaterialRefreshLayout swipe_refresh_tikulist;

    private AutoLinearLayout mTikuActionAiPapers;
    private AutoLinearLayout mTikuActionCollection;
    private AutoLinearLayout mTikuActionNotes;
    private AutoLinearLayout mTikuActionQuickAnswer, history_new, history_new_layout;
    private AutoLinearLayout mTikuActionWrongQuestion;
    private Banner mTikuTitleRecommend;
    private TextView mTikuTips;
    private ImageView mTikuTitleQrCode;

    private CustomProgressBar mTikuTotalNumberQuestions;
    private CustomProgressBar mTikuMasterDegree;
    private CustomProgressBar mTikuDegreeAccuracy;

    private TextView mTikuHistoryTitle;
    private TextView mTikuHistoryTime;
    private TextView mTikuHistoryNum;
    private TextView mTikuDegreeMore;
    private AutoRelativeLayout tiku_history_more_layout;

    private TextView mTikuHistoryMore;
    private RecyclerView mTikuSubjectRec;
    private CustomExpandableListView mTikuHistorySubjectRec;

    private ImageView mTikuDegreeImg;
    private TextView mTikuDegreeTitle;
    private AutoRelativeLayout mTikuDegreeDetail;
    private AutoLinearLayout mLines;
    private AutoLinearLayout mCheckLayout;
    private TextView mTab1;
    private TextView mTab2;
    private TextView mTab3;

    private View mIndicator;

    /**
     * details holds the subjects from the subject-list response and is refilled on each refresh.
     * emptyDetails is the empty list the adapter is created with.
     */
    List<AllData.FenkeBean> details;
    List<AllData.FenkeBean> emptyDetails;


    /**
     * Created once in initDate and afterwards only re-pointed with notifyData, so tab changes
     * reuse the same adapter.
     */
    private SubjectListAdapter adapter;
    /**
     * Replaced by a new ExpandableListViewAdapter each time a non-empty paper list arrives.
     */
    private ExpandableListAdapter listAdapter;
    /**
     * Holds the three tabs in order, so index i of the subject list writes its name into
     * textViews[i].
     */
    private TextView[] textViews;
    /**
     * Image placed behind the status bar in onCreateView. It is only set by the Drawable
     * constructor, so it is null after a no-argument construction.
     */
    private Drawable drawable;

    /**
     * The system uses this constructor when it recreates the fragment, which leaves drawable null
     * and makes onCreateView take the resizeTollbar() path.
     */
    public SubjectFragment() {
    }


    public SubjectFragment(Drawable mdrawable) {
        drawable = mdrawable;
    }

    /**
     * Puts the layout id into the arguments bundle, which survives fragment recreation, while the
     * drawable only lives in the field set by the constructor.
     */
    public static SubjectFragment newInstance(Drawable mdrawable) {
        SubjectFragment testFragment = new SubjectFragment(mdrawable);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.new_fragment_subject);
        testFragment.setArguments(bundle);
        return testFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The super call must come first because initView reads every view from rootView. initDate
        // and initListener in turn use the views found by initView, so the three calls must keep
        // this order.
        super.onCreateView(inflater, container, savedInstanceState);
        CommonUtils.setStatusBarFontIconDark(true, getContext());
        initView();
        initDate();
        initListener();
        // With a drawable, an image of status-bar height is inserted at the top; otherwise the
        // inherited resizeTollbar() handles the top bar.
        if (drawable != null) {
            resizeTollBar(drawable);
        } else {
            resizeTollbar();
        }
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // details is null until initDate runs, so this check keeps a visibility change that comes
        // before onCreateView from calling refreshData, which clears details.
        if (isVisibleToUser && details != null) {
            refreshData();
        }
    }

    private void initView() {
        mTopAl = rootView.findViewById(R.id.top_al);
        swipe_refresh_tikulist = rootView.findViewById(R.id.swipe_refresh_tikulist);
        history_new = rootView.findViewById(R.id.history_new);
        history_new_layout = rootView.findViewById(R.id.history_new_layout);
        mTikuTitleRecommend = rootView.findViewById(R.id.tiku_title_recommend);
        mTikuActionQuickAnswer = rootView.findViewById(R.id.tiku_action_quick_answer);
        mTikuActionAiPapers = rootView.findViewById(R.id.tiku_action_ai_papers);
        mTikuActionWrongQuestion = rootView.findViewById(R.id.tiku_action_wrong_question);
        mTikuActionCollection = rootView.findViewById(R.id.tiku_action_collection);
        mTikuActionNotes = rootView.findViewById(R.id.tiku_action_notes);
        mTikuTips = rootView.findViewById(R.id.tiku_tips);

        mTikuTotalNumberQuestions = rootView.findViewById(R.id.tiku_total_number_questions);
        mTikuMasterDegree = rootView.findViewById(R.id.tiku_master_degree);
        mTikuDegreeAccuracy = rootView.findViewById(R.id.tiku_degree_accuracy);
        mTikuDegreeImg = rootView.findViewById(R.id.tiku_degree_img);
        mTikuDegreeTitle = rootView.findViewById(R.id.make_title_card);
        mTikuDegreeDetail = rootView.findViewById(R.id.tiku_degree_detail);
        mTikuDegreeMore = rootView.findViewById(R.id.tiku_degree_more);

        tiku_history_more_layout = rootView.findViewById(R.id.tiku_history_more_layout);
        mTikuHistoryTitle = rootView.findViewById(R.id.tiku_history_title);
        mTikuHistoryTime = rootView.findViewById(R.id.tiku_history_time);
        mTikuHistoryNum = rootView.findViewById(R.id.tiku_history_num);
        mTikuHistoryMore = rootView.findViewById(R.id.tiku_history_more);
        mTikuSubjectRec = rootView.findViewById(R.id.tiku_subject_rec);
        mTikuHistorySubjectRec = rootView.findViewById(R.id.tiku_history_subject_rec);

        mTikuTitleQrCode = rootView.findViewById(R.id.tiku_title_qr_code);
        mCheckLayout = rootView.findViewById(R.id.check_layout);

        mTab1 = rootView.findViewById(R.id.tab1);
        mTab2 = rootView.findViewById(R.id.tab2);
        mTab3 = rootView.findViewById(R.id.tab3);
        mLines = rootView.findViewById(R.id.lines);
        mIndicator = rootView.findViewById(R.id.indicator);

        // Ties the banner to this fragment's lifecycle and sets up its rectangle indicator, blue
        // selected color and 10-unit spacing before any adapter is attached.
        mTikuTitleRecommend.addBannerLifecycleObserver(this);//添加生命周期观察者
        mTikuTitleRecommend.setIndicator(new RectangleIndicator(getContext()), true);
        mTikuTitleRecommend.setIndicatorSelectedColor(getResources().getColor(R.color.textcolor_blue));
        mTikuTitleRecommend.setIndicatorSpace(10);
    }

    private void initDate() {
        // The tab strip stays disabled until a subject-list reply with at least one subject
        // enables it.
        mCheckLayout.setEnabled(false);
        textViews = new TextView[]{mTab1, mTab2, mTab3};
        details = new ArrayList<>();
        emptyDetails = new ArrayList<>();

        // Only pull-to-refresh is used here; load-more is switched off.
        swipe_refresh_tikulist.setLoadMore(false);
        swipe_refresh_tikulist.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }
        });
        // refreshData runs before the adapter exists. This works because the reply handler for the
        // subject list is the only code that calls adapter.notifyData, and it expects a reply to
        // arrive after the adapter below is set.
        refreshData();
        mTikuSubjectRec.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with the empty list emptyDetails. Real content arrives later through
        // notifyData(details, tabIndex) once the subject list loads.
        adapter = new SubjectListAdapter(0, emptyDetails, getContext());
        mTikuSubjectRec.setAdapter(adapter);

        // Removes the default expand arrow from the past-paper groups.
        mTikuHistorySubjectRec.setGroupIndicator(null);

        // Zeroes the three statistics bars so the screen starts empty until the statistics reply
        // sets real values.
        mTikuTotalNumberQuestions.setProgress(0);
        mTikuDegreeAccuracy.setProgress(0);
        mTikuMasterDegree.setProgress(0);
    }

    private void refreshData() {
        // Passes this fragment to HttpUtils as the result callback before sending anything, so
        // replies are handed to getCoomonResult.
        HttpUtils.setICommonResult(this);
        // Sends four requests for the same user: overview (banner and history) under TAG,
        // statistics under TAG+1, the paper list under TAG+2 and the subject list under TAG+3.
        HttpUtils.NewTiKu(TAG, SharedpreferencesUtil.getUserName(getContext()), "1");
        HttpUtils.NewTiKuData(TAG + 1, SharedpreferencesUtil.getUserName(getContext()), "1", null, null);
        HttpUtils.NewTiKuPaperList(TAG + 2, SharedpreferencesUtil.getUserName(getContext()), "1", "2");
        HttpUtils.NewTiKuSubjectList(TAG + 3, SharedpreferencesUtil.getUserName(getContext()), "1");
        // Empties details after the requests go out; the TAG+3 handler clears it again and refills
        // it with up to three subjects.
        details.clear();
    }

    /**
     * Every listed view, the three tabs included, goes through the single onClick below.
     */
    private void initListener() {
        mTikuActionQuickAnswer.setOnClickListener(this);
        mTikuActionAiPapers.setOnClickListener(this);
        mTikuActionWrongQuestion.setOnClickListener(this);
        mTikuActionCollection.setOnClickListener(this);
        mTikuActionNotes.setOnClickListener(this);
        mTikuTitleQrCode.setOnClickListener(this);
        tiku_history_more_layout.setOnClickListener(this);
        mTab1.setOnClickListener(this);
        mTab2.setOnClickListener(this);
        mTab3.setOnClickListener(this);

    }

    /**
     * Builds a FIT_XY image exactly as tall as the status bar and adds it at child index 0, so it
     * comes before every other child of the top layout.
     */
    public void resizeTollBar(Drawable drawable) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.getStatusBarHeight(getContext())));
        imageView.setImageDrawable(drawable);
        mTopAl.addView(imageView, 0);
    }

    @Override
    public void onClick(View view) {
        // Each branch compares against a different id, so at most one of these independent ifs
        // matches a given click.
        if (view.getId() == R.id.tiku_action_quick_answer) {
            startActivity(new Intent(getContext(), DyJxActivity.class));
        }
        if (view.getId() == R.id.tiku_title_qr_code) {
            startActivity(new Intent(getContext(), SouTiActivity.class));
        }
        if (view.getId() == R.id.tiku_action_ai_papers) {
            startActivity(new Intent(getContext(), SimulationActivity.class));
        }
        if (view.getId() == R.id.tiku_action_wrong_question) {
            startActivity(new Intent(getContext(), WrongQuestionRecordActivity.class));
        }
        if (view.getId() == R.id.tiku_action_collection) {
            startActivity(new Intent(getContext(), CollectionActivity.class));
        }
        if (view.getId() == R.id.tiku_action_notes) {
            startActivity(new Intent(getContext(), NotesActivity.class));
        }
        if (view.getId() == R.id.tiku_history_more_layout) {
            startActivity(new Intent(getContext(), TiKuHistoryMoreActivity.class));
        }
        // Tab indices 0 to 2 choose which entry of details the list shows. Before the subject list
        // has loaded, details is empty; a tab that shows no exam type does nothing.
        if (view.getId() == R.id.tab1) {
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab1);
            adapter.notifyData(details, 0);
        }
        if (view.getId() == R.id.tab2 && mTab2.length() > 0) {
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab2);
            adapter.notifyData(details, 1);
        }
        if (view.getId() == R.id.tab3 && mTab3.length() > 0) {
            mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
            startIndicatorAnimation(mTab3);
            adapter.notifyData(details, 2);
        }
    }

    /**
     * All three tabs are reset to gray first, so only the tab just chosen stays blue.
     */
    private void startIndicatorAnimation(View alignView) {
        mTab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
        mTab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
        mTab3.setTextColor(getResources().getColor(R.color.textcolor_gray));
        TextView textView = (TextView) alignView;
        textView.setTextColor(getResources().getColor(R.color.textcolor_blue));
        if (mIndicator != null && alignView != null) {
            // Slides the indicator over 300 ms from its current x position to the chosen tab's x
            // position. For example, from tab1 at x 0 to tab3 at x 400 it moves 400 pixels to the
            // right.
            ObjectAnimator animator = ObjectAnimator.ofFloat(mIndicator, "translationX", mIndicator.getX(), alignView.getX());
            animator.setDuration(300);
            animator.start();
        }
    }

    /**
     * Handles one reply at a time, for any of the four tags. The refresh spinner is stopped first,
     * so the first reply to arrive ends the pull-to-refresh, whatever its content.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        swipe_refresh_tikulist.finishRefresh();
        swipe_refresh_tikulist.finishRefreshing();

        // Replies with a tag that does not contain TAG, or with a null result, only stop the
        // refresh.
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                if (requestTag.equals(TAG)) {
                    // For the overview reply, code "0" and any code other than "1" only log or do
                    // nothing. Only "1" parses the data into AllData.
                    if (commonResult.code.equals("0")) {//跳转登录
                        Log.i("首页", "getCoomonResult: 跳转登录");
                    } else if (commonResult.code.equals("1")) {//成功
                        AllData allData = JSON.parseObject(commonResult.data, AllData.class);
                        //历史记录
                        List<AllData.HistoryBean> historyList = allData.getHistory();
                        //头图
                        List<AllData.TopImgBean> top_img = allData.getTop_img();
                        // The banner gets an adapter and starts only when there is at least one
                        // top image; otherwise it keeps what it had.
                        if (top_img != null && top_img.size() > 0) {
                            mTikuTitleRecommend.setAdapter(new HomeImageAdapter(top_img, this));
                            mTikuTitleRecommend.start();
                        }

                        // Only the first history entry is shown; an empty or missing list hides
                        // the whole history block.
                        if (historyList != null && historyList.size() > 0) {
                            history_new_layout.setVisibility(View.VISIBLE);
                            final AllData.HistoryBean historyBean = historyList.get(0);
                            mTikuHistoryTitle.setText(historyBean.getRecordname());
                            // Shows the end date when there is one; a null end date falls back to
                            // the operation date.
                            if (historyBean.getEnddate() == null) {
                                mTikuHistoryTime.setText(MessageFormat.format("做题时间:{0}", historyBean.getOperdate()));
                            } else {
                                mTikuHistoryTime.setText(String.format(MessageFormat.format("做题时间:{0}", historyBean.getEnddate())));
                            }
                            // A finished record shows its accuracy as right_num times 100 divided
                            // by all_num with integer division. For example, 7 right out of 10
                            // shows 70%, and 2 out of 3 shows 66% because 200 / 3 rounds down.
                            if (historyBean.getIsfinished().equals("1")) {
                                mTikuHistoryNum.setText(MessageFormat.format("{0}       共{1}道        正确率{2}%",
                                        historyBean.getPapertypename(),
                                        historyBean.getAll_num(),
                                        Integer.parseInt(historyBean.getRight_num()) * 100 / Integer.parseInt(historyBean.getAll_num())));
                            } else {
                                mTikuHistoryNum.setText(MessageFormat.format("{0}       未完成",
                                        historyBean.getPapertypename()));
                            }
                            // The listener captures this historyBean, and each overview reply
                            // replaces it, so the click always opens the record shown.
                            history_new.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // An unfinished record ("0") reopens the question screen with
                                    // its type, subject, section, record and paper ids, so the
                                    // practice can continue. A finished one ("1") opens the detail
                                    // screen for its record id. Any other value does nothing.
                                    if (historyBean.getIsfinished().equals("0")) {//继续做
                                        Intent intent = new Intent(getContext(), WrongTopicActivity.class);
                                        intent.putExtra("typeid", historyBean.getTypeid());
                                        intent.putExtra("papertypeid", historyBean.getPapertypeid());
                                        intent.putExtra("subjectid", historyBean.getSubjectid());
                                        intent.putExtra("sectionid", historyBean.getSectionid());
                                        intent.putExtra("recordid", historyBean.getRecordid());
                                        intent.putExtra("all_num", historyBean.getAll_num());
                                        intent.putExtra("paperid", historyBean.getPaperid());
                                        intent.putExtra("text_number", "10");
                                        intent.putExtra("history_new", "1");
                                        getContext().startActivity(intent);

                                    } else if (historyBean.getIsfinished().equals("1")) {//历史详情

                                        Intent intent = new Intent(getContext(), HistoryDetailActivity.class);
                                        intent.putExtra("recordid", historyBean.getRecordid());
                                        getContext().startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            history_new_layout.setVisibility(View.GONE);
                        }
                    }
                }
                // For statistics, codes "0", "-1" and "-2" are only logged; code "1" reads the
                // nested "statistics" string into TiData.
                if (requestTag.equals(TAG + 1)) {
                    if (commonResult.code.equals("0")) {
                        Log.i("首页", "跳转首页");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("首页", "数据为空还未做题");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("首页", "grouptypeid参数不存在");
                    } else if (commonResult.code.equals("1")) {//成功
                        JSONObject jsonObject = JSON.parseObject(commonResult.data);
                        if (jsonObject != null) {
                            TiData tiData = JSON.parseObject(jsonObject.getString("statistics"), TiData.class);
                            // The three statistics arrive as strings and go through
                            // Integer.parseInt: the finished count sets a number, while accuracy
                            // and mastery set progress values.
                            mTikuTotalNumberQuestions.setNumber(Integer.parseInt(tiData.getAll_finish_num()));
                            mTikuDegreeAccuracy.setProgress(Integer.parseInt(tiData.getAccuracy()));
                            mTikuMasterDegree.setProgress(Integer.parseInt(tiData.getMaster()));
                            final TiData.Report report = tiData.getReport();
                            // The level card is shown only when the statistics carry a report;
                            // without one it is hidden.
                            if (report != null) {
                                mTikuDegreeDetail.setVisibility(View.VISIBLE);
                                // Levels 1 to 10 each choose their own icon. Any other value falls
                                // back to the level-1 icon; for example, level 11 or 0 both show
                                // dj_icon_01.
                                switch (Integer.parseInt(report.getLevel())) {
                                    case 1:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_01);
                                        break;
                                    case 2:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_02);
                                        break;
                                    case 3:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_03);
                                        break;
                                    case 4:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_04);
                                        break;
                                    case 5:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_05);
                                        break;
                                    case 6:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_06);
                                        break;
                                    case 7:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_07);
                                        break;
                                    case 8:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_08);
                                        break;
                                    case 9:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_09);
                                        break;
                                    case 10:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_10);
                                        break;
                                    default:
                                        mTikuDegreeImg.setBackgroundResource(R.mipmap.dj_icon_01);
                                        break;
                                }
                                // The report description is rendered as HTML text.
                                mTikuDegreeTitle.setText(Html.fromHtml((report.getDescribe())));
                                mTikuDegreeDetail.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Builds the query for the report page: a JSON object
                                        // holding the username only when one is stored, plus
                                        // action "android". Its text goes through
                                        // DesUtils.desParams and is appended to detail_url as the
                                        // "string" parameter. Any exception is printed and
                                        // swallowed, so a failing click simply opens nothing.
                                        try {
                                            com.alibaba.fastjson.JSONObject jsonParamObject = new com.alibaba.fastjson.JSONObject();
                                            try {
                                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(getContext()))) {
                                                    jsonParamObject.put("username", SharedpreferencesUtil.getUserName(getContext()));
                                                }
                                                jsonParamObject.put("action", "android");
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                            }
                                            String url = report.getDetail_url() + "?string=" + DesUtils.desParams(jsonParamObject.toString());
                                            Intent intent = new Intent(getContext(), HuodongAndOtherWebActivity.class);
                                            intent.putExtra("url", url);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            } else {
                                mTikuDegreeDetail.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                // For the paper list, "0" and "-1" are only logged and "-4" shows a no-permission
                // toast. Only "1" reads the "paper_list" array.
                if (requestTag.equals(TAG + 2)) {
                    if (commonResult.code.equals("0")) {
                        Log.i("首页", "用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("首页", "data为空");
                    } else if (commonResult.code.equals("-4")) {
                        showToast("试卷没有权限  需要购买相关课程才能观看");
                    } else if (commonResult.code.equals("1")) {//成功
                        JSONObject jsonObject = JSON.parseObject(commonResult.data);
                        if (jsonObject != null) {
                            List<AllData.ZhentiBean> paper_list = JSON.parseArray(jsonObject.get("paper_list").toString(), AllData.ZhentiBean.class);
                            if (paper_list != null && paper_list.size() > 0) {
                                // Each non-empty reply installs a new adapter and a new child
                                // listener bound to this reply's paper_list, so group and child
                                // positions index the same list the adapter shows.
                                listAdapter = new ExpandableListViewAdapter(getContext(), paper_list);
                                mTikuHistorySubjectRec.setAdapter(listAdapter);
                                mTikuHistorySubjectRec.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                                    @Override
                                    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                                        // The child is found by indexing the group's paper details
                                        // with the clicked child position, and its record id,
                                        // paper id and lately_finish go to the question screen
                                        // with the fixed typeid "2" and action "jk_zg".
                                        AllData.ZhentiBean.PaperDetailBean paperDetailBean = paper_list.get(groupPosition).getPaper_detail().get(childPosition);
                                        Intent intent = new Intent(getContext(), WrongTopicActivity.class);
                                        intent.putExtra("typeid", "2");
                                        intent.putExtra("action", "jk_zg");
                                        intent.putExtra("recordid", paperDetailBean.getRecordid());
                                        intent.putExtra("paperid", paperDetailBean.getPaperid());
                                        intent.putExtra("lately_finish", paperDetailBean.getLately_finish());
                                        getContext().startActivity(intent);
                                        // Returning false leaves the click marked as not consumed
                                        // by this listener.
                                        return false;
                                    }
                                });
                            } else {
                                // An empty or missing paper list shows the "no past papers" toast
                                // and leaves any earlier adapter in place.
                                showToast("暂无真题");
                            }
                        }
                    }
                }
                // The subject-list codes are handled the same way as the paper list; only "1"
                // reads the "fenke" array.
                if (requestTag.equals(TAG + 3)) {
                    if (commonResult.code.equals("0")) {
                        Log.i("首页", "用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("首页", "data为空");
                    } else if (commonResult.code.equals("-4")) {
                        showToast("试卷没有权限  需要购买相关课程才能观看");
                    } else if (commonResult.code.equals("1")) {//成功
                        JSONObject jsonObject = JSON.parseObject(commonResult.data);
                        if (jsonObject != null) {
                            List<AllData.FenkeBean> fenkeBeanList = JSON.parseArray(jsonObject.get("fenke").toString(), AllData.FenkeBean.class);
                            if (fenkeBeanList != null && fenkeBeanList.size() > 0) {
                                // textViews has exactly three tabs, so subjects beyond the third
                                // are skipped. With fewer than three, the
                                // remaining tabs keep their earlier text.
                                details.clear();
                                for (int i = 0; i < fenkeBeanList.size() && i < textViews.length; i++) {
                                    AllData.FenkeBean fenkeBean = fenkeBeanList.get(i);
                                    textViews[i].setText(fenkeBean.getPapertypename());
                                    details.add(fenkeBean);
                                    // The tab strip is enabled as soon as one subject has been
                                    // added.
                                    mCheckLayout.setEnabled(true);
                                }
                                mIndicator.setBackgroundColor(getResources().getColor(R.color.textcolor_blue));
                                // Restores the stored tab. 0 selects tab1, 1 selects tab2, and any
                                // other value selects tab3. A stored tab with no subject behind
                                // it falls back to tab1.
                                int tag = SharedpreferencesUtil.getSubJectTag(getContext());
                                // For example, with two subjects loaded and a stored tab of 2,
                                // details.size() is 2, so the tag becomes 0 and tab1 is selected
                                // and shown.
                                if (tag >= details.size()) {
                                    tag = 0;
                                }
                                // The selected tab is animated and highlighted before the adapter
                                // switches to that entry, so the colors and list change together.
                                startIndicatorAnimation(tag == 0 ? mTab1 : tag == 1 ? mTab2 : mTab3);
                                adapter.notifyData(details, tag);
                            } else {
                                // With no subjects, details stays empty from the clear in
                                // refreshData, so tab clicks have nothing to show.
                                showToast("暂无练习");
                            }
                        }
                    }
                }

            } else {
                swipe_refresh_tikulist.finishRefresh();
                swipe_refresh_tikulist.finishRefreshing();
            }
        } else {
            swipe_refresh_tikulist.finishRefresh();
            swipe_refresh_tikulist.finishRefreshing();
        }
    }

    /**
     * Reloads all four requests each time the fragment resumes, in addition to the refreshes from
     * pull-to-refresh and from becoming visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        refreshData();
    }

    /**
     * Callback from NetBroadcastReceiver.RefreshListener; it reloads the screen the same way as a
     * pull-to-refresh.
     */
    @Override
    public void onrefresh() {
        refreshData();
    }

    /**
     * Reloads when the stored username differs from the non-empty preUsername, that is, when the
     * account has changed.
     */
    @Override
    public void isNeedRefresh() {
        if (!TextUtils.isEmpty(preUsername) && !preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))) {
            refreshData();
        }
        // A change of Constants.cn_com is recorded at once, so it triggers only one reload. The
        // reload is skipped on the first start and when the username also changed, because the
        // first branch has already reloaded for that case.
        if (!preCn_Com.equals(Constants.cn_com)) {
            preCn_Com = Constants.cn_com;
            if (!isFirstStartThisTime && preUsername.equals(SharedpreferencesUtil.getUserName(getActivity()))) {
                refreshData();
            }
        }
    }
}
