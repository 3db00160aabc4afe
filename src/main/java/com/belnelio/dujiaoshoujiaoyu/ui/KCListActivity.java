/*
 * Shows the signed-in user's course list in a pull-to-refresh RecyclerView and opens a web page
 * for the course the user taps. onCreate wires the views and adapter and calls autoRefresh, whose
 * listener runs refreshData. refreshData either asks the user to log in, or clears the list and
 * sends a request through HttpUtils with this activity as the receiver. getCoomonResult stops the
 * spinner, appends the parsed courses to mdata and switches between the list and the no-data tip.
 * The adapter holds the same list object as mdata, so every change to mdata must be followed by a
 * notify call.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class KCListActivity extends BaseActivity implements HttpUtils.ICommonResult {

    RecyclerView kc_list_rec;
    View back_iv;
    TextView back_tv;
    TextView no_data_tip;
    TextView tollbar_title;//标题
    MaterialRefreshLayout swipe_refresh_layout;//下拉刷新

    private LinearLayoutManager manager = null;
    private MyAdapter myAdapter = null;
    /**
     * Shared by reference with MyAdapter.data; the activity fills it and the adapter only reads
     * it.
     */
    private List<ClassInformationBean> mdata = null;//课程列表

    private String grouptypeid = "";
    /**
     * Taken from the "lookmore" intent extra and sent unchanged as the last argument of the course
     * request.
     */
    private String lookmore = "";

    /**
     * The timestamp suffix gives each instance its own tag, so getCoomonResult can pick out its
     * own replies with a contains check.
     */
    private String TAG = KCListActivity.class.getName() + System.currentTimeMillis();

    /**
     * Shared by the back icon and the back text; both close the screen.
     */
    public View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if(id == R.id.back_iv || id == R.id.back_tv){
                finish();
            }
        }
    };

    private void initView() {
        kc_list_rec = (RecyclerView) findViewById(R.id.kc_list_rec);
        back_iv = findViewById(R.id.back_iv);
        back_tv = (TextView) findViewById(R.id.back_tv);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        no_data_tip = (TextView) findViewById(R.id.no_data_tip);
        swipe_refresh_layout = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_layout);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kclist);

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        initView();
        grouptypeid = getIntent().getStringExtra("grouptypeid");
        lookmore = getIntent().getStringExtra("lookmore");
        tollbar_title.setText("课程列表");

        mdata = new ArrayList<>();
        back_iv.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);

        manager = new LinearLayoutManager(this);
        // The adapter gets the mdata instance itself, so the later clear and addAll calls on mdata
        // change what it displays.
        myAdapter = new MyAdapter(mdata, this);

        kc_list_rec.setLayoutManager(manager);
        kc_list_rec.setAdapter(myAdapter);

        // Only pull-down refresh is used; load-more is switched off and its callback is left
        // empty.
        swipe_refresh_layout.setLoadMore(false);
        swipe_refresh_layout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onfinish() {

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }

        });
        // Starts a refresh as if the user had pulled down, so the list loads when the screen opens
        // without a separate call.
        swipe_refresh_layout.autoRefresh();
    }

    public void refreshData() {
        // An empty stored password is treated as logged out. The spinner is stopped here because
        // no reply will come to stop it.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();//提示去登陆
            swipe_refresh_layout.finishRefresh();
        } else {
            // Clearing first keeps repeated refreshes from stacking copies of the same courses.
            // The notify right after stops the RecyclerView from holding positions the list no
            // longer has.
            mdata.clear();
            myAdapter.notifyDataSetChanged();

            // This activity is handed to HttpUtils as the receiver before the call. The request
            // carries TAG, which getCoomonResult checks for.
            HttpUtils.setICommonResult(this);
            //根据用户获取课程列表
            HttpUtils.getMoreClass(TAG, "0",
                    SharedpreferencesUtil.getUserName(getBaseContext()), "100", lookmore);
        }
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // Both spinners are stopped on every callback, before the tag check, so this also runs for
        // replies meant for other tags.
        swipe_refresh_layout.finishRefresh();
        swipe_refresh_layout.finishRefreshLoadMore();

        if (tag.contains(TAG)) {
            if (commonResult == null) {
            } else {
                if (tag.contains(tag)) {
                    if (commonResult == null) {
                    } else {
                        // Code "1" marks success: data is a JSON array that is parsed into
                        // ClassInformationBean items and appended. A parse failure is caught and
                        // leaves mdata as it was, and the empty-state check below still runs.
                        if (commonResult.code.equals("1")) {
                            try {
                                mdata.addAll(JSON.parseArray(commonResult.data, ClassInformationBean.class));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // On failure the server message is shown only if there is one.
                            if (!TextUtils.isEmpty(commonResult.message)) {
                                showToast(commonResult.message + "");
                            }
                        }

                        // Example: a successful reply with an empty array leaves size 0, so the
                        // tip shows and the list hides; a single course switches them back.
                        if (mdata == null || mdata.size() == 0) {
                            no_data_tip.setVisibility(View.VISIBLE);
                            kc_list_rec.setVisibility(View.GONE);
                        } else {
                            no_data_tip.setVisibility(View.GONE);
                            kc_list_rec.setVisibility(View.VISIBLE);
                        }
                    }

                    dismissProDialog();
                }
            }
        }
    }

    //适配器
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * The same list object as the activity's mdata.
         */
        public List<ClassInformationBean> data = null;
        private Context context = null;
        private LayoutInflater layoutInflater = null;

        public MyAdapter(List<ClassInformationBean> data, Context context) {
            this.data = data;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = layoutInflater.inflate(R.layout.kecheng_list_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Guards against binding a position past the end of the list; such a row keeps
            // whatever it showed before.
            if (data != null && data.size() > position) {
                holder.title_tv.setText(data.get(position).title);
                holder.description_tv.setText(Html.fromHtml(data.get(position).feature));
                //团购标签
                if(!TextUtils.isEmpty(data.get(position).groupprice) && !data.get(position).groupprice.equals("0")){
                    // A group price that is non-empty and not "0" marks a group-buy course: the
                    // tag shows and the group price replaces the normal price. For example,
                    // groupprice "0" takes the else branch and shows price. Both branches set the
                    // tag's visibility because rows are recycled.
                    holder.tuangou_tip.setVisibility(View.VISIBLE);
                    holder.price_tv.setText(data.get(position).groupprice);
                }else{
                    holder.price_tv.setText(data.get(position).price);
                    holder.tuangou_tip.setVisibility(View.GONE);
                }

                // The old price gets a yuan sign and a strike-through; setFlags replaces the
                // paint's flags rather than adding to them.
                holder.past_price_tv.setText("￥"+data.get(position).pastprice);
                holder.past_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//设置中划线;

                // The image URL is Constants.URL_BASE_HEAD plus the item's imgurl. Memory and disk
                // caching are both off, so each bind fetches the image again. The default course
                // image shows while loading and on error.
                Glide.with(context).load(Constants.URL_BASE_HEAD + data.get(position).imgurl).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.kechengimg_default)
                        .error(R.drawable.kechengimg_default).into(holder.img);

                // The row and the buy button lead to the same page, using the position captured at
                // bind time.
                holder.view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mstartActivity(position);
                    }
                });

                holder.buy_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mstartActivity(position);
                    }
                });
            }
        }

        /**
         * Builds the course page link for the item at position and opens it in
         * HuodongAndOtherWebActivity. The JSON holds the class id, a fixed typeid "1", "android"
         * as action and the username when one is stored. It goes through DesUtils.desParams into
         * the string parameter.
         */
        public void mstartActivity(int position){
            try {
                Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);

                JSONObject object = new JSONObject();
                try {
                    object.put("id", data.get(position).classid);
                    object.put("typeid", "1");
                    object.put("action", "android");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                        object.put("username", SharedpreferencesUtil.getUserName(context));//登录的用户名
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                String url;
                //团购课程链接
                if (!TextUtils.isEmpty(data.get(position).groupprice) && !data.get(position).groupprice.equals("0")) {
                    // Uses the same group-price rule as onBindViewHolder, so a row showing the
                    // group-buy tag opens the group-buy page; extras typeid2 "6", isTuanGou and
                    // imgurl are added.
                    url = "http://www.edu-portal.example/api/mobile/html_gong/pintuan/index.html?string=" + DesUtils.desParams(object.toString());
                    intent.putExtra("typeid2", "6");//表示是团购金额的链接
                    intent.putExtra("isTuanGou", true);
                    intent.putExtra("imgurl", data.get(position).imgurl);
                } else {
                    url = "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(object.toString());
                }
                intent.putExtra("url", url);
                intent.putExtra("typeid", "1");
                intent.putExtra("classOrBookId", data.get(position).classid);
                // Starts only if the intent resolves to an activity. startActivity here is the
                // outer activity's, since MyAdapter is an inner class. Any exception while
                // building or starting is swallowed, so a failure leaves the user on the list.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return data == null ? 0 : data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public View view = null;
            public View tuangou_tip = null;//团购标签
            public ImageView img = null;
            public TextView title_tv = null;
            public TextView description_tv = null;
            public TextView past_price_tv = null;
            public TextView price_tv = null;
            public Button buy_btn = null;

            /**
             * Each row's views are looked up once here and reused on every rebind.
             */
            public ViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                tuangou_tip = itemView.findViewById(R.id.tuangou_tip);
                buy_btn = (Button) itemView.findViewById(R.id.buy_btn);
                img = (ImageView) itemView.findViewById(R.id.img);
                title_tv = (TextView) itemView.findViewById(R.id.title_tv);
                description_tv = (TextView) itemView.findViewById(R.id.description_tv);
                past_price_tv = (TextView) itemView.findViewById(R.id.past_price_tv);
                price_tv = (TextView) itemView.findViewById(R.id.price_tv);
            }
        }
    }
}
