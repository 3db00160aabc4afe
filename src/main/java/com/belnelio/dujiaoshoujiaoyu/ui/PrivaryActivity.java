/*
 * Shows either the user service agreement or the privacy terms in a WebView, chosen by the integer
 * "Tag" intent extra. Tag 1, which is also the default when the extra is absent, sets the
 * agreement title and page; any other value picks the privacy title and page. Both back views
 * close the screen.
 */
package com.belnelio.dujiaoshoujiaoyu.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.BaseActivity;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.CommonConfig;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.CommonUtils;

/**
 * <p>描述：隐私、用户协议界面</p>
 */
public class PrivaryActivity extends BaseActivity {

    View back_iv;
    View back_tv;
    TextView tollbar_title;//标题

    WebView view;
    /**
     * Stays 0 if there is no intent, which selects the privacy title and page.
     */
    private int tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privary);

        CommonUtils.setStatusBarFontIconDark(true, this);
        CommonUtils.setColor(this, CommonConfig.colorTitlebar);

        back_iv = findViewById(R.id.back_iv);
        back_tv = findViewById(R.id.back_tv);
        back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        back_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tollbar_title = findViewById(R.id.tollbar_title);

        view = (WebView) findViewById(R.id.webview);

        Intent intent = getIntent();
        if (intent != null) {
            tag = intent.getIntExtra("Tag", 1);
        }

        // The same tag test below picks the page, so the title and the loaded page match.
        if(tag == 1){
            tollbar_title.setText("用户服务协议");
        }else{
            tollbar_title.setText("用户隐私条款");
        }

        view.getSettings().setDisplayZoomControls(false);
        view.getSettings().setTextSize(WebSettings.TextSize.SMALLER);
        // Links tapped inside the page load in this same WebView, because the client loads them
        // itself and returns true.
        view.setWebViewClient(new MyWebViewClient());

        if (tag == 1) {
            view.loadUrl("http://www.edu-portal.example/api/mobile/djsagreement.php");
        } else {
            view.loadUrl("http://www.edu-portal.example/api/mobile/djsprivacy.php");
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the field so this activity no longer holds the WebView once it is destroyed.
        view.loadUrl("");
        view = null;
        super.onDestroy();
    }

}
