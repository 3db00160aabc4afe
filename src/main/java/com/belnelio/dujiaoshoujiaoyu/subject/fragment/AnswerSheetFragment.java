/*
 * Shows an answer sheet as a five-column grid of the record's questions and submits the answers.
 * tenTi is the source list; initDate sets each question's answer from TemporaryData by textid and
 * copies the questions into guanTiBeans, the adapter's list. initDate runs on creation when the
 * page is visible, or later when it becomes visible. Tapping a cell moves the shared ViewPager to
 * that index. The submit button sends textid/answer pairs, one per textid, with elapsed seconds
 * parsed from the chronometer; getCoomonResult handles the reply, opening HistoryDetailActivity
 * and finishing the host on code "1", re-enabling the button on listed failure codes.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;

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
import com.belnelio.dujiaoshoujiaoyu.subject.activity.WrongTopicActivity;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.KGTAnswerSheetAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.MakeTiBean;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TemporaryData;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.TiKuData;

import java.util.ArrayList;
import java.util.List;

public class AnswerSheetFragment extends BaseFragment implements HttpUtils.ICommonResult {


    private Context context;
    private RecyclerView mSubjectRec;
    private Button mJiaojuanBt;

    /**
     * Backing list handed to the adapter once in initView; initDate clears and refills this same
     * instance, then calls notifyDataSetChanged, so assigning a new list here would leave the
     * adapter showing the old one.
     */
    private List<TiKuData.TextListBean> guanTiBeans;//答题卡中的题目
    private KGTAnswerSheetAdapter sheetAdapter;

    /**
     * Request tag for the submit call; getCoomonResult acts only when the returned tag equals it
     * exactly.
     */
    private static  final String TAG = AnswerSheetFragment.class.getCanonicalName();

    private ViewPager viewPager;

    private   String recordid;
    /**
     * Source questions; initDate writes the current answer into these same objects, not into
     * copies.
     */
    private List<TiKuData.TextListBean> tenTi;
    private Chronometer mShowMakeTime;

    /**
     * Reused for every submission: cleared at the start of initDate, filled on each click and
     * cleared again right after the request call.
     */
    private  JSONArray save = new JSONArray();

    /**
     * Only instances built through newInstance get these values. They live in fields; recordid and
     * the list also travel in the arguments bundle. The no-argument constructor, through which the
     * system re-creates the fragment, leaves them all null, and onCreateView takes them from the
     * arguments and the host.
     */
    public AnswerSheetFragment(ViewPager viewPager, String recordid, List<TiKuData.TextListBean> tenTi, Chronometer mShowMakeTime, WrongTopicActivity wrongTopicActivity) {
        this.viewPager = viewPager;
        this.recordid = recordid;
        this.tenTi = tenTi;
        this.mShowMakeTime = mShowMakeTime;
        this.context = wrongTopicActivity;
    }

    public AnswerSheetFragment() {
    }

    /**
     * Puts recordid and the list, as a fastjson string, into the arguments so onCreateView can
     * rebuild them when the fragment is re-created through the empty constructor.
     */
    public static AnswerSheetFragment newInstance(WrongTopicActivity wrongTopicActivity, ViewPager viewPager, String recordid, List<TiKuData.TextListBean> tenTi, Chronometer mShowMakeTime) {
        AnswerSheetFragment frag = new AnswerSheetFragment(viewPager,recordid,tenTi,mShowMakeTime,wrongTopicActivity);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.new_answer_sheet_fragment);
        bundle.putString("recordid", recordid);
        bundle.putString("tenTi", JSON.toJSONString(tenTi));
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (tenTi == null) { // re-created by the system through the empty constructor
            recordid = getArguments().getString("recordid");
            tenTi = JSON.parseArray(getArguments().getString("tenTi"), TiKuData.TextListBean.class);
            viewPager = (ViewPager) container; // the host's pager holds its pages
            mShowMakeTime = getActivity().findViewById(R.id.show_make_time);
            context = getActivity();
        }
        initView(rootView);
        // When not yet visible, loading waits for setUserVisibleHint(true), which by then finds
        // sheetAdapter set.
        if (getUserVisibleHint()) {
            initDate();
        }
        return rootView;
    }

    /**
     * 加载数据时只有可见的时候加载
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // setUserVisibleHint can run before onCreateView; sheetAdapter is set only in initView, so
        // the null check keeps initDate from touching views and lists that do not exist yet.
        if (isVisibleToUser && sheetAdapter != null){
            initDate();
        }
    }

    /**
     * 初始化控件
     * @param rootView
     */
    private void initView(View rootView) {
        guanTiBeans = new ArrayList<>();
        mSubjectRec = (RecyclerView)rootView.findViewById(R.id.subjectRec_kg);
        mJiaojuanBt = (Button)rootView.findViewById(R.id.jiaojuan_bt_kg);
        mSubjectRec.setLayoutManager(new GridLayoutManager(getContext(),5));
        sheetAdapter = new KGTAnswerSheetAdapter(guanTiBeans,context);
        sheetAdapter.setListener(new KGTAnswerSheetAdapter.ClickListener() {
            @Override
            public void OnClickListener(int position) {
              // The cell index goes straight to the pager, so cell i opens page i.
              viewPager.setCurrentItem(position);
            }
        });
        mSubjectRec.setAdapter(sheetAdapter);
    }

    /**
     *初始化初始数据
     */
    private void initDate() {
        /**
         * 清除之前加载的数据
         */
        save.clear();
        guanTiBeans.clear();
        for (int i = 0; i <tenTi.size(); i++) {
            TiKuData.TextListBean bean = tenTi.get(i);
            MakeTiBean answer = TemporaryData.find(bean.getTextid());
            // No saved entry means unanswered: the answer is reset to "" so a value from an
            // earlier load does not carry over.
            if (answer == null) {
                bean.setAnswer("");
            } else {
                bean.setAnswer(answer.getAnswer());
            }
            guanTiBeans.add(bean);
        }
        sheetAdapter.notifyDataSetChanged();

        //交卷
        mJiaojuanBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps while the request runs; failure codes in getCoomonResult make
                // it clickable again.
                mJiaojuanBt.setClickable(false);
                List<TiKuData.TextListBean> beans = duplicateList(guanTiBeans);
                for (int i = 0; i < beans.size(); i++) {
                    TiKuData.TextListBean textListBean = beans.get(i);
                    JSONObject object = new JSONObject();
                    object.put("textid",textListBean.getTextid());
                    object.put("answer",textListBean.getAnswer());
                    save.add(object);
                }
                showProDialog();
                // Registers this fragment as the receiver before the request, so the reply reaches
                // getCoomonResult.
                HttpUtils.setICommonResult(AnswerSheetFragment.this);
                // Elapsed time from the chronometer text, e.g. "00:12:30" gives 750 seconds.
                Long miss = FormatMiss(mShowMakeTime.getText().toString());
                String username = SharedpreferencesUtil.getUserName(getContext());
                HttpUtils.NewTiKuJiaoJuan(TAG, username,"1", recordid, String.valueOf(miss).toString(),save);
                //清空数组
                save.clear();
            }
        });
    }

    /**
     * 数据去重
     * @param list
     * @return
     */
    private List<TiKuData.TextListBean> duplicateList(List<TiKuData.TextListBean> list) {
        // Keeps the first bean for each textid, in original order; e.g. ids a, b, a give a, b.
        List<String> beanTextid = new ArrayList<>();
        List<TiKuData.TextListBean> listBeans = new ArrayList<>();
        TiKuData.TextListBean listBean = null;
        for (int i = 0; i < list.size(); i++) {
            listBean = list.get(i);
            if (!beanTextid.contains(listBean.getTextid())) {
                beanTextid.add(listBean.getTextid());
                listBeans.add(listBean);
            }
        }
        return listBeans;
    }

    /**
     * 耗时转换为总秒数
     * @param mShowMakeTime
     * @return
     */
    public static Long FormatMiss(String mShowMakeTime) {
        // Expects hours:minutes:seconds; "01:02:03" gives 3600 + 120 + 3 = 3723. Text with fewer
        // than three parts throws ArrayIndexOutOfBoundsException, a non-numeric part throws
        // NumberFormatException, and parts after the third are ignored.
        String[] times = mShowMakeTime.split(":");
        long hoursSeconds = Long.parseLong(times[0]) * 60 * 60;
        long minuteSeconds = Long.parseLong(times[1]) * 60;
        long second = Long.parseLong(times[2]);
        return hoursSeconds + minuteSeconds + second;
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Runs before the tag check, so the progress dialog closes on every callback, whatever its
        // tag.
        dismissProDialog();
        if (tag.contains(TAG) && commonResult != null) {

            // The contains check lets through tags that merely include TAG; only an exact match is
            // handled.
            if (tag.equals(TAG)) {
                // Codes "0" and "-1" to "-5" are failures that only log and re-enable submission;
                // a code not listed here leaves the button unclickable.
                if (commonResult.code.equals("0")) {
                    Log.i("答题卡","用户名或者设备id不存在！");
                    mJiaojuanBt.setClickable(true);
                } else if (commonResult.code.equals("-1")) {
                    Log.i("答题卡","记录更新时间状态失败");
                    mJiaojuanBt.setClickable(true);
                } else if (commonResult.code.equals("-2")) {
                    Log.i("答题卡","相关公共参数为空");
                    mJiaojuanBt.setClickable(true);
                } else if (commonResult.code.equals("-3")) {
                    Log.i("答题卡","之前记录完成 新增加记录失败");
                    mJiaojuanBt.setClickable(true);
                } else if (commonResult.code.equals("-4")) {
                    Log.i("答题卡","该记录id不存在");
                    mJiaojuanBt.setClickable(true);
                } else if (commonResult.code.equals("-5")) {
                    Log.i("答题卡","试卷不存在");
                    mJiaojuanBt.setClickable(true);
                } else if (commonResult.code.equals("1")) {
                    Intent intent = new Intent(getContext(), HistoryDetailActivity.class);
                    intent.putExtra("recordid", recordid);
                    getContext().startActivity(intent);
                    // Finishes the host after starting the history screen, so going back does not
                    // return to the submitted sheet.
                    getActivity().finish();
                }
            }
        }
    }
}
