package com.hihonor.adsdk.base.request;

/**
 * Which load types the ad cache serves (twin of the overseas SDK's AdTypeChecker).
 */
public class AdTypeChecker {
    /**
     * Load types 2, 3 and 8 keep their ads in the cache.
     */
    public static boolean isCacheSupported(int loadType) {
        return loadType == 3 || loadType == 8 || loadType == 2;
    }

    /**
     * Only load type 3 removes a cached ad once it is used; every such type is also cached.
     */
    public static boolean isSupportRemoveStrategy(int loadType) {
        return loadType == 3;
    }
}
