package com.hihonor.adsdk.base.api.banner;

import androidx.annotation.Keep;

/**
 * Hears how the load of a banner ad ended: the ad, no ad, or the failure code and message.
 */
@Keep
public interface BannerAdLoadListener {
    void onLoadSuccess(BannerExpressAd expressAd);

    void onFailed(String errorCode, String errorMsg);

    /**
     * The server answered with no ad for the slot; by default a failure with the same code and
     * message.
     */
    default void onEmptyAd(String code, String errorMsg, String requestId, String adUnitId, boolean eimp) {
        onFailed(code, errorMsg);
    }
}
