package com.hihonor.adsdk.oversea.common.video.cache;

import android.content.Context;

import androidx.annotation.WorkerThread;

/**
 * Video resource cache.
 */
public interface CacheManager2 {

    /**
     * Query whether the preload request for a video resource is recorded
     *
     * @param context Context
     * @param uri     Media resource path
     * @return true if the preload request is already recorded and false otherwise
     */
    boolean isPreloaded(Context context, String uri);

    /**
     * Query whether the resource corresponding to the specified url has been cached
     *
     * @param context Context
     * @param url     Resource URL
     * @param uri     Media resource path
     * @return true if the resource is cached and false otherwise
     */
    boolean isCached(Context context, String url, String uri);

    /**
     * Obtain the value of the key corresponding to the specified URL
     *
     * @param context Context
     * @param url     Resource URL
     * @return Obtained value
     */
    String getCachedPath(Context context, String url);

    /**
     * Preload the source from the specified address
     *
     * @param context Context
     * @param url     Resource URL
     */
    @WorkerThread
    void preload(Context context, String url);

    /**
     * Remove the resource cache corresponding to the specified url
     * @param url Resource URL
     */
    void removeCache(String url);

    /**
     * Clear all caches
     * @param context Context
     * @return result of the clearing
     */
    boolean clearAll(Context context);
}
