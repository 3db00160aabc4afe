/*
 * Shows either the sign-in rules (Tag extra "1") or the points details (Tag "2"), the latter with
 * the Score extra as current points. It also loads a pull-to-refresh list of point entries.
 * Refresh asks getJiFenMingXi from offset 0, and load-more asks from the current list size, 15 at
 * a time. Their tags end in "qqq" and "ppp". getCoomonResult tells the two apart, clears the list
 * only for refresh replies, appends the parsed entries and notifies the adapter that reads the
 * same itemData list.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class DetailsActivity extends BaseActivity implements HttpUtils.ICommonResult{

    /**
     * Begins with this class's own name, so the request tags built from it pass the filter at the
     * top of getCoomonResult. The qqq and ppp suffixes mark refresh and load-more replies.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.DetailsActivity111";

    private View back_iv;
    private TextView back_tv;
    private TextView tollbar_title;
    private String tag;
    private String score;
    private LinearLayout AttendanceRules;
    private LinearLayout showMingxi;
    private TextView showJifen;
    private ListView showItemScorce;
    private MaterialRefreshLayout swipeRefreshQuestion;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details);

        // A failure in status-bar styling is only printed and does not stop onCreate.
        try {
            CommonUtils.setStatusBarFontIconDark(true, this);
            CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getIntent();
        if(intent != null){
            tag = intent.getStringExtra("Tag");
            score = intent.getStringExtra("Score");
        }
        
        initView();
    }

    private void initView() {
        back_iv = findViewById(R.id.back_iv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.this.finish();
            }
        });
        back_tv = findViewById(R.id.back_tv);
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DetailsActivity.this.finish();
            }
        });
        tollbar_title = findViewById(R.id.tollbar_title);
        AttendanceRules = findViewById(R.id.AttendanceRules);
        showMingxi = findViewById(R.id.show_mingxi);
        showJifen = findViewById(R.id.show_jifen);

        showItemScorce = findViewById(R.id.show_item_scorce);
        showItemScorce.setAdapter(baseAdapter);

        // Any other Tag value leaves both sections as the layout set them.
        if(tag.equals("1")){
            tollbar_title.setText("签到规则");
            AttendanceRules.setVisibility(View.VISIBLE);
            showMingxi.setVisibility(View.GONE);

        }else if(tag.equals("2")){
            tollbar_title.setText("积分明细");
            showMingxi.setVisibility(View.VISIBLE);
            AttendanceRules.setVisibility(View.GONE);

            showJifen.setText("当前积分："+score);
        }



        swipeRefreshQuestion = findViewById(R.id.swipe_refresh_question);
        // Starts the first load when the screen opens, without a pull from the user.
        swipeRefreshQuestion.autoRefresh();
        swipeRefreshQuestion.autoRefreshLoadMore();
        swipeRefreshQuestion.setLoadMore(true);
        swipeRefreshQuestion.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMore();
            }
        });

    }

    private void refreshData() {
        HttpUtils.setICommonResult(this);
        // The third argument is how many entries are already held, so 0 starts from the beginning.
        // Both calls ask for 15.
        HttpUtils.getJiFenMingXi(TAG+"qqq",SharedpreferencesUtil.getUserName(this),"0","15");

    }

    /**
     * With an empty list it falls back to refreshData, so the first page is fetched from offset 0.
     * Otherwise the offset is the current size: with 30 entries it asks from "30".
     */
    private void loadMore() {

        if (itemData.isEmpty()) {
            refreshData();
            return;
        }
        HttpUtils.setICommonResult(this);
        HttpUtils.getJiFenMingXi(TAG+"ppp",SharedpreferencesUtil.getUserName(this),itemData.size()+"","15");
    }

    /**
     * Only code "1" changes the list. Both refresh indicators are stopped for any non-null result,
     * whatever its code, so the spinners end on failure replies too.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        if (!tag.contains(this.getClass().getName())) {
            return;
        }
        if (commonResult != null) {
            if (commonResult.code.equals("1")) {
                if (tag.contains(TAG+"qqq")){
                    itemData.clear();
                }
                // data is a JSON array whose first object holds, under "detail", a string that is
                // itself an array of entries with score and sign_time.
                JSONArray jsonArr = JSONArray.parseArray(commonResult.data);
                String detailJson = jsonArr.getJSONObject(0).getString("detail");
                JSONArray jsonArray = JSONArray.parseArray(detailJson);

                if (detailJson != null) {
                    for(int i =0; i<jsonArray.size(); i++){
                        String score = jsonArray.getJSONObject(i).getString("score");
                        String sign_time = jsonArray.getJSONObject(i).getString("sign_time");
                        itemData.add(new ItemData(score,sign_time));
                    }
                }else{
                     showToast("没有更多了！");
                }
                baseAdapter.notifyDataSetChanged();
            }
            swipeRefreshQuestion.finishRefresh();
            swipeRefreshQuestion.finishRefreshLoadMore();
        }

    }


    /**
     * 积分详情
     */
    private List<ItemData> itemData = new ArrayList<>();

    /**
     * One points entry, keeping score and sign_time as strings exactly as received.
     */
    class ItemData {
        String score;
        String sign_time;

        public ItemData(String score, String sign_time) {
            this.score = score;
            this.sign_time = sign_time;
        }
    }

    /**
     * 详情的Adapter
     *
     * */
    BaseAdapter baseAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return itemData == null ? 0 : itemData.size();
        }

        @Override
        public Object getItem(int position) {
            return itemData == null ? null : itemData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Inflates item_jifen only when there is no row to reuse, and caches its two TextViews in
        // a ViewHolder tag. A score of "5" shows as +5积分 next to its sign_time.
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemData curItemData = itemData.get(position);
            ViewHolder v = null;
            if (convertView == null) {
                v = new ViewHolder();

                convertView = LayoutInflater.from(DetailsActivity.this).inflate(R.layout.item_jifen, null);
                v.textView1 = convertView.findViewById(R.id.time);
                v.textView2 = convertView.findViewById(R.id.score);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }
            v.textView1.setText(curItemData.sign_time);
            v.textView2.setText("+"+curItemData.score+"积分");
            return convertView;
        }

        class ViewHolder {
            TextView textView1;
            TextView textView2;
        }
    };
}
