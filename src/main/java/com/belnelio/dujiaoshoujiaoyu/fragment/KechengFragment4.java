/*
 * Loads one course group into a pull-to-refresh RecyclerView, requesting five rows per page and
 * adding pages as the user scrolls to the end. `refreshData` clears the list and asks for rows
 * from 0, and `loadMoreData` moves the offset ahead by one page. Each request carries a
 * per-instance `TAG`, and replies come back through `getCoomonResult`, which filters on that tag,
 * appends successful rows and steps the offset back after a failure. The adapter reads the same
 * list the fragment fills, and a tap on a row opens the course's web page.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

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
 * Acts as the `HttpUtils` result listener, so list replies come back through `getCoomonResult`.
 */
public class KechengFragment4 extends BaseFragment implements HttpUtils.ICommonResult {
    private LinearLayoutManager mLayoutManager;
    /**
     * Last fully visible row index, updated on each scroll event and checked when scrolling stops.
     */
    private int lastVisibleCompletePostion;
    private SwipeRefreshLayout swipe_refresh_courselist;
    private View net_disable_ar;
    /**
     * Built in `onCreateView` and attached to each request; replies are filtered against it.
     */
    public String TAG = "";
    private RecyclerView recyclerView = null;
    /**
     * Group id for the list request. It is kept in the arguments as well as set directly on the
     * field.
     */
    public String grouptypeid = "1";

    private KechengFragment4.MyAdapter myAdapter = null;

    /**
     * The offset starts at 0, and page size is fixed at 5 by `refreshData`. Each further page adds
     * 5, giving offsets 0, 5, 10 and so on.
     */
    private int startrow = 0;
    private int rowlength = 5;
    /**
     * Shared by reference with the adapter; the fragment clears and appends it, then notifies.
     */
    private List<ClassInformationBean> mdata2 = null;
    /**
     * Becomes true once the fragment is reported visible and then stays true.
     */
    private boolean isVisible = false;
    /**
     * Prevents the delayed first load from being scheduled again on later resumes.
     */
    private boolean isFirstLoadData = false;

    /**
     * The bundle holds the layout id together with the group id. The group id is also copied onto
     * the instance directly.
     */
    public static KechengFragment4 newInstance(String mgrouptypeid) {
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_kecheng2);
        bundle.putString("grouptypeid", mgrouptypeid);
        KechengFragment4 bookstore1 = new KechengFragment4();
        bookstore1.grouptypeid = mgrouptypeid;
        bookstore1.setArguments(bundle);
        return bookstore1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Everything below looks views up through `rootView`, so the superclass call has to come
        // before it.
        super.onCreateView(inflater, container, savedInstanceState);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view2);
        // The read is skipped when no arguments were set, leaving the field's current value in
        // place.
        if (getArguments() != null) {
            grouptypeid = getArguments().getString("grouptypeid", grouptypeid);
        }

        mdata2 = new ArrayList<>();
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);
        swipe_refresh_courselist = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_courselist);
        swipe_refresh_courselist.setColorSchemeColors(Color.BLUE, Color.YELLOW);
        swipe_refresh_courselist.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        // The adapter receives `mdata2` itself rather than a copy, so list changes show up after
        // `notifyDataSetChanged`.
        myAdapter = new KechengFragment4.MyAdapter(mdata2, getActivity());
        mLayoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(myAdapter);

        // Bottom-of-list paging: every scroll stores the last fully visible index, and going idle
        // on the final row triggers `loadMoreData`.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 满足此条件表示滑到底了
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleCompletePostion + 1) == myAdapter.getItemCount()) {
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

        // Without a connection, the list is swapped for the offline view. A later `refreshData`
        // with a connection swaps them back.
        if (CommonUtils.checkNet(getActivity()) < 1) {
//            提示无网络
            swipe_refresh_courselist.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);
        }

        // Combines the group id and the creation time, so each instance's tag differs even for the
        // same group.
        TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.KechengFragment2" + " " + grouptypeid + " " + System.currentTimeMillis();
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            isVisible = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Automatic loading waits until the fragment is both visible and resumed, then posts
        // `refreshData` through `rootView` with a one-second delay.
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
            // Marked done even if `rootView` was null and no load was posted.
            isFirstLoadData = true;
        }
    }

    @Override
    public void refresh() {
        // Only an empty (or not yet created) list is reloaded; existing rows are kept.
        if (mdata2 == null || mdata2.size() == 0) {
            refreshData();
        }
    }

    public void refreshData() {
        // Stops early once the fragment has no Context, for example when the delayed post runs
        // after detaching.
        if (getContext() == null) {
            return;
        }
        if (CommonUtils.checkNet(getActivity()) >= 1) {
            swipe_refresh_courselist.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);
        }
        // An empty stored password sends the user to the login prompt, and no request is made.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            swipe_refresh_courselist.setRefreshing(false);
            showToLoginTipDialog(false);
        } else {
            // Clears the rows and resets paging to offset 0, page size 5, before asking for the
            // first page.
            mdata2.clear();
            myAdapter.notifyDataSetChanged();
            startrow = 0;
            rowlength = 5;
            // Re-registers this fragment right before the request, so the reply arrives here.
            HttpUtils.setICommonResult(this);
            HttpUtils.getCourseTabList(TAG, startrow + "", rowlength + "", grouptypeid);
        }
    }

    public void loadMoreData() {
        // Same login check as `refreshData`, but without the Context guard.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            swipe_refresh_courselist.setRefreshing(false);
            showToLoginTipDialog(false);
        } else {
            swipe_refresh_courselist.setRefreshing(true);
            // Moves to the next page before sending: offset 5 becomes 10. A failed reply brings it
            // back to 5.
            startrow = startrow + rowlength;
            // Dismissed in `getCoomonResult` when a non-null result comes back.
            showProDialog();
            HttpUtils.setICommonResult(this);
            HttpUtils.getCourseTabList(TAG, startrow + "", rowlength + "", grouptypeid);
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Drops replies meant for other lists, whose tag does not contain this `TAG`.
        if (!requestTag.contains(TAG)) {
            return;
        }
        // Undoes the advance from `loadMoreData` when the reply is null or its code is not "1".
        // Offset 5 returns to 0, while offset 0 is left as is because 0 < 5.
        if ((commonResult == null || !"1".equals(commonResult.getCode())) && startrow >= rowlength) {
            startrow = startrow - rowlength;
        }
        // With no result, the method ends here, leaving the dialog and spinner unchanged.
        if (commonResult == null) {
            return;
        }
        dismissProDialog();
        swipe_refresh_courselist.setRefreshing(false);
        if (commonResult != null) {
            String code = commonResult.getCode();
            String data = commonResult.getData();
            commonResult.getMessage();
            if (code.equals("1")) {
                // Rows are added only for an exact tag match, not for tags that merely contain
                // `TAG`.
                if (requestTag.equals(TAG)) {
                    // The parsed page is appended after the rows already shown. A refresh has
                    // emptied the list beforehand, so page 0 starts fresh.
                    mdata2.addAll(JSON.parseArray(data, ClassInformationBean.class));
                    myAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * A static inner adapter that keeps only the list and Context it was constructed with.
     */
    private static class MyAdapter extends RecyclerView.Adapter<KechengFragment4.MyAdapter.ViewHolder> {
        private android.content.Context context;
        /**
         * Replaced in the constructor by the fragment's list, which the fragment keeps filling.
         */
        public List<ClassInformationBean> mBeans = new ArrayList<>();

        public LayoutInflater inflater = null;

        public MyAdapter(List<ClassInformationBean> mBeans, android.content.Context mcontext) {
            this.mBeans = mBeans;
            this.context = mcontext;
            inflater = LayoutInflater.from(mcontext);
        }

        @Override
        public KechengFragment4.MyAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.courselist_item_new, viewGroup, false);
            return new KechengFragment4.MyAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final KechengFragment4.MyAdapter.ViewHolder viewHolder, final int position) {
            viewHolder.title.setText(mBeans.get(position).title);
            viewHolder.tv_class_yuanjia.setText("原价:￥" + mBeans.get(position).pastprice);
            // Strikes through the original price so it reads as the crossed-out price next to the
            // current one.
            viewHolder.tv_class_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_class_xianjia.setText("￥" + mBeans.get(position).price);
            // Loads the image from `URL_BASE_HEAD` plus the item path with both caches skipped, so
            // it is fetched again on every bind.
            Glide
                    .with(context)
                    .load(Constants.URL_BASE_HEAD + mBeans.get(position).imgurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.courselist_item_img);

            // The listener uses the `position` captured at bind time to find the tapped row's
            // class id.
            viewHolder.views.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (context != null) {
                            Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                            // Collects the class id, typeid "1", the stored username when present,
                            // and action "android" into JSON. This is run through
                            // `DesUtils.desParams` and sent as the page URL's `string` parameter.
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.put("id", mBeans.get(position).classid);
                                jsonObject.put("typeid", "1");
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                                    jsonObject.put("username", SharedpreferencesUtil.getUserName(context));
                                }
                                jsonObject.put("action", "android");
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            intent.putExtra("url", "http://www.course-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonObject.toString()));
                            intent.putExtra("typeid", "1");
                            intent.putExtra("classOrBookId", mBeans.get(position).classid);

                            if (context != null) {
                                // The activity is launched only if the package manager resolves
                                // the intent; otherwise the tap does nothing.
                                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                    context.startActivity(intent);
                                }
                            }
                        }
                    } catch (Exception e) {
                        // A failure anywhere in the handler shows a short snackbar asking the user
                        // to re-enter the page. It reaches the window by casting the Context to
                        // `BaseActivity`.
                        SnackbarUtils.Short(((BaseActivity) context).getWindow().getDecorView(),
                                "错误，请重新进入该页面").margins((BaseActivity) context, 0, 0, 0, 20)
                                .backColor(Color.WHITE).radius(7, 2, Color.WHITE).messageColor(Color.GRAY).messageCenter().show();
                        e.printStackTrace();
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        /**
         * The adapter position doubles as the item id.
         */
        @Override
        public long getItemId(int i) {
            return i;
        }

        /**
         * Holds the row's views, found once when the row is created. `views` is the area that
         * takes the click.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView courselist_item_img;
            private TextView title, tv_class_yuanjia, tv_class_xianjia, youhuijia;
            private View views;

            public ViewHolder(View view) {
                super(view);
                courselist_item_img = (ImageView) view.findViewById(R.id.courselist_item_img);
                title = (TextView) view.findViewById(R.id.title);
                tv_class_yuanjia = (TextView) view.findViewById(R.id.tv_class_yuanjia);
                tv_class_xianjia = (TextView) view.findViewById(R.id.tv_class_xianjia);
                youhuijia = (TextView) view.findViewById(R.id.youhuijia);
                views = view.findViewById(R.id.view);
            }
        }

    }
}
