/*
 * Lists the signed-in user's orders under two tabs and lets the user cancel or pay for them.
 * onCreate requests the order list, and getCoomonResult receives every HttpUtils response whose
 * tag contains TAG, choosing a branch by the tag's suffix: none, "1", "2", "3" or "4". The list
 * response splits orders into mdata1 and mdata2, then copies the selected tab's list into mdata,
 * the same list object the adapter renders. Tapping a row or its buy button runs onclicklistener,
 * which copies that order into activity fields and, depending on the order id, fetches details or
 * opens ClassPayActivity directly. A local broadcast on SURE_INFO_SUCCESS later starts the weixin
 * or AliPay payment, using out_trade_no and class_title stored by the earlier steps.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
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
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.OrderBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WeixinPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.ui.TuangouDetailActivity;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the HttpUtils result listener and sets itself again through setICommonResult
 * before each request, so every response is delivered to getCoomonResult with the tag that was
 * passed to the request.
 */
public class OrderListActivity extends BaseActivity implements HttpUtils.ICommonResult{
    RecyclerView order_recyclerview;
    private LinearLayoutManager mLayoutManager;
    private MyAdapter myAdapter = null;
    /**
     * Base tag for requests. getCoomonResult first checks contains(TAG) to accept a response, then
     * uses equals to pick the branch. For example, a cancel response tagged TAG + "1" passes the
     * contains check, fails equals(TAG) and is handled by the "1" branch.
     */
    public String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.setting.OrderListActivity";
    /**
     * Action string that MyGetUserinfoReceiver is registered for with LocalBroadcastManager. A
     * broadcast with this action carries the payment parameters.
     */
    public String SURE_INFO_SUCCESS = "com.belnelio.dujiaoshoujiaoyu.ui.OrderListActivity1";
    /**
     * Rows shown by the adapter. The adapter keeps this exact list object, so the code changes it
     * in place with clear and addAll and never reassigns it; reassigning would leave the adapter
     * showing the old list.
     */
    private List<OrderBean> mdata = new ArrayList<>();
    /**
     * Orders whose state is empty or "0", shown by tab1.
     */
    private List<OrderBean> mdata1 = new ArrayList<>();
    /**
     * All other orders, shown by tab2.
     */
    private List<OrderBean> mdata2 = new ArrayList<>();
    TextView tollbar_title;
    View back_tv;
    View back_iv;
    TextView tab1;
    TextView tab2;
    View indicator;
    View tip_arl;
    /**
     * The string fields below are filled by onclicklistener from the tapped order and read later,
     * by the response branches or by the payment receiver, so the tap must come before those
     * steps.
     */
    private String address = "";
    private String dprice = "";
    private String total_fee = "";
    private String out_trade_no = "";
    private String phonenumber = "";
    private String isuse = "";
    private String qqnumber = "";
    private String consignee = "";
    private String class_title = "";
    private String sign = "";
    /**
     * Set by the receiver's non-weixin branch. The TAG + "3" branch calls pay on it only when it
     * is non-null.
     */
    private AliPay.Builder builder = null;
    /**
     * Looks up the views from the inflated layout, so it must run after setContentView. Both back
     * views close the activity.
     */
    private void initView() {
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        indicator = findViewById(R.id.indicator);
        tip_arl = findViewById(R.id.tip_arl);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        order_recyclerview = (RecyclerView) findViewById(R.id.order_recyclerview);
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
    }

    /**
     * Sets up the list and the tabs, then loads the orders only if a password is stored. With no
     * stored password it shows the login dialog, and the lists stay empty until the activity is
     * recreated.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        CommonUtils.setStatusBarFontIconDark(true,OrderListActivity.this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Runs after setContentView, because findViewById needs the inflated layout.
        initView();
        tollbar_title.setText("我的订单");
        // Passes mdata by reference. Later changes to mdata followed by notifyDataSetChanged are
        // what refresh the list.
        myAdapter = new MyAdapter(mdata, OrderListActivity.this);
        mLayoutManager = new LinearLayoutManager(this);
        order_recyclerview.setLayoutManager(mLayoutManager);
        order_recyclerview.setHasFixedSize(true);
        order_recyclerview.setAdapter(myAdapter);
        // Registers before the request so the list response is delivered here.
        HttpUtils.setICommonResult(OrderListActivity.this);
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(OrderListActivity.this))) {
            showToLoginTipDialog();
        } else {
            showProDialog();
            HttpUtils.getMyOrderList(TAG, SharedpreferencesUtil.getUserName(OrderListActivity.this));
        }
        tab1.setOnClickListener(tabClickListener);
        tab2.setOnClickListener(tabClickListener);
        // Registered here and unregistered in onDestroy, so payment broadcasts are received only
        // while this activity exists.
        myGetUserinfoReceiver = new MyGetUserinfoReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(SURE_INFO_SUCCESS);
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(myGetUserinfoReceiver, intentFilter);
    }

    /**
     * Slides the indicator over 300 ms by animating translationX from the indicator's current x to
     * the target tab's x. It does nothing when either view is null.
     */
    private void startIndicatorAnimation(View alignView) {
        if(indicator != null && alignView != null) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "translationX", indicator.getX(), alignView.getX());
            animator.setDuration(300);
            animator.start();
        }
    }
    /**
     * -1 means no tab has been clicked yet. The first click on either tab therefore goes through.
     * Until then, the list response fills mdata from mdata1, because the ternary picks mdata2 only
     * when the index is 1.
     */
    private int selectTabIndex = -1;
    /**
     * Clicking the tab that is already selected returns early. Otherwise the listener shows the
     * list and hides tip_arl, recolours the tabs, moves the indicator and copies the tab's list
     * into mdata. If that list is empty, it hides the list again and shows tip_arl instead.
     */
    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == R.id.tab1) {
                if(selectTabIndex == 0) {
                    return;
                }
                if(order_recyclerview != null) order_recyclerview.setVisibility(View.VISIBLE);
                if(tip_arl != null) tip_arl.setVisibility(View.GONE);
                tab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
                tab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
                startIndicatorAnimation(tab1);
                // Copies the tab's list instead of pointing mdata at it, so the adapter's
                // reference stays valid and mdata1 is not changed by later clears of mdata.
                mdata.clear();
                mdata.addAll(mdata1);
                myAdapter.notifyDataSetChanged();
                selectTabIndex = 0;
                if(mdata.size() == 0) {
                    if(order_recyclerview != null) order_recyclerview.setVisibility(View.GONE);
                    if(tip_arl != null) tip_arl.setVisibility(View.VISIBLE);
                }

            } else if(v.getId() == R.id.tab2) {
                if(selectTabIndex == 1) {
                    return;
                }
                if(order_recyclerview != null) order_recyclerview.setVisibility(View.VISIBLE);
                if(tip_arl != null) tip_arl.setVisibility(View.GONE);
                tab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
                tab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
                startIndicatorAnimation(tab2);
                mdata.clear();
                mdata.addAll(mdata2);
                myAdapter.notifyDataSetChanged();
                selectTabIndex = 1;
                if(mdata.size() == 0) {
                    if(order_recyclerview != null) order_recyclerview.setVisibility(View.GONE);
                    if(tip_arl != null) tip_arl.setVisibility(View.VISIBLE);
                }
            }
        }
    };
    private MyGetUserinfoReceiver myGetUserinfoReceiver = null;

    /**
     * Unregisters the receiver that onCreate registered, so the broadcast manager does not keep a
     * reference to this destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(myGetUserinfoReceiver);
    }

    /**
     * Requests class details for goodsid under TAG + "2". goodsid must already have been set by
     * onclicklistener; the response then opens ClassPayActivity.
     */
    public void sendPayReq() {
        HttpUtils.setICommonResult(OrderListActivity.this);
        HttpUtils.getTuijianClassDetailInfo(TAG + "2", goodsid);
    }

    /**
     * Copied from the tapped order by onclicklistener, and read by the TAG + "4" branch and by the
     * intents that onclicklistener builds.
     */
    private String goodsid = "";
    private String title = "";
    private String price = "";
    private String jifen = "";
    private String pastprice = "";
    private String imgurl = "";

    /**
     * Handles every HttpUtils response. Tags that do not contain TAG are ignored and leave the
     * progress dialog alone. For any tag that contains TAG, the dialog is dismissed at the end,
     * even when result is null or no branch matches.
     */
    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        if (tag.contains(TAG)) {
            if (result != null) {
                String code = result.getCode();
                String data = result.getData();
                result.getMessage();
                if (tag.equals(TAG)) {
                    // The list is applied only when the response's macid equals
                    // CommonUtils.getImei for this device. On an empty or different macid the code
                    // calls showHaveExitDialog(true) instead, and any exception from that call is
                    // only logged.
                    if(!TextUtils.isEmpty(result.getMacid()) && result.getMacid().equals(CommonUtils.getImei(this))) {
                        if (code.equals("1")) {
                            // Clears all three lists before parsing, so a reload after a cancel
                            // does not append duplicate rows.
                            mdata.clear();
                            mdata1.clear();
                            mdata2.clear();
                            myAdapter.notifyDataSetChanged();
                            JSONArray jsonArray = JSON.parseArray(data);
                            if (jsonArray != null && jsonArray.size() > 0) {
                                for (int i = 0; i < jsonArray.size(); i++) {
                                    OrderBean bean = JSONObject.parseObject(jsonArray.get(i).toString(), OrderBean.class);
                                    // unpaid orders go to the first tab, all others to the second
                                    if (TextUtils.isEmpty(bean.state) || bean.state.equals("0")) {
                                        mdata1.add(bean);
                                    } else {
                                        mdata2.add(bean);
                                    }
                                }
                                // Refills mdata for the current tab. Both -1 and 0 select mdata1,
                                // so a first load shows the orders whose state is empty or "0".
                                mdata.addAll(selectTabIndex == 1 ? mdata2 : mdata1);
                            }
                            myAdapter.notifyDataSetChanged();
                        } else {
                            // A non-"1" code empties every list and shows a toast, so orders from
                            // an earlier load are not left on screen.
                            mdata.clear();
                            mdata1.clear();
                            mdata2.clear();
                            myAdapter.notifyDataSetChanged();
                            showToast("没有订单");
                        }
                    } else {
                        try {
                            showHaveExitDialog(true);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if (tag.equals(TAG + "1")) {
                    // Cancel response. On success it reloads the list under TAG, so the cancelled
                    // order's change reaches the screen through the list branch above.
                    if (code.equals("1")) {
                        HttpUtils.setICommonResult(OrderListActivity.this);
                        HttpUtils.getMyOrderList(TAG, SharedpreferencesUtil.getUserName(OrderListActivity.this));
                    } else {
                        showToast("请求出错");
                    }
                } else if (tag.equals(TAG + "2")) {
                    // Class detail response for sendPayReq. The data is expected to be a
                    // one-element JSON array: cutting the first and last characters turns
                    // [{"title":"A"}] into {"title":"A"}. Then every &ldquo; and &rdquo; entity is
                    // removed before parsing.
                    if (code.equals("1")) {
                        data = data.substring(1, data.length() - 1);
                        data = data.replace("&ldquo;", "")
                                .replace("&rdquo;", "");
                        final ClassInformationBean classInfoBeans = JSONObject.parseObject(data, ClassInformationBean.class);
                        class_title = classInfoBeans.title;
                        if(!TextUtils.isEmpty(class_title)) {
                            // Opens ClassPayActivity after 500 ms. The runnable reads consignee,
                            // qqnumber, isuse, phonenumber, out_trade_no and total_fee when it
                            // runs, so it sends the values current at that moment.
                            order_recyclerview.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(OrderListActivity.this, ClassPayActivity.class);
                                    intent.putExtra("name", consignee);
                                    intent.putExtra("qq_num", qqnumber);
                                    intent.putExtra("isuse", isuse);
                                    intent.putExtra("phone", phonenumber);
                                    intent.putExtra("imgurl", classInfoBeans.imgurl);
                                    intent.putExtra("order_id", out_trade_no);
                                    intent.putExtra("title", class_title);
                                    intent.putExtra("price", classInfoBeans.price);
                                    intent.putExtra("goodsid", classInfoBeans.classid);
                                    intent.putExtra("jifen", classInfoBeans.addservice);
                                    intent.putExtra("pastprice", classInfoBeans.pastprice);
                                    intent.putExtra("from", "orderlist");
                                    // The tapped order's priceCount, which onclicklistener stored
                                    // as total_fee, goes along as the final price, next to the
                                    // class's own price and pastprice.
                                    intent.putExtra("price_finaly", total_fee);
                                    // Starts the activity only if resolveActivity finds a match,
                                    // so a missing target is skipped silently.
                                    if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                        startActivity(intent);
                                    }
                                }
                            }, 500);
                        } else {
                            showToast("请求出错");
                        }
                    } else {
                        showToast("请求出错");
                    }
                } else if (tag.equals(TAG + "3")) {
                    // On a "1" code, pays with the builder stored by the receiver. Otherwise, or
                    // when no builder exists, it shows a failure toast.
                    dismissProDialog();
                    if (code.equals("1")) {
                        if(builder != null) {
                            builder.pay();
                        } else {
                            showToast("提交失败");
                        }
                    } else {
                        showToast("提交失败");
                    }
                } else if (tag.equals(TAG + "4")) {
                    // Book detail response for an "MT" order. It dismisses the dialog that
                    // onclicklistener left open when it returned early.
                    dismissProDialog();
                    if (code.equals("1")) {
                        // Removes every '[' and ']' anywhere in the string, not just the outer
                        // pair. For example, [{"imgurl":"a.png"}] becomes {"imgurl":"a.png"}.
                        data = data.replace("[", "")
                                .replace("]", "");
                        final ClassInformationBean classInfoBeans = JSONObject.parseObject(data, ClassInformationBean.class);
                        Intent intent = new Intent(OrderListActivity.this, ClassPayActivity.class);
                        intent.putExtra("goodsid", goodsid);
                        intent.putExtra("title", title);
                        intent.putExtra("price", price);
                        intent.putExtra("isuse", isuse);
                        intent.putExtra("address", address);
                        intent.putExtra("dprice", dprice);
                        // Builds the jifen text from the order's point value, which
                        // onclicklistener stored in jifen.
                        intent.putExtra("jifen", "本书籍超值，另外赠送" + jifen + "积分!");
                        intent.putExtra("order_id", out_trade_no);
                        intent.putExtra("isBookOrder", true);
                        intent.putExtra("imgurl", classInfoBeans.imgurl);
                        intent.putExtra("from", "orderlist");
                        intent.putExtra("pastprice", classInfoBeans.pastprice);
                        // The analytics event and the saved buy type below run whether or not the
                        // intent resolved.
                        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            startActivity(intent);
                        }
                        MobclickAgent.onEvent(OrderListActivity.this, "buy_book");
                        SharedpreferencesUtil.saveBuyType(OrderListActivity.this, "buy_book");
                    }
                }
            }
            // Runs after every branch, including a null result, for tags that contain TAG.
            dismissProDialog();
        }
    }

    /**
     * An inner, non-static class, so its click code writes the activity's fields directly. mBeans
     * is the activity's mdata list object.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * Replaced in the constructor by the list passed in, so the adapter always reads the
         * caller's list.
         */
        public List<OrderBean> mBeans = new ArrayList<>();
        public LayoutInflater inflater = null;
        private Context context;

        public MyAdapter(List<OrderBean> pBeans, Context context) {
            this.mBeans = pBeans;
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View view = inflater.inflate(R.layout.order_item, viewGroup, false);
            return new ViewHolder(view);
        }

        /**
         * Uses the row position as the id, so the id is the same for any order shown at that
         * position.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        /**
         * Holds the views of one order_item row. ar1 is the row container: it receives the row
         * click listener and the group-order background colour.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView orderid_tv = null;
            public TextView title_tv = null;
            public TextView stime_tv = null;
            public TextView state_tv = null;
            public TextView cancel_btn = null;
            public Button goumai_btn = null;
            public View tuangou_tip = null;
            public TextView price_tv = null;
            public TextView price2 = null;
            public TextView point_tv = null;
            public TextView point_tv_title = null;
            public ImageView good_img = null;
            public View ar1 = null;

            public ViewHolder(View itemView) {
                super(itemView);
                ar1 = itemView.findViewById(R.id.ar1);
                tuangou_tip = itemView.findViewById(R.id.tuangou_tip);
                orderid_tv = (TextView) itemView.findViewById(R.id.orderid_tv);
                title_tv = (TextView) itemView.findViewById(R.id.title_tv);
                stime_tv = (TextView) itemView.findViewById(R.id.stime_tv);
                state_tv = (TextView) itemView.findViewById(R.id.state_tv);
                cancel_btn = (TextView) itemView.findViewById(R.id.cancel_btn);
                goumai_btn = (Button) itemView.findViewById(R.id.goumai_btn);
                price_tv = (TextView) itemView.findViewById(R.id.price_tv);
                price2 = (TextView) itemView.findViewById(R.id.price2);
                point_tv = (TextView) itemView.findViewById(R.id.point_tv);
                point_tv_title = (TextView) itemView.findViewById(R.id.point_tv_title);
                good_img = (ImageView) itemView.findViewById(R.id.good_img);
            }
        }

        /**
         * Fills a row from its order. Because holders are recycled, every setting that differs
         * between orders must be set on every bind, both the listener and the background. The
         * click handlers capture position and look it up in mBeans when they run.
         */
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.orderid_tv.setText(mBeans.get(position).orderid);
            holder.title_tv.setText(mBeans.get(position).title);
            holder.stime_tv.setText(mBeans.get(position).stime);
            // price_tv shows priceCount with a currency sign in front, and price2 shows the raw
            // value.
            holder.price_tv.setText("￥" + mBeans.get(position).priceCount);
            holder.price2.setText(mBeans.get(position).priceCount);
            holder.point_tv.setText(mBeans.get(position).point);
            // Loads the image from Constants.URL_BASE_HEAD plus imgurl, and only when imgurl is
            // non-empty.
            if(!TextUtils.isEmpty(mBeans.get(position).imgurl)) {
                Glide.with(context.getApplicationContext())
                        .load(Constants.URL_BASE_HEAD + mBeans.get(position).imgurl)
                        .into(holder.good_img);
            }
            // Clears the listener left by this holder's previous order. Only the branches below
            // add it back, so rows with other states are not clickable.
            holder.ar1.setOnClickListener(null);
            // An empty state, "-1" or "0" counts as unpaid: the cancel and buy buttons are shown,
            // and tapping the row starts payment. Of the two colour calls, the second one
            // (yellow_light) is the one that stays.
            if (TextUtils.isEmpty(mBeans.get(position).state) || mBeans.get(position).state.equals("-1") || mBeans.get(position).state.equals("0")) {
                holder.state_tv.setText("待付款");
                holder.state_tv.setTextColor(Color.RED);
                holder.state_tv.setTextColor(context.getResources().getColor(R.color.yellow_light));
                holder.cancel_btn.setVisibility(View.VISIBLE);
                holder.goumai_btn.setVisibility(View.VISIBLE);
                holder.ar1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onclicklistener(position);
                    }
                });
            } else if(mBeans.get(position).state.equals("1") || mBeans.get(position).state.equals("2")){
                // Paid orders hide both buttons. The row stays clickable only when the order id
                // starts with "MAP", "MIP" or "M_P". The "4" and "5" branches below follow the
                // same rule.
                holder.state_tv.setText("已支付");
                holder.state_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                holder.cancel_btn.setVisibility(View.GONE);
                holder.goumai_btn.setVisibility(View.GONE);
                if(mBeans.get(position).orderid.startsWith("MAP") || mBeans.get(position).orderid.startsWith("MIP") || mBeans.get(position).orderid.startsWith("M_P")) {
                    holder.ar1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclicklistener(position);
                        }
                    });
                }
            } else if(mBeans.get(position).state.equals("4")) {
                holder.state_tv.setText("已退款");
                holder.state_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                holder.cancel_btn.setVisibility(View.GONE);
                holder.goumai_btn.setVisibility(View.GONE);
                if(mBeans.get(position).orderid.startsWith("MAP") || mBeans.get(position).orderid.startsWith("MIP") || mBeans.get(position).orderid.startsWith("M_P")) {
                    holder.ar1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclicklistener(position);
                        }
                    });
                }
            } else if(mBeans.get(position).state.equals("5")) {
                holder.state_tv.setText("已预付");
                holder.state_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
                holder.cancel_btn.setVisibility(View.GONE);
                holder.goumai_btn.setVisibility(View.GONE);
                if(mBeans.get(position).orderid.startsWith("MAP") || mBeans.get(position).orderid.startsWith("MIP") || mBeans.get(position).orderid.startsWith("M_P")) {
                    holder.ar1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onclicklistener(position);
                        }
                    });
                }
            }
            // Cancel sends the order's id and state under TAG + "1". The response reloads the
            // list.
            holder.cancel_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrderListActivity) context).showProDialog();
                    HttpUtils.setICommonResult(((OrderListActivity) context));
                    HttpUtils.getMyOrderExit(TAG + "1", mBeans.get(position).orderid, mBeans.get(position).state);
                }
            });
            holder.goumai_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclicklistener(position);
                }
            });
            // The tuangou_tip is shown only when the order id is non-empty and pintuan is "1".
            if(!TextUtils.isEmpty(mBeans.get(position).orderid) && mBeans.get(position).pintuan.equals("1")) {
                holder.tuangou_tip.setVisibility(View.VISIBLE);
            } else {
                holder.tuangou_tip.setVisibility(View.GONE);
            }
            // Group orders (pintuan "1") get a grey background and all others white. Both cases
            // are set because holders are recycled.
            if(mBeans.get(position).pintuan.equals("1")) {
                holder.ar1.setBackgroundColor(Color.parseColor("#f2f2f2"));
            } else {
                holder.ar1.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }

        /**
         * Shows the progress dialog, clears the shared order fields, then copies the tapped order
         * into them. It then picks one path by order id, in this order: an id containing "MT" is
         * treated as a book order, one containing "M_" but not "M_P" as a class order, one
         * containing "MC" as a column order. Each of these three requires pintuan to differ from
         * "1". Any order with pintuan "1" is handled as a group order.
         */
        public void onclicklistener(int position) {
            ((OrderListActivity) context).showProDialog();
            // Clearing first means no value from an earlier tap remains if the copy below throws
            // partway through.
            OrderListActivity.this.goodsid = "";
            OrderListActivity.this.address = "";
            dprice = "";
            OrderListActivity.this.total_fee = "";
            OrderListActivity.this.out_trade_no = "";
            OrderListActivity.this.consignee = "";
            OrderListActivity.this.phonenumber = "";
            OrderListActivity.this.isuse = "";
            price = "";
            OrderListActivity.this.qqnumber = "";
            imgurl = "";
            title = "";
            jifen = "";
            // Any exception in the copy or the branches is logged and shows a toast. The dialog is
            // then dismissed at the end.
            try {
                // goodsid starts as classid and is replaced by bookid for book orders and columnid
                // for column orders.
                goodsid = mBeans.get(position).classid;
                address = mBeans.get(position).address;
                dprice = mBeans.get(position).dprice;
                OrderListActivity.this.total_fee = mBeans.get(position).priceCount;
                OrderListActivity.this.out_trade_no = mBeans.get(position).orderid;
                OrderListActivity.this.consignee = mBeans.get(position).consignee;
                OrderListActivity.this.phonenumber = mBeans.get(position).phonenumber;
                OrderListActivity.this.isuse = mBeans.get(position).isuse;
                price = mBeans.get(position).priceCount;
                OrderListActivity.this.qqnumber = mBeans.get(position).qqnumber;
                imgurl = mBeans.get(position).imgurl;
                title = mBeans.get(position).title;
                jifen = mBeans.get(position).point;
                // The checks run in order, so an id such as "MT_1" matches this book branch before
                // the "M_" class branch. An id such as "M_P9" with pintuan "0" matches no branch
                // and only closes the dialog.
                if (!TextUtils.isEmpty(mBeans.get(position).orderid) && mBeans.get(position).orderid.contains("MT") && !mBeans.get(position).pintuan.equals("1")) {
                    goodsid = mBeans.get(position).bookid;
                    HttpUtils.setICommonResult(OrderListActivity.this);
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(OrderListActivity.this))) {
                        showToLoginTipDialog();
                    } else {
                        showProDialog();
                        // The book details come back under TAG + "4", and that branch opens
                        // ClassPayActivity.
                        HttpUtils.getBookInfo(TAG + "4", SharedpreferencesUtil.getUserName(OrderListActivity.this), goodsid);
                        // Returns before the final dismissProDialog, so the dialog stays up until
                        // the TAG + "4" response dismisses it. When no password is stored, the
                        // code instead falls through and dismisses it.
                        return;
                    }
                } else if (!TextUtils.isEmpty(mBeans.get(position).orderid) && mBeans.get(position).orderid.contains("M_") && !mBeans.get(position).orderid.contains("M_P") && !mBeans.get(position).pintuan.equals("1")) {
                    // Records the buy type, then requests the class details through sendPayReq.
                    // Its TAG + "2" response opens the payment screen.
                    MobclickAgent.onEvent(OrderListActivity.this, "buy_class");
                    SharedpreferencesUtil.saveBuyType(OrderListActivity.this, "buy_class");
                    ((OrderListActivity) context).sendPayReq();
                } else if (!TextUtils.isEmpty(mBeans.get(position).orderid) && mBeans.get(position).orderid.contains("MC") && !mBeans.get(position).pintuan.equals("1")) {
                    // Column orders use columnid as goodsid and open ClassPayActivity directly,
                    // without another request. The order's priceCount is passed as price_finaly.
                    OrderListActivity.this.goodsid = mBeans.get(position).columnid;
                    MobclickAgent.onEvent(OrderListActivity.this, "buy_column");
                    SharedpreferencesUtil.saveBuyType(OrderListActivity.this, "buy_column");
                    Intent rIntent = new Intent(OrderListActivity.this, ClassPayActivity.class);
                    rIntent.putExtra("isCulomnOrder", true);
                    rIntent.putExtra("goodsid", goodsid);
                    rIntent.putExtra("imgurl", imgurl);
                    rIntent.putExtra("title", title);
                    rIntent.putExtra("order_id", out_trade_no);
                    rIntent.putExtra("price_finaly", price);
                    rIntent.putExtra("isuse", mBeans.get(position).isuse);
                    rIntent.putExtra("from", "orderlist");
                    // Starts the activity only when context is non-null and the intent resolves.
                    if (context != null && getPackageManager().resolveActivity(rIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                        context.startActivity(rIntent);
                    }
                } else if(!TextUtils.isEmpty(mBeans.get(position).orderid) && mBeans.get(position).pintuan.equals("1")) {
                    // Group orders use classid. State "0" goes to payment, and any other state
                    // opens TuangouDetailActivity with that state and the order number.
                    goodsid = mBeans.get(position).classid;
                    if(mBeans.get(position).state.equals("0")) {
                        Intent rIntent = new Intent(context, ClassPayActivity.class);
                        rIntent.putExtra("goodsid", goodsid);
                        rIntent.putExtra("imgurl", imgurl);
                        rIntent.putExtra("title", title);
                        rIntent.putExtra("price", price);
                        // Sends the order's priceCount as both price and pastprice.
                        rIntent.putExtra("pastprice", price);
                        rIntent.putExtra("order_id", out_trade_no);
                        rIntent.putExtra("isuse", isuse);
                        rIntent.putExtra("from", "orderlist");
                        rIntent.putExtra("jifen", "本班次超值，赠送" + mBeans.get(position).point + "积分");
                        // An empty oid_pt sends the isKaiTuanZhe flag; otherwise oid_pt is passed
                        // on as cantuan_oid.
                        if(TextUtils.isEmpty(mBeans.get(position).oid_pt)) {
                            rIntent.putExtra("isKaiTuanZhe", true);
                        } else {
                            rIntent.putExtra("cantuan_oid", mBeans.get(position).oid_pt);
                        }
                        startActivity(rIntent);
                    } else {
                        Intent intent = new Intent(context, TuangouDetailActivity.class);
                        intent.putExtra("classid", OrderListActivity.this.goodsid);
                        intent.putExtra("title", title);
                        intent.putExtra("state", mBeans.get(position).state);
                        intent.putExtra("out_trade_no", out_trade_no);
                        if (context != null && getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                showToast("请求出错");
            }
            ((OrderListActivity) context).dismissProDialog();
        }
    }

    /**
     * Receives the payment parameters and starts the payment, using out_trade_no and class_title
     * from the order tapped earlier.
     */
    private class MyGetUserinfoReceiver extends BroadcastReceiver {

        /**
         * Acts only on non-null intents whose action equals SURE_INFO_SUCCESS.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (SURE_INFO_SUCCESS.equals(intent.getAction())) {
                    // A "zhifutype" of "weixin" selects the weixin branch, and any other value
                    // selects the AliPay branch.
                    if(intent.getStringExtra("zhifutype").equals("weixin")) {
                        // weixin
                        final IWXAPI mMainMpWxapi =
                                WXAPIFactory.createWXAPI(OrderListActivity.this, null);
                        // Registers with the appid extra, while WeixinPay below is given the
                        // separate new_appid, new_mch_id and new_api_key extras.
                        mMainMpWxapi.registerApp(intent.getStringExtra("appid"));
                        final PayReq myPayReq = new PayReq();
                        // Passes the broadcast's price and callback URL together with this
                        // activity's out_trade_no, so the payment is made for the order that was
                        // last tapped.
                        WeixinPay weixinPay = new WeixinPay(myPayReq, mMainMpWxapi, OrderListActivity.this,
                                intent.getStringExtra("realyPrice"),  // 数额
                                intent.getStringExtra("notify_url"), // 回调地址
                                out_trade_no, // 单号
                                intent.getStringExtra("new_mch_id"),  // 商户号
                                intent.getStringExtra("new_api_key"), // key
                                intent.getStringExtra("new_appid")); // appid
                        weixinPay.sendWeixinPayRequest();
                    } else {
                    // zhifubao
                        showProDialog();
                        // Stores the builder in the field so the TAG + "3" response branch can
                        // call pay on it again.
                        OrderListActivity.this.builder = new AliPay.Builder(OrderListActivity.this);
                        builder.setSELLER(intent.getStringExtra("seller")) // 设置收款人
                                .setNotifyURL(intent.getStringExtra("notify_url")) // 设置回调url
                                .setAppid(intent.getStringExtra("appid")) //设置app的appid
                                .setPARTNER(intent.getStringExtra("mch_id")) // 设置商户id
                                .setRSA_PRIVATE(intent.getStringExtra("rsaPrivate")) // 设置私钥
                                .setOrderTitle(class_title) // 设置标题
                                .setPrice(intent.getStringExtra("realyPrice")) // 设置支付总额
                                .setOutTradeNo(out_trade_no) // 设置单号
                                .generateBuild();
                        dismissProDialog();
                        // Pays right after building, with the price from the broadcast's
                        // realyPrice extra, not from the order list.
                        builder.pay();
                    }
                }
            }
        }
    }
}
