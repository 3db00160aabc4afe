/*
 * Opens a WebView in one of two ways, decided in onCreate. A given url is loaded at once;
 * otherwise a request for the archive runs, and its answer, delivered through getCoomonResult,
 * supplies the page to load. Back walks the page history before leaving, and the WebView is
 * destroyed with the screen.
 */
package com.belnelio.dujiaoshoujiaoyu.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.CommonResult;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.http.HttpUtils;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.SharedpreferencesUtil;

/**
 * Web page screen. With a "url" extra it shows that page ("typeid" "1": a parcel's tracking).
 * Without one it shows the student's archive: the archive request (userinfo/crm.php) answers
 * code "1" with the address of the archive page in data.
 */
public class ArchivesActivity extends BaseActivity implements HttpUtils.ICommonResult {

    private final String TAG = ArchivesActivity.class.getName();

    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_archives);
        TextView title = findViewById(R.id.archives_title);
        findViewById(R.id.archives_back).setOnClickListener(v -> finish());
        webView = findViewById(R.id.archives_web);
        // JavaScript and DOM storage are switched on before any page loads, so both paths get
        // them.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Setting a plain WebViewClient keeps link taps inside this WebView instead of handing
        // them to another app.
        webView.setWebViewClient(new WebViewClient());

        String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            // Any typeid other than "1", null included, leaves the title empty.
            title.setText("1".equals(getIntent().getStringExtra("typeid")) ? "物流详情" : "");
            webView.loadUrl(url);
        } else {
            title.setText("我的档案");
            showProDialog();
            // Registering this screen first means the archive answer comes back to getCoomonResult
            // below.
            HttpUtils.setICommonResult(this);
            HttpUtils.getArchives(TAG, SharedpreferencesUtil.getUserName(this));
        }
    }

    @Override
    public void getCoomonResult(String requestTag, CommonResult commonResult) {
        // Answers with another tag belong to other requests that share the listener; returning
        // here also leaves the dialog as it is.
        if (!TAG.equals(requestTag)) {
            return;
        }
        dismissProDialog();
        if (commonResult != null && "1".equals(commonResult.code) && !TextUtils.isEmpty(commonResult.data)) {
            webView.loadUrl(commonResult.data);
        } else {
            // A null result, a code other than "1" or empty data all end here: the server's
            // message is shown if there is one, otherwise a fallback text.
            showToast(commonResult != null && !TextUtils.isEmpty(commonResult.message) ? commonResult.message : "暂无档案");
        }
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
