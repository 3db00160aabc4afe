/*
 * Builds a course home screen with a banner carousel and up to three two-column course grids, all
 * filled from one tagged HTTP request. A refresh can start from a pull gesture, from autoRefresh
 * at view creation, or from onResume when the first grid is still empty; each calls refreshData,
 * which registers this fragment with HttpUtils and sends the request. getCoomonResult parses the
 * banner list and three section objects into lists that the MyAdapter instances hold by reference,
 * then sets titles, visibility and the "see more" intents. Item taps open a web page through
 * startKCDetail, and header images and "see more" texts open KCListActivity with a "lookmore"
 * extra.
 */
package com.belnelio.dujiaoshoujiaoyu.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.MainActivity;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.KcImageAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.HomeTuijianClassInfoBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KcBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.HuodongAndOtherWebActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.ui.KCListActivity;
import com.youth.banner.Banner;
import com.youth.banner.indicator.RectangleIndicator;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements ICommonResult to receive the HTTP response, and OnClickListener to serve the three
 * "see more" texts wired up in initView.
 */
public class KechengFragmentKC extends BaseFragment implements HttpUtils.ICommonResult, View.OnClickListener {


    Banner topBinner;

    ImageView img_GaiBan, img_ObjectiveItem, img_FaceToFace;
    RecyclerView rcy_GaiBan, rcy_ObjectiveItem, rcy_FaceToFace;
    /**
     * One Intent shared by all three header images, so each click overwrites its "lookmore" extra
     * before starting the activity.
     */
    private Intent intent_title;
    private AutoRelativeLayout layout1, layout2, layout3;
    private TextView kc_title_1, kc_title_2, kc_title_3;
    private TextView lookmore_1, lookmore_2, lookmore_3;
    /**
     * One Intent per section; each gets its "lookmore" extra from that section's "flag" field, and
     * only when the section returns at least one course.
     */
    private Intent intent1, intent2, intent3;
    private GridLayoutManager gridLayoutManager1, gridLayoutManager2, gridLayoutManager3;
    /**
     * Request tag passed to HttpUtils and compared in getCoomonResult, so responses meant for
     * other screens are ignored.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.fragment.KechengFragmentKCsadasrzxc";
    /**
     * These lists are handed to the adapters by reference, so the callback refills them in place
     * and calls notifyDataSetChanged rather than building new adapters.
     */
    private List<KcBean> gaiBankcBeans = new ArrayList<>();
    private List<KcBean> objectiveItemkcBeans = new ArrayList<>();
    private List<KcBean> faceToFacekcBeans = new ArrayList<>();
    private MyAdapter gaiBanAdapter;
    private MyAdapter objectiveItemAdapter;
    private MyAdapter faceToFaceAdapter;
    MaterialRefreshLayout swipeRefreshCourselist;

    /**
     * Stores the layout resource under "layoutId" in the arguments; rootView is read only after
     * the super.onCreateView call below.
     */
    public static KechengFragmentKC newInstance() {
        KechengFragmentKC details = new KechengFragmentKC();
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_kecheng_kc);
        details.setArguments(bundle);
        return details;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // rootView is used by initView, so the super call has to come first; every view field is
        // null until initView has run.
        super.onCreateView(inflater, container, savedInstanceState);
        initView();
        // Registering this fragment as lifecycle owner lets the banner follow the fragment's
        // lifecycle for its auto-scrolling.
        topBinner.addBannerLifecycleObserver(this);
        topBinner.setIndicator(new RectangleIndicator(getContext()),true);
        topBinner.setIndicatorSelectedColor(getResources().getColor(R.color.textcolor_blue));
        topBinner.setIndicatorSpace(10);

        // Only pull-to-refresh is used; the load-more callback is left empty and load-more is
        // turned off.
        swipeRefreshCourselist.setLoadMore(false);
        swipeRefreshCourselist.setMaterialRefreshListener(new MaterialRefreshListener() {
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



        // Starts a refresh whose callback above calls refreshData, so the first request goes out
        // when the view is created.
        swipeRefreshCourselist.autoRefresh();
        // Each grid has two columns, and each adapter wraps its own section list.
        gaiBanAdapter = new MyAdapter(getContext(), gaiBankcBeans);

        gridLayoutManager1 = new GridLayoutManager(getActivity(), 2);
        rcy_GaiBan.setLayoutManager(gridLayoutManager1);
        rcy_GaiBan.setAdapter(gaiBanAdapter);

        objectiveItemAdapter = new MyAdapter(getContext(), objectiveItemkcBeans);
        gridLayoutManager2 = new GridLayoutManager(getActivity(), 2);
        rcy_ObjectiveItem.setLayoutManager(gridLayoutManager2);
        rcy_ObjectiveItem.setAdapter(objectiveItemAdapter);

        faceToFaceAdapter = new MyAdapter(getContext(), faceToFacekcBeans);
        gridLayoutManager3 = new GridLayoutManager(getActivity(), 2);
        rcy_FaceToFace.setLayoutManager(gridLayoutManager3);
        rcy_FaceToFace.setAdapter(faceToFaceAdapter);
        // The header images send fixed "lookmore" values, while the "see more" texts use the
        // server-supplied flags stored in intent1 to intent3.
        img_GaiBan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent_title.putExtra("lookmore", "k");
                startActivity(intent_title);
            }
        });
        img_ObjectiveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent_title.putExtra("lookmore", "z");
                startActivity(intent_title);
            }
        });
        img_FaceToFace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent_title.putExtra("lookmore", "m");
                startActivity(intent_title);
            }
        });
        return rootView;
    }

    /**
     * Finds every view, prepares the four KCListActivity intents and turns off the "see more"
     * texts until data arrives.
     */
    private void initView() {
        intent_title = new Intent(getContext(), KCListActivity.class);
        intent1 = new Intent(getContext(), KCListActivity.class);
        intent2 = new Intent(getContext(), KCListActivity.class);
        intent3 = new Intent(getContext(), KCListActivity.class);
        layout1 = (AutoRelativeLayout) rootView.findViewById(R.id.top_arl_1);
        layout2 = (AutoRelativeLayout) rootView.findViewById(R.id.top_arl_2);
        layout3 = (AutoRelativeLayout) rootView.findViewById(R.id.top_arl_3);
        lookmore_1 = (TextView) rootView.findViewById(R.id.kc_lookmore_1);
        lookmore_2 = (TextView) rootView.findViewById(R.id.kc_lookmore_2);
        lookmore_3 = (TextView) rootView.findViewById(R.id.kc_lookmore_3);
        kc_title_1 = (TextView) rootView.findViewById(R.id.kc_title_1);
        kc_title_2 = (TextView) rootView.findViewById(R.id.kc_title_2);
        kc_title_3 = (TextView) rootView.findViewById(R.id.kc_title_3);
        topBinner = (Banner) rootView.findViewById(R.id.vp_browser_kecheng);
        rcy_GaiBan = (RecyclerView) rootView.findViewById(R.id.rcy_kecheng_keguan);
        rcy_ObjectiveItem = (RecyclerView) rootView.findViewById(R.id.rcy_kecheng_zhuguan);
        rcy_FaceToFace = (RecyclerView) rootView.findViewById(R.id.rcy_kecheng_mianshou);
        img_GaiBan = (ImageView) rootView.findViewById(R.id.img1);
        img_ObjectiveItem = (ImageView) rootView.findViewById(R.id.img2);
        img_FaceToFace = (ImageView) rootView.findViewById(R.id.img3);
        swipeRefreshCourselist = (MaterialRefreshLayout) rootView.findViewById(R.id.swipe_refresh_courselist);
        // Kept disabled until the first successful response, so a tap cannot start intent1 to
        // intent3 before their "lookmore" extras are set.
        lookmore_1.setEnabled(false);
        lookmore_2.setEnabled(false);
        lookmore_3.setEnabled(false);
        lookmore_1.setOnClickListener(this);
        lookmore_2.setOnClickListener(this);
        lookmore_3.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the first section list is empty and the fragment is attached, such as
        // after an earlier failed load; posting with a 200 ms delay on the banner runs refreshData
        // on the UI thread a moment after resume.
        if (gaiBankcBeans.size() == 0 && getContext() != null) {
            if (topBinner != null) {
                topBinner.postDelayed(new Runnable() {
                    public void run() {
                        refreshData();

                    }
                }, 200);
            }
        }
    }

    public void refreshData() {
        // With no network the whole refresh layout is hidden, yet the request below is still sent.
        if (CommonUtils.checkNet(getActivity()) < 1) {
            swipeRefreshCourselist.setVisibility(View.GONE);
        } else {
            swipeRefreshCourselist.setVisibility(View.VISIBLE);
        }
        // HttpUtils keeps a single result receiver, so this fragment registers itself again before
        // each request.
        HttpUtils.setICommonResult(this);
        HttpUtils.getTuijianClassInfoKC(TAG);
    }

    /**
     * Public banner data, also passed to KcImageAdapter; it is cleared and refilled on each
     * successful response.
     */
    public List<HomeTuijianClassInfoBean> classInfoBeanList = new ArrayList<>();

    private void setViewImgs() {
        // A new KcImageAdapter is set on each successful response, and start() begins the
        // carousel.
        topBinner.setAdapter(new KcImageAdapter(classInfoBeanList, this));
        topBinner.start();
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // contains() accepts any tag that includes TAG; the refresh spinners are stopped whenever
        // a non-null result arrives for this screen, success or not.
        if (requestTag.contains(TAG) && commonResult != null) {
            dismissProDialog();
            swipeRefreshCourselist.finishRefresh();
            swipeRefreshCourselist.finishRefreshLoadMore();
            // Only code "1" fills the screen; any other code shows the server message as a toast
            // when one is present.
            if (commonResult.code.equals("1")) {

                // Exact match on TAG, narrower than the contains check above.
                if (requestTag.equals(TAG)) {

                    classInfoBeanList.clear();
                    // data holds the banner entries; if parsing throws here, the exception leaves
                    // this method before the sections are touched.
                    classInfoBeanList.addAll(JSONObject.parseArray(commonResult.data, HomeTuijianClassInfoBean.class));
                    if (null != classInfoBeanList && classInfoBeanList.size() > 0) {
                        try {
                            // Joins each entry's picture with a comma after it and saves the
                            // result in shared preferences before the carousel is rebuilt.
                            int size = classInfoBeanList.size();
                            StringBuilder sb = new StringBuilder();
                            for (int i = 0; i < size; i++) {
                                sb.append(classInfoBeanList.get(i).picture + ",");
                            }
                            sb.substring(0, sb.length() - 1);
                            SharedpreferencesUtil.saveHomeTopImgUrls(MainActivity.context, sb.toString());
                            setViewImgs();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // data2 is a JSON array of section objects, each read for "data" (the course
                    // list), "string" (the title) and "flag" (the "lookmore" value). Each section
                    // has its own try, so if data2 has only two entries, get(0) and get(1) succeed
                    // while get(2) throws and is caught, leaving the third grid as it was.
                    try {
                        if (JSONObject.parseArray(commonResult.data2).get(0) != null) {
                            gaiBankcBeans.clear();
                            // Notifying right after clear keeps the adapter in step with the
                            // now-empty list before addAll refills it.
                            gaiBanAdapter.notifyDataSetChanged();
                            gaiBankcBeans.addAll(JSONObject.parseArray(((JSONObject) JSONObject.parseArray(commonResult.data2).get(0)).getString("data"), KcBean.class));
                            if (gaiBankcBeans.size() != 0) {
                                layout1.setVisibility(View.VISIBLE);
                                // Title and flag are set only when the section has courses; an
                                // empty section hides its whole header block.
                                kc_title_1.setText(((JSONObject) JSONObject.parseArray(commonResult.data2).get(0)).get("string").toString());
                                intent1.putExtra("lookmore", ((JSONObject) JSONObject.parseArray(commonResult.data2).get(0)).get("flag").toString());
                            } else {
                                layout1.setVisibility(View.GONE);
                            }
                            if (gaiBankcBeans.size() > 0) {
                                rcy_GaiBan.setVisibility(View.VISIBLE);
                                gaiBanAdapter.notifyDataSetChanged();
                            } else {
                                rcy_GaiBan.setVisibility(View.GONE);
                            }
                        } else {
                            rcy_GaiBan.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same steps as the first section, for element 1 of data2 and the second grid.
                    try {
                        if (JSONObject.parseArray(commonResult.data2).get(1) != null) {
                            objectiveItemkcBeans.clear();
                            objectiveItemAdapter.notifyDataSetChanged();
                            objectiveItemkcBeans.addAll(JSONObject.parseArray(((JSONObject) JSONObject.parseArray(commonResult.data2).get(1)).getString("data"), KcBean.class));
                            if (objectiveItemkcBeans.size() != 0) {
                                layout2.setVisibility(View.VISIBLE);
                                kc_title_2.setText(((JSONObject) JSONObject.parseArray(commonResult.data2).get(1)).get("string").toString());
                                intent2.putExtra("lookmore", ((JSONObject) JSONObject.parseArray(commonResult.data2).get(1)).get("flag").toString());
                            } else {
                                layout2.setVisibility(View.GONE);
                            }
                            if (objectiveItemkcBeans.size() > 0) {
                                rcy_ObjectiveItem.setVisibility(View.VISIBLE);
                                objectiveItemAdapter.notifyDataSetChanged();
                            } else {
                                rcy_ObjectiveItem.setVisibility(View.GONE);
                            }
                        } else {
                            rcy_ObjectiveItem.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Same steps again, for element 2 of data2 and the third grid.
                    try {
                        if (JSONObject.parseArray(commonResult.data2).get(2) != null) {
                            faceToFacekcBeans.clear();
                            faceToFaceAdapter.notifyDataSetChanged();
                            faceToFacekcBeans.addAll(JSONObject.parseArray(((JSONObject) JSONObject.parseArray(commonResult.data2).get(2)).getString("data"), KcBean.class));
                            if (faceToFacekcBeans.size() != 0) {
                                layout3.setVisibility(View.VISIBLE);
                                kc_title_3.setText(((JSONObject) JSONObject.parseArray(commonResult.data2).get(2)).get("string").toString());
                                intent3.putExtra("lookmore", ((JSONObject) JSONObject.parseArray(commonResult.data2).get(2)).get("flag").toString());
                            } else {
                                layout3.setVisibility(View.GONE);
                            }
                            if (faceToFacekcBeans.size() > 0) {
                                rcy_FaceToFace.setVisibility(View.VISIBLE);
                                faceToFaceAdapter.notifyDataSetChanged();
                            } else {
                                rcy_FaceToFace.setVisibility(View.GONE);
                            }
                        } else {
                            rcy_FaceToFace.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Enabled after any successful response, even if some sections failed to
                    // parse.
                    lookmore_1.setEnabled(true);
                    lookmore_2.setEnabled(true);
                    lookmore_3.setEnabled(true);
                }
            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each "see more" text starts the intent holding its own section's flag.
        switch (v.getId()) {
            case R.id.kc_lookmore_1:
                startActivity(intent1);

                break;
            case R.id.kc_lookmore_2:
                startActivity(intent2);
                break;
            case R.id.kc_lookmore_3:
                startActivity(intent3);
                break;
        }
    }

    /**
     * Grid adapter shared by all three sections; it reads straight from the fragment's list it was
     * given, so the list's contents always decide the item count.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private LayoutInflater inflater;
        private Context context;
        private List<KcBean> mkcBeans1;

        public MyAdapter(Context context, List<KcBean> kcBeans1) {
            this.context = context;
            this.mkcBeans1 = kcBeans1;
            inflater = LayoutInflater.from(context);
        }

        /**
         * Holds the item views; img1 and img2 are separate from the fragment's header images of
         * the same names.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public View view;
            public View tuangou_tip;
            public TextView title_tv;
            public TextView past_price_tv;
            public TextView price_tv;
            public ImageView img1, img2;

            public ViewHolder(View itemView) {
                super(itemView);
                view = itemView.findViewById(R.id.view);
                tuangou_tip = itemView.findViewById(R.id.tuangou_tip);
                title_tv = (TextView) itemView.findViewById(R.id.title_tv);
                past_price_tv = (TextView) itemView.findViewById(R.id.past_price_tv);
                price_tv = (TextView) itemView.findViewById(R.id.price_tv);
                img1 = (ImageView) itemView.findViewById(R.id.img1);
                img2 = (ImageView) itemView.findViewById(R.id.img2);


            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.kecheng_kc_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            // For a position past the list end, the item is shrunk to 10 px and hidden instead of
            // bound.
            if (mkcBeans1.size() <= position) {
                ViewGroup.LayoutParams params = holder.view.getLayoutParams();
                params.height = 10;
                holder.view.setLayoutParams(params);
                holder.view.setVisibility(View.GONE);
                return;
            }
            try {
                // A group price that is non-empty and not "0" shows the group tip and that price;
                // otherwise the regular price is shown. For example, groupprice "0" and price "99"
                // give "优惠价 ￥99" with the tip hidden.
                if (!TextUtils.isEmpty(mkcBeans1.get(position).groupprice) && !mkcBeans1.get(position).groupprice.equals("0")) {
                    holder.tuangou_tip.setVisibility(View.VISIBLE);
                    holder.price_tv.setText("优惠价 ￥" + mkcBeans1.get(position).groupprice);
                } else {
                    holder.price_tv.setText("优惠价 ￥" + mkcBeans1.get(position).price);
                    holder.tuangou_tip.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            holder.title_tv.setText(mkcBeans1.get(position).title);
            holder.past_price_tv.setText("原价 ￥" + mkcBeans1.get(position).pastprice);
            // Strikes through the original price so it reads as the crossed-out figure next to the
            // discount.
            holder.past_price_tv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Resets height and visibility, because a recycled holder may have been shrunk and
            // hidden by the branch at the top.
            ViewGroup.LayoutParams params = holder.view.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.view.setLayoutParams(params);
            holder.view.setVisibility(View.VISIBLE);
            holder.img1.setVisibility(View.GONE);
            holder.img2.setVisibility(View.VISIBLE);
            // Memory and disk caching are both off, so each bind loads the image again from
            // URL_BASE_HEAD plus imgurl; the default picture is used while loading and on error.
            Glide.with(context)
                    .asBitmap()
                        .load(Constants.URL_BASE_HEAD + mkcBeans1.get(position).imgurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .placeholder(R.drawable.jiaodiantu_default)
                        .error(R.drawable.jiaodiantu_default)
                        .apply(new RequestOptions()
                                .centerCrop()
                                .transform(new RoundedCornersTransformation(context)))
                        .into(holder.img2);
            // The listener captures the position at bind time and passes it to startKCDetail.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startKCDetail(position);

                }
            });
        }

        /**
         * Builds a JSON parameter object, encrypts it with DesUtils.desParams and appends it as
         * the "string" query parameter of a web page opened in HuodongAndOtherWebActivity.
         */
        public void startKCDetail(int position) {
            try {
                Intent intent = new Intent(context, HuodongAndOtherWebActivity.class);
                com.alibaba.fastjson.JSONObject jsonParam = new com.alibaba.fastjson.JSONObject();
                try {
                    jsonParam.put("id", mkcBeans1.get(position).classid);
                    // The username is added only when one is stored, so a logged-out user's
                    // request has just id, typeid and action.
                    jsonParam.put("typeid", "1");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                        jsonParam.put("username", SharedpreferencesUtil.getUserName(context));
                    }
                    jsonParam.put("action", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Uses the same group-price test as onBindViewHolder: group items open the group
                // page and also pass isTuanGou, typeid2 "6" and the image path.
                String url = "";
                if (!TextUtils.isEmpty(mkcBeans1.get(position).groupprice) && !mkcBeans1.get(position).groupprice.equals("0")) {//如果是拼团的套餐就直接进入拼团界面
                    url = "http://www.courses.example/api/mobile/html_gong/pintuan/index.html?string=" + DesUtils.desParams(jsonParam.toString());
                    intent.putExtra("isTuanGou", true);
                    intent.putExtra("typeid2", "6");
                    intent.putExtra("imgurl", mkcBeans1.get(position).imgurl);
                } else {
                    url = "http://www.courses.example/api/mobile/html_gong/kecheng/kecheng.html?string=" + DesUtils.desParams(jsonParam.toString());
                }
                intent.putExtra("url", url);
                intent.putExtra("typeid", "1");
                intent.putExtra("classOrBookId", mkcBeans1.get(position).classid);

                // Returns without doing anything if no activity can handle the intent.
                if (context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                    return;
                }
                startActivity(intent);
            } catch (Exception e) {

            }
        }

        @Override
        public int getItemCount() {
            // Returns 0 for a null list; the fragment's lists are created at field initialization.
            return mkcBeans1 == null ? 0 : mkcBeans1.size();
        }

    }

    @Override
    public void onStop() {
        // Stops both refresh animations when the fragment stops, so a response that never arrived
        // does not leave the spinner running.
        swipeRefreshCourselist.finishRefresh();
        swipeRefreshCourselist.finishRefreshLoadMore();
        super.onStop();
    }
}
