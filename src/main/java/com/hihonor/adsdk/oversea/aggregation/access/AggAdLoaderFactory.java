/*
 * Supplies aggregation loaders: loadAd wraps the ad unit and base loader in a new AggAdLoadImpl,
 * and isAdUnitValid accepts a unit only when AggAdUtils reports third-party units for it, whatever
 * the ad type.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.AdLoader;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

public class AggAdLoaderFactory<LISTENER extends BaseListener> extends AdLoader<LISTENER> {

    @Override
    public DelegatingAdLoader<LISTENER> loadAd(AdUnitInfo adUnitInfo, BaseAdLoader2<LISTENER> baseAdLoader2) {
        return new AggAdLoadImpl<>(adUnitInfo, baseAdLoader2);
    }

    @Override
    public boolean isAdUnitValid(AdUnitInfo adUnitInfo, int adType) {
        return AggAdUtils.hasThirdAdUnits(adUnitInfo);
    }
}
