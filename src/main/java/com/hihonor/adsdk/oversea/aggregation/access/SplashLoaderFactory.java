/*
 * Factory that answers a splash load request with a SplashLoader built from the given ad unit and
 * base loader, routing it through aggregation.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

public class SplashLoaderFactory extends AggAdLoaderFactory<SplashAdLoadListener> {

    @Override
    public DelegatingAdLoader<SplashAdLoadListener> loadAd(AdUnitInfo adUnitInfo, BaseAdLoader2<SplashAdLoadListener> baseAdLoader2) {
        return new SplashLoader(adUnitInfo, baseAdLoader2);
    }
}
