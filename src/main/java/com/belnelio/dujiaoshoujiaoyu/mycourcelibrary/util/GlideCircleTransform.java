/*
 * Cuts the largest centred square out of a bitmap, paints it into a circle through a shader and,
 * when the width is above zero, strokes a ring inside the circle's edge. The width, turned from dp
 * to pixels in the constructor, and the colour decide equality, the hash and the disk cache key,
 * so Glide treats transforms with the same settings as one.
 */
package com.belnelio.dujiaoshoujiaoyu.mycourcelibrary.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that crops the picture to a centred circle with a border ring around it.
 */
public class GlideCircleTransform extends BitmapTransformation {

    private final int borderWidth;
    private final int borderColor;

    /**
     * @param borderWidth the ring's width in dp
     */
    public GlideCircleTransform(Context context, int borderWidth, int borderColor) {
        // The cast truncates: 2 dp at density 2.75 is 5.5, stored as 5 px.
        this.borderWidth = (int) (borderWidth * context.getResources().getDisplayMetrics().density);
        this.borderColor = borderColor;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        int size = Math.min(toTransform.getWidth(), toTransform.getHeight());
        // For a 300 by 200 bitmap, size is 200, x is 50 and y is 0.
        int x = (toTransform.getWidth() - size) / 2;
        int y = (toTransform.getHeight() - size) / 2;
        Bitmap square = Bitmap.createBitmap(toTransform, x, y, size, size);
        // The result is size by size whatever outWidth and outHeight ask for.
        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(square, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        float radius = size / 2f;
        canvas.drawCircle(radius, radius, radius, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // A stroke is centred on its path, so shrinking the radius by half the width keeps the
            // ring inside: size 200 with a 10 px ring draws at radius 95.
            canvas.drawCircle(radius, radius, radius - borderWidth / 2f, border);
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof GlideCircleTransform && ((GlideCircleTransform) o).borderWidth == borderWidth
                && ((GlideCircleTransform) o).borderColor == borderColor;
    }

    @Override
    public int hashCode() {
        return getKey().hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(getKey().getBytes(Charset.forName("UTF-8")));
    }

    private String getKey() {
        return GlideCircleTransform.class.getName() + borderWidth + "," + borderColor;
    }
}
