/*
 * Sends an image, a web link or a video to WeChat, either to one chat or to the timeline, through
 * the WeChat open SDK. The constructor creates the API object with the app id; register is meant
 * to be called before sharing and unregister after. Each share builds a media message and goes
 * through send, which checks that WeChat is installed, tags the request and reports any failure
 * through fail.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.listener.OnResponseListener;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

/**
 * 微信分享（好友、朋友圈）。Without WeChat installed, or when the request cannot be sent, the
 * user is told why, the listener's onFail is called and nothing is sent.
 */
public class WXShare {
    //好友
    public static final int HAOYOU = SendMessageToWX.Req.WXSceneSession;
    //朋友圈
    public static final int PENGYOUQUAN = SendMessageToWX.Req.WXSceneTimeline;

    private final Activity activity;
    private final IWXAPI api;
    /**
     * Optional; when null, failures are shown only as a toast.
     */
    private OnResponseListener listener;

    public WXShare(Activity activity) {
        this.activity = activity;
        api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WXConstants.APP_ID);
    }

    public IWXAPI getApi() {
        return api;
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    public void register() {
        api.registerApp(WXConstants.APP_ID);
    }

    public void unregister() {
        api.unregisterApp();
    }

    public void shareImg(File file, int scene) {
        WXImageObject imageObject = new WXImageObject();
        // The image goes by its absolute path; no title, description or thumbnail is set for it.
        imageObject.setImagePath(file.getAbsolutePath());
        send(new WXMediaMessage(imageObject), "img", scene);
    }

    public void shareLinke(String url, String title, String description, Bitmap thumb, int scene) {
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        send(message(webpageObject, title, description, thumb), "webpage", scene);
    }

    public void shareVedio(String url, String title, String description, Bitmap thumb, int scene) {
        WXVideoObject videoObject = new WXVideoObject();
        videoObject.videoUrl = url;
        send(message(videoObject, title, description, thumb), "video", scene);
    }

    private WXMediaMessage message(WXMediaMessage.IMediaObject mediaObject, String title, String description, Bitmap thumb) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        msg.title = title;
        msg.description = description;
        if (thumb != null)
            msg.setThumbImage(Bitmap.createScaledBitmap(thumb, 120, 120, true));
        return msg;
    }

    private void send(WXMediaMessage msg, String type, int scene) {
        if (!api.isWXAppInstalled()) {
            fail("未安装微信");
            return;
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Tags the request with its type and the current time in milliseconds, for example
        // "webpage" followed by that number, so a response can be matched to it.
        req.transaction = type + System.currentTimeMillis();
        req.message = msg;
        // scene is meant to be HAOYOU or PENGYOUQUAN.
        req.scene = scene;
        // sendReq returns false when the request was not handed to WeChat.
        if (!api.sendReq(req))
            fail("分享失败");
    }

    private void fail(String why) {
        // The user sees the reason first, then the listener gets the same text.
        Toast.makeText(activity, why, Toast.LENGTH_SHORT).show();
        if (listener != null)
            listener.onFail(why);
    }
}
