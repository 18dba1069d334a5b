/*
 * Serves a load from the presenter's cached ads when any exist, and otherwise falls back to
 * presenter.loadAd. loadAd reports event 1 for the slot and registers a listener, and
 * handleLoadedAds picks the path once the cached list arrives.
 */
package com.hihonor.adsdk.base.load;

import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.bean.BaseAdInfoResp;
import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.net.report.LoadEventReporter;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.util.IpAddressFormatter;

import java.util.Collection;
import java.util.List;

public class NormalLoader extends AdLoader {

    private static final String TAG = "NormalLoad";

    @Override
    public void loadAd(AdCallback<BaseAdInfoResp> apiCallback) {
        if (presenter == null) {
            AdLogger.e(TAG, "loadAd ,presenter is null");
            return;
        }
        LoadEventReporter.getInstance().report(presenter.getSlotId(), 1);
        presenter.setAdListener((cacheAdInfoList, queryCode) -> handleLoadedAds(apiCallback, cacheAdInfoList, queryCode));
    }

    private void handleLoadedAds(AdCallback<BaseAdInfoResp> apiCallback, List<BaseAdInfo> baseAdInfoList, int queryCode) {
        // A null or empty cache list hands the caller's callback to presenter.loadAd, so the
        // result comes from there; queryCode is not consulted.
        if (IpAddressFormatter.isEmpty((Collection<?>) baseAdInfoList)) {
            presenter.loadAd(apiCallback);
        } else {
            // Event 14 is reported even when apiCallback is null, and in that case no response is
            // built.
            LoadEventReporter.getInstance().report(presenter.getSlotId(), 14);
            if (apiCallback != null) {
                apiCallback.onResult(presenter.buildResponse(baseAdInfoList));
            }
        }
    }
}
