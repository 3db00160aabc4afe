// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package web;

import android.app.Activity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class ChromeClient extends WebChromeClient {
    private final Listener listener;

    public ChromeClient(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        if (newProgress == 100) {
            listener.onLoadFinished();
        }
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        if (listener instanceof Activity) {
            ((Activity) listener).setTitle(listener.getChatTitle());
        }
    }

    public interface Listener {
        String getChatTitle();

        void onLoadFinished();
    }
}
