package com.hihonor.adsdk.oversea.common.video.cache;

/**
 * Cache configuration
 */
public interface CacheConfig {
    /**
     * Max cached resource size, in bytes, default 50M
     */
    long DEFAULT_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Max concurrent tasks processing requests, default is 10
     */
    int MAX_CONCURRENT_TASKS = 10;
}
