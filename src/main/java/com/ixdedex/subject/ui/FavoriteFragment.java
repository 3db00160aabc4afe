/*
 * Shows the user's favorites in one RecyclerView at two levels: first a list of subject names,
 * then, after a tap, the exams collected under that subject, and tapping an exam fetches its
 * collected questions and opens ChoiceActivity. Both network replies come back through
 * getCoomonResult and are told apart by tag, TAG+"1" for the subject list and TAG+"2" for the
 * questions. The static showingStype records which level is on screen and gates both adapters'
 * click handlers. recordBeans, datas and exam are shared between the reply handler and the
 * adapters, which hold datas and exam directly and so see in-place changes after
 * notifyDataSetChanged.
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
import com.alibaba.fastjson.JSONObject;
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

public class FavoriteFragment  extends BaseFragment implements HttpUtils.ICommonResult {
        RecyclerView favorite_recyclerview;
        LinearLayout favorite_question_rl;
        View net_disable_ar;
        View data_null_ar;
        private MyAdapter2 myAdapter2 ;
        private MyAdapter myAdapter;
        private LinearLayoutManager mLayoutManager;
        /**
         * Static, so its value is shared by every instance of this fragment; it is set to 1 when
         * the subject list loads or showFirst runs, and to 2 when a subject row is tapped.
         */
        public static int showingStype=1;  //1  显示考试，2显示题目列表
        /**
         * MyAdapter holds this same list, so it is only cleared and refilled, never reassigned; a
         * new list would not reach the adapter.
         */
        private List<String> datas=new ArrayList<String>();//考试类列表显示
        private static String TAG = "com.ixdedex.subject.ui.FavoriteFragment";
        /**
         * Blocks a second question request while one is pending; it is cleared again only in
         * getCoomonResult.
         */
        private boolean isLoadingSubject=false;
        private String examname="";
        /**
         * Shared with MyAdapter2 and refilled from the tapped subject's RecordBean.
         */
        private List<BeginExerBean> exam=new ArrayList<>();
        private List<RecordBean> recordBeans=new ArrayList<>();//考试类列表实体
        private String timuname,subjectname;
        /**
         * examid and subjectname are set when an exam row is tapped and are passed on to
         * ChoiceActivity once the questions arrive.
         */
        private String examid="";

        /**
         * Stores the given context in the static field that refreshData uses to read the saved
         * user name and password, and puts the layout resource in the arguments under "layoutId".
         */
        public static FavoriteFragment newInstance(Context mcontext) {
            context=mcontext;
            FavoriteFragment fragment = new FavoriteFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("layoutId", R.layout.old_fragment_subject_favorite);
            fragment.setArguments(bundle);
            return fragment;
        }

    /**
     * Static, so each newInstance call overwrites the context for every instance.
     */
    private static Context context;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


        /**
         * Returns to the first level: it hides the header row, rebuilds datas from recordBeans and
         * puts MyAdapter back. With two RecordBeans, datas ends up with their two subject names;
         * with none, only the header is hidden and the adapter is left unchanged.
         */
        public void showFirst(){
            favorite_question_rl.setVisibility(View.GONE);
            if(recordBeans!=null&&recordBeans.size()>0){
                int length=recordBeans.size();
                datas.clear();
                for (int i=0;i<length;i++){
                    datas.add(recordBeans.get(i).subjectname);
                }
                favorite_recyclerview.setAdapter(myAdapter);
                if (myAdapter!=null)
                 myAdapter.notifyDataSetChanged();
                showingStype=1;

            }

        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            super.onCreateView(inflater,container,savedInstanceState);
            // The views are looked up in rootView after the base onCreateView call.
            favorite_recyclerview=(RecyclerView)rootView.findViewById(R.id.favorite_recyclerview) ;
            favorite_question_rl=(LinearLayout)rootView.findViewById(R.id.favorite_question_rl) ;
            net_disable_ar=rootView.findViewById(R.id.net_disable_ar);
            data_null_ar=rootView.findViewById(R.id.data_null_ar);
            // Both adapters wrap this fragment's own lists, so later clear/add calls on datas and
            // exam show up after notifyDataSetChanged.
            myAdapter=new MyAdapter(datas,getActivity());
            myAdapter2=new MyAdapter2(exam,getActivity());
            mLayoutManager = new LinearLayoutManager(getActivity());
            favorite_recyclerview.setLayoutManager(mLayoutManager);
            favorite_recyclerview.setHasFixedSize(true);
            favorite_recyclerview.setAdapter(myAdapter);
            // Tapping the no-network view retries the load.
            net_disable_ar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshData();

                }
            });
            // A checkNet result below 1 counts as offline, and only the no-network view is shown.
            // A request is sent from here only if the fragment is already visible; otherwise
            // loading starts in setUserVisibleHint.
            if(CommonUtils.checkNet(getActivity())<1){
                favorite_recyclerview.setVisibility(View.GONE);
                data_null_ar.setVisibility(View.GONE);
                net_disable_ar.setVisibility(View.VISIBLE);
            }
            if(getUserVisibleHint()){
                refreshData();
            }
            return rootView;
        }

        /**
         * When the device is online it shows the list and hides both placeholders. Then, if a
         * password is stored, it shows the progress dialog and requests the favorites under tag
         * TAG+"1"; with no password it shows the login prompt. The request does not depend on the
         * network check.
         */
        private void refreshData() {
            if(CommonUtils.checkNet(getActivity())>=1){
                favorite_recyclerview.setVisibility(View.VISIBLE);
                net_disable_ar.setVisibility(View.GONE);
                data_null_ar.setVisibility(View.GONE);
            }
            if(!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context.getApplicationContext()))){
                showProDialog();
                // Registers this fragment as the result listener before each request, so the reply
                // is delivered to getCoomonResult.
                HttpUtils.setICommonResult(this);
                HttpUtils.collect(TAG+"1",SharedpreferencesUtil.getUserName(context.getApplicationContext()));
            }else{
                showToLoginTipDialog(true,context);
            }
        }

        /**
         * 对用户可见时刷新数据
         * @param isVisibleToUser 是否对用户可见
         */
        @Override
        public void setUserVisibleHint(boolean isVisibleToUser) {
            super.setUserVisibleHint(isVisibleToUser);
            // getView() is null before onCreateView; in that case onCreateView does the first load
            // itself when the fragment is visible.
            if(isVisibleToUser&&getView()!=null){
                refreshData();
            }
        }

    @Override
    public void getCoomonResult(String tag, CommonResult object) {


        // Only replies whose tag contains TAG are handled here. Code "1" means success; any other
        // code skips parsing but still clears the loading flag and the dialog below.
        if ((tag.contains(TAG))&&object!=null) {
            if(object!=null){
                String code = object.getCode();
                String data = object.getData();
                object.getMessage();
                if(code.equals("1")){
                    if(tag.equals(TAG+"1")){//考试类列表
                        showingStype=1;
                        // A subject-list reply always brings the view back to the first level.
                        favorite_recyclerview.setAdapter(myAdapter);
                        favorite_question_rl.setVisibility(View.GONE);
                        JSONArray jsonArray = JSON.parseArray(data);
                        // A null or empty array shows the empty-data view instead of the list.
                        if(jsonArray==null||jsonArray.size()==0){
                            favorite_recyclerview.setVisibility(View.GONE);
                            data_null_ar.setVisibility(View.VISIBLE);
                            net_disable_ar.setVisibility(View.GONE);
                        }else{
                            favorite_recyclerview.setVisibility(View.VISIBLE);
                            data_null_ar.setVisibility(View.GONE);
                            net_disable_ar.setVisibility(View.GONE);
                        }
                        if(jsonArray!=null&&jsonArray.size()>0) {
                            // datas and recordBeans are cleared only when the reply has entries,
                            // so after an empty reply the old entries stay in the lists while the
                            // list is hidden.
                            datas.clear();
                            recordBeans.clear();
                            for(int i=0;i<jsonArray.size();i++) {
                                // The parsed bean's exam field is set to null and then rebuilt by
                                // hand from the entry's "exam" array.
                                RecordBean collecResultBean= JSONObject.parseObject(jsonArray.get(i).toString(), RecordBean.class);
                                collecResultBean.exam=null;
                                datas.add(collecResultBean.subjectname);
                                List<BeginExerBean> beginExerBeans=new ArrayList<>();
                                for(int j=0;j<jsonArray.getJSONObject(i).getJSONArray("exam").size();j++){
                                    BeginExerBean beginExerBean=new BeginExerBean();
                                    // Maps examid to id, examname (trimmed) to subjectname,
                                    // collecttime to operdate and collectnum to collectnum; for
                                    // example {"examid":"7","examname":" Math ","collectnum":"3"}
                                    // gives id "7", subjectname "Math", collectnum "3".
                                    beginExerBean.id=jsonArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examid");
                                    beginExerBean.subjectname=jsonArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("examname").trim();
                                    beginExerBean.operdate=jsonArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("collecttime");
                                    beginExerBean.collectnum=jsonArray.getJSONObject(i).getJSONArray("exam").getJSONObject(j).getString("collectnum");
                                    beginExerBeans.add(beginExerBean);
                                }
                                collecResultBean.exam=beginExerBeans;

                                recordBeans.add(collecResultBean);
                            }
                        }
                        // Called even when the reply was empty, so the adapter matches whatever
                        // datas now holds.
                        myAdapter.notifyDataSetChanged();


                    }else if(tag.equals(TAG+"2")){//收藏的题目列表
                        // The static QuestionBeanUtils.questionBean is replaced on each question
                        // reply; its code is the parsed success code, which is 1 here.
                        QuestionBeanUtils.questionBean=new QuestionBean();
                        QuestionBeanUtils.questionBean.setCode(Integer.parseInt(code));
                        JSONArray jsonArray = JSON.parseArray(data);
                        // ChoiceActivity opens only when at least one question comes back; an
                        // empty reply just closes the dialog.
                        if(jsonArray!=null&&jsonArray.size()>0){
                            favorite_recyclerview.setVisibility(View.VISIBLE);
                            data_null_ar.setVisibility(View.GONE);
                            net_disable_ar.setVisibility(View.GONE);
                        List<QuestionsBean> list=new ArrayList<>();
                        for(int i=0;i<jsonArray.size();i++){
                            QuestionsBean questionsBean=new QuestionsBean();
                            questionsBean.textno=jsonArray.getJSONObject(i).getString("textno");
                            questionsBean.texttype=jsonArray.getJSONObject(i).getString("texttype");
                            questionsBean.answer=jsonArray.getJSONObject(i).getString("answer");
                            questionsBean.question= jsonArray.getJSONObject(i).getString("question");
                            // The reply's "id" field is stored as classid.
                            questionsBean.classid=jsonArray.getJSONObject(i).getString("id");
                            questionsBean.choose1=jsonArray.getJSONObject(i).getString("choose1");
                            questionsBean.choose2=jsonArray.getJSONObject(i).getString("choose2");
                            questionsBean.choose3=jsonArray.getJSONObject(i).getString("choose3");
                            questionsBean.choose4=jsonArray.getJSONObject(i).getString("choose4");
                            questionsBean.comment=jsonArray.getJSONObject(i).getString("comment");
                            questionsBean.iscollect=jsonArray.getJSONObject(i).getString("iscollect");
                            questionsBean.standanswer=jsonArray.getJSONObject(i).getString("standanswer");
                            list.add(questionsBean);
                        }
                        QuestionBeanUtils.questionBean.setQuestions(list);
                        Intent intent=new Intent(getActivity(),ChoiceActivity.class);
                        // Starts at the first question; the "from" value "4" and the tapped exam's
                        // subjectname and examid go along with the question set.
                        intent.putExtra("index",0);
                        intent.putExtra("qb",QuestionBeanUtils.questionBean);
                        intent.putExtra("from","4");
                        intent.putExtra("subjectname",subjectname);
                        intent.putExtra("timuname",timuname);
                        intent.putExtra("examid",examid);
                        startActivity(intent);
                        }
                    }
                }
            }
            // Runs for every handled reply whatever its code, which ends the loading state so
            // another exam row can be tapped.
            isLoadingSubject=false;
            dismissProDialog();
        }
    }

    /**
     * First-level adapter that shows one subject name per row from datas.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<String> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;
        public MyAdapter(List<String> beans, Context context) {
            this.mBeans = beans;
            this.context=context;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view =inflater.inflate(R.layout.question_list_item, viewGroup, false);
            return new ViewHolder(view);
        }
        /**
         * 绑定布局
         *
         * @param viewHolder
         * @param position
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.mTextView.setText(mBeans.get(position));
        }
        @Override
        public int getItemCount() {
            return mBeans.size();
        }
        /**
         * The item id is the row position.
         */
        public long getItemId(int position) {
            return position;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;
            public ViewHolder(View view) {
                super(view);
                mTextView = (TextView) view.findViewById(R.id.tittle);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only at the first level. The tap copies the tapped RecordBean's
                        // exam list into exam, switches the RecyclerView to MyAdapter2 and shows
                        // the header. Row positions match recordBeans because datas and
                        // recordBeans are filled in the same order, so tapping row 1 loads
                        // recordBeans.get(1).exam.
                        if (showingStype==1){
                            exam.clear();
                            showingStype=2;
                            RecordBean record=recordBeans.get(getPosition());
                            examname=record.subjectname;
                            exam.addAll(record.exam);
                            favorite_recyclerview.setAdapter(myAdapter2);
                            myAdapter2.notifyDataSetChanged();
                            favorite_question_rl.setVisibility(View.VISIBLE);

                        }

                    }
                });
            }
        }
    }


    /**
     * Second-level adapter that shows each collected exam's name, its collect count (in the
     * R.id.score view) and the time it was collected.
     */
    private class MyAdapter2 extends RecyclerView.Adapter<MyAdapter2.ViewHolder> {
        private List<BeginExerBean> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;
        public MyAdapter2(List<BeginExerBean> beans, Context context) {
            this.mBeans = beans;
            this.context=context;
            inflater=LayoutInflater.from(context);
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {
            View view =inflater.inflate(R.layout.old_testrecord_list_item, viewGroup, false);
            return new ViewHolder(view);
        }
        /**
         * 绑定布局
         *
         * @param viewHolder
         * @param position
         */
        @Override
        public void onBindViewHolder(ViewHolder viewHolder, int position) {
            viewHolder.mTextView.setText(mBeans.get(position).subjectname);
            viewHolder.favoritenum.setText(mBeans.get(position).collectnum);
            viewHolder.date.setText(mBeans.get(position).operdate);
        }
        @Override
        public int getItemCount() {
            return mBeans.size();
        }
        public long getItemId(int position) {
            return position;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView mTextView;
            public TextView favoritenum;
            public TextView date;
            public ViewHolder(View view) {
                super(view);
                mTextView = (TextView) view.findViewById(R.id.tittle);
                favoritenum=(TextView)view.findViewById(R.id.score);
                date=(TextView)view.findViewById(R.id.date);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only at the second level; isLoadingSubject ignores further taps
                        // until getCoomonResult clears it.
                        if (showingStype==2){
                            if(!isLoadingSubject){
                                isLoadingSubject=true;
                                showProDialog();
                                if(exam!=null&&exam.size()>0){
                                    subjectname=exam.get(getPosition()).subjectname;
                                }
                                examid= exam.get(getPosition()).id;
                                HttpUtils.setICommonResult(FavoriteFragment.this);
                                // Reads the user name through the adapter's context (the activity)
                                // and sends tag TAG+"2", which getCoomonResult routes to the
                                // question branch.
                                HttpUtils.collect_question(TAG+"2",SharedpreferencesUtil.getUserName(context),examid);

                            }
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
