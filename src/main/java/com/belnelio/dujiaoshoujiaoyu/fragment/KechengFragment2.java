/*
 * Shows a paged list of courses for one group type id, with pull-to-refresh and loading more at
 * the bottom. newInstance stores the group id, and onCreateView reads it back and sets up the
 * list, adapter and scroll listener. The first resume after the page is shown calls refreshData
 * one second later. refreshData and loadMoreData register the fragment with HttpUtils and request
 * the page given by startrow and rowlength. getCoomonResult first moves the offset back on a null
 * or unsuccessful reply, then appends successful pages to mdata2, which the adapter shares.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SnackbarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives course-list responses through getCoomonResult; startrow and rowlength hold all paging
 * state.
 */
public class KechengFragment2 extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * Rebuilt in onCreateView from the class name, grouptypeid and the current time, so each
     * created view sends and accepts its own tag.
     */
    public String TAG = "";

    private RecyclerView recyclerView = null;

    /**
     * Group id sent with every list request; "1" remains only if no value comes from newInstance
     * or the arguments.
     */
    public String grouptypeid = "1";

    private MyAdapter myAdapter = null;

    /**
     * Next-page offset and page size, sent as strings; refreshData resets them to 0 and 5, and
     * loadMoreData adds rowlength to startrow.
     */
    private int startrow = 0;
    private int rowlength = 5;

    /**
     * Created in onCreateView and handed to the adapter as the same instance; it is cleared on
     * refresh and appended to on success.
     */
    private List<ClassInformationBean> mdata2 = null;

    /**
     * isVisible turns true once the page is shown and stays true; isFirstLoadData limits the
     * automatic load in onResume to one.
     */
    private boolean isVisible = false;
    private boolean isFirstLoadData = false;

    public static KechengFragment2 newInstance(String mgrouptypeid) {
        KechengFragment2 pageFragment = new KechengFragment2();
        Bundle bundle = new Bundle();
        // The layout id and grouptypeid go into the arguments, so a recreated fragment keeps them.
        bundle.putInt("layoutId", R.layout.fragment_kecheng2);
        bundle.putString("grouptypeid", mgrouptypeid);
        // Also stored on the instance; onCreateView uses it as the default if the arguments lack
        // the key.
        pageFragment.grouptypeid = mgrouptypeid;
        pageFragment.setArguments(bundle);
        return pageFragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);// 判断是否是当前页，是将isVisible设置为true。
        if (isVisibleToUser) {
            isVisible = true;
        }
    }

    private SwipeRefreshLayout swipe_refresh_courselist = null;

    @Override
    public void onResume() {
        super.onResume();
        // The first resume after the page is shown posts refreshData on rootView with a 1000 ms
        // delay. isFirstLoadData is set even when rootView is null, so no later resume retries.
        if (isVisible) {
            if (!isFirstLoadData) {
                if (rootView != null) {
                    rootView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshData();
                        }
                    }, 1000);
                }
            }
            isFirstLoadData = true;
        }
    }

    private View net_disable_ar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is used right after this call, so the base call must come first.
        super.onCreateView(inflater, container, savedInstanceState);
        // Takes the group id from the arguments, keeping the field value as the fallback.
        grouptypeid = getArguments().getString("grouptypeid", grouptypeid);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view2);
        // A fresh empty list per created view, passed below to the adapter by reference.
        mdata2 = new ArrayList<ClassInformationBean>();
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);

        swipe_refresh_courselist = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_courselist);
        swipe_refresh_courselist.setColorSchemeColors(Color.BLUE, Color.YELLOW); // 设置下拉刷新进度球滚动时的颜色
        swipe_refresh_courselist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() { // 刷新
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // init adapter
        myAdapter = new MyAdapter(mdata2, getActivity());
        mLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        // Installs the load-more scroll listener, which needs mLayoutManager and myAdapter, both
        // set before this call.
        xiashuaxin();

        recyclerView.setAdapter(myAdapter);

        // A checkNet value below 1 counts as offline: the refresh layout is hidden and the offline
        // view shown until refreshData sees the network again.
        if (CommonUtils.checkNet(getActivity()) < 1) {// 网络关闭
            // 不能下拉刷新
            swipe_refresh_courselist.setVisibility(View.GONE);
            // 显示没有网络
            net_disable_ar.setVisibility(View.VISIBLE);
        }

        TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.KechengFragment2" + " " + grouptypeid + " " + System.currentTimeMillis();

        return rootView;
    }

    /**
     * 课程列表适配器
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public LayoutInflater inflater = null;
        public List<ClassInformationBean> mBeans = new ArrayList<ClassInformationBean>();
        private Context context;

        public MyAdapter(List<ClassInformationBean> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.courselist_item_new, viewGroup, false);
            return new ViewHolder(view);
        }

        // 重写onBindViewHolder方法，该方法负责把数据绑定到holder上面
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
            viewHolder.title.setText(mBeans.get(position).title);
            viewHolder.tv_class_yuanjia.setText("原价:￥" + mBeans.get(position).pastprice);
            // setFlags sets strike-through as the only paint flag, so the original price appears
            // crossed out.
            viewHolder.tv_class_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_class_xianjia.setText("￥" + mBeans.get(position).price);

            // Loads Constants.URL_BASE_HEAD plus the bean's imgurl, with memory and disk caching
            // off, so every bind fetches the image again.
            Glide.with(context).load(Constants.URL_BASE_HEAD + mBeans.get(position).imgurl)

                    .skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.courselist_item_img);
            // Uses the position captured at bind time to look up the course when the row is
            // tapped.
            viewHolder.views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (context != null) {
                            Intent myIntent = new Intent(context, HuodongAndOtherWebActivity.class);
                            // The page payload carries the class id, typeid "1", the saved user
                            // name if it is not empty, and action "android".
                            JSONObject jb = new JSONObject();
                            try {
                                jb.put("id", mBeans.get(position).classid);
                                jb.put("typeid", "1");
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {// 用户名不空
                                    jb.put("username", SharedpreferencesUtil.getUserName(context));
                                }

                                jb.put("action", "android");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // DesUtils.desParams turns the JSON text into the value of the
                            // "string" query parameter.
                            String url = "https://www.courses.example/api/mobile/html_gong/kecheng/kecheng.html?" + "string=" + DesUtils.desParams(jb.toString());// 课程点击的页面
                            myIntent.putExtra("url", url);
                            myIntent.putExtra("typeid", "1");
                            myIntent.putExtra("classOrBookId", mBeans.get(position).classid);
                            // The activity starts only if the package manager resolves the intent.
                            if (context != null && context.getPackageManager().resolveActivity(myIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                context.startActivity(myIntent);
                            }

                        }

                    } catch (Exception e) {
                        // Any exception in the click path shows a short snackbar; the cast
                        // requires the context to be a BaseActivity.
                        SnackbarUtils.Short(((BaseActivity) context).getWindow().getDecorView(), "错误，请重新进入该页面").margins((BaseActivity) context, 0, 0, 0, 20).backColor(Color.WHITE).radius(7, 2, Color.WHITE).messageColor(Color.GRAY).messageCenter().show();
                        e.printStackTrace();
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
            return i;
        }

        public static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView courselist_item_img;
            private TextView title;
            private TextView tv_class_yuanjia;
            private TextView tv_class_xianjia;
            private TextView youhuijia;
            private View views;

            public ViewHolder(View v) {
                super(v);

                courselist_item_img = (ImageView) v.findViewById(R.id.courselist_item_img);
                title = (TextView) v.findViewById(R.id.title);
                tv_class_yuanjia = (TextView) v.findViewById(R.id.tv_class_yuanjia);
                tv_class_xianjia = (TextView) v.findViewById(R.id.tv_class_xianjia);
                youhuijia = (TextView) v.findViewById(R.id.youhuijia);
                views = v.findViewById(R.id.view);

            }
        }

    }

    private int lastVisibleCompletePostion;
    private LinearLayoutManager mLayoutManager;

    /**
     * onScrolled keeps the last fully visible position, and when scrolling goes idle at the last
     * item the next page loads. Example: with 10 items, position 9 gives 9 + 1 == 10.
     */
    private void xiashuaxin() {
        // 给列表添加滚动监听，滑到底部时加载更多
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 拖动到最底部松开才会调用loadMoreData()
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleCompletePostion + 1 == myAdapter.getItemCount()) {
                    swipe_refresh_courselist.setRefreshing(true);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleCompletePostion = mLayoutManager.findLastCompletelyVisibleItemPosition();

            }
        });
    }

    @Override
    public void refresh() {// 列表为空时才重新加载
        // Only an empty list triggers a reload here; a filled list is left as it is.
        if (mdata2 == null || mdata2.size() == 0) {
            refreshData();
        }

    }

    public void refreshData() {
        if (getContext() == null) {// getContext()为null 直接返回
            return;
        }
        // Network available again: show the list and hide the offline view.
        if (CommonUtils.checkNet(getActivity()) >= 1) {

            swipe_refresh_courselist.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);

        }

        // With no saved password the login prompt replaces the request, and the spinner is
        // stopped.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            swipe_refresh_courselist.setRefreshing(false);
            showToLoginTipDialog(false);
        } else {
            // Old rows are dropped before the request goes out, so a failed refresh leaves the
            // list empty.
            mdata2.clear();
            myAdapter.notifyDataSetChanged();
            startrow = 0;
            rowlength = 5;
            // This fragment becomes the HttpUtils listener before each request; replies are
            // filtered by TAG.
            HttpUtils.setICommonResult(this);
            HttpUtils.getCourseTabList(TAG, "" + startrow, "" + rowlength, grouptypeid);
        }

    }

    public void loadMoreData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            swipe_refresh_courselist.setRefreshing(false);
            showToLoginTipDialog(false);
        } else {
            // 加载更多数据
            swipe_refresh_courselist.setRefreshing(true);
            // The offset advances before the request (0, 5, 10 with a page size of 5) and is
            // moved back if the request fails.
            startrow = startrow + rowlength;
            // Closed again by getCoomonResult when a non-null matching result arrives.
            showProDialog();
            HttpUtils.setICommonResult(this);
            HttpUtils.getCourseTabList(TAG, "" + startrow, "" + rowlength, grouptypeid);
        }

    }

    // 接口回调 需要重写的方法
    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {

        // Runs before any UI handling, for a matching reply that is null or whose code is not "1";
        // on success startrow stays where loadMoreData put it. Example: a failed load from 5
        // returns startrow to 0, while a failed refresh at 0 stays 0.
        if (tag.contains(TAG) && (commonResult == null || !"1".equals(commonResult.getCode())) && startrow >= rowlength) {
            startrow = startrow - rowlength;
        }
        // Tags not containing TAG belong to other fragments or earlier views and are ignored.
        if (tag.contains(TAG) && commonResult != null) {
            dismissProDialog();
            swipe_refresh_courselist.setRefreshing(false);

            if (commonResult != null) {
                String codestring = commonResult.getCode();
                String datastring = commonResult.getData();
                String message = commonResult.getMessage();

                if (codestring.equals("1")) {
                    // Rows are appended only on an exact tag match; the parsed JSON array is added
                    // after the existing rows.
                    if (tag.equals(TAG)) {
                        mdata2.addAll(JSON.parseArray(datastring, ClassInformationBean.class));
                        myAdapter.notifyDataSetChanged();
                    }

                } else {

                    // The server message is shown as a toast only when it is not empty.
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        showToast("" + commonResult.message);
                    }

                }

            }

        }

    }

}
