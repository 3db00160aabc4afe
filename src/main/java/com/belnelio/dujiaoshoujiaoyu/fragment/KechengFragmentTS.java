/*
 * Shows a two-column grid of course items and a top banner image, both filled from one
 * HttpUtils.getBookShopList response. Loading starts from pull-to-refresh, which is triggered
 * automatically when the view is created, or when the page becomes visible with an empty list.
 * refreshData clears the list, registers this fragment as the result receiver and sends the
 * request. getCoomonResult then fills the shared mdata list, which MyAdapter reads directly, and
 * binds the banner from data1. Tapping a grid item or the banner opens HuodongAndOtherWebActivity
 * with a query built from a JSON object passed through DesUtils.desParams.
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
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean;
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

public class KechengFragmentTS extends BaseFragment implements HttpUtils.ICommonResult {
    private  GridLayoutManager gridLayoutManager = null;
    private MyAdapter adapter = null;
    RecyclerView rcy_ts;
    ImageView top_img;
    MaterialRefreshLayout swipe_refresh_tushutablist;
    private List<ClassInformationBean> mdata = new ArrayList<>();
    /**
     * Request tag made unique per instance by the creation time, so getCoomonResult can tell its
     * own responses from those tagged for other screens or earlier instances.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.KechengFragmentTS" + System.currentTimeMillis();
    private ImageView[] ivs = null;
    public List<HomeTuijianClassInfoBean> classInfoBeanList = null;
    public static KechengFragmentTS newInstance() {
        KechengFragmentTS sf = new KechengFragmentTS();
        Bundle bundle = new Bundle();
        // The layout id travels in the arguments Bundle under the key layoutId, the only setup
        // this fragment is given.
        bundle.putInt("layoutId", R.layout.fragment_kecheng_ts);
        sf.setArguments(bundle);

        return sf;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This call must come first: initView and the returned value both use rootView, which is
        // set during it.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        // Only pull-to-refresh is used; load-more is turned off, so onRefreshLoadMore is left
        // empty.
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
        // Starts a refresh right away, so the first page loads without a pull gesture.
        swipe_refresh_tushutablist.autoRefresh();
        // The adapter holds mdata itself, not a copy, so the grid is updated by clearing or
        // filling mdata and then calling notifyDataSetChanged.
        adapter = new MyAdapter(mdata, getContext());
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        rcy_ts.setLayoutManager(gridLayoutManager);
        rcy_ts.setAdapter(adapter);
        return rootView;

    }

    private void initView(){
        rcy_ts = (RecyclerView)rootView.findViewById(R.id.rcy_ts);
        swipe_refresh_tushutablist = (MaterialRefreshLayout)rootView.findViewById(R.id.swipe_refresh_tushutablist);
        top_img = (ImageView)rootView.findViewById(R.id.top_img);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads only when the page is shown and nothing is loaded yet, so returning to a filled
        // page does not fetch again.
        if(isVisibleToUser){
            if(mdata.size() ==0){
                refreshData();
            }
        }
    }

    public void refreshData(){
        // Returns early once the fragment is detached, for example on a late visibility change,
        // since the network check and the request need a context.
        if(getContext() == null){
            return;
        }
        // With no network (checkNet below 1) the refresh layout is hidden; it is shown again by
        // the next refresh made with a connection.
        if(CommonUtils.checkNet(getActivity()) <1){
            swipe_refresh_tushutablist.setVisibility(View.GONE);
        } else {
            swipe_refresh_tushutablist.setVisibility(View.VISIBLE);
        }

        // Empties the grid before the request, so stale items do not show while the reply is
        // pending.
        mdata.clear();
        adapter.notifyDataSetChanged();
        // Registers this fragment as the result receiver before the request is sent, so the reply
        // reaches getCoomonResult.
        HttpUtils.setICommonResult(this);
        HttpUtils.getBookShopList(TAG,"0","100");



    }

    @Override
    public void getCoomonResult(String typeID, CommonResult commonResult) {
        // contains filters out replies tagged for other screens; the exact equals check below then
        // selects this fragment's list request.
        if (typeID.contains(TAG)) {
            if (commonResult == null) {
                return;
            }
            // The dialog and both refresh indicators are stopped for every matching reply,
            // including error codes, so the pull animation does not keep running after a failure.
            dismissProDialog();
            swipe_refresh_tushutablist.finishRefresh();
            swipe_refresh_tushutablist.finishRefreshLoadMore();
            // Code "1" marks success; any other code leaves the grid as refreshData cleared it.
            if (commonResult.code.equals("1")) {
                if (typeID.equals(TAG)) {
                    mdata.clear();
                    JSONArray jsonArray = JSON.parseArray(commonResult.data);
                    if (jsonArray != null && jsonArray.size() > 0) {
                        for (int i = 0; i < jsonArray.size(); i++) {
                            // Each array element is turned back into a JSON string and parsed as a
                            // ClassInformationBean.
                            ClassInformationBean classInfoBean = JSONObject.parseObject(jsonArray.get(i).toString(), ClassInformationBean.class);
                            mdata.add(classInfoBean);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if(!TextUtils.isEmpty(commonResult.data1)){
                        // Removing every square bracket turns a one-element array into a plain
                        // object, e.g. [{"picture":"p","clsid":"7"}] becomes
                        // {"picture":"p","clsid":"7"}.
                        BookBean bookBean = JSONObject.parseObject(commonResult.data1.replace("[","").replace("]",""), BookBean.class);
                        // Stops if parsing produced nothing or the fragment has left its activity,
                        // since Glide and the click handler both need the activity.
                        if (bookBean == null || getActivity() == null) {
                            return;
                        }
                        // Memory and disk caches are both skipped, so the banner picture is loaded
                        // again on each response.
                        Glide.with(getActivity()).load(bookBean.picture).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(top_img);
                        top_img.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getContext(), HuodongAndOtherWebActivity.class);
                                // The web page receives its parameters as one JSON object: the
                                // banner's clsid, typeid 2, the saved user name when there is one,
                                // and action android.
                                JSONObject jsonObject=new JSONObject();
                                try {
                                    jsonObject.put("id",bookBean.clsid);
                                    jsonObject.put("typeid", "2");
                                    if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(getContext()))){
                                        jsonObject.put("username",SharedpreferencesUtil.getUserName(getContext()));
                                    }
                                    jsonObject.put("action","android");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                intent.putExtra("url", "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string="+ DesUtils.desParams(jsonObject.toString()));
                                // typeid and the id are also sent as separate extras next to the
                                // url.
                                intent.putExtra("typeid", "2");
                                intent.putExtra("classOrBookId",bookBean.clsid);
                                startActivity(intent);

                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Binds each ClassInformationBean to a grid cell, reading the fragment's mdata list directly.
     */
    public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        public List<ClassInformationBean> data = null;
        public Context context = null;
        public LayoutInflater inflater = null;

        public MyAdapter(List<ClassInformationBean> list, Context context) {
            this.data = list;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.kecheng_ts_item, viewGroup, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position) {
            holder.title.setText(data.get(position).title);
            holder.tv_book_xianjia.setText(data.get(position).price);
            // The original-price view is hidden but is still filled and struck through, so showing
            // it again only needs a visibility change.
            holder.tv_book_yuanjia.setVisibility(View.GONE);
            holder.tv_book_yuanjia.setText("原价:￥" +data.get(position).pastprice);
            holder.tv_book_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间加横线显示原价
            // Cross-fades the cover image in over 500 ms as it appears.
            DrawableCrossFadeFactory factory =
                    new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
            // imgurl is appended to Constants.URL_BASE_HEAD to form the load address; caches are
            // skipped, so each bind loads the image again.
            Glide.with(context).load(Constants.URL_BASE_HEAD+data.get(position).imgurl).skipMemoryCache(true).transition(DrawableTransitionOptions.with(factory)).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.book_img);
            // Opens the same web page as the banner, but identifies the item by its bookid, read
            // from data at the bound position when tapped.
            holder.views.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("id",data.get(position).bookid);
                        jsonObject.put("typeid", "2");
                        if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))){
                            jsonObject.put("username",SharedpreferencesUtil.getUserName(context));
                        }
                        jsonObject.put("action","android");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", "http://www.edu-portal.example/api/mobile/html_gong/kecheng/kecheng.html?string="+ DesUtils.desParams(jsonObject.toString()));
                    intent.putExtra("typeid", "2");
                    intent.putExtra("classOrBookId",data.get(position).bookid);
                    context.startActivity(intent);
                }
            });

        }
        @Override
        public int getItemCount() {
            // A null list gives an empty grid instead of an exception.
            return data == null ? 0 : data.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView book_img;
            private TextView title,tv_book_xianjia, tv_book_yuanjia;
            private View views;
            public ViewHolder(View view) {
                super(view);
                book_img = (ImageView) view.findViewById(R.id.img);
                title=(TextView) view.findViewById(R.id.title_tv);
                tv_book_yuanjia=(TextView) view.findViewById(R.id.past_price_tv);
                tv_book_xianjia=(TextView) view.findViewById(R.id.price_tv);
                views = view.findViewById(R.id.view);
            }
        }
    }
    /**
     * Banner record parsed from data1; fields default to empty strings, so a key missing from the
     * JSON leaves "" rather than null.
     */
    public static class BookBean {
        public String typeid = "";
        public String picture = "";
        public String clsid = "";
    }

}
