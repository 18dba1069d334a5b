/*
 * Entry point that decides how ad data for a slot is loaded. loadAdData reads the slot's data type
 * and load type, picks an AdLoader from them and starts it with a wrapping callback. On success,
 * the wrapper deletes cached ad data for the load type when the data type supports caching, then
 * forwards the result. Failures are forwarded unchanged, and one shared instance is reached
 * through getInstance.
 */
package com.hihonor.adsdk.base.request;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.cache.AdCacheManager;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.load.AdLoader;
import com.hihonor.adsdk.base.load.CachePriorityLoader;
import com.hihonor.adsdk.base.load.NormalLoader;
import com.hihonor.adsdk.base.load.PreCacheLoader;
import com.hihonor.adsdk.base.load.RealTimeLoader;
import com.hihonor.adsdk.base.load.RtPriorityLoader;
import com.hihonor.adsdk.common.log.AdLogger;

/**
 * 请求广告数据的入口处理类
 */
public class LoadStrategy {
    private static final String tag = "LoadStrategy";
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private static volatile LoadStrategy instance;

    public static LoadStrategy getInstance() {
        if (instance == null) {
            synchronized (LoadStrategy.class) {
                if (instance == null) {
                    instance = new LoadStrategy();
                }
            }
        }
        return instance;
    }

    /**
     * 根据广告位加载广告，根据loadType和dataType选择程序加载逻辑
     *
     * @param adSlot 广告位
     * @param callback 请求回调
     */
    public void loadAdData(AdSlot adSlot,
                           String clientReqId,
                           final int adType,
                           final AdCallback<BaseAdInfoResp> callback) {
        // A null slot returns after logging only. The callback is not invoked, so the caller
        // receives neither a result nor an exception.
        if (adSlot == null) {
            AdLogger.d(tag, "loadAdData adSlot is null,clientReqId:" + clientReqId);
            return;
        }
        final int dataType = adSlot.getDataType();
        final int loadType = adSlot.getLoadType();
        AdLogger.i(tag, "loadAdData clientReqId:%s;loadType:%s;adType:%s;dataType:%s", clientReqId, loadType,
                adType, dataType);
        AdCallback<BaseAdInfoResp> loadCallback =
                new AdCallback<BaseAdInfoResp>() {
                    @Override
                    public void onResult(BaseAdInfoResp value) {
                        AdLogger.i(tag, "loadAdData onResult loadType:%s;adType:%s;dataType:%s", loadType,
                                adType, dataType);
                        // Cache deletion is keyed by loadType and happens before the caller's
                        // callback runs. Data types without cache support skip it.
                        if (AdTypeChecker.isCacheSupported(dataType)) {
                            AdLogger.i(tag, "loadAdData onResult clear expired cache loadType:%s;adType:%s;dataType:%s",
                                    loadType, adType, dataType);
                            AdCacheManager.getInstance().deleteAdData(loadType);
                        }
                        // A null callback is allowed: the load still runs and the cache cleanup
                        // still happens, and only the notification is dropped.
                        if (callback != null) {
                            callback.onResult(value);
                        }
                    }

                    @Override
                    public void onException(String errorCode, Throwable throwable) {
                        AdLogger.i(tag, "loadAdData onException loadType:%s;adType:%s;dataType:%s", loadType,
                                adType, dataType);
                        if (callback != null) {
                            callback.onException(errorCode, throwable);
                        }
                    }
                };
        // initPresenter binds the slot, request id and ad type to the loader before loadAd starts
        // it with the wrapper.
        AdLoader loader = createLoader(loadType, dataType);
        loader.initPresenter(adSlot, clientReqId, adType).loadAd(loadCallback);
    }

    /**
     * Data type takes precedence over load type. For a data type without cache support, every load
     * type yields a RealTimeLoader; for example, loadType 0 gives RealTimeLoader rather than
     * CachePriorityLoader.
     */
    private AdLoader createLoader(int loadType, int dataType) {
        if (!AdTypeChecker.isCacheSupported(dataType)) {
            AdLogger.i(tag, "get loadType: %s dataType: %s not support cache", loadType, dataType);
            return new RealTimeLoader();
        }
        switch (loadType) {
            case 0:
                return new CachePriorityLoader();
            case 1:
                return new PreCacheLoader();
            case 2:
                return new RtPriorityLoader();
            case 3:
                return new NormalLoader();
            // Load types outside 0 to 3 fall back to real-time loading instead of failing.
            default:
                return new RealTimeLoader();
        }
    }
}
