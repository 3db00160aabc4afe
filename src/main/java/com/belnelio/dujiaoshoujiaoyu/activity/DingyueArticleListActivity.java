/*
 * Shows a paged, pull-to-refresh list of the articles in one column, whose id, price, title and
 * mode flags arrive in the launching intent. Each page is requested through HttpUtils, tagged with
 * TAG, and the reply comes back through getCoomonResult, which appends the parsed beans to mdata.
 * The adapter reads that same list object, so every append, or the clear in refreshData, must be
 * followed by notifyDataSetChanged. startrow and rowlength carry the paging state between
 * onCreate, loadMoreData and refreshData, and a saved password is required before any request is
 * sent. Tapping a row either offers to buy the column or opens the article, natively or as a web
 * page.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnArticleBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself as the HttpUtils result receiver, so list pages come back through
 * getCoomonResult rather than a per-request callback.
 */
public class DingyueArticleListActivity extends BaseActivity implements HttpUtils.ICommonResult {
    private static final String Algorithm = "DESede";

    /**
     * Views bound by initView; onCreate must call initView before touching any of them.
     */
    SwipeRefreshLayout swiperef_column_article;
    RecyclerView article_list;
    Button to_columnintro_btn;
    View todownload_al;
    View back_iv;
    View back_tv;
    ImageView todownload_iv;
    TextView todownload_tv;
    TextView tollbar_title;

    /**
     * Sent with every list request and matched with contains() in getCoomonResult, so replies to
     * other request tags are ignored.
     */
    private String TAG = "com.dujiaoshoujiaoyu.column.ui.DingyueArticleListActivity";
    /**
     * Column id from the intent, sent unchanged with every page request.
     */
    private String cid = "";
    /**
     * Mode flag from the intent, defaulting to "": "1" treats every row as openable and shows the
     * share icon, and "2" switches the bought and not-bought tips by row status.
     */
    private String extra = "";
    /**
     * When true, every parsed article gets status "2", so each row behaves as already bought.
     */
    private boolean istest = false;
    /**
     * The same list object is handed to MyAdapter, so it is cleared and appended in place and
     * never replaced.
     */
    private List<ColumnArticleBean> mdata = new ArrayList<ColumnArticleBean>();
    private MyAdapter myAdapter = null;
    private String price = "";
    /**
     * Page size. Each loadMoreData call advances startrow by it: with 5, requests start at rows 0,
     * 5, 10 and so on.
     */
    private int rowlength = 5;
    private int startrow = 0;
    private String title = "";

    /**
     * Must run after setContentView; it binds every view field and wires both back controls to
     * finish this screen.
     */
    public void initView() {
        swiperef_column_article = findViewById(R.id.swiperef_column_article);
        article_list = findViewById(R.id.article_list);
        to_columnintro_btn = findViewById(R.id.to_columnintro_btn);
        todownload_al = findViewById(R.id.todownload_al);
        back_iv = findViewById(R.id.back_iv);
        back_tv = findViewById(R.id.back_tv);
        todownload_iv = findViewById(R.id.todownload_iv);
        todownload_tv = findViewById(R.id.todownload_tv);
        tollbar_title = findViewById(R.id.tollbar_title);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DingyueArticleListActivity.this.finish();
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DingyueArticleListActivity.this.finish();
            }
        });
        to_columnintro_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the column introduction screen in mode "1".
                Intent intent = new Intent(DingyueArticleListActivity.this, DingyueJianjieActivity.class);
                intent.putExtra("extra", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue_article_list);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        todownload_iv.setImageResource(R.drawable.downloaded);
        todownload_al.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.DownloadedAudioActivity", null, getApplicationContext());
            }
        });
        todownload_tv.setText("已下载");
        // The intent extras are read after initView but before the first request, because that
        // request sends cid.
        istest = getIntent().getBooleanExtra("istest", false);
        cid = getIntent().getStringExtra("cid");
        price = getIntent().getStringExtra("price");
        title = getIntent().getStringExtra("title");
        // An absent extra becomes "", so the equals() calls in the adapter never run on null.
        extra = (getIntent().getStringExtra("extra") != null) ? getIntent().getStringExtra("extra") : "";
        if (TextUtils.isEmpty(title)) {
            tollbar_title.setText("文章列表");
        } else {
            tollbar_title.setText(title);
        }
        myAdapter = new MyAdapter(mdata, this);
        mLayoutManager = new LinearLayoutManager(this);
        article_list.setLayoutManager(mLayoutManager);
        article_list.setHasFixedSize(true);
        article_list.setAdapter(myAdapter);
        // The first page, startrow 0 and 5 rows, is fetched only when a password is saved;
        // otherwise the login prompt is shown and the list stays empty.
        if (!TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnArticleList(TAG, SharedpreferencesUtil.getUserName(this), cid, "" + startrow, "" + rowlength);
        } else {
            showToLoginTipDialog();
        }
        swiperef_column_article.setColorSchemeColors(Color.BLUE, Color.YELLOW);
        swiperef_column_article.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Converts 24 dp to pixels for the current display, so the refresh spinner ends at the
        // same visual offset on every screen density.
        swiperef_column_article.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources()
                        .getDisplayMetrics()));
        article_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fires when scrolling stops with the last adapter item fully visible. With 5
                // items, a last visible position of 4 gives 4 + 1 == 5, so the next page loads.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleCompletePostion + 1 == myAdapter.getItemCount()) {
                    swiperef_column_article.setRefreshing(true);
                    article_list.setClickable(false);
                    article_list.setEnabled(false);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept up to date on every scroll so onScrollStateChanged can compare it once
                // scrolling settles.
                lastVisibleCompletePostion = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
    }

    /**
     * Index of the last fully visible row, written by onScrolled and read by onScrollStateChanged.
     */
    private int lastVisibleCompletePostion;

    private LinearLayoutManager mLayoutManager;

    /**
     * Disables the list and shows the spinner while a page is in flight; getCoomonResult turns
     * both back on.
     */
    public void loadMoreData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
            return;
        }
        swiperef_column_article.setRefreshing(true);
        article_list.setClickable(false);
        article_list.setEnabled(false);
        // startrow moves forward before the request is sent and is not rolled back on failure or
        // an empty reply, so the next call asks for the page after it.
        startrow += rowlength;
        HttpUtils.setICommonResult(this);
        HttpUtils.getColumnArticleList(TAG, SharedpreferencesUtil.getUserName(this), cid, "" + startrow, "" + rowlength);
    }

    /**
     * Starts again from page one. The list is cleared and the adapter notified before the request,
     * so old rows are gone while the new page loads.
     */
    public void refreshData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            // Stops the spinner the swipe gesture has already started, because no request will
            // follow.
            swiperef_column_article.setRefreshing(false);
            showToLoginTipDialog();
            return;
        }
        swiperef_column_article.setRefreshing(true);
        article_list.setClickable(false);
        article_list.setEnabled(false);
        startrow = 0;
        // Resets the page size too, so the first page after a refresh is always 5 rows.
        rowlength = 5;
        mdata.clear();
        myAdapter.notifyDataSetChanged();
        HttpUtils.setICommonResult(this);
        HttpUtils.getColumnArticleList(TAG, SharedpreferencesUtil.getUserName(this), cid, "" + startrow, "" + rowlength);
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG)) {
            swiperef_column_article.setRefreshing(false);
            article_list.setClickable(true);
            article_list.setEnabled(true);
                // A null result means the request itself failed. Code "1" means success, and any
                // other code shows the server message, if there is one.
                if (commonResult == null) {
                    showToast("请求出错");
                } else if (commonResult.code.equals("1")) {
                    // Each array element is turned back into a string and parsed as a
                    // ColumnArticleBean. An empty or null array appends nothing and shows no
                    // message.
                    JSONArray array = JSON.parseArray(commonResult.data);
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            ColumnArticleBean object = JSONObject.parseObject(array.get(i).toString(), ColumnArticleBean.class);
                            if (istest) {
                                object.status = "2";
                            }
                            mdata.add(object);
                        }
                    }
                    myAdapter.notifyDataSetChanged();
                    swiperef_column_article.setRefreshing(false);
                    article_list.setClickable(true);
                    article_list.setEnabled(true);
                } else {
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        showToast("" + commonResult.message);
                    }
                }
        }
    }

    /**
     * Binds each ColumnArticleBean to one row, deciding from status and extra whether the share
     * icon appears and whether a tap opens the article or a buy prompt.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private LayoutInflater inflater = null;
        private List<ColumnArticleBean> mBean = null;
        private Context context;

        /**
         * Keeps a reference to the caller's list rather than a copy, so the activity's changes to
         * mdata show up here after a notify.
         */
        public MyAdapter(List<ColumnArticleBean> mdata, Context context) {
            inflater = LayoutInflater.from(context);
            this.context = context;
            mBean = mdata;
        }

        @NonNull
        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MyAdapter.ViewHolder(inflater.inflate(R.layout.dy_article_list_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
            // Only mode "2" changes the tip labels and share icon by status, where "2" means
            // bought. In other modes those views keep their layout or recycled state.
            if (extra.equals("2")) {
                if (mBean.get(position).status.equals("2")) {//状态为2则已购买
                    holder.little_tip1.setVisibility(View.VISIBLE);
                    holder.little_tip2.setVisibility(View.GONE);
                    Glide.with(context).load(R.drawable.share11).into(holder.share_img);
                } else {
                    holder.little_tip1.setVisibility(View.GONE);
                    holder.little_tip2.setVisibility(View.VISIBLE);
                    Glide.with(context).load(R.drawable.share12).into(holder.share_img);
                }
            }
            // Fades each loaded image in over 500 ms instead of swapping it in abruptly.
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500)
                    .setCrossFadeEnabled(true).build();
            // imgurl is relative and gets Constants.URL_BASE_HEAD put in front of it.
            Glide.with(context)
                    .load(Constants.URL_BASE_HEAD + mBean.get(position).imgurl)
                    .transition(DrawableTransitionOptions.with(factory))
                    .centerCrop()
                    .into(holder.article_img);
            // Parses twice because the text holds escaped markup: the first pass turns entities
            // such as "&lt;b&gt;" into "<b>", and the second renders those tags as styling.
            holder.articleist_tv_title.setText(Html.fromHtml(Html.fromHtml(mBean.get(position).title).toString()));
            holder.articleist_tv_intro.setText(Html.fromHtml(Html.fromHtml(mBean.get(position).body).toString()));
            holder.read_num.setText(mBean.get(position).rnum);
            holder.favorite_num.setText(mBean.get(position).cnum);
            // 只显示日期部分，并去掉年份的前两位
            holder.date.setText(mBean.get(position).createtime.split(" ")[0]
                    .substring(2, mBean.get(position).createtime.split(" ")[0].length()));
            // Opens the share screen for this article: type "2", the article wid, the column title
            // as title and the article title as summary.
            holder.share_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, ShareDialogActivity.class);
                    intent.putExtra("isShowLastTwoItem", false);
                    intent.putExtra("type", "2");
                    intent.putExtra("wid", mBean.get(position).wid);
                    intent.putExtra("title", title);
                    intent.putExtra("summary", mBean.get(position).title);
                    intent.putExtra("imgurl", Constants.URL_BASE_HEAD + mBean.get(position).teacherimg);
                    startActivity(intent);
                }
            });
            // The share icon appears only for a bought article (status "2") or in mode "1". This
            // test matches the one in the click handler below.
            if (mBean.get(position).status.equals("2") || extra.equals("1")) {
                holder.share_img.setVisibility(View.VISIBLE);
            } else {
                holder.share_img.setVisibility(View.GONE);
            }
            // The click decision is made at tap time from mBean and the position captured at bind
            // time.
            holder.article_list_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any Throwable from building the dialog or starting an activity is printed,
                    // and the tap then does nothing more.
                    try {
                        if (!mBean.get(position).status.equals("2") && !extra.equals("1")) {
                            // Not bought and not mode "1": asks for confirmation, and the positive
                            // button records a "buy_column" analytics event and opens the purchase
                            // screen with price, cid, title and teacher name.
                            new SuperDialog.Builder((BaseActivity) context)
                                    .setMessage("是否前去购买？")
                                    .setPositiveButton("去购买", new SuperDialog.OnClickPositiveListener() {
                                        @Override
                                        public void onClick(View view) {
                                            MobclickAgent.onEvent(DingyueArticleListActivity.this, "buy_column");
                                            Intent intent = new Intent(context, ColumnBuyActivity.class);
                                            intent.putExtra("price", price);
                                            intent.putExtra("cid", cid);
                                            intent.putExtra("title", title);
                                            intent.putExtra("teachername", mBean.get(position).teachername);
                                            context.startActivity(intent);
                                        }
                                    }).setNegativeButton("取消", null).build();
                        } else {
                            // When Constants.cn_com equals WEB_CN, the article opens in a native
                            // screen started by class name through ActivityReferenceManager.
                            // Otherwise it opens in the web activity.
                            if (Constants.cn_com.equals(Constants.WEB_CN)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("wid", mBean.get(position).wid);
                                bundle.putString("columnname", title);
                                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.column.ColumnArticleActivity", bundle, getApplicationContext());
                            } else {
                                Intent intent4 = new Intent(context, HuodongAndOtherWebActivity.class);
                                intent4.putExtra("typeid2", "6");
                                // Builds the page parameters (wid, openapp "1", action "android",
                                // and username only when one is stored). A JSONException only
                                // prints a trace, and the URL is built from whatever was added.
                                JSONObject json = new JSONObject();
                                try {
                                    json.put("wid", mBean.get(position).wid);
                                    json.put("openapp", "1");
                                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(DingyueArticleListActivity.this))) {
                                        json.put("username", SharedpreferencesUtil.getUserName(DingyueArticleListActivity.this));
                                    }
                                    json.put("action", "android");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // The parameter JSON goes through DesUtils.desParams before being
                                // appended as the wid query value.
                                intent4.putExtra("url", "http://www.app.example/zhuanlan/templets/tel_new.html?wid=" + DesUtils.desParams(json.toString()));
                                intent4.putExtra("columnName", title);
                                intent4.putExtra("articleName", mBean.get(position).title);
                                intent4.putExtra("teachername", mBean.get(position).teachername);
                                context.startActivity(intent4);
                            }
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Reflects mdata directly, so it is 0 after refreshData clears the list and grows with
            // each appended page.
            return mBean.size();
        }

        /**
         * Looks up every row view once, when the row is created, so binding does no further
         * findViewById calls.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            private TextView little_tip1;
            private TextView little_tip2;
            private TextView articleist_tv_title;
            private TextView articleist_tv_intro;
            private TextView date;
            private TextView read_num;
            private TextView favorite_num;
            private ImageView article_img;
            private ImageView share_img;
            private View article_list_item;

            public ViewHolder(View itemView) {
                super(itemView);
                little_tip1 = itemView.findViewById(R.id.little_tip1);
                little_tip2 = itemView.findViewById(R.id.little_tip2);
                articleist_tv_title = itemView.findViewById(R.id.articleist_tv_title);
                articleist_tv_intro = itemView.findViewById(R.id.articleist_tv_intro);
                date = itemView.findViewById(R.id.date);
                read_num = itemView.findViewById(R.id.read_num);
                favorite_num = itemView.findViewById(R.id.favorite_num);
                article_img = itemView.findViewById(R.id.article_img);
                share_img = itemView.findViewById(R.id.share_img);
                article_list_item = itemView.findViewById(R.id.article_list_item);
            }
        }
    }
}
