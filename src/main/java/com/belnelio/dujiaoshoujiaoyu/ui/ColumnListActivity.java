/*
 * Shows the column list screen. onCreate sets the layout and status bar style, binds the title bar
 * with a fixed title, makes both back views finish the activity and places a ColumnListFragment in
 * column_frame.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.fragment.ColumnListFragment;

public class ColumnListActivity extends BaseActivity {

    TextView tollbar_title;
    View back_iv;
    View back_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_column);

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        // Views are looked up after setContentView, because findViewById searches the layout it
        // installed.
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("订阅专栏");
        back_iv = findViewById(R.id.back_iv);
        back_tv = findViewById(R.id.back_tv);

        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnListActivity.this.finish();
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ColumnListActivity.this.finish();
            }
        });

        // replace removes anything already in column_frame, so re-creation leaves a single list
        // fragment.
        ColumnListFragment fragment = ColumnListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.column_frame,fragment)
                .commit();
    }
}
