/*
 * Shows a zoomable full-screen image, taken either from a remote URL downloaded through Glide or
 * from a local file path given in the intent. For a local file it also shows a share bar that
 * sends that file to WeChat, QQ or Weibo. onCreate reads the intent extras to pick the mode, and
 * every share button reads the bitmapPath field captured there. Share helpers are created on first
 * click and kept in fields, so onStop can release them, and delete the downloaded cache file, once
 * the activity is finishing.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.ImageViewState;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.R;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.listener.OnResponseListener;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.QqShare;
import com.belnelio.dujiaoshoujiaoyu.baselibrary.util.WXShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

public class MImageActivity extends BaseActivity {

    /**
     * Starts as an empty string, so the TextUtils.isEmpty checks treat a missing "img" extra as no
     * URL.
     */
    private String imgurl = "";
    /**
     * Set only from the "bitmapPath" extra in onCreate; each share click reads it at click time.
     */
    private String bitmapPath = null;
    /**
     * Holds the file Glide downloaded in URL mode; onStop deletes it when the activity finishes.
     */
    private File imageCacheFile;
    private Bitmap bitmap = null;
    private SubsamplingScaleImageView subsamplingScaleImageView = null;
    private View cancel, share_v,iv1, iv2, iv3, iv4, iv5;
    private WXShare wxShare = null;
    private QqShare qqShare = null;
    private WbShareHandler shareHandler;

    /**
     * Used by both WeChat targets; each outcome shows a toast and then closes the activity.
     */
    private OnResponseListener onResponseListener = new OnResponseListener() {
        @Override
        public void onSuccess() {
            Toast.makeText(MImageActivity.this,"分享成功", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onCancel() {
            Toast.makeText(MImageActivity.this,"分享取消", Toast.LENGTH_SHORT).show();
            finish();
        }

        @Override
        public void onFail(String info) {
            Toast.makeText(MImageActivity.this,"分享失败", Toast.LENGTH_SHORT).show();
            finish();
        }
    };

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mimage);
        cancel = findViewById(R.id.cancel);
        share_v = findViewById(R.id.share_v);
        iv1 = findViewById(R.id.iv1);
        iv2 = findViewById(R.id.iv2);
        iv3 = findViewById(R.id.iv3);
        iv4 = findViewById(R.id.iv4);
        iv5 = findViewById(R.id.iv5);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        iv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The WeChat helper is built and registered only once, a later click reuses it,
                // and onStop pairs the register with unregister.
                if (wxShare == null) {
                    wxShare = new WXShare(MImageActivity.this);
                    wxShare.setListener(onResponseListener);
                    wxShare.register();
                }
                // The activity finishes as soon as the share is handed off, without waiting for
                // the listener's callback.
                wxShare.shareImg(new File(bitmapPath),WXShare.PENGYOUQUAN);
                finish();
            }
        });
        iv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxShare == null) {
                    wxShare = new WXShare(MImageActivity.this);
                    wxShare.setListener(onResponseListener);
                    wxShare.register();
                }
                wxShare.shareImg(new File(bitmapPath),WXShare.HAOYOU);
                finish();
            }
        });
        iv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // iv3 and iv4 share one QQ helper, so whichever is clicked first supplies this
                // listener, which closes the activity on complete, error or cancel.
                if (qqShare == null) {

                    qqShare = new QqShare(MImageActivity.this, new IUiListener() {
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
                }
                qqShare.shareImgToQQ( bitmapPath,QqShare.QQHAOYOU);
                finish();
            }
        });
        iv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (qqShare == null) {

                    qqShare = new QqShare(MImageActivity.this, new IUiListener() {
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
                }
                // Same flow as iv3, but with the QqShare.QQZONE target.
                qqShare.shareImgToQQ( bitmapPath,QqShare.QQZONE);
                finish();
            }
        });
        iv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // shareToWeibo decodes the file on the UI thread before the activity finishes.
                shareToWeibo(bitmapPath);
                finish();
            }
        });

        subsamplingScaleImageView = (SubsamplingScaleImageView) findViewById(R.id.subsamplingScaleImageView);
        // The custom minimum scale type makes setMinScale take effect, so the user can zoom
        // between half and five times.
        subsamplingScaleImageView.setMinimumScaleType(SubsamplingScaleImageView.SCALE_TYPE_CUSTOM);
        subsamplingScaleImageView.setMinScale(0.5f);
        subsamplingScaleImageView.setMaxScale(5f);
        // With neither extra set, imgurl stays "" and bitmapPath stays null, so finish is called.
        // onCreate still runs on, but both branches below are skipped and nothing loads.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("img"))) {
            imgurl = getIntent().getStringExtra("img");
        }
        if (!TextUtils.isEmpty(getIntent().getStringExtra("bitmapPath"))) {
            bitmapPath = getIntent().getStringExtra("bitmapPath");
        }else if (TextUtils.isEmpty(imgurl)) {
            finish();
        }
        // URL mode wins even when bitmapPath is also given, and in that case share_v is never made
        // visible.
        if (!TextUtils.isEmpty(imgurl)) {

            // downloadOnly delivers a File from Glide's disk cache, not a decoded bitmap. It is
            // shown at scale 1, centred at (0, 30), with orientation 0.
            Glide.with(MImageActivity.this).load(imgurl).downloadOnly(new SimpleTarget<File>() {
                @Override
                public void onResourceReady(File resource, Transition<? super File> transition) {
                    imageCacheFile = resource;
                    subsamplingScaleImageView.setImage(ImageSource.uri(imageCacheFile.getAbsolutePath()), new ImageViewState(1, new PointF(0, 30), 0));
                }
            });

        }else if (!TextUtils.isEmpty(bitmapPath)){
            // In local-file mode the share bar is revealed, the background is made fully
            // transparent (alpha 00), the view gets 60 px top and 30 px bottom margins, and the
            // image starts at 0.7 scale.
            share_v.setVisibility(View.VISIBLE);
            subsamplingScaleImageView.setBackgroundColor(Color.parseColor("#00ffffff"));
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) subsamplingScaleImageView.getLayoutParams();
            mlp.setMargins(0, 60, 0, 30);
            subsamplingScaleImageView.setLayoutParams(mlp);
            // This local variable shadows the field, so the field stays null and onStop won't
            // delete the caller's file.
            File imageCacheFile = new File(bitmapPath);
            subsamplingScaleImageView.setImage(ImageSource.uri(Uri.fromFile(imageCacheFile)), new ImageViewState(0.7f, new PointF(0, 30), 0));
        }
    }

    /**
     * 新浪微博分享
     */
    public void shareToWeibo(String path) {
        // The handler is created once and reused, while registerApp is called again on every
        // share.
        if (shareHandler == null) {
            shareHandler = new WbShareHandler(this);
        }
        shareHandler.registerApp();
        // The one decoded bitmap serves as both the web page thumbnail and the image payload.
        // decodeFile returns null if the file can't be decoded.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        //创建网页消息
        WebpageObject mediaObject = new WebpageObject();
        mediaObject.title = "星河学堂截屏分享";
        mediaObject.setThumbImage(bitmap);
        // A fresh GUID is generated for every share.
        mediaObject.identify = Utility.generateGUID();
        //创建文字消息
        TextObject tag = new TextObject();
        tag.text = "星河学堂截屏分享";
        //创建图片消息
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);

//        创建多媒体（网页+文字+图片）消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        weiboMessage.mediaObject = mediaObject;
        weiboMessage.imageObject = imageObject;
        weiboMessage.textObject = tag;
        shareHandler.shareMessage(weiboMessage, false);
    }

    public void shareImg(Uri uri) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "星河学堂图片分享"));
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Resources are released only when the activity is really finishing. If it is merely
        // backgrounded, the helpers stay so the user can return to it.
        if (isFinishing()) {
            if (bitmap != null) {
                bitmap.recycle();
            }
            if (imageCacheFile != null) {
                imageCacheFile.delete();
            }
            if (wxShare != null) {
                wxShare.unregister();
            }
            // The Weibo handler is only dropped here; no unregister call is made on it.
            if (shareHandler != null) {
                shareHandler = null;
            }
        }
    }
}
