// Stand-in for the RichText library (not served): only the members this app calls.
package com.zzhoujay.richtext.callback;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.zzhoujay.richtext.ImageHolder;
import com.zzhoujay.richtext.RichTextConfig;

public interface ImageGetter {
    /** Called off the main thread, once per image; null leaves the image out. */
    Drawable getDrawable(ImageHolder holder, RichTextConfig config, TextView textView);

    void recycle();

    void registerImageLoadNotify(ImageLoadNotify imageLoadNotify);
}
