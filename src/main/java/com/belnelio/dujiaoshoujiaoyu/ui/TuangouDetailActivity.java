/*
 * Shows one group-buy order: it reads the order number and state from the launching Intent,
 * requests the order detail over HTTP, and fills the header, goods, payment and member-avatar
 * views when the reply arrives. The reply is matched by a per-instance TAG and parsed into
 * pinTuanDetailBean, which the share button later reads. Member places are kept in mdata as image
 * paths, with empty strings for unfilled places, and drawn by MyAdapter in a horizontal row. Other
 * buttons open a chat screen, dial a service number, or open ShareDialogActivity with a share
 * link.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Context;
import android.content.Intent;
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
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.example.weblibrary.Manager.VP53Manager;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.Config;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.PinTuanDetailBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.ShareDialogActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.ZQImageViewRoundOval;

import java.util.ArrayList;
import java.util.List;

/**
 * 拼团详情
 */
public class TuangouDetailActivity extends BaseActivity implements HttpUtils.ICommonResult {

    TextView tollbar_title = null;
    ImageView top_state_img = null;//顶部状态图片
    TextView top_state_tv = null;
    TextView result_tv = null;
    ImageView good_img = null;
    TextView title = null;
    TextView price = null;
    TextView out_trade_no_tv = null;
    TextView pay_type_tv = null;
    TextView pay_time_tv = null;
    RecyclerView member_recy = null;

    TextView share_and_yaoqing = null;
    View kefu_ar1 = null;
    View kefu_ar2 = null;

    private List<String> mdata = null;
    private MyAdapter myAdapter = null;
    private LinearLayoutManager linearLayoutManager = null;
    private String classid = "";
    private String oid = "";
    private String state = "";
    /**
     * Appending the current time makes the tag differ between instances, so getCoomonResult
     * ignores replies addressed to another screen.
     */
    private String TAG = TuangouDetailActivity.class.getName() + System.currentTimeMillis();
    /**
     * Stays null until a successful detail reply is parsed; the share button checks this before
     * reading it.
     */
    private PinTuanDetailBean pinTuanDetailBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tuangou_detail);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        classid = getIntent().getStringExtra("classid");
        oid = getIntent().getStringExtra("out_trade_no");
        // state is compared with "-1" when the detail arrives, to choose between the cancelled
        // display and the success or in-progress display.
        state = getIntent().getStringExtra("state");
        tollbar_title.setText("团购详情");
        kefu_ar1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the chat screen through VP53Manager, passing the shared Config.arg value.
                VP53Manager.getInstance().startChatActivity(Config.arg, "1", "", TuangouDetailActivity.this, null, null);
            }
        });
        kefu_ar2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.callPhoneNumber(TuangouDetailActivity.this, "4001234567");
            }
        });
        mdata = new ArrayList<>();
        myAdapter = new MyAdapter(this, mdata);
        linearLayoutManager = new LinearLayoutManager(this);
        // Horizontal, so the member avatars sit side by side in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        member_recy.setLayoutManager(linearLayoutManager);
        member_recy.setAdapter(myAdapter);
        share_and_yaoqing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情尚未加载时无可分享的内容
                if (pinTuanDetailBean == null) {
                    return;
                }

                Intent intent = new Intent(TuangouDetailActivity.this, ShareDialogActivity.class);

                // The payload carries the order number plus fixed openapp and action values;
                // username is added only when a non-empty one is stored.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("oid", oid);
                    jsonObject.put("openapp", "2");
                    jsonObject.put("action", "android");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(TuangouDetailActivity.this))) {
                        jsonObject.put("username", SharedpreferencesUtil.getUserName(TuangouDetailActivity.this));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


                // The JSON text is passed through DesUtils.desParams and appended as the string
                // query parameter of the share page address.
                String url = "http://www.edu-app.example/api/mobile/html_gong/pintuan/share_wx.html?string=" + DesUtils.desParams(jsonObject.toString());


                // These extras are read by ShareDialogActivity. The image path from the detail is
                // prefixed with Constants.URL_BASE_HEAD to form a full address, and the result
                // comes back under request code 1.
                intent.putExtra("isShowLastTwoItem",false);
                //拼团的type为5
                intent.putExtra("type", "5");
                intent.putExtra("classOrbookid",pinTuanDetailBean.classid);
                intent.putExtra("typeid", "1");
                intent.putExtra("title", pinTuanDetailBean.remark);
                intent.putExtra("url", url);
                intent.putExtra("summary", pinTuanDetailBean.body);
                intent.putExtra("imgurl", Constants.URL_BASE_HEAD + pinTuanDetailBean.imgurl);
                startActivityForResult(intent, 1);
            }
        });
        // Registers this activity for HttpUtils callbacks before the request is issued, so the
        // reply reaches getCoomonResult.
        HttpUtils.setICommonResult(this);
        if (!TextUtils.isEmpty(oid)) {
            // Without an order number no request is made, and the screen keeps its layout
            // defaults.
            HttpUtils.getTuanGouOrderDetail(TAG, oid);
        }
    }


    private void initView() {
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        top_state_tv = (TextView) findViewById(R.id.top_state_tv);
        result_tv = (TextView) findViewById(R.id.result_tv);
        title = (TextView) findViewById(R.id.title);
        price = (TextView) findViewById(R.id.price);
        out_trade_no_tv = (TextView) findViewById(R.id.out_trade_no_tv);
        pay_type_tv = (TextView) findViewById(R.id.pay_type_tv);
        pay_time_tv = (TextView) findViewById(R.id.pay_time_tv);
        share_and_yaoqing = (TextView) findViewById(R.id.share_and_yaoqing);

        kefu_ar1 = findViewById(R.id.kefu_ar1);
        kefu_ar2 = findViewById(R.id.kefu_ar2);
        top_state_img = (ImageView) findViewById(R.id.top_state_img);
        good_img = (ImageView) findViewById(R.id.good_img);
        member_recy = (RecyclerView) findViewById(R.id.member_recy);
    }

    @Override
    public void getCoomonResult(String tag, CommonResult result) {
        if (!tag.contains(TAG)) {
            return;
        }
        if (result == null) {
            return;
        }
        dismissProDialog();
        if (result == null) {
            return;
        }
        if (tag.equals(TAG)) {
            if (result.code.equals("1")) {
                // A reply wrapped as a one-element array, such as "[{...}]", is reduced to "{...}"
                // so that it parses as a single object.
                if (result.data.startsWith("[") && result.data.endsWith("]")) {
                    result.data = result.data.substring(1, result.data.length() - 1);
                }
                pinTuanDetailBean = JSON.parseObject(result.data, PinTuanDetailBean.class);
                if (pinTuanDetailBean != null) {
                    // groupnum and waitnum arrive as strings and are parsed to ints, and a
                    // non-numeric value throws NumberFormatException.
                    int totalMember = Integer.parseInt(pinTuanDetailBean.groupnum);
                    int aredayMember = Integer.parseInt(pinTuanDetailBean.waitnum);
                    // A state of "-1" gives the cancelled display and hides the share button. Any
                    // other state shows success when the joined count reaches the group size,
                    // which also hides sharing, and shows in progress otherwise.
                    if (!state.equals("-1")) {
                        //已到人数达到成团人数
                        if (totalMember <= aredayMember) {
                            top_state_tv.setText("已成功");
                            top_state_img.setImageResource(R.drawable.dd_icon_ok);
                            share_and_yaoqing.setVisibility(View.GONE);
                            result_tv.setText("拼单成功");
                        } else {
                            top_state_tv.setText("拼单进行中");
                            top_state_img.setImageResource(R.drawable.dd_icon_jxz);
                            result_tv.setText("未成功");
                        }
                    } else {
                        //已取消
                        share_and_yaoqing.setVisibility(View.GONE);
                        result_tv.setText("未成功");
                        top_state_tv.setText("已取消");
                        top_state_img.setImageResource(R.drawable.dd_icon_qx);
                    }
                    // Builds one slot per group place. For example, groupnum "3" and waitnum "2"
                    // give face[0], face[1] and "", so the third avatar shows the empty-member
                    // background. face must hold at least waitnum entries, and the slots are
                    // appended to mdata.
                    for (int i = 0; i < totalMember; i++) {
                        //添加已经到场的人，还有没有到场的人给个无人的背景图
                        if (i < aredayMember) {
                            mdata.add(pinTuanDetailBean.face[i]);
                        } else {
                            mdata.add("");
                        }
                    }
                    // The adapter shares mdata, so one full refresh after filling it redraws every
                    // slot.
                    myAdapter.notifyDataSetChanged();
                    Glide.with(this).load(Constants.URL_BASE_HEAD + pinTuanDetailBean.imgurl).into(good_img);
                    title.setText(pinTuanDetailBean.title);
                    price.setText("￥" + pinTuanDetailBean.groupprice);
                    out_trade_no_tv.setText(pinTuanDetailBean.oid);
                    pay_time_tv.setText(pinTuanDetailBean.stime);

                    // Maps the payment code to its display label; a code not listed here leaves
                    // pay_type_tv unchanged.
                    if (pinTuanDetailBean.paytype.equals("1")) {
                        pay_type_tv.setText("支付宝支付");
                    } else if (pinTuanDetailBean.paytype.equals("2")) {
                        pay_type_tv.setText("块钱支付");
                    } else if (pinTuanDetailBean.paytype.equals("102")) {
                        pay_type_tv.setText("信用卡支付");
                    } else if (pinTuanDetailBean.paytype.equals("3")) {
                        pay_type_tv.setText("银行汇款");
                    } else if (pinTuanDetailBean.paytype.equals("4")) {
                        pay_type_tv.setText("现场支付");
                    } else if (pinTuanDetailBean.paytype.equals("5")) {
                        pay_type_tv.setText("未知");
                    } else if (pinTuanDetailBean.paytype.equals("6")) {
                        pay_type_tv.setText("微信支付");
                    } else if (pinTuanDetailBean.paytype.equals("7")) {
                        pay_type_tv.setText("微信app支付");
                    } else if (pinTuanDetailBean.paytype.equals("8")) {
                        pay_type_tv.setText("支付宝app支付");
                    } else if (pinTuanDetailBean.paytype.equals("21")) {
                        pay_type_tv.setText("储蓄卡快捷支付");
                    }
                }

            } else {
                if (!TextUtils.isEmpty(result.message)) {
                    showToast("" + result.message);
                }
            }
        }
    }

    /**
     * Adapter over avatar paths: a non-empty string is an image path relative to
     * Constants.URL_BASE_HEAD, and an empty string marks an unfilled place.
     */
    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        private Context context = null;
        private LayoutInflater inflater = null;
        private List<String> data = null;

        public MyAdapter(Context mcontext, List<String> mdata) {
            this.context = mcontext;
            this.data = mdata;
            inflater = LayoutInflater.from(mcontext);
        }

        @Override
        public MyAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = inflater.inflate(R.layout.tuangou_member_img_item, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            if (!TextUtils.isEmpty(data.get(position))) {
                // Clears the placeholder background that a recycled holder may still carry from an
                // empty slot.
                holder.member_img.setBackgroundResource(0);
                Glide.with(context).load(Constants.URL_BASE_HEAD + data.get(position)).into(holder.member_img);
            } else {
                // Loading null cancels any earlier Glide load into a recycled holder and clears
                // its image before the placeholder background is set.
                Glide.with(context).load((String) null).into(holder.member_img);
                holder.member_img.setBackgroundResource(R.drawable.dd_icon_no_member);
            }
            // Only the first slot is labelled as the group leader; all other slots hide the label,
            // so recycled holders lose it.
            if (position == 0) {
                holder.member_type_tv.setVisibility(View.VISIBLE);
                holder.member_type_tv.setText("团长");
            } else {
                holder.member_type_tv.setVisibility(View.GONE);
            }
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero avatars.
            return data != null ? data.size() : 0;
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            private ZQImageViewRoundOval member_img = null;
            private TextView member_type_tv = null;

            public MyViewHolder(View itemView) {
                super(itemView);
                member_img = (ZQImageViewRoundOval) itemView.findViewById(R.id.member_img);
                member_type_tv = (TextView) itemView.findViewById(R.id.member_type_tv);
            }
        }
    }
}
