/*
 * Hosts a WebView page and registers this activity with the page's script under the name held in
 * EXPOSENEAME, so the page can start class and book purchases, group buys, sharing, customer chat,
 * column and live screens, and audio downloads. Most script calls store a mode code in
 * isStartXiaoneng and send an HttpUtils request whose tag is TAG plus a suffix. getCoomonResult
 * then uses the tag and the mode together to pick the next screen. onCreate copies intent extras
 * into the fields that initView, the share button and the bridge methods read later. Audio
 * download events flow through downStateHandler into Realm records, and onStop tears down the
 * WebView, caches and both handlers when the activity is finishing.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import cn.aigestudio.downloader.bizs.DLManager;
import cn.aigestudio.downloader.interfaces.IDListener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.example.weblibrary.Manager.VP53Manager;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.superdialog.SuperDialog;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ClassInformationBean;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.ColumnBeau;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.Config;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadAudioInfo;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.DownloadVALevelName;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.bean.LiveBeanNew;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.pay.ClassPayActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.Constants;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.DesUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.MediaUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.widget.ObservableWebView;

import io.realm.Realm;

import java.io.File;
import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HuodongAndOtherWebActivity extends BaseActivity implements HttpUtils.ICommonResult {
    /**
     * Also the prefix of every request tag sent from here. getCoomonResult matches suffix "1" for
     * column detail, "2" for class detail and "3" for book info, and the bare TAG for live detail.
     */
    private String TAG = "com.belnelio.dujiaoshoujiaoyu.ui.HuodongAndOtherWebActivity";
    ObservableWebView webview;
    RelativeLayout back_al;
    View back_iv;
    private String articleName = "";
    /**
     * Absolute path of the finished download. It is copied from the bundle of a message 2 before
     * the Realm record is written.
     */
    private String audioPathLocal = "";
    private String audioUrl = "";
    /**
     * Remote file size measured by MyAsynTask. A local file at least this long counts as complete,
     * so while the value is still 0 any existing local file counts as complete.
     */
    private int aurlSize = 0;
    /**
     * From the typeid2 extra. The share button is shown only when this is exactly "6".
     */
    private String typeid2 = "";
    private String columnName = "";
    /**
     * Receives download events from MIDListener and MyAsynTask. Message 1 (download started)
     * writes a DownloadAudioInfo with status 100. Message 2 (file complete) first takes the path
     * from the message bundle and sets isAudioExit, then writes the same fields with status 400.
     * Each write also stores a DownloadVALevelName whose levelName joins the four levels with "-".
     * For example, columnName "A", articleName "B" and teachername "C" give "A-B-C-null".
     */
    private Handler downStateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each write opens its own default Realm instance, puts both inserts in
                        // one transaction and closes the instance afterwards, so nothing
                        // Realm-related outlives the message.
                        Realm defaultRealm = Realm.getDefaultInstance();
                        defaultRealm.beginTransaction();
                        DownloadAudioInfo audioInfo2 = new DownloadAudioInfo();
                        audioInfo2.realmSet$levelName1(columnName);
                        audioInfo2.realmSet$levelName2(articleName);
                        audioInfo2.realmSet$levelName3(teachername);
                        audioInfo2.realmSet$levelName4("null");
                        audioInfo2.realmSet$status(100);
                        // audioId and id both come from timeTag, so every record written by one
                        // activity instance carries the same identifier whatever its status.
                        audioInfo2.realmSet$audioId(timeTag);
                        audioInfo2.realmSet$audioPath(audioPathLocal);
                        audioInfo2.realmSet$title(articleName);
                        audioInfo2.realmSet$audioUrl("null");
                        audioInfo2.realmSet$username(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                        audioInfo2.realmSet$id(timeTag);
                        defaultRealm.insertOrUpdate(audioInfo2);
                        DownloadVALevelName downloadVALevelName2 = new DownloadVALevelName();
                        downloadVALevelName2.realmSet$levelName(columnName + "-" + articleName + "-" + teachername + "-" + "null");
                        downloadVALevelName2.realmSet$levelName1(columnName);
                        downloadVALevelName2.realmSet$levelName2(articleName);
                        downloadVALevelName2.realmSet$levelName3(teachername);
                        downloadVALevelName2.realmSet$levelName4("null");
                        defaultRealm.insertOrUpdate(downloadVALevelName2);
                        defaultRealm.commitTransaction();
                        defaultRealm.close();
                    }
                });
            } else if (msg.what == 2) {
                Bundle bundle = msg.getData();
                isAudioExit = true;
                // The path must be read here from the message bundle because MIDListener.onFinish
                // passes it only in the bundle, under the key "path".
                audioPathLocal = bundle.getString("path");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Realm defaultRealm = Realm.getDefaultInstance();
                        defaultRealm.beginTransaction();
                        DownloadAudioInfo audioInfo2 = new DownloadAudioInfo();
                        audioInfo2.realmSet$levelName1(columnName);
                        audioInfo2.realmSet$levelName2(articleName);
                        audioInfo2.realmSet$levelName3(teachername);
                        audioInfo2.realmSet$levelName4("null");
                        audioInfo2.realmSet$status(400);
                        audioInfo2.realmSet$audioId(timeTag);
                        audioInfo2.realmSet$audioPath(audioPathLocal);
                        audioInfo2.realmSet$title(articleName);
                        audioInfo2.realmSet$audioUrl("null");
                        audioInfo2.realmSet$username(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                        audioInfo2.realmSet$id(timeTag);
                        defaultRealm.insertOrUpdate(audioInfo2);
                        DownloadVALevelName downloadVALevelName2 = new DownloadVALevelName();
                        downloadVALevelName2.realmSet$levelName(columnName + "-" + articleName + "-" + teachername + "-" + "null");
                        downloadVALevelName2.realmSet$levelName1(columnName);
                        downloadVALevelName2.realmSet$levelName2(articleName);
                        downloadVALevelName2.realmSet$levelName3(teachername);
                        downloadVALevelName2.realmSet$levelName4("null");
                        defaultRealm.insertOrUpdate(downloadVALevelName2);
                        defaultRealm.commitTransaction();
                        defaultRealm.close();
                    }
                });
            }
        }
    };
    /**
     * When true, leaving through either back button, the back key or onBackPressed reports
     * RESULT_OK to the caller, and backHome opens the main activity instead of finishing.
     */
    private boolean fromsplush = false;
    private ImageView share_iv;
    /**
     * Set true once a complete local file is found or a finished download is reported; MyAsynTask
     * clears it when the local copy is missing or shorter than the remote file.
     */
    public boolean isAudioExit = false;
    /**
     * Limits the changeSrc(0) call to one per download run. onStop, onFinish and onError of the
     * listener clear it.
     */
    private boolean isDownloading = false;
    /**
     * Allows one automatic restart from onError. loadAudiodownload clears it before each download
     * the page starts.
     */
    private boolean isDownloadRetried = false;
    private String teachername = "";
    /**
     * Fixed at construction from the current time in milliseconds, so it stays constant for the
     * life of this activity.
     */
    private String timeTag = "" + System.currentTimeMillis();
    private View back_iv2 = null;
    private View topview = null;
    private String imgurl = "";
    private String from = "";

    /**
     * Binds the views and click handlers. typeid2 must already be set because share_iv visibility
     * is decided here. The fromlive extra decides whether the extra top area and second back
     * button, which only the bottom-sheet layout provides, are looked up.
     */
    public void initView() {
        // Tapping the top area simply closes the sheet. The second back button also reports
        // RESULT_OK when fromsplush is set, like the other exits.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromlive"))) {
            topview = findViewById(R.id.topview);
            topview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            back_iv2 = findViewById(R.id.back_iv2);
            back_iv2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (fromsplush) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            });
        }
        webview = findViewById(R.id.webview);
        share_iv = findViewById(R.id.share_iv);
        // share_iv may be absent from the chosen layout, hence the null checks. It becomes visible
        // only for typeid2 "6", which pintuan passes when it opens a new instance.
        if (share_iv != null) {
            if (!TextUtils.isEmpty(typeid2) && typeid2.equals("6")) {
                share_iv.setVisibility(View.VISIBLE);
            } else {
                share_iv.setVisibility(View.GONE);
            }
        }
        if (share_iv != null)
            share_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works as a one-shot latch: a tap clears it and onResume sets it again.
                    // Repeated taps before the share screen covers this one therefore open it only
                    // once.
                    if (isInWebActivity) {
                        isInWebActivity = false;
                        // With a shareUrl extra, the link is that URL plus "?string=" and the
                        // DesUtils.desParams output for a JSON holding action and, when logged in,
                        // username. The image path is prefixed with Constants.URL_BASE_HEAD unless
                        // it already contains the host fragment tested here. The field itself is
                        // rewritten, so a later tap starts from the prefixed value.
                        if (!TextUtils.isEmpty(shareUrl)) {
                            Intent mainIntent = new Intent(HuodongAndOtherWebActivity.this, ShareDialogActivity.class);
                            String url = shareUrl;
                            JSONObject data = new JSONObject();
                            try {
                                data.put("action", "android");
                                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                                    data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String params = DesUtils.desParams(data.toString());
                            String mShareUrl = url + "?string=" + params;
                            if (!TextUtils.isEmpty(shareImageurl) && !shareImageurl.contains("www.school.")) {
                                shareImageurl = Constants.URL_BASE_HEAD + shareImageurl;
                            }
                            mainIntent.putExtra("isShowLastTwoItem", false);
                            mainIntent.putExtra("type", "3");
                            mainIntent.putExtra("url", mShareUrl);
                            mainIntent.putExtra("imgurl", shareImageurl);
                            mainIntent.putExtra("isTunagou", isTuanGou);
                            startActivityForResult(mainIntent, 1);
                        } else {
                            Intent mainIntent = new Intent(HuodongAndOtherWebActivity.this, ShareDialogActivity.class);
                            String url = HuodongAndOtherWebActivity.this.url;
                            mainIntent.putExtra("type", "3");
                            mainIntent.putExtra("isShowLastTwoItem", true);//是否显示最后邀请好友和复制链接两个按钮
                            JSONObject data;
                            if (url.contains("?string")) {
                                String[] urlParts = url.split("[?]");
                                String string = urlParts[1].replace("string=", "");
                                byte[] bytes = DesUtils.decryptMode(BaseActivity.getKeyBytes(), DesUtils.parseHexStr2Byte(string));
                                String urlStp = new String(bytes).replace("}", ",\"openapp\": \"2\"}");
                                data = JSONObject.parseObject(urlStp);
                            } else {
                                data = new JSONObject();
                            }
                            // Any failure while adding action and username is swallowed, so the
                            // share screen still opens with whatever data already holds.
                            try {
                                data.put("action", "android");
                                data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                            } catch (Exception e) {

                            }
                            String params = DesUtils.desParams(data.toString());
                            // The re-encrypted parameters replace everything after the first "?".
                            // A URL without a query keeps its whole text as urlParts[0].
                            String urlParts[] = url.split("[?]");
                            String mShareUrl = urlParts[0] + "?string=" + params;
                            // Uses the imgurl extra, with the same host prefix rule as the
                            // shareUrl branch. The field itself is left unchanged.
                            String mShareimgUrl = imgurl;
                            if (!TextUtils.isEmpty(mShareimgUrl) && !mShareimgUrl.contains("www.school.")) {
                                mShareimgUrl = Constants.URL_BASE_HEAD + mShareimgUrl;
                            }
                            mainIntent.putExtra("url", mShareUrl);
                            mainIntent.putExtra("imgurl", mShareimgUrl);
                            mainIntent.putExtra("isTunagou", isTuanGou);
                            // Request code 1 brings the share screen's result back to
                            // onActivityResult, which takes the screenshot on RESULT_OK.
                            startActivityForResult(mainIntent, 1);
                        }
                    }
                }
            });
        back_al = findViewById(R.id.back_al);
        back_iv = findViewById(R.id.back_iv);

        // Walks the page history first. Only when there is nothing left to go back to does it
        // close, reporting RESULT_OK for fromsplush callers.
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    if (fromsplush) {
                        setResult(RESULT_OK);
                    }
                    finish();
                }
            }
        });

        // Dismisses the progress dialog after 2000 ms whatever the load progress, so a page that
        // never reaches 100 percent cannot leave it on screen.
        back_iv.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissProDialog();
            }
        }, 2000);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-arms the share latch used by share_iv and Invite_New_Users each time this screen
        // returns to the foreground.
        isInWebActivity = true;
    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish(), where the platform reads the override for the closing
        // transition. It mirrors the slide-in applied in onCreate for fromlive.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("fromlive"))) {
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(from) && from.equals("subject")) {
                showBotView();
            } else {
                hideBotView();
            }
            showProDialog();
            webview.postDelayed(new Runnable() {
                public void run() {
                    bitmapPath = createBitmap(webview);
                    mhandler.sendEmptyMessageDelayed(0, 100);
                }
            }, 500);
        }
    }

    /**
     * Finds this process's name by matching the current pid against the running app processes. It
     * returns null for a null context or when no entry matches.
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From Android P, processes of one app cannot share a WebView data directory, so outside
        // the main package process the process name becomes the directory suffix.
        // enableSlowWholeDocumentDraw lets createBitmap draw the whole page, not just the visible
        // part. Both calls must come before any WebView exists, which is why they precede
        // setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = getProcessName(this);
            if (!this.getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WebView.enableSlowWholeDocumentDraw();
        }
        // The fromlive extra selects the bottom-sheet layout with a slide-in; otherwise the
        // standard layout is used.
        if (TextUtils.isEmpty(getIntent().getStringExtra("fromlive"))) {
            setContentView(R.layout.activity_web_view);
        } else {
            overridePendingTransition(R.anim.slide_bottom_in, R.anim.slide_bottom_out);
            setContentView(R.layout.activity_web_view_bot);
        }

        if (getIntent() != null) {
            // classOrBookId and typeid are taken from the string extra or else from the extras
            // bundle. When both are empty the field defaults stay, "" and "1". isQiangGou is later
            // forwarded to ClassPayActivity for class purchases in mode "3".
            if (!TextUtils.isEmpty(getIntent().getStringExtra("classOrBookId"))) {
                classOrBookId = getIntent().getStringExtra("classOrBookId");
            } else if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("classOrBookId"))) {
                classOrBookId = getIntent().getExtras().getString("classOrBookId");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("typeid"))) {
                typeid = getIntent().getStringExtra("typeid");
            } else if (getIntent().getExtras() != null && !TextUtils.isEmpty(getIntent().getExtras().getString("typeid"))) {
                typeid = getIntent().getExtras().getString("typeid");
            }
            if (getIntent().getBooleanExtra("isQiangGou", false)) {
                isQiangGou = true;
            } else {
                isQiangGou = false;
            }

        }

        // typeid2 must be read before initView, which sets share_iv visibility from it. The values
        // read after initView are only used by click handlers and later callbacks.
        typeid2 = getIntent().getExtras().getString("typeid2");
        isTuanGou = getIntent().getExtras().getBoolean("isTuanGou", false);
        imgurl = getIntent().getExtras().getString("imgurl");
        initView();
        fromsplush = getIntent().getBooleanExtra("fromsplush", false);
        from = getIntent().getStringExtra("from");
        columnName = getIntent().getStringExtra("columnName");
        articleName = getIntent().getStringExtra("articleName");
        teachername = getIntent().getStringExtra("teachername");
        if (webview != null) {
            webview.getSettings().setDisplayZoomControls(false);
            // Removes these named script objects before any page loads. Calls from the page into
            // the app go through the interface that loadData adds.
            webview.removeJavascriptInterface("searchBoxjavaBridge_");
            webview.removeJavascriptInterface("accessibility");
            webview.removeJavascriptInterface("accessibilityTraversal");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                // File URLs may not read other file URLs or other origins, while plain file access
                // is still switched on below.
                webview.getSettings().setAllowFileAccessFromFileURLs(false);
                webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
            }
            webview.getSettings().setSavePassword(false);

            webview.getSettings().setJavaScriptEnabled(true);
            // Every load goes to the network, so page changes appear without clearing any cache.
            webview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
            webview.getSettings().setDefaultTextEncodingName("utf-8");
            // Allow access to files
            webview.getSettings().setAllowFileAccess(true);
            // The wide viewport together with overview mode scales the page down to the screen
            // width.
            webview.getSettings().setUseWideViewPort(true);
            webview.getSettings().setLoadWithOverviewMode(true); // 缩放至屏幕的大小
            webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
            webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

            // The progress dialog is only shown for the standard layout. It is dismissed when
            // loading reaches 100 percent or by the 2000 ms timer in initView, whichever comes
            // first.
            if (TextUtils.isEmpty(getIntent().getStringExtra("fromlive"))) {
                showProDialog();
            }
            webview.setWebViewClient(new MyWebViewClient());
            webview.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    if (newProgress == 100) {
                        dismissProDialog();
                    }
                }
            });

            // Below API 17 the page loads only after the user confirms a warning dialog, and
            // cancelling closes the activity. From API 17 up, loadData runs at once, and only
            // methods marked @JavascriptInterface are callable from the page.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                new SuperDialog.Builder(HuodongAndOtherWebActivity.this)
                        .setMessage("当前安卓系统版本太低，可能引发漏洞攻击，如果您要继续加载内容，造成后果我们将不负任何责任，请确保您扫描的二维码是示例网校的二维码，是否继续？")
                        .setPositiveButton("继续", new SuperDialog.OnClickPositiveListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        })
                        .setNegativeButton("取消", new SuperDialog.OnClickNegativeListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        }).build();
            } else {
                loadData();
            }

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                // Lets pages served over https load http subresources; the check applies from API
                // 22 up.
                webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
            }
            webview.getSettings().setBlockNetworkImage(false);
        }

        // Offsets the back button by the status bar height. For example, a height of 60 px gives a
        // left margin of 18 and a top margin of 72.
        int statusBarHeight = CommonUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) back_al.getLayoutParams();
        layoutParams.setMargins((int) (statusBarHeight * 0.3), (int) (statusBarHeight * 1.2), 0, 0);
        back_al.setLayoutParams(layoutParams);
        // In the standard layout the back and share icons fade from invisible to visible and back,
        // 2000 ms each way, repeating for as long as the activity lives.
        if (TextUtils.isEmpty(getIntent().getStringExtra("fromlive"))) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(back_iv, "alpha", 0f, 1f);
            animator.setRepeatCount(ObjectAnimator.INFINITE);
            animator.setRepeatMode(ObjectAnimator.REVERSE);
            animator.setDuration(2000);
            animator.start();

            ObjectAnimator animator2 = ObjectAnimator.ofFloat(share_iv, "alpha", 0f, 1f);
            animator2.setRepeatCount(ObjectAnimator.INFINITE);
            animator2.setRepeatMode(ObjectAnimator.REVERSE);
            animator2.setDuration(2000);
            animator2.start();
        }
    }

    /**
     * Keeps in-site navigation inside this view and, for fromlive pages, adjusts the page after
     * loads. isSuccess and isError track whether the most recent load finished without an error.
     */
    private class MyWebViewClient extends WebViewClient {
        private boolean isSuccess = false;
        private boolean isError = false;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link with no host, such as tel:, or with a host matching neither
            // Constants.URL_BASE_HEAD nor the url extra is handed to whichever app handles
            // ACTION_VIEW, and is dropped when none does. In-site links are loaded in this same
            // view. Returning true in both cases keeps the WebView from loading the link a second
            // time itself.
            String host = Uri.parse(url).getHost();
            if (host == null || (!host.equals(Uri.parse(Constants.URL_BASE_HEAD).getHost())
                    && !host.equals(Uri.parse(HuodongAndOtherWebActivity.this.url).getHost()))) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
                return true;
            }
            view.loadUrl(url);
            // For fromlive, posts runnable 50 ms after starting the load so the first element with
            // class xq_banner gets hidden.
            if (!TextUtils.isEmpty(HuodongAndOtherWebActivity.this.getIntent().getStringExtra("fromlive"))) {
                HuodongAndOtherWebActivity.this.webview.postDelayed(runnable, 50);
            }
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (webview != null && runnable != null) {
                if (!TextUtils.isEmpty(HuodongAndOtherWebActivity.this.getIntent().getStringExtra("fromlive"))) {
                    // For fromlive pages, every img whose class is exactly "showbig" and whose src
                    // does not end with "share.png" gets a click handler. The handler calls
                    // openImage through the name "ixdedex", which must stay equal to EXPOSENEAME.
                    if (webview != null)
                        webview.loadUrl("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {  if(!objs[i].src.endsWith(\"share.png\")){if(objs[i].className === \"showbig\"){    objs[i].onclick=function()      {          window.ixdedex.openImage(this.src);      }  }}}})()");
                }
            }
            // isSuccess becomes true only if no error arrived since the previous finish. isError
            // is then cleared so the next load starts fresh, and an error on any resource of the
            // page marks the load as failed.
            if (!isError) {
                isSuccess = true;
            }
            isError = false;
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
            isError = true;
            isSuccess = false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key walks the page history first. Otherwise default handling ends in
        // onBackPressed, which reports RESULT_OK for fromsplush.
        if (keyCode == KeyEvent.KEYCODE_BACK && webview.canGoBack()) {
            webview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @JavascriptInterface
    public void canTuanToPay(String mtuangou_oid, final String id, final String mtypeid) {
        tuangou_oid = mtuangou_oid;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStartXiaoneng = "4";//拼团购买
                HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    if (!TextUtils.isEmpty(mtypeid) && !mtypeid.equals("1")) {
                        if (mtypeid.equals("2")) {
                            HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                        }
                    } else {
                        HttpUtils.getTuijianClassDetailInfo(TAG + "2", id);
                    }

                }
            }
        });
    }

    @JavascriptInterface
    public void pintuan(String id) {
        runOnUiThread(() -> {
            Intent intent = new Intent(HuodongAndOtherWebActivity.this, HuodongAndOtherWebActivity.class);
            JSONObject data = new JSONObject();
            try {
                data.put("id", id);
                data.put("typeid", "1");
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                    data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                }
                data.put("action", "android");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = DesUtils.desParams(data.toString());
            String url = "http://www.school.example/api/mobile/html_gong/pintuan/index.html?string=" + params;
            intent.putExtra("isTuanGou", true);
            intent.putExtra("typeid2", "6");
            intent.putExtra("url", url);
            intent.putExtra("typeid", "1");
            intent.putExtra("classOrBookId", id);
            startActivity(intent);
        });
    }

    @JavascriptInterface
    public void xiangQing() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject data = new JSONObject();
                Intent intent = new Intent(HuodongAndOtherWebActivity.this, HuodongAndOtherWebActivity.class);
                String url = "http://www.school.example/api/mobile/html_gong/kecheng/kecheng.html";
                try {

                    data.put("id", classOrBookId);
                    data.put("typeid", typeid);
                    data.put("openapp", "1");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                        data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                    }
                    data.put("action", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String params = DesUtils.desParams(data.toString());
                url = url + "?string=" + params;
                intent.putExtra("url", url);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void canTuan(String tuangou_oid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(HuodongAndOtherWebActivity.this, HuodongAndOtherWebActivity.class);
                JSONObject data = new JSONObject();
                try {
                    data.put("oid", tuangou_oid);
                    data.put("openapp", "1");
                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                        data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                    }
                    data.put("action", "android");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String params = DesUtils.desParams(data.toString());
                String url = "http://www.school.example/api/mobile/html_gong/pintuan/share_wx.html?string=" + params;
                intent.putExtra("url", url);
                if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                    startActivity(intent);
                }
            }
        });
    }

    @JavascriptInterface
    public void kaiTuanToPay(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStartXiaoneng = "5";//开团购买
                HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    HttpUtils.getTuijianClassDetailInfo(TAG + "2", id);
                }
            }
        });
    }

    //跳转到新界面WebBigImgLookActivity
    @JavascriptInterface
    public void openImage(String img) {
        Bundle mBundle = new Bundle();
        mBundle.putStringArray("imageUrls", new String[]{img});
        mBundle.putString("curImageUrl", img);
        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WebBigImgLookActivity", mBundle, getApplicationContext());
    }

    /**
     * Relies on the page defining show() and hide(). They toggle the bottom view around the
     * screenshot in onActivityResult and mhandler.
     */
    public void showBotView() {
        webview.loadUrl("javascript:show()");
    }

    public void hideBotView() {
        webview.loadUrl("javascript:hide()");
    }

    /**
     * Measures the remote audio size off the main thread and compares it with the local copy once
     * back on the main thread.
     */
    private class MyAsynTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... voids) {
            aurlSize = CommonUtils.getHttpFileSize(audioUrl.toString());
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Acts only when audioUrl contains ".mp3" and the size is nonzero. A local file
            // shorter than the remote one clears isAudioExit and returns without calling the page.
            // A complete file sets the flag, sends message 2 and then calls changeSrc(1). A
            // missing file clears the flag but still calls changeSrc(1).
            if (!TextUtils.isEmpty(audioUrl.toString()) && audioUrl.toString().contains(".mp3") && aurlSize != 0) {
                File file = MediaUtil.createAudioFileForColumn(articleName, ".mp3");
                if (file != null && file.exists()) {
                    long length = 0;
                    try {
                        length = CommonUtils.getFileSize(file);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (length < aurlSize) {
                        isAudioExit = false;
                        return;
                    } else {
                        isAudioExit = true;
                        downStateHandler.sendEmptyMessage(2);
                    }
                } else {
                    isAudioExit = false;
                }
                if (webview != null) {
                    webview.post(new Runnable() {
                        @Override
                        public void run() {
                            if (webview != null)
                                webview.loadUrl("javascript:changeSrc(1)");
                        }
                    });
                }
            }
        }
    }

    public void exeSize() {
        // Starts a fresh task on each call; each run overwrites aurlSize with its own measurement.
        new MyAsynTask().execute();
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK for fromsplush callers before default back handling closes the
        // activity.
        if (fromsplush) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
    }

    /**
     * Downloads audioUrl into the column audio file named after articleName. A name such as
     * "Lesson.mp3" is first reduced to "Lesson" so the extension is not doubled. If the file
     * already exists and is at least aurlSize bytes long, message 3 is sent and nothing is
     * downloaded.
     */
    public void toDownload(String articleName) {
        if (articleName.contains(".mp3")) {
            articleName = articleName.replace(".mp3", "");
        }
        File mediaStorageDir = MediaUtil.createAudioFileForColumn(articleName, ".mp3");

        if (mediaStorageDir != null && mediaStorageDir.exists()) {
            long length = 0;
            try {
                length = CommonUtils.getFileSize(mediaStorageDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (length >= aurlSize) {
                downStateHandler.sendEmptyMessage(3);
                return;
            }
        }
        if (mediaStorageDir != null) {
            String fileAbsolutePath = mediaStorageDir.getAbsolutePath();
            // DLManager gets the parent directory plus the path after "culomnAudio/". For example
            // ".../culomnAudio/Lesson.mp3" gives "Lesson.mp3".
            String fileRelativePath = fileAbsolutePath.substring(fileAbsolutePath.indexOf("culomnAudio/") + "culomnAudio/".length(), fileAbsolutePath.length());

            IDListener dllistener = new MIDListener(articleName);
            try {
                // Only the last path segment of audioUrl is URL-encoded. For example "dir/My
                // Talk.mp3" becomes "dir/My+Talk.mp3", because URLEncoder turns spaces into "+".
                // onError builds the same string, so dlCancel receives the exact URL given to
                // dlStart.
                String[] folds = audioUrl.split("/");
                String encodedURL = URLEncoder.encode(folds[folds.length - 1], "UTF-8");
                String url = audioUrl.replace(folds[folds.length - 1], "") + encodedURL;
                DLManager.getInstance(HuodongAndOtherWebActivity.this)
                        .dlStart(url, mediaStorageDir.getParent(), fileRelativePath, dllistener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Receives DLManager callbacks. Page changes go through webview.post and Realm writes through
     * downStateHandler, and both are null-checked because onStop clears them when the activity
     * finishes.
     */
    private class MIDListener implements IDListener {
        final String name;

        MIDListener(String name) {
            this.name = name;
        }

        @Override
        public void onPrepare() {
        }

        @Override
        public void onStart(String fileName, String realUrl, int fileLength) {
            if (downStateHandler != null)
                downStateHandler.sendEmptyMessage(1);
            if (webview != null) {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webview != null && !isDownloading) {
                            webview.loadUrl("javascript:changeSrc(0)");
                            isDownloading = true;
                        }
                    }
                });
            }
        }

        @Override
        public void onProgress(int progress) {
        }

        @Override
        public void onStop(int progress) {
            isDownloading = false;
        }

        @Override
        public void onFinish(File file) {
            Message message = new Message();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putString("path", file.getAbsolutePath());
            message.setData(bundle);
            if (downStateHandler != null)
                downStateHandler.sendMessage(message);
            if (webview != null) {
                webview.post(new Runnable() {
                    @Override
                    public void run() {
                        if (webview != null) {
                            webview.loadUrl("javascript:changeSrc(1)");
                            isDownloading = false;
                        }
                    }
                });
            }
        }

        @Override
        public void onError(int status, String error) {
            isDownloading = false;
            try {
                downStateHandler.sendEmptyMessage(3);

                String[] folds = audioUrl.split("/");
                String encodedURL = URLEncoder.encode(folds[folds.length - 1], "UTF-8");
                String url = audioUrl.replace(folds[folds.length - 1], "") + encodedURL;
                DLManager.getInstance(HuodongAndOtherWebActivity.this).dlCancel(url);

                if (!isDownloadRetried) {
                    isDownloadRetried = true;
                    toDownload(articleName);
                }
            } catch (Exception e) {
            }
        }

        @Override
        public void onCurrentBytes(int curbytes) {
            // Sends message 4 with the byte count formatted by CommonUtils.FormetFileSize under
            // the key "curbytes".
            Message message = new Message();
            message.what = 4;
            Bundle bundle = new Bundle();
            bundle.putString("curbytes", CommonUtils.FormetFileSize(curbytes));
            message.setData(bundle);
            if (downStateHandler != null)
                downStateHandler.sendMessage(message);
        }
    }

    /**
     * Registers the bridge before the first loadUrl, because an interface added later only becomes
     * visible after the next page load. An empty url extra shows a toast and closes the activity.
     * Otherwise the page loads through Constants.local.
     */
    private void loadData() {
        if (webview != null)
            webview.addJavascriptInterface(this, EXPOSENEAME);
        url = getIntent().getStringExtra("url");
        shareUrl = getIntent().getStringExtra("shareUrl");
        shareImageurl = getIntent().getStringExtra("shareImageurl");
        if (TextUtils.isEmpty(url)) {
            showToast("链接无效");
            dismissProDialog();
            finish();
        } else {
            if (webview != null)
                webview.loadUrl(Constants.local(url));
        }
    }

    @JavascriptInterface
    public void xiaoNeng(String typeids) {
        isStartXiaoneng = "1";//联系客服
        HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
        if (TextUtils.isEmpty(typeids)) {
            if (!isHasPermiss(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                OnPermissionDenied();
            } else {
                VP53Manager.getInstance().startChatActivity(Config.arg, "1", "", this, null, null);
            }
        } else if (typeid.equals("1")) {
            HttpUtils.getTuijianClassDetailInfo(TAG + "2", typeids);
        } else if (typeid.equals("2")) {
            HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), typeids);
        }
    }

    /**
     * Left empty on purpose as the target of the PermissionsDispatcher request. Granting therefore
     * only grants, and the chat opens on the next xiaoNeng call.
     */
    @permissions.dispatcher.NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    void getCameraStorageMethod() {
    }

    /***
     * 动态权限提示框
     */
    void OnPermissionDenied() {
        // Explains why storage access is needed. The positive button asks for the permission
        // through the PermissionsDispatcher companion class, and the negative one just closes the
        // dialog.
        final CircleDialog.Builder builder = new CircleDialog.Builder();
        builder.setText("申请储存和相机权限 您可以向客服发送图片或者文件信息，如您拒绝权限,可能会影响您使用发送图片或者文件功能!");
        builder.setPositive("授权", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HuodongAndOtherWebActivityPermissionsDispatcher.getCameraStorageMethodWithPermissionCheck(HuodongAndOtherWebActivity.this);
            }
        });
        builder.setNegative("拒绝", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        builder.show(getSupportFragmentManager());
    }

    @JavascriptInterface
    public static void callPhoneNumber(final Context context, final String phonenumber) {
        new SuperDialog.Builder((FragmentActivity) context)
                .setRadius(10)
                .setMessage(phonenumber)
                .setPositiveButton("拨打", new SuperDialog.OnClickPositiveListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phonenumber));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", null).build();
    }

    @JavascriptInterface
    public void Invite_New_Users(String shareurl) {
        if (isInWebActivity) {
            isInWebActivity = false;
            Intent mainIntent = new Intent(HuodongAndOtherWebActivity.this, ShareDialogActivity.class);
            String url = shareurl;
            mainIntent.putExtra("type", "3");
            mainIntent.putExtra("isShowLastTwoItem", false);//是否显示最后邀请好友和复制链接两个按钮
            JSONObject data;
            data = new JSONObject();
            try {
                data.put("action", "android");
                if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                    data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String params = DesUtils.desParams(data.toString());


            mainIntent.putExtra("url", url + "?string=" + params);
            startActivity(mainIntent);
        }
    }

    @JavascriptInterface
    public void fenXiang(String mclassOrBookId) {
        // Mode "2": shows the dialog, then checks login and fetches class or book detail by
        // typeid. When the result arrives, the share link is rebuilt from the current url by
        // replacing what follows the first "string=" with new parameters carrying openapp "2". For
        // example "page.html?string=OLD" becomes "page.html?string=NEW".
        isStartXiaoneng = "2";//分享
        HttpUtils.setICommonResult(this);
        showProDialog();
        if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(this))) {
            showToLoginTipDialogNotFinish();
        } else {
            if (typeid.equals("1")) {
                HttpUtils.getTuijianClassDetailInfo(TAG + "2", mclassOrBookId);
            } else if (typeid.equals("2")) {
                HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), mclassOrBookId);
            }
        }
    }

    @JavascriptInterface
    public void loadAudiostart(String url) {
        audioUrl = url;
        exeSize();
    }

    @JavascriptInterface
    public void loadAudiodownload(String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isDownloadRetried = false;
                toDownload(articleName);
            }
        });
    }

    @JavascriptInterface
    public void loadColumnList() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity", null, HuodongAndOtherWebActivity.this);
            }
        });
    }

    @JavascriptInterface
    public void loadColumnDetail(String cid) {
        if (!TextUtils.isEmpty(cid))
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                        showToLoginTipDialogNotFinish();
                    } else {
                        showProDialog();
                        HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                        HttpUtils.getColumnDetail(TAG + "1", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), cid);
                    }
                }
            });
    }

    @JavascriptInterface
    public void loadColumnArticleList(String cid) {
        if (!TextUtils.isEmpty(cid))
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Bundle bd = new Bundle();
                    bd.putBoolean("isFromHomeTop", true);
                    bd.putString("cid", cid);
                    ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity", bd, HuodongAndOtherWebActivity.this);
                }
            });
    }

    @JavascriptInterface
    public void buyClass_one(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStartXiaoneng = "3";//购买课程
                HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    if (typeid.equals("1") || typeid.equals("8")) {
                        HttpUtils.getTuijianClassDetailInfo(TAG + "2", id);
                    } else if (typeid.equals("2")) {
                        HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                    }

                }
            }
        });
    }

    @JavascriptInterface
    public void buyClass_one2(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStartXiaoneng = "3.5";
                HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    if (typeid.equals("1") || typeid.equals("8")) {
                        HttpUtils.getTuijianClassDetailInfo(TAG + "2", id);
                    } else if (typeid.equals("2")) {
                        HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                    }
                }
            }
        });
    }

    @JavascriptInterface
    public void buyBook_one(final String id) {
        Log.e("atest", "buyBook_one id:" + id);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStartXiaoneng = "3";//购买书籍
                HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                }
            }
        });
    }

    @JavascriptInterface
    public void buyBook_one2(final String id) {
        Log.e("atest", "buyBook_one2 id:" + id);
        Log.e("atest", "buyBook_one2 typeid:" + typeid);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                isStartXiaoneng = "3.5";
                HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    HttpUtils.getBookInfo(TAG + "3", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                }
            }
        });
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult result) {
        if (requestTag.contains(TAG) && result != null && requestTag.contains(TAG)) {
            dismissProDialog();
            if (result != null) {
                String str = result.data;
                if (!TextUtils.isEmpty(str))
                    str = str.substring(1, str.length() - 1).replace("&ldquo;", "").replace("&rdquo;", "");
                if (requestTag.equals(TAG + "2")) {
                    // Class detail needs code exactly "1". The book and column branches below
                    // accept any code ending in "1".
                    if (result.code.equals("1") && !TextUtils.isEmpty(result.data)) {
                        ClassInformationBean classInfoBean = JSONObject.parseObject(str, ClassInformationBean.class);
                        // The mode stored by the bridge method that sent the request picks the
                        // action. A mode not listed here does nothing once the dialog is
                        // dismissed.
                        if (isStartXiaoneng.equals("1")) {//联系客服
                            if (!isHasPermiss(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                OnPermissionDenied();
                            } else {
                                VP53Manager.getInstance().startChatActivity(Config.arg, "1", "", this, null, null);
                            }
                        } else if (isStartXiaoneng.equals("2")) {//分享
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ShareDialogActivity.class);
                            String url = this.url;
                            JSONObject data = new JSONObject();
                            try {
                                data.put("id", classOrBookId);
                                data.put("typeid", typeid);
                                data.put("openapp", "2");
                                data.put("action", "android");
                                data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            String params = DesUtils.desParams(data.toString());
                            // Keeps everything up to the first "string=" of the current page URL
                            // and appends the fresh encrypted parameters.
                            String mShareUrl = url.split("string=")[0] + "string=" + params;
                            intent.putExtra("isShowLastTwoItem", true);
                            intent.putExtra("type", "2");
                            intent.putExtra("classOrbookid", classInfoBean.classid);
                            intent.putExtra("typeid", typeid);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("url", mShareUrl);
                            intent.putExtra("summary", classInfoBean.feature);
                            intent.putExtra("imgurl", Constants.URL_BASE_HEAD + classInfoBean.imgurl);
                            startActivityForResult(intent, 1);
                        } else if (isStartXiaoneng.equals("3")) {//购买课程
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ClassPayActivity.class);
                            intent.putExtra("goodsid", classInfoBean.classid);
                            intent.putExtra("imgurl", classInfoBean.imgurl);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("price", classInfoBean.price);
                            intent.putExtra("jifen", classInfoBean.addservice);
                            intent.putExtra("pastprice", classInfoBean.pastprice);
                            intent.putExtra("isQiangGou", isQiangGou);
                            startActivity(intent);
                        } else if (isStartXiaoneng.equals("3.5")) {
                            if (!TextUtils.isEmpty(classInfoBean.classid)) {
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("id", classInfoBean.classid);
                                    data.put("typeid", typeid.equals("8") ? "8" : "1");
                                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                                        data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                                    }
                                    data.put("action", "android");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String url = "http://www.school.example/api/mobile/html_gong/kecheng/kecheng.html";
                                if (typeid.equals("8")) {
                                    data.put("typeid2", "6");
                                    url = "http://www.school.example/api/mobile/html_gong/pintuan/index.html";
                                }
                                String params = DesUtils.desParams(data.toString());
                                url = url + "?string=" + params;
                                Intent intent = new Intent(HuodongAndOtherWebActivity.this, HuodongAndOtherWebActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("imgurl", classInfoBean.imgurl);
                                intent.putExtra("typeid", typeid.equals("8") ? "8" : "1");
                                intent.putExtra("classOrBookId", classInfoBean.classid);
                                startActivity(intent);
                            }
                        } else if (isStartXiaoneng.equals("4")) {//拼团课程
                            // Join-group payment passes the group price as price_finaly and the
                            // order id from canTuanToPay as cantuan_oid. The start-group branch
                            // below adds isKaiTuanZhe instead of an order id.
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ClassPayActivity.class);
                            intent.putExtra("goodsid", classInfoBean.classid);
                            intent.putExtra("imgurl", classInfoBean.imgurl);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("price", classInfoBean.price);
                            intent.putExtra("price_finaly", classInfoBean.groupprice);//拼团课程传入
                            intent.putExtra("jifen", classInfoBean.addservice);
                            intent.putExtra("pastprice", classInfoBean.pastprice);
                            intent.putExtra("cantuan_oid", tuangou_oid);
                            startActivity(intent);
                        } else if (isStartXiaoneng.equals("5")) {//开团课程
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ClassPayActivity.class);
                            intent.putExtra("goodsid", classInfoBean.classid);
                            intent.putExtra("imgurl", classInfoBean.imgurl);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("price", classInfoBean.price);
                            intent.putExtra("price_finaly", classInfoBean.groupprice);
                            intent.putExtra("jifen", classInfoBean.addservice);
                            intent.putExtra("pastprice", classInfoBean.pastprice);
                            intent.putExtra("isKaiTuanZhe", true);
                            startActivity(intent);
                        }
                    } else {
                        // On failure only the server message is shown, when there is one.
                        if (!TextUtils.isEmpty(result.message)) {
                            showToast("" + result.message);
                        }
                    }
                } else if (requestTag.equals(TAG + "3")) {
                    // Mirrors the class branch with bookid and isBookOrder true. In the share
                    // case, classOrbookid comes from classOrBookId rather than from the response.
                    if (result.code.endsWith("1") && !TextUtils.isEmpty(result.data)) {
                        Log.e("atest", "buyBook_one2 isStartXiaoneng:" + isStartXiaoneng);
                        ClassInformationBean classInfoBean = JSONObject.parseObject(str, ClassInformationBean.class);
                        Log.e("atest", "buyBook_one2 classInfoBean:" + classInfoBean.toString());
                        if (isStartXiaoneng.equals("1")) {
                            if (!isHasPermiss(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                                OnPermissionDenied();
                            } else {
                                VP53Manager.getInstance().startChatActivity(Config.arg, "1", "", this, null, null);
                            }
                        } else if (isStartXiaoneng.equals("2")) {//分享
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ShareDialogActivity.class);
                            String url = this.url;
                            JSONObject data = new JSONObject();
                            try {
                                data.put("id", classOrBookId);
                                data.put("typeid", typeid);
                                data.put("openapp", "2");
                                data.put("action", "android");
                                data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            String params = DesUtils.desParams(data.toString());
                            String mShareUrl = url.split("string=")[0] + "string=" + params;

                            intent.putExtra("isShowLastTwoItem", true);
                            intent.putExtra("type", "2");
                            intent.putExtra("classOrbookid", classOrBookId);
                            intent.putExtra("typeid", typeid);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("url", mShareUrl);
                            intent.putExtra("summary", classInfoBean.feature);
                            intent.putExtra("imgurl", Constants.URL_BASE_HEAD + classInfoBean.imgurl);
                            startActivityForResult(intent, 1);
                        } else if (isStartXiaoneng.equals("3")) {//购买书籍
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ClassPayActivity.class);
                            intent.putExtra("goodsid", classInfoBean.bookid);
                            intent.putExtra("imgurl", classInfoBean.imgurl);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("price", classInfoBean.price);
                            intent.putExtra("jifen", classInfoBean.addservice);
                            intent.putExtra("isBookOrder", true);
                            intent.putExtra("pastprice", classInfoBean.pastprice);
                            startActivity(intent);
                        } else if (isStartXiaoneng.equals("3.5")) {
                            if (!TextUtils.isEmpty(classInfoBean.bookid)) {
                                JSONObject data = new JSONObject();
                                try {
                                    data.put("id", classInfoBean.bookid);
                                    // Outside typeid "8", the book opens on the course page as
                                    // typeid "2", and the new instance also gets typeid "2".
                                    data.put("typeid", typeid.equals("8") ? "8" : "2");
                                    if (!TextUtils.isEmpty(SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this))) {
                                        data.put("username", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this));
                                    }
                                    data.put("action", "android");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                String url = "http://www.school.example/api/mobile/html_gong/kecheng/kecheng.html";
                                if (typeid.equals("8")) {
                                    data.put("typeid2", "6");
                                    url = "http://www.school.example/api/mobile/html_gong/pintuan/index.html";
                                }
                                String params = DesUtils.desParams(data.toString());
                                url = url + "?string=" + params;
                                Intent intent = new Intent(HuodongAndOtherWebActivity.this, HuodongAndOtherWebActivity.class);
                                intent.putExtra("url", url);
                                intent.putExtra("imgurl", classInfoBean.imgurl);
                                intent.putExtra("typeid", typeid.equals("8") ? "8" : "2");
                                intent.putExtra("classOrBookId", classInfoBean.bookid);
                                startActivity(intent);
                            }
                        } else if (isStartXiaoneng.equals("4")) {//拼团书籍
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ClassPayActivity.class);
                            intent.putExtra("goodsid", classInfoBean.bookid);
                            intent.putExtra("imgurl", classInfoBean.imgurl);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("price", classInfoBean.price);
                            intent.putExtra("jifen", classInfoBean.addservice);
                            intent.putExtra("isBookOrder", true);
                            intent.putExtra("pastprice", classInfoBean.pastprice);
                            intent.putExtra("cantuan_oid", tuangou_oid);//拼团书籍传入
                            startActivity(intent);
                        } else if (isStartXiaoneng.equals("5")) {//开团书籍
                            Intent intent = new Intent(HuodongAndOtherWebActivity.this, ClassPayActivity.class);
                            intent.putExtra("goodsid", classInfoBean.bookid);
                            intent.putExtra("imgurl", classInfoBean.imgurl);
                            intent.putExtra("title", classInfoBean.title);
                            intent.putExtra("price", classInfoBean.price);
                            intent.putExtra("jifen", classInfoBean.addservice);
                            intent.putExtra("pastprice", classInfoBean.pastprice);
                            intent.putExtra("isBookOrder", true);
                            intent.putExtra("isKaiTuanZhe", true);
                            startActivity(intent);
                        }
                    } else {
                        if (!TextUtils.isEmpty(result.message)) {
                            showToast("" + result.message);
                        }
                    }
                } else if (requestTag.equals(TAG + "1")) {
                    if (result.code.endsWith("1") && !TextUtils.isEmpty(result.data)) {
                        // Removes every "[" and "]" in data, not only the outer pair, before
                        // parsing the single column. trueprice is passed on as price, and istest
                        // is always false here.
                        ColumnBeau columnBeau = JSON.parseObject(result.data.replace("[", "").replace("]", ""), ColumnBeau.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("imgurl", columnBeau.imgurl);
                        mBundle.putString("title", columnBeau.title);
                        mBundle.putString("teachername", columnBeau.teachername);
                        mBundle.putString("shorttitle", columnBeau.shorttitle);
                        mBundle.putString("body", columnBeau.body);
                        mBundle.putString("coltext", columnBeau.coltext);
                        mBundle.putString("price", columnBeau.trueprice);
                        mBundle.putString("colnum", columnBeau.colnum);
                        mBundle.putString("cid", columnBeau.cid);
                        mBundle.putBoolean("istest", false);
                        mBundle.putString("isok", columnBeau.isok);
                        ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.activity.DingyueJianjieActivity", mBundle, HuodongAndOtherWebActivity.this);
                    }
                } else if (requestTag.equals(TAG) && !TextUtils.isEmpty(result.data)) {
                    JSONObject strObj = null;
                    LiveBeanNew liveBeanNew = null;
                    try {
                        strObj = JSON.parseObject(result.data.replace("[", "").replace("]", ""));
                        liveBeanNew = JSON.parseObject(result.data.replace("[", "").replace("]", ""), LiveBeanNew.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    if (liveBeanNew != null) {
                        // purchased class ids come as keys "1", "2", ... in the response
                        String payclassid = "";
                        int classidSize = 1;
                        while (true) {
                            String classid = strObj.getString(classidSize + "");
                            if (classid != null) {
                                payclassid += "," + classid;
                                classidSize++;
                            } else {
                                break;
                            }
                        }
                        if (classidSize > 1) {
                            liveBeanNew.goumaiclass = payclassid.substring(1, payclassid.length());
                        } else {
                            liveBeanNew.goumaiclass = "";
                        }
                    }

                    // A typeid "1" live turns into "2" when its start is more than tq_time minutes
                    // away but under 12 hours away, and into "4" from 12 hours on. For example,
                    // with tq_time "30" and a start 2 hours ahead, 7200000 ms is above 1800000 and
                    // below 43200000, so it becomes "2".
                    if (liveBeanNew != null && "1".equals(liveBeanNew.typeid)) {
                        SimpleDateFormat dateFormater = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        try {
                            Date dt = dateFormater.parse(liveBeanNew.starttime);
                            Date date = new Date();

                            if (dt.getTime() - date.getTime() > Integer.parseInt(liveBeanNew.tq_time) * 60 * 1000 && dt.getTime() - date.getTime() < 12 * 60 * 60 * 1000) {
                                liveBeanNew.typeid = "2";
                            } else if (dt.getTime() - date.getTime() >= 12 * 60 * 60 * 1000) {
                                liveBeanNew.typeid = "4";
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                    if (liveBeanNew != null) {
                        // Every live field, including the derived typeid and goumaiclass, goes to
                        // LiveDetailActivity, which is started by class name.
                        Bundle mBundle = new Bundle();
                        mBundle.putString("shareurl", liveBeanNew.shareurl);
                        mBundle.putString("imgurl", liveBeanNew.imageurl);
                        mBundle.putString("teacher", liveBeanNew.teacher);
                        mBundle.putString("starttime", liveBeanNew.starttime);
                        mBundle.putString("endtime", liveBeanNew.endtime);
                        mBundle.putString("title", liveBeanNew.title);
                        mBundle.putString("typeid", liveBeanNew.typeid);
                        mBundle.putString("reserve", liveBeanNew.reserve);
                        mBundle.putString("id", liveBeanNew.id);
                        mBundle.putString("class_top", liveBeanNew.class_top);
                        mBundle.putString("body", liveBeanNew.body);
                        mBundle.putString("price", liveBeanNew.price);
                        mBundle.putString("quanxian", liveBeanNew.quanxian);
                        mBundle.putString("trueprice", liveBeanNew.trueprice);
                        mBundle.putString("jianjie", liveBeanNew.jianjie);
                        mBundle.putString("playurl", liveBeanNew.playurl);
                        mBundle.putString("webtoken", liveBeanNew.webtoken);
                        mBundle.putString("number", liveBeanNew.number);
                        mBundle.putString("goumaiclass", liveBeanNew.goumaiclass);
                        mBundle.putString("groupprice", liveBeanNew.groupprice);
                        mBundle.putString("ispintuan", liveBeanNew.ispintuan);

                        ActivityReferenceManager.startActivity("com.symevel.ui.LiveDetailActivity", mBundle, this);
                    }
                }
            }
        }
    }

    @JavascriptInterface
    public void buyColumn_one(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                    HttpUtils.getColumnDetail(TAG + "1", SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                }
            }
        });
    }

    @JavascriptInterface
    public void buyColumn_list() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.ui.ColumnListActivity", null, HuodongAndOtherWebActivity.this);
            }
        });
    }

    @JavascriptInterface
    public void buyLive_one(final String id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(SharedpreferencesUtil.getPassword(HuodongAndOtherWebActivity.this))) {
                    showToLoginTipDialogNotFinish();
                } else {
                    showProDialog();
                    HttpUtils.setICommonResult(HuodongAndOtherWebActivity.this);
                    HttpUtils.liveDetail(TAG, SharedpreferencesUtil.getUserName(HuodongAndOtherWebActivity.this), id);
                }
            }
        });
    }

    @JavascriptInterface
    public void buyLive() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityReferenceManager.startActivity("com.symevel.ui.LiveActivity", null, HuodongAndOtherWebActivity.this);
            }
        });
    }

    @JavascriptInterface
    public void backHome() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (fromsplush) {
                    ActivityReferenceManager.startActivity(ActivityReferenceManager.MainActivity, null, HuodongAndOtherWebActivity.this);
                } else {
                    finish();
                }

            }
        });
    }

    /**
     * Opens the payment screen for a book directly with classOrBookId, without fetching details
     * first. Modes "3", "4" and "5" add plain, join-group or start-group extras, and any other
     * mode does nothing.
     */
    public void buyBookToPay() {
        if (isStartXiaoneng.equals("3")) {
            Intent intent = new Intent(this, ClassPayActivity.class);
            intent.putExtra("goodsid", classOrBookId);
            intent.putExtra("isBookOrder", true);
            intent.putExtra("buyclassone_fromweb", "1");
            startActivity(intent);
        } else if (isStartXiaoneng.equals("4")) {
            Intent intent = new Intent(this, ClassPayActivity.class);
            intent.putExtra("goodsid", classOrBookId);
            intent.putExtra("isBookOrder", true);
            intent.putExtra("cantuan_oid", tuangou_oid);
            intent.putExtra("buyclassone_fromweb", "1");
            startActivity(intent);
        } else if (isStartXiaoneng.equals("5")) {
            Intent intent = new Intent(this, ClassPayActivity.class);
            intent.putExtra("goodsid", classOrBookId);
            intent.putExtra("isKaiTuanZhe", true);
            intent.putExtra("isBookOrder", true);
            intent.putExtra("buyclassone_fromweb", "1");
            startActivity(intent);
        }
    }

    /**
     * The class counterpart of buyBookToPay: the same modes and extras, without isBookOrder.
     */
    public void buyClassToPay() {
        if (isStartXiaoneng.equals("3")) {
            Intent intent = new Intent(this, ClassPayActivity.class);
            intent.putExtra("goodsid", classOrBookId);
            intent.putExtra("buyclassone_fromweb", "1");
            startActivity(intent);
        } else if (isStartXiaoneng.equals("4")) {
            Intent intent = new Intent(this, ClassPayActivity.class);
            intent.putExtra("goodsid", classOrBookId);
            intent.putExtra("cantuan_oid", tuangou_oid);
            intent.putExtra("buyclassone_fromweb", "1");
            startActivity(intent);
        } else if (isStartXiaoneng.equals("5")) {
            Intent intent = new Intent(this, ClassPayActivity.class);
            intent.putExtra("goodsid", classOrBookId);
            intent.putExtra("isKaiTuanZhe", true);
            intent.putExtra("buyclassone_fromweb", "1");
            startActivity(intent);
        }
    }

    @Override
    protected void onStop() {
        if (isFinishing()) {
            if (webview != null) {
                ViewParent parent = webview.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webview);
                }
                webview.stopLoading();
                webview.getSettings().setJavaScriptEnabled(false);
                webview.clearHistory();
                webview.clearView();
                webview.clearFormData();
                webview.removeAllViews();
                webview.loadUrl("about:blank");
                webview.destroy();
                webview = null;
            }
            getCacheDir().delete();
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
            File path = getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
            deleteFile(path.getAbsoluteFile());
            if (downStateHandler != null) {
                downStateHandler.removeCallbacksAndMessages(null);
                downStateHandler = null;
            }
            if (mhandler != null) {
                mhandler.removeCallbacksAndMessages(null);
                mhandler = null;
            }
        }
        super.onStop();
    }

    /**
     * 递归删除文件和文件夹
     *
     * @param file 要删除的根目录
     */
    public void deleteFile(File file) {
        if (file.exists()) { // 判断文件是否存在
            if (file.isFile()) { // 判断是否是文件
                file.delete(); // 删除文件
            } else if (file.isDirectory()) { // 否则如果它是一个目录
                File[] files = file.listFiles(); // 声明目录下所有的文件 files[];
                for (int i = 0; i < files.length; i++) { // 遍历目录下所有的文件
                    this.deleteFile(files[i]); // 把每个文件用这个方法进行迭代
                }
            }
            file.delete();
        }
    }

    private View view = null;
    private String shareUrl = "";
    private String shareImageurl = "";
    private boolean isTuanGou = false;
    private boolean isInWebActivity = false;
    /**
     * Second half of the screenshot: it reverses the bottom view toggle made in onActivityResult,
     * dismisses the dialog and opens MImageActivity with bitmapPath. Every message is handled the
     * same way, whatever its what.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!TextUtils.isEmpty(from) && from.equals("subject")) {
                hideBotView();
            } else {
                showBotView();
            }
            dismissProDialog();
            Intent intent = new Intent(HuodongAndOtherWebActivity.this, MImageActivity.class);
            intent.putExtra("bitmapPath", bitmapPath);
            startActivity(intent);
        }
    };
    /**
     * Written by createBitmap in onActivityResult and read by mhandler 100 ms later.
     */
    String bitmapPath = "";

    private int runTime = 0;
    /**
     * Hides only the first element with class xq_banner. It is posted after in-site navigation on
     * fromlive pages.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (webview != null) {
                webview.loadUrl("javascript:(function(){document.getElementsByClassName(\"xq_banner\")[0].style.display=\"none\";})()");
            }
        }
    };
    /**
     * The name the page uses to reach this activity. The script injected in onPageFinished calls
     * "ixdedex" directly, so both must change together.
     */
    private String EXPOSENEAME = "ixdedex";
    private String classOrBookId = "";
    /**
     * Routes requests: "1" means class, "2" means book, and "8" is treated as class with
     * group-page routing. With other values, several bridge methods send no request.
     */
    private String typeid = "1";
    private String url = "";
    /**
     * The mode code from the last bridge call: "1" chat, "2" share, "3" pay, "3.5" open detail
     * page, "4" join group, "5" start group.
     */
    private String isStartXiaoneng = "";
    private boolean isQiangGou;
    /**
     * Group order id from canTuanToPay, passed on as cantuan_oid in the join-group payment paths.
     */
    private String tuangou_oid = "";
}
