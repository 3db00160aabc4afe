/*
 * Wraps the Tencent open SDK to share links, audio and images to QQ friends (tag 0) or Qzone (tag
 * 1). Public methods fill a Bundle of SDK keys and post the shareToQQ or shareToQzone call to the
 * SDK's main-thread handler, reporting results to the listener given to the constructor. The
 * params field is replaced on each call, so every posted task captures its own bundle reference; a
 * tag other than 0 or 1 sends nothing.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class QqShare {
    private Activity activity;
    private Context context;
    //1 QQ空间
    public static int QQZONE=1;
    //0 QQ好友
    public static int QQHAOYOU=0;

    private Tencent mTencent;
    public IUiListener mIUiListener;

    /**
     * Keeps the Activity for the share calls and its application context for creating the Tencent
     * instance; mTencent is an instance field, so each QqShare makes its own.
     */
    public QqShare(Activity activity, IUiListener IUiListener){
        this.context=activity.getApplicationContext();
        this.activity=activity;
        if(null==mTencent){
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", context);
        }
        this.mIUiListener=IUiListener;

    }

    /**
     * @param targetUrl 网址
     * @param imageUrl 图片网络地址
     * @param tag  0 QQ好友 1 QQ空间
     */
    public void shareVedioToQQ(String title, String summary, String targetUrl,String imageUrl, int tag){
        // Type 2 makes shareOfType also copy targetUrl into audio_url for friend shares; this
        // overload sends an empty local image path.
        shareOfType(2,title, summary, targetUrl, imageUrl,"",tag);
    }

    /**
     * @param targetUrl 网址
     * @param imageUrl 图片网络地址
     * @param imgLocalUrl 图片本地地址
     * @param tag  0 QQ好友 1 QQ空间
     */
    public void shareVedioToQQ(String title, String summary, String targetUrl,String imageUrl, String imgLocalUrl, int tag){
        shareOfType(2,title, summary, targetUrl, imageUrl,imgLocalUrl,tag);
    }

    /**
     * @param targetUrl 网址
     * @param imageUrl 图片网络地址
     * @param tag  0 QQ好友 1 QQ空间
     */
    public void shareLinkToQQ(String title, String summary, String targetUrl,String imageUrl, int tag){
        // Type 1 sends a text-and-image link; the local image path is empty.
        shareOfType(1,title, summary, targetUrl, imageUrl,"",tag);
    }

    /**
     * @param targetUrl 网址
     * @param imageUrl 图片网络地址
     * @param imgLocalUrl 图片本地地址
     * @param tag  0 QQ好友 1 QQ空间
     */
    public void shareLinkToQQ(String title, String summary, String targetUrl,String imageUrl, String imgLocalUrl,int tag){
        shareOfType(1,title, summary, targetUrl, imageUrl,imgLocalUrl,tag);
    }

    private Bundle params;
    /**
     * @param type 1:分享图文，2：分享音乐
     * @param targetUrl 网址
     * @param imageUrl 图片网络地址
     * @param imgLocalUrl 图片本地地址
     * @param tag  0 QQ好友 1 QQ空间
     */
    private void shareOfType(int type,String title, String summary, String targetUrl,String imageUrl,String imgLocalUrl, int tag){
        // The posted task keeps its own reference, so it sends the bundle built by this call.
        params = new Bundle();
        final Bundle shareParams = params;
        // Friends receive imageUrl as a single string, while the Qzone branch below sends it as a
        // string list.
        if(QQHAOYOU==tag){//分享给QQ好友
            params.putInt("req_type",type); //分享类型
            params.putString("title", title); //分享标题
            params.putString("summary", summary);//摘要
            params.putString("targetUrl", targetUrl);//url
            params.putString("imageUrl", imageUrl);//图片url
            params.putString("imageLocalUrl",imgLocalUrl);
            // Only the friend branch adds audio_url; a Qzone share of type 2 carries just the
            // link.
            if (type==2) {
                params.putString("audio_url", targetUrl); //音频链接
            }

            params.putString("appName", "示例应用");//应用名称
            ThreadManager.getMainHandler().post(new Runnable() {
                public void run() {
                    mTencent.shareToQQ(activity, shareParams, mIUiListener);
                }
            });
        }else if(QQZONE==tag){//分享到QQ空间
            params.putInt("req_type",type); //分享类型
            params.putString("title", title); //分享标题
            params.putString("summary", summary);//摘要
            params.putString("targetUrl", targetUrl);//url
            params.putString("imageLocalUrl",imgLocalUrl);
            params.putString("appName", "示例应用");//应用名称
            // An empty or null imageUrl is replaced by a fixed logo address, so the list always
            // holds exactly one entry.
            ArrayList<String> arrayList = new ArrayList<>();
            // 无图片地址时使用默认logo
            if (!TextUtils.isEmpty(imageUrl)) {
                arrayList.add(imageUrl);
                params.putStringArrayList("imageUrl", arrayList);
            } else {
                arrayList.add("http://www.sample-school.example/templets/new/images/logo.png");
                params.putStringArrayList("imageUrl", arrayList);
            }
            ThreadManager.getMainHandler().post(new Runnable() {
                public void run() {
                    mTencent.shareToQzone(activity, shareParams, mIUiListener);
                }
            });

        }
    }


    /**
     * 分享图片
     * @param path 图片地址
     * @param tag  0 QQ好友 1 QQ空间
     */
    public void shareImgToQQ(final String path,final int tag){
        // The bundle is filled inside the posted task, on the main thread, not before posting.
        params  = new Bundle();
        final Bundle shareParams = params;
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                if(QQHAOYOU==tag){//分享给QQ好友
                    // req_type 5 sends the local image alone; no title or link is set for friends.
                    shareParams.putInt("req_type",5); //分享类型:纯图片
                    shareParams.putString("imageLocalUrl",path);
                    mTencent.shareToQQ(activity, shareParams, mIUiListener);
                }else if(QQZONE==tag){//分享到QQ空间
                    // Qzone gets req_type 1 with fixed title, summary and link, and the local path
                    // placed in the imageUrl list.
                    shareParams.putInt("req_type",1);
                    shareParams.putString("title", "示例应用截屏分享");//标题
                    shareParams.putString("summary","示例应用截屏分享");// 描述
                    shareParams.putString("targetUrl", "http://www.sample-app.example");//应用的跳转链接
                    ArrayList<String> arrayList = new ArrayList<>();

                    arrayList.add(path);
                    shareParams.putStringArrayList("imageUrl",arrayList);
                    //调用分享接口
                    mTencent.shareToQzone(activity, shareParams, mIUiListener);

                }
            }
        });
    }

    /**
     * 分享音乐
     */
    public void shareMusicToQQ(String audioUrl){
        // Always shares to QQ friends as type 2 with only the audio link; there is no tag
        // parameter.
        params = new Bundle();
        final Bundle shareParams = params;
        params.putInt("req_type", 2);
        params.putString("audio_url",audioUrl); //音频链接
        ThreadManager.getMainHandler().post(new Runnable() {
            public void run() {
                mTencent.shareToQQ(activity, shareParams, mIUiListener);
            }
        });
    }


    /**
     * 组装说说参数,不调用分享接口
     */
    public void publishToQzone(ArrayList<String> imgUrlList) {
        // Only stores the bundle in params, replacing whatever an earlier share left there; any
        // later share call replaces it again.
        params = new Bundle();
        params.putInt("req_type", 3);
        params.putString("summary", "说说正文");
        params.putStringArrayList("imageUrl",imgUrlList);
    }

}
