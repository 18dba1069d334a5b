/*
 * Dispatches an ad load for a slot to a loader chosen from the slot's load type and the ad type.
 * It wraps the caller's callback so that successful loads of cache-supported ad types also clear
 * expired cache entries for that load type. Each call builds a fresh loader and presenter, so no
 * request state is shared between calls; only the singleton itself is shared.
 */
package com.hihonor.adsdk.oversea.base.repository;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.cache.AdCacheManager2;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.repository.load.BaseLoad;
import com.hihonor.adsdk.oversea.base.repository.load.CachePriorityLoad;
import com.hihonor.adsdk.oversea.base.repository.load.NormalLoad;
import com.hihonor.adsdk.oversea.base.repository.load.PreCacheLoad;
import com.hihonor.adsdk.oversea.base.repository.load.RTPriorityLoad;
import com.hihonor.adsdk.oversea.base.repository.load.RealTimeLoad;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class LoadStrategy {
    private static final String TAG = "LoadStrategy";
    private static volatile LoadStrategy instance;

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * threads that skip the lock.
     */
    public static LoadStrategy getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (LoadStrategy.class) {
            if (instance == null) {
                instance = new LoadStrategy();
            }
        }
        return instance;
    }

    public void loadAdData(final AdSlot adSlot, String clientReqId, final int adType,
        final LoadCallback<BaseAdInfoResp> callback) {
        // A null slot ends the call after a warning, and the callback is never invoked in that
        // case.
        if (adSlot == null) {
            Logger2.warn(TAG, PairJoiner.joinPair("loadAdData adSlot is null,clientReqId:", clientReqId));
            return;
        }
        Logger2.info(TAG, "loadAdData clientReqId: %s loadType: %s  adType: %s", clientReqId,
                adSlot.getLoadType(), adType);
        LoadCallback<BaseAdInfoResp> adLoadCallback = new LoadCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp result) {
                Logger2.info(TAG, "loadAdData onResult loadType: %s  adType: %s",
                        adSlot.getLoadType(), adType);
                // Expired entries are cleared only after a success and only for ad types that
                // support caching; failures leave the cache untouched.
                if (AdTypeChecker.isSupportedType(adType)) {
                    HonorLogger.info(TAG,
                            "loadAdData onResult clear expired cache loadType: %s  adType: %s",
                            adSlot.getLoadType(), adType);
                    AdCacheManager2.getInstance().clearExpired(adSlot.getLoadType());
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                Logger2.info(TAG, "loadAdData onException loadType: %s  adType: %s",
                        adSlot.getLoadType(), adType);
                if (callback != null) {
                    callback.onException(errorCode, throwable);
                }
            }
        };
        // init creates the presenter the loader works through, so it has to run before load.
        getLoader(adSlot.getLoadType(), adType).init(adSlot, clientReqId, adType).load(adLoadCallback);
    }

    private BaseLoad getLoader(int loadType, int adType) {
        // Unsupported ad types always load in real time, whatever the load type; for example,
        // loadType 3 gives RealTimeLoad instead of CachePriorityLoad. For supported types, 0 to 3
        // map to the four strategies and any other value, such as -1, falls back to RealTimeLoad.
        if (!AdTypeChecker.isSupportedType(adType)) {
            Logger2.info(TAG, "get loadType: %s adType: %s not support cache", loadType, adType);
            return new RealTimeLoad();
        }
        switch (loadType) {
            case 0:
                return new NormalLoad();
            case 1:
                return new PreCacheLoad();
            case 2:
                return new RTPriorityLoad();
            case 3:
                return new CachePriorityLoad();
            default:
                return new RealTimeLoad();
        }
    }
}
