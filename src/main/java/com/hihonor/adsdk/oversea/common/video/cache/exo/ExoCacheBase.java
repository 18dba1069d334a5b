package com.hihonor.adsdk.oversea.common.video.cache.exo;

import androidx.annotation.WorkerThread;

import java.io.File;

/**
 * The base class never assigns maxSize or cacheDir, so subclasses must set both.
 */
public abstract class ExoCacheBase {


    /**
     * Media resource cache at internal cache directory
     */
    public static final String CACHE_DIR_NAME = "exo";

    /**
     * Max cached media resource size
     */
    protected long maxSize;

    /**
     * Current cache directory
     */
    protected File cacheDir;


    /**
     * Keyed by media uri, as are getCachePath and evict, not by download URL.
     */
    public abstract boolean isCached(String uri);


    /**
     * Obtain the value corresponding to the specified key from the cache
     *
     * @param uri uri
     * @return Media resource cache path
     */
    public abstract String getCachePath(String uri);


    /**
     * Remove the cache corresponding to the specified key
     *
     * @param uri uri
     */
    @WorkerThread
    public abstract void evict(String uri);

    /**
     * Clear the exceeded cache
     */
    @WorkerThread
    public abstract void evict();

    /**
     * Clear all cache
     */
    @WorkerThread
    public abstract void clear();

    /**
     * Cache availability
     *
     * @return true if the cache is available
     */
    public abstract boolean isAvailable();
}
