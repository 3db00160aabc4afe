/*
 * Dialog-style screen with two option buttons whose job depends on the "Tag" extra. With "1" it
 * asks the server for two QQ groups, then getCoomonResult labels the buttons and makes each one
 * join its group. With "2" the buttons choose at once whether downloads may use the mobile
 * network, and the current choice is highlighted. Every option and the close icon end the screen.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.bean.QQBean;

public class DialogActivity extends BaseActivity implements HttpUtils.ICommonResult {
    private TextView mFixedTitle;
    private ImageView mFixedClose;
    private View mLine;
    private TextView mFixedTi1;
    private TextView mFixedTi2;
    /**
     * Mode from the intent; initView calls equals on it, so the extra has to be present.
     */
    private String tag;
    /**
     * Request tag prefix; the QQ request adds "9" and getCoomonResult matches only that tag.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.activity.DialogActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_dialog_net);
        //得到传递过来的数据
        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getStringExtra("Tag");
        }
        initView();
        initData();
    }

    private void initView() {
        mFixedTitle = (TextView) findViewById(R.id.fixed_title);
        mFixedClose = (ImageView) findViewById(R.id.fixed_close);
        mLine = findViewById(R.id.line);
        mFixedTi1 = (TextView) findViewById(R.id.fixed_ti_1);
        mFixedTi2 = (TextView) findViewById(R.id.fixed_ti_2);
        //1表示添加QQ群，2表示网络下载设置
        if (tag.equals("1")) {
            mFixedTitle.setText("添加QQ群");
            HttpUtils.setICommonResult(this);
            // The buttons get no click handler here, so in this mode tapping them does nothing
            // until the result arrives.
            HttpUtils.getQQ(TAG+"9");
        }
        if (tag.equals("2")) {
            mFixedTitle.setText("网络下载设置");

            // Highlights the option that matches the saved setting: the first when mobile network
            // is allowed, the second otherwise.
            if (SharedpreferencesUtil.getMobileNetworkEnable(DialogActivity.this)) {
                mFixedTi1.setBackgroundResource(R.drawable.btn_enable_selector);
            } else {
                mFixedTi2.setBackgroundResource(R.drawable.btn_enable_selector);
            }
            mFixedTi1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedpreferencesUtil.saveMobileNetworkEnable(DialogActivity.this, true);
                    finish();
                }

            });
            mFixedTi2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SharedpreferencesUtil.saveMobileNetworkEnable(DialogActivity.this, false);
                    finish();
                }

            });
        }
    }

    private void initData() {
        mFixedClose.setOnClickListener(view -> finish());
    }

    @Override
    public void getCoomonResult(String TAG, CommonResult commonResult) {
        if (TAG.contains(this.TAG)) {
            // Ignores null results and tags other than the QQ request's.
            if (commonResult != null&&TAG.equals(this.TAG+"9")) {
                // data is a JSON object whose qq1 and qq2 fields each hold a JSON string that is
                // parsed into a QQBean with a name and a key.
                JSONObject jsonObject = (JSONObject) JSONObject.parse(commonResult.data);

                String qq1 = jsonObject.getString("qq1");
                String qq2 = jsonObject.getString("qq2");
                final QQBean qqBean1 = JSONObject.parseObject(qq1, QQBean.class);
                final QQBean qqBean2 = JSONObject.parseObject(qq2, QQBean.class);

                // An empty name keeps the button's layout text.
                if (!TextUtils.isEmpty(qqBean1.name)){mFixedTi1.setText(qqBean1.name);}
                if (!TextUtils.isEmpty(qqBean2.name)){mFixedTi2.setText(qqBean2.name);}

                mFixedTi1.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The group key goes to CommonUtils.joinQQGroup, and the dialog closes
                        // whatever that call does.
                        CommonUtils.joinQQGroup(DialogActivity.this, qqBean1.key);
                        finish();
                    }
                });

                mFixedTi2.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        CommonUtils.joinQQGroup(DialogActivity.this, qqBean2.key);
                        finish();
                    }
                });
            }
        }
    }
}
