/*
 * Shows the user's audio study history from Realm, newest first, and opens the audio player for a
 * tapped entry that has a local file or a remote URL. onCreate opens the default Realm, starts the
 * asynchronous load in initData, then builds the views in initView. The load's success callback
 * runs on the calling thread, copies the records into the shared historyAudioBeans list and
 * refreshes the adapter, which reads that same list. Tapping a row starts a second async
 * transaction that finds the downloaded-audio record with the same audioId and hands a detached
 * copy to AudioPlayActivity. The Realm opened in onCreate is closed in onDestroy.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.studyhistory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HistoryAudioBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.AudioPlayActivity;

import io.realm.Realm;
import io.realm.RealmResults;
import io.realm.Sort;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryOfAudioStudy extends BaseActivity implements  View.OnClickListener{

    private ListView history_audio_list = null;
    private View back_tv = null;
    private View back_iv = null;
    /**
     * Opened in onCreate and closed in onDestroy; both async transactions in this class are
     * started on it, so it has to be open when they are started.
     */
    private Realm realm=null;
    /**
     * Assigned only inside the background transaction and read only there; the UI works from the
     * cloned copies instead.
     */
    private RealmResults<HistoryAudioBean> results=null;
    /**
     * Shared by reference with MyAdapter, so it is changed in place rather than replaced; a new
     * list object would not be seen by notifyDataSetChanged.
     */
    private List<HistoryAudioBean> historyAudioBeans = new ArrayList<>();
    private MyAdapter madapter=null;
    View data_null_ar;//数据为空
    private TextView back_home;
    private TextView tollbar_title;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_of_audio_study);
        CommonUtils.setStatusBarFontIconDark(true,this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Must be opened before initData, which starts its transaction on this instance.
        realm= Realm.getDefaultInstance();
        // initData is called before initView, but its success callback is posted to this thread
        // and runs only after onCreate returns, so madapter and the list view already exist by
        // then.
        initData();
        initView();
    }

    public void initView() {
        data_null_ar=findViewById(R.id.data_null_ar);
        tollbar_title=(TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("音频记录");

        back_tv=findViewById(R.id.back_tv);
        back_iv=findViewById(R.id.back_iv);
        history_audio_list=(ListView) findViewById(R.id.history_audio_list);
        // The adapter holds this same list, so later additions in initData show up after
        // notifyDataSetChanged.
        madapter=new MyAdapter(HistoryOfAudioStudy.this,historyAudioBeans);
        history_audio_list.setAdapter(madapter);
        history_audio_list.setDividerHeight(0);

        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
    }

    /**
     * 从数据库读取音频学习记录
     */
    public void initData() {
        // Emptied first so a repeated call does not append a second copy of every record.
        historyAudioBeans.clear();
        // Filled on the Realm background thread; the shared list is only touched later in
        // onSuccess on the calling thread.
        final List<HistoryAudioBean> loadedHistoryAudioBeans = new ArrayList<>();

        realm.executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
              results=realm.where(HistoryAudioBean.class).findAll();
              // Sorted by studyTime descending so the most recent study session is the first row.
              results=results.sort("studyTime", Sort.DESCENDING);
              int size=results.size();
                    for(int i=0 ;i<size;i++){
                        // Each result is cloned inside the transaction, so only the copies in
                        // loadedHistoryAudioBeans are used after it ends.
                        loadedHistoryAudioBeans.add(results.get(i).clone());
                    }
                 }
        }, new Realm.Transaction.OnSuccess() {
            @Override
            public void onSuccess() {
                for (int i= 0; i<loadedHistoryAudioBeans.size(); i++){

                    // Copied into the shared list here on the calling thread, where the adapter
                    // reads it.
                    historyAudioBeans.add(loadedHistoryAudioBeans.get(i).clone());
                }
                // madapter is normally already set by initView; the fallback branch builds an
                // adapter but does not attach it to the ListView.
                if(null==madapter) {
                    madapter=new MyAdapter(HistoryOfAudioStudy.this,historyAudioBeans);
                }else {
                    madapter.notifyDataSetChanged();
                }

                // With zero records the empty-state view replaces the list; otherwise the list is
                // shown and the empty view hidden.
                if (null==loadedHistoryAudioBeans||0==loadedHistoryAudioBeans.size()){
                    history_audio_list.setVisibility(View.GONE);
                    data_null_ar.setVisibility(View.VISIBLE);
                }else {
                    history_audio_list.setVisibility(View.VISIBLE);
                    data_null_ar.setVisibility(View.GONE);
                }

            }
        });

    }
    @Override
    public void onClick(View view) {
        // Both back controls just close this screen.
        if (view.getId() == R.id.back_iv || view.getId() == R.id.back_tv) {
            finish();
        }
    }

    /**
     * 格式化时间/日期
     */
    public String formateTimeDate(Date date){
        // Year/month/day with 24-hour time; a new formatter is built on each call because
        // SimpleDateFormat keeps mutable state between calls.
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
        /**
         * The activity's historyAudioBeans list, not a copy.
         */
        private List<HistoryAudioBean> mdatas=null;
        private LayoutInflater inflater=null;
        private Context context = null;


        @Override
        public void notifyDataSetChanged() {
            super.notifyDataSetChanged();
        }

        public MyAdapter(Context mcontext, List<HistoryAudioBean> data){
            this.mdatas=data;
            this.context=mcontext;
            this.inflater=LayoutInflater.from(mcontext);
        }
        private class Holder{
            public  TextView title_tv;
            public  TextView time_tv;
            public  TextView process_tv;
            public ImageView play;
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
            // A new row is inflated only when there is no recycled view; the Holder saved as the
            // tag spares repeated findViewById calls.
            if (null==view){
                view=inflater.inflate(R.layout.history_audio_list_item,null);
                mholder=new Holder();
                mholder.play=(ImageView)view.findViewById(R.id.play);
                mholder.title_tv=(TextView)view.findViewById(R.id.title_tv);
                mholder.time_tv=(TextView)view.findViewById(R.id.time_tv);
                mholder.process_tv=(TextView)view.findViewById(R.id.process_tv);
                view.setTag(mholder);
            }else{
                mholder=(Holder)view.getTag();
            }
            mholder.title_tv.setText(mdatas.get(i).realmGet$title());
            mholder.time_tv.setText(formateTimeDate(mdatas.get(i).realmGet$studyTime()));

            try {
                // The parse only checks that the text without '%' is a number: "45.5%" is shown as
                // stored, while null or "abc" throws and the row shows "0%".
                Float.parseFloat(mdatas.get(i).realmGet$studyPercent().replace("%", ""));
                mholder.process_tv.setText(mdatas.get(i).realmGet$studyPercent());

            } catch (Exception e) {
                mholder.process_tv.setText("0%");
            }

            mholder.play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            // Set again on every bind because a recycled view must open the record at its current
            // position i.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read when the row is tapped, so the item is the one at this position at
                    // click time.
                    final HistoryAudioBean historyAudioBean = mdatas.get(i);
                    ArrayList<DownloadAudioInfo> downloadAudioInfos = new ArrayList<>();
                    // Unmanaged object filled in the background transaction; if nothing matches,
                    // its fields stay unset and no player is started.
                    final DownloadAudioInfo downloadAudioInfo = new DownloadAudioInfo();
                    //  查找已下载的音频信息后跳转到音频播放
                    HistoryOfAudioStudy.this.realm.executeTransactionAsync(new Realm.Transaction() {
                        @Override
                        public void execute(Realm realm) {

                            if (historyAudioBean != null) {
                                // Matches downloaded audio by audioId; when several match, only
                                // the first is used.
                                RealmResults<DownloadAudioInfo> matchingAudioInfos = realm.where(DownloadAudioInfo.class).equalTo("audioId", historyAudioBean.realmGet$audioId()).findAll();
                                if (null != matchingAudioInfos && matchingAudioInfos.size() > 0) {

                                    // Each field is copied into the unmanaged object so it can
                                    // still be read in onSuccess and put into the Intent after the
                                    // background transaction ends.
                                    downloadAudioInfo.realmSet$audioId(matchingAudioInfos.get(0).realmGet$audioId());
                                    downloadAudioInfo.realmSet$title(matchingAudioInfos.get(0).realmGet$title());
                                    downloadAudioInfo.realmSet$status(matchingAudioInfos.get(0).realmGet$status());
                                    downloadAudioInfo.realmSet$audioPath(matchingAudioInfos.get(0).realmGet$audioPath());
                                    downloadAudioInfo.realmSet$audioUrl(matchingAudioInfos.get(0).realmGet$audioUrl());
                                    downloadAudioInfo.realmSet$createTime(matchingAudioInfos.get(0).realmGet$createTime());
                                    downloadAudioInfo.realmSet$definition(matchingAudioInfos.get(0).realmGet$definition());
                                    downloadAudioInfo.realmSet$id(matchingAudioInfos.get(0).realmGet$id());
                                    downloadAudioInfo.realmSet$username(matchingAudioInfos.get(0).realmGet$username());
                                    downloadAudioInfo.realmSet$isChooes(matchingAudioInfos.get(0).realmGet$isChooes());
                                    downloadAudioInfo.realmSet$progress(matchingAudioInfos.get(0).realmGet$progress());
                                    downloadAudioInfo.realmSet$progressText(matchingAudioInfos.get(0).realmGet$progressText());
                                    downloadAudioInfo.realmSet$progressValue(matchingAudioInfos.get(0).realmGet$progressValue());
                                    downloadAudioInfo.realmSet$levelName1(matchingAudioInfos.get(0).realmGet$levelName1());
                                    downloadAudioInfo.realmSet$levelName2(matchingAudioInfos.get(0).realmGet$levelName2());
                                    downloadAudioInfo.realmSet$levelName3(matchingAudioInfos.get(0).realmGet$levelName3());
                                    downloadAudioInfo.realmSet$levelName4(matchingAudioInfos.get(0).realmGet$levelName4());

                                }
                            }
                        }
                    }, new Realm.Transaction.OnSuccess() {
                        @Override
                        public void onSuccess() {
                            //  关闭对话框
                            dismissProDialog();
                            downloadAudioInfos.add(downloadAudioInfo);
                            // Launches only if a local path or a remote URL is present, so a tap
                            // on an entry with no matching download does nothing.
                            if (!TextUtils.isEmpty(downloadAudioInfo.realmGet$audioPath()) || !TextUtils.isEmpty(downloadAudioInfo.realmGet$audioUrl())) {
                                Intent intent = new Intent(HistoryOfAudioStudy.this, AudioPlayActivity.class);
                                // The player gets a one-element list with index 0, which selects
                                // this single audio.
                                intent.putParcelableArrayListExtra("listdata", downloadAudioInfos);
                                intent.putExtra("index", 0);
                                startActivity(intent);
                            }
                        }
                    });

                }
            });

            return  view;
        }
    }


}
