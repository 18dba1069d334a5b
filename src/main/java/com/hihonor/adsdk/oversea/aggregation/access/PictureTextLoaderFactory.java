/*
 * Factory that answers a picture-text load request with a PictureTextAggAdLoader built from the
 * given ad unit and base loader, routing it through aggregation.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.DelegatingAdLoader;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.oversea.base.net.resp.AdUnitInfo;

public class PictureTextLoaderFactory extends AggAdLoaderFactory<PictureTextAdLoadListener> {

    @Override
    public DelegatingAdLoader<PictureTextAdLoadListener> loadAd(AdUnitInfo adUnitInfo, BaseAdLoader2<PictureTextAdLoadListener> baseAdLoader2) {
        return new PictureTextAggAdLoader(adUnitInfo, baseAdLoader2);
    }
}
