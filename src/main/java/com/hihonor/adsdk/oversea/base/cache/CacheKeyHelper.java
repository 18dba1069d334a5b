/*
 * Builds a cache key from the ad unit id, ad type, session id and load type by passing them to
 * MultiTypeHandler.joinWithInts.
 */
package com.hihonor.adsdk.oversea.base.cache;

import unnamed.MultiTypeHandler;

public final class CacheKeyHelper {

    public static String buildCacheKey(String adUnitId, int adType, String sessionId, int loadType) {
        // The arguments go in with the two ints first and the two strings after them, which
        // differs from this method's parameter order.
        return MultiTypeHandler.joinWithInts(adType, loadType, adUnitId, sessionId);
    }
}
