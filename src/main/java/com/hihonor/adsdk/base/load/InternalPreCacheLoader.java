/*
 * Tops up the local ad cache in the background. loadAd asks the presenter for the cached ads, and
 * once the listener reports them, the cached count is compared with the presenter's threshold. If
 * there are too few, a request of type 2 is made for more ads. Both the normal and the timeout
 * callback hand any response to presenter.onResult2, failures are only logged, and the caller's
 * callback is never used.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

public class InternalPreCacheLoader extends AdLoader {

    private static final String TAG = "InternalPreCacheLoad";

    /**
     * apiCallback is ignored, so callers such as RtPriorityLoader can pass null.
     */
    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> apiCallback) {
        AdLogger.i(TAG, "loadAd");
        if (presenter == null) {
            AdLogger.i(TAG, "loadAd ,presenter is null");
            return;
        }
        checkCacheData();
    }

    private void checkCacheData() {
        AdLogger.i(TAG, "checkCacheData start");
        if (presenter == null) {
            AdLogger.e(TAG, "checkCacheData ,presenter is null");
        }
        // The check runs inside the listener, so nothing is requested until the cached list
        // arrives; queryCode is not examined.
        presenter.setAdListener((cacheAdInfoList, queryCode) -> {
            int cacheAdInfoListSize = IpAddressFormatter.getSize(cacheAdInfoList);
            int tagCacheNum = presenter.getTagCacheNum();
            AdLogger.i(TAG, "checkCacheData cacheAdInfoList size: "
                    + cacheAdInfoListSize + ", tagCacheNum: " + tagCacheNum);
            // Example: with 2 cached ads and a threshold of 3 a request is made; with 3 or more
            // none is.
            if (cacheAdInfoListSize < tagCacheNum) {
                requestAdForCache();
            }
        });
    }

    private void requestAdForCache() {
        AdLogger.i(TAG, "requestAdForCache start");
        if (presenter == null) {
            AdLogger.e(TAG, "requestAdForCache ,presenter is null");
            return;
        }
        // Both callbacks feed results into the same onResult2 path, so a response that arrives
        // after the timeout still reaches the presenter.
        presenter.requestAd(2, new AdCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                AdLogger.i(TAG, "requestAdForCache onResult ");
                presenter.onResult2(baseAdInfoResp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AdLogger.i(TAG, "requestAdForCache onException errorCode: "
                        + errorCode + ", throwable: " + throwable);
            }
        }, new AdCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                AdLogger.i(TAG, "requestAdForCache timeout onResult ");
                presenter.onResult2(baseAdInfoResp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                AdLogger.i(TAG, "requestAdForCache timeout onException errorCode: "
                        + errorCode + ", throwable: " + throwable);
            }
        });
    }
}
