// Stand-in for the 53KF web chat SDK (not served): only the members this app calls.
package config;

import android.webkit.WebView;

public class Config {
    /** The chat page, made once the chat service is logged in; null until then. */
    public static WebView webView;
    public static String authority;
    public static boolean loggedIn;
    public static String loginInfo;
}
