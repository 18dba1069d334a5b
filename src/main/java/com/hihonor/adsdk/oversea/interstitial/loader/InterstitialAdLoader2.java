/*
 * Fills in BaseAdLoader2's three steps for interstitials: the interstitial type code, one
 * InterstitialExpressAdImpl per ad info with no prebuilt view, and a result step that hands the
 * listener only the first ad.
 */
package com.hihonor.adsdk.oversea.interstitial.loader;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.ADType;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.interstitial.InterstitialExpressAdImpl;

import java.util.List;

/**
 * Loads the SDK's own interstitial ads: each ad of the response becomes an
 * InterstitialExpressAdImpl, and the media's listener gets the first.
 */
public class InterstitialAdLoader2 extends BaseAdLoader2<InterstitialAdLoadListener> {

    @Override
    protected int getAdType() {
        return ADType.INTERSTITIAL;
    }

    @Override
    protected BaseExpressAd createAd(@NonNull BaseAdInfo adInfo) {
        return new InterstitialExpressAdImpl(null, adInfo);
    }

    @Override
    protected void notifyAdsLoaded(@NonNull List<BaseExpressAd> ads) {
        // The listener field is read once into a local, so the null check and the call use the
        // same object. With an empty list nothing is reported, and any ads past the first are
        // dropped.
        InterstitialAdLoadListener current = listener;
        if (current != null && !ads.isEmpty()) {
            current.onAdLoaded((InterstitialExpressAd) ads.get(0));
        }
    }
}
