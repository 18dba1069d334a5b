package com.hihonor.adsdk.common.video.cache.source;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.upstream.cache.Cache;

import java.util.HashMap;
import java.util.Map;

/**
 * MediaSource loader
 */
public interface CacheMediaSourceLoader {
    /**
     * Used to create a MediaSource with a cached function
     *
     * @param cache Video cache management module
     * @param url Video resource path
     * @return MediaSource video MediaSource object
     */
    default MediaSource createMediaSource(Cache cache, String url) {
        // Caching is on by default and no accessKey is passed.
        return createMediaSource(cache, url, true, null);
    }

    /**
     * Used to create a MediaSource with a cached function
     *
     * @param cache Video cache management module
     * @param url Video resource path
     * @param withCache Whether to start the cache function
     * @param accessKey Optional extra value passed through to the loader
     * @return MediaSource video MediaSource object
     */
    default MediaSource createMediaSource(Cache cache, String url, boolean withCache, @Nullable String accessKey) {
        // A new empty, mutable header map is created on each call, so headers an implementation
        // adds never leak into other requests.
        return createMediaSource(cache, url, new HashMap<>(), withCache, accessKey);
    }

    /**
     * Used to create a MediaSource with a cached function
     *
     * @param cache Video cache management module
     * @param url Video resource path
     * @param httpRequestHeaders Used to carry http request headers
     * @param withCache Whether to start the cache function
     * @param accessKey Optional extra value passed through to the loader
     * @return MediaSource video MediaSource object
     */
    MediaSource createMediaSource(Cache cache, String url, Map<String, String> httpRequestHeaders,
        boolean withCache, @Nullable String accessKey);

    /**
     * Release the resources and variables used when loading MediaSource
     */
    void release();

    /**
     * Video preheating, used for video preloading in advance
     *
     * @param cache Cache management module
     * @param url Address of preloaded video
     * @param params Carried request header network request parameters
     */
    void preload(Cache cache, String url, Map<String, String> params);
}
