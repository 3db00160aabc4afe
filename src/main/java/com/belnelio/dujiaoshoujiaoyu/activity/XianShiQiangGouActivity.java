/*
 * Shows time-limited purchase items in two lists, one for items whose sale window has not opened
 * and one for items whose window is open, with two tabs switching which list is visible. When no
 * password is stored, a login prompt is shown and nothing is loaded; otherwise the refresh layout
 * triggers refreshData, which asks HttpUtils for the item list under the key TAG. Each reply comes
 * back through getCoomonResult and is routed by its key. A TAG reply rebuilds both lists from each
 * item's limitstart and limitend, and a TAG + "yy" reply updates the booking button tapped last in
 * the upcoming list.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.QiangGouStartAdapter;
import com.belnelio.dujiaoshoujiaoyu.adapter.QiangGouStartingAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.DataBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 限时抢购
 */

public class XianShiQiangGouActivity extends BaseActivity implements View.OnClickListener, HttpUtils.ICommonResult {

    /**
     * Used as the key for list requests. Booking requests use TAG + "yy", so both keys pass the
     * contains check in getCoomonResult and are then told apart with equals.
     */
    private String TAG = "com.ixdedex.qianggou.ui.XianShiQiangGouActivity";
    private View back_iv, back_tv, indicator;
    private LinearLayoutManager linearLayoutManager, startLinearLayoutManager;
    /**
     * Start holds items whose start time is still ahead and feeds qiangGouStartAdapter. Starting
     * holds items inside their window and feeds qiangGouStartingAdapter. Both are cleared and
     * refilled on every list reply.
     */
    private List<DataBean.Data> Start, Starting;
    private RecyclerView recyclerview, startRecyclerview;
    private TextView tollbar_title, tab1, tab2;
    private QiangGouStartAdapter qiangGouStartAdapter;
    private QiangGouStartingAdapter qiangGouStartingAdapter;
    private SimpleDateFormat simpleDateFormat;
    private MaterialRefreshLayout qianggoushuaxin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xianshi_qianggou);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // Pattern for the limitstart and limitend strings of each item: year-month-day, then
        // 24-hour hour:minute:second.
        simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Start = new ArrayList<>();
        Starting = new ArrayList<>();
        // Any IndexOutOfBoundsException thrown while laying out children is printed and that
        // layout pass is abandoned instead of ending the activity.
        linearLayoutManager = new LinearLayoutManager(getBaseContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };

        // A second instance with the same guard, because a LayoutManager can be attached to only
        // one RecyclerView.
        startLinearLayoutManager = new LinearLayoutManager(getBaseContext()) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        indicator = findViewById(R.id.indicator);
        recyclerview = (RecyclerView) findViewById(R.id.qianggou_recyclerview);
        startRecyclerview = (RecyclerView) findViewById(R.id.start_recyclerview);
        qianggoushuaxin = (MaterialRefreshLayout) findViewById(R.id.swipe_refresh_courselist_qianggu);
        back_iv.setOnClickListener(this);
        back_tv.setOnClickListener(this);
        tab1.setOnClickListener(this);
        tab2.setOnClickListener(this);
        tollbar_title.setText("限时抢购");

        // One instance is shared by both lists. It keeps no state and only writes into outRect,
        // giving every row 10 pixels below it.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = 10;
                //如果是第一项，就台头部一点距离
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.top = 10;
                }
            }
        };

        recyclerview.setLayoutManager(linearLayoutManager);
        startRecyclerview.setLayoutManager(startLinearLayoutManager);
        recyclerview.addItemDecoration(itemDecoration);
        startRecyclerview.addItemDecoration(itemDecoration);
        qiangGouStartingAdapter = new QiangGouStartingAdapter(getBaseContext());
        qiangGouStartAdapter = new QiangGouStartAdapter(getBaseContext());
        // Booking taps come only from the upcoming list, so position indexes Start, the list last
        // handed to qiangGouStartAdapter. The tapped view is kept so the TAG + "yy" reply can
        // update it.
        qiangGouStartAdapter.setListener(new QiangGouStartAdapter.onClickListener() {
            @Override
            public void viewClickState(View v, int position) {
                // The result callback is registered through a static setter, so it is set again
                // right before this request.
                HttpUtils.setICommonResult(XianShiQiangGouActivity.this);
                HttpUtils.getYuyue(TAG + "yy", SharedpreferencesUtil.getUserName(getBaseContext()), Start.get(position).classid);
                // The cast expects the adapter to pass the booking Button itself as v.
                adapterButton = (Button) v;
            }
        });
        recyclerview.setAdapter(qiangGouStartingAdapter);
        startRecyclerview.setAdapter(qiangGouStartAdapter);
        // The starting visibility matches the first tab, which shows items whose window is open.
        recyclerview.setVisibility(View.VISIBLE);
        startRecyclerview.setVisibility(View.GONE);
        // An empty stored password counts as logged out. In that case no refresh listener is
        // attached and no data is requested.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            // Only pull-to-refresh is used here. The list is always fetched whole, so load-more is
            // turned off.
            qianggoushuaxin.setLoadMore(false);
            qianggoushuaxin.setMaterialRefreshListener(new MaterialRefreshListener() {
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
            // Starts a refresh in code, so the first load needs no pull from the user; the
            // listener above sends it to refreshData.
            qianggoushuaxin.autoRefresh();
        }

    }

    /**
     * Can run again on every pull. The callback is registered before each request so the reply
     * reaches this activity.
     */
    public void refreshData() {
        HttpUtils.setICommonResult(this);
        HttpUtils.getQiangGou(TAG, SharedpreferencesUtil.getUserName(getBaseContext()), "1");
    }

    @Override
    public void onClick(View view) {
        // Tab 1 shows recyclerview (open windows) and tab 2 shows startRecyclerview (upcoming).
        // Both back views simply close the activity.
        if (view.getId() == R.id.tab1) {
            tab1.setTextColor(getResources().getColor(R.color.textcolor_red));
            tab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
            indicator.setBackgroundColor(getResources().getColor(R.color.textcolor_red));
            startIndicatorAnimation(tab1);
            recyclerview.setVisibility(View.VISIBLE);
            startRecyclerview.setVisibility(View.GONE);
        } else if (view.getId() == R.id.tab2) {
            tab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
            tab2.setTextColor(getResources().getColor(R.color.textcolor_red));
            indicator.setBackgroundColor(getResources().getColor(R.color.textcolor_red));
            startIndicatorAnimation(tab2);
            recyclerview.setVisibility(View.GONE);
            startRecyclerview.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.back_iv) {
            finish();
        } else if (view.getId() == R.id.back_tv) {
            finish();
        }
    }

    private void startIndicatorAnimation(View view) {
        // Slide the indicator under the selected tab
        if (indicator != null && view != null) {
            // Animates the indicator's translationX from its current x position to the chosen
            // tab's x position over 300 ms.
            ObjectAnimator transX = ObjectAnimator.ofFloat(indicator, View.TRANSLATION_X,
                    indicator.getX(),
                    view.getX());
            transX.setDuration(300);
            transX.start();
        }
    }

    @Override
    public void getCoomonResult(String url, CommonResult commonResult) {
        // Handles only replies whose key contains TAG and that carry a result. Replies for other
        // keys are ignored.
        if (url.contains(TAG) && commonResult != null) {
            if (url.equals(TAG) && commonResult != null) {
                // Both lists are cleared before the code is checked. A reply with any code other
                // than "1" therefore leaves both adapters empty once they are notified below.
                Start.clear();
                Starting.clear();
                // Stops the refresh indicator whatever the outcome of the reply.
                qianggoushuaxin.finishRefresh();
                String code = commonResult.getCode();
                String jsonResultData = commonResult.getData();
                String message = commonResult.getMessage();
                if (code.equals("1")) {
                    if (url.equals(TAG)) {
                        // The data string is expected to be a JSON array of item objects. A null
                        // or empty array leaves both lists empty.
                        JSONArray jsonArray = JSON.parseArray(jsonResultData);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                DataBean.Data data = JSONObject.parseObject(jsonArray.get(i).toString(), DataBean.Data.class);
                                try {
                                    Date date = new Date();
                                    Date startdate = simpleDateFormat.parse(data.limitstart);
                                    Date enddate = simpleDateFormat.parse(data.limitend);
                                    // Each item goes by the current time. Take start 10:00 and end
                                    // 12:00: at 09:00 the item goes to Start, at 11:00 to
                                    // Starting, and at 13:00 it goes to neither. A time exactly
                                    // equal to the start or the end also goes to neither list.
                                    if (date.getTime() < startdate.getTime()) {
                                        Start.add(data);
                                    } else if (date.getTime() > startdate.getTime() && date.getTime() < enddate.getTime()) {
                                        Starting.add(data);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // Both adapters receive the rebuilt lists on every list reply, error codes
                // included.
                qiangGouStartAdapter.notifyData(Start);
                qiangGouStartingAdapter.notifyData(Starting);
            }
            // Updates only the button from the most recent booking tap. A code other than "0", "1"
            // or "2" changes nothing and shows no toast.
            if (url.equals(TAG + "yy") && commonResult != null) {
                String code = commonResult.getCode();
                String jsonResultData = commonResult.getData();
                String message = commonResult.getMessage();
                // Code "0" enables the button, shows the booking label and reports failure. Codes
                // "1" and "2" are both shown as a successful booking.
                if (code.equals("0")) {
                    adapterButton.setEnabled(true);
                    adapterButton.setText("立即预约");
                    Toast.makeText(getBaseContext(), "预约失败", Toast.LENGTH_SHORT).show();
                } else if (code.equals("1")) {
                    adapterButton.setEnabled(false);
                    adapterButton.setText("预约成功");
                    Toast.makeText(getBaseContext(), "预约成功", Toast.LENGTH_SHORT).show();
                } else if (code.equals("2")) {
                    adapterButton.setEnabled(false);
                    adapterButton.setText("预约成功");
                    Toast.makeText(getBaseContext(), "预约成功", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Written when a booking is tapped and read when the booking reply arrives.
     */
    private Button adapterButton;
}
