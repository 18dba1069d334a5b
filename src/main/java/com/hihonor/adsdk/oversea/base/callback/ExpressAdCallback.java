package com.hihonor.adsdk.oversea.base.callback;

import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;

import java.util.List;

/**
 * Hears what one load of the SDK's own ads gave: the ads built from the response, or why there
 * are none.
 */
public interface ExpressAdCallback {
    void onExpressAd(List<BaseExpressAd> baseAds);

    void onFailed(String code, String msg);
}
