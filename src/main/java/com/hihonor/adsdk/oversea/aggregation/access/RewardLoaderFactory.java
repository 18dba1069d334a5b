/*
 * Factory that answers a reward load request with a RewardAggAdLoader built from the given ad unit
 * and base loader, routing it through aggregation.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.api.reward.RewardAdLoadListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

public class RewardLoaderFactory extends AggAdLoaderFactory<RewardAdLoadListener> {

    @Override
    public DelegatingAdLoader<RewardAdLoadListener> loadAd(AdUnitInfo adUnitInfo, BaseAdLoader2<RewardAdLoadListener> baseAdLoader2) {
        return new RewardAggAdLoader(adUnitInfo, baseAdLoader2);
    }
}
