/*
 * Turns the share extras in the launching intent (title, summary, link, image URL, type and ids)
 * into share requests for WXShare, QqShare and the Weibo WbShareHandler, or copies the link to the
 * clipboard. onCreate reads the extras, sets up the three share clients and their click handlers,
 * and then starts loading the share image. The WeChat and Weibo buttons need the loaded bitmap, so
 * a tap that arrives too early is parked in delayRunnable, which polls every 100 ms and then
 * replays the click. Results come back through the WXShare listener, the QQ listener,
 * onActivityResult and onNewIntent, and most outcomes close the sheet through finish().
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import static android.view.View.TRANSLATION_Y;
import static com.belnelio.dujiaoshoujiaoyu.baselibrary.util.WXShare.HAOYOU;
import static com.belnelio.dujiaoshoujiaoyu.baselibrary.util.WXShare.PENGYOUQUAN;

import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.Window;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.listener.OnResponseListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.QqShare;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.WXShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.File;
import java.util.ArrayList;

/**
 * Implements ICommonResult so HTTP results can arrive through getCoomonResult. Implements
 * WbShareCallback so Weibo outcomes arrive after onNewIntent hands the result intent to
 * shareHandler.
 */
public class ShareDialogActivity extends BaseActivity implements HttpUtils.ICommonResult, WbShareCallback {

    /**
     * Used as a request-tag filter: getCoomonResult handles only tags that contain this canonical
     * class name.
     */
    public String TAG = ShareDialogActivity.class.getCanonicalName();
    private TextView cancel;
    private View content, iv1, iv2, iv3, iv4, iv5,iv6,iv7;
    private WbShareHandler shareHandler;
    /**
     * Created when the activity is constructed, so it posts to the main looper, where the clicked
     * views live. onDestroy nulls it after clearing its queue.
     */
    private Handler delayHandler = new Handler();

    // 等待分享图片加载完成后，再触发用户点击的分享项
    private Runnable delayRunnable = new Runnable() {
        @Override
        public void run() {
            // target1 sets isBitmapLoaded on both success and failure, so the polling ends once
            // Glide reports either outcome. Until then, it re-posts itself every 100 ms.
            if (!isBitmapLoaded) {
                delayHandler.postDelayed(delayRunnable, 100);
            } else {
                // Replays the stored choice by clicking that item again. Because isBitmapLoaded is
                // now true, the handler skips the wait branch and shares at once. For example, a
                // tap at 50 ms with the image ready at 230 ms gets checked at 150 ms, then replays
                // at 250 ms.
                if(userWanttoShareTo==1){
                    iv1.callOnClick();
                } else if(userWanttoShareTo==2){
                    iv2.callOnClick();
                } else if(userWanttoShareTo==3){
                    iv3.callOnClick();
                } else if(userWanttoShareTo==4){
                    iv4.callOnClick();
                } else if(userWanttoShareTo==5){
                    iv5.callOnClick();
                }
            }
        }
    };
    /**
     * Stays null if the image load fails or no image source is given. In that case the share calls
     * receive a null thumbnail.
     */
    private Bitmap imgBitmap = null;
    private String imgurl = "";
    /**
     * onResume runs again each time the user returns from a share app. This flag keeps the
     * entrance animation to the first resume only.
     */
    private boolean isAnimLoaded = false;
    private boolean isBitmapLoaded = false;
    private QqShare qqShare = null;

    /**
     * Each close path goes through here, so every exit uses the same slide transition.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
    }

    private String shareType = "";
    private String summary = "简介";

    /**
     * Glide scales the result to the requested 200x300 size. Both callbacks dismiss the progress
     * dialog that a waiting click may have opened.
     */
    private SimpleTarget target1 = new SimpleTarget<Bitmap>(200, 300) {
        @Override
        public void onResourceReady(Bitmap arg0, Transition<? super Bitmap> arg1) {
            imgBitmap = arg0;
            dismissProDialog();
            isBitmapLoaded = true;
        }

        @Override
        public void onLoadFailed(Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            dismissProDialog();
            isBitmapLoaded = true;
            // After a failed load, tapping the background no longer closes the sheet. Pending
            // clicks still go ahead with imgBitmap left null.
            content.setClickable(false);
        }
    };
    private String title = "标题";
    private String from = "";
    private String url = "";
    /**
     * Which item to replay once the bitmap arrives. It is 0 until a tap has to wait; iv1, iv2 and
     * iv5 set 1, 2 and 5.
     */
    private int userWanttoShareTo = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set. For that reason this runs
        // ahead of super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        setContentView(R.layout.activity_share_dialog);
        // iv6 (copy link) and iv7 (return RESULT_OK) are shown only when the caller passes this
        // extra as true.
        isShowLastTwoItem=getIntent().getBooleanExtra("isShowLastTwoItem",false);

        content = findViewById(R.id.content);
        cancel = (TextView) findViewById(R.id.cancel);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        iv6 = findViewById(R.id.iv6);
        iv7 = findViewById(R.id.iv7);

        // INVISIBLE rather than GONE keeps the other items in their layout positions. Disabling
        // the views stops taps on the hidden items.
        if(!isShowLastTwoItem) {
            iv6.setVisibility(View.INVISIBLE);
            iv6.setEnabled(false);
            iv7.setVisibility(View.INVISIBLE);
            iv7.setEnabled(false);
        }

        //是否为团购分享
        isTunagou=getIntent().getBooleanExtra("isTunagou",false);
        from = getIntent().getStringExtra("from");
        wid = getIntent().getStringExtra("wid");
        classOrbookid = getIntent().getStringExtra("classOrbookid");
        url = getIntent().getStringExtra("url");
        imgurl = getIntent().getStringExtra("imgurl");
        shareType = getIntent().getStringExtra("type");
        typeid=getIntent().getStringExtra("typeid");
        title = getIntent().getStringExtra("title");
        summary = getIntent().getStringExtra("summary");
        // For type "2" with a wid, the url extra is discarded and rebuilt. The new link carries a
        // query parameter that DesUtils.desParams produces from a JSON object holding wid, openapp
        // "2" and, for a logged-in user, the username.
        if("2".equals(shareType)&&!TextUtils.isEmpty(wid)){
            JSONObject teljson=new JSONObject();
            try {
                teljson.put("wid",wid);
                teljson.put("openapp","2");
                // The username is added only when non-empty, so guests get a link without it.
                if(!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(this))){
                    teljson.put("username",SharedpreferencesUtil.getUserName(this));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
            url="http://www.share-portal.example/zhuanlan/templets/tel_new.html?wid="+ DesUtils.desParams(teljson.toString());
        }

        //新浪API
        WbSdk.install(this,
                new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "http://www.share-redirect.example",
                        "account/get_uid,account/rate_limit_status,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
        // Runs before any click handler can fire. The share text builders therefore always see a
        // non-empty title and summary, even when the extras are missing.
        if (TextUtils.isEmpty(summary)) {summary = "-";}
        if (TextUtils.isEmpty(title)) {title = "-";}
        // registerApp must run before shareMessage. Weibo replies reach this handler again through
        // onNewIntent.
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();

        //QQ分享配置

        qqShare = new QqShare(ShareDialogActivity.this, new IUiListener() {

            @Override
            public void onComplete(Object o) {
                finish();
            }

            @Override
            public void onError(UiError uiError) {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }


        });

        //WXShare
        wxShare = new WXShare(ShareDialogActivity.this);
        // As with QQ, every WXShare outcome (success, cancel or failure) closes the sheet.
        wxShare.setListener(new OnResponseListener() {
            @Override
            public void onSuccess() {
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }

            @Override
            public void onFail(String e) {
               finish();
            }
        });
        // Paired with wxShare.unregister() in onDestroy.
        wxShare.register();
        //点击事件
        content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        //长按关闭该activity,且执行onActivityResult()方法
        cancel.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                setResult(RESULT_OK);
                finish();
                return false;
            }
        });

        // Closes the sheet the same way as a long press on cancel, handing RESULT_OK back to the
        // caller.
        iv7.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        iv6.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 得到剪贴板管理器
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the final url, which for type "2" with a wid is the rebuilt link rather
                // than the extra.
                cmb.setText(url);
                Toast.makeText(ShareDialogActivity.this,"复制成功",Toast.LENGTH_LONG).show();
                finish();
            }
        });
        iv1.setOnClickListener(new OnClickListener() {//微信朋友圈

            @Override
            public void onClick(View v) {
                // The wait is needed only when an image URL exists and Glide has not reported yet.
                // Otherwise the share goes out at once, with whatever imgBitmap holds.
                if (!TextUtils.isEmpty(imgurl) && !isBitmapLoaded) {
                    showProDialog();
                    userWanttoShareTo=1;
                    delayHandler.postDelayed(delayRunnable,100);
                } else {
                    // The type selects the wording. "1" shares as video; "2" as a column, course
                    // or book; "3" as an activity or group buy; "4" as a live stream; "5" with the
                    // caller's own title and summary. Any other value sends a generic link without
                    // a thumbnail.
                    if (!TextUtils.isEmpty(shareType) && shareType.equals("1")) {

                        // Html.fromHtml twice first decodes escaped markup and then strips it. For
                        // example, "&lt;b&gt;Hi&lt;/b&gt;" becomes "<b>Hi</b>" and then "Hi".
                        wxShare.shareVedio(url, "示例教育精品课程《" + title + "》", Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, PENGYOUQUAN);
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("2")) {//专栏分享
                       // Inside type "2", a wid takes priority over classOrbookid. With a
                       // classOrbookid, typeid "1" shares a course and "2" a book; any other
                       // typeid sends nothing.
                       if (!TextUtils.isEmpty(wid)){
                           wxShare.shareLinke(url, "我正在看示例教育的订阅专栏《" + title + "》，分享给你", Html.fromHtml(Html.fromHtml("专栏文章标题：" + summary).toString()).toString(), imgBitmap, PENGYOUQUAN);
                       }else if (!TextUtils.isEmpty(classOrbookid)){
                           if (typeid.equals("1")){//1为课程
                               wxShare.shareLinke(url, "示例教育精品课程《" + title + "》",  "文章简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, PENGYOUQUAN);
                           }else if (typeid.equals("2")){//2为图书
                               wxShare.shareLinke(url, "示例教育精品图书《" + title + "》",  "图书简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, PENGYOUQUAN);
                           }

                       }
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("3")) {
                        if(isTunagou){
                            wxShare.shareLinke(url, "我正在参与示例教育精品课程的团购，邀请你参团", "团购优惠活动限时，请速速参与", imgBitmap, PENGYOUQUAN);
                        }else{
                            wxShare.shareLinke(url, "示例教育精品活动分享", "立即查看", imgBitmap, PENGYOUQUAN);
                        }
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("4")) {
                        wxShare.shareLinke(url, "示例 #" + title + "# 正在直播，精彩内容不容错过", summary, imgBitmap, PENGYOUQUAN);
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("5")) {
                        wxShare.shareLinke(url, title, summary, imgBitmap, PENGYOUQUAN);
                    } else {
                        // The fallback deliberately passes a null thumbnail and an empty
                        // description, so it does not depend on the image load.
                        wxShare.shareLinke(url, "示例教育精品活动分享", "", null, PENGYOUQUAN);
                    }
                }
            }
        });

        iv2.setOnClickListener(new OnClickListener() {//微信好友

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(imgurl) && !isBitmapLoaded) {
                    showProDialog();
                    userWanttoShareTo=2;
                    delayHandler.postDelayed(delayRunnable,100);
                } else {
                    if (!TextUtils.isEmpty(shareType) && shareType.equals("1")) {
                        // Mirrors the iv1 handler branch for branch with the HAOYOU target,
                        // changing only some of the title wording.
                        wxShare.shareVedio(url, "我正在看示例教育的课程《" + title + "》，分享给你。", Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, HAOYOU);
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("2")) {
                        if (!TextUtils.isEmpty(wid)){
                            wxShare.shareLinke(url, "我正在看示例教育的订阅专栏《" + title + "》，分享给你", "专栏文章标题：" + Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, HAOYOU);
                        }else if (!TextUtils.isEmpty(classOrbookid)){
                            if (typeid.equals("1")){//1为课程
                                wxShare.shareLinke(url, "示例教育精品课程《" + title + "》",  "文章简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, HAOYOU);
                            }else if (typeid.equals("2")){//2为图书
                                wxShare.shareLinke(url, "示例教育精品图书《" + title + "》",  "图书简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), imgBitmap, HAOYOU);
                            }
                        }
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("3")) {
                        if(isTunagou){
                            wxShare.shareLinke(url, "我正在参与示例教育精品课程的团购，邀请你参团", "团购优惠活动限时，请速速参与", imgBitmap, HAOYOU);
                        }else{
                            wxShare.shareLinke(url, "示例教育精品活动分享", "立即查看", imgBitmap, HAOYOU);
                        }
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("4")) {
                        wxShare.shareLinke(url, "示例 #" + title + "# 正在直播，精彩内容不容错过", summary, imgBitmap, HAOYOU);
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("5")) {
                        wxShare.shareLinke(url, title, summary, imgBitmap, HAOYOU);
                    } else {
                        wxShare.shareLinke(url, "示例教育精品活动分享", "", null, HAOYOU);
                    }
                }
            }
        });

        iv3.setOnClickListener(new OnClickListener() {//qq空间----

            @Override
            public void onClick(View v) {
                // QQ receives the image as the imgurl string rather than a bitmap, so this handler
                // never waits for Glide. The QQ SDK fetches the picture itself.
                if (!TextUtils.isEmpty(shareType) && shareType.equals("1")) {
                    qqShare.shareVedioToQQ("示例教育精品课程《" + title + "》", Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQZONE);
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("2")) {
                    if (!TextUtils.isEmpty(wid)){
                        qqShare.shareLinkToQQ("我正在看示例教育的订阅专栏《" + title + "》，分享给你", "专栏文章标题：" +  Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQZONE);
                    }else if (!TextUtils.isEmpty(classOrbookid)){
                        if (typeid.equals("1")){//1为课程
                            qqShare.shareLinkToQQ("示例教育精品课程《" + title + "》",  "文章简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQZONE);
                        }else if (typeid.equals("2")){//2为图书
                            qqShare.shareLinkToQQ("示例教育精品图书《" + title + "》",  "图书简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQZONE);
                        }
                    }
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("3")) {
                    if(isTunagou){
                        // Group-buy, activity and live shares pass an empty image URL to QQ.
                        qqShare.shareLinkToQQ("我正在参与示例教育精品课程的团购，邀请你参团", "团购优惠活动限时，请速速参与", url, "", QqShare.QQZONE);
                    }else{
                        qqShare.shareLinkToQQ("示例教育精品活动分享", "立即查看", url, "", QqShare.QQZONE);
                    }
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("4")) {
                    qqShare.shareLinkToQQ("示例 #" + title + "# 正在直播，精彩内容不容错过", summary, url, "", QqShare.QQZONE);
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("5")) {
                    // Type "5" uses the overload with a local icon path. getBitmap sets that path
                    // only when from is "fromjiangyi" and imgurl is empty; otherwise it stays "".
                    qqShare.shareLinkToQQ(title, summary, url, "", pdf_shrare_icon_path, QqShare.QQZONE);
                } else {
                    // Unlike the WeChat fallback, an unknown type here is shared as a course video
                    // with the image URL.
                    qqShare.shareVedioToQQ("示例教育精品课程《" + title + "》", Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQZONE);
                }
            }
        });
        iv4.setOnClickListener(new OnClickListener() {//qq好友

            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(shareType) && shareType.equals("1")) {
                    // Same branching as the iv3 handler, aimed at QQHAOYOU. The book case under
                    // type "2" has a longer title.
                    qqShare.shareVedioToQQ("示例教育精品课程《" + title + "》", Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQHAOYOU);
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("2")) {
                    if (!TextUtils.isEmpty(wid)){
                        qqShare.shareLinkToQQ("我正在看示例教育的订阅专栏《" + title + "》，分享给你", "专栏文章标题：" + Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQHAOYOU);
                    }else if (!TextUtils.isEmpty(classOrbookid)){
                        if (typeid.equals("1")){//1为课程
                            qqShare.shareLinkToQQ("示例教育精品课程《" + title + "》",  "文章简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQHAOYOU);
                        }else if (typeid.equals("2")){//2为图书
                            qqShare.shareLinkToQQ("我正在看示例教育精品图书《" + title + "》，分享给你",  "图书简介："+Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQHAOYOU);
                        }
                    }
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("3")) {
                    if(isTunagou){
                        qqShare.shareLinkToQQ("我正在参与示例教育精品课程的团购，邀请你参团", "团购优惠活动限时，请速速参与", url, "", QqShare.QQHAOYOU);
                    }else{
                        qqShare.shareLinkToQQ("示例教育精品活动分享", "立即查看", url, "", QqShare.QQHAOYOU);
                    }
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("4")) {
                    qqShare.shareLinkToQQ("示例 #" + title + "# 正在直播，精彩内容不容错过", summary, url, "", QqShare.QQHAOYOU);
                } else if (!TextUtils.isEmpty(shareType) && shareType.equals("5")) {
                    qqShare.shareLinkToQQ(title, summary, url, "", pdf_shrare_icon_path, QqShare.QQHAOYOU);
                } else {
                    qqShare.shareVedioToQQ("示例教育精品课程《" + title + "》", Html.fromHtml(Html.fromHtml(summary).toString()).toString(), url, imgurl, QqShare.QQHAOYOU);
                }
            }
        });

        iv5.setOnClickListener(new OnClickListener() {//新浪微博

            @Override
            public void onClick(View v) {

                // Weibo embeds imgBitmap in both the thumbnail and the image object, so it waits
                // for the load just as WeChat does.
                if (!TextUtils.isEmpty(imgurl) && !isBitmapLoaded) {
                    showProDialog();
                    userWanttoShareTo=5;
                    delayHandler.postDelayed(delayRunnable,100);
                } else {
                    // Each branch folds title, summary and sometimes the url into one text for
                    // shareToWeibo. Type "5" is tested before "3". Types other than 1, 2, 3 and 5
                    // reach no branch here, so the tap sends nothing.
                    if (!TextUtils.isEmpty(shareType) && shareType.equals("1")) {
                        shareToWeibo("我正在看示例教育课程《" + title + "》，分享给你。" + "\n简介:" + Html.fromHtml(Html.fromHtml(summary).toString()).toString() + "\n");
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("2")) {
                        if (!TextUtils.isEmpty(wid)){
                            shareToWeibo("我正在看示例教育的订阅专栏《" + title + "》，分享给你。\n专栏文章标题:" + Html.fromHtml(Html.fromHtml(summary).toString()).toString() + "\n");
                        }  else if (!TextUtils.isEmpty(classOrbookid)){
                            if (typeid.equals("1")){//1为课程
                                shareToWeibo("我正在看示例教育精品课程《" + title + "》，分享给你。\n文章简介："  +Html.fromHtml(Html.fromHtml(summary).toString()).toString());
                            }else if (typeid.equals("2")){//2为图书
                                shareToWeibo("我正在看示例教育精品图书《" + title + "》，分享给你。\n图书简介："  +Html.fromHtml(Html.fromHtml(summary).toString()).toString());
                            }
                        }
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("5")) {
                        shareToWeibo(title + Html.fromHtml(Html.fromHtml(summary).toString()).toString());
                    } else if (!TextUtils.isEmpty(shareType) && shareType.equals("3")) {
                        if(isTunagou){
                            qqShare.shareLinkToQQ("我正在参与示例教育精品课程的团购，邀请你参团", "团购优惠活动限时，请速速参与", url, "", QqShare.QQZONE);
                            shareToWeibo("我正在参与示例教育精品课程的团购，邀请你参团"+"--团购优惠活动限时，请速速参与"+url);
                        }else{
                            shareToWeibo("示例教育精品活动分享:"+url);
                        }

                    }
                }
            }
        });
        // Started only after every listener is attached, so target1's callbacks always find
        // content and the waiting logic already set up.
        getBitmap();
    }

    private String wid = "";
    private String classOrbookid = "";
    private String typeid = "";
    private WXShare wxShare = null;
    private boolean isTunagou=false;
    private boolean isShowLastTwoItem=false;

    /**
     * The image source is either the remote imgurl or a bundled icon when from is "fromjiangyi".
     * With neither, imgBitmap stays null, but the click handlers skip waiting because imgurl is
     * empty.
     */
    private void getBitmap() {
        if (!TextUtils.isEmpty(imgurl)) {
            // Memory and disk caching are both off, so each opening of the sheet downloads the
            // image again. The result goes to target1.
            Glide.with(this).asBitmap().load(imgurl).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(target1);
        } else if (!TextUtils.isEmpty(from) && from.equals("fromjiangyi")) {

            // The bundled icon is decoded to a bitmap and saved to a fixed path on external
            // storage. That file path is what QQ's type "5" share uploads.
            imgBitmap = ((BitmapDrawable) getResources().getDrawable(R.drawable.pdf_shrare_icon)).getBitmap();
            File oldFile = new File(Environment.getExternalStorageDirectory() + "/share_app/temp/pdf_shrare_icon.jpg");
            CommonUtils.saveBitmap(imgBitmap, oldFile.getAbsolutePath());
            pdf_shrare_icon_path = oldFile.getAbsolutePath();

        }
    }

    public void localShare(File[] file) {

        Intent intent = new Intent();
        ArrayList<Uri> uriList = new ArrayList<>();
        for (File f : file) {
            uriList.add(Uri.fromFile(f));
        }
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        intent.setType("image/png");
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uriList);
        startActivity(Intent.createChooser(intent, "Share"));

    }

    /**
     * Combines a webpage card (title, url and thumbnail), the composed text, and the image into a
     * single WeiboMultiMessage. Each call gets a fresh GUID as the card's identifier.
     */
    public void shareToWeibo(String text) {
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.title = title;
        mediaObject.actionUrl = url;
        mediaObject.setThumbImage(imgBitmap);
        mediaObject.identify = Utility.generateGUID();
        mediaObject.defaultText = title;
        TextObject textObject = new TextObject();
        textObject.text = text;
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(imgBitmap);
        imageObject.imagePath = imgurl;
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        weiboMessage.imageObject = imageObject;
        weiboMessage.textObject = textObject;
        shareHandler.shareMessage(weiboMessage, false);
    }

    /**
     * Set when a share app takes the foreground, so the next onResume can clear a progress dialog
     * that a waiting click left open.
     */
    private boolean isOutIn = false;

    @Override
    protected void onPause() {
        super.onPause();
        isOutIn = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isOutIn) {
            dismissProDialog();
            isOutIn = false;
        }
        // Each item first jumps 100 px down within 1 ms. It then springs back over 500 ms with an
        // anticipate-overshoot curve. Start delays rise in 40 ms steps from 180 to 420 ms, in the
        // order iv1, iv2, iv4, iv3, iv5, iv6, iv7.
        if (!isAnimLoaded) {
            isAnimLoaded = true;
            ObjectAnimator hide1 = ObjectAnimator.ofFloat(iv1, TRANSLATION_Y, 0, 100);
            hide1.setDuration(1);
            hide1.start();
            ObjectAnimator hide2 = ObjectAnimator.ofFloat(iv2, TRANSLATION_Y, 0, 100);
            hide2.setDuration(1);
            hide2.start();
            ObjectAnimator hide3 = ObjectAnimator.ofFloat(iv3, TRANSLATION_Y, 0, 100);
            hide3.setDuration(1);
            hide3.start();
            ObjectAnimator hide4 = ObjectAnimator.ofFloat(iv4, TRANSLATION_Y, 0, 100);
            hide4.setDuration(1);
            hide4.start();
            ObjectAnimator hide5 = ObjectAnimator.ofFloat(iv5, TRANSLATION_Y, 0, 100);
            hide5.setDuration(1);
            hide5.start();
            ObjectAnimator hide6 = ObjectAnimator.ofFloat(iv6, TRANSLATION_Y, 0, 100);
            hide6.setDuration(1);
            hide6.start();
            ObjectAnimator hide7 = ObjectAnimator.ofFloat(iv7, TRANSLATION_Y, 0, 100);
            hide7.setDuration(1);
            hide7.start();

            ObjectAnimator show1 = ObjectAnimator.ofFloat(iv1, TRANSLATION_Y, 100, 0);
            show1.setInterpolator(new AnticipateOvershootInterpolator());
            show1.setDuration(500);
            show1.setStartDelay(180);
            show1.start();

            ObjectAnimator show2 = ObjectAnimator.ofFloat(iv2, TRANSLATION_Y, 100, 0);
            show2.setInterpolator(new AnticipateOvershootInterpolator());
            show2.setDuration(500);
            show2.setStartDelay(220);
            show2.start();

            ObjectAnimator show4 = ObjectAnimator.ofFloat(iv4, TRANSLATION_Y, 100, 0);
            show4.setInterpolator(new AnticipateOvershootInterpolator());
            show4.setDuration(500);
            show4.setStartDelay(260);
            show4.start();

            ObjectAnimator show3 = ObjectAnimator.ofFloat(iv3, TRANSLATION_Y, 100, 0);
            show3.setInterpolator(new AnticipateOvershootInterpolator());
            show3.setDuration(500);
            show3.setStartDelay(300);
            show3.start();

            ObjectAnimator show5 = ObjectAnimator.ofFloat(iv5, TRANSLATION_Y, 100, 0);
            show5.setInterpolator(new AnticipateOvershootInterpolator());
            show5.setDuration(500);
            show5.setStartDelay(340);
            show5.start();

            ObjectAnimator show6 = ObjectAnimator.ofFloat(iv6, TRANSLATION_Y, 100, 0);
            show6.setInterpolator(new AnticipateOvershootInterpolator());
            show6.setDuration(500);
            show6.setStartDelay(380);
            show6.start();

            ObjectAnimator show7 = ObjectAnimator.ofFloat(iv7, TRANSLATION_Y, 100, 0);
            show7.setInterpolator(new AnticipateOvershootInterpolator());
            show7.setDuration(500);
            show7.setStartDelay(420);
            show7.start();
        }
    }

    private String pdf_shrare_icon_path = "";

    /**
     * The Weibo client returns here with a new intent. doResultIntent turns it into one of the
     * onWbShare callbacks below.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (shareHandler != null) {
            shareHandler.doResultIntent(intent, this);
        }
    }

    /**
     * Only a successful Weibo share closes the sheet; cancel and failure leave it open so another
     * target can be chosen.
     */
    @Override
    public void onWbShareSuccess() {
        finish();
    }

    @Override
    public void onWbShareCancel() {
    }

    @Override
    public void onWbShareFail() {
    }

    /**
     * Clearing the handler's queue stops a pending delayRunnable from replaying a click on views
     * of a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        wxShare.unregister();
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
        super.onDestroy();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is first handed to the QQ SDK with qqShare's listener. For request code
        // 10100 with the listed result codes, the data is also passed to handleResultData.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShare.mIUiListener);
        // QQ SDK 的请求码与分享结果码
        switch (requestCode) {
            case 10100:
                if (resultCode == 10103 || resultCode == 10104 || resultCode == 11103) {
                    Tencent.handleResultData(data, qqShare.mIUiListener);
                }
                break;
        }
    }

    /**
     * Only tags that contain TAG are handled. An exact TAG match with code "1" parses the data as
     * JSON; any other result shows the server message as a toast when one is present.
     */
    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        if (requestTag.contains(TAG)) {
            if (result != null) {
                String code = result.getCode();
                String resultStr = result.getData();
                String msg = result.getMessage();
                if (requestTag.equals(TAG) && code.equals("1")) {
                    JSONObject.parseObject(resultStr);
                } else {
                    if (!TextUtils.isEmpty(result.message)) {
                        showToast("" + result.message);
                    }
                }
            }
        }
    }
}
