/*
 * Runs the answering page for one subjective question inside a record. onCreateView restores the
 * question and recordid from the arguments when the fragment was re-created. It then calls
 * initView, which builds a tab and a BlankFragment page for each problem bean and files a
 * MakeTiBean for each problem in TemporaryData. initDate then fills the header labels; it must
 * come after initView, which looks up the header views that initDate writes to. As an
 * HttpUtils.ICommonResult the fragment also receives request results and logs the failure codes
 * for requests tagged with TAG.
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
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTProblemBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTSubjectBean;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link ZMakeQuestionFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class ZMakeQuestionFragment extends BaseFragment implements HttpUtils.ICommonResult {

    /**
     * Request tag that getCoomonResult matches; only results whose tag equals it exactly are
     * examined.
     */
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.fragment.MakeQuestionFragment";

    private RecyclerView mRv;
    private TextView mWrongTopicType;
    private TextView mWrongTopicSource;                 //题目来源
    private TextView mWrongTopicSubject;            //题目
    private QMUITabSegment mTabSegment;
    private ViewPager mViewpager;
    private List<Fragment> fragments;

    private ViewPager viewPager;
    private ZGTSubjectBean detailBean;
    /**
     * Record id handed to every BlankFragment page and copied into every MakeTiBean.
     */
    private String recordid;
    private long startTime = 0;
    private long endTime = 0;
    /**
     * Not written to the arguments, so a fragment re-created through the empty constructor keeps
     * it at 0.
     */
    private int makeTiTag;

    public ZMakeQuestionFragment() {
    }

    public ZMakeQuestionFragment(ViewPager viewPager, ZGTSubjectBean text_list, String recordid, int makeTiTag) {
        this.viewPager = viewPager;
        this.detailBean = text_list;
        this.recordid = recordid;
        this.makeTiTag = makeTiTag;
    }

    /**
     * Answering page for one subjective question. Building the view creates one BlankFragment page
     * per problem bean and files a MakeTiBean for each in TemporaryData. The question (as JSON) and
     * recordid also go into the arguments, from which a fragment the system re-created reads them.
     */
    public static ZMakeQuestionFragment newInstance(ViewPager viewPager, ZGTSubjectBean text_list, String recordid, int makeTiTag) {
        ZMakeQuestionFragment fragment = new ZMakeQuestionFragment(viewPager, text_list, recordid, makeTiTag);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.new_make_question_z_fragment);
        args.putString("bean", JSON.toJSONString(text_list));
        args.putString("recordid", recordid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Only detailBean and recordid are restored; in a re-created fragment viewPager stays null
        // and makeTiTag stays 0. This has to run before initView, which reads detailBean without
        // checks.
        if (detailBean == null) { // re-created by the system through the empty constructor
            detailBean = JSON.parseObject(getArguments().getString("bean"), ZGTSubjectBean.class);
            recordid = getArguments().getString("recordid");
        }
        // Order matters: initView assigns the header TextViews that initDate then sets text on.
        initView(rootView);
        initDate();

        return rootView;
    }

    private void initView(View rootView) {
        mWrongTopicType = rootView.findViewById(R.id.wrong_topic_type);
        mWrongTopicSource = rootView.findViewById(R.id.wrong_topic_source);
        mWrongTopicSubject = rootView.findViewById(R.id.wrong_topic_subject);

        mTabSegment = rootView.findViewById(R.id.tabSegment);
        mViewpager = rootView.findViewById(R.id.viewpager);

        List<Fragment> list = new ArrayList<>();
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        // For each problem, in order, the loop adds a tab, a page at index i and a draft answer.
        // The page gets the 0-based index while the draft's order is 1-based, so the third problem
        // has page index 2 and order 3. With no problems, no tab, page or draft is made.
        for (int i = 0; i < detailBean.getProblemBeans().size(); i++) {
            mTabSegment.addTab(tabBuilder.setText("问题 " + (i + 1)).setColor(Color.BLACK, Color.BLUE).build(getContext()));
            list.add(BlankFragment.newInstance(detailBean.getProblemBeans().get(i), recordid, i));

            MakeTiBean bean = new MakeTiBean();
            // The draft is seeded with the answer the problem bean already holds, along with its
            // text id, the record id and its type id.
            bean.setAnswer(detailBean.getProblemBeans().get(i).getAnswer());
            bean.setTextid(detailBean.getProblemBeans().get(i).getTextid());
            bean.setRecordid(recordid);
            bean.setIsType(detailBean.getProblemBeans().get(i).getTexttypeid());
            bean.setOrder(i + 1);

            // Each draft is filed in TemporaryData under the problem's text id.
            TemporaryData.addZ(detailBean.getProblemBeans().get(i).getTextid(), bean);
        }

        // The tabs added in the loop are only shown after this refresh.
        mTabSegment.notifyDataChanged();

        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Passing false keeps the tabs built in the loop instead of taking titles from the
        // adapter; the adapter is set just after, on the same ViewPager.
        mTabSegment.setupWithViewPager(mViewpager, false);
        mTabSegment.setPadding(space, 0, space, 0);

        // Pages are held by the child fragment manager, so they belong to this fragment; the order
        // of the list matches the order of the tabs.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), 1, list);
        mViewpager.setAdapter(adapter);
    }

    /**
     * Fills the header from detailBean: the type label, the source, and the question with tags
     * removed and a leading indent. Ids 3 and 6 both give 多选题, and an unlisted id leaves the
     * layout's text. It also resets the fragments list to empty.
     */
    private void initDate() {
        fragments = new ArrayList<>();
        String texttypeid = detailBean.getTexttypeid();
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
            mWrongTopicType.setText("案例分析题");  //案例分析
        } else if (texttypeid.equals("11")) {
            mWrongTopicType.setText("法律文书题");
        }
        mWrongTopicSource.setText(detailBean.getSource());
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(detailBean.getQuestion())));

    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Two filters apply: a tag that merely contains TAG gets past this check, but only an
        // exact match with a non-null result is inspected. Codes 0 and -1 to -5 are only logged,
        // all under the same log tag; 1 and any other code do nothing, and no view is updated.
        if (requestTag.contains(TAG)) {
            if (commonResult == null) {

            } else if (requestTag.equals(TAG)) {
                if (commonResult.code.equals("0")) {
                    // 用户名或者设备id不存在
                    Log.i("主观题做题备份", "用户名或者设备id不存在");
                } else if (commonResult.code.equals("-1")) {
                    // 失败
                    Log.i("主观题做题备份", "失败");
                } else if (commonResult.code.equals("-2")) {
                    // 试卷不存在
                    Log.i("主观题做题备份", "试卷不存在");
                } else if (commonResult.code.equals("-3")) {
                    // 记录不存在
                    Log.i("主观题做题备份", "记录不存在");
                } else if (commonResult.code.equals("-4")) {
                    // 参数不存在grouptypeid和recordid
                    Log.i("主观题做题备份", "参数不存在grouptypeid和recordid");
                } else if (commonResult.code.equals("-5")) {
                    // 参数不存在textid和textvalue
                    Log.i("主观题做题备份", "参数不存在textid和textvalue");
                } else if (commonResult.code.equals("1")) {
                    //成功

                }

            }
        }
    }

}
