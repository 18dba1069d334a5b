package com.hihonor.adsdk.oversea.common.video.cache;

/**
 * Error codes of the cache module
 */
public interface ErrorCodes {
    /**
     * CacheException constructors without an error code leave it at 0, outside this range.
     */
    int ERROR_DOWNLOAD = 30058;
    int ERROR_STORAGE = 30059;
    int ERROR_30060 = 30060;
    int ERROR_30061 = 30061;
}
