/*
 * Requests ads straight from the network through the presenter, passing the caller's callback
 * unchanged, with no cache read or write. Without a presenter it logs and returns.
 */
package com.hihonor.adsdk.oversea.base.repository.load;

import com.hihonor.adsdk.oversea.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.common.log.Logger2;

public class RealTimeLoad extends BaseLoad {

    private static final String TAG = "RealTimeLoad";

    @Override
    public void load(LoadCallback<BaseAdInfoResp> loadCallback) {
        if (presenter == null) {
            Logger2.error(TAG, "loadAd ,presenter is null");
            return;
        }

        presenter.requestAd(loadCallback);
    }
}
