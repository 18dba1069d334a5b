package com.hihonor.adsdk.oversea.splash;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.aggregation.access.SplashLoaderFactory;
import com.hihonor.adsdk.oversea.base.AdLoadWrap;
import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.IAdLoad;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.oversea.splash.loader.SplashAdLoader;

/**
 * Loads the overseas splash ad of a slot: the builder's loader goes through the slot's aggregation
 * loader to the SDK's own platform and the third-party networks.
 */
@Keep
public final class SplashAdLoad {
    private final IAdLoad<SplashAdLoadListener> adLoad;

    private SplashAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    @Keep
    public static class Builder {
        private final IAdLoad<SplashAdLoadListener> adLoad =
            new AdLoadWrap<>(new SplashAdLoader(), new SplashLoaderFactory());

        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            adLoad.setAdLoadListener(listener);
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(this);
        }
    }
}
