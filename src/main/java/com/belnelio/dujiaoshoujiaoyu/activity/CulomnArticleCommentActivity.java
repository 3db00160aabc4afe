/*
 * Shows the comments on one article, picked by the "wid" intent extra, and lets the user post a
 * top-level comment or a reply to one. Top-level comments go into datas. Each comment's replies go
 * into maps under that comment's id. MyAdapter draws datas and gives each row a MySimpleAdapter
 * over that row's reply list. Every request first registers this activity again as the HttpUtils
 * result callback, and getCoomonResult tells list pages (tag TAG) apart from posted comments (tag
 * TAG + "1"). Static fields share the reply panel, its input and the selected row index between
 * the activity and its static nested adapters.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnArticleCommentBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CulomnArticleCommentActivity extends BaseActivity implements HttpUtils.ICommonResult {

    TextView tollbar_title;
    ImageView back_iv;
    TextView back_tv;
    View comment_top_al;
    EditText comment_et;
    Button addCommentBtn;
    SwipeRefreshLayout swipe_refresh_comment;
    Button comment_bottom_bt;
    RecyclerView comment_list;
    /**
     * Static so MyAdapter's row buttons can show or hide the reply panel; onDestroy sets it back
     * to null.
     */
    public static View comment_reply_ar;
    /**
     * Static for the same reason as comment_reply_ar; getCoomonResult reads its text again after a
     * reply succeeds, to show that reply locally.
     */
    public static EditText comment_bottom_et;

    /**
     * One listener serves the back icon, back text, both send buttons and the reply panel, and it
     * hides the keyboard on every click before checking which view was hit.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            hideSoftWare();
            if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.addCommentBtn) {
                // An empty top input sends nothing and opens no progress dialog.
                if (TextUtils.isEmpty(comment_et.getText().toString())) {
                    return;
                }
                showProDialog();
                HttpUtils.setICommonResult(CulomnArticleCommentActivity.this);
                // Parent id "0" marks a top-level comment; with selIndex at -1 the success branch
                // clears comment_et and reloads the list from the first page.
                HttpUtils.addColumnCommentList(TAG + "1",
                        SharedpreferencesUtil.getUserName(CulomnArticleCommentActivity.this),
                        wid,
                        "0",
                        comment_et.getText().toString());
            } else if (v.getId() == R.id.comment_bottom_bt) {
                if (TextUtils.isEmpty(comment_bottom_et.getText().toString())) {
                    return;
                }
                showProDialog();
                HttpUtils.setICommonResult(CulomnArticleCommentActivity.this);
                // The parent is the row chosen with that row's reply button, whose position the
                // button stored in selIndex when it opened this panel.
                HttpUtils.addColumnCommentList(TAG + "1",
                        SharedpreferencesUtil.getUserName(CulomnArticleCommentActivity.this),
                        wid,
                        datas.get(selIndex).id,
                        comment_bottom_et.getText().toString());
            } else if (v.getId() == R.id.comment_reply_ar) {
                // Tapping the panel closes it and clears the reply target, so a later success is
                // not treated as a reply.
                comment_reply_ar.setVisibility(View.GONE);
                selIndex = -1;
                hideSoftWare();
            }
        }
    };

    /**
     * Article id from the intent, sent with every list and post request.
     */
    private String wid = "";
    /**
     * Request tag prefix: list requests use it alone and posts add "1", so getCoomonResult can
     * first match both with contains and then split them with equals.
     */
    private String TAG = "com.dujiaoshoujiaoyu.column.ui.CulomnArticleCommentActivity";
    private List<ColumnArticleCommentBean> datas = new ArrayList<>();
    private LinearLayoutManager linearLayoutManager = null;
    private MyAdapter adapter = null;
    /**
     * Paging offset; refreshData sets it to 0 and loadMoreData adds length, so with length 10 the
     * pages start at 0, 10, 20.
     */
    private int start = 0;
    private int length = 10;
    /**
     * Reply lists keyed by top-level comment id; the same map object is handed to MyAdapter, so
     * changes here show after a notify.
     */
    private Map<String, List<ColumnArticleCommentBean>> maps = new HashMap<>();

    private void initView() {
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = findViewById(R.id.tollbar_title);
        comment_top_al = findViewById(R.id.comment_top_al);
        comment_et = findViewById(R.id.comment_et);
        addCommentBtn = findViewById(R.id.addCommentBtn);
        swipe_refresh_comment = findViewById(R.id.swipe_refresh_comment);
        comment_bottom_bt = findViewById(R.id.comment_bottom_bt);
        comment_list = findViewById(R.id.comment_list);
        comment_reply_ar = findViewById(R.id.comment_reply_ar);
        comment_bottom_et = findViewById(R.id.comment_bottom_et);
    }

    public void initLisener() {
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        addCommentBtn.setOnClickListener(onClickListener);
        comment_bottom_bt.setOnClickListener(onClickListener);
        comment_reply_ar.setOnClickListener(onClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_culomn_article_comment);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        initLisener();
        // Null when the extra is missing; it is passed on unchanged to HttpUtils.
        wid = getIntent().getStringExtra("wid");
        tollbar_title.setText("精选留言");
        // selIndex is static and can still hold a row from an earlier instance, so it is reset
        // before any row can be tapped.
        selIndex = -1;
        adapter = new MyAdapter(datas, this, maps);
        linearLayoutManager = new LinearLayoutManager(this);
        comment_list.setLayoutManager(linearLayoutManager);
        comment_list.setHasFixedSize(true);
        comment_list.setAdapter(adapter);
        swipe_refresh_comment.setColorSchemeColors(Color.BLUE, Color.YELLOW);//设置刷新色
        swipe_refresh_comment.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // Moves the refresh spinner 24dp down from the top edge, converted to pixels for this
        // screen.
        swipe_refresh_comment.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        comment_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page once scrolling stops with the last row fully shown: with 10
                // rows, a last visible position of 9 gives 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleCompletePostion + 1 == adapter.getItemCount()) {
                    swipe_refresh_comment.setRefreshing(true);
                    comment_list.setClickable(false);
                    comment_list.setEnabled(false);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Saved on each scroll step because onScrollStateChanged has no position of its
                // own to test.
                lastVisibleCompletePostion = linearLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
        // The first page is fetched without the password check done by refreshData and
        // loadMoreData, and it uses the progress dialog, not the swipe spinner.
        showProDialog();
        HttpUtils.setICommonResult(this);
        HttpUtils.getColumnCommentList(TAG,
                SharedpreferencesUtil.getUserName(CulomnArticleCommentActivity.this),
                wid, start, length, System.currentTimeMillis());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the static references only when they still belong to this instance.
        if (MyAdapter.context == this) {
            MyAdapter.context = null;
            MySimpleAdapter.context = null;
            comment_reply_ar = null;
            comment_bottom_et = null;
            selIndex = -1;
        }
    }

    public void refreshData() {
        // With no stored password the spinner is stopped and a login prompt shown instead of a
        // request.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            swipe_refresh_comment.setRefreshing(false);
            showToLoginTipDialog();
        } else {
            swipe_refresh_comment.setRefreshing(true);
            comment_list.setClickable(false);
            comment_list.setEnabled(false);
            // Both lists are emptied before the request so that the response, which only appends,
            // rebuilds them from the first page.
            start = 0;
            length = 10;
            datas.clear();
            maps.clear();
            adapter.notifyDataSetChanged();
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnCommentList(TAG,
                    SharedpreferencesUtil.getUserName(CulomnArticleCommentActivity.this),
                    wid, start, length, System.currentTimeMillis());
        }
    }

    public void loadMoreData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            swipe_refresh_comment.setRefreshing(true);
            comment_list.setClickable(false);
            comment_list.setEnabled(false);
            // Moves to the next page before asking: start 0 becomes 10, then 20.
            start = start + length;
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnCommentList(TAG,
                    SharedpreferencesUtil.getUserName(CulomnArticleCommentActivity.this),
                    wid, start, length, System.currentTimeMillis());
        }
    }

    @Override
    public void getCoomonResult(String TAG, CommonResult commonResult) {
        // Results whose tag lacks TAG belong to other screens and are ignored, as are null
        // results.
        if (TAG.contains(this.TAG) && commonResult != null) {
            if (commonResult != null) {
                if (TAG.equals(this.TAG)) {
                    if (commonResult.code.equals("1")) {
                        // Code "1" means success; data holds the top-level comments of this page
                        // and data1 their replies.
                        JSONArray jsonArray = JSONArray.parseArray(commonResult.data);
                        for (int i = 0, len = jsonArray.size(); i < len; i++) {
                            ColumnArticleCommentBean articleHotBean = JSONObject.parseObject(jsonArray.get(i).toString(), ColumnArticleCommentBean.class);
                            // A non-empty face loses its first three characters and gets
                            // URL_BASE_HEAD in front, so "../a.jpg" becomes URL_BASE_HEAD +
                            // "a.jpg"; an empty one gets the default head image.
                            if(!TextUtils.isEmpty(articleHotBean.face)){articleHotBean.face = Constants.URL_BASE_HEAD +articleHotBean.face.substring(3,articleHotBean.face.length());}else{articleHotBean.face = Constants.URL_BASE_HEAD + "uploads/userIcons/touxiang.jpg";}
                            datas.add(articleHotBean);
                            List<ColumnArticleCommentBean> list = new ArrayList<>();
                            // Each top-level comment gets an empty reply list here, so the reply
                            // loop below and MyAdapter's binding find one for every row.
                            maps.put(articleHotBean.id, list);
                        }
                        JSONArray jsonArray1 = JSONArray.parseArray(commonResult.data1);
                        for (int i = 0, len = jsonArray1.size(); i < len; i++) {
                            ColumnArticleCommentBean articleHotBean = JSONObject.parseObject(jsonArray1.get(i).toString(), ColumnArticleCommentBean.class);
                            // Each reply's pid has to be the id of a top-level comment already in
                            // maps, from this page or an earlier one.
                            maps.get(articleHotBean.pid).add(articleHotBean);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast(commonResult.message + "");
                        }
                    }
                } else if (TAG.equals(this.TAG + "1")) {
                    if (commonResult.code.equals("1")) {
                        showToast("留言成功");
                        // selIndex other than -1 means a reply was posted; it is added to that
                        // row's list from the local input instead of reloading the page.
                        if(selIndex!=-1){
                            hideSoftWare();
                            ColumnArticleCommentBean columnArticleCommentBean = new ColumnArticleCommentBean();
                            columnArticleCommentBean.username = SharedpreferencesUtil.getUserName(CulomnArticleCommentActivity.this);
                            columnArticleCommentBean.text = comment_bottom_et.getText().toString();
                            adapter.updateSmallRecy(selIndex,columnArticleCommentBean);
                            selIndex = -1;
                            comment_reply_ar.setVisibility(View.GONE);
                            comment_bottom_et.setText("");
                        }else{
                            comment_et.setText("");
                            // refreshData runs its password check again, so with no password a
                            // login prompt appears instead of the new list.
                            refreshData();
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast(commonResult.message + "");
                        }
                    }
                }
            } else {
                showToast("请求出错");
            }
            // Runs for both kinds of result, failed or not, so neither the spinner nor the dialog
            // stays up.
            swipe_refresh_comment.setRefreshing(false);
            dismissProDialog();
        }
    }

    /**
     * Draws one row per top-level comment, each with its own nested list of replies, and opens the
     * reply panel for a row.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<ColumnArticleCommentBean> mBeans = new ArrayList<>();
        private Map<String,List<ColumnArticleCommentBean>> mmaps = new HashMap<>();
        private Map<String,MySimpleAdapter> mmapsSimpAdapter = new HashMap<>();
        /**
         * Static, so the static ViewHolder can build layout managers from it and onDestroy can
         * check whether it still points at the closing activity.
         */
        private static Context context;
        public LayoutInflater inflater = null;

        public MyAdapter(List<ColumnArticleCommentBean> mBeans, Context context, Map<String,List<ColumnArticleCommentBean>> maps) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
            mmaps = maps;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.column_comment_item, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Adds a reply to the list of the row at selIndex and redraws all rows; an index out of
         * range, or a row with no list, changes nothing.
         */
        public void updateSmallRecy(int selIndex, ColumnArticleCommentBean comment) {
            if (selIndex >= 0 && selIndex < mBeans.size()) {
                if (mmaps.containsKey(mBeans.get(selIndex).id)) {
                    mmaps.get(mBeans.get(selIndex).id).add(comment);
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.username.setText(mBeans.get(position).username);
            viewHolder.createtime.setText(mBeans.get(position).createtime);
            viewHolder.comment_content.setText(mBeans.get(position).text);
            DrawableCrossFadeFactory drawableCrossFadeFactory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
            // Loads the head image with a 500 ms cross-fade, cropped to fill the view.
            Glide.with(context).load(mBeans.get(position).face).centerCrop().transition(DrawableTransitionOptions.with(drawableCrossFadeFactory)).into(viewHolder.user_img);
            viewHolder.comment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(comment_reply_ar!=null){
                        // The button toggles: while the panel is open, tapping any row's button
                        // closes it and clears the target instead of moving it to this row.
                        if(comment_reply_ar.getVisibility() == View.VISIBLE){
                            comment_reply_ar.setVisibility(View.GONE);
                            ((BaseActivity)context).hideSoftWare();
                            selIndex = -1;
                        }else{
                            // position is the one captured when this row was bound, and it becomes
                            // the reply target read by comment_bottom_bt.
                            selIndex = position;
                            comment_reply_ar.setVisibility(View.VISIBLE);
                            comment_bottom_et.requestFocus();
                            ((BaseActivity)context).showSoftWare(comment_bottom_et);
                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                                comment_bottom_et.callOnClick();
                            }
                        }
                    }
                }
            });
            // A new nested adapter is built on each bind from this row's list in mmaps; its
            // constructor sorts that list in place.
            MySimpleAdapter simAdapter = new MySimpleAdapter(mmaps.get(mBeans.get(position).id),context);
            mmapsSimpAdapter.put(mBeans.get(position).id,simAdapter);
            // Checks the whole map, not this row's list, so the nested list is hidden only when
            // the map has no entries.
            if(mmaps.size()==0){
                viewHolder.extra_comment_recyclerview.setVisibility(View.GONE);
            }
            viewHolder.extra_comment_recyclerview.setAdapter(simAdapter);
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            private ZQImageViewRoundOval user_img;
            private TextView username;
            private ImageView comment_btn;
            private TextView createtime;
            private TextView comment_content;
            private RecyclerView extra_comment_recyclerview;

            public ViewHolder(View itemView) {
                super(itemView);
                user_img = itemView.findViewById(R.id.user_img);
                username = itemView.findViewById(R.id.username);
                comment_btn = itemView.findViewById(R.id.comment_btn);
                createtime = itemView.findViewById(R.id.createtime);
                comment_content = itemView.findViewById(R.id.comment_content);
                extra_comment_recyclerview = itemView.findViewById(R.id.extra_comment_recyclerview);
                // Uses the static context, which the MyAdapter constructor sets before any holder
                // is made.
                extra_comment_recyclerview.setLayoutManager(new LinearLayoutManager(context));
                extra_comment_recyclerview.setHasFixedSize(true);
            }
        }
    }

    /**
     * Lists the replies of one top-level comment, showing only name and text.
     */
    private static class MySimpleAdapter extends RecyclerView.Adapter<MySimpleAdapter.ViewHolder> {
        public List<ColumnArticleCommentBean> mBeans = new ArrayList<>();
        private static Context context;
        public LayoutInflater inflater = null;

        public MySimpleAdapter(List<ColumnArticleCommentBean> mBeans, Context context) {
            this.mBeans = mBeans;
            // Sorts the caller's list itself by ColumnArticleCommentBean's natural order, so a
            // reply added by updateSmallRecy takes its sorted place on the next bind.
            Collections.sort(mBeans);
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.column_comment_simple_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder viewHolder, final int position) {
            viewHolder.username.setText(mBeans.get(position).username);
            viewHolder.comment_content.setText(mBeans.get(position).text);
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            private TextView username;
            private TextView comment_content;

            public ViewHolder(View itemView) {
                super(itemView);
                username = itemView.findViewById(R.id.username);
                comment_content = itemView.findViewById(R.id.comment_content);
            }
        }
    }
    /**
     * Index in datas of the comment being replied to, or -1 for none; static so MyAdapter's row
     * listeners can set it.
     */
    public static int selIndex = -1;
    /**
     * Last fully visible row, written by onScrolled and read when scrolling stops.
     */
    private static int lastVisibleCompletePostion;
}
