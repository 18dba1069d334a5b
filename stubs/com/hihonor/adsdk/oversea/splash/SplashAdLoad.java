// Stand-in for the ads SDK's splash ad loader (com.hihonor.adsdk.oversea.splash.SplashAdLoad): the SDK's
// loading layer and its ad server are not here, so every load answers the listener with a failure
// (no ad) and the splash goes on without an ad.
package com.hihonor.adsdk.oversea.splash;

import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;

public final class SplashAdLoad {
    private final AdSlot adSlot;
    private final SplashAdLoadListener listener;

    private SplashAdLoad(Builder builder) {
        adSlot = builder.adSlot;
        listener = builder.listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onFailed("-1", "no ad service for slot " + (adSlot == null ? null : adSlot.getSlotId()));
        }
    }

    public static class Builder {
        private AdSlot adSlot;
        private SplashAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setSplashAdLoadListener(SplashAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public SplashAdLoad build() {
            return new SplashAdLoad(this);
        }
    }
}
