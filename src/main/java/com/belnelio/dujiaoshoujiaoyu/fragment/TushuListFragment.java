/*
 * Shows a two-column grid of books loaded page by page from the server: pulling to refresh reloads
 * from the first page, and scrolling to the end requests the next page. refreshData and
 * loadMoreData set the startrow/rowlength offsets, register this fragment as the HttpUtils result
 * callback and call getBookShopList with TAG. getCoomonResult then parses the returned JSON array
 * into ClassInformationBean entries in mdata, the same list MyAdapter draws from. startrow moves
 * forward before each next-page request and moves back when the server reports failure or the
 * result is null. Requests go out only when a stored password exists; otherwise a login prompt is
 * shown instead.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class TushuListFragment extends BaseFragment implements HttpUtils.ICommonResult {
    /**
     * Points at the current instance. It is set in onCreateView and onResume, and cleared in
     * onDestroy only if it still refers to this instance, so destroying an old instance does not
     * wipe a newer one's reference.
     */
    public static TushuListFragment dingyueZhuanlanFragment;
    /**
     * Index of the last completely visible grid item, refreshed on every scroll. Being static, it
     * is shared by every instance of this fragment.
     */
    private static int lastVisibleCompletePostion;
    private GridLayoutManager mGridLayoutManager;
    RecyclerView tushutablist_rl;
    MaterialRefreshLayout swipe_refresh_tushutablist;
    View net_disable_ar;
    private MyAdapter myAdapter = null;
    /**
     * The same list object is handed to MyAdapter, so any clear or add here changes what the grid
     * shows and must be followed by notifyDataSetChanged.
     */
    private List<ClassInformationBean> mdata = new ArrayList<>();
    /**
     * Request tag. getCoomonResult ignores results whose tag does not contain it, and parses data
     * only when the tag equals it exactly.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.TushuListFragment";
    /**
     * Reads rootView, so it only works after the base onCreateView has run.
     */
    private void initView() {
        tushutablist_rl = rootView.findViewById(R.id.tushutablist_rl);
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);
        swipe_refresh_tushutablist = rootView.findViewById(R.id.swipe_refresh_tushutablist);
    }

    /**
     * Stores the layout resource in the arguments under "layoutId".
     */
    public static TushuListFragment newInstance() {
        TushuListFragment fragment = new TushuListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_tushutab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView below depends on rootView, so the base call has to come first.
        super.onCreateView(inflater, container, savedInstanceState);
        dingyueZhuanlanFragment = this;
        initView();
        // The layout's own load-more is off; the next page is requested from the scroll listener
        // instead.
        swipe_refresh_tushutablist.setLoadMore(false);
        swipe_refresh_tushutablist.setMaterialRefreshListener(new MaterialRefreshListener() {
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
        // Shows the refresh indicator; it is stopped by finishRefresh in getCoomonResult, or in
        // refreshData when there is no login.
        swipe_refresh_tushutablist.autoRefresh();
        // The adapter is built over mdata by reference, so later changes to mdata show up without
        // handing over a new list.
        myAdapter = new MyAdapter(mdata, getActivity());
        mGridLayoutManager = new GridLayoutManager(getActivity().getApplicationContext(), 2);
        tushutablist_rl.setLayoutManager(mGridLayoutManager);
        tushutablist_rl.setHasFixedSize(true);
        tushutablist_rl.setAdapter(myAdapter);
        Context context = getContext();
        if (context==null){
            context=getActivity();
        }
        // Without a context SharedpreferencesUtil cannot be read, so neither the login prompt nor
        // the first load happens.
        if (context != null) {
            if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(context))) {
                showToLoginTipDialog(false);
            } else {
                refreshData();
            }
        }
        tushutablist_rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Runs only once scrolling stops. For example, with 10 items and the last fully
                // visible position at 9, 9 + 1 == 10, so the next page is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (lastVisibleCompletePostion + 1 == myAdapter.getItemCount()) {
                        // The list stays disabled until a successful result re-enables it in
                        // getCoomonResult.
                        tushutablist_rl.setClickable(false);
                        tushutablist_rl.setEnabled(false);
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps the position current, so the idle check above compares against where the
                // user actually stopped.
                lastVisibleCompletePostion = mGridLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });
        //检测网络连接是否可用
        if (CommonUtils.checkNet(getActivity()) < 1) {
            // Hides the list and shows the no-network view. Nothing in this file switches them
            // back.
            swipe_refresh_tushutablist.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * Moves the offset forward before asking. For example, startrow 0 with rowlength 10 becomes a
     * request for 10 rows from offset 10. getCoomonResult moves it back if the request fails.
     */
    public void loadMoreData() {
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            showToLoginTipDialog(false);
        } else {
            tushutablist_rl.setClickable(false);
            tushutablist_rl.setEnabled(false);
            startrow += rowlength;
            // Registers this fragment again before each request, so the result comes back through
            // getCoomonResult.
            HttpUtils.setICommonResult(this);
            HttpUtils.getBookShopList(TAG,"" + startrow, "" + rowlength);
        }
    }

    /**
     * Returns at once when the fragment has no context, for example when it is not attached.
     */
    public void refreshData() {
        if (getContext() == null) {
            return;
        }
        //检测网络连接是否可用
        if (CommonUtils.checkNet(getActivity()) < 1) {
            swipe_refresh_tushutablist.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            // No request will follow to stop the spinner, so it is stopped here.
            swipe_refresh_tushutablist.finishRefresh();
            showToLoginTipDialog(false);
        } else {
            tushutablist_rl.setClickable(false);
            tushutablist_rl.setEnabled(false);
            // Goes back to the first page of 10 rows. The list is cleared and the adapter notified
            // right away, so the grid never binds positions that are no longer in mdata.
            startrow = 0;
            rowlength = 10;
            mdata.clear();
            myAdapter.notifyDataSetChanged();
            HttpUtils.setICommonResult(this);
            HttpUtils.getBookShopList(TAG,"" + startrow, "" + rowlength);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dingyueZhuanlanFragment == this) {
            dingyueZhuanlanFragment = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        dingyueZhuanlanFragment = this;
    }

    /**
     * Paging state: startrow is the offset of the next request and rowlength is the page size.
     * Both are sent as strings.
     */
    private int startrow=0;
    private int rowlength=10;
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        if (requestTag.contains(TAG)) {
            if (commonResult != null) {
                // Any non-null result ends both the refresh and the load-more indicators, whatever
                // its code.
                swipe_refresh_tushutablist.finishRefresh();
                swipe_refresh_tushutablist.finishRefreshLoadMore();
                if (commonResult != null) {
                    String code = commonResult.getCode();
                    String data = commonResult.getData();
                    commonResult.getMessage();
                    // Code "1" marks success. Any other code takes the rollback branch below.
                    if (code.equals("1")) {
                        if (code.equals("1")) {
                            if (requestTag.equals(TAG)) {
                                JSONArray objects = JSON.parseArray(data);
                                // A startrow of 0 means this is a first-page result, so it
                                // replaces the list instead of adding to it.
                                if (startrow == 0) {
                                    mdata.clear();
                                }
                                // A null or empty array adds nothing, but the list is still
                                // redrawn and re-enabled.
                                if (objects != null && objects.size() > 0) {
                                    for (int i = 0; i < objects.size(); i++) {
                                        // Each element is turned back into a JSON string and
                                        // parsed into a bean, then added to the end of mdata.
                                        ClassInformationBean classInformationBean = JSONObject.parseObject(objects.get(i).toString(), ClassInformationBean.class);
                                        mdata.add(classInformationBean);
                                    }
                                }
                                myAdapter.notifyDataSetChanged();
                                // Undoes the disabling done when the request was sent.
                                tushutablist_rl.setClickable(true);
                                tushutablist_rl.setEnabled(true);
                            }
                        }
                    } else {
                        // Undoes the offset step taken in loadMoreData. For example, startrow 20
                        // becomes 10; a first-page request keeps its 0 and never goes negative.
                        if (startrow > 0) {
                            startrow -= rowlength;
                        }
                        if (!TextUtils.isEmpty(commonResult.message)) {
                            showToast("" + commonResult.message);
                        }
                    }
                }
            } else if (startrow > 0) {
                startrow -= rowlength;
            }
        }
    }

    /**
     * Binds each ClassInformationBean to a book_item cell: title, prices, cover image and a click
     * that opens the book page.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<ClassInformationBean> mBeans = new ArrayList<>();
        public LayoutInflater inflater = null;
        private Context context;

        public MyAdapter(List<ClassInformationBean> mBeans, Context context) {
            this.mBeans = mBeans;
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
            View view = inflater.inflate(R.layout.book_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
            viewHolder.title.setText(mBeans.get(i).title);
            // A past price that is set, is not "0" and differs from price hides all three price
            // extras. Otherwise the discount views show only for a set, non-"0" discount. For
            // example, price "20", pastprice "20" and discount "15" shows the discount. The
            // original-price view is GONE on both branches.
            if ((!TextUtils.isEmpty(mBeans.get(i).pastprice) && !mBeans.get(i).pastprice.equals("0")) && (!mBeans.get(i).price.equals(mBeans.get(i).pastprice))) {
                viewHolder.tv_book_yuanjia.setVisibility(View.GONE);
                viewHolder.tv_book_lxyjia_title.setVisibility(View.GONE);
                viewHolder.tv_book_lxyjia.setVisibility(View.GONE);

            } else {
                viewHolder.tv_book_yuanjia.setVisibility(View.GONE);
                if ((!TextUtils.isEmpty(mBeans.get(i).discount) && !mBeans.get(i).discount.equals("0"))) {
                    viewHolder.tv_book_lxyjia_title.setVisibility(View.VISIBLE);
                    viewHolder.tv_book_lxyjia.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.tv_book_lxyjia_title.setVisibility(View.GONE);
                    viewHolder.tv_book_lxyjia.setVisibility(View.GONE);
                }

            }
            // All texts are filled whatever their visibility, so a recycled cell never keeps the
            // previous book's values.
            viewHolder.tv_book_xianjia.setText("￥" + mBeans.get(i).price);
            viewHolder.tv_book_yuanjia.setText("原价:￥" + mBeans.get(i).pastprice);
            viewHolder.tv_book_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.tv_book_lxyjia.setText("￥" + mBeans.get(i).discount);
            DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
            // The image path is appended to Constants.URL_BASE_HEAD. Memory and disk caching are
            // both off, so the image is fetched again on every bind, with a 500 ms cross-fade.
            Glide.with(context)
                    .load(Constants.URL_BASE_HEAD + mBeans.get(i).imgurl)
                    .transition(DrawableTransitionOptions.with(factory))
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE).into(viewHolder.book_img);

            // Packs the book id, typeid "2", the stored username if there is one, and action
            // "android" into a JSON object for the page request.
            viewHolder.views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("id", mBeans.get(i).bookid);
                        object.put("typeid", "2");
                        if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                            object.put("username", SharedpreferencesUtil.getUserName(context));

                        }
                        object.put("action", "android");

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // The JSON text is passed through DesUtils.desParams and sent as the "string"
                    // query parameter. The book id and typeid also go along as separate extras.
                    intent.putExtra("url", "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(object.toString()));
                    intent.putExtra("typeid", "2");
                    intent.putExtra("classOrBookId", mBeans.get(i).bookid);

                    if (context != null) {
                        context.startActivity(intent);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        @Override
        public long getItemId(int position) {
            // Item ids are just positions, so they change whenever the list changes.
            return position;
        }

        /**
         * Looks up the cell's child views once, so binding does not search the layout again.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView book_img;
            private TextView title;
            private TextView tv_book_yuanjia;
            private TextView tv_book_xianjia;
            private TextView tv_book_lxyjia_title;
            private TextView tv_book_lxyjia;
            private View views;

            public ViewHolder(@NonNull View itemView) {
                super(itemView);
                book_img = itemView.findViewById(R.id.book_img);
                title = itemView.findViewById(R.id.title);
                tv_book_yuanjia = itemView.findViewById(R.id.tv_book_yuanjia);
                tv_book_xianjia = itemView.findViewById(R.id.tv_book_xianjia);
                tv_book_lxyjia_title = itemView.findViewById(R.id.tv_book_lxyjia_title);
                tv_book_lxyjia = itemView.findViewById(R.id.tv_book_lxyjia);
                views = itemView.findViewById(R.id.view);
            }
        }
    }
}
