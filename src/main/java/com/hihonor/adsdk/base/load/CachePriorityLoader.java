/*
 * Loads ads cache-first: cached ads for the slot go to the caller at once, then a network request
 * refills the cache when it is empty or covers fewer unit ids than the slot lists. A static map
 * keyed by the presenter's cache key, guarded by synchronizing on the map, lets one refill per key
 * run at a time across all loader instances, and the entry is cleared on success or failure. The
 * refill's result is stored through the presenter and not passed to the caller. initPresenter must
 * run before loadAd.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.util.AdUtils;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.util.CollectionUtils;

import java.util.List;

/**
 * 缓存优先加载
 *
 */
public class CachePriorityLoader extends AdLoader {
    private static final String logTag = "CachePriorityLoad";
    /**
     * Refill flags shared by every instance; a key mapped to true means a request for that slot is
     * running.
     */
    private static final SafeMap<String, Boolean> requestMap = new SafeMap<>();

    public CachePriorityLoader() {
        super();
    }

    /**
     * 加载广告
     *
     * @param clientCallback 广告加载完成回调，用于返回广告加载结果
     */
    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> clientCallback) {
        AdLogger.info(logTag, "loadAd start");
        // Without initPresenter, loadAd returns here and the callback is never called.
        if (presenter == null) {
            AdLogger.warn(logTag, "loadAd ,presenter is null");
            return;
        }
        // 查询缓存广告，并根据查询结果分发加载结果
        presenter.setAdListener((cacheAdInfoList, errorCode) ->
                dispatchLoadResult(clientCallback, cacheAdInfoList, errorCode));
    }

    /**
     * 分发广告
     *
     * @param clientCallback     广告加载完成回调
     * @param cacheAdInfoList    缓存后的广告
     * @param errorCode          是否发生了错误
     */
    private void dispatchLoadResult(AdCallback clientCallback, List<BaseAdInfo> cacheAdInfoList,
                                    int errorCode) {
        // 如果有回调，那么整理一下返回值
        if (clientCallback != null) {
            //异常数据
            if (errorCode==1) {
                // Error codes 1 and 2 from the cache query map to two error strings; any other
                // code delivers the built response, which is null when the list is empty or starts
                // with null.
                clientCallback.onException(String.valueOf(30193),
                        new Throwable("Ad loaded,but ad cache data is empty."));
            } else if(errorCode==2){
                clientCallback.onException(String.valueOf(30194),
                        new Throwable("Ad loaded,but ad cache filter is empty. "));
            }else{
                clientCallback.onResult(presenter.buildResponse(cacheAdInfoList));
            }
        }
        // 是否需要网络获取广告。如果需要，请求网络获取
        if (shouldRequestNetwork(cacheAdInfoList)) {
            // Check and put share one synchronized block, so two loads for the same key cannot
            // both start a request.
            synchronized (requestMap) {
                if (Boolean.TRUE.equals(requestMap.get(presenter.getCacheKey()))) {
                    AdLogger.info(logTag, "loadAd requestMap true , contains key: "
                            + presenter.getCacheKey());
                    return;
                } else {
                    AdLogger.info(logTag, "loadAd requestMap false , not contains key: "
                            + presenter.getCacheKey());
                    requestMap.put(presenter.getCacheKey(), true);
                }
            }
            presenter.loadAd(new AdCallback<BaseAdInfoResp>() {
                @Override
                public void onResult(BaseAdInfoResp result) {
                    AdLogger.info(logTag, "loadAd requestAd onResult baseAdInfoResp: "
                            + result);
                    // Stores the fresh ads before clearing the flag.
                    presenter.onResult2(result);
                    synchronized (requestMap) {
                        requestMap.remove(presenter.getCacheKey());
                    }
                }

                @Override
                public void onException(String errorCode, Throwable throwable) {
                    AdLogger.info(logTag, "loadAd requestAd onException errorCode: "
                            + errorCode + ", throwable: " + throwable);
                    synchronized (requestMap) {
                        requestMap.remove(presenter.getCacheKey());
                    }
                }
            });
        }
    }

    /**
     * 根据广告来判断是否请求网络，请求网络获得新的广告
     *
     * @param cacheAdInfoList 缓存广告信息
     * @return 是否需要请求网络获取广告
     */
    private boolean shouldRequestNetwork(List<BaseAdInfo> cacheAdInfoList) {
        // Example: slot ids [A, B] with all cached ads from unit A gives 1 < 2, so a refill
        // starts; cached ads from both units return false and no request is made.
        if (CollectionUtils.isEmpty(cacheAdInfoList)) {
            AdLogger.info(logTag, "isNeedRequest cacheAdInfoList is empty");
            return true;
        }
        if (AdUtils.collectAdUnitIds(cacheAdInfoList).size() < presenter.getAdSlot().getSlotIdList().size()) {
            AdLogger.info(logTag, "isNeedRequest cacheAdInfoList size %s is less than "
                            + "request slotIdList size %s",
                    AdUtils.collectAdUnitIds(cacheAdInfoList).size(), presenter.getAdSlot().getSlotIdList().size());
            return true;
        }
        return false;
    }
}
