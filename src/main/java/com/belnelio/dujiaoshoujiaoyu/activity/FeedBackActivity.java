/*
 * Presents a feedback menu whose three entries each open FeedBackDetailActivity, while the back
 * icon and back text close the screen.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

public class FeedBackActivity extends BaseActivity {
    View back_iv;
    View back_tv;
    View feedback_crash;
    View feedback_idea;
    View feedback_other;
    TextView tollbar_title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        //初始化状态栏控件颜色为黑色
        CommonUtils.setStatusBarFontIconDark(true,this);
        //设置状态栏颜色
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        feedback_crash = findViewById(R.id.feedback_crash);
        feedback_idea = findViewById(R.id.feedback_idea);
        feedback_other = findViewById(R.id.feedback_other);
        tollbar_title = findViewById(R.id.tollbar_title);
        tollbar_title.setText("问题反馈");
        // All five views share one listener, which dispatches on the clicked view's id.
        back_iv.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
        feedback_crash.setOnClickListener(onClickListener);
        feedback_idea.setOnClickListener(onClickListener);
        feedback_other.setOnClickListener(onClickListener);
    }

    // 点击事件监听器
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.feedback_crash){
                Intent intent = new Intent(FeedBackActivity.this,FeedBackDetailActivity.class);
                startActivity(intent);
            }else if (v.getId() == R.id.feedback_idea){
                Intent intent = new Intent(FeedBackActivity.this,FeedBackDetailActivity.class);
                startActivity(intent);
            }else if (v.getId() == R.id.feedback_other){
                Intent intent = new Intent(FeedBackActivity.this,FeedBackDetailActivity.class);
                startActivity(intent);
            }
        }
    };
}
