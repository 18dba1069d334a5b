/*
 * Delegates loading to presenter.loadAd through a wrapper callback. The wrapper passes each result
 * both to the caller and to presenter.onResult2, so every successful load also goes through the
 * presenter's result handling.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.common.log.AdLogger;

public class PreCacheLoader extends AdLoader {

    private static final String TAG = "PreCacheLoad";

    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> apiCallback) {
        if (presenter == null) {
            AdLogger.e(TAG, "loadAd ,presenter is null");
            return;
        }
        AdCallback<BaseAdInfoResp> preCacheCallback = new AdCallback<BaseAdInfoResp>() {
            @Override
            public void onResult(BaseAdInfoResp baseAdInfoResp) {
                // The caller is notified before onResult2 runs, and a null caller is skipped.
                if (apiCallback != null) {
                    apiCallback.onResult(baseAdInfoResp);
                }
                presenter.onResult2(baseAdInfoResp);
            }

            @Override
            public void onException(String errorCode, Throwable throwable) {
                // Failures go only to the caller; onResult2 is not invoked for them.
                if (apiCallback != null) {
                    apiCallback.onException(errorCode, throwable);
                }
            }
        };
        presenter.loadAd(preCacheCallback);
    }
}
