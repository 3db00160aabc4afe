/*
 * Shows a paged list of live sessions with pull-to-refresh and load-more. Each request first
 * registers this fragment as the HttpUtils result callback and then calls HttpUtils.liveList with
 * a page size and start row. Results come back through getCoomonResult, matched by tag. A list
 * result is parsed into a staging list, and rows with typeid "1" may be relabelled from their
 * start time. The staging list is then merged into the shared list on a 250 ms delay. The nested
 * adapter binds each row and reaches the fragment for reserve requests through the static
 * liveFragment.
 */
package com.symevel.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.symevel.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.NetBroadcastReceiver;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseFragment;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.LiveClassDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.OrderInfoSureActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Gets list, reserve and payment responses as an HttpUtils result callback. It is also handed to
 * NetBroadcastReceiver as a refresh listener when a response comes back null.
 */
public class LiveFragment extends BaseFragment implements HttpUtils.ICommonResult, NetBroadcastReceiver.RefreshListener {
    /**
     * Base tag for requests from this class. getCoomonResult uses contains() to accept TAG,
     * TAG+"2" and TAG+"3", then uses equals() to pick the branch.
     */
    public static String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.live.LiveFragment";
    RecyclerView livelist_rl;
    private LinearLayoutManager mLayoutManager;
    /**
     * Paging state: startrow is the offset of the next request and rowlength is the page size.
     * Refresh resets these to 0 and 6, and each load-more advances startrow by rowlength.
     */
    private int startrow = 0;
    private int rowlength = 6;
    private MyAdapter myAdapter = null;
    /**
     * Backing list for the adapter. MyAdapter keeps this same reference, so clearing or adding
     * here and then notifying updates the rows on screen.
     */
    private List<LiveBeanNew> mdata = new ArrayList<>();
    private String sign = "";
    private static String class_titlle = "";
    /**
     * Set by payReceiver from OrderInfoSureActivity.pay. A successful TAG+"2" response calls pay()
     * on it, but only when it is non-null.
     */
    private AliPay.Builder builder = null;
    View title1;
    TextView tollbar_title;
    View toolbar_main;
    private Drawable toolbarBackground = null;
    private static int lastVisibleCompletePostion;
    View net_disable_ar;
    MaterialRefreshLayout swipe_refresh_live;
    private boolean isHideToolbar = false;
    /**
     * Staging list filled while a response is parsed. It is copied into mdata inside the delayed
     * runnable and then cleared.
     */
    List<LiveBeanNew> mdata2 = new ArrayList<>();

    /**
     * Static handle to the current instance. MyAdapter is a static nested class with no outer
     * reference, so its click handlers use this to show dialogs and receive reserve results. It is
     * set in onCreateView and onResume.
     */
    public static LiveFragment liveFragment = null;


    public LiveFragment() {
    }

    public LiveFragment(Drawable mdrawable) {
        this.toolbarBackground = mdrawable;
    }

    /**
     * The layoutId argument names the layout for this screen. isHideToolbar is read back in
     * onCreateView and only matters when no drawable was supplied.
     */
    public static LiveFragment newInstance(boolean isHideToolbar, Drawable mdrawable) {
        LiveFragment liveFragment = new LiveFragment(mdrawable);
        Bundle bundle = new Bundle();
        bundle.putInt("layoutId", R.layout.fragment_live);
        bundle.putBoolean("isHideToolbar", isHideToolbar);
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    /** Pays the order that OrderInfoSureActivity hands on for a live bought here (type 1): WeChat or Alipay, as zhifutype says. */
    private final BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The returned builder is kept so that a later TAG+"2" success in getCoomonResult can
            // start the payment.
            builder = OrderInfoSureActivity.pay(getActivity(), intent);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the whole fragment lifetime. The matching unregister is in onDestroy, so
        // the receiver outlives view destruction but not the fragment.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(payReceiver, new IntentFilter("com.belnelio.dujiaoshoujiaoyu.fragment.LiveFragment.appzhifu"));
    }

    @Override
    public void onStop() {
        // Sent on the local broadcast manager every time the fragment stops, before the superclass
        // stop runs.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent(BaseActivity.SEND_STUDYTIME_ADDREQUEST));
        super.onStop();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view lookups below rely on rootView being set once super.onCreateView returns.
        super.onCreateView(inflater, container, savedInstanceState);
        livelist_rl = (RecyclerView) rootView.findViewById(R.id.livelist_rl);
        title1 = rootView.findViewById(R.id.title1);
        tollbar_title = (TextView) rootView.findViewById(R.id.tollbar_title);
        toolbar_main = rootView.findViewById(R.id.toolbar_main);
        net_disable_ar = rootView.findViewById(R.id.net_disable_ar);
        swipe_refresh_live = (MaterialRefreshLayout) rootView.findViewById(R.id.swipe_refresh_live);
        isHideToolbar = getArguments().getBoolean("isHideToolbar");
        // Three toolbar cases. A supplied drawable becomes the toolbar background with white title
        // text. With no drawable and the toolbar not hidden, the default sizing is used. Otherwise
        // the title1 bar is removed from layout.
        if (toolbarBackground != null) {
            resizeTollbar(toolbarBackground);
            toolbar_main.setBackground(toolbarBackground);
            tollbar_title.setTextColor(Color.parseColor("#ffffff"));
        } else if (!isHideToolbar) {
            resizeTollbar();
        } else {
            title1.setVisibility(View.GONE);
        }
        tollbar_title.setText("直播课");
        // Stored here as well as in onResume, so adapter clicks find an instance even before the
        // first resume.
        liveFragment = LiveFragment.this;
        // Turns on load-more. Pull-down calls refreshData and pulling past the end calls
        // loadMoreData, and both finish calls happen in getCoomonResult.
        swipe_refresh_live.setLoadMore(true);
        swipe_refresh_live.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onfinish() {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMoreData();

            }
        });
        // Triggers the refresh listener set just above, which sends the first page request through
        // refreshData.
        swipe_refresh_live.autoRefresh();
        myAdapter = new MyAdapter(mdata, getContext());
        mLayoutManager = new LinearLayoutManager(getActivity());
        livelist_rl.setLayoutManager(mLayoutManager);
        // Row height changes do not resize the RecyclerView itself, so it can skip relayout of its
        // own bounds.
        livelist_rl.setHasFixedSize(true);
        livelist_rl.setAdapter(myAdapter);

        HttpUtils.setICommonResult(this);
        // A network level below 1 hides the list and shows the no-network view. refreshData swaps
        // them back once checkNet reports 1 or more.
        if (CommonUtils.checkNet(getActivity()) < 1) {
            swipe_refresh_live.setVisibility(View.GONE);
            net_disable_ar.setVisibility(View.VISIBLE);
        }

        return rootView;
    }

    /**
     * 下拉刷新
     */
    private int loadStyle = 0;
    /**
     * Values for loadStyle. The delayed merge in getCoomonResult reads it to decide between
     * replacing mdata (REFRESH) and appending to it (LOADMORE).
     */
    private static final int REFRESH = 0;
    private static final int LOADMORE = 1;

    public void refreshData() {
        // Returns without a request when the fragment is detached, because the preference reads
        // and getActivity calls below need a context.
        if (getContext() == null) return;
        loadStyle = REFRESH;
        if (CommonUtils.checkNet(getActivity()) >= 1) {
            swipe_refresh_live.setVisibility(View.VISIBLE);
            net_disable_ar.setVisibility(View.GONE);
        }
        // The list is disabled while a request is in flight. It is re-enabled only in the
        // successful list branch of getCoomonResult.
        livelist_rl.setClickable(false);
        livelist_rl.setEnabled(false);
        // Resets paging to the first page of six, so a refresh always asks for rows 0 to 5.
        startrow = 0;
        rowlength = 6;
        HttpUtils.setICommonResult(LiveFragment.this);
        // A request with no password stored is sent with an empty user name, which makes it
        // anonymous. Otherwise the saved user name goes with it, presumably so reserve and
        // permission flags can be per user.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            HttpUtils.liveList(TAG, "" + rowlength, "" + startrow, "");
        } else {
            HttpUtils.liveList(TAG, "" + rowlength, "" + startrow, SharedpreferencesUtil.getUserName(getActivity()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(payReceiver);
    }

    /**
     * Asks for the next page. For example, after a refresh startrow is 0, the first load-more
     * sends 6 and the second sends 12, each with length 6.
     */
    public void loadMoreData() {
        if (getContext() == null) return;
        loadStyle = LOADMORE;
        livelist_rl.setClickable(false);
        livelist_rl.setEnabled(false);
        // startrow advances before the request is sent, and nothing here rolls it back if the
        // request fails.
        startrow = startrow + rowlength;
        HttpUtils.setICommonResult(LiveFragment.this);
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getContext()))) {
            HttpUtils.liveList(TAG, "" + rowlength, "" + startrow, "");
        } else {
            HttpUtils.liveList(TAG, "" + rowlength, "" + startrow, SharedpreferencesUtil.getUserName(getActivity()));
        }
    }

    @Override
    public void isNeedRefresh() {
        // Reloads when a user name was recorded earlier and the stored user name now differs from
        // it, meaning a different account is logged in.
        if (!TextUtils.isEmpty(preUsername) && !preUsername.equals(SharedpreferencesUtil.getUserName(getActivity())))
            refreshData();

        // When Constants.cn_com has changed since the last check, the new value is recorded first,
        // so the same change does not fire twice.
        if (!preCn_Com.equals(Constants.cn_com)) {
            preCn_Com = Constants.cn_com;
            // Only refreshes if this is not the first start and the user is unchanged. If the user
            // had changed, the first check above has already refreshed, so this avoids a second
            // request.
            if (isFirstStartThisTime == false && preUsername.equals(SharedpreferencesUtil.getUserName(getActivity())))
                refreshData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the static handle back at this instance whenever it becomes visible again.
        liveFragment = LiveFragment.this;
    }

    /**
     * Bumps the reserve count of the first row with this id and marks it reserved. A count that
     * does not parse is treated as 0, so it becomes "1". The row shows it at once.
     */
    public void setAlreadyReserve(String liveid) {
        // An empty or null list has nothing to update. The loop stops at the first matching id, so
        // any duplicate ids after it are left unchanged.
        if (mdata == null || mdata.size() <= 0) return;
        for (int i = 0; i < mdata.size(); i++) {
            if (mdata.get(i).id.equals(liveid)) {
                int count = 0;
                try {
                    // With "5" the count becomes 6 and the row is stored as "6". A null or
                    // non-numeric value is caught here, which leaves count at 0.
                    count = Integer.parseInt(mdata.get(i).alreadyreserve);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mdata.get(i).alreadyreserve = "" + (count + 1);
                mdata.get(i).reserve = "1";
                myAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void getCoomonResult(String Tag, CommonResult commonResult) {
        // contains() lets all three tagged responses through. The refresh and load-more spinners
        // are stopped and the progress dialog dismissed whichever branch runs.
        if (Tag.contains(TAG)) {
            swipe_refresh_live.finishRefresh();
            swipe_refresh_live.finishRefreshLoadMore();
            dismissProDialog();
            // A null result registers this fragment with NetBroadcastReceiver and returns without
            // touching the list or re-enabling it.
            if (commonResult == null) {
                NetBroadcastReceiver.setRefreshListener(LiveFragment.this);
                return;
            }
            if (commonResult != null) {
                String code = commonResult.getCode();
                String data = commonResult.getData();
                String message = commonResult.getMessage();
                // Only code "1" reaches the tag branches below. Any other code shows the server
                // message, if there is one, for every tag.
                if (code.equals("1")) {
                    if (Tag.equals(TAG)) {
                        com.alibaba.fastjson.JSONArray array = JSON.parseArray(data);
                        // The staging list is cleared before parsing, so rows left over from an
                        // earlier response are not merged twice.
                        mdata2.clear();
                        if (array != null && array.size() > 0) {
                            LiveBeanNew mLiveBeanNew = null;
                            for (int i = 0; i < array.size(); i++) {
                                // Each array element is read twice: once as a whole into a
                                // LiveBeanNew, and once as a JSONObject to pull the nested
                                // goumaiclass fields into the bean.
                                mLiveBeanNew = JSONObject.parseObject(array.get(i).toString(), LiveBeanNew.class);
                                JSONObject goumaiclass = (JSONObject) ((JSONObject) array.get(i)).get("goumaiclass");
                                if (goumaiclass != null) {
                                    // The bean's goumaiclass takes the value under key "1" of the
                                    // nested object. typeid, imgurl and ispintuan are copied into
                                    // the *_inplayer_kc and ispintuan fields.
                                    mLiveBeanNew.goumaiclass = goumaiclass.getString("1");
                                    mLiveBeanNew.typeid_inplayer_kc = goumaiclass.getString("typeid");
                                    mLiveBeanNew.imgurl_inplayer_kc = goumaiclass.getString("imgurl");
                                    mLiveBeanNew.ispintuan = goumaiclass.getString("ispintuan");
                                }
                                // Only typeid "1" rows are relabelled, using how far away
                                // starttime is compared with now. tq_time is in minutes. For
                                // example, with tq_time "30" the lower bound is 30*60*1000 =
                                // 1,800,000 ms and the upper bound is 12 h = 43,200,000 ms.
                                if (mLiveBeanNew.typeid.equals("1")) {
                                    SimpleDateFormat simpleDate = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                    Date startDate = null;
                                    try {
                                        startDate = simpleDate.parse(mLiveBeanNew.starttime);
                                        Date nowDate = new Date();
                                        // A start 2 h away is 7,200,000 ms, which lies between the
                                        // two bounds, so the row becomes "2". A start 20 min away
                                        // is 1,200,000 ms, which is below the lower bound, so the
                                        // row stays "1".
                                        if (startDate.getTime() - nowDate.getTime() > Integer.parseInt(mLiveBeanNew.tq_time) * 60 * 1000
                                                && startDate.getTime() - nowDate.getTime() < 12 * 60 * 60 * 1000) {
                                            mLiveBeanNew.typeid = "2";
                                        } else if (startDate.getTime() - nowDate.getTime() >= 12 * 60 * 60 * 1000) {
                                            // A start 13 h away is 46,800,000 ms, which is at
                                            // least 12 h, so the row becomes "4". A start time
                                            // already past gives a negative difference and stays
                                            // "1", as does a starttime that fails to parse.
                                            mLiveBeanNew.typeid = "4";
                                        }
                                    } catch (ParseException e) {
                                        e.printStackTrace();
                                    }
                                }
                                if (mLiveBeanNew.quanxian.equals("0")) {//无权限

                                }
                                mdata2.add(mLiveBeanNew);
                            }
                        }

                        // The merge runs 250 ms later on the view's thread. loadStyle is read at
                        // that time, not when the response arrived.
                        livelist_rl.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // A refresh replaces all rows, while load-more appends the new
                                // page after the existing ones.
                                if (loadStyle == REFRESH) mdata.clear();
                                mdata.addAll(mdata2);
                                mdata2.clear();
                                myAdapter.notifyDataSetChanged();

                            }
                        }, 250);

                        // The list is re-enabled straight away, before the delayed merge has run.
                        livelist_rl.setClickable(true);
                        livelist_rl.setEnabled(true);
                    } else if (Tag.equals(TAG + "2")) {
                        dismissProDialog();
                        if (code.equals("1") && builder != null) {
                            builder.pay();
                        } else {
                            if (!TextUtils.isEmpty(commonResult.message))
                                showToast("" + commonResult.message);
                        }
                    } else if (Tag.equals(TAG + "3")) {
                        dismissProDialog();
                        if (code.equals("1")) {
                            showToast("预约成功");
                            // After a successful reservation the whole list is reloaded from row
                            // 0, so reserve flags and counts come from the server.
                            refreshData();
                        } else {
                            if (!TextUtils.isEmpty(commonResult.message))
                                showToast("" + commonResult.message);
                        }
                    }
                } else {
                    if (!TextUtils.isEmpty(commonResult.message))
                        showToast("" + commonResult.message);
                }
            }
        }
    }

    @Override
    public void onrefresh() {

    }

    /**
     * Binds LiveBeanNew rows to live_item views. It keeps the list reference passed in and reaches
     * the fragment only through the static liveFragment.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        private List<LiveBeanNew> mBeans = new ArrayList<>();
        private LayoutInflater inflater = null;
        private Context context;

        public MyAdapter(List<LiveBeanNew> mBeans, Context context) {
            // The list is held by reference, not copied, so changes the fragment makes to mdata
            // show up after a notify call.
            this.mBeans = mBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        //创建ViewHolder方法
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.live_item, viewGroup, false);
            return new ViewHolder(view);
        }

        //绑定数据方法
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int i) {
            // The click handlers below capture this bind-time index. They read mBeans again at
            // click time, so they see the current bean at that index.
            final int position = i;
            if (!TextUtils.isEmpty(mBeans.get(i).teacher)) {
                viewHolder.teacher_name.setText(mBeans.get(i).teacher);
            } else {
                viewHolder.teacher_name.setText("精英讲师");
            }
            // Drops the last three characters of starttime, so a value ending in "10:30:00" shows
            // "10:30". The substring call needs starttime to be at least three characters long.
            viewHolder.start_time.setText(mBeans.get(i).starttime.substring(0, mBeans.get(i).starttime.length() - 3));
            viewHolder.title.setText(mBeans.get(i).title);
            // The status colour is reset to gray on every bind. Otherwise a recycled holder could
            // keep the green colour set for a typeid "1" row.
            viewHolder.tip_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
            if (mBeans.get(i).typeid.equals("1")) {
                viewHolder.tip_tv.setText("直播中");
                viewHolder.tip_tv.setTextColor(context.getResources().getColor(R.color.zhibo_green_color));
            } else if (mBeans.get(i).typeid.equals("2")) {
                viewHolder.tip_tv.setText("即将开始");
            } else if (mBeans.get(i).typeid.equals("3")) {
                viewHolder.tip_tv.setText("观看录播");
            } else if (mBeans.get(i).typeid.equals("4")) {
                viewHolder.tip_tv.setText("敬请期待");
            }

            // The reserve button is shown for every typeid except "3" (recordings). Reserve "0"
            // shows the yellow "预约" style, and any other value shows the gray "已预约" style.
            if (!mBeans.get(i).typeid.equals("3")) {//除了录播其他都有预约
                viewHolder.subscrib.setVisibility(View.VISIBLE);
                if (mBeans.get(i).reserve.equals("0")) {
                    viewHolder.subscrib.setText("预约");
                    viewHolder.subscrib.setBackgroundResource(R.drawable.stroke_yellow_wholecorner);
                    viewHolder.subscrib.setTextColor(context.getResources().getColor(R.color.yellow_light));
                } else {//已预约
                    viewHolder.subscrib.setBackgroundResource(R.drawable.stroke_gray_wholecorner);
                    viewHolder.subscrib.setTextColor(context.getResources().getColor(R.color.textcolor_mylight_gray2));
                    viewHolder.subscrib.setText("已预约");
                }

            } else {
                viewHolder.subscrib.setVisibility(View.GONE);
            }

            viewHolder.subscrib.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When reserve is still "0", a TAG+"3" request is sent with the user name and
                    // row id, and its result comes back to liveFragment. A row already reserved
                    // only shows a toast.
                    if (mBeans.get(position).reserve.equals("0")) {//可以预约
                        if (liveFragment == null) return;
                        liveFragment.showProDialog();
                        HttpUtils.setICommonResult(liveFragment);
                        // The fragment is re-registered as the HttpUtils callback just before the
                        // call, so the TAG+"3" response reaches getCoomonResult.
                        HttpUtils.liveSubscrib(TAG + "3", SharedpreferencesUtil.getUserName(liveFragment.getActivity()), mBeans.get(position).id);

                    } else {//已预约
                        if (liveFragment == null) return;
                        liveFragment.showToast("已预约");
                    }
                }
            });

            viewHolder.buy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Buying needs a class_top id. Without one the click does nothing. Otherwise
                    // the title is stored in the static class_titlle and LiveClassDialogActivity
                    // is opened with type "1".
                    if (!TextUtils.isEmpty(mBeans.get(position).class_top)) {
                        Intent intent = new Intent(context, LiveClassDialogActivity.class);
                        intent.putExtra("classid", mBeans.get(position).class_top);
                        intent.putExtra("type", "1");
                        LiveFragment.class_titlle = mBeans.get(position).title;
                        context.startActivity(intent);
                    }
                }
            });

            // quanxian "0" rows show the buy button, the price block and, if shareurl is set, a
            // share button. Other rows hide all three.
            if (mBeans.get(i).quanxian.equals("0")) {
                viewHolder.buy.setVisibility(View.VISIBLE);
                viewHolder.price_ll.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(mBeans.get(i).shareurl)) {
                    viewHolder.share.setVisibility(View.VISIBLE);
                    viewHolder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, ShareDialogActivity.class);
                            intent.putExtra("isShowLastTwoItem", false);
                            intent.putExtra("type", "1");
                            // The share link is shareurl plus "?string=" and the
                            // DesUtils.desParams form of this JSON. The username key is added only
                            // when a user name is stored.
                            JSONObject json_token = new JSONObject();
                            try {
                                json_token.put("openapp", "2");
                                json_token.put("action", "android");
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(context))) {
                                    json_token.put("username", SharedpreferencesUtil.getUserName(context));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            intent.putExtra("url", mBeans.get(position).shareurl + "?string=" + DesUtils.desParams(json_token.toString()));
                            intent.putExtra("imgurl", mBeans.get(position).imageurl);
                            intent.putExtra("title", mBeans.get(position).title);
                            intent.putExtra("summary", mBeans.get(position).jianjie);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    viewHolder.share.setVisibility(View.GONE);
                }
                // The original price is filled in and struck through but left hidden.
                viewHolder.tv_class_yuanjia.setVisibility(View.GONE);
                viewHolder.tv_class_yuanjia.setText("原价:￥" + mBeans.get(i).price);
                //加一条删除线
                viewHolder.tv_class_yuanjia.getPaint().setAntiAlias(true);//抗锯齿
                viewHolder.tv_class_yuanjia.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // 团购价如果有就显示
                if (!TextUtils.isEmpty(mBeans.get(i).groupprice) && !mBeans.get(i).groupprice.equals("0") && Float.parseFloat(mBeans.get(i).groupprice) != 0.0f) {
                    viewHolder.true_price_title.setText("团购价:");
                    viewHolder.tv_class_xianjia.setText("￥" + mBeans.get(i).groupprice);
                } else {//团购价没有就显示优惠价
                    viewHolder.true_price_title.setText("优惠价:");
                    viewHolder.tv_class_xianjia.setText("￥" + mBeans.get(i).trueprice);
                }
            } else {
                viewHolder.buy.setVisibility(View.GONE);
                viewHolder.price_ll.setVisibility(View.GONE);
                viewHolder.share.setVisibility(View.GONE);
            }

            // Tapping the row opens LiveDetailActivity, copying the bean's fields into extras
            // under matching keys. The exception is url, which is sent as "shareurl".
            viewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, LiveDetailActivity.class);
                    intent.putExtra("shareurl", mBeans.get(position).url);
                    intent.putExtra("imgurl", mBeans.get(position).imageurl);
                    intent.putExtra("freetime", mBeans.get(position).freetime);
                    intent.putExtra("videotype", mBeans.get(position).videotype);
                    intent.putExtra("teacher", mBeans.get(position).teacher);
                    intent.putExtra("starttime", mBeans.get(position).starttime);
                    intent.putExtra("endtime", mBeans.get(position).endtime);
                    intent.putExtra("title", mBeans.get(position).title);
                    intent.putExtra("typeid", mBeans.get(position).typeid);
                    intent.putExtra("reserve", mBeans.get(position).reserve);
                    intent.putExtra("alreadyreserve", mBeans.get(position).alreadyreserve);
                    intent.putExtra("id", mBeans.get(position).id);
                    intent.putExtra("class_top", mBeans.get(position).class_top);
                    intent.putExtra("body", mBeans.get(position).body);
                    intent.putExtra("price", mBeans.get(position).price);
                    intent.putExtra("quanxian", mBeans.get(position).quanxian);
                    intent.putExtra("trueprice", mBeans.get(position).trueprice);
                    intent.putExtra("jianjie", mBeans.get(position).jianjie);
                    intent.putExtra("playurl", mBeans.get(position).playurl);
                    intent.putExtra("jiangyi", mBeans.get(position).jiangyi);
                    intent.putExtra("webtoken", mBeans.get(position).webtoken);
                    intent.putExtra("number", mBeans.get(position).number);
                    intent.putExtra("imgurl_inplayer_kc", mBeans.get(position).imgurl_inplayer_kc);
                    intent.putExtra("typeid_inplayer_kc", mBeans.get(position).typeid_inplayer_kc);
                    intent.putExtra("goumaiclass", mBeans.get(position).goumaiclass);
                    intent.putExtra("groupprice", mBeans.get(position).groupprice);
                    // An empty ispintuan is sent as "2".
                    intent.putExtra("ispintuan", TextUtils.isEmpty(mBeans.get(position).ispintuan) ? "2" : mBeans.get(position).ispintuan);
                    context.startActivity(intent);
                }
            });

            // Tags the image view with the bind position under its own id as the key.
            viewHolder.live_img.setTag(R.id.live_img, i);

            // Loads imageurl with a default placeholder that is also used on error. It is
            // centre-cropped and then given rounded corners. Any exception while starting the load
            // is swallowed, so binding continues without the image.
            try {
                Glide.with(context).load(mBeans.get(i).imageurl)
                        .placeholder(R.drawable.jiaodiantu_default)
                        .error(R.drawable.jiaodiantu_default)//加载失败的占位符
                        .apply(new RequestOptions().centerCrop()
                                .transform(new RoundedCornersTransformation(context)))
                        .into(viewHolder.live_img);

            } catch (Exception e1) {

            }
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        //获得布局Item的id
        @Override
        public long getItemId(int i) {
            // Returns the position itself as the item id.
            return i;
        }


        public static class ViewHolder extends RecyclerView.ViewHolder {
            public TextView teacher_name;
            public TextView start_time;
            public TextView title;
            public TextView tip_tv;
            public ImageView live_img;
            public ImageView share;
            public Button subscrib;
            public Button buy;
            private View view;
            public View price_ll;
            public TextView tv_class_yuanjia;
            public TextView tv_class_xianjia;
            public TextView true_price_title;


            /**
             * All child views are looked up once here and then reused on every bind of this
             * holder.
             */
            public ViewHolder(View view) {
                super(view);
                this.view = view;
                true_price_title = (TextView) view.findViewById(R.id.true_price_title);
                teacher_name = view.findViewById(R.id.teacher_name);
                start_time = view.findViewById(R.id.start_time);
                title = view.findViewById(R.id.title);
                tip_tv = view.findViewById(R.id.tip_tv_live);
                live_img = view.findViewById(R.id.live_img);
                share = view.findViewById(R.id.share);
                subscrib = view.findViewById(R.id.subscrib);
                buy = view.findViewById(R.id.buy);
                price_ll = view.findViewById(R.id.price_ll);
                tv_class_yuanjia = (TextView) view.findViewById(R.id.tv_class_yuanjia);
                tv_class_xianjia = (TextView) view.findViewById(R.id.tv_class_xianjia);
            }
        }
    }
}
