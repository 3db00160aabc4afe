/*
 * Shows one subjective question, made of a stem and child questions, and reports to the server how
 * long it stayed visible. newInstance keeps the bean and record id both in fields and in the
 * arguments. onCreateView restores them from the arguments when the fields are empty. initView
 * then builds one tab and one BlankFragment2 page per child, and initDate fills the type, source
 * and stem texts. setUserVisibleHint times each visible span and sends it through
 * HttpUtils.NewTiKuBackUp under TAG; getCoomonResult receives the reply for that tag and only logs
 * its code.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.WrongZGTTiDetailBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class ZMakeQuestionFragment_1 extends BaseFragment implements HttpUtils.ICommonResult {
    private TextView mWrongTopicType;
    private TextView mWrongTopicSource;
    private TextView mWrongTopicSubject;

    /**
     * Request tag for the visibility report; getCoomonResult acts only on replies whose tag equals
     * it exactly.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.fragment.MakeQuestionFragment";
    private RecyclerView mRv;
    private QMUITabSegment mTabSegment;
    private ViewPager mViewpager;

    private List<Fragment> fragments;
    /**
     * Lets setUserVisibleHint skip the first hide notification without sending a report; after
     * that one increment it stays at 1.
     */
    private int firstTag = 0;
    private long startTime = 0;
    private long endTime = 0;
    private String recordid;
    private WrongZGTTiDetailBean detailBean;

    /**
     * Used when the system re-creates the fragment; detailBean and recordid stay null until
     * onCreateView reads them back from the arguments.
     */
    public ZMakeQuestionFragment_1() {
    }

    /**
     * The bean and record id live in fields. newInstance also puts them (the bean as JSON) in the
     * argument Bundle, from which a fragment the system re-created reads them.
     */
    public ZMakeQuestionFragment_1(WrongZGTTiDetailBean text_list, String recordid) {
        this.recordid = recordid;
        this.detailBean = text_list;
    }

    /**
     * Stores the layout resource under layoutId, and the bean as JSON and the record id under the
     * same keys onCreateView reads.
     */
    public static ZMakeQuestionFragment_1 newInstance(WrongZGTTiDetailBean text_list, String recordid) {
        ZMakeQuestionFragment_1 fragment = new ZMakeQuestionFragment_1(text_list, recordid);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.new_make_question_z_fragment_1);
        args.putString("bean", JSON.toJSONString(text_list));
        args.putString("recordid", recordid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Each true call restarts the timer; each false call after the first sends the elapsed whole
     * seconds. Example: shown at 10,000 ms and hidden at 13,750 ms gives 3,750 ms, which integer
     * division turns into 3, so a span under one second reports 0.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            startTime = System.currentTimeMillis();
        } else {

            if (firstTag == 0) {
                firstTag++;
            } else {
                endTime = System.currentTimeMillis();
                long visibleMillis = endTime - startTime;
                long visibleSeconds = visibleMillis / 1000;  //秒
                // Registers this fragment to receive getCoomonResult before the request is made.
                HttpUtils.setICommonResult(this);
                HttpUtils.NewTiKuBackUp(TAG, SharedpreferencesUtil.getUserName(getContext()),
                        "1", recordid, "son_zg",
                        detailBean.getTextid(), "", String.valueOf(visibleSeconds));
            }

        }
    }

    /**
     * Calls super first, then fills any missing state from the arguments before building views
     * that read detailBean; rootView is inherited from BaseFragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (detailBean == null) { // re-created by the system through the empty constructor
            detailBean = JSON.parseObject(getArguments().getString("bean"), WrongZGTTiDetailBean.class);
            recordid = getArguments().getString("recordid");
        }
        initView(rootView);
        initDate();

        return rootView;
    }

    /**
     * Builds tabs and pages in step, so tab i is labelled 问题 i+1 and shows page i. With three
     * children, the tabs read 问题 1 to 问题 3 and the adapter gets three BlankFragment2 pages.
     */
    private void initView(View rootView) {
        mWrongTopicType = (TextView) rootView.findViewById(R.id.wrong_topic_type);
        mWrongTopicSource = (TextView) rootView.findViewById(R.id.wrong_topic_source);
        mWrongTopicSubject = (TextView) rootView.findViewById(R.id.wrong_topic_subject);
        mTabSegment = (QMUITabSegment) rootView.findViewById(R.id.tabSegment);
        mViewpager = (ViewPager) rootView.findViewById(R.id.viewpager);

        //加载viewpager
        List<Fragment> fragments = new ArrayList<>();
        QMUITabBuilder builder = mTabSegment.tabBuilder();
        for (int i = 0; i < detailBean.getChildren().size(); i++) {
            mTabSegment.addTab(builder.setText("问题 " + (i + 1)).setColor(Color.BLACK, Color.BLUE).build(getContext()));
            Fragment fragment = BlankFragment2.newInstance(detailBean.getChildren().get(i));
            fragments.add(fragment);
        }

        mTabSegment.notifyDataChanged();


        // 16 dp in pixels, used both as the gap between tabs in scrollable mode and as the left
        // and right padding.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // false keeps the tabs built above instead of taking titles from the adapter.
        mTabSegment.setupWithViewPager(mViewpager, false);
        mTabSegment.setPadding(space, 0, space, 0);


        // The child fragment manager ties the pages to this fragment's lifecycle.
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the page being shown.
        final FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(),
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, fragments);
        mViewpager.setAdapter(adapter);

    }

    private void initDate() {

        fragments = new ArrayList<Fragment>();

        String texttypeid = detailBean.getTexttypeid();

        // Codes 3 and 6 get the same label; a code not listed leaves the text as the layout set
        // it.
        if (texttypeid.equals("2")) {
            mWrongTopicType.setText("单选题");
        } else if (texttypeid.equals("3")) {
            mWrongTopicType.setText("多选题");
        } else if (texttypeid.equals("4")) {
            mWrongTopicType.setText("问答题");
        } else if (texttypeid.equals("5")) {
            mWrongTopicType.setText("不定项");
        } else if (texttypeid.equals("6")) {
            mWrongTopicType.setText("多选题");
        } else if (texttypeid.equals("9")) {
            mWrongTopicType.setText("论述题");
        } else if (texttypeid.equals("10")) {
            mWrongTopicType.setText("案例分析题");
        } else if (texttypeid.equals("11")) {
            mWrongTopicType.setText("法律文书题");

        }
        mWrongTopicSource.setText(detailBean.getSource());

        // CommonUtils.removeAllTag strips markup, and five leading spaces indent the stem.
        // MessageFormat parses only the pattern, so the question text goes in unchanged.
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getQuestion())));

        initTabAndPager();

    }

    /**
     * Null results and other tags are ignored. Codes 0 and -1 to -5 are logged with their meaning,
     * and code 1 does nothing.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        if (tag.contains(TAG)) {
            if (commonResult != null) {
                if (tag.equals(TAG)) {
                    if (commonResult.code.equals("0")) {
                        Log.i("主观题做题备份", "用户名或者设备id不存在");
                    } else if (commonResult.code.equals("-1")) {
                        Log.i("主观题做题备份", "失败");
                    } else if (commonResult.code.equals("-2")) {
                        Log.i("主观题做题备份", "试卷不存在");
                    } else if (commonResult.code.equals("-3")) {
                        Log.i("主观题做题备份", "记录不存在");
                    } else if (commonResult.code.equals("-4")) {
                        Log.i("主观题做题备份", "参数不存在grouptypeid和recordid");
                    } else if (commonResult.code.equals("-5")) {
                        Log.i("主观题做题备份", "参数不存在textid和textvalue");
                    } else if (commonResult.code.equals("1")) {

                    }
                }
            }


        }

    }

    private void initTabAndPager() {

    }
}
