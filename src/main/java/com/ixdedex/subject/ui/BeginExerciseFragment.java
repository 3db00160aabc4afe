/*
 * Lets the user drill down from subjects to exams to an exam paper, then opens ChoiceActivity with
 * the paper's questions. When the page becomes visible and a password is stored, it requests the
 * subject list. Tapping a subject requests its exams, and tapping an exam requests its paper. All
 * three answers arrive in getCoomonResult and are told apart by a suffix of 1, 2 or 3 on TAG. One
 * row list, datas, is shared with the adapter and is refilled for whichever level is shown. The
 * static showingStype records that level, and it decides whether a tapped row position indexes
 * BigenExerBeans or BigenExerBeans2. When showExtra has stored preselected ids, each response
 * chains straight to the next request without a tap.
 */
package com.ixdedex.subject.ui;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.BeginExerBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionsBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BeginExerciseFragment extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * Serves as the request tag prefix; getCoomonResult ignores any response whose tag does not
     * contain it.
     */
    private static String TAG = BeginExerciseFragment.class.getName();

    /**
     * While showingStype is 1, kept index-aligned with datas, because a row click looks up its
     * bean by adapter position.
     */
    public List<BeginExerBean> BigenExerBeans = new ArrayList<>();   // 科目列表
    /**
     * The exam-level counterpart: after sorting it is index-aligned with datas while showingStype
     * is 2.
     */
    public List<BeginExerBean> BigenExerBeans2 = new ArrayList<>();   // 考试列表
    /**
     * subjectname, subjectid, timuname, examid and timelength record the current selection and are
     * copied into the ChoiceActivity extras.
     */
    private String subjectname;
    private String subjectid;
    private String timuname;
    private String examid;
    private String timelength = "";
    /**
     * Static, so its value is shared by every instance: 1 means rows are subjects, 2 means rows
     * are exams.
     */
    public static int showingStype = 1;


    /**
     * Set by newInstance, and by onCreate for a fragment that the system re-created.
     * setUserVisibleHint reads the stored login data through it.
     */
    private static Context context = null;

    /**
     * The layout id travels in the arguments bundle under "layoutId"; rootView, used in
     * onCreateView, is provided by the base class.
     */
    public static BeginExerciseFragment newInstance(Context mcontext) {
        context = mcontext;
        BeginExerciseFragment newFragment = new BeginExerciseFragment();
        Bundle b = new Bundle();
        b.putInt("layoutId", R.layout.old_fragment_subject_beginexercise);
        newFragment.setArguments(b);
        return newFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
    }

    /**
     * Restores the subject level from the cached BigenExerBeans without a network call. If that
     * cache is null or empty, nothing changes, including showingStype.
     */
    public void showFirst() {
        if (BigenExerBeans != null && BigenExerBeans.size() > 0) {
            int length = BigenExerBeans.size();
            datas.clear();
            for (int i = 0; i < length; i++) {
                datas.add(BigenExerBeans.get(i).subjectname);
            }
            // myAdapter is still null until onCreateView has run.
            if (myAdapter != null) myAdapter.notifyDataSetChanged();
            resetTop();
            showingStype = 1;
        }
    }

    /**
     * When these ids are non-empty, a subject-list response chains to the exam list of
     * show_subject_subjectid, and that exam-list response chains to the paper of
     * show_subject_exerBeanid.
     */
    private String show_subject_subjectid = "";
    private String show_subject_exerBeanid = "";

    /**
     * Only records the ids and shows cached subjects; the chained requests start with the next
     * subject-list response, for example the one that setUserVisibleHint triggers.
     */
    public void showExtra(String subjectid, String exerBeanid) {
        show_subject_subjectid = subjectid;
        show_subject_exerBeanid = exerBeanid;

        showFirst();
    }

    /**
     * Clearing the ids stops later responses from chaining automatically.
     */
    public void resetShowExtra() {
        show_subject_subjectid = "";
        show_subject_exerBeanid = "";

        showFirst();
    }

    /**
     * MyAdapter is given this same list instance, so clearing and refilling it, then calling
     * notifyDataSetChanged, updates the screen.
     */
    private List<String> datas = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;                    // 线性布局管理器
    private MyAdapter myAdapter;
    RecyclerView beginexercise_recyclerview;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        beginexercise_recyclerview = (RecyclerView) rootView.findViewById(R.id.beginexercise_recyclerview);

        myAdapter = new MyAdapter(datas, getActivity());
        mLayoutManager = new LinearLayoutManager(getActivity());
        beginexercise_recyclerview.setLayoutManager(mLayoutManager);
        beginexercise_recyclerview.setHasFixedSize(true);
        beginexercise_recyclerview.setAdapter(myAdapter);

        return rootView;
    }

    /**
     * Each time the page becomes visible, a non-empty stored password counts as logged in and the
     * subject list is fetched again with "1" and the stored user name; otherwise a login prompt is
     * shown.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context.getApplicationContext()))) {
                showProDialog();
                // The callback is set again before every request in this class, so the response
                // comes back to getCoomonResult.
                HttpUtils.setICommonResult(this);
                HttpUtils.subject_list(TAG + 1, "1", SharedpreferencesUtil.getUserName(context.getApplicationContext()));
            } else {
                showToLoginTipDialog(true, context);
            }
        }
    }


    /**
     * Scrolls back to the first row, but only when the subject cache has entries.
     */
    public void resetTop() {
        if (BigenExerBeans != null && BigenExerBeans.size() > 0) {
            beginexercise_recyclerview.scrollToPosition(0);
            ((LinearLayoutManager) beginexercise_recyclerview.getLayoutManager()).scrollToPositionWithOffset(0, 0);
        }
    }

    /**
     * 网络请求结果回调
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        //按TAG值判断是否为本页面的请求
        if (requestTag.contains(TAG)) {
            // A null result counts as a network failure; a result with any code other than "1"
            // only dismisses the progress dialog below.
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                commonResult.getMessage();
                if (code.equals("1")) {   // 请求成功
                    // Subject list: the lists are rebuilt only when the array is non-empty, so an
                    // empty answer keeps the previous rows.
                    if (requestTag.equals(TAG + 1)) {   // 科目列表
                        showingStype = 1;
                        JSONArray array = JSON.parseArray(data);
                        if (array != null && array.size() > 0) {
                            datas.clear();
                            BigenExerBeans.clear();
                            BeginExerBean historical_realQuestions_data = null;  // 历年真题
                            // The entry named "历年真题" is held back and inserted at index 0 after
                            // the loop, so it always comes first. For example, A, 历年真题, B becomes
                            // 历年真题, A, B. If several rows carry that name, only the last one is
                            // kept.
                            for (int i = 0; i < array.size(); i++) {
                                BeginExerBean bean = JSONObject.parseObject(array.get(i).toString(), BeginExerBean.class);

                                // Runs before the skip below, so the preselected subject may also
                                // be the entry that is held back.
                                if (bean.id.equals(show_subject_subjectid)) {  // 这个是要默认显示的数据
                                    subjectname = bean.subjectname;
                                    subjectid = bean.id;
                                }

                                if (bean.subjectname.equals("历年真题")) {
                                    historical_realQuestions_data = bean;
                                    continue;
                                }

                                BigenExerBeans.add(bean);
                                datas.add(bean.subjectname);
                            }

                            if (historical_realQuestions_data != null) {
                                BigenExerBeans.add(0, historical_realQuestions_data);
                                datas.add(0, historical_realQuestions_data.subjectname);
                            }
                            myAdapter.notifyDataSetChanged();
                            resetTop();
                        }
                        // Runs even when the subject array was empty. showingStype was set to 1
                        // above, so only the preselected id decides here.
                        if (!TextUtils.isEmpty(show_subject_subjectid) && showingStype == 1) {   //获取首要显示的试卷
                            showProDialog();
                            HttpUtils.setICommonResult(this);
                            // A missing user name is sent as an empty string.
                            HttpUtils.exam_list(TAG + 2, show_subject_subjectid, "1", TextUtils.isEmpty(SharedpreferencesUtil.getUserName(getActivity())) ? "" : SharedpreferencesUtil.getUserName(getActivity()));
                        }
                    } else if (requestTag.equals(TAG + 2)) {   //考试列表
                        // Rows are cleared (and the adapter told) before parsing, so an empty
                        // response leaves an empty list in exam mode.
                        showingStype = 2;
                        BigenExerBeans2.clear();
                        datas.clear();
                        myAdapter.notifyDataSetChanged();
                        JSONArray array = JSON.parseArray(data);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                BeginExerBean bean = JSONObject.parseObject(array.get(i).toString(), BeginExerBean.class);
                                // The display name comes from "examname", trimmed, and replaces
                                // subjectname, so datas shows exam names at this level.
                                bean.subjectname = array.getJSONObject(i).getString("examname").trim();
                                BigenExerBeans2.add(bean);
                            }

                            // Sorted by BeginExerBean's own ordering, so the row order may differ
                            // from the response order.
                            if (BigenExerBeans2 != null && BigenExerBeans2.size() > 1) Collections.sort(BigenExerBeans2);


                            int len = BigenExerBeans2.size();
                            // Finds the row of the preselected exam. For example, sorted ids e3,
                            // e7 with show_subject_exerBeanid e7 give position 1. If no row
                            // matches, position stays 0 and the first row's name, id and length
                            // fill the extras.
                            boolean ifClick = !TextUtils.isEmpty(show_subject_exerBeanid);
                            int position = 0;
                            for (int i = 0; i < len; i++) {
                                if (ifClick && BigenExerBeans2.get(i).id.equals(show_subject_exerBeanid)) {
                                    position = i;
                                }
                                datas.add(BigenExerBeans2.get(i).subjectname);
                            }
                            myAdapter.notifyDataSetChanged();
                            resetTop();

                            if (showingStype == 2 && !TextUtils.isEmpty(show_subject_exerBeanid)) {  // 首要显示该试卷
                                showProDialog();
                                timuname = BigenExerBeans2.get(position).subjectname;
                                examid = BigenExerBeans2.get(position).id;
                                timelength = BigenExerBeans2.get(position).timelength;

                                HttpUtils.setICommonResult(this);
                                // The paper is requested by the stored id, not by the id of the
                                // row found above.
                                HttpUtils.get_exam_paper(TAG + 3, SharedpreferencesUtil.getUserName(getActivity()), show_subject_exerBeanid);
                            }
                        }
                    } else if (requestTag.equals(TAG + 3)) {
                        // Paper: a fresh static QuestionBean replaces any earlier one before
                        // background parsing fills its questions. Code is "1" in this branch, so 1
                        // is stored.
                        JSONArray array = JSON.parseArray(data);
                        if (array != null && array.size() > 0) {
                            QuestionBeanUtils.questionBean = new QuestionBean();
                            QuestionBeanUtils.questionBean.setCode(Integer.parseInt(code));    // 保存code
                            constructDataAndStartactivity(JSON.parseArray(data));   //  用QuestionBeanUtils保存考试内容
                        }
                    }
                }
            } else if (isAdded()) {   // a failure that comes after the user left shows nothing
                showToast("请求失败,请检查网络");
            }
            // Reached by every response tagged for this fragment, whether it succeeded, failed or
            // was empty, so the dialog shown before the request is always closed.
            dismissProDialog();
        }
    }


    /*
    *  在后台线程中解析题目数据，然后打开答题页面
    * */
    public void constructDataAndStartactivity(final JSONArray jsonArray) {

        // doInBackground builds the question list off the main thread. onPostExecute then runs on
        // the main thread and opens ChoiceActivity. It depends on getCoomonResult having created
        // QuestionBeanUtils.questionBean before execute.
        AsyncTask<JSONArray, Void, Void> task = new AsyncTask<JSONArray, Void, Void>() {

            @Override
            protected Void doInBackground(JSONArray... mjsonArray) {

                if (mjsonArray == null || mjsonArray.length == 0) return null;
                JSONArray array = mjsonArray[0];
                if (array == null) return null;

                List<QuestionsBean> questions = new ArrayList<>();
                for (int j = 0; j < array.size(); j++) {
                    // Rows whose classid is empty or missing are skipped. For example, three rows
                    // with one blank classid give two questions.
                    if (!TextUtils.isEmpty(array.getJSONObject(j).getString("classid"))) {
                        QuestionsBean bean = new QuestionsBean();
                        bean.classid = array.getJSONObject(j).getString("classid");
                        bean.textno = array.getJSONObject(j).getString("textno");
                        bean.texttype = array.getJSONObject(j).getString("texttype");
                        bean.score = array.getJSONObject(j).getString("score");
                        bean.question = array.getJSONObject(j).getString("question");
                        bean.choose1 = array.getJSONObject(j).getString("choose1");
                        bean.choose2 = array.getJSONObject(j).getString("choose2");
                        bean.choose3 = array.getJSONObject(j).getString("choose3");
                        bean.choose4 = array.getJSONObject(j).getString("choose4");
                        bean.comment = array.getJSONObject(j).getString("comment");
                        bean.iscollect = array.getJSONObject(j).getString("iscollect");
                        bean.standanswer = array.getJSONObject(j).getString("standanswer");

                        if (!TextUtils.isEmpty("")) {
                            bean.question = bean.question.substring(0, 2) + "\n" + bean.question.substring(2, bean.question.length());
                        }
                        questions.add(bean);
                    }
                }

                // The questions are stored on the shared static bean rather than returned, so the
                // result is read from QuestionBeanUtils.
                QuestionBeanUtils.questionBean.setQuestions(questions);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // The user may have left the page while the questions were parsed.
                if (!isAdded()) return;

                // Starts at question 0, with "from" set to "1" and an empty textids list. The
                // selection fields were set by the row click or by the chained preselection.
                ArrayList<String> textids = new ArrayList<>();
                Intent intent = new Intent(getActivity(), ChoiceActivity.class);
                intent.putExtra("from", "1");
                intent.putExtra("subjectname", subjectname);
                intent.putExtra("timuname", timuname);
                intent.putExtra("subjectid", subjectid);
                intent.putExtra("examid", examid);
                intent.putExtra("timelength", timelength);

                intent.putStringArrayListExtra("textids", textids);
                intent.putExtra("index", 0);
                BeginExerciseFragment.this.startActivity(intent);
            }
        };

        task.execute(jsonArray);
    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


    /**
     * ——————————————————————————————————————————————— RecyclerView适配器 ———————————————————————————————————————————————
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * The constructor replaces this list with the fragment's datas, so the adapter reads the
         * live rows.
         */
        private List<String> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        // 定义ViewHolder，用于绑定控件数据
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;
            public View content;

            public ViewHolder(View view) {
                super(view);
                mTextView = (TextView) view.findViewById(R.id.tittle);
                content = view.findViewById(R.id.content);
            }
        }

        // 构造函数，用于加载数据
        public MyAdapter(List<String> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        // onCreateViewHolder方法，用于创建子项视图，并返回它的ViewHolder实例
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.question_list_item, viewGroup, false);
            return new MyAdapter.ViewHolder(view);
        }

        // onBindViewHolder方法，用于获取每个子项的实例，并传入控件数据
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int i) {
            // The listener captures the bound position i, but which bean list it reads depends on
            // showingStype at click time.
            viewHolder.mTextView.setText(mBeans.get(i));

            viewHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Subject level: the tapped subject is recorded and its exams are requested.
                    // The TAG+2 response then switches to the exam level.
                    if (showingStype == 1) {
                        showProDialog();
                        subjectname = BigenExerBeans.get(i).subjectname;
                        subjectid = BigenExerBeans.get(i).id;
                        HttpUtils.setICommonResult(BeginExerciseFragment.this);
                        HttpUtils.exam_list(TAG + 2, BigenExerBeans.get(i).id, "1", TextUtils.isEmpty(SharedpreferencesUtil.getUserName(getActivity())) ? "" : SharedpreferencesUtil.getUserName(getActivity()));
                    } else if (showingStype == 2) {
                        // Exam level: the tapped exam is recorded and its paper is requested. The
                        // TAG+3 response then opens ChoiceActivity.
                        showProDialog();
                        timuname = BigenExerBeans2.get(i).subjectname;
                        examid = BigenExerBeans2.get(i).id;
                        timelength = BigenExerBeans2.get(i).timelength;

                        HttpUtils.setICommonResult(BeginExerciseFragment.this);
                        // The user name is read through the adapter's context, which is the
                        // activity passed in onCreateView.
                        HttpUtils.get_exam_paper(TAG + 3, SharedpreferencesUtil.getUserName(context), BigenExerBeans2.get(i).id);
                    }
                }
            });
        }

        // getItemCount方法，获取数据的数量
        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        // getItemId方法，获取当前实例的下标
        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

    }
}
