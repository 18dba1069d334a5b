package com.hihonor.adsdk.common.video.cache.source;

import android.content.Context;

import com.google.android.exoplayer2.database.StandaloneDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.cache.CacheConfig;

import java.io.File;

/**
 * The one ExoPlayer cache of the ad videos: a SimpleCache in the app's cache directory, "exo" (the
 * directory name the overseas SDK's exo cache uses), its least recently used files evicted above
 * CacheConfig's size. A SimpleCache locks its directory, so the process holds one.
 */
public final class CacheManager2 {
    private static final String TAG = "CacheManager2";

    private static final String CACHE_DIR_NAME = "exo";

    private static final CacheManager2 INSTANCE = new CacheManager2();

    private volatile Cache cache;

    private CacheManager2() {
    }

    public static CacheManager2 getInstance() {
        return INSTANCE;
    }

    public Cache getCache(Context context) {
        if (cache == null) {
            synchronized (this) {
                if (cache == null) {
                    Context appContext = context.getApplicationContext();
                    File dir = new File(appContext.getCacheDir(), CACHE_DIR_NAME);
                    AdLogger.info(TAG, "create video cache in " + dir.getPath());
                    cache = new SimpleCache(dir, new LeastRecentlyUsedCacheEvictor(CacheConfig.getMaxCacheSize()),
                            new StandaloneDatabaseProvider(appContext));
                }
            }
        }
        return cache;
    }

    /**
     * Drops the cached data of one video (its cache key is its url).
     */
    public void clearCache(Context context, String url) {
        getCache(context).removeResource(url);
    }
}
