/*
 * Shows a finished subjective question for review. onCreateView makes sure the question bean is
 * present, restoring it from the JSON in the arguments when the fragment was re-created. initView
 * then fills the header with the type label, the source and the tag-stripped question text. It
 * also builds one tab and one BlankFragment3 page for each child question. The tab segment is
 * linked to the inner ViewPager before the adapter is set, and the pages live in this fragment's
 * child fragment manager.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.ixdedex.subject.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.tab.QMUITabBuilder;
import com.qmuiteam.qmui.widget.tab.QMUITabIndicator;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.FragmentAdapter;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryZGTFragment extends BaseFragment {


    private ViewPager viewPager;
    private TextView mWrongTopicType;
    private TextView mWrongTopicSource;
    private TextView mWrongTopicSubject;
    private QMUITabSegment mTabSegment;
    private ViewPager mViewpager;
    /**
     * Question under review; its children decide how many tabs and pages there are. It must be
     * non-null before initView runs, because initView dereferences it without checks.
     */
    private HistoryDetailBean.TextListBean textListBeans;

    public HistoryZGTFragment() {
    }

    public HistoryZGTFragment(ViewPager viewPager, HistoryDetailBean.TextListBean textListBean) {
        this.viewPager = viewPager;
        this.textListBeans = textListBean;
    }

    /**
     * Review page for one subjective question: a header, then one tab and one BlankFragment3 page
     * per child. Data comes through the constructor; the arguments bundle carries the layout id and
     * the question as JSON, from which a fragment the system re-created reads it.
     */
    public static HistoryZGTFragment newInstance(ViewPager viewPager, HistoryDetailBean.TextListBean textListBean) {
        HistoryZGTFragment fragment = new HistoryZGTFragment(viewPager, textListBean);
        Bundle args = new Bundle();
        args.putInt("layoutId", R.layout.new_make_question_z_fragment);
        args.putString("bean", JSON.toJSONString(textListBean));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, whose rootView initView then uses. Restoring here, before
        // initView, keeps a re-created fragment from dereferencing a null bean.
        if (textListBeans == null) { // re-created by the system through the empty constructor
            textListBeans = JSON.parseObject(getArguments().getString("bean"), HistoryDetailBean.TextListBean.class);
        }
        CommonUtils.setStatusBarFontIconDark(true, getContext());   //状态栏字体颜色
        initView(rootView);
        return rootView;
    }

    private void initView(View rootView) {
        mWrongTopicType = rootView.findViewById(R.id.wrong_topic_type);
        mWrongTopicSource = rootView.findViewById(R.id.wrong_topic_source);
        mWrongTopicSubject = rootView.findViewById(R.id.wrong_topic_subject);

        // Maps the type id to a label. Ids 3 and 6 both show 多选题, and an id not listed here (for
        // example "7") leaves the label as the layout set it. A null id would throw on equals.
        String texttypeid = textListBeans.getTexttypeid();          //根据类型显示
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

        mWrongTopicSource.setText(textListBeans.getSource());                           //显示来源
        mWrongTopicSubject.setText(MessageFormat.format("     {0}", CommonUtils.removeAllTag(textListBeans.getQuestion())));        //显示问题

        mTabSegment = rootView.findViewById(R.id.tabSegment);
        mViewpager = rootView.findViewById(R.id.viewpager);

        List<Fragment> list = new ArrayList<>();
        QMUITabBuilder tabBuilder = mTabSegment.tabBuilder();
        // Tabs and pages are built in the same order, so tab i opens page i. With three children
        // the tabs read 问题 1 to 问题 3 over three BlankFragment3 pages. With no children no tab is
        // added and the adapter gets an empty list.
        for (int i = 0; i < textListBeans.getChildren().size(); i++) {
            mTabSegment.addTab(tabBuilder.setText("问题 " + (i + 1)).setColor(Color.BLACK, Color.BLUE).build(getContext()));
            list.add(BlankFragment3.newInstance(textListBeans.getChildren().get(i)));
        }
        // The tabs added above are only shown after this refresh.
        mTabSegment.notifyDataChanged();

        // The same 16dp value spaces the tabs and pads the segment on both sides; the indicator is
        // given a height of 2dp.
        int space = QMUIDisplayHelper.dp2px(getContext(), 16);
        mTabSegment.setIndicator(new QMUITabIndicator(QMUIDisplayHelper.dp2px(getContext(), 2), false, true));
        mTabSegment.setMode(QMUITabSegment.MODE_SCROLLABLE);
        mTabSegment.setItemSpaceInScrollMode(space);
        // Passing false keeps the tabs built above instead of taking titles from the adapter; the
        // adapter is set afterwards on the same ViewPager.
        mTabSegment.setupWithViewPager(mViewpager, false);
        mTabSegment.setPadding(space, 0, space, 0);

        // Pages go through the child fragment manager, so they are owned by this fragment and
        // follow its lifecycle; the order of the list sets the order of the pages.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), 1, list);
        mViewpager.setAdapter(adapter);
    }

}
