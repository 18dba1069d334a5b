package com.hihonor.adsdk.oversea.common.video.cache;

import com.hihonor.adsdk.oversea.common.video.avplayer.AvPlayerPreloadCache;

/**
 * Hands out the video cache that ad videos are preloaded into: the AV player's preload cache,
 * the cache the SDK's players read.
 */
public final class VideoCacheManager {

    private VideoCacheManager() {
    }

    public static VideoCacheManager getInstance() {
        return Holder.INSTANCE;
    }

    public CacheManager2 getPreloader() {
        return AvPlayerPreloadCache.getInstance();
    }

    private static final class Holder {
        private static final VideoCacheManager INSTANCE = new VideoCacheManager();
    }
}
