/*
 * Shows a user's wrong answers as a two-level list: first the subjects fetched from the server,
 * then, after a tap, that subject's exams with their error count and date. Replies arrive through
 * getCoomonResult, which tells requests apart by tag suffix: "1" for the subject list that
 * refreshData asks for, and "2" for the questions of one exam, asked for when an exam row is
 * tapped. Both levels share one RecyclerView, so the code swaps its adapter and sets the static
 * showingStype to 1 or 2 to mark which level is on screen. Each adapter's click handler acts only
 * at its own level. A question reply is stored in QuestionBeanUtils.questionBean and passed to
 * ChoiceActivity.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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

public class ErrorFragment extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * Every request tag starts with this value, and "1" or "2" is appended to it, so
     * getCoomonResult can match replies to the request that made them.
     */
    private static String TAG = "com.ixdedex.subject.ui.ErrorFragment";
    LinearLayout error_question_rl;
    RecyclerView error_recyclerview;
    private MyAdapter myAdapter;
    private MyAdapter2 myAdapter2;
    /**
     * The same list object is given to MyAdapter, so it is cleared and refilled in place;
     * assigning a new list would leave the adapter showing the old one.
     */
    private List<String> datas = new ArrayList<>();
    private LinearLayoutManager mLayoutManager;
    View net_disable_ar;
    View data_null_ar;
    /**
     * Set when an exam row starts a question request and cleared after any reply carrying this
     * fragment's tag, so a second tap cannot send a duplicate request meanwhile.
     */
    private boolean isLoadingSubject = false;
    private String timuname;
    private String subjectname;

    /**
     * Set by newInstance and read by refreshData for stored login data, so newInstance must run
     * before any refresh.
     */
    private static Context context;
    private String examname = "";
    /**
     * Exams of the tapped subject; MyAdapter2 wraps this same list object.
     */
    private List<BeginExerBean> exam = new ArrayList<>();
    /**
     * Kept in step with datas: datas[i] is recordBeans[i].subjectname, and MyAdapter's click
     * relies on that to map a row position to its record.
     */
    private List<RecordBean> recordBeans = new ArrayList<>();

    private String examid = "";

    /**
     * 1 means the subject list is shown and 2 means the exam list is shown. Being static, it is
     * shared by every instance.
     */
    public static int showingStype = 1;

    /**
     * Stores the layout resource in the arguments under "layoutId" and keeps the given context in
     * the static field.
     */
    public static ErrorFragment newInstance(Context mcontext) {
        context = mcontext;
        ErrorFragment tabFragment = new ErrorFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.old_fragment_subject_error);
        tabFragment.setArguments(bundle);
        return tabFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Returns from the exam level to the subject level by rebuilding datas from recordBeans. With
     * no records, the adapter and showingStype stay as they were, but the exam header is hidden
     * either way.
     */
    public void showFirst() {
        error_question_rl.setVisibility(View.GONE);
        if (recordBeans != null) {
            if (recordBeans.size() > 0) {
                int size = recordBeans.size();
                datas.clear();
                for (int i = 0; i < size; i++) {
                    datas.add(recordBeans.get(i).subjectname);
                }
                error_recyclerview.setAdapter(myAdapter);
                if (myAdapter != null) { myAdapter.notifyDataSetChanged(); }
                showingStype = 1;
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is expected to be filled by super.onCreateView, so this must come after that
        // call.
        error_recyclerview = rootView.findViewById(R.id.error_recyclerview);
        error_question_rl = rootView.findViewById(R.id.error_question_rl);
        // Both adapters are built once per view and wrap the shared lists, so later updates only
        // need notifyDataSetChanged.
        myAdapter = new MyAdapter(datas, getActivity());
        myAdapter2 = new MyAdapter2(exam, getActivity());
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);
        data_null_ar = rootView.findViewById(R.id.data_null_ar);


        mLayoutManager = new LinearLayoutManager(getActivity());
        error_recyclerview.setLayoutManager(mLayoutManager);
        error_recyclerview.setHasFixedSize(true);
        error_recyclerview.setAdapter(myAdapter);

        // Tapping the no-network panel retries the load.
        net_disable_ar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });
        // A checkNet result below 1 is treated as offline, and only the no-network panel is shown.
        if (CommonUtils.checkNet(getActivity()) < 1) {
            error_recyclerview.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);
        }

        // Loads at once if the page is already visible; otherwise setUserVisibleHint starts the
        // load when the page is shown.
        if (getUserVisibleHint()) {
            refreshData();
        }
        return rootView;
    }

    private void refreshData() {
        // When online, the list is restored and both panels are hidden. When offline, the panels
        // are left as they are and the request below is still attempted.
        if (CommonUtils.checkNet(getActivity()) >= 1) {
            error_recyclerview.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);
            data_null_ar.setVisibility(View.GONE);
        }
        // A non-empty stored password counts as logged in; otherwise a login prompt is shown and
        // no request is sent.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context.getApplicationContext()))) {
            showProDialog();
            // Registers this fragment as the receiver before sending, so the reply reaches
            // getCoomonResult.
            HttpUtils.setICommonResult(ErrorFragment.this);
            HttpUtils.wrongcenter(TAG + "1", SharedpreferencesUtil.getUserName(context.getApplicationContext()));
        } else {
            showToLoginTipDialog(true,context);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Skips the load before the view exists; onCreateView covers that case through
        // getUserVisibleHint.
        if (isVisibleToUser && getView() != null) {
            refreshData();
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Replies whose tag lacks TAG are ignored entirely, including the dialog and flag reset at
        // the end.
        if (requestTag.contains(TAG) && commonResult != null) {
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                commonResult.getMessage();
                // Only code "1" is processed; any other code just closes the dialog and clears the
                // loading flag.
                if (code.equals("1")) {
                    if (requestTag.equals(TAG + "1")) {
                        // A subject-list reply always switches back to level 1, even if the exam
                        // list was showing.
                        showingStype = 1;
                        error_recyclerview.setAdapter(myAdapter);
                        error_question_rl.setVisibility(View.GONE);
                        JSONArray jarray = JSON.parseArray(data);
                        // A null or empty array shows the empty-data panel instead of the list.
                        if (jarray == null || jarray.size() == 0) {
                            error_recyclerview.setVisibility(View.GONE);
                            data_null_ar.setVisibility(View.VISIBLE);
                            net_disable_ar.setVisibility(View.GONE);
                        } else {
                            error_recyclerview.setVisibility(View.VISIBLE);
                            data_null_ar.setVisibility(View.GONE);
                            net_disable_ar.setVisibility(View.GONE);
                        }
                        // datas and recordBeans are replaced only when the array has entries, so
                        // an empty reply leaves the old entries in memory while the list is
                        // hidden.
                        if (jarray != null) {
                            if (jarray.size() > 0) {
                                datas.clear();
                                recordBeans.clear();
                                for (int i = 0; i < jarray.size(); i++) {
                                    RecordBean recordBean = new RecordBean();
                                    recordBean.subjectid = jarray.getJSONObject(i).getString("subjectid");
                                    recordBean.subjectname = jarray.getJSONObject(i).getString("subjectname");
                                    datas.add(recordBean.subjectname);

                                    List<BeginExerBean> listBean = new ArrayList<>();
                                    // Each entry of the subject's "exam" array becomes one
                                    // BeginExerBean, with examname trimmed into its subjectname
                                    // field. For example, a subject with two exams gets a listBean
                                    // of size 2.
                                    for (int m = 0; m < jarray.getJSONObject(i).getJSONArray("exam").size(); m++) {
                                        BeginExerBean exerBean = new BeginExerBean();
                                        exerBean.id = jarray.getJSONObject(i).getJSONArray("exam").getJSONObject(m).getString("examid");
                                        exerBean.subjectname = jarray.getJSONObject(i).getJSONArray("exam").getJSONObject(m).getString("examname").trim();
                                        exerBean.operdate = jarray.getJSONObject(i).getJSONArray("exam").getJSONObject(m).getString("operdate");
                                        exerBean.errornum = jarray.getJSONObject(i).getJSONArray("exam").getJSONObject(m).getString("errornum");
                                        listBean.add(exerBean);
                                    }
                                    recordBean.exam = listBean;
                                    recordBeans.add(recordBean);
                                }
                            }
                        }
                        myAdapter.notifyDataSetChanged();
                    } else if (requestTag.equals(TAG + "2")) {
                        // Replaces the shared question holder on every question reply; the code
                        // "1" is parsed to the int 1.
                        QuestionBeanUtils.questionBean = new QuestionBean();
                        QuestionBeanUtils.questionBean.setCode(Integer.parseInt(code));
                        JSONArray jsonArray = JSON.parseArray(data);
                        // ChoiceActivity starts only when at least one question came back. An
                        // empty reply changes nothing on screen beyond the closing dialog.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            error_recyclerview.setVisibility(View.VISIBLE);
                            data_null_ar.setVisibility(View.GONE);
                            net_disable_ar.setVisibility(View.GONE);
                        List<QuestionsBean> questions = new ArrayList<>();
                        for (int i = 0; i < jsonArray.size(); i++) {
                            QuestionsBean bean = new QuestionsBean();
                            bean.textno = jsonArray.getJSONObject(i).getString("textno");
                            bean.texttype = jsonArray.getJSONObject(i).getString("texttype");
                            bean.answer = jsonArray.getJSONObject(i).getString("answer");
                            bean.question = jsonArray.getJSONObject(i).getString("question");
                            // The server field "id" is stored in classid.
                            bean.classid = jsonArray.getJSONObject(i).getString("id");
                            bean.choose1 = jsonArray.getJSONObject(i).getString("choose1");
                            bean.choose2 = jsonArray.getJSONObject(i).getString("choose2");
                            bean.choose3 = jsonArray.getJSONObject(i).getString("choose3");
                            bean.choose4 = jsonArray.getJSONObject(i).getString("choose4");
                            bean.comment = jsonArray.getJSONObject(i).getString("comment");
                            bean.iscollect = jsonArray.getJSONObject(i).getString("iscollect");
                            bean.standanswer = jsonArray.getJSONObject(i).getString("standanswer");
                            questions.add(bean);
                        }
                        QuestionBeanUtils.questionBean.setQuestions(questions);
                        // Opens the questions at index 0 with "from" set to "3", together with the
                        // subject name and exam id saved by the MyAdapter2 click.
                        Intent intent = new Intent(getActivity(), ChoiceActivity.class);
                        intent.putExtra("index", 0);
                        intent.putExtra("qb", QuestionBeanUtils.questionBean);
                        intent.putExtra("from", "3");
                        intent.putExtra("subjectname", subjectname);
                        intent.putExtra("timuname", timuname);
                        intent.putExtra("examid", examid);
                        startActivity(intent);
                        }
                    }
                }
            }
            // Runs for every reply with this fragment's tag, whatever its code, so the dialog
            // closes and exam taps are unlocked.
            dismissProDialog();
            isLoadingSubject = false;
        }
    }

    /**
     * Subject-name rows. A tap switches the shared RecyclerView to that subject's exams.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<String> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        public MyAdapter(List<String> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.question_list_item, viewGroup, false);
            return new MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull MyAdapter.ViewHolder viewHolder, int i) {
            viewHolder.mTextView.setText(mBeans.get(i));
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        @Override
        public long getItemId(int i) {
            // The row position doubles as the item id.
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.tittle);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only at level 1, so a subject row cannot re-trigger the switch once
                        // the exams are shown.
                        if (showingStype == 1) {
                            exam.clear();
                            showingStype = 2;
                            // The row position indexes recordBeans directly because datas was
                            // filled in the same order.
                            RecordBean bean = recordBeans.get(getPosition());
                            examname = bean.subjectname;
                            exam.addAll(bean.exam);
                            error_recyclerview.setAdapter(myAdapter2);
                            myAdapter2.notifyDataSetChanged();
                            error_question_rl.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        }
    }

    /**
     * Exam rows showing the name, error count and date. A tap requests that exam's wrong questions
     * with tag suffix "2".
     */
    private class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.ViewHolder> {
        private List<BeginExerBean> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        public MyAdapter2(List<BeginExerBean> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.old_testrecord_list_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
            viewHolder.mTextView.setText(mBeans.get(i).subjectname);
            viewHolder.errornum.setText(mBeans.get(i).errornum);
            viewHolder.date.setText(mBeans.get(i).operdate);
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;
            public TextView errornum;
            public TextView date;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                mTextView = itemView.findViewById(R.id.tittle);
                // The error count is shown in the view whose id is score.
                errornum = itemView.findViewById(R.id.score);
                date = itemView.findViewById(R.id.date);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (showingStype == 2) {
                            // Drops taps while an earlier question request is still pending.
                            if (isLoadingSubject) {
                                return;
                            }
                            isLoadingSubject = true;
                            showProDialog();
                            if(exam != null && exam.size() >0) {
                                subjectname = exam.get(getPosition()).subjectname;
                            }
                            // examid is kept in a field so the reply handler can pass it on to
                            // ChoiceActivity.
                            examid = exam.get(getPosition()).id;
                            HttpUtils.setICommonResult(ErrorFragment.this);
                            // Uses the adapter's context, which is the activity given at creation,
                            // to read the user name.
                            HttpUtils.wrong_list(TAG + "2", SharedpreferencesUtil.getUserName(context), examid);
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
