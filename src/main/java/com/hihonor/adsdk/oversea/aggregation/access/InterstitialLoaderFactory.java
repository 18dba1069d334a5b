/*
 * Factory that answers an interstitial load request with an InterstitialAggAdLoader built from the
 * given ad unit and base loader, routing it through aggregation.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

public class InterstitialLoaderFactory extends AggAdLoaderFactory<InterstitialAdLoadListener> {

    @Override
    public DelegatingAdLoader<InterstitialAdLoadListener> loadAd(AdUnitInfo adUnitInfo, BaseAdLoader2<InterstitialAdLoadListener> baseAdLoader2) {
        return new InterstitialAggAdLoader(adUnitInfo, baseAdLoader2);
    }
}
