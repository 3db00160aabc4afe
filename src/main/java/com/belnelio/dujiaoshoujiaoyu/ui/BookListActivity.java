/*
 * Shows the book list screen. onCreate sets the layout, styles the status bar, binds the title
 * bar, sets its title and places a TushuListFragment in tushu_frame. Either back view closes the
 * activity.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.fragment.TushuListFragment;

public class BookListActivity extends BaseActivity {


    View back_iv;
    View back_tv;
    TextView tollbar_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tushu);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        initView();

        tollbar_title.setText("配套书籍");

        // replace swaps out whatever the frame already holds, so a re-created activity ends up
        // with one list fragment instead of two stacked.
        TushuListFragment fragment = TushuListFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.tushu_frame,fragment)
                .commit();

    }

    /**
     * Must run before the title is set, because it assigns tollbar_title.
     */
    private void initView() {
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        tollbar_title = findViewById(R.id.tollbar_title);

        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookListActivity.this.finish();
            }
        });
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BookListActivity.this.finish();
            }
        });
    }
}
