/*
 * Shows the signed-in user's paid column subscriptions in a pull-to-refresh list, with a link to a
 * downloaded-audio screen. At start-up and on each pull, a column list request tagged with TAG is
 * sent, and this activity is passed as the result listener. A pull first empties mdata and
 * disables the list. getCoomonResult accepts only replies whose tag contains TAG, keeps the
 * entries marked paid and enables the list again. The adapter reads the same list object, so each
 * change shows once notifyDataSetChanged runs. Without a stored password no request is sent and a
 * login prompt appears instead.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MyColumnActivity extends BaseActivity implements HttpUtils.ICommonResult{
    View back_tv, back_iv, todownload_al;
    TextView tollbar_title, todownload_tv;
    ImageView todownload_iv;
    RecyclerView mcolumn_list;
    MaterialRefreshLayout swiperef_mcolumn;
    private static int lastVisibleCompletePostion;
    private LinearLayoutManager mLayoutManager;//线性管理器

    private int startrow=0;//记录从哪里开始请求数据,默认为0
    private int rowlength=10;//每次请求的数目

    private MyColumnActivity.MyAdapter myAdapter = null;//订阅列表适配器
    /**
     * Shared by reference with MyAdapter: the adapter stores this same list object, so clearing or
     * filling it here changes what the adapter shows once it is notified.
     */
    private List<ColumnBeau> mdata = new ArrayList<>();//数据源

    /**
     * Request tag for the column list. Replies are matched against it with contains first, and
     * then with equals before the body is parsed.
     */
    private String TAG="com.dujiaoshoujiaoyu.column.ui.MyColumnActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_column);
        //沉浸式标题
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = findViewById(R.id.tollbar_title);
        todownload_al = findViewById(R.id.todownload_al);
        todownload_iv = findViewById(R.id.todownload_iv);
        todownload_tv = findViewById(R.id.todownload_tv);
        mcolumn_list = findViewById(R.id.mcolumn_list);
        swiperef_mcolumn = findViewById(R.id.swiperef_mcolumn);

        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        todownload_iv.setImageResource(R.drawable.downloaded);

        todownload_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target screen is named by a class-name string rather than a class literal,
                // and no extras are passed.
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedAudioActivity", null, getApplicationContext());
            }
        });

        todownload_tv.setText("已下载音频");
        tollbar_title.setText("我的订阅");

        myAdapter = new MyColumnActivity.MyAdapter(mdata, MyColumnActivity.this);

        mLayoutManager = new LinearLayoutManager(this);
        mcolumn_list.setLayoutManager(mLayoutManager);
        // Tells RecyclerView that item changes do not change the size of the list view itself.
        mcolumn_list.setHasFixedSize(true);
        mcolumn_list.setAdapter(myAdapter);

        // Load-more is switched off, so onRefreshLoadMore stays empty and only a pull-down reaches
        // refreshData.
        swiperef_mcolumn.setLoadMore(false);
        swiperef_mcolumn.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshData();

            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onfinish() {

            }
        });

        // A blank stored password counts as not logged in: only the login prompt is shown and no
        // request is made.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            swiperef_mcolumn.autoRefresh();

            // This first request bypasses refreshData, so mdata is not cleared and the list is not
            // disabled. The reply handler clears mdata itself before filling it.
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnList(TAG, SharedpreferencesUtil.getUserName(this));

        }
    }


    /**
     * 刷新数据
     */
    public void refreshData() {
        //未登录时提示登录
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            // The refresh indicator is closed here because no reply will arrive to close it.
            swiperef_mcolumn.finishRefresh();
            showToLoginTipDialog();
        } else {

            // The list stays disabled while mdata is emptied and reloaded. It is enabled again
            // only after a successful reply whose tag equals TAG exactly.
            mcolumn_list.setClickable(false);
            mcolumn_list.setEnabled(false);

            // Empties the visible list at once. Because the adapter shares mdata, the notify is
            // what makes it drop the old rows.
            mdata.clear();
            myAdapter.notifyDataSetChanged();
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnList(TAG, SharedpreferencesUtil.getUserName(this));
        }


    }

    /**
     * Receives replies for requests; only those whose tag contains TAG and whose result is
     * non-null are used. Each such reply ends the refresh. Code "1" replaces mdata, and any other
     * code shows the server message as a toast when there is one.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG) && commonResult != null) {
            swiperef_mcolumn.finishRefresh();
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                commonResult.getMessage();
                if (code.equals("1")) {
                    // mdata is emptied before parsing, so a repeated reply replaces the rows
                    // instead of appending to them.
                    mdata.clear();

                    //订阅列表的结果，只保留已购买的专栏
                    if (requestTag.equals(TAG)) {
                        // The data string is read as a JSON array of column objects. A null or
                        // empty array leaves the list empty but still enables it again.
                        JSONArray jsonArray = JSON.parseArray(data);

                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int j = 0; j < jsonArray.size(); j++) {
                                ColumnBeau columnBeau = JSONObject.parseObject(jsonArray.get(j).toString(), ColumnBeau.class);
                                // Only paid columns are kept, in server order. For example, three
                                // entries with ispay "1", "0", "1" leave two rows.
                                if(columnBeau.ispay.equals("1"))
                                    mdata.add(columnBeau);
                            }
                        }
                        myAdapter.notifyDataSetChanged();

                        mcolumn_list.setClickable(true);
                        mcolumn_list.setEnabled(true);

                    }
                } else if (!TextUtils.isEmpty(commonResult.message)) {
                    // On a non-success code the message is shown only when it is not empty, and
                    // the list is not enabled again on this path.
                    showToast("" + commonResult.message);
                }
            }
        }
    }

    //订阅列表适配器
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private Context context;
        /**
         * Static field: the constructor assigns the passed list here, so every instance reads the
         * latest list given, which is the activity's mdata object itself.
         */
        public static List<ColumnBeau> mBeans = new ArrayList<>();
        public LayoutInflater inflater = null;
        private SimpleDateFormat simpleDateFormat=null;
        public MyAdapter(List<ColumnBeau> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            //创建LayoutInflater
            inflater = LayoutInflater.from(context);
            // Pattern for time_new: year-month-day, then hours on a 24-hour clock, minutes and
            // seconds. A string in any other layout throws ParseException during binding.
            simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.home_column_list_item, viewGroup, false);
            return new ViewHolder(view);
        }
        /**
         * Binds the titles, the relative update time and the latest article title. The cover image
         * is loaded from Constants.URL_BASE_HEAD plus imgurl with a 500 ms cross-fade. Two click
         * targets are then set, and both listeners read mBeans at the position captured in this
         * bind.
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.title.setText(mBeans.get(position).title);
            viewHolder.title2.setText(mBeans.get(position).shorttitle);
            String time = "";
            try {
                // time_new is parsed to a Date and passed to CommonUtils.getTimeFormateByNow. On a
                // ParseException, time stays empty.
                time = CommonUtils.getTimeFormateByNow(simpleDateFormat.parse(mBeans.get(position).time_new));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // An empty time hides the label with INVISIBLE, which keeps its space in the row,
            // unlike GONE.
            if (TextUtils.isEmpty(time)) {
                viewHolder.column_updatetiem.setVisibility(View.INVISIBLE);
            } else {
                viewHolder.column_updatetiem.setVisibility(View.VISIBLE);
            }
            viewHolder.column_updatetiem.setText(time);
            viewHolder.column_latest_article_title.setText(mBeans.get(position).title_new);

            //设置动画
            DrawableCrossFadeFactory drawableCrossFadeFactory =
                    new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();

            //加载图片
            Glide.with(context).load(Constants.URL_BASE_HEAD + mBeans.get(position).imgurl).transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(viewHolder.dingyue_img);
            // A row tap opens the article list for this column, passing its title and cid with the
            // extra value "1". Any exception while starting is printed and swallowed.
            viewHolder.views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, DingyueArticleListActivity.class);
                        intent.putExtra("extra", "1");
                        intent.putExtra("title", mBeans.get(position).title);
                        intent.putExtra("cid", mBeans.get(position).cid);
                        context.startActivity(intent);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            });
            viewHolder.tv_xiangqing.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The details button does nothing for a column without a cid.
                        if (TextUtils.isEmpty(mBeans.get(position).cid)) {
                            return;
                        }
                        final Intent intent = new Intent(context, DingyueJianjieActivity.class);

                        // The intent is started only if it resolves to an activity. Otherwise the
                        // tap does nothing.
                        if (context != null && context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {

                            Bundle bundle = new Bundle();
                            bundle.putString("imgurl", mBeans.get(position).imgurl);
                            bundle.putString("title", mBeans.get(position).title);
                            bundle.putString("teachername", mBeans.get(position).teachername);
                            bundle.putString("shorttitle", mBeans.get(position).shorttitle);
                            bundle.putString("body", mBeans.get(position).body);
                            bundle.putString("coltext", mBeans.get(position).coltext);
                            // The "price" key carries trueprice.
                            bundle.putString("price", mBeans.get(position).trueprice);
                            bundle.putString("colnum", mBeans.get(position).colnum);
                            bundle.putString("cid", mBeans.get(position).cid);
                            // istest false and isHideBottom true are fixed for every column opened
                            // from this list.
                            bundle.putBoolean("istest", false);
                            bundle.putBoolean("isHideBottom", true);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }


                }
            });
        }
        @Override
        public int getItemCount() {
            return mBeans.size();
        }
        @Override
        public long getItemId(int i) {
            // Each id is simply the adapter position.
            return i;
        }
        public static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView dingyue_img;
            private TextView tv_xiangqing, title, title2, tv_class_xianjia, column_updatetiem, column_latest_article_title;
            private View views;

            public ViewHolder(View v) {
                super(v);
                dingyue_img = v.findViewById(R.id.dingyue_img);
                tv_xiangqing = v.findViewById(R.id.tv_xiangqing);
                // Every row shows the details button and hides the price label with GONE. The list
                // holds only columns with ispay "1".
                tv_xiangqing.setVisibility(View.VISIBLE);
                title = v.findViewById(R.id.title);
                title2 = v.findViewById(R.id.title2);
                tv_class_xianjia = v.findViewById(R.id.tv_class_xianjia);
                tv_class_xianjia.setVisibility(View.GONE);
                column_updatetiem = v.findViewById(R.id.column_updatetiem);
                column_latest_article_title = v.findViewById(R.id.column_latest_article_title);
                // The whole-row click target is the child view with id view.
                views = v.findViewById(R.id.view);

            }

        }
    }
}
