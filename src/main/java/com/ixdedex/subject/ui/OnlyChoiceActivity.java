/*
 * Shows one quiz question passed in through the launching intent: the stem, four options, the
 * answer and an explanation, each rendered from HTML text. onCreate binds the views in initView,
 * sets up focus handling on the scroll view, then fills the text through initDatas and setDatas.
 * Tapping an option row flips that option between a selected and an unselected drawable. A boolean
 * per option remembers that state, and the options toggle independently of each other. The answer
 * button shows or hides the explanation panel, and either back control finishes the activity.
 */
package com.ixdedex.subject.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixdedex.subject.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.QuestionBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

/**
 * 唯一答案的
 */

public class OnlyChoiceActivity extends BaseActivity {

    TextView tollbar_title, daan_bt, subject_name, xuanxiang1_tv, xuanxiang2_tv, xuanxiang3_tv, xuanxiang4_tv, answer_tv, jiexi_tv;
    ImageView xuanxiang1_iv, xuanxiang2_iv, xuanxiang3_iv, xuanxiang4_iv;
    ScrollView scrollView1;
    View jeixi_rl, back_tv, back_iv, xuanxiang_1_ll, xuanxiang_2_ll, xuanxiang_3_ll, xuanxiang_4_ll;
    private QuestionBean qb;
    /**
     * Selection state of options 1 to 4, one flag each; all start false to match the unselected
     * drawable, and only the click listener changes them.
     */
    private boolean ischooes1 = false, ischooes2 = false, ischooes3 = false, ischooes4 = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.old_activity_only_choice);
        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // initView must run before the lines below, since they use scrollView1, tollbar_title and
        // daan_bt, which stay null until it finds them.
        initView();
        // Letting the scroll view take focus before its children and making it focusable in touch
        // mode lets a touch give it focus; the listener requests that focus on each touch and
        // returns false so the event still reaches the scroll view's own scrolling.
        scrollView1.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        scrollView1.setFocusable(true);
        scrollView1.setFocusableInTouchMode(true);
        scrollView1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.requestFocusFromTouch();
                return false;
            }
        });
        tollbar_title.setText("摇一摇中奖题目");
        initDatas();
        daan_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jiexiShowOrHide();
            }
        });
    }

    /**
     * Looks up every view from the layout and routes the back controls and the four option rows to
     * the one shared onClickListener, which tells them apart by id.
     */
    private void initView() {
        tollbar_title = findViewById(R.id.tollbar_title);
        daan_bt = findViewById(R.id.daan_bt);
        subject_name = findViewById(R.id.subject_name);

        xuanxiang1_iv = findViewById(R.id.xuanxiang1_iv);
        xuanxiang2_iv = findViewById(R.id.xuanxiang2_iv);
        xuanxiang3_iv = findViewById(R.id.xuanxiang3_iv);
        xuanxiang4_iv = findViewById(R.id.xuanxiang4_iv);

        xuanxiang1_tv = findViewById(R.id.xuanxiang1_tv);
        xuanxiang2_tv = findViewById(R.id.xuanxiang2_tv);
        xuanxiang3_tv = findViewById(R.id.xuanxiang3_tv);
        xuanxiang4_tv = findViewById(R.id.xuanxiang4_tv);

        answer_tv = findViewById(R.id.answer_tv);
        jiexi_tv = findViewById(R.id.jiexi_tv);
        jeixi_rl = findViewById(R.id.jeixi_rl);
        scrollView1 = findViewById(R.id.scrollView1);
        back_tv = findViewById(R.id.back_tv);
        back_iv = findViewById(R.id.back_iv);
        xuanxiang_1_ll = findViewById(R.id.xuanxiang_1_ll);
        xuanxiang_2_ll = findViewById(R.id.xuanxiang_2_ll);
        xuanxiang_3_ll = findViewById(R.id.xuanxiang_3_ll);
        xuanxiang_4_ll = findViewById(R.id.xuanxiang_4_ll);
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        xuanxiang_1_ll.setOnClickListener(onClickListener);
        xuanxiang_2_ll.setOnClickListener(onClickListener);
        xuanxiang_3_ll.setOnClickListener(onClickListener);
        xuanxiang_4_ll.setOnClickListener(onClickListener);
    }

    /**
     * Each text is parsed as HTML twice: the first pass turns escaped markup into literal tags and
     * toString drops any spans, then the second pass applies those tags, so an extra of
     * "&lt;b&gt;A&lt;/b&gt;" shows as a bold A.
     */
    public void setDatas() {
        // The subject_name extra must be present, because replace is called on it directly;
        // "</br>" tags are stripped before parsing.
        subject_name.setText(Html.fromHtml(Html.fromHtml(getIntent().getStringExtra("subject_name").replace("</br>", "")).toString()));
        xuanxiang1_tv.setText(Html.fromHtml(Html.fromHtml(getIntent().getStringExtra("xuanxiang1")).toString()));


        xuanxiang2_tv.setText(Html.fromHtml(Html.fromHtml(getIntent().getStringExtra("xuanxiang2")).toString()));


        xuanxiang3_tv.setText(Html.fromHtml(Html.fromHtml(getIntent().getStringExtra("xuanxiang3")).toString()));


        xuanxiang4_tv.setText(Html.fromHtml(Html.fromHtml(getIntent().getStringExtra("xuanxiang4")).toString()));


        answer_tv.setText(Html.fromHtml(Html.fromHtml(getIntent().getStringExtra("answer")).toString()));
        // The explanation is appended to whatever text jiexi_tv already holds from the layout, and
        // the two are joined as plain strings before both parse passes.
        jiexi_tv.setText(Html.fromHtml(Html.fromHtml(jiexi_tv.getText() + getIntent().getStringExtra("jiexi")).toString()));
    }

    /**
     * qb is read from the "qb" serializable extra and stored; setDatas fills the views from the
     * separate string extras.
     */
    public void initDatas() {
        qb = (QuestionBean) getIntent().getSerializableExtra("qb");
        setDatas();
    }

    /**
     * isShown is true only if the panel and all its ancestors are visible, so a hidden panel
     * becomes VISIBLE and takes focus, while a shown one becomes INVISIBLE, keeping its layout
     * space, and focus goes back to the question stem.
     */
    public void jiexiShowOrHide() {
        if (jeixi_rl != null && subject_name != null) {
            if (jeixi_rl.isShown()) {
                jeixi_rl.setVisibility(View.INVISIBLE);
                subject_name.requestFocus();
            } else {
                jeixi_rl.setVisibility(View.VISIBLE);
                jeixi_rl.requestFocus();
            }
        }
    }

    /**
     * Dispatches by view id: back controls finish the activity, and each option row inverts its
     * own flag and swaps its icon between button_xuandui when chosen and button_weixuan when not,
     * so tapping option 2 twice returns it to unselected.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.xuanxiang_1_ll) {
                if (!ischooes1) {
                    xuanxiang1_iv.setBackgroundResource(R.drawable.button_xuandui);
                    ischooes1 = true;
                } else {
                    xuanxiang1_iv.setBackgroundResource(R.drawable.button_weixuan);
                    ischooes1 = false;
                }
            } else if (v.getId() == R.id.xuanxiang_2_ll) {
                if (!ischooes2) {
                    xuanxiang2_iv.setBackgroundResource(R.drawable.button_xuandui);
                    ischooes2 = true;

                } else {
                    xuanxiang2_iv.setBackgroundResource(R.drawable.button_weixuan);
                    ischooes2 = false;
                }
            } else if (v.getId() == R.id.xuanxiang_3_ll) {
                if (!ischooes3) {
                    xuanxiang3_iv.setBackgroundResource(R.drawable.button_xuandui);
                    ischooes3 = true;

                } else {
                    xuanxiang3_iv.setBackgroundResource(R.drawable.button_weixuan);
                    ischooes3 = false;
                }
            } else if (v.getId() == R.id.xuanxiang_4_ll) {
                if (!ischooes4) {
                    xuanxiang4_iv.setBackgroundResource(R.drawable.button_xuandui);
                    ischooes4 = true;


                } else {
                    xuanxiang4_iv.setBackgroundResource(R.drawable.button_weixuan);
                    ischooes4 = false;
                }
            }
        }
    };
}
