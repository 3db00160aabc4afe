/*
 * Shows the logged-in user's shipment records in a RecyclerView inside a pull-to-refresh layout.
 * onCreate builds the views and wires the listeners. If no password is stored, it shows a login
 * prompt; otherwise it calls autoRefresh, which reaches refreshData through the refresh listener.
 * Both refresh and load-more clear the shared diBeans list, register this activity as the
 * HttpUtils result callback and request page "1". getCoomonResult parses the reply into diBeans,
 * which the anonymous adapter reads, and each row's button opens ArchivesActivity with a URL built
 * from the username and tracking number.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.KuaiDIBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpressActivity extends BaseActivity implements HttpUtils.ICommonResult {
    private ImageView back_iv;
    private TextView back_tv;
    private TextView tollbar_title;
    private RecyclerView recyclerView;
    private MaterialRefreshLayout swipe_refresh;
    private List<KuaiDIBean> diBeans;
    private RelativeLayout default_show;
    /**
     * TAG is sent as the request tag, and getCoomonResult matches replies with contains, so only
     * replies whose tag includes this class name are handled.
     */
    private String TAG = ExpressActivity.class.getName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();
        initData();
        // An empty stored password counts as logged out, so the list stays empty and no request is
        // sent.
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialog();
        } else {
            // autoRefresh fires onRefresh on the listener set in initData, so initData must run
            // before this line.
            swipe_refresh.autoRefresh();
        }

    }

    private void initView() {
        // The list is created before the adapter is attached because getItemCount reads its size
        // as soon as the RecyclerView lays out.
        diBeans = new ArrayList<>();
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("快递信息");
        swipe_refresh = findViewById(R.id.swipe_refresh_kuaidi);
        default_show = findViewById(R.id.default_show);
        // Enabling load-more lets the pull-up gesture reach onRefreshLoadMore.
        swipe_refresh.setLoadMore(true);
        recyclerView = findViewById(R.id.express_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The adapter is a field initializer, so it already exists when onCreate calls initView.
        recyclerView.setAdapter(adapter);
    }

    private void initData() {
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
        swipe_refresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                loadMore();
            }
        });
    }

    private void refreshData() {
        // Clearing and notifying before the request keeps the adapter's count in step with the
        // list. Results are appended, so without the clear a second refresh would show every
        // record twice.
        diBeans.clear();
        adapter.notifyDataSetChanged();
        // The callback is registered again before each request so that the reply is delivered to
        // this activity's getCoomonResult.
        HttpUtils.setICommonResult(this);
        HttpUtils.Get_Express(TAG, SharedpreferencesUtil.getUserName(this),"1");
    }

    /**
     * Sends the same request as refreshData, also for page "1", so a pull-up replaces the list
     * rather than extending it.
     */
    private void loadMore() {
        diBeans.clear();
        adapter.notifyDataSetChanged();
        HttpUtils.setICommonResult(this);
        HttpUtils.Get_Express(TAG, SharedpreferencesUtil.getUserName(this),"1");
    }

    @Override
    public void getCoomonResult(String tag, CommonResult data) {
        // A reply with another tag or null data only stops the refresh animations and leaves the
        // list unchanged.
        if (tag.contains(TAG) && data != null) {
            if (tag.contains(TAG)) {
                // All three finish calls run, so the indicator stops whichever gesture started the
                // request.
                swipe_refresh.finishRefresh();
                swipe_refresh.finishRefreshing();
                swipe_refresh.finishRefreshLoadMore();
                if (data != null) {
                    // Only code "1" fills the list; any other code hides nothing and shows the
                    // empty-state view with a toast.
                    if(data.code.equals("1")){
                        default_show.setVisibility(View.GONE);
                        // Each array element is turned back into a string and bound to KuaiDIBean.
                        // For example, a reply holding two objects adds two rows, followed by one
                        // notifyDataSetChanged.
                        JSONArray array = JSON.parseArray(data.data);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                KuaiDIBean kuaiDIBean = JSONObject.parseObject(array.get(i).toString(), KuaiDIBean.class);
                                diBeans.add(kuaiDIBean);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            showToast("您暂时没有快递信息！");
                            default_show.setVisibility(View.VISIBLE);
                        }
                    }else {
                        showToast("您暂时没有快递信息！");
                        default_show.setVisibility(View.VISIBLE);
                    }

                }
            }
        } else {
            swipe_refresh.finishRefresh();
            swipe_refresh.finishRefreshing();
            swipe_refresh.finishRefreshLoadMore();
        }
    }

    RecyclerView.Adapter adapter = new RecyclerView.Adapter<Holder>() {
        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ExpressActivity.this).inflate(R.layout.kuaidi_item, parent, false);

            return new Holder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // position indexes diBeans directly, which is valid because getItemCount returns the
            // size of the same list.
            KuaiDIBean diBean = diBeans.get(position);
            holder.name.setText(diBean.companyname);
            holder.address.setText(diBean.expressinfo);
            holder.phone.setText(diBean.phonenum);
            holder.go_see.setText("详情");
            // A new listener is created on each bind and captures that row's diBean, so a recycled
            // holder replaces the previous row's listener.
            holder.go_see.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The payload carries the username and tracking number. Its JSON text is
                    // passed through DesUtils.desParams, the result is appended as the string
                    // query parameter, and the full URL is then passed through Constants.local.
                    JSONObject object=new JSONObject();
                    try {
                        object.put("username",SharedpreferencesUtil.getUserName(ExpressActivity.this));
                        object.put("expressnum",diBean.expressnum);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String url=Constants.local("http://www.app-host.example/api/mobile/html_gong/kuaidi/index.html?string="+DesUtils.desParams(object.toString()));
                    Intent intent=new Intent(ExpressActivity.this,ArchivesActivity.class);
                    intent.putExtra("url",url);
                    // ArchivesActivity receives the built URL under "url" and a fixed typeid of
                    // "1".
                    intent.putExtra("typeid","1");
                    startActivity(intent);
                }
            });
        }

        @Override
        public int getItemCount() {
            return diBeans.size();
        }
    };
    /**
     * Caches the four row views found once in the constructor, so binding only sets text and the
     * click listener.
     */
    class Holder extends RecyclerView.ViewHolder {
        public Holder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            address = itemView.findViewById(R.id.address);
            phone = itemView.findViewById(R.id.phone);
            go_see = itemView.findViewById(R.id.go_see);
        }

        public TextView name;
        public TextView address;
        public TextView phone;
        public Button go_see;
    }
}
