/*
 * Shows a subscription column's introduction: title, summary, description, price, subscriber
 * count, header image and its two latest articles, with controls to open the article list, pay for
 * a subscription or start a chat. onCreate binds the views, copies the column fields from the
 * launching intent into string fields, draws them, then issues one request whose answer arrives in
 * getCoomonResult. When isFromHomeTop is set, that first request fetches the column list; the
 * entry whose cid matches replaces the fields and triggers the article request, and the article
 * response then redraws the column. Otherwise the article request is sent directly. The click
 * handler reads the same fields, so it forwards whatever the last response stored.
 */
package com.belnelio.dujiaoshoujiaoyu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.example.weblibrary.Manager.VP53Manager;
import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnArticleBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.Config;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.LazyScrollView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DingyueJianjieActivity extends BaseActivity implements HttpUtils.ICommonResult {
    View back_iv;
    View back_tv;
    LazyScrollView scrollView;
    TextView column_numtv;
    TextView content1;
    TextView content2;
    TextView dingyue_tv;
    TextView title2;
    TextView tollbar_title;
    View toolbar_main;
    TextView title1;

    private String imgurl = "";
    private String title = "";
    private String teachername = "";
    private String shorttitle = "";
    private String body = "";
    private String coltext = "";
    private String price = "";
    private String colnum = "";
    private String cid = "";
    /**
     * Display flag where "1" hides the bottom bar; it comes from the intent, or on home-top loads
     * from the matching column's ispay.
     */
    private String extra = "";
    private String isok = "";
    /**
     * Request tag: article requests use it as is and the column-list request appends "1";
     * getCoomonResult tells the two responses apart by these strings.
     */
    private String TAG = "com.dujiaoshoujiaoyu.column.ui.DingyueJianjieActivity";
    /**
     * Header image height, measured lazily on scroll events; zero means not yet measured.
     */
    private int imgHeight = 0;
    ImageView title_img;
    /**
     * Articles appended from each successful article-list response; nothing here clears it, so the
     * two rows always show its first two items.
     */
    private List<ColumnArticleBean> mdata = new ArrayList<>();
    TextView sub_title1;
    View latest_title;
    TextView update_time1;
    TextView short_content_tv1;
    TextView sub_title2;
    TextView update_time2;
    TextView short_content_tv2;
    TextView to_article_list_tv;
    View bottom;
    View ar_latest1;
    View ar_latest2;
    View zixun_tv;
    private boolean istest = false;
    /**
     * Set from the intent; when true the column fields are reloaded from the server column list
     * before the articles are fetched.
     */
    private boolean isFromHomeTop = false;
    private boolean isHideBottom = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dingyue_jianjie);
        //初始化状态栏控件颜色为黑色
        CommonUtils.setStatusBarFontIconDark(true, this);
        //设置状态栏颜色
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);
        // initView must run before initContent and before the scroll listener below, since both
        // use the bound views; initData must run before initContent, which draws the fields it
        // fills.
        initView();
        initData();
        initContent();
        //设置监听
        scrollView.setOnScrollListener(new LazyScrollView.OnScrollListener() {

            @Override
            public void onScrollStopped() {
                if (!scrollView.isAtTop()) {
                    scrollView.isAtBottom();
                }
            }

            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Measured on scroll rather than in onCreate because the image has no height until
                // laid out; a height still zero is retried on later scroll events.
                if (imgHeight == 0) {
                    imgHeight = title_img.getHeight();
                }
            }

            @Override
            public void onScrolling() {

            }
        });
        // Only one request starts here: home-top launches fetch the column list under TAG + "1"
        // and chain the article request from its response, other launches fetch the articles
        // directly under TAG. The receiver is registered before each request so the response
        // reaches getCoomonResult.
        if (isFromHomeTop) {
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnList(TAG + 1, SharedpreferencesUtil.getUserName(this));
        } else {
            HttpUtils.setICommonResult(this);
            HttpUtils.getColumnArticleList(TAG,
                    SharedpreferencesUtil.getUserName(this), cid, "0", "3");

        }
        // Hides the bottom bar independently of extra; no code here makes it visible again.
        if (isHideBottom) {
            bottom.setVisibility(View.GONE);
        }
    }

    private void initView() {
        tollbar_title = findViewById(R.id.tollbar_title);
        to_article_list_tv = findViewById(R.id.to_article_list_tv);
        dingyue_tv = findViewById(R.id.dingyue_tv);
        title2 = findViewById(R.id.title2);
        back_iv = findViewById(R.id.back_iv);
        back_tv = findViewById(R.id.back_tv);
        content1 = findViewById(R.id.content1);
        content2 = findViewById(R.id.content2);
        title1 = findViewById(R.id.title);
        column_numtv = findViewById(R.id.column_numtv);
        toolbar_main = findViewById(R.id.toolbar_main);
        scrollView = findViewById(R.id.scrollView);
        title_img = findViewById(R.id.title_img);
        sub_title1 = findViewById(R.id.sub_title1);
        latest_title = findViewById(R.id.latest_titletv);
        update_time1 = findViewById(R.id.update_time1);
        short_content_tv1 = findViewById(R.id.short_content_tv1);
        sub_title2 = findViewById(R.id.sub_title2);
        update_time2 = findViewById(R.id.update_time2);
        short_content_tv2 = findViewById(R.id.short_content_tv2);
        bottom = findViewById(R.id.bottom);
        ar_latest1 = findViewById(R.id.ar_latest1);
        ar_latest2 = findViewById(R.id.ar_latest2);
        zixun_tv = findViewById(R.id.zixun_tv);
        back_tv.setOnClickListener(onClickListener);
        back_iv.setOnClickListener(onClickListener);
        to_article_list_tv.setOnClickListener(onClickListener);
        dingyue_tv.setOnClickListener(onClickListener);
        ar_latest2.setOnClickListener(onClickListener);
        ar_latest1.setOnClickListener(onClickListener);
        zixun_tv.setOnClickListener(onClickListener);
        toolbar_main.setBackgroundDrawable(null);
        tollbar_title.setText("专栏简介");

    }

    /**
     * With extras present each value is read from the Bundle, where a missing string key yields
     * null, replacing the empty default, and a missing flag yields false; without extras the
     * getXxxExtra calls give the same false and null.
     */
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            isFromHomeTop = getIntent().getExtras().getBoolean("isFromHomeTop", false);
            isHideBottom = getIntent().getExtras().getBoolean("isHideBottom", false);
            istest = getIntent().getExtras().getBoolean("istest", false);
            imgurl = getIntent().getExtras().getString("imgurl");
            title = getIntent().getExtras().getString("title");
            teachername = getIntent().getExtras().getString("teachername");
            shorttitle = getIntent().getExtras().getString("shorttitle");
            body = getIntent().getExtras().getString("body");
            coltext = getIntent().getExtras().getString("coltext");
            price = getIntent().getExtras().getString("price");
            colnum = getIntent().getExtras().getString("colnum");
            cid = getIntent().getExtras().getString("cid");
            extra = getIntent().getExtras().getString("extra");
            isok = getIntent().getExtras().getString("isok");
        } else {
            isFromHomeTop = getIntent().getBooleanExtra("isFromHomeTop", false);
            isHideBottom = getIntent().getBooleanExtra("isHideBottom", false);
            istest = getIntent().getBooleanExtra("istest", false);
            imgurl = getIntent().getStringExtra("imgurl");
            title = getIntent().getStringExtra("title");
            teachername = getIntent().getStringExtra("teachername");
            shorttitle = getIntent().getStringExtra("shorttitle");
            body = getIntent().getStringExtra("body");
            coltext = getIntent().getStringExtra("coltext");
            price = getIntent().getStringExtra("price");
            colnum = getIntent().getStringExtra("colnum");
            cid = getIntent().getStringExtra("cid");
            extra = getIntent().getStringExtra("extra");
            isok = getIntent().getStringExtra("isok");

        }
    }

    /**
     * Null or empty title, summary and HTML fields show as empty text; price and colnum are
     * concatenated as they are, so price "99" shows 订阅：￥99/年 and colnum "12" shows 12人订阅.
     */
    private void initContent() {
        title1.setText(TextUtils.isEmpty(title) ? "" : title);
        title2.setText(TextUtils.isEmpty(shorttitle) ? "" : shorttitle);
        // The text is decoded twice: the first pass turns escaped entities into markup text, and
        // the second renders it. For example, "&lt;b&gt;hi&lt;/b&gt;" becomes "<b>hi</b>", which
        // is then shown as bold "hi". Empty or null text shows "".
        content1.setText(TextUtils.isEmpty(body) ? "" : Html.fromHtml(Html.fromHtml(body).toString()));
        content2.setText(TextUtils.isEmpty(coltext) ? "" : Html.fromHtml(Html.fromHtml(coltext).toString()));
        dingyue_tv.setText(("订阅：￥" + price + "/年"));
        column_numtv.setText((colnum + "人订阅"));
        // Fades the image in over 500 ms; its URL is the base URL constant followed by imgurl,
        // center-cropped into the header.
        DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
        Glide.with(DingyueJianjieActivity.this).load(Constants.URL_BASE_HEAD + imgurl).transition(DrawableTransitionOptions.with(factory)).centerCrop().into(title_img);
        // Only the exact value "1" hides the bottom bar; any other value, including null, leaves
        // it unchanged.
        if (!TextUtils.isEmpty(extra) && extra.equals("1")) {
            bottom.setVisibility(View.GONE);
        }
    }


    // 点击事件监听器
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back_iv || v.getId() == R.id.back_tv) {
                finish();
            } else if (v.getId() == R.id.to_article_list_tv || v.getId() == R.id.ar_latest1 || v.getId() == R.id.ar_latest2) {
                Intent intent = new Intent(DingyueJianjieActivity.this, DingyueArticleListActivity.class);
                intent.putExtra("extra", "2");
                intent.putExtra("cid", cid);
                intent.putExtra("price", price);
                intent.putExtra("title", title);
                intent.putExtra("istest", istest);
                startActivity(intent);
            } else if (v.getId() == R.id.dingyue_tv) {
                // Records the buy_column analytics event and stores the buy type before opening
                // the payment screen, which receives the column id as goodsid and isCulomnOrder
                // set to true.
                MobclickAgent.onEvent(DingyueJianjieActivity.this, "buy_column");
                SharedpreferencesUtil.saveBuyType(DingyueJianjieActivity.this, "buy_column");
                Intent intent = new Intent(DingyueJianjieActivity.this, ClassPayActivity.class);
                intent.putExtra("isCulomnOrder", true);
                intent.putExtra("goodsid", cid);
                intent.putExtra("price", price);
                intent.putExtra("imgurl", imgurl);
                intent.putExtra("title", title);
                startActivity(intent);
            } else if (v.getId() == R.id.zixun_tv) {
                // Starts a chat through VP53Manager with Config.arg and fixed arguments; none of
                // this screen's fields are passed.
                VP53Manager.getInstance().startChatActivity(Config.arg, "1", "", DingyueJianjieActivity.this, null, null);
            }

        }
    };


    /**
     * Any dataType containing TAG is handled; since TAG + "1" also contains TAG, the exact match
     * on TAG + "1" picks the column-list branch and every other matching tag takes the article
     * branch. A code other than "1" toasts the server message when it is non-empty.
     */
    @Override
    public void getCoomonResult(String dataType, CommonResult result) {
        if (dataType.contains(TAG) && result != null) {
            if (result != null) {
                if (dataType.equals(TAG + 1)) {
                    if (result.code.equals("1")) {
                        // Column entries are read from result.data; a null or empty array leaves
                        // every field and view as the intent set them and sends no article
                        // request.
                        JSONArray array = JSON.parseArray(result.data);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                ColumnBeau beau = JSONObject.parseObject(array.get(i).toString(), ColumnBeau.class);
                                // Every entry whose cid equals the intent's cid overwrites the
                                // fields and sends its own article request, as the loop does not
                                // stop at the first match; no match sends none.
                                if (beau.cid.equals(cid)) {
                                    // Example: ispay "1" sets extra "2" and the bottom bar stays;
                                    // ispay "0" sets extra "1" and the check below hides it.
                                    if (beau.ispay.equals("1")) {
                                        extra = "2";
                                    } else {
                                        extra = "1";
                                    }
                                    // Server-loaded columns always get istest false, so the
                                    // article list opened later receives false.
                                    istest = false;
                                    imgurl = beau.imgurl;
                                    title = beau.title;
                                    teachername = beau.teachername;
                                    shorttitle = beau.shorttitle;
                                    body = beau.body;
                                    coltext = beau.coltext;
                                    price = beau.price;
                                    colnum = beau.colnum;
                                    if (!TextUtils.isEmpty(extra) && extra.equals("1")) {
                                        bottom.setVisibility(View.GONE);
                                    }
                                    //获取专栏文章列表
                                    HttpUtils.setICommonResult(this);
                                    // The article request reuses TAG, so its response takes the
                                    // article branch, which is where the fields copied above get
                                    // drawn.
                                    HttpUtils.getColumnArticleList(TAG,
                                            SharedpreferencesUtil.getUserName(this), cid, "0", "3");
                                }
                            }
                        }
                    } else if (!TextUtils.isEmpty(result.message)) {
                        showToast(result.message + "");
                    }
                } else {

                    if (result.code.equals("1")) {
                        // Articles are read from result.data1, whereas the column list uses
                        // result.data.
                        JSONArray array = JSON.parseArray(result.data1);
                        if (array != null && array.size() > 0) {
                            for (int i = 0; i < array.size(); i++) {
                                ColumnArticleBean bean = JSONObject.parseObject(array.get(i).toString(), ColumnArticleBean.class);
                                mdata.add(bean);
                            }
                        }
                            // Example: one article fills row one and hides row two; none hides
                            // both rows and the latest heading. Views hidden here are not shown
                            // again by later responses.
                            if (mdata.size() > 0) {
                                sub_title1.setText(TextUtils.isEmpty(mdata.get(0).title) ? "" : mdata.get(0).title);
                                update_time1.setText(TextUtils.isEmpty(mdata.get(0).createtime) ? "" : mdata.get(0).createtime);
                                short_content_tv1.setText(TextUtils.isEmpty(mdata.get(0).body) ? "" : mdata.get(0).body);
                                if (mdata.size() > 1) {
                                    sub_title2.setText(TextUtils.isEmpty(mdata.get(1).title) ? "" : mdata.get(1).title);
                                    update_time2.setText(TextUtils.isEmpty(mdata.get(1).createtime) ? "" : mdata.get(1).createtime);
                                    short_content_tv2.setText(TextUtils.isEmpty(mdata.get(1).body) ? "" : mdata.get(1).body);
                                } else {
                                    sub_title2.setVisibility(View.GONE);
                                    update_time2.setVisibility(View.GONE);
                                    short_content_tv2.setVisibility(View.GONE);
                                }
                            } else {
                                sub_title1.setVisibility(View.GONE);
                                update_time1.setVisibility(View.GONE);
                                short_content_tv1.setVisibility(View.GONE);
                                sub_title2.setVisibility(View.GONE);
                                update_time2.setVisibility(View.GONE);
                                short_content_tv2.setVisibility(View.GONE);
                                latest_title.setVisibility(View.GONE);
                            }
                            // Column fields loaded from the list are drawn only here, on every
                            // successful article response.
                            // This path decodes body and coltext the same way as initContent.
                            if (isFromHomeTop) {
                                title1.setText(title);
                                title2.setText(shorttitle);
                                content1.setText(TextUtils.isEmpty(body) ? "" : Html.fromHtml(Html.fromHtml(body).toString()));
                                content2.setText(TextUtils.isEmpty(coltext) ? "" : Html.fromHtml(Html.fromHtml(coltext).toString()));
                                dingyue_tv.setText(("订阅：￥" + price + "/年"));
                                column_numtv.setText((colnum + "人订阅"));
                                DrawableCrossFadeFactory factory = new DrawableCrossFadeFactory.Builder(500).setCrossFadeEnabled(true).build();
                                Glide.with(DingyueJianjieActivity.this).load(Constants.URL_BASE_HEAD + imgurl).transition(DrawableTransitionOptions.with(factory)).centerCrop().into(title_img);
                                if (!TextUtils.isEmpty(extra) && extra.equals("1")) {
                                    bottom.setVisibility(View.GONE);
                                }
                            }
                    } else if (!TextUtils.isEmpty(result.message)) {
                        showToast(result.message + "");
                    }
                }


            }

        }
    }
}
