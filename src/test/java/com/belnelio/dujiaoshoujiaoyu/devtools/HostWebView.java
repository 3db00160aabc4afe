package com.belnelio.dujiaoshoujiaoyu.devtools;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

/**
 * The host's WebView: Robolectric's, which keeps only the last URL it is given, except that it also keeps the script
 * calls ("javascript:…") handed to the page it shows, in order, until it loads another (the start command's dump
 * prints them: a chat page's messages).
 */
@Implements(WebView.class)
public class HostWebView extends ShadowWebView {
    private final List<String> handed = new ArrayList<>();

    @Implementation
    @Override
    protected void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        if (url.startsWith("javascript:")) handed.add(url.substring("javascript:".length()));
        else handed.clear();
        super.loadUrl(url, additionalHttpHeaders);
    }

    @Implementation
    @Override
    protected void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        handed.clear();
        super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    /** The script calls handed to the page since it loaded. */
    public List<String> handed() {
        return handed;
    }
}
