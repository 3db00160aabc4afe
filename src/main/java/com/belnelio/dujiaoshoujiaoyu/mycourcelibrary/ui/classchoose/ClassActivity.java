/*
 * Shows the class-stage list for one course group passed in through the "grouptype" extra, and
 * opens ClassExamActivity for the stage the user taps. onCreate binds the views first. If a
 * password is stored, it then registers with HttpUtils and requests the list keyed by the group's
 * grouptyid and id; otherwise it shows a login prompt instead. getCoomonResult parses the JSON
 * array in the reply into CoursegrouptypeBean.Data items and appends them to the list that
 * MyAdapter reads directly, so one notifyDataSetChanged refreshes the ListView. The back controls
 * close the screen, and the home control sends the MyCourceActivity.BACKHOME local broadcast.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.classchoose;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.R;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.CoursegrouptypeBean;

import java.util.ArrayList;
import java.util.List;

public class ClassActivity extends BaseActivity implements HttpUtils.ICommonResult, View.OnClickListener {

    /**
     * Group received from the previous screen. Its id is later forwarded as "dataid" to the next
     * screen. It is null when the extra is missing, and then no list request is sent.
     */
    private CoursegrouptypeBean.Data data = null;
    private ListView mycourse_list = null;
    private View back_tv = null;
    private View back_iv = null;
    private TextView tollbar_title;

    /**
     * Holds the last reply's code and message plus the list built from the replies. Its data list
     * is the same object MyAdapter reads, so the list must be changed in place; assigning a new
     * list would leave the adapter showing the old one.
     */
    private CoursegrouptypeBean coursegrouptypeBean = null;
    private MyAdapter myAdapter = null;
    private TextView back_home;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class);

        data = (CoursegrouptypeBean.Data) getIntent().getSerializableExtra("grouptype");

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // initView must run before the request so that coursegrouptypeBean and myAdapter already
        // exist when getCoomonResult is called.
        initView();
        // An empty stored password counts as logged out: only the login prompt is shown, and no
        // request or progress dialog follows.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this)))
            showToLoginTipDialog();
        else {
            // The progress dialog is dismissed only in getCoomonResult. If the group check below
            // fails, no request is sent and the dialog stays up.
            showProDialog();
            // Registers this activity to receive HttpUtils results. The request tag is this
            // class's name, which getCoomonResult uses to ignore other screens' replies.
            HttpUtils.setICommonResult(this);
            //请求获取数据
            if (data != null && !TextUtils.isEmpty(data.grouptyid)
                    && !TextUtils.isEmpty(data.id))
                HttpUtils.mycourse_class_list(getClass().getName(),SharedpreferencesUtil.getUserName(this)
                        , data.grouptyid, data.id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initView() {
        mycourse_list = findViewById(R.id.class_list);
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("班次阶段");

        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        back_tv.setOnClickListener(this);
        back_iv.setOnClickListener(this);
        back_home = findViewById(R.id.back_home);
        back_home.setOnClickListener(this);

        // Starts with an empty list so the adapter can be attached before any data arrives.
        coursegrouptypeBean = new CoursegrouptypeBean();
        coursegrouptypeBean.data = new ArrayList<>();
        myAdapter = new MyAdapter(coursegrouptypeBean.data, this);
        mycourse_list.setAdapter(myAdapter);
        mycourse_list.setDividerHeight(0);
        /**
         * 点击列表项跳转
         */
        mycourse_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item without an id only shows an error toast. Otherwise the tapped title is
                // saved as the second-level name before the next screen opens.
                if (coursegrouptypeBean.data.get(position) != null &&
                        !TextUtils.isEmpty(coursegrouptypeBean.data.get(position).id)) {
                    SharedpreferencesUtil.saveLevelName2(ClassActivity.this,
                            coursegrouptypeBean.data.get(position).title);
                    //跳转
                    Intent classexam = new Intent(ClassActivity.this, ClassExamActivity.class);
                    if (data != null && coursegrouptypeBean != null &&
                            coursegrouptypeBean.data.get(position) != null
                            && !TextUtils.isEmpty(coursegrouptypeBean.data.get(position).id)) {
                        // Passes the tapped stage as "grouptype", its id as "classExamID" and this
                        // group's id as "dataid". ClassExamActivity reads exactly these three
                        // extras.
                        classexam.putExtra("grouptype", coursegrouptypeBean.data.get(position));
                        classexam.putExtra("classExamID", coursegrouptypeBean.data.get(position).id);
                        classexam.putExtra("dataid", data.id);
                        // Starts the screen only when some activity resolves the intent, so an
                        // unresolvable intent does nothing instead of throwing.
                        if (getPackageManager().resolveActivity(classexam, PackageManager.MATCH_DEFAULT_ONLY) != null)
                            startActivity(classexam);
                    } else {
                        HttpUtils.setICommonResult(ClassActivity.this);
                        //请求获取数据
                        if (data != null && !TextUtils.isEmpty(data.grouptyid)
                                && !TextUtils.isEmpty(data.id))
                            HttpUtils.mycourse_class_list(ClassActivity.this.getClass().getName(),SharedpreferencesUtil.getUserName(ClassActivity.this)
                                    , data.grouptyid, data.id);
                    }
                } else {
                    showToast("课件分组信息错误");
                }
            }
        });
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        // Matches replies by tag: any tag that contains this class's full name is accepted. Other
        // tags return here and leave the dialog untouched.
        if (!requestTag.contains(this.getClass().getName()))
            return;
        if (result != null) {
            String code = result.getCode();
            String infoarr = result.getData();
            String message = result.getMessage();
            coursegrouptypeBean.code = code;
            coursegrouptypeBean.message = message;
            // A code of "1" means success. Any other code shows the server message as a toast and
            // leaves the list unchanged.
            if (coursegrouptypeBean.code.equals("1")) {
                // Re-serializes each element with toString and parses it into a Data, then appends
                // it. Nothing clears the list first, so a second successful reply is added after
                // the first. An empty array leaves both the list and the view as they were.
                JSONArray jsonArrayQB = JSON.parseArray(infoarr);
                if (jsonArrayQB != null && jsonArrayQB.size() > 0) {
                    for (int i = 0; i < jsonArrayQB.size(); i++) {
                        CoursegrouptypeBean.Data question = JSONObject.parseObject(
                                jsonArrayQB.get(i).toString(),
                                CoursegrouptypeBean.Data.class);
                        coursegrouptypeBean.data.add(question);
                    }
                    myAdapter.notifyDataSetChanged();
                }
            } else {
                showToast(coursegrouptypeBean.message);
            }
        }
        // Runs for every reply whose tag matches, including a null result or an error code.
        dismissProDialog();
    }

    @Override
    public void onClick(View v) {
        // The back icon and the back text both close this screen.
        if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv)
            finish();
        else {
            // The home control only sends BACKHOME; this screen does not finish itself here.
            if (v.getId() == R.id.back_home)
                LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent(MyCourceActivity.BACKHOME));

        }
    }

    /**
     * 标题列表适配器
     */
    private class MyAdapter extends BaseAdapter {
        /**
         * The constructor replaces this empty list with the activity's own list, so both always
         * see the same items.
         */
        private List<CoursegrouptypeBean.Data> mBeans = new ArrayList<CoursegrouptypeBean.Data>();
        private LayoutInflater inflater = null;

        public MyAdapter(List<CoursegrouptypeBean.Data> mBeans, Context context) {
            this.mBeans = mBeans;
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
        public long getItemId(int I) {
            // Uses the row position as the item id.
            return I;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Inflates a row only when no recycled view is given. The ViewHolder stored as the
            // view's tag avoids repeating findViewById when a row is reused.
            if (view == null) {
                viewHolder = new ViewHolder();
                view = inflater.inflate(R.layout.question_list_item, null);
                viewHolder.titlle = view.findViewById(R.id.tittle);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.titlle.setText(mBeans.get(i).title);
            return view;
        }

        private class ViewHolder {
            TextView titlle;
            ImageView iv;
        }
    }
}
