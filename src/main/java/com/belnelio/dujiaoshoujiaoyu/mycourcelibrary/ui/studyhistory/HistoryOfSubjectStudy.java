/*
 * Shows the user's question-practice history from Realm, newest first, and sends a tapped entry
 * that has a subject id to the practice screen. onCreate opens the default Realm, starts the async
 * load, then builds the views. The load's success callback runs on the calling thread after
 * onCreate, replaces the contents of the shared historyVideoBeans list and refreshes the adapter
 * that reads it. A row tap puts the subject and exercise ids in a Bundle, starts the practice
 * activity by class name through ActivityReferenceManager and closes this screen.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistorySubjectBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfSubjectStudy extends BaseActivity implements  View.OnClickListener{

    private ListView history_video_list = null;
    private View back_tv = null;
    private View back_iv = null;
    /**
     * Opened in onCreate and closed in onDestroy; initData's transaction is started on it.
     */
    private Realm realm=null;
    /**
     * Shared by reference with MyAdapter, so it is refilled in place rather than replaced.
     */
    private List<HistorySubjectBean> historyVideoBeans = new ArrayList<>();
    private MyAdapter madapter=null;
    View data_null_ar;//数据为空
    private TextView back_home;
    private TextView tollbar_title;
    private SwipeRefreshLayout swipe_refresh_live=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_of_subject_study);
        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        realm= Realm.getDefaultInstance();
        // The load finishes after onCreate returns, so initView has created madapter and the views
        // before the callback uses them.
        initData();
        initView();
    }

    public void initView() {
       data_null_ar=findViewById(R.id.data_null_ar);
        swipe_refresh_live=(SwipeRefreshLayout)findViewById(R.id.swipe_refresh_live);
       tollbar_title=(TextView) findViewById(R.id.tollbar_title);
       tollbar_title.setText("刷题记录");

        back_tv=findViewById(R.id.back_tv);
        back_iv=findViewById(R.id.back_iv);
        history_video_list=(ListView) findViewById(R.id.history_video_list);
        madapter=new MyAdapter(HistoryOfSubjectStudy.this,historyVideoBeans);
        history_video_list.setAdapter(madapter);

        history_video_list.setDividerHeight(0);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    /**
     * 从数据库读取刷题记录
     */
    public void initData() {
        // Records are collected into a separate list here and copied into the shared list in onSuccess.
        final List<HistorySubjectBean> loaded = new ArrayList<>();
        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
              RealmResults<HistorySubjectBean> historyVideoBeanRealmResults=realm.where(HistorySubjectBean.class).findAll();
                // Sorted by createdate descending so the newest practice record is the first row.
                historyVideoBeanRealmResults=historyVideoBeanRealmResults.sort("createdate", Sort.DESCENDING);
                int size=historyVideoBeanRealmResults.size();
                    for(int i=0 ;i<size;i++){
                        loaded.add(historyVideoBeanRealmResults.get(i).clone());
                    }
                 }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                // Cleared only when new data has arrived, so a repeated load replaces the rows
                // instead of adding duplicates.
                historyVideoBeans.clear();
                historyVideoBeans.addAll(loaded);
                // madapter is normally set by initView; the fallback branch builds one but does
                // not attach it to the list.
                if(null==madapter) {
                   madapter=new MyAdapter(HistoryOfSubjectStudy.this,historyVideoBeans);
                }else {
                    madapter.notifyDataSetChanged();
                }

                // With zero records only the empty-state view is visible; otherwise the list is
                // visible.
                if (null==historyVideoBeans||0==historyVideoBeans.size()){
                    history_video_list.setVisibility(View.GONE);
                    swipe_refresh_live.setVisibility(View.GONE);
                    data_null_ar.setVisibility(View.VISIBLE);
                }else {
                    history_video_list.setVisibility(View.VISIBLE);
                    swipe_refresh_live.setVisibility(View.GONE);
                    data_null_ar.setVisibility(View.GONE);
                }

            }
        });

    }
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.back_iv || view.getId() == R.id.back_tv) {
            finish();
        }
    }

    /**
     * 格式化时间/日期
     */
    public String formateTimeDate(Date date){
        // Year/month/day with 24-hour time; a new formatter per call because SimpleDateFormat
        // keeps mutable state.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        sdf.applyPattern("yyyy/MM/dd HH:mm:ss");
        return sdf.format(date);
    }

    @Override
    protected void onDestroy() {
        if (null!=realm) {
            realm.close();
        }
        super.onDestroy();
    }

    /**
     * 自定义一个适配器
    * */
    public  class MyAdapter extends BaseAdapter{
        private List<HistorySubjectBean> mdatas=null;
        private LayoutInflater inflater=null;
        private Context mcontext = null;

        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        public MyAdapter(Context context,List<HistorySubjectBean> data){
            this.mdatas=data;
            this.mcontext=context;
            this.inflater=LayoutInflater.from(context);
        }
        private class Holder{
            public  TextView title_tv;
            public  TextView time_tv;
            public  TextView process_tv;
            public ImageView todo;
        }
        @Override
        public int getCount() {
            if (null==mdatas){
                return  0;
            }
            return  mdatas.size();
        }
        @Override
        public Object getItem(int i) {
            if (null==mdatas){
                return  null;
            }
            return  mdatas.get(i);
        }
        @Override
        public long getItemId(int i) {
            return  i;
        }
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final Holder mholder;
            // Inflates a new row only when there is no recycled view and caches its children in a
            // Holder kept as the view's tag.
            if (null==view){
                view=inflater.inflate(R.layout.history_subject_list_item,null);
                mholder=new Holder();
                mholder.title_tv=(TextView)view.findViewById(R.id.title_tv);
                mholder.time_tv=(TextView)view.findViewById(R.id.time_tv);
                mholder.process_tv=(TextView)view.findViewById(R.id.process_tv);
                mholder.todo=(ImageView) view.findViewById(R.id.todo);
                view.setTag(mholder);
            }else{
                mholder=(Holder)view.getTag();
            }
            mholder.title_tv.setText(mdatas.get(i).realmGet$timuname());
            mholder.time_tv.setText(formateTimeDate(mdatas.get(i).realmGet$createdate()));
            // The percent text is shown exactly as stored, with no check.
            mholder.process_tv.setText(mdatas.get(i).realmGet$studyProPercent());

            // The action icon appears only when there is a subject id, the same condition under
            // which a tap does anything.
            if(TextUtils.isEmpty(mdatas.get(i).realmGet$subjectid())){
               mholder.todo.setVisibility(View.GONE);
            }else{
                mholder.todo.setVisibility(View.VISIBLE);
            }
            // Set again on every bind so a recycled row acts on the record at its current position
            // i.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows without a subject id ignore taps.
                    if ( !TextUtils.isEmpty(mdatas.get(i).realmGet$subjectid())) {
                        Bundle mbundle = new Bundle();
                        // These two keys are what the practice screen receives in its Bundle.
                        mbundle.putString("show_subject_subjectid", mdatas.get(i).realmGet$subjectid());
                        mbundle.putString("show_subject_exerBeanid", mdatas.get(i).realmGet$exerBeanId());

                        //跳转到刷题页面
                        ActivityReferenceManager.startActivity("com.ixdedex.subject.ui.SubjectActivity", mbundle, getApplicationContext());
                        // Closes the history screen after starting the practice screen, so going
                        // back from practice does not return here.
                        finish();
                    }
                }
            });
            return  view;
        }
    }


}
