/*
 * Shows a paged list of live sessions for a logged-in user and reacts to the server's replies.
 * refreshData and loadMoreData each register this activity with HttpUtils and request rowlength
 * rows from offset startrow under TAG. The reply arrives in getCoomonResult, which parses the JSON
 * array into LiveBeanNew rows, appends them to mdata and notifies the adapter. mdata is the very
 * list the adapter reads, so changes to it must be followed by a notify call. Scrolling until the
 * last row is fully visible pages forward, pull-to-refresh starts again from offset 0, and with no
 * stored password the login dialog is shown instead of any request.
 */
package com.symevel.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.symevel.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.NetBroadcastReceiver;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.pay.AliPay;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LiveActivity extends BaseActivity implements HttpUtils.ICommonResult,NetBroadcastReceiver.RefreshListener{
    /**
     * Request tag passed to HttpUtils; replies are handled only when their tag contains it, and
     * the exact tags TAG+"2" and TAG+"3" select the payment and reservation branches.
     */
    public static  String TAG="LiveActivity";
    View  toolbar_main, back_iv, back_tv;
    SwipeRefreshLayout swipe_refresh_live;
    RecyclerView livelist_rl;
    /**
     * startrow is the offset of the next page and rowlength its size; both are sent as strings, so
     * successive pages start at 0, 10, 20 and so on.
     */
    private  int startrow=0,rowlength=10;
    private  MyAdapter  myAdapter=null;
    /**
     * Row list shared by reference with MyAdapter; replies append to it and refreshData clears it.
     */
    private List<LiveBeanNew> mdata=new  ArrayList<LiveBeanNew>();
    /**
     * Read by the TAG+"2" reply branch, which calls pay() only when it is non-null.
     */
    private AliPay.Builder builder = null;
    /**
     * Last completely visible adapter position, rewritten on every scroll and compared with the
     * item count when scrolling stops.
     */
    private  static  int lastVisibleCompletePostion;
    View title1;
    private LinearLayoutManager mLayoutManager;

    /**
     * Binds the views, wires the back buttons, pull-to-refresh and paging, and then loads the
     * first page only if a password is stored.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live);

        ((TextView) findViewById(R.id.tollbar_title)).setText("直播");
        livelist_rl=(RecyclerView) findViewById(R.id.livelist_rl);
        swipe_refresh_live = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_live);
        title1=findViewById(R.id.title1);
        toolbar_main = findViewById(R.id.toolbar_main);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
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
        //设置刷新时动画的颜色
        swipe_refresh_live.setColorSchemeColors(Color.BLUE, Color.YELLOW);
        swipe_refresh_live.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });

        //使用 setProgressViewOffset()方法来重新设置偏移量
        swipe_refresh_live.setProgressViewOffset(false, 0, (int) TypedValue
                .applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24,
                        getResources().getDisplayMetrics()));

        // Paging trigger: once scrolling stops with the last row fully visible, the next page is
        // requested. With 10 rows loaded, position 9 + 1 equals the count of 10, so loadMoreData
        // runs; at position 8 nothing happens.
        livelist_rl.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleCompletePostion + 1 == myAdapter.getItemCount()) {
                    //数据集的数目就是Adapter中 getItemCount的大小
                    swipe_refresh_live.setRefreshing(true);
                    // The list stays disabled while a request is pending and is enabled again in
                    // getCoomonResult.
                    livelist_rl.setClickable(false);
                    livelist_rl.setEnabled(false);
                    loadMoreData();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Recorded here because onScrollStateChanged receives no position of its own.
                lastVisibleCompletePostion = mLayoutManager.findLastCompletelyVisibleItemPosition();
            }
        });

        // The adapter is given mdata itself, so rows added to mdata later appear after
        // notifyDataSetChanged.
        myAdapter=new MyAdapter(mdata,this) ;
        mLayoutManager=new LinearLayoutManager(getApplicationContext());
        livelist_rl.setLayoutManager(mLayoutManager);
        livelist_rl.setHasFixedSize(true);
        livelist_rl.setAdapter(myAdapter);
        // Makes this activity the receiver of HttpUtils results before the first request is sent.
        HttpUtils.setICommonResult(this);
        // 如果未登录，直接弹出登录contentview
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getApplicationContext()))) {
            showToLoginTipDialog();
        } else {
            refreshData();
        }
    }

    /**
     * NetBroadcastReceiver callback, registered after a null reply; it reloads from the first
     * page.
     */
    @Override
    public void onrefresh() {
        refreshData();
    }
    @Override
    public void onStop() {
        super.onStop();
    }
    /**
     * Restarts paging: resets the offset and page size, empties the list and notifies the adapter
     * before the request, so the reply's rows become the whole list.
     */
    public void refreshData() {
        if (getApplicationContext() == null) {
            return;
        }
        // 如果未登录，直接弹出登录contentview
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getApplicationContext()))) {
            showToLoginTipDialog();
        } else {
            swipe_refresh_live.setRefreshing(true);
            livelist_rl.setClickable(false);
            livelist_rl.setEnabled(false);

            startrow = 0;
            rowlength = 10;
            mdata.clear();
            myAdapter.notifyDataSetChanged();
            // Set again before each request so the reply is delivered to this activity.
            HttpUtils.setICommonResult(this);
            HttpUtils.liveList(TAG, rowlength + "", startrow + "", SharedpreferencesUtil.getUserName(getApplicationContext()));
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * Advances startrow by one page before requesting, so the reply's rows are appended after
     * those already shown; the first call after refreshData asks from offset 10, the next from 20.
     */
    public void loadMoreData(){
        // 如果未登录，直接弹出登录contentview
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(getApplicationContext()))) {
            showToLoginTipDialog();
        } else {
            swipe_refresh_live.setRefreshing(true);
            livelist_rl.setClickable(false);
            livelist_rl.setEnabled(false);
            startrow = startrow + rowlength;
            HttpUtils.setICommonResult(this);
            HttpUtils.liveList(TAG, rowlength + "", startrow + "", SharedpreferencesUtil.getUserName(getApplicationContext()));
        }
    }
    /**
     * Removes every span from the first '<' to the first '>' after it and then every span from '&' to the first ';' after it.
     * Example: "<b>Hi</b>&nbsp;" becomes "Hi". input must not be null.
     */
    public static String removeAllTag(String input) {
        // Each pass cuts from the first '<' through the first '>' after it; if that '<' has no
        // later '>', the loop stops and the rest is kept, so "a<b" stays unchanged.
        while (input.contains("<") && input.indexOf(">", input.indexOf("<")) >= 0) {
            input = input.substring(0, input.indexOf("<")) + input.substring(input.indexOf(">", input.indexOf("<")) + 1, input.length());
        }
        // Entities are stripped only after tags, so for "&lt;x&gt;" the first loop finds no '<'
        // and this loop removes both entities in two passes, leaving "x".
        while (input.contains("&") && input.indexOf(";", input.indexOf("&")) >= 0) {
            input = input.substring(0, input.indexOf("&")) + input.substring(input.indexOf(";", input.indexOf("&")) + 1, input.length());
        }
        return input;
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * Adapter over the activity's row list; each binding fills teacher, time, status, prices and
     * the share icon from one LiveBeanNew and sets tap handlers for the share icon and the whole
     * row.
     */
    private static class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
        /**
         * Static field that the constructor points at the list it is given.
         */
        public static List<LiveBeanNew> mBeans = new ArrayList<>();
        public  LayoutInflater inflater = null;
        private Context context;

        /**
         * Holds the views of one live_item row so binding does not look them up again.
         */
        public  static class ViewHolder extends RecyclerView.ViewHolder {
            private View view;
            public TextView teacher_name,start_time,title,tip_tv,true_price_title,
                    tv_class_yuanjia,tv_class_xianjia;
            public ImageView live_img,share;
            public Button buy,subscrib;
            public View price_ll;
            public ViewHolder(View v) {
                super(v);
                view = v;
                true_price_title = (TextView) v.findViewById(R.id.true_price_title);
                teacher_name  = (TextView) v.findViewById(R.id.teacher_name);
                start_time  = (TextView) v.findViewById(R.id.start_time);
                title = (TextView) v.findViewById(R.id.title);
                tip_tv= (TextView) v.findViewById(R.id.tip_tv_live);
                live_img=(ImageView)v.findViewById(R.id.live_img);
                share=(ImageView)v.findViewById(R.id.share);
                subscrib=(Button)v.findViewById(R.id.subscrib);
                buy=(Button)v.findViewById(R.id.buy);
                price_ll =  v.findViewById(R.id.price_ll);
                tv_class_yuanjia =  (TextView)v.findViewById(R.id.tv_class_yuanjia);
                tv_class_xianjia =  (TextView)v.findViewById(R.id.tv_class_xianjia);
            }
        }

        public MyAdapter(List<LiveBeanNew> mBeans,Context context) {
            this.mBeans = mBeans;
            this.context=context;
            inflater = LayoutInflater.from(context);
        }


        @Override
        public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false because RecyclerView adds the row to its parent
            // itself.
            View view = inflater.inflate(R.layout.live_item,parent,false);
            return new MyAdapter.ViewHolder(view);
        }

        /**
         * Holders are reused for other positions, so visibilities and colors are written on each
         * binding rather than left from an earlier row.
         */
        @Override
        public void onBindViewHolder(MyAdapter.ViewHolder holder, final int position1) {
            final int  position=position1;
            if(!TextUtils.isEmpty(mBeans.get(position).teacher)){
                holder.teacher_name.setText(mBeans.get(position).teacher);
            }else{
                // Fallback label used when the bean has no teacher name.
                holder.teacher_name.setText("精英讲师");
            }
            // Drops the last three characters of starttime, so "10:30:00" shows as "10:30";
            // starttime must be at least three characters long.
            holder.start_time.setText(mBeans.get(position).starttime.substring(0,mBeans.get(position).starttime.length()-3));
            holder.title.setText(mBeans.get(position).title);
            // Gray is set first so a holder that last showed a live row does not keep the green
            // color.
            holder.tip_tv.setTextColor(context.getResources().getColor(R.color.textcolor_gray));
            // typeid, possibly already changed in getCoomonResult, picks the status label: 1 live
            // now in green, 2 starting soon, 3 watch the recording, 4 stay tuned.
            if(mBeans.get(position).typeid.equals("1")){
                holder.tip_tv.setText("直播中");
                holder.tip_tv.setTextColor(context.getResources().getColor(R.color.zhibo_green_color));
            }else if(mBeans.get(position).typeid.equals("2")){
                holder.tip_tv.setText("即将开始");
            }else if(mBeans.get(position).typeid.equals("3")){
                holder.tip_tv.setText("观看录播");
            }else if(mBeans.get(position).typeid.equals("4")){
                holder.tip_tv.setText("敬请期待");
            }

            // price
            if(mBeans.get(position).quanxian.equals("0")){
                holder.buy.setVisibility(View.VISIBLE);
                holder.price_ll.setVisibility(View.VISIBLE);

                /* 设置分享*/
                if (!TextUtils.isEmpty(mBeans.get(position).shareurl)) {
                    holder.share.setVisibility(View.VISIBLE);
                    holder.share.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the share screen with this row's share link, image, title and
                            // summary; the listener reads the bean through the position captured
                            // at binding.
                            Intent intent = new Intent(context, ShareDialogActivity.class);
                            intent.putExtra("type", "1");
                            intent.putExtra("isShowLastTwoItem", false);
                            intent.putExtra("url", mBeans.get(position).shareurl);
                            intent.putExtra("imgurl", mBeans.get(position).imageurl);
                            intent.putExtra("title", mBeans.get(position).title);
                            intent.putExtra("summary", mBeans.get(position).jianjie);
                            context.startActivity(intent);
                        }
                    });
                } else {
                    holder.share.setVisibility(View.GONE);
                }
                holder.tv_class_yuanjia.setText("原价:￥" + mBeans.get(position).price);
                // The original price is drawn struck through so the current price below stands out
                // against it.
                holder.tv_class_yuanjia.getPaint().setAntiAlias(true); // 抗锯齿
                // The strike-through flag is added to the existing paint flags, so the
                // anti-alias flag set on the line above is kept.
                holder.tv_class_yuanjia.getPaint().setFlags(holder.tv_class_yuanjia.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG); // 删除线

                // Group price is used only when it is non-empty and nonzero: "", "0" or "0.0" fall
                // back to the discount label with trueprice, while "9.9" shows the group-buy label
                // with 9.9. The empty and "0" checks come first, so those values are never parsed.
                if(TextUtils.isEmpty(mBeans.get(position).groupprice)||mBeans.get(position).groupprice.equals("0") || Float.parseFloat(mBeans.get(position).groupprice)==0){
                    holder.true_price_title.setText("优惠价:");
                    holder.tv_class_xianjia.setText("￥" + mBeans.get(position).trueprice);
                }else{
                    holder.true_price_title.setText("团购价:");
                    holder.tv_class_xianjia.setText("￥" + mBeans.get(position).groupprice);
                }

            }else{
                holder.buy.setVisibility(View.GONE);
                holder.price_ll.setVisibility(View.GONE);
                holder.share.setVisibility(View.GONE);

            }
            // A tap anywhere on the row opens LiveDetailActivity with the row's fields as extras;
            // the "shareurl" extra carries the bean's url field, not its shareurl.
            holder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;

                    intent = new Intent(context, LiveDetailActivity.class);
                    intent.putExtra("shareurl", mBeans.get(position).url);
                    intent.putExtra("imgurl", mBeans.get(position).imageurl);
                    intent.putExtra("videotype", mBeans.get(position).videotype);
                    intent.putExtra("teacher", mBeans.get(position).teacher);
                    intent.putExtra("starttime", mBeans.get(position).starttime);
                    intent.putExtra("shareurl", mBeans.get(position).url);
                    intent.putExtra("endtime", mBeans.get(position).endtime);
                    intent.putExtra("shareurl", mBeans.get(position).url);
                    intent.putExtra("title", mBeans.get(position).title);
                    intent.putExtra("typeid", mBeans.get(position).typeid);
                    intent.putExtra("reserve", mBeans.get(position).reserve);
                    intent.putExtra("id", mBeans.get(position).id);
                    intent.putExtra("class_top", mBeans.get(position).class_top);
                    intent.putExtra("body", mBeans.get(position).body);
                    intent.putExtra("price", mBeans.get(position).price);
                    intent.putExtra("quanxian", mBeans.get(position).quanxian);
                    intent.putExtra("trueprice", mBeans.get(position).trueprice);
                    intent.putExtra("jianjie", mBeans.get(position).jianjie);
                    intent.putExtra("playurl", mBeans.get(position).playurl);
                    intent.putExtra("webtoken", mBeans.get(position).webtoken);
                    intent.putExtra("number", mBeans.get(position).number);
                    intent.putExtra("goumaiclass", mBeans.get(position).goumaiclass);
                    intent.putExtra("groupprice", mBeans.get(position).groupprice);
                    intent.putExtra("ispintuan", mBeans.get(position).ispintuan);
                    intent.putExtra("imgurl_inplayer_kc", mBeans.get(position).imgurl_inplayer_kc);
                    intent.putExtra("typeid_inplayer_kc", mBeans.get(position).typeid_inplayer_kc);
                    context.startActivity(intent);
                }
            });

            // The image fades in over 500 ms; memory and disk caches are both skipped, so every
            // binding loads it again, and any exception while starting the load is caught and
            // ignored.
            try{
                DrawableCrossFadeFactory drawableCrossFadeFactory =
                        (new DrawableCrossFadeFactory.Builder(500)).setCrossFadeEnabled(true).build();
                   Glide.with(context).load(mBeans.get(position).imageurl)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                        .into(holder.live_img);
            }catch (Exception e){}

        }

        @Override
        public int getItemCount() {
            return mBeans.size();
        }

        /**
         * Returns the position itself as the item id.
         */
        @Override
        public long getItemId(int position) {
            return position;
        }
    }
    /**
     * Shared HttpUtils callback: ignores replies whose tag lacks TAG, stops the refresh spinner
     * and progress dialog, and then dispatches on the exact tag.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {

        if(!requestTag.contains(TAG)) return;
        swipe_refresh_live.setRefreshing(false);
        dismissProDialog();
        // With no result the list is enabled again and this activity becomes the network
        // receiver's refresh listener, whose onrefresh reloads the first page.
        if (commonResult == null) {
            livelist_rl.setClickable(true);
            livelist_rl.setEnabled(true);
            NetBroadcastReceiver.setRefreshListener(this);
            return;
        }
        if (commonResult != null) {
            String code = commonResult.getCode();
            String data = commonResult.getData();

            String message = commonResult.getMessage();
            // Code "1" marks success; any other code only shows the server message when there is
            // one.
            if (code.equals("1")) {
                if (requestTag.equals(TAG)) {
                    String macid = commonResult.getMacid();
                    // The reply's macid must equal this device's IMEI; if it is empty or differs,
                    // the exit dialog is shown and no rows are added.
                    if (TextUtils.isEmpty(macid) || !macid.equals(CommonUtils.getImei(getApplicationContext()))) {
                        try{
                            showHaveExitDialog(false);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        return;
                    }
                    LiveBeanNew lbn;
                    JSONArray array = JSON.parseArray(data);
                    if (array != null && array.size() > 0) {
                        for (int i = 0; i < array.size(); i++) {
                            // Each array element is read twice, once into LiveBeanNew and once as
                            // a JSONObject to reach the nested goumaiclass object.
                            lbn = JSONObject.parseObject(array.get(i).toString(), LiveBeanNew.class);

                            JSONObject jsonObject = (JSONObject) array.get(i);
                            // When goumaiclass is present, its "1", "typeid", "imgurl" and
                            // "ispintuan" keys overwrite the bean's goumaiclass,
                            // typeid_inplayer_kc, imgurl_inplayer_kc and ispintuan fields.
                            JSONObject level1_inplayer_kcObj = (JSONObject) jsonObject.get("goumaiclass");
                            if (level1_inplayer_kcObj != null) {
                                if(jsonObject != null){
                                    lbn.goumaiclass = level1_inplayer_kcObj.getString("1");

                                    lbn.typeid_inplayer_kc = level1_inplayer_kcObj.getString("typeid");
                                    lbn.imgurl_inplayer_kc  = level1_inplayer_kcObj.getString("imgurl");
                                    lbn.ispintuan  = level1_inplayer_kcObj.getString("ispintuan");
                                }
                            }

                            // Rows marked live are relabeled by the gap between starttime and now.
                            // With tq_time "30": a start 2 hours ahead gives 7,200,000 ms, above
                            // 1,800,000 and below 43,200,000, so typeid becomes "2"; 13 hours
                            // ahead reaches 43,200,000, so "4"; a start within 30 minutes or
                            // already past stays "1".
                            if (lbn.typeid.equals("1")) {
                                // 直播中转换即将开始
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                                Date begin = null;
                                try {
                                    begin = simpleDateFormat.parse(lbn.starttime);
                                    Date end = new Date();
                                    if (begin.getTime() - end.getTime() > Integer.parseInt(lbn.tq_time) * 60 * 1000 && begin.getTime() - end.getTime() < 12 * 3600 * 1000) {
                                        lbn.typeid = "2";
                                    } else if (begin.getTime() - end.getTime() >= 12 * 3600 * 1000) {
                                        lbn.typeid = "4"; // 距开始12小时，直播替换为敬请期待
                                    }
                                } catch (ParseException e) {
                                    // A starttime that does not parse leaves typeid as "1".
                                    e.printStackTrace();
                                }
                            }

                            lbn.quanxian.equals("0");

                            mdata.add(lbn);
                        }
                    }
                    // One notify covers all appended rows; the spinner then stops and the list
                    // accepts input again.
                    myAdapter.notifyDataSetChanged();
                    swipe_refresh_live.setRefreshing(false);
                    livelist_rl.setClickable(true);
                    livelist_rl.setEnabled(true);
                }else  if (requestTag.equals(TAG + "2")) {
                    dismissProDialog();
                    if (code.equals("1")) {
                        if (builder != null) {
                            builder.pay();
                            return;
                        }
                    }
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        showToast("" + commonResult.message);
                    }
                }else  if (requestTag.equals(TAG + "3")) {
                    dismissProDialog();
                    if (code.equals("1")) {
                        showToast("预约成功");
                        refreshData();
                        return;
                    }
                    if (!TextUtils.isEmpty(commonResult.message)) {
                        showToast("" + commonResult.message);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(commonResult.message)) {
                    showToast("" + commonResult.message);
                }
            }
        }
    }
}
