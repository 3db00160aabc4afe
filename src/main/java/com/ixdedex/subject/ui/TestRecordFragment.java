/*
 * Shows the user's exam records in two levels on one RecyclerView: subject names first, then,
 * after a tap, the exams taken under that subject with score and date. refreshData sends the
 * record-list request tagged TAG+"1" when a password is saved, and getCoomonResult parses the JSON
 * reply into recordBeans and the parallel name list datas that MyAdapter shows. Tapping a subject
 * copies its exams into exam and swaps in MyAdapter2. Tapping an exam sends a question request
 * tagged TAG+"2", whose reply is stored in QuestionBeanUtils.questionBean and opens
 * ChoiceActivity. The static showingStype records which level is on screen and gates both click
 * handlers.
 */
package com.ixdedex.subject.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.BeginExerBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionsBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.RecordBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TestRecordFragment extends BaseFragment implements HttpUtils.ICommonResult {

    private static Context context;
    /**
     * Prefix of every request tag this fragment sends; "1" or "2" is appended to tell the two
     * requests apart. getCoomonResult first uses contains to ignore other listeners' replies, then
     * equals to pick the branch.
     */
    private String TAG = "com.ixdedex.subject.ui.TestRecordFragment";

    /**
     * The context goes into a static field that refreshData uses for preferences and the login
     * dialog. Each call overwrites it for all instances, and so does onCreate, for a fragment that
     * the system re-created. The layout id travels in the arguments under "layoutId".
     */
    public static TestRecordFragment newInstance(Context mcontext) {
        context = mcontext;
        TestRecordFragment fragment = new TestRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.old_fragment_subject_testrecord);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * One subject name per recordBeans entry, in the same order, so a row position in MyAdapter
     * also indexes recordBeans.
     */
    private List<String> datas = new ArrayList<>();
    /**
     * Set when an exam tap sends the question request and cleared in getCoomonResult, so repeated
     * taps while waiting send nothing.
     */
    private boolean isLoadingSubject = false;
    /**
     * Static, so it is shared by every instance; onCreateView resets it to 1 so a new view starts
     * at the subject level.
     */
    public static int showingStype = 1;//1显示考试记录，2显示考试记录中的试题

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the static context with the host activity, so refreshData has a live context
        // when the system re-creates the fragment without newInstance.
        context = getActivity();
    }

    RecyclerView testrecord_recyclerview;
    LinearLayout error_question_rl;
    View net_disable_ar;
    View data_null_ar;
    private MyAdapter myAdapter;
    private MyAdapter2 myAdapter2;
    private LinearLayoutManager mLayoutManager;

    private String subjectname;
    private String timuname;

    /**
     * Returns from the exam level to the subject level by rebuilding datas from recordBeans and
     * putting MyAdapter back. If recordBeans is empty it only hides error_question_rl and leaves
     * showingStype as it was.
     */
    public void showFirst() {
        error_question_rl.setVisibility(View.GONE);
        if (recordBeans != null && recordBeans.size() > 0) {
            int length = recordBeans.size();
            datas.clear();
            for (int j = 0; j < length; j++) {
                datas.add(recordBeans.get(j).subjectname);
            }

            testrecord_recyclerview.setAdapter(myAdapter);
            if (myAdapter != null)
                myAdapter.notifyDataSetChanged();
            showingStype = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Clears leftover rows before the adapters are built over these same lists; later code
        // changes the lists in place and calls notifyDataSetChanged instead of assigning new
        // lists.
        datas.clear();
        exam.clear();
        showingStype = 1;
        testrecord_recyclerview = (RecyclerView) rootView.findViewById(R.id.testrecord_recyclerview);
        error_question_rl = (LinearLayout) rootView.findViewById(R.id.error_question_rl);
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);
        data_null_ar = rootView.findViewById(R.id.data_null_ar);
        myAdapter = new MyAdapter(datas, getActivity());
        myAdapter2 = new MyAdapter2(exam, getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        testrecord_recyclerview.setLayoutManager(mLayoutManager);
        testrecord_recyclerview.setHasFixedSize(true);
        testrecord_recyclerview.setAdapter(myAdapter);

        // Tapping the offline placeholder retries the load; refreshData shows the list again only
        // if checkNet now reports a connection.
        net_disable_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshData();
            }
        });
        // A checkNet result below 1 counts as offline. This only swaps in the placeholder; the
        // request below is still sent if the page is visible.
        if (CommonUtils.checkNet(getActivity()) < 1) {
            testrecord_recyclerview.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);

        }
        // Loads at once only when this is the visible page; otherwise setUserVisibleHint triggers
        // the load later.
        if (getUserVisibleHint()) {
            refreshData();
        }
        return rootView;
    }

    private void refreshData() {
        if (CommonUtils.checkNet(getActivity()) >= 1) {
            testrecord_recyclerview.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
        }

        // A non-empty saved password is taken as being logged in; without one, the login prompt is
        // shown and no request is sent.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context.getApplicationContext()))) {
            showProDialog();
            // Registers this fragment as the HttpUtils result listener before each request,
            // because the reply arrives through getCoomonResult.
            HttpUtils.setICommonResult(TestRecordFragment.this);
            HttpUtils.subexam_list(TAG + "1", SharedpreferencesUtil.getUserName(context.getApplicationContext()));
        } else {
            showToLoginTipDialog(true, context);
        }
    }

    private List<BeginExerBean> exam = new ArrayList<>();
    private List<RecordBean> recordBeans = new ArrayList<>();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Before onCreateView the views are null, so the load is left to onCreateView, which
        // checks getUserVisibleHint itself.
        if (isVisibleToUser && getView() != null) {
            refreshData();
        }
    }

    /**
     * Set by an exam tap, then sent with the question request and passed to ChoiceActivity.
     * examname is set by a subject tap.
     */
    private String examid = "";
    private String examname = "";

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                commonResult.getMessage();
                if (code.equals("1")) {
//考试列表
                    if (requestTag.equals(TAG + "1")) {
                        showingStype = 1;
                        testrecord_recyclerview.setAdapter(myAdapter);
                        error_question_rl.setVisibility(View.GONE);
                        // A null or empty array hides the list and shows data_null_ar.
                        com.alibaba.fastjson.JSONArray array = JSON.parseArray(data);

                        if (array != null && array.size() != 0) {
                            testrecord_recyclerview.setVisibility(View.VISIBLE);
                            data_null_ar.setVisibility(View.GONE);
                            net_disable_ar.setVisibility(View.GONE);
                        } else {
                            testrecord_recyclerview.setVisibility(View.GONE);
                            data_null_ar.setVisibility(View.VISIBLE);
                            net_disable_ar.setVisibility(View.GONE);
                        }
                        // Lists are rebuilt only for a non-empty array, so an empty reply leaves
                        // the old records in place behind the data_null_ar placeholder. For
                        // example,
                        // [{"subjectid":"7","subjectname":"Math","exam":[{"examid":"3","examname":"
                        // Quiz ","examscore":"90",...}]}] gives one RecordBean named "Math"
                        // holding one BeginExerBean with id "3", name "Quiz" and score "90".
                        if (array != null && array.size() > 0) {
                            datas.clear();
                            recordBeans.clear();
                            for (int i = 0; i < array.size(); i++) {
                                RecordBean bean = new RecordBean();
                                bean.subjectid = array.getJSONObject(i).getString("subjectid");
                                bean.subjectname = array.getJSONObject(i).getString("subjectname");
                                datas.add(bean.subjectname);
                                List<BeginExerBean> list = new ArrayList<>();
                                // Exam fields are renamed on the way in: examid to id, the trimmed
                                // examname to subjectname, and examdate to operdate.
                                for (int j = 0; j < array.getJSONObject(i).getJSONArray("exam").size(); j++) {
                                    BeginExerBean bean1 = new BeginExerBean();
                                    bean1.id = array.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examid");
                                    bean1.subjectname = array.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examname").trim();
                                    bean1.operdate = array.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examdate");
                                    bean1.examscore = array.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examscore");
                                    list.add(bean1);
                                }
                                bean.exam = list;
                                recordBeans.add(bean);
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                        myAdapter2.notifyDataSetChanged();
                    }
                    /*我的考试*/
                    else if (requestTag.equals(TAG + "2")) {
                        // The whole question set for the tapped exam goes into the static
                        // QuestionBeanUtils.questionBean and is also passed as the "qb" extra.
                        QuestionBeanUtils.questionBean = new QuestionBean();
                        QuestionBeanUtils.questionBean.setCode(Integer.parseInt(code));
                        com.alibaba.fastjson.JSONArray array = JSON.parseArray(data);

                        if (array != null && array.size() != 0) {
                            testrecord_recyclerview.setVisibility(View.VISIBLE);
                            data_null_ar.setVisibility(View.GONE);
                            net_disable_ar.setVisibility(View.GONE);
                        List<QuestionsBean> list = new ArrayList<>();
                        for (int i = 0; i < array.size(); i++) {
                            QuestionsBean bean = new QuestionsBean();
                            bean.textno = array.getJSONObject(i).getString("textno");
                            bean.texttype = array.getJSONObject(i).getString("texttype");
                            bean.answer = array.getJSONObject(i).getString("answer");
                            bean.question = array.getJSONObject(i).getString("question");
                            // The server's testid is kept in classid.
                            bean.classid = array.getJSONObject(i).getString("testid");
                            bean.choose1 = array.getJSONObject(i).getString("choose1");
                            bean.choose2 = array.getJSONObject(i).getString("choose2");
                            bean.choose3 = array.getJSONObject(i).getString("choose3");
                            bean.choose4 = array.getJSONObject(i).getString("choose4");
                            bean.comment = array.getJSONObject(i).getString("comment");
                            bean.iscollect = array.getJSONObject(i).getString("iscollect");
                            bean.standanswer = array.getJSONObject(i).getString("standanswer");
                            list.add(bean);
                        }
                        QuestionBeanUtils.questionBean.setQuestions(list);
                        // The user may have left the screen before the answer came.
                        if (!isAdded()) return;
                        Intent intent = new Intent(getActivity(), ChoiceActivity.class);
                        intent.putExtra("index", 0);//从第一题开始第几题开始
                        intent.putExtra("qb", QuestionBeanUtils.questionBean);
                        intent.putExtra("from", "2");
                        // subjectname here holds the tapped exam's name, set in MyAdapter2's click
                        // handler.
                        intent.putExtra("subjectname", subjectname);
                        intent.putExtra("examid", examid);
                        intent.putExtra("timuname", timuname);
                        startActivity(intent);
                        }
                    }
                }
            }
            // Cleared for any reply carrying this fragment's tag, success or not, so the next exam
            // tap can send a request again.
            isLoadingSubject = false;
            dismissProDialog();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /*------------------------------------------考试记录适配器------------------------------------------*/
    private class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.ViewHolder> {
        private List<BeginExerBean> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        public MyAdapter2(List<BeginExerBean> datas, Context context) {
            this.mBeans = datas;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;
            public TextView score;
            public TextView date;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.tittle);
                score = (TextView) itemView.findViewById(R.id.score);
                date = (TextView) itemView.findViewById(R.id.date);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Acts only at the exam level and only when no question request is
                        // pending. getPosition gives the tapped row, which indexes exam.
                        if (showingStype == 2 && !isLoadingSubject) {
                            isLoadingSubject = true;
                            showProDialog();
                            if (exam != null && exam.size() > 0)
                                subjectname = exam.get(getPosition()).subjectname;
                            examid = exam.get(getPosition()).id;
                            HttpUtils.setICommonResult(TestRecordFragment.this);
                            // The user name is read through the adapter's context, which is the
                            // activity passed in onCreateView.
                            HttpUtils.exam_log(TAG + "2", SharedpreferencesUtil.getUserName(context),
                                    examid);
                        }
                    }
                });
            }
        }

        @Override
        public MyAdapter2.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.old_testrecord_list_item, parent, false);
            MyAdapter2.ViewHolder viewHolder = new MyAdapter2.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyAdapter2.ViewHolder holder, int position) {
            holder.mTextView.setText(mBeans.get(position).subjectname);
            holder.score.setText(mBeans.get(position).examscore);
            holder.date.setText(mBeans.get(position).operdate);
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }


    /*------------------------------------------科目列表适配器------------------------------------------*/
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<String> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        public MyAdapter(List<String> datas, Context context) {
            this.mBeans = datas;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;

            public ViewHolder(View itemView) {
                super(itemView);
                mTextView = (TextView) itemView.findViewById(R.id.tittle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Runs only at the subject level. exam is refilled in place, so
                        // MyAdapter2, built over the same list, shows the new rows once it is
                        // attached and notified. error_question_rl becomes visible at this level,
                        // and showFirst hides it again.
                        if (showingStype == 1) {
                            exam.clear();
                            showingStype = 2;
                            // Indexing recordBeans by row position depends on datas and
                            // recordBeans being filled in step, as getCoomonResult does.
                            RecordBean bean = recordBeans.get(getPosition());
                            examname = bean.subjectname;
                            exam.addAll(bean.exam);
                            testrecord_recyclerview.setAdapter(myAdapter2);
                            myAdapter2.notifyDataSetChanged();
                            myAdapter.notifyDataSetChanged();
                            error_question_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }

        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.question_list_item, parent, false);
            MyAdapter.ViewHolder viewHolder = new MyAdapter.ViewHolder(view);

            return viewHolder;
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, int position) {
            holder.mTextView.setText(mBeans.get(position));
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

    }

}
