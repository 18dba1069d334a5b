/*
 * Reads the cache count and size limits from the loaded ad config, logs each result, and uses a
 * default when a value is zero or negative.
 */
package com.hihonor.adsdk.common.video.cache;

import com.hihonor.adsdk.common.config.AdConfig;
import com.hihonor.adsdk.common.log.AdLogger;

public class CacheConfig {
    private static final long DEFAULT_MAX_SIZE = 52428800;
    private static final int DEFAULT_MAX_COUNT = 10;
    private static final String TAG = "CacheConfig";

    public static int getMaxCacheCount() {
        int i = AdConfig.Loader.getConfig().cacheMaxCount;
        // A zero or negative value counts as unset and is replaced by 10, the same value as
        // DEFAULT_MAX_COUNT.
        if (i <= 0) {
            i = 10;
        }
        AdLogger.info(TAG, "CacheConfig  maxCacheCount:" + i);
        return i;
    }

    // The configured size is in megabytes; the result is in bytes.
    public static long getMaxCacheSize() {
        long j = AdConfig.Loader.getConfig().cacheMaxSize;
        if (j <= 0) {
            AdLogger.info(TAG, "CacheConfig maxCacheSize is invalid, use default value");
            // DEFAULT_MAX_SIZE is already in bytes (50 × 1048576), so it skips the multiply.
            j = DEFAULT_MAX_SIZE;
        } else {
            // For example, a configured 20 becomes 20971520 bytes.
            j *= 1048576;
        }
        AdLogger.info(TAG, "CacheConfig  maxCacheSize:" + j);
        return j;
    }
}
