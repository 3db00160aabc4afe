/*
 * Shows a teacher's question list split across two tabs, both filled by one paged request.
 * Pull-to-refresh and onResume reset the offset and both lists, then fetch from offset 0;
 * load-more fetches from the running offset held in size. Every response is handled in
 * getCoomonResult, which sorts items by status into questions_no or questions_yes, so switching
 * tabs only swaps the adapter on the single RecyclerView. The flags field records the visible tab
 * and decides which list controls the empty view ll_null.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.DaYiAdapter_No;
import com.belnelio.dujiaoshoujiaoyu.adapter.DaYiAdapter_Yes;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AskQuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class JiaoWuDayiActivity extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * Request tag sent with every list call; responses whose tag does not contain it are ignored,
     * apart from stopping the refresh spinners.
     */
    private static final String TAG = "com.dujiaoshoujiaoyu.jiaowu." + JiaoWuDayiActivity.class.getSimpleName();
    private TextView tab1, tab2;
    private AutoLinearLayout lines;
    private ImageView back_iv;
    private TextView back_tv;
    private AutoLinearLayout checkLayout;
    private TextView tollbar_title;
    private RecyclerView noRecyclerview;
    private LinearLayout ll_null;
    private MaterialRefreshLayout swipeRefreshCourselist;
    // 声明一个集合，在后面的代码中用来存储数据
    private int size = 0;
    /**
     * Items with status "1", shown by yiAdapter_no under the first tab.
     */
    private List<AskQuestionBean> questions_no;
    /**
     * Items with status "2" or "3", shown by yiAdapter_yes under the second tab.
     */
    private List<AskQuestionBean> questions_yes;
    private DaYiAdapter_No yiAdapter_no;
    private DaYiAdapter_Yes yiAdapter_yes;
    /**
     * Visible tab: 0 for tab1 (the default), 1 for tab2.
     */
    private int flags = 0;
    /**
     * Read once in onCreate and sent with every list request.
     */
    private String userName;
    private View indicator;
    private View btn_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiaowu_dayi);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // The lists are created before the adapters that are given them; later code only clears
        // and adds to these same instances and then notifies the adapters, never replacing them.
        questions_no = new ArrayList<>();
        questions_yes = new ArrayList<>();
        yiAdapter_no = new DaYiAdapter_No(this, questions_no);
        yiAdapter_yes = new DaYiAdapter_Yes(this, questions_yes);
        userName = SharedpreferencesUtil.getUserName(this);
        initView();
        initRecycle();
    }

    private void initView() {
        tab1 = (TextView) findViewById(R.id.tab1);
        tab2 = (TextView) findViewById(R.id.tab2);
        lines = (AutoLinearLayout) findViewById(R.id.lines);
        back_tv = (TextView) findViewById(R.id.back_tv);
        back_iv = (ImageView) findViewById(R.id.back_iv);
        checkLayout = (AutoLinearLayout) findViewById(R.id.check_layout);
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        indicator = findViewById(R.id.indicator);
        swipeRefreshCourselist = findViewById(R.id.swipe_refresh_courselist_qianggu);
        noRecyclerview = findViewById(R.id.no_recyclerview);
        ll_null = findViewById(R.id.ll_null);
        noRecyclerview.setLayoutManager(new LinearLayoutManager(this));
        tollbar_title.setText("教务答疑");
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tab1.setOnClickListener(tabClickListener);
        tab2.setOnClickListener(tabClickListener);
        // Triggers the first load; the listener set below routes a pull-down to refreshData and a
        // load-more to loadMoreData.
        swipeRefreshCourselist.autoRefresh();
        // Enables load-more so onRefreshLoadMore fires and fetches the next page from the current
        // offset.
        swipeRefreshCourselist.setLoadMore(true);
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
                loadMoreData();
            }
        });
    }

    private void initRecycle() {
        // Both callbacks of the first adapter open Show_Ask_Activity the same way, with the item
        // under "ccss" and TAG "1"; the second adapter passes TAG "2".
        yiAdapter_no.setClick(new DaYiAdapter_No.onClick() {
            @Override
            public void onClick_show(View view, AskQuestionBean s) {
                Intent intent = new Intent(JiaoWuDayiActivity.this, Show_Ask_Activity.class);
                intent.putExtra("ccss", s);
                intent.putExtra("TAG", "1");
                startActivity(intent);
            }

            @Override
            public void onClick_get(View view, AskQuestionBean s) {
                Intent intent = new Intent(JiaoWuDayiActivity.this, Show_Ask_Activity.class);
                intent.putExtra("ccss", s);
                intent.putExtra("TAG", "1");
                startActivity(intent);
            }
        });
        yiAdapter_yes.setClick(new DaYiAdapter_Yes.onClick() {
            @Override
            public void onClick_show(View view, AskQuestionBean s) {
                Intent intent = new Intent(JiaoWuDayiActivity.this, Show_Ask_Activity.class);
                intent.putExtra("ccss", s);
                intent.putExtra("TAG", "2");
                startActivity(intent);
            }
        });
        // The first tab is shown by default, matching the initial flags value of 0.
        noRecyclerview.setAdapter(yiAdapter_no);
    }

    private View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (view.getId() == R.id.tab1) {
                flags = 0;
                tab1.setTextColor(getResources().getColor(R.color.textcolor_blue));
                tab2.setTextColor(getResources().getColor(R.color.textcolor_gray));
                startIndicatorAnimation(tab1);
                noRecyclerview.setAdapter(yiAdapter_no);
                // Both lists are already held, so the tab switch does not refetch; it only sets
                // the empty view from the list of the tab just shown.
                if (questions_no.size() != 0) {
                    ll_null.setVisibility(View.GONE);
                } else {
                    ll_null.setVisibility(View.VISIBLE);
                }
            } else if (view.getId() == R.id.tab2) {
                flags = 1;
                tab1.setTextColor(getResources().getColor(R.color.textcolor_gray));
                tab2.setTextColor(getResources().getColor(R.color.textcolor_blue));
                startIndicatorAnimation(tab2);
                noRecyclerview.setAdapter(yiAdapter_yes);
                if (questions_yes.size() != 0) {
                    ll_null.setVisibility(View.GONE);
                } else {
                    ll_null.setVisibility(View.VISIBLE);
                }
            }

        }
    };

    private void refreshData() {
        // Resets the offset and clears both lists before requesting offset "0", so the response
        // rebuilds them instead of appending duplicates.
        size = 0;
        questions_yes.clear();
        questions_no.clear();
        // Notifies right after clearing so the RecyclerView does not show stale rows while the
        // request is pending.
        yiAdapter_yes.notifyDataSetChanged();
        yiAdapter_no.notifyDataSetChanged();
        HttpUtils.setICommonResult(JiaoWuDayiActivity.this);
        HttpUtils.getTeacherDayi_list(TAG, userName, "0");
    }

    private void loadMoreData() {
        HttpUtils.setICommonResult(JiaoWuDayiActivity.this);
        // The offset is the number of items already received; after two full pages of 10 it sends
        // "20".
        HttpUtils.getTeacherDayi_list(TAG, userName, String.valueOf(size));
    }

    private void startIndicatorAnimation(View targetView) {
        if (indicator != null && targetView != null) {
            // Slides the indicator from its current x to the tapped tab's x over 300 ms.
            ObjectAnimator animator = ObjectAnimator.ofFloat(indicator, "translationX",
                    new float[]{indicator.getX(), targetView.getX()});
            animator.setDuration(300);
            animator.start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A reply flag of "1" triggers the same full reload as refreshData, without the pull-down
        // spinner.
        String huifu = SharedpreferencesUtil.getHuiFu(JiaoWuDayiActivity.this);
        if ("1".equals(huifu)) {
            size = 0;
            questions_yes.clear();
            questions_no.clear();
            yiAdapter_yes.notifyDataSetChanged();
            yiAdapter_no.notifyDataSetChanged();
            HttpUtils.setICommonResult(JiaoWuDayiActivity.this);
            HttpUtils.getTeacherDayi_list(TAG, userName, "0");
            // The flag goes back to "0" so later resumes do not reload again until it is set to
            // "1" once more.
            SharedpreferencesUtil.setHuiFu(JiaoWuDayiActivity.this, "0");
        }
    }

    @Override
    public void getCoomonResult(String tag, CommonResult commonResult) {
        // For a foreign tag or a null result it still ends all three spinner states, so neither
        // the refresh nor the load-more indicator is left running.
        if (tag.contains(TAG) == false || commonResult == null) {
            swipeRefreshCourselist.finishRefresh();
            swipeRefreshCourselist.finishRefreshing();
            swipeRefreshCourselist.finishRefreshLoadMore();
            return;
        }
        if (commonResult != null) {
            swipeRefreshCourselist.finishRefresh();
            swipeRefreshCourselist.finishRefreshing();
            swipeRefreshCourselist.finishRefreshLoadMore();
            // Only the exact TAG with code "1" carries list data to parse.
            if (tag.equals(TAG) && commonResult.code.equals("1")) {
                JSONArray array = JSONArray.parseArray(commonResult.data);
                // The offset grows by the whole page size: a page of 6 items with status "1", 3
                // with "2" and 1 with "3" adds 10 to size, 6 to questions_no and 4 to
                // questions_yes.
                size += array.size();
                for (int i = 0; i < array.size(); i++) {
                    AskQuestionBean bean = JSONObject.parseObject(array.get(i).toString(), AskQuestionBean.class);
                    // Statuses other than "1", "2" and "3" are dropped from both lists but still
                    // counted in size.
                    if (bean.status.equals("1")) {
                        questions_no.add(bean);
                    } else if (bean.status.equals("2")) {
                        questions_yes.add(bean);
                    } else if (bean.status.equals("3")) {
                        questions_yes.add(bean);
                    }
                }
                // The empty view follows only the list of the visible tab, since a page can fill
                // one list and leave the other empty.
                if (flags == 0) {
                    if (questions_no.size() != 0) {
                        ll_null.setVisibility(View.GONE);
                    } else {
                        ll_null.setVisibility(View.VISIBLE);
                    }
                } else if (flags == 1) {
                    if (questions_yes.size() != 0) {
                        ll_null.setVisibility(View.GONE);
                    } else {
                        ll_null.setVisibility(View.VISIBLE);
                    }
                }
                // Both adapters are notified because a single page can add items to both lists.
                yiAdapter_no.notifyDataSetChanged();
                yiAdapter_yes.notifyDataSetChanged();
            }
            if (tag.equals(TAG + "show")) {
                if (commonResult.code.equals("1")) {
                    Button v = (Button) btn_view;
                    v.setText("已领取未回复");
                    v.setEnabled(false);
                } else if (commonResult.code.equals("2")) {
                    showToast("已被其他老师领取");
                } else if (commonResult.code.equals("3")) {
                    showToast("已被其他老师回复");
                }
            }
        }
    }
}
