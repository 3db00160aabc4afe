package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

/**
 * Server addresses. cn_com is the chosen site (WEB_COM by default, or the stored choice); after a
 * change init_web_change() rebuilds URL_BASE (the api root) and URL_BASE_HEAD (the site root that
 * image and file paths are joined to).
 */
public class Constants {
    /**
     * The setting that points the app at a server on this machine: when the system property
     * app.server (e.g. "http://127.0.0.1:8123/") is set, it replaces the sites' host, and the .cn
     * site sits under its path "cn/".
     */
    private static final String APP_SERVER = System.getProperty("app.server");

    public static final String WEB_COM = local("http://www.edu-platform.example/");
    public static final String WEB_CN = local("http://cn.edu-platform.example/");
    /** The host of the Q&A's pictures and recordings. */
    public static final String MEDIA = local("http://media.example/");

    public static String cn_com = WEB_COM;
    public static String URL_BASE;
    public static String URL_BASE_HEAD;

    static {
        init_web_change();
    }

    public static void init_web_change() {
        cn_com = local(cn_com);
        URL_BASE_HEAD = cn_com;
        URL_BASE = cn_com + "api/mobile/";
    }

    /** The url with its host replaced by the app.server setting's, when it is set. */
    public static String local(String url) {
        if (APP_SERVER == null || APP_SERVER.isEmpty() || url.startsWith(APP_SERVER))
            return url;
        int start = url.indexOf("://") + 3;
        int slash = url.indexOf('/', start);
        String host = slash < 0 ? url.substring(start) : url.substring(start, slash);
        return APP_SERVER + (host.startsWith("cn.") ? "cn/" : "") + (slash < 0 ? "" : url.substring(slash + 1));
    }
}
