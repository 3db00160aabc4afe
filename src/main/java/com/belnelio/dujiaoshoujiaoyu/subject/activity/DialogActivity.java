/*
 * Shows a fixed dialog-style screen whose only wired action is the close icon, which finishes the
 * activity.
 */
package com.belnelio.dujiaoshoujiaoyu.subject.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;

public class DialogActivity extends BaseActivity {
    private TextView mFixedTitle;
    private ImageView mFixedClose;
    private View mLine;
    private TextView mFixedTip;
    private Button mFixedTi1;
    private Button mFixedTi2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_dialog);
        initView();
        initData();
    }

    /**
     * Binds the title, tip, divider and two buttons. Only the close icon gets a listener, in
     * initData.
     */
    private void initView() {
        mFixedTitle = (TextView) findViewById(R.id.fixed_title);
        mFixedClose = (ImageView) findViewById(R.id.fixed_close);
        mLine =  findViewById(R.id.line);
        mFixedTip = (TextView) findViewById(R.id.fixed_tip);
        mFixedTi1 = (Button) findViewById(R.id.fixed_ti_1);
        mFixedTi2 = (Button) findViewById(R.id.fixed_ti_2);
    }

    /**
     * Closing just finishes the activity; no result is set.
     */
    private void initData() {
        mFixedClose.setOnClickListener(v -> finish());

    }
}
