/*
 * Gives the media a builder that creates one SplashAdLoadImpl, forwards the slot and listener to
 * it as they are set, and wraps it in the built object, whose loadAd() delegates to it. Each built
 * object shares its builder's loader, so building twice from one builder yields two handles on the
 * same loader.
 */
package com.hihonor.adsdk.splash;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.splash.load.SplashAdLoadImpl;

/**
 * Splash ad loader: the media's builder over SplashAdLoadImpl, as RewardAdLoad and
 * InterstitialAdLoad are over theirs.
 */
@Keep
public final class SplashAdLoad {
    private final IAdLoad<SplashAdLoadListener> adLoad;

    private SplashAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    /**
     * Nothing is checked here; the loader gets only what the builder's setters passed on.
     */
    public void loadAd() {
        adLoad.loadAd();
    }

    @Keep
    public static class Builder {
        private final IAdLoad<SplashAdLoadListener> adLoad = new SplashAdLoadImpl();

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
