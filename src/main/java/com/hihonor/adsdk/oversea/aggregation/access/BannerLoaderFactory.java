/*
 * Factory that answers a banner load request with a BannerAggAdLoader built from the given ad unit
 * and base loader, so banner loads go through the aggregation path.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

public class BannerLoaderFactory extends AggAdLoaderFactory<BannerAdLoadListener> {

    @Override
    public DelegatingAdLoader<BannerAdLoadListener> loadAd(AdUnitInfo adUnitInfo, BaseAdLoader2<BannerAdLoadListener> baseAdLoader2) {
        return new BannerAggAdLoader(adUnitInfo, baseAdLoader2);
    }
}
