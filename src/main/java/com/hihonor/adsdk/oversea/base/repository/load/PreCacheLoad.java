/*
 * load issues presenter.requestAd with a wrapping callback and never reads the cache. On success
 * it passes the response to the caller first and then to cacheResponse. On failure it only
 * forwards the error code and throwable. A null caller callback is allowed, and the response is
 * still cached.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * 请求广告并返回，同时将请求结果缓存到本地
 */
public class PreCacheLoad extends BaseLoad {
    private static final String TAG = "PreCacheLoad";

    @Override
    public void load(LoadCallback<BaseAdInfoResp> baseLoadCallback) {
        if (presenter == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }
        presenter.requestAd(new LoadCallback<BaseAdInfoResp>() {

            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                // 1.返回请求回来的数据
                if (baseLoadCallback != null) {
                    baseLoadCallback.onResult(baseAdInfoResp);
                }
                // 2.缓存广告数据到本地
                presenter.cacheResponse(baseAdInfoResp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                // Failures are not cached, and no cache fallback is tried here.
                if (baseLoadCallback != null) {
                    baseLoadCallback.onException(errorCode, throwable);
                }
            }
        });
    }
}
