package com.hihonor.adsdk.oversea.splash.loader;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.ADType;
import com.hihonor.adsdk.oversea.base.api.BaseAdLoader2;
import com.hihonor.adsdk.oversea.base.api.BaseExpressAd;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.oversea.base.bean.BaseAdInfo;
import com.hihonor.adsdk.oversea.splash.SplashExpressAdImpl;

import java.util.List;

/**
 * Loads the SDK's own splash ads: each ad of the response becomes a splash express ad, and the
 * media's listener gets the first (a splash shows one ad).
 */
public class SplashAdLoader extends BaseAdLoader2<SplashAdLoadListener> {

    @Override
    protected int getAdType() {
        return ADType.SPLASH;
    }

    @Override
    protected BaseExpressAd createAd(@NonNull BaseAdInfo adInfo) {
        return new SplashExpressAdImpl(adInfo);
    }

    @Override
    protected void notifyAdsLoaded(@NonNull List<BaseExpressAd> ads) {
        SplashAdLoadListener current = listener;
        if (current != null && !ads.isEmpty()) {
            current.onLoadSuccess((SplashExpressAd) ads.get(0));
        }
    }
}
