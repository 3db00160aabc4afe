/*
 * Lists the signed-in user's saved addresses and lets them add, delete or pick one. onCreate reads
 * the "from" extra and, if a password is stored, runs initView and then initData. initData wires
 * the list and refresh layout, and autoRefresh starts the first fetch. Each request registers this
 * activity with HttpUtils, and its reply comes back through getCoomonResult, where the request tag
 * decides between the list branch and the delete branch. A successful delete fetches the list
 * again, and so does onRestart. A tap while ClassPayActivity.isBookOrder is set copies the chosen
 * address into ClassPayActivity's static addressBean.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.adapter.AddressAdapter;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

import java.util.ArrayList;
import java.util.List;

public class AddressActivity extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * The list request uses this tag as is, and the delete request uses TAG + "Address".
     * contains(TAG) therefore matches both, and equals tells them apart.
     */
    public static final String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.setting.AddressActivity";
    private RecyclerView recyclerView;
    private MaterialRefreshLayout addressRefresh;
    private AddressAdapter addressAdapter;
    private List<AddressBean> addressList;


    TextView back_tv;
    ImageView back_iv;
    TextView tollbar_title;
    Button addAddress;
    private String from;
    private boolean isFromClassPay;
    View default_show;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address);
        CommonUtils.setStatusBarFontIconDark(true, AddressActivity.this);
        CommonUtils.setColor(AddressActivity.this, CommonConfig.colorTitlebar);

        // from ends up "" when there are no extras or the "from" string is null or empty, so the
        // later from.equals call never receives null.
        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (!TextUtils.isEmpty(bundle.getString("from"))) {
                from = bundle.getString("from");
            } else {
                from = "";
            }
        } else {
            from = "";
        }
        // With no stored password only the login dialog is shown. initView and initData are
        // skipped, so the views, adapter and addressList stay unset.
        if(TextUtils.isEmpty(SharedpreferencesUtil.getPassword(AddressActivity.this))){
            showToLoginTipDialog();
        }else{
            initView();
            initData();
        }

    }

    /**
     * Must run after initView because every view used here is looked up there. addressList is
     * created before any request is sent, so a reply always finds it.
     */
    private void initData() {
        addressList = new ArrayList<>();
        tollbar_title.setText("地址管理");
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
        // Each row gets 5 px above and 5 px below, so two neighbouring rows sit 10 px apart and
        // the first row is 5 px from the top.
        RecyclerView.ItemDecoration itemDecoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 5;
                outRect.top = 5;
            }
        };
        addAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddressActivity.this, AddressAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("tag", 1);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerView.ItemDecoration itemDecoration1 = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.bottom = 1;
            }
        };
        recyclerView.addItemDecoration(itemDecoration);

        addressAdapter = new AddressAdapter(this);
        addressAdapter.setOnClickListener(new AddressAdapter.OnClickListener() {
            @Override
            public void onClick(int position, AddressBean addressBean) {
                // A tap does nothing unless a book order is in progress. The target is the
                // baselibrary AddressBean, a different class from this list's AddressBean, so only
                // addressee, telephone, province and address are copied one by one before the
                // screen closes.
                if(ClassPayActivity.isBookOrder){
                    if(ClassPayActivity.addressBean==null){
                        ClassPayActivity.addressBean  = new com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.AddressBean();
                    }
                    ClassPayActivity.addressBean.addressee = addressBean.addressee;
                    ClassPayActivity.addressBean.telephone = addressBean.telephone;
                    ClassPayActivity.addressBean.province = addressBean.province;
                    ClassPayActivity.addressBean.address = addressBean.address;
                    finish();
                }
            }
        });

        addressAdapter.setOnLongClickListener(new AddressAdapter.LongOnClickListener() {
            @Override
            public void onLongClick(int position, final AddressBean addressBean) {
                // Delete is offered only when the screen was not opened with from "classpay".
                // Otherwise the only effect is setting isFromClassPay.
                if (!from.equals("classpay")) {
                    new SuperDialog.Builder(AddressActivity.this)
                            .setMessage("确定要删除这条地址信息吗？", getResources().getColor(R.color.textcolor_blue))
                            .setCancelable(true)
                            .setPositiveButton("确定", new SuperDialog.OnClickPositiveListener() {
                                @Override
                                public void onClick(View v) {
                                    // The "Address" suffix sends the reply to the delete branch of
                                    // getCoomonResult. The user name and addressBean.id select the
                                    // record, and the remaining arguments are passed as literals.
                                    HttpUtils.setICommonResult(AddressActivity.this);
                                    HttpUtils.post_Address(TAG + "Address", SharedpreferencesUtil.getUserName(AddressActivity.this),
                                            addressBean.id, "", "", "", "", "1", "3");

                                }
                            }).setNegativeButton("取消", null).build();
                    isFromClassPay = false;
                } else {
                    isFromClassPay = true;
                }
            }

            @Override
            public boolean setReturn() {
                return false;
            }
        });

        recyclerView.setAdapter(addressAdapter);
        // Only pull-down refresh is used, which is why onRefreshLoadMore is empty.
        addressRefresh.setLoadMore(false);
        addressRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onfinish() {
            }

            @Override
            public void onRefresh(final MaterialRefreshLayout materialRefreshLayout) {
                refreshData();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {

            }
        });
        // Starts the refresh, which reaches onRefresh and so refreshData; this is the screen's
        // first load.
        addressRefresh.autoRefresh();
    }

    /**
     * Uses the plain TAG, so the reply takes the list branch of getCoomonResult.
     */
    private void refreshData() {
        HttpUtils.setICommonResult(this);
        HttpUtils.getAddress(TAG, SharedpreferencesUtil.getUserName(this));
    }

    private void initView() {
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = findViewById(R.id.tollbar_title);
        addAddress = findViewById(R.id.addAddress);
        recyclerView = findViewById(R.id.Rec_Address);
        addressRefresh = findViewById(R.id.swipe_refresh_courselist);
        default_show = findViewById(R.id.default_show);
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // contains() accepts both the list tag and the delete tag. A null result stops the
        // refresh indicator and returns early.
        if (requestTag.contains(TAG)) {
            if (commonResult == null) {
                addressRefresh.finishRefresh();
                addressRefresh.finishRefreshLoadMore();
                return;
            }
            if (commonResult != null) {
                addressRefresh.finishRefresh();
                addressRefresh.finishRefreshLoadMore();
                // The list is cleared for every non-null reply, the delete reply included, before
                // the code is checked.
                addressList.clear();
                String code = commonResult.getCode();//状态码
                String data = commonResult.getData();//内容
                String message = commonResult.getMessage();
                // Only code "1" is acted on. With any other code the cleared list is not passed to
                // the adapter and no message is shown.
                if (code.equals("1")) {
                    if (requestTag.equals(TAG)) {
                        // data must be a JSON array. A null or empty result shows default_show and
                        // leaves recyclerView's visibility unchanged.
                        JSONArray jsonArray = JSON.parseArray(data);
                        if (jsonArray != null && jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                // Each element is turned back into a JSON string and parsed into
                                // this package's AddressBean.
                                AddressBean addressBean = JSONObject.parseObject(jsonArray.get(i).toString(), AddressBean.class);
                                addressList.add(addressBean);
                                default_show.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                            }
                        }else{
                            default_show.setVisibility(View.VISIBLE);
                        }
                        // The adapter receives the rebuilt list only on this branch.
                        addressAdapter.notifyData(addressList);
                    } else if (requestTag.equals(TAG + "Address")) {
                        // After a successful delete the list is fetched again. The new result
                        // replaces addressList.
                        showToast("删除成功");
                        HttpUtils.setICommonResult(this);
                        HttpUtils.getAddress(TAG, SharedpreferencesUtil.getUserName(this));
                    }
                }
            }
        }
    }
    @Override
    protected void onRestart() {
        // addressRefresh is still null when onCreate took the login-dialog path. The check skips
        // the refetch there, because getCoomonResult would use views that were never looked up.
        if (addressRefresh != null) {
            HttpUtils.setICommonResult(this);
            HttpUtils.getAddress(TAG, SharedpreferencesUtil.getUserName(this));
        }
        super.onRestart();
    }
}
