/*
 * Sets up and starts loading of an interstitial ad. The nested Builder creates one AdLoadWrap
 * around an InterstitialAdLoader2 and an InterstitialLoaderFactory, and passes the ad slot and
 * load listener into it. build() gives that same wrapper object to the new instance, whose
 * loadAd() simply delegates to it. Setters called on the Builder after build() still reach the
 * built instance, because both hold the same wrapper.
 */
package com.hihonor.adsdk.oversea.interstitial;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.aggregation.access.InterstitialLoaderFactory;
import com.hihonor.adsdk.oversea.base.AdLoadWrap;
import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.IAdLoad;
import com.hihonor.adsdk.oversea.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.oversea.interstitial.loader.InterstitialAdLoader2;

@Keep
public final class InterstitialAdLoad {
    private final IAdLoad<InterstitialAdLoadListener> adLoad;

    @Keep
    public static class Builder {
        /**
         * Created once per Builder, so every InterstitialAdLoad built from the same Builder shares
         * this one loader.
         */
        private final IAdLoad<InterstitialAdLoadListener> adLoad = new AdLoadWrap<>(new InterstitialAdLoader2(), new InterstitialLoaderFactory());

        public InterstitialAdLoad build() {
            return new InterstitialAdLoad(this);
        }

        public Builder setAdSlot(AdSlot adSlot) {
            this.adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setInterstitialAdLoadListener(InterstitialAdLoadListener interstitialAdLoadListener) {
            this.adLoad.setAdLoadListener(interstitialAdLoadListener);
            return this;
        }
    }

    private InterstitialAdLoad(Builder builder) {
        this.adLoad = builder.adLoad;
    }

    public void loadAd() {
        this.adLoad.loadAd();
    }
}
