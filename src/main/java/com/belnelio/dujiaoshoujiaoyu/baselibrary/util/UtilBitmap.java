package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * 图片模糊
 */
public class UtilBitmap {

    /**
     * Blurs the view's bitmap by shrinking it by 2 × level with filtering; the view stretches it
     * back, which softens it. A view without a bitmap drawable is left as it is.
     */
    public static void blurImageView(Context context, ImageView imageView, float level) {
        Drawable drawable = imageView.getDrawable();
        if (!(drawable instanceof BitmapDrawable) || ((BitmapDrawable) drawable).getBitmap() == null)
            return;
        Bitmap source = ((BitmapDrawable) drawable).getBitmap();
        float factor = Math.max(1f, level * 2);
        int width = Math.max(1, (int) (source.getWidth() / factor));
        int height = Math.max(1, (int) (source.getHeight() / factor));
        imageView.setImageDrawable(new BitmapDrawable(context.getResources(),
                Bitmap.createScaledBitmap(source, width, height, true)));
    }
}
