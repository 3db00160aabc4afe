/*
 * Shows a score and a comment text read from the launching intent, with the share icon fading in
 * and out endlessly. Tapping the icon captures the view with id view into a bitmap once and caches
 * its path. After a 500 ms delay on the handler, it opens MImageActivity with that path. The
 * animator and the handler are kept in fields so onStop, when the activity is finishing, and
 * onDestroy can cancel the animation and drop pending messages.
 */
package com.ixdedex.subject.ui;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.MImageActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.HtmlFromUtils;

public class PigaiShareActivity extends BaseActivity{
    private TextView content = null;
    private TextView pingfen = null;
    private View view = null;
    private View share_iv = null;
    private TextView t1 = null;
    private TextView pingfen_tip = null;

    private  String pg_credit = "";
    private String pg_pingyu  = "";

    private ObjectAnimator objectAnimator = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_pigai_share);
        // The extras are read before initData, which renders them, and initView must precede
        // initListener and startAnimation since both use share_iv.
        pg_credit = getIntent().getStringExtra("pg_credit");
        pg_pingyu = getIntent().getStringExtra("pg_pingyu");
        initView();
        initListener();
        initData();
        startAnimation();
    }

    private void startAnimation(){
        // Alpha runs from 0 to 1 over 2000 ms and then back in reverse, so one full fade
        // in-and-out cycle takes 4 seconds and repeats until cancelled.
        final ObjectAnimator animator = ObjectAnimator.ofFloat(share_iv, View.ALPHA, 0.0f, 1.0f);
        animator.setDuration(2000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.start();
        // keep a reference so the endless animation can be cancelled in onStop
        objectAnimator = animator;
    }
    private void initListener(){
        share_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The capture runs only while bitmapPath is empty, so later taps reuse the first
                // image.
                if(TextUtils.isEmpty(bitmapPath)) {
                    bitmapPath = createBitmap(PigaiShareActivity.this.view);
                }
                // Removing any queued message first means rapid taps within 500 ms launch the
                // image screen only once.
                mhandler.removeMessages(0);
                mhandler.sendEmptyMessageDelayed(0,500);
            }
        });

    }

    private Handler mhandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The progress dialog is dismissed before MImageActivity is launched with the cached
            // bitmapPath extra.
            dismissProDialog();
            Intent intent = new Intent(PigaiShareActivity.this,MImageActivity.class);
            intent.putExtra("bitmapPath",bitmapPath);
            startActivity(intent);
        }
    };

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }
    /**
     * 初始化布局控件,并初始化部分控件内容
     */
    private void initView(){
        share_iv = findViewById(R.id.share_iv);
        t1 = (TextView) findViewById(R.id.t1);
        pingfen_tip = (TextView) findViewById(R.id.pingfen_tip);
        content = (TextView) findViewById(R.id.content);
        pingfen = (TextView) findViewById(R.id.pingfen);
        view = findViewById(R.id.view);
        // ScrollingMovementMethod lets the comment text scroll inside its TextView when it is
        // longer than the view.
        content.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    private void initData(){
        HtmlFromUtils.setTextFromHtml(this,content,pg_pingyu);
        // The score is shown with 分 appended, so a credit of 85 displays as 85分.
        HtmlFromUtils.setTextFromHtml(this,pingfen,pg_credit+"分");
    }

    String bitmapPath = "";

    @Override
    protected void onStop() {
        super.onStop();
        // Cleanup here runs only when the activity is finishing, not when it is merely hidden; the
        // handler is set to null, which is why onDestroy checks it before use.
        if(isFinishing()){
            if(objectAnimator != null){
                objectAnimator.cancel();
                objectAnimator = null;
            }
            if(mhandler != null){
                mhandler.removeCallbacksAndMessages(null);
                mhandler = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(objectAnimator != null){
            objectAnimator.cancel();
            objectAnimator = null;
        }
        if(mhandler != null){
            mhandler.removeCallbacksAndMessages(null);
        }
    }
}
