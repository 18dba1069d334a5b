/*
 * Serves ads from the cache and makes a network request only when the cache is empty. load records
 * event 1 for the slot, then passes a listener to setCacheStrategy. The listener in handleResult
 * either calls requestAd with the caller's callback or, on a cache hit, records event 14 and
 * returns the cached list.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.net.monitor.NetworkMonitor;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.utils.CollectionUtils;

import java.util.List;

/**
 * 优先返回缓存中的广告，缓存为空时再请求广告
 */
public class NormalLoad extends BaseLoad {
    private static final String TAG = "NormalLoad";

    @Override
    public void load(LoadCallback<BaseAdInfoResp> baseLoadCallback) {
        if (presenter == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }

        NetworkMonitor.getInstance().recordEvent(presenter.getSlotId(), 1);
        presenter.setCacheStrategy((cacheAdInfoList, code) ->
                handleResult(baseLoadCallback, cacheAdInfoList, code));
    }

    // 处理缓存结果
    private void handleResult(LoadCallback<BaseAdInfoResp> baseLoadCallback,
                              List<BaseAdInfo> cacheAdInfoList, int code) {
        // 缓存为空，直接请求广告
        if (CollectionUtils.isEmpty(cacheAdInfoList)) {
            // The caller's callback goes straight to requestAd, so both success and failure reach
            // it unchanged.
            presenter.requestAd(baseLoadCallback);
        } else {
            NetworkMonitor.getInstance().recordEvent(presenter.getSlotId(), 14);
            if (baseLoadCallback != null) {
                baseLoadCallback.onResult(presenter.buildAdInfoResp(cacheAdInfoList));
            }
        }
    }
}
