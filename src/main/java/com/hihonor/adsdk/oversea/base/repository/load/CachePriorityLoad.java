/*
 * Returns whatever the cache holds to the caller first, then refills the cache in the background
 * when it is empty or short of ads. load hands a listener to presenter.setCacheStrategy, and that
 * listener runs handleCacheResult. handleCacheResult reports the cached list or an error code,
 * then asks isNeedRequest whether a refill is needed. The static requestMap is shared by every
 * instance so that only one refill per request key is in flight. The key is set before requestAd
 * and removed in both its result path and its exception path.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.utils.BaseAdInfoUtils;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.List;

public class CachePriorityLoad extends BaseLoad {
    private static final String TAG = "CachePriorityLoad";

    /**
     * Request keys with a refill in flight. Every read and write is inside synchronized on this
     * map, so the check and the put stay atomic across threads and instances.
     */
    static final SafeMap<String, Boolean> requestMap = new SafeMap<>();

    @Override
    public void load(LoadCallback<BaseAdInfoResp> baseLoadCallback) {
        Logger2.info(TAG, "loadAd start");
        if (presenter == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }
        presenter.setCacheStrategy((cacheAdInfoList, code) ->
                handleCacheResult(baseLoadCallback, cacheAdInfoList, code));
    }

    // 处理缓存结果
    private void handleCacheResult(LoadCallback<BaseAdInfoResp> baseLoadCallback,
                                   List<BaseAdInfo> cacheAdInfoList, int code) {
        // 第一时间通知使用方
        if (baseLoadCallback != null) {
            // Codes 1 and 2 report an error (an empty cache, or nothing left after filtering)
            // instead of a result. Any other code builds a response from the cached list. In all
            // three cases the refill check below still runs.
            switch (code) {
                default:
                    baseLoadCallback.onResult(presenter.buildAdInfoResp(cacheAdInfoList));
                    break;
                case 1:
                    baseLoadCallback.onException(String.valueOf(30193),
                            new Throwable("Ad loaded,but ad cache data is empty."));
                    break;
                case 2:
                    baseLoadCallback.onException(String.valueOf(30194),
                            new Throwable("Ad loaded,but ad cache filter is empty. "));
                    break;
            }
        }
        // 然后做预加载操作
        if (isNeedRequest(cacheAdInfoList)) {
            synchronized (requestMap) {
                // A second load for the same key while a refill is pending returns here without
                // requesting again.
                if(Boolean.TRUE.equals(requestMap.get(presenter.getRequestKey()))) {
                    Logger2.info(TAG, "loadAd requestMap true , contains key: " + presenter.getRequestKey());
                    return;
                }
                Logger2.info(TAG, "loadAd requestMap false , not contains key: "
                        + presenter.getRequestKey());
                requestMap.put(presenter.getRequestKey(), Boolean.TRUE);
            }
            presenter.requestAd(new LoadCallback<BaseAdInfoResp>() {

                @Override
                public void onResult(BaseAdInfoResp baseAdInfoResp) {
                    Logger2.info(TAG, "loadAd requestAd onResult baseAdInfoResp: " + baseAdInfoResp);
                    // The fresh response goes only to the cache, not to the caller, who already
                    // got the cached result above.
                    presenter.cacheResponse(baseAdInfoResp);
                    synchronized (requestMap) {
                        requestMap.remove(presenter.getRequestKey());
                    }
                }

                @Override
                public void onException(String errorCode, Throwable throwable) {
                    Logger2.info(TAG, "loadAd requestAd onException errorCode: " + errorCode
                            + ", throwable: " + throwable);
                    synchronized (requestMap) {
                        requestMap.remove(presenter.getRequestKey());
                    }
                }
            });
        }
    }

    // 判断是否需要重新请求
    private boolean isNeedRequest(List<BaseAdInfo> cacheAdInfoList) {
        if (CollectionUtils.isEmpty(cacheAdInfoList)) {
            Logger2.info(TAG, "isNeedRequest cacheAdInfoList is empty");
            return true;
        }
        //请求的广告个数大于缓存里广告个数，需要去请求，补充剩余广告位
        if (BaseAdInfoUtils.collectAdIds(cacheAdInfoList).size() < presenter.getSlotIds().size()) {
            Logger2.info(TAG, "isNeedRequest cacheAdInfoList size %s "
                            + "is less than request slotIdList size %s",
                    BaseAdInfoUtils.collectAdIds(cacheAdInfoList).size(), presenter.getSlotIds().size());
            return true;
        }
        return false;
    }
}
