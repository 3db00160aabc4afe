/*
 * Shows a two-entry menu with a back button and a title. Tapping the first entry opens
 * QuestionAnswerListActivity and tapping the second opens QuestionErrorCorrectionListActivity.
 * initView must run before initData, because it creates the list that initData fills and binds the
 * views it uses.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.subject.adapter.ItemAdapter;
import com.belnelio.dujiaoshoujiaoyu.subject.bean.ItemDataBean;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class DyJxActivity extends BaseActivity {
    private ImageView mTikuActionBack;
    private TextView mTikuActionTitle;
    private ImageView mTikuActionRightImg;
    private TextView mTikuActionTime;
    private RecyclerView mItemRec;
    private List<ItemDataBean> itemDataBeans;
    private ItemAdapter itemAdapter;
    private AutoLinearLayout mTikuActionRightTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_dy_jx);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        CommonUtils.setStatusBarFontIconDark(true, this);
        initView();
        initData();
    }

    private void initView() {
        // Created here so initData can fill it after the views are bound.
        itemDataBeans = new ArrayList<>();
        mTikuActionBack = (ImageView) findViewById(R.id.tiku_action_back);
        mTikuActionTitle = (TextView) findViewById(R.id.tiku_action_title);
        mTikuActionRightTime = (AutoLinearLayout) findViewById(R.id.tiku_action_right_time);
        mTikuActionRightImg = (ImageView) findViewById(R.id.tiku_action_right_img);
        mTikuActionTime = (TextView) findViewById(R.id.tiku_action_time);
        mItemRec = (RecyclerView) findViewById(R.id.item_rec);

        mTikuActionBack.setOnClickListener(v -> finish());
        mTikuActionTitle.setText("答疑纠错");
    }

    /**
     * The order of the two entries sets their positions: 0 is the question-answering entry and 1
     * is the error-correction entry. The click handler below relies on that order.
     */
    private void initData() {
        itemDataBeans.add(new ItemDataBean(R.mipmap.icon_dayi, "试题答疑", "您有问题,我来帮你"));
        itemDataBeans.add(new ItemDataBean(R.mipmap.icon_jiucuo, "试题纠错", "我有问题,您来纠正"));
        mItemRec.setLayoutManager(new LinearLayoutManager(this));
        itemAdapter = new ItemAdapter(itemDataBeans, this);
        itemAdapter.setListener(new ItemAdapter.ClickListener() {
            @Override
            public void OnClickListener(int position) {
                // Any other position does nothing; only the two fixed positions have targets.
                if (position==0){
                    startActivity(new Intent(DyJxActivity.this,QuestionAnswerListActivity.class));
                }else if (position==1){
                    startActivity(new Intent(DyJxActivity.this,QuestionErrorCorrectionListActivity.class));
                }
            }
        });
        mItemRec.setAdapter(itemAdapter);
    }
}
