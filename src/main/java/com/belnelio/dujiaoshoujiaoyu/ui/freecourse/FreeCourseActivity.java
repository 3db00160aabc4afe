/*
 * Shows a paged list of free public lessons, grouped by tabs, and opens MediaPlayActivity when a
 * row is tapped. onCreate builds the views and requests the tab titles under the tag TAG + "1".
 * List pages are requested under TAG itself, and getCoomonResult routes each response by its tag.
 * Each page's JSON entries are parsed into FreeCourseBean.Data and copied field by field into the
 * static lessionlistBean.data list, which the adapter displays and the row click handler reads.
 * Selecting a tab changes grouptypeid and refreshes, and reaching the last row while idle loads
 * the next page.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.freecourse;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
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
import com.androidkun.xtablayout.XTabLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KechengTittlBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.FreeCourseBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.bean.LessionlistBean;
import com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.ui.editandplay.MediaPlayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：免费课程
 */

public class FreeCourseActivity extends BaseActivity implements HttpUtils.ICommonResult {
    View back_tv;
    View back_iv;
    RecyclerView free_coursevideo_list;
    MaterialRefreshLayout swipe_refresh_widget;
    TextView tollbar_title;
    XTabLayout tl_tab;
    /**
     * The current time in milliseconds makes each activity instance's tag distinct, so
     * getCoomonResult can tell its own responses from others by matching against it.
     */
    private String TAG = FreeCourseActivity.class.getName() + System.currentTimeMillis();
    /**
     * The first request uses 1, and each load-more adds rowlength to it.
     */
    private int startIndex = 1;//开始index
    private int rowlength = 10;//条数
    private MyAdapter myAdapter = null;
    /**
     * Static; written by onScrolled and compared with the adapter's item count in
     * onScrollStateChanged.
     */
    private static int lastVisibleCompletePostion;
    private LinearLayoutManager mLayoutManager;
    /**
     * Holds the parsed raw entries, while lessionlistBean below holds the converted rows that are
     * actually shown.
     */
    private FreeCourseBean freeBean = new FreeCourseBean();
    private List<KechengTittlBean> tittlBeans = new ArrayList<>();
    /**
     * The group id sent with every list request; it stays "1" until a tab is selected.
     */
    private String grouptypeid = "1";
    private String pregrouptypeid = "1";
    /**
     * Static so the static adapter's ViewHolder click handler can read it; the adapter is built on
     * its data list, so adding to or clearing that list changes what is displayed.
     */
    private static LessionlistBean lessionlistBean = new LessionlistBean();

    private void initView() {
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        free_coursevideo_list = (RecyclerView) findViewById(R.id.free_coursevideo_list);
        swipe_refresh_widget = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_widget);
        tl_tab = (XTabLayout) findViewById(R.id.tl_tab);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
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
        tollbar_title.setText("免费公开课");
        // Pull-up loading is switched off; paging is driven by the scroll listener below instead.
        swipe_refresh_widget.setLoadMore(false);
        swipe_refresh_widget.setMaterialRefreshListener(new MaterialRefreshListener() {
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
        // Fires the refresh listener above, so the first page is fetched without a pull gesture.
        swipe_refresh_widget.autoRefresh();
        free_coursevideo_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // The first child keeps the offsets it was given, and every later child gets zero
                // top and bottom offsets.
                switch (parent.getChildPosition(view)) {
                    case 0:
                        break;
                    default:
                        outRect.top = 0;
                        outRect.bottom = 0;
                        break;
                }
            }
        });
        free_coursevideo_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads more only when scrolling has stopped, no request is pending (the list is
                // enabled), and the last fully visible row is the final item; for example, with 10
                // items, position 9 + 1 == 10.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && free_coursevideo_list.isEnabled() && lastVisibleCompletePostion + 1 == myAdapter.getItemCount()) {
                    //禁止一滚动就加载
                    free_coursevideo_list.setClickable(false);
                    // Stays disabled until a non-empty page re-enables it, so repeated idle events
                    // cannot send duplicate requests.
                    free_coursevideo_list.setEnabled(false);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded on every scroll so the idle check above sees the latest position.
                lastVisibleCompletePostion = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
        // The adapter keeps the same list object that getCoomonResult fills and refreshData
        // clears.
        myAdapter = new MyAdapter(lessionlistBean.data, FreeCourseActivity.this);
        mLayoutManager = new LinearLayoutManager(this);
        free_coursevideo_list.setLayoutManager(mLayoutManager);
        free_coursevideo_list.setHasFixedSize(true);
        free_coursevideo_list.setAdapter(myAdapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_course);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        // Registers this activity to receive HTTP results; refreshData and loadMoreData register
        // again before each request.
        HttpUtils.setICommonResult(this);
        HttpUtils.setICommonResult(this);
        // The "1" suffix routes this response to the tab-title branch of getCoomonResult.
        HttpUtils.getCourseTabTittleList(TAG + "1");
    }

    @Override
    protected void onDestroy() {
        // Clears the static context only while it still points at this activity, so a newer
        // instance's context is left alone.
        if (MyAdapter.context == this) {
            MyAdapter.context = null;
        }
        super.onDestroy();
    }

    /**
     * Resets paging to a start of 1 and 10 rows, empties both lists, redraws, and then requests
     * the first page for the current grouptypeid.
     */
    public void refreshData() {
        if (!pregrouptypeid.equals(grouptypeid)) {
            startIndex = 0;
        }
        free_coursevideo_list.setClickable(false);
        free_coursevideo_list.setEnabled(false);
        startIndex = 1;
        rowlength = 10;
        // Both lists are emptied so the response builds from nothing; because lessionlistBean.data
        // is the adapter's list, the notify below shows an empty list while loading.
        freeBean.data.clear();
        lessionlistBean.data.clear();
        myAdapter.notifyDataSetChanged();
        HttpUtils.setICommonResult(this);
        HttpUtils.getOpenClass(TAG, startIndex, rowlength, grouptypeid);
        // Records the group that was just requested.
        pregrouptypeid = grouptypeid;
    }

    /**
     * Advances startIndex by rowlength (1 → 11 → 21 with 10 rows) and requests the next page of
     * the same group; the returned rows are appended after the existing ones.
     */
    public void loadMoreData() {
        free_coursevideo_list.setClickable(false);
        free_coursevideo_list.setEnabled(false);
        startIndex += rowlength;
        HttpUtils.setICommonResult(this);
        HttpUtils.getOpenClass(TAG, startIndex, rowlength, grouptypeid);
    }

    /**
     * Ignores null results and tags that do not contain TAG, stops both refresh animations, then
     * sends an exact TAG to the list-page branch and TAG + "1" to the tab branch.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG) && commonResult != null) {
            swipe_refresh_widget.finishRefresh();
            swipe_refresh_widget.finishRefreshLoadMore();
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                String message = commonResult.getMessage();
                if (requestTag.equals(TAG)) {
                    freeBean.code = code;
                    freeBean.message = message;
                    // A code of "1" means success; any other code shows the server message as a
                    // toast if there is one.
                    if (freeBean.code.equals("1")) {
                        JSONArray jsonArray = JSON.parseArray(data);
                        // On a null or empty array the list stays disabled, so scrolling triggers
                        // no further loads until the next refresh re-enables it.
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                FreeCourseBean.Data data1 = JSONObject.parseObject(jsonArray.get(i).toString(), FreeCourseBean.Data.class);
                                freeBean.data.add(data1);
                                // Copies the fields the player needs into a display row; the
                                // entry's playid becomes vid.
                                LessionlistBean.Data data2 = lessionlistBean.getinstatce();
                                data2.vid = data1.playid;
                                data2.baolivid = data1.baolivid;
                                data2.title = data1.title;
                                data2.uid = data1.uid;
                                data2.selectplay = data1.selectplay;
                                data2.imgurl = data1.imgurl;
                                data2.content = data1.content;
                                lessionlistBean.data.add(data2);
                            }
                            // Redraws the whole list, then re-enables it so the scroll listener
                            // may load the next page.
                            myAdapter.notifyDataSetChanged();
                            free_coursevideo_list.setClickable(true);
                            free_coursevideo_list.setEnabled(true);
                        }
                    } else {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                } else if (requestTag.equals(TAG + "1")) {
                    if (commonResult.code.equals("1")) {
                        tl_tab.setVisibility(View.VISIBLE);
                        // Replaces the stored titles; tabs are added to tl_tab without removing
                        // any existing ones.
                        tittlBeans.clear();
                        tittlBeans.addAll(com.alibaba.fastjson.JSON.parseArray(commonResult.data, KechengTittlBean.class));
                        for (int i = 0; i < tittlBeans.size(); i++) {
                            tl_tab.addTab(tl_tab.newTab().setText(" " + tittlBeans.get(i).name + " "));
                        }
                        // A tab's position indexes tittlBeans, because the tabs were added in list
                        // order just above.
                        tl_tab.setOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                            @Override
                            public void onTabSelected(XTabLayout.Tab tab) {
                                if (tittlBeans != null && tittlBeans.get(tab.getPosition()) != null) {
                                    grouptypeid = tittlBeans.get(tab.getPosition()).grouptypeid;
                                    refreshData();
                                }
                            }

                            @Override
                            public void onTabUnselected(XTabLayout.Tab tab) {

                            }

                            @Override
                            public void onTabReselected(XTabLayout.Tab tab) {

                            }
                        });
                    } else {
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                }
            } else {
                tl_tab.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 免费公开课列表的展示适配器
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Static context shared by every adapter instance; it is set in the constructor, used by
         * the click handler and by Glide, and cleared in onDestroy.
         */
        private static Context context;
        private List<LessionlistBean.Data> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;

        public static class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView mLiveImg;
            public TextView mTextView;
            public TextView mTeacherTip;

            public ViewHolder(View v) {
                super(v);
                mLiveImg = (ImageView) v.findViewById(R.id.live_img);
                mTextView = (TextView) v.findViewById(R.id.title);
                mTeacherTip = (TextView) v.findViewById(R.id.teacher_tip);
                // Reads the row from the static lessionlistBean.data at the holder's position;
                // this is the same list the adapter binds from.
                v.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        try {
                            Intent intent = new Intent(context, MediaPlayActivity.class);
                            // When selectplay is "2", vid is preferred and baolivid is the
                            // fallback; otherwise baolivid is preferred and vid is the fallback.
                            // change is true exactly when baolivid is sent. Example: selectplay
                            // "2", vid empty, baolivid "b" gives videoId "b" and change true.
                            if (lessionlistBean.data.get(getAdapterPosition()).selectplay.equals("2")) {
                                if (TextUtils.isEmpty(lessionlistBean.data.get(getPosition()).vid)) {
                                    intent.putExtra("videoId", lessionlistBean.data.get(getPosition()).baolivid);
                                    intent.putExtra("change", true);
                                } else {
                                    intent.putExtra("videoId", lessionlistBean.data.get(getPosition()).vid);
                                    intent.putExtra("change", false);
                                }
                            } else {
                                if (TextUtils.isEmpty(lessionlistBean.data.get(getPosition()).baolivid)) {
                                    intent.putExtra("videoId", lessionlistBean.data.get(getPosition()).vid);
                                    intent.putExtra("change", false);
                                } else {
                                    intent.putExtra("videoId", lessionlistBean.data.get(getPosition()).baolivid);
                                    intent.putExtra("change", true);
                                }
                            }
                            intent.putExtra("lessionno", lessionlistBean.data.get(getPosition()).lessionno);
                            intent.putExtra("title", lessionlistBean.data.get(getPosition()).title);
                            intent.putExtra("title", lessionlistBean.data.get(getPosition()).title);
                            intent.putExtra("imgurl", lessionlistBean.data.get(getPosition()).imgurl);
                            intent.putExtra("summary", lessionlistBean.data.get(getPosition()).content);
                            intent.putExtra("localplay", false);
                            intent.putExtra("uid", lessionlistBean.data.get(getPosition()).uid);
                            // The player receives single-element arrays holding just this lesson.
                            intent.putExtra("videoIds", new String[]{lessionlistBean.data.get(getPosition()).vid});
                            intent.putExtra("jiangyiurls", new String[]{lessionlistBean.data.get(getPosition()).jiangyiurl});
                            intent.putExtra("titles", new String[]{lessionlistBean.data.get(getPosition()).title});
                            intent.putExtra("from", "free");
                            context.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        /**
         * Stores the given list by reference and sets the shared static context that the inflater
         * and later binds use.
         */
        public MyAdapter(List<LessionlistBean.Data> listBeans, Context context) {
            this.mBeans = listBeans;
            MyAdapter.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = inflater.inflate(R.layout.free_course_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Binds by position from mBeans, the list shared with the activity.
            holder.mTextView.setText(mBeans.get(position).title);
            //加载圆角图片
            Glide.with(MyAdapter.context)
                    .load(Constants.URL_BASE_HEAD + mBeans.get(position).imgurl)
                    .placeholder(R.drawable.jiaodiantu_default)
                    .error(R.drawable.jiaodiantu_default)
                    .apply(new RequestOptions().centerCrop()
                            .transform(new RoundedCornersTransformation(MyAdapter.context)))
                    .into(holder.mLiveImg);
            // The content is shown with its markup tags stripped by CommonUtils.removeAllTag.
            holder.mTeacherTip.setText(CommonUtils.removeAllTag(mBeans.get(position).content));
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        /**
         * The item id is the position itself.
         */
        @Override
        public long getItemId(int id) {
            return id;
        }
    }
}
