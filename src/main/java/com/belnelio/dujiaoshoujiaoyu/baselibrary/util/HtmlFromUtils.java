/*
 * Renders an HTML string into a TextView with the RichText library. Each image is fetched over
 * HTTP from a fixed host joined with the image's source, then scaled before display. Tapping an
 * image starts an image viewer by class name, passing every image URL and the tapped one.
 * getImageFromNetwork is the blocking download the image getter relies on.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.belnelio.dujiaoshoujiaoyu.baselibrary.ActivityReferenceManager;
import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichText;
import com.zzhoujay.richtext.RichTextConfig;
import com.zzhoujay.richtext.callback.ImageGetter;
import com.zzhoujay.richtext.callback.ImageLoadNotify;
import com.zzhoujay.richtext.callback.OnImageClickListener;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

/**
 * 解析网页图文混排文字+图片的工具类
 *
 */

public class HtmlFromUtils {
    /**
     * Holds the image from the latest getDrawable call. Each call overwrites it before reading it
     * back.
     */
    private static Drawable drawable;

    public static void setTextFromHtml(final Activity context, final TextView v, final String sources) {
        // An empty source, a null activity or a null view skips rendering, leaving the view
        // untouched.
        if (TextUtils.isEmpty(sources) || context == null || v == null) {
            return;
        }

        // Removes every "amp;", so "a=1&amp;b=2" becomes "a=1&b=2"; the text "amp;" in body copy
        // is removed as well.
        RichText.from(sources.replace("amp;", "")).imageGetter(new ImageGetter() {
            @Override
            public Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView) {
                // The image source is appended unchanged to the fixed base, so "img/a.png" becomes
                // the base followed by "img/a.png". The download blocks whatever thread RichText
                // calls this getter on.
                drawable = getImageFromNetwork("http://www.edu-site.example/" + holder.getSource());
                int width = 0;
                int height = 0;
                if (drawable != null) {
                    width = drawable.getIntrinsicWidth();
                    height = drawable.getIntrinsicHeight();
                    if (width < height) {   //图片的高大于宽
                        if (height <= 0) {
                        } else {
                            // Tall images are scaled so their height becomes 400, with
                            // magnification capped at 3. For example, 300x600 gets a factor of
                            // 0.667 and becomes 200x400, while 100x120 gets 3.33, capped to 3, and
                            // becomes 300x360.
                            float i = (float) 400 / height;    //400根据实际调整
                            if (i > 3) {
                                i = 3;
                            }
                            width = (int) (width * i);
                            height = (int) (height * i);
                        }
                    } else if (width > height) {    //图片的宽大于高
                        if (width <= 0) {
                        } else {
                            // Wide images are scaled so their width becomes 1000, with the same
                            // cap of 3. For example, 2000x1000 becomes 1000x500, while 200x100
                            // gets 5, capped to 3, and becomes 600x300.
                            float i = (float) 1000 / width;  //1000根据实际调整
                            if (i > 3) {
                                i = 3;
                            }
                            width = (int) (width * i);
                            height = (int) (height * i);
                        }
                    }
                    // Square images reach this point unscaled. Bounds are required because a
                    // Drawable's default bounds are empty, which would draw nothing.
                    drawable.setBounds(0, 0, width, height);
                } else {
                    if (drawable == null) {
                        // Null is returned when the download or decoding failed.
                        return null;
                    }
                }
                return drawable;
            }

            @Override
            public void recycle() {
            }

            @Override
            public void registerImageLoadNotify(ImageLoadNotify imageLoadNotify) {
            }
        }).imageClick(new OnImageClickListener() {
            @Override
            public void imageClicked(List<String> imageUrls, int position) {
                Bundle bundle = new Bundle();
                // The keys "imageUrls" and "curImageUrl" and the class name string must match what
                // the viewer activity reads.
                bundle.putStringArray("imageUrls", imageUrls.toArray(new String[imageUrls.size()]));
                bundle.putString("curImageUrl", imageUrls.get(position));

                ActivityReferenceManager.startActivity("com.belnelio.dujiaoshoujiaoyu.baselibrary.ui.WebBigImgLookActivity", bundle, context);
            }
        }).into(v);
    }

    /**
     * Decodes the response body with Drawable.createFromStream. Any exception is printed and gives
     * null, and the stream and connection are closed in finally. This must run off Android's main
     * thread, which rejects network calls.
     */
    public static Drawable getImageFromNetwork(String imageUrl) {
        Drawable drawable = null;
        HttpURLConnection connection = null;
        InputStream input = null;
        try {
            connection = (HttpURLConnection) new URL(imageUrl).openConnection();
            connection.setDoInput(true);
            connection.connect();
            input = connection.getInputStream();
            drawable = Drawable.createFromStream(input, null);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (input != null) {
                try {
                    input.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        return drawable;
    }
}
