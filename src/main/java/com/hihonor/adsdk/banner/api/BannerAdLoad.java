/*
 * Builds a banner ad loader: the Builder creates a BannerAdLoaderImpl at once and passes the slot
 * and listener straight to it, build() hands that same loader to BannerAdLoad, and loadAd forwards
 * to it.
 */
package com.hihonor.adsdk.banner.api;

import androidx.annotation.Keep;

import com.hihonor.adsdk.banner.load.BannerAdLoaderImpl;
import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;

/**
 * Banner ad loader
 */
@Keep
public final class BannerAdLoad {

    private final IAdLoad<BannerAdLoadListener> adLoad;

    private BannerAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    /**
     * banner ad loader Builder
     */
    @Keep
    public static class Builder {
        /**
         * Each setter changes this one loader, so two build() calls on one Builder give two
         * BannerAdLoads sharing it.
         */
        private final IAdLoad<BannerAdLoadListener> adLoad = new BannerAdLoaderImpl();

        public BannerAdLoad build() {
            return new BannerAdLoad(this);
        }

        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setBannerAdLoadListener(BannerAdLoadListener adLoadListener) {
            adLoad.setAdLoadListener(adLoadListener);
            return this;
        }
    }
}
