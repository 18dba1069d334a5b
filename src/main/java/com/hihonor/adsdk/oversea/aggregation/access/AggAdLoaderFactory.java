package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.AdLoader;
import com.hihonor.adsdk.oversea.base.api.AdLoadHandler;
import com.hihonor.adsdk.oversea.base.api.BaseLoader;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

/**
 * Every ad type is given the generic AggAdLoadImpl here, not one of the per-type loaders.
 */
public class AggAdLoaderFactory<LISTENER extends BaseListener> extends AdLoader<LISTENER> {

    @Override
    public AdLoadHandler<LISTENER> loadAd(AdUnitInfo adUnitInfo, BaseLoader<LISTENER> baseLoader) {
        return new AggAdLoadImpl<>(adUnitInfo, baseLoader);
    }

    @Override
    public boolean isAdUnitValid(AdUnitInfo adUnitInfo, int adType) {
        return AggAdUtils.hasThirdAdUnits(adUnitInfo);
    }
}
