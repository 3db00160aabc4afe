/*
 * A Glide bitmap transformation that rounds an image's corners by a fixed radius in pixels.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.util;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角。(Context) rounds by 5 dp; (Context, radius) by radius pixels.
 */
public class RoundedCornersTransformation extends BitmapTransformation {
    private static final String ID = "com.belnelio.dujiaoshoujiaoyu.baselibrary.util.RoundedCornersTransformation";
    private final int radius;

    public RoundedCornersTransformation(Context context) {
        // Turns 5 dp into pixels with rounding, for example 15 at density 3.
        this(context, (int) (5 * context.getResources().getDisplayMetrics().density + 0.5f));
    }

    public RoundedCornersTransformation(Context context, int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The requested output size is not used; the bitmap Glide passes in is rounded as it is.
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        // Glide compares transformations when keying its memory cache, so two with the same radius
        // count as equal and must hash alike.
        return o instanceof RoundedCornersTransformation && ((RoundedCornersTransformation) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + radius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The radius is part of the disk cache key, so images rounded by different radii are
        // stored apart.
        messageDigest.update((ID + radius).getBytes(StandardCharsets.UTF_8));
    }
}
