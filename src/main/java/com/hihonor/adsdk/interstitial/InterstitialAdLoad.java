package com.hihonor.adsdk.interstitial;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.interstitial.load.InterstitialAdLoaderImpl;

/**
 * Interstitial ad loader
 */
@Keep
public final class InterstitialAdLoad {

    private final IAdLoad<InterstitialAdLoadListener> adLoad;

    private InterstitialAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    /**
     * interstitial ad loader Builder
     */
    @Keep
    public static class Builder {
        /**
         * Created once per Builder; the setters pass their values straight into this loader
         * instead of storing them.
         */
        private final IAdLoad<InterstitialAdLoadListener> adLoad = new InterstitialAdLoaderImpl();

        public InterstitialAdLoad build() {
            // Hands over this Builder's own loader, not a copy, so every instance built from one
            // Builder shares it, and setters called after build() still affect it.
            return new InterstitialAdLoad(this);
        }

        /**
         * set request parameter class
         *
         * @param adSlot requests parameter objects, such as ad slots
         * @return this Builder
         */
        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        /**
         * set ad load listener
         *
         * @param adLoadListener InterstitialAdLoadListener
         * @return this Builder
         */
        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener adLoadListener) {
            adLoad.setAdLoadListener(adLoadListener);
            return this;
        }
    }
}
