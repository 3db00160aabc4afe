/*
 * Shows the Q&A and feedback menu and routes each tap to another screen. One shared listener, set
 * on all seven clickable views in onCreate, chooses the action by view id. The two back views
 * close the screen, the ask entry opens QuestionAnswerActivity and the my-questions entry opens
 * QuestionListActivity.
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

public class QuestionActivity extends BaseActivity {
    View back_tv, back_iv, now_ask, my_question, feedback_crash, feedback_idea, feedback_other;
    TextView tollbar_title;

    /**
     * The three feedback entries open the same FeedBackDetailActivity and differ only in the
     * "type" extra: "crash", "idea" or "other". A click from a view whose id is not listed here
     * does nothing.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.now_ask) {
                Intent intent = new Intent(QuestionActivity.this, QuestionAnswerActivity.class);
                startActivity(intent);
            } else if (v.getId() == R.id.my_question) {
                Intent intent = new Intent(QuestionActivity.this, QuestionListActivity.class);
                startActivity(intent);
            }else if(v.getId() == R.id.feedback_crash) {
                Intent intent = new Intent(QuestionActivity.this, FeedBackDetailActivity.class);
                intent.putExtra("type","crash");
                startActivity(intent);
            }else if(v.getId() == R.id.feedback_idea) {
                Intent intent = new Intent(QuestionActivity.this, FeedBackDetailActivity.class);
                intent.putExtra("type","idea");
                startActivity(intent);
            }else if(v.getId() == R.id.feedback_other) {
                Intent intent = new Intent(QuestionActivity.this, FeedBackDetailActivity.class);
                intent.putExtra("type","other");
                startActivity(intent);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question);
        //沉浸式标题
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        //初始化控件
        tollbar_title = (TextView) findViewById(R.id.tollbar_title);
        now_ask = findViewById(R.id.now_ask);
        my_question = findViewById(R.id.my_question);
        feedback_crash = findViewById(R.id.feedback_crash);
        feedback_idea = findViewById(R.id.feedback_idea);
        feedback_other = findViewById(R.id.feedback_other);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        // A view works only if it is registered here. An id handled by the listener but left out
        // of these calls would ignore taps.
        back_iv.setOnClickListener(onClickListener);
        back_tv.setOnClickListener(onClickListener);
        now_ask.setOnClickListener(onClickListener);
        my_question.setOnClickListener(onClickListener);
        feedback_crash.setOnClickListener(onClickListener);
        feedback_other.setOnClickListener(onClickListener);
        feedback_idea.setOnClickListener(onClickListener);
        tollbar_title.setText("答疑反馈");
    }
}
