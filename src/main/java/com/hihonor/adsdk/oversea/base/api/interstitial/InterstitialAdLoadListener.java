package com.hihonor.adsdk.oversea.base.api.interstitial;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.callback.BaseListener;

/**
 * Define the callback interface in the process of loading interstitial Ads.
 */
@Keep
public interface InterstitialAdLoadListener extends BaseListener {
    /**
     * Ad load success
     *
     * @param ad InterstitialExpressAd special ad instance
     */
    void onAdLoaded(InterstitialExpressAd ad);
}
