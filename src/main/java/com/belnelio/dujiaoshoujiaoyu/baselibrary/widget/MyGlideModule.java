/*
 * Configures Glide for the whole app. applyOptions replaces the default disk cache with one under
 * the external cache directory, capped at DISK_CACHE_SIZE, and enables ImageDecoder-based bitmap
 * decoding. registerComponents adds nothing, so Glide's default components apply.
 */
package com.belnelio.dujiaoshoujiaoyu.baselibrary.widget;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalCacheDiskCacheFactory;
import com.bumptech.glide.module.GlideModule;

public class MyGlideModule implements GlideModule {
    public static final String DISK_CACHE_NAME = "ixdedex";
    /**
     * 500 * 1024 * 1024 = 524,288,000 bytes, which is 500 MiB and still fits in an int.
     */
    public static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Images are cached in a "ixdedex" folder under the app's external cache directory.
        builder.setDiskCache(new ExternalCacheDiskCacheFactory(context, DISK_CACHE_NAME, DISK_CACHE_SIZE));
        builder.setImageDecoderEnabledForBitmaps(true);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {

    }
}
