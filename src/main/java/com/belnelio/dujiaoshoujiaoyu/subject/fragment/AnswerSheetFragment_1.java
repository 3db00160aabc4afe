/*
 * Answer-sheet page of a question pager. It lays out one grid cell per subject and jumps the pager
 * to a subject when its cell is tapped. Each time the page becomes visible, initDate copies the
 * answers kept in TemporaryData onto every problem, builds the save array of textid/answer pairs
 * and re-binds the submit button. Submitting reads the elapsed time from the shared Chronometer
 * and sends recordid, seconds and save through HttpUtils. The button then stays disabled until
 * getCoomonResult reports a failure code; on success it opens the history detail screen instead.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.subject.activity.HistoryDetailActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ZGTAnswerSheetAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTProblemBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ZGTSubjectBean;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetFragment_1 extends BaseFragment implements HttpUtils.ICommonResult {
    private static final String TAG = "com.belnelio.dujiaoshoujiaoyu.subject.fragment.AnswerSheetFragment_1";
    private RecyclerView mSubjectRec;
    private ZGTAnswerSheetAdapter sheetAdapter;
    private ViewPager viewPager;
    private String recordid;
    /**
     * Subjects shown in the grid; each holds the problem beans whose answers initDate overwrites
     * in place.
     */
    private List<ZGTSubjectBean> textListBeans;
    /**
     * Flat list of every problem across all subjects, rebuilt by initDate in subject order.
     */
    private List<ZGTProblemBean> guanTiBeans;
    private Button mJiaojuanBt;
    private Chronometer mShowMakeTime;
    /**
     * Submission payload of {textid, answer} objects; this one instance is cleared and refilled on
     * every initDate call.
     */
    private JSONArray save=new JSONArray();

    public AnswerSheetFragment_1() {
    }

    public AnswerSheetFragment_1(ViewPager viewPager, String recordid, List<ZGTSubjectBean> textListBeans, Chronometer mShowMakeTime) {
        this.viewPager = viewPager;
        this.recordid = recordid;
        this.textListBeans = textListBeans;
        this.mShowMakeTime = mShowMakeTime;
    }

    /**
     * The pager, record id, question list and timer are held as fields of this instance. The record
     * id and the list also travel in the arguments bundle, from which a fragment the system
     * re-created reads them (the pager and the timer it takes from the host).
     */
    public static AnswerSheetFragment_1 newInstance(ViewPager viewPager, String recordid, List<ZGTSubjectBean> textListBeans, Chronometer mShowMakeTime) {
        AnswerSheetFragment_1 answerSheetFragment = new AnswerSheetFragment_1(viewPager, recordid, textListBeans, mShowMakeTime);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.new_answer_sheet_fragment_zg);
        bundle.putString("recordid", recordid);
        bundle.putString("textListBeans", JSON.toJSONString(textListBeans));
        answerSheetFragment.setArguments(bundle);
        return answerSheetFragment;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (textListBeans == null) { // re-created by the system through the empty constructor
            recordid = getArguments().getString("recordid");
            textListBeans = JSON.parseArray(getArguments().getString("textListBeans"), ZGTSubjectBean.class);
            viewPager = (ViewPager) container; // the host's pager holds its pages
            mShowMakeTime = getActivity().findViewById(R.id.show_make_time);
        }
        // initView builds the adapter from textListBeans, so the restore branch above has to run
        // first.
        initView(rootView);
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            //到该Fragment才更新集合里数据刷新适配器
            initDate();
        }
    }

    private void initView(View rootView) {
        guanTiBeans = new ArrayList<>();
        mSubjectRec = rootView.findViewById(R.id.subjectRec);
        mJiaojuanBt = rootView.findViewById(R.id.jiaojuan_bt);
        // Five cells per row.
        mSubjectRec.setLayoutManager(new GridLayoutManager(getContext(), 5));
        sheetAdapter = new ZGTAnswerSheetAdapter(textListBeans, getContext());
        sheetAdapter.setListener(new ZGTAnswerSheetAdapter.ClickListener() {
            @Override
            public void OnClickListener(int position) {
                // The adapter position is used directly as the page index: tapping the cell at
                // position 3 shows page 3 of the pager.
                viewPager.setCurrentItem(position);
            }
        });
        mSubjectRec.setAdapter(sheetAdapter);
    }

    private void initDate() {
        // Clearing first stops repeated visits, and the second call made on submit, from appending
        // duplicate entries.
        save.clear();
        guanTiBeans.clear();
        for (int i = 0; i < textListBeans.size(); i++) {

            List<ZGTProblemBean> problemBeans = textListBeans.get(i).getProblemBeans();
            for (int j = 0; j < problemBeans.size(); j++) {
                ZGTProblemBean problemBean = problemBeans.get(j);
                // An answer found in TemporaryData by textid replaces the problem's answer; a
                // problem with no stored entry gets "" so no earlier text is submitted for it.
                MakeTiBean temporary = TemporaryData.findZ(problemBean.getTextid());
                if (temporary == null) {
                    problemBean.setAnswer("");
                } else {
                    problemBean.setAnswer(temporary.getAnswer());
                }
                guanTiBeans.add(problemBean);
            }


        }
        // Example: two problems with textids a and b, only a answered "x", give save = [{textid:a,
        // answer:x}, {textid:b, answer:""}].
        for (int i = 0; i < guanTiBeans.size(); i++) {
            ZGTProblemBean problemBean = guanTiBeans.get(i);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("textid", problemBean.getTextid());
            jsonObject.put("answer", problemBean.getAnswer());
            save.add(jsonObject);
        }
        for (int i = 0; i < textListBeans.size(); i++) {
            ZGTSubjectBean zgtSubjectBean = textListBeans.get(i);
            for (int j = 0; j < zgtSubjectBean.getProblemBeans().size(); j++) {
                ZGTProblemBean problemBean = zgtSubjectBean.getProblemBeans().get(j);
                // Every subject problem is compared with every flat entry; on equal textids the
                // entry's answer is written back, so with duplicate textids the last matching
                // entry wins.
                for (int k = 0; k < guanTiBeans.size(); k++) {
                    ZGTProblemBean problemBean1 = guanTiBeans.get(k);
                    if (problemBean.getTextid().equals(problemBean1.getTextid())) {
                        problemBean.setAnswer(problemBean1.getAnswer());
                    }
                }
            }
        }
        sheetAdapter.notifyDataSetChanged();
        // Each call replaces the previous listener, so only one submit handler is attached at a
        // time.
        mJiaojuanBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showProDialog();
                // Registers this fragment for the response before the request is sent.
                HttpUtils.setICommonResult(AnswerSheetFragment_1.this);
                // Elapsed seconds come from the timer text at the moment of the tap.
                Long miss = FormatMiss(mShowMakeTime.getText().toString());
                // Runs the gather again so save holds the answers current at submit time, not
                // those from when the page was shown.
                initDate();
                HttpUtils.NewTiKuJiaoJuan(TAG, SharedpreferencesUtil.getUserName(getContext()), "1", recordid, String.valueOf(miss), save);
                // Blocks a second submission; getCoomonResult re-enables the button on codes 0 and
                // -1 to -5.
                mJiaojuanBt.setClickable(false);
                save.clear();
            }
        });
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // The progress dialog is dismissed for any response, before the tag is checked.
        dismissProDialog();
        // Only a tag equal to TAG is handled; the contains check is already implied by equals.
        if (requestTag.contains(TAG) && commonResult != null && requestTag.equals(TAG)) {
            if (commonResult.code.equals("0")) {
                Log.i("答题卡", "用户名或者设备id不存在！");
                mJiaojuanBt.setClickable(true);
            } else if (commonResult.code.equals("-1")) {
                Log.i("答题卡", "记录更新时间状态失败");
                mJiaojuanBt.setClickable(true);
            } else if (commonResult.code.equals("-2")) {
                Log.i("答题卡", "相关公共参数为空");
                mJiaojuanBt.setClickable(true);
            } else if (commonResult.code.equals("-3")) {
                Log.i("答题卡", "之前记录完成 新增加记录失败");
                mJiaojuanBt.setClickable(true);
            } else if (commonResult.code.equals("-4")) {
                Log.i("答题卡", "该记录id不存在");
                mJiaojuanBt.setClickable(true);
            } else if (commonResult.code.equals("-5")) {
                Log.i("答题卡", "试卷不存在");
                mJiaojuanBt.setClickable(true);
            } else if (commonResult.code.equals("1")) {
                Intent intent = new Intent(getContext(), HistoryDetailActivity.class);
                intent.putExtra("recordid", recordid);
                getContext().startActivity(intent);
                getActivity().finish();
            }
        }
    }

    /**
     * Converts timer text "H:M:S" to seconds, e.g. "01:02:03" gives 3600 + 120 + 3 = 3723. Text
     * with fewer than three colon-separated parts throws ArrayIndexOutOfBoundsException, and a
     * non-numeric part throws NumberFormatException.
     */
    public static Long FormatMiss(String miss) {
        String[] time = miss.split(":");
        Long hour = Long.parseLong(time[0]);
        Long minute = Long.parseLong(time[1]);
        Long second = Long.parseLong(time[2]);
        return hour * 60 * 60 + minute * 60 + second;
    }
}
