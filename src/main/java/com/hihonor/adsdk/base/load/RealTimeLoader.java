/*
 * Hands loading straight to presenter.loadAd with the caller's callback after a null check; no
 * cache lookup or wrapping takes place.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.common.log.AdLogger;

public class RealTimeLoader extends AdLoader {

    private static final String TAG = "RealTimeLoad";

    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> apiCallback) {
        if (presenter == null) {
            AdLogger.e(TAG, "loadAd ,presenter is null");
            return;
        }

        presenter.loadAd(apiCallback);
    }
}
