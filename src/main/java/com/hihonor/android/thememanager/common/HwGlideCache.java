/*
 * Glide module that sets the memory cache to 15% of the maximum heap and places a 60,000,000-byte
 * disk cache in the app's internal cache directory; it registers no extra components.
 */
package com.hihonor.android.thememanager.common;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

/**
 * Configures Glide memory and disk caches
 */
public class HwGlideCache implements GlideModule {
    /**
     * Decimal units: 60,000,000 bytes, slightly under 60 MiB.
     */
    private static final int DISK_CACHE_SIZE = 60 * 1000 * 1000;

    private static final float DEFAULT_PERCENT = 0.15f;

    private static final String IMAGE_MANAGER_DISK_CACHE = "image_manager_disk_cache";

    private int getMemCacheSize(float percent) {
        // Bounds are inclusive; DEFAULT_PERCENT falls inside them, so applyOptions never triggers
        // this exception.
        if (percent < 0.01F || percent > 0.8F) {
            throw new IllegalArgumentException(
                    "setMemCacheSizePercent - percent must be between 0.01 and 0.8 (inclusive)");
        }
        // For example, a 256 MiB maximum heap (268,435,456 bytes) times 0.15 gives about 40.3
        // million bytes for the LRU memory cache.
        return Math.round(percent * Runtime.getRuntime().maxMemory());
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(getMemCacheSize(DEFAULT_PERCENT)));
        InternalCacheDiskCacheFactory factory = new InternalCacheDiskCacheFactory(context, IMAGE_MANAGER_DISK_CACHE,
                DISK_CACHE_SIZE);
        builder.setDiskCache(factory);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    }
}
