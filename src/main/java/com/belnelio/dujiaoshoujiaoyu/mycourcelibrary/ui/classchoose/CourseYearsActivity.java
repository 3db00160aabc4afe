/*
 * Shows the course years for the course group passed in the intent and records the year the user
 * picks. onCreate stores the group in the shared Constants.usergroup. If a password is stored and
 * the group has exam type, class and subject ids, it then requests the year list through
 * HttpUtils. getCoomonResult parses the JSON array reply into SubjectBean.Data rows that MyAdapter
 * displays. Tapping a row saves its title and id to preferences, writes a DownloadVALevelName
 * record of the four saved level names to Realm in the background, sets Constants.usersubject and
 * the group's year id, and then opens CourseVedioListActivity.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.CoursegrouptypeBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.SubjectBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util.Constants;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class CourseYearsActivity extends BaseActivity implements HttpUtils.ICommonResult, View.OnClickListener {
    private ListView mycourse_years_list = null;
    private MyAdapter myAdapter = null;
    private SubjectBean subjectBean;
    private View back_tv = null;
    private View back_iv = null;
    private TextView tollbar_title;
    private View back_home;
    /**
     * Opened in onCreate and closed in onDestroy; the item-click handler runs its async write
     * transaction on this instance, so clicks rely on it still being open.
     */
    private Realm levelNameRealm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        levelNameRealm = Realm.getDefaultInstance();
        setContentView(R.layout.activity_course_years);
        // The group goes into the static Constants.usergroup rather than a field, so the list
        // request here and the yearexamid assignment on item click both work on this shared
        // object; it is null when the extra is missing.
        Constants.usergroup = (CoursegrouptypeBean.Data) getIntent().getSerializableExtra("grouptype");
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        initView();
        // An empty stored password is treated as not logged in: only the login prompt is shown and
        // no request is sent, so the list stays empty.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            // The listener is registered before the request so that getCoomonResult receives the
            // reply.
            HttpUtils.setICommonResult(this);
            // The request needs all three ids; if any is empty, no progress dialog is shown and
            // nothing is loaded.
            if (Constants.usergroup != null && !TextUtils.isEmpty(Constants.usergroup.examtypeid) && !TextUtils.isEmpty(Constants.usergroup.classexamid) && !TextUtils.isEmpty(Constants.usergroup.subjectexamid)) {
                showProDialog();
                // The class name is passed as the request tag, which getCoomonResult checks to
                // ignore replies meant for other screens.
                HttpUtils.mycourse_years_list(CourseYearsActivity.this.getClass().getName(), SharedpreferencesUtil.getUserName(CourseYearsActivity.this), Constants.usergroup.examtypeid, Constants.usergroup.classexamid, Constants.usergroup.subjectexamid);
            }
        }
    }

    private void initView() {

        mycourse_years_list = (ListView) findViewById(R.id.mycourse_years_list);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title.setText("课程年份");


        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);

        back_home = findViewById(R.id.back_home);
        back_home.setOnClickListener(this);

        // subjectBean.data and the adapter share one list, so rows added in getCoomonResult appear
        // after notifyDataSetChanged without handing the adapter a new list.
        subjectBean = new SubjectBean();
        subjectBean.data = new ArrayList<SubjectBean.Data>();
        myAdapter = new MyAdapter(subjectBean.data, CourseYearsActivity.this);
        mycourse_years_list.setAdapter(myAdapter);
        mycourse_years_list.setDividerHeight(0);
        mycourse_years_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Level name 4 is saved before the transaction below because the record reads it
                // back from preferences together with levels 1 to 3.
                SharedpreferencesUtil.saveLevelName4(CourseYearsActivity.this,subjectBean.data.get(i).title);
                SharedpreferencesUtil.saveLastPlayVideoClassId(CourseYearsActivity.this,subjectBean.data.get(i).id);

                // The write runs asynchronously, so the next screen can start before the record is
                // stored.
                levelNameRealm.executeTransactionAsync(new Realm.Transaction() {
                    @Override
                    public void execute(Realm realm) {
                        DownloadVALevelName downloadVALevelName=new DownloadVALevelName();
                        // Example: stored levels L1, L2 and L3 and a clicked title 2019 give the
                        // combined name L1-L2-L3-2019.
                        downloadVALevelName.realmSet$levelName(SharedpreferencesUtil.getLevelName1(CourseYearsActivity.this)+"-"+
                                                                SharedpreferencesUtil.getLevelName2(CourseYearsActivity.this)+"-"+
                                                                SharedpreferencesUtil.getLevelName3(CourseYearsActivity.this)+"-"+
                                                                SharedpreferencesUtil.getLevelName4(CourseYearsActivity.this));
                        downloadVALevelName.realmSet$levelName1(SharedpreferencesUtil.getLevelName1(CourseYearsActivity.this));
                        downloadVALevelName.realmSet$levelName2(SharedpreferencesUtil.getLevelName2(CourseYearsActivity.this));
                        downloadVALevelName.realmSet$levelName3(SharedpreferencesUtil.getLevelName3(CourseYearsActivity.this));
                        downloadVALevelName.realmSet$levelName4(SharedpreferencesUtil.getLevelName4(CourseYearsActivity.this));
                        realm.insertOrUpdate(downloadVALevelName);
                    }
                });




                if (subjectBean != null && subjectBean.data != null && subjectBean.data.size() > i) {
                    Constants.usersubject = subjectBean.data.get(i);
                }
                // The row's subjectid, copied from its id when parsed, becomes the year id on the
                // shared group that the next screen works with.
                Constants.usergroup.yearexamid = Constants.usersubject.subjectid;
                startActivity(new Intent(CourseYearsActivity.this, CourseVedioListActivity.class));
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The back icon and text close only this screen; the home control sends a local broadcast
        // with the MyCourceActivity.BACKHOME action and does not finish this activity itself.
        if (view.getId() == R.id.back_iv || view.getId() == R.id.back_tv) {
            finish();
        } else if(view.getId()==R.id.back_home){
            //发送返回首页广播
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyCourceActivity.BACKHOME));

        }
    }

    @Override
    protected void onDestroy() {
        if (levelNameRealm != null) {
            levelNameRealm.close();
        }
        super.onDestroy();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Replies whose tag does not contain this class name return here, before the progress
        // dialog is dismissed.
        if (!requestTag.contains(CourseYearsActivity.this.getClass().getName()))
            return;
        if (commonResult != null) {
            String code = commonResult.getCode();
            String data = commonResult.getData();
            String message = commonResult.getMessage();

            subjectBean.code = code;
            subjectBean.message = message;
            // Only code "1" counts as success; any other code shows the server message as a toast.
            if (subjectBean.code.equals("1")) {
                JSONArray jsonArray = JSON.parseArray(data);
                // A null or empty array leaves the list unchanged. Rows are appended without
                // clearing, so a second successful reply adds to the rows already shown.
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        SubjectBean.Data s = JSONObject.parseObject(jsonArray.get(i).toString(), SubjectBean.Data.class);
                        // Copying id and title into subjectid and subjectname gives the item-click
                        // handler the values it reads through Constants.usersubject.
                        s.subjectid = s.id;
                        s.subjectname = s.title;
                        subjectBean.data.add(s);
                    }
                    myAdapter.notifyDataSetChanged();
                }
            } else {
                showToast(subjectBean.message);
            }
        }
        // Reached for success, failure and a null result alike, so the dialog closes in each of
        // these cases.
        dismissProDialog();
    }

    /**
     * Renders each row's title with the question_list_item layout and recycles rows through a
     * ViewHolder stored as the view tag.
     */
    private class MyAdapter extends BaseAdapter {
        private List<SubjectBean.Data> mBeans = new ArrayList<SubjectBean.Data>();
        private LayoutInflater inflater = null;

        public MyAdapter(List<SubjectBean.Data> zxTestDataList, Context context) {
            this.mBeans = zxTestDataList;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return mBeans.size();
        }

        @Override
        public Object getItem(int i) {
            return mBeans.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position serves as the id, since the rows carry no stable id here.
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                view = inflater.inflate(R.layout.question_list_item, null);
                holder = new ViewHolder();
                holder.titlle = (TextView) view.findViewById(R.id.tittle);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.titlle.setText(mBeans.get(i).title);
            return view;
        }


        private class ViewHolder {
            ImageView iv;
            TextView titlle;
        }
    }
}
