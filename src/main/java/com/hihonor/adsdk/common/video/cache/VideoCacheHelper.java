package com.hihonor.adsdk.common.video.cache;

/**
 * Hands out the loader that preloads ad videos into the players' cache (twin of the overseas SDK's
 * VideoCacheManager).
 */
public final class VideoCacheHelper {
    private static final VideoCacheHelper INSTANCE = new VideoCacheHelper();

    private VideoCacheHelper() {
    }

    public static VideoCacheHelper getInstance() {
        return INSTANCE;
    }

    public VideoPreloader getLoader() {
        return VideoPreloader.getInstance();
    }
}
