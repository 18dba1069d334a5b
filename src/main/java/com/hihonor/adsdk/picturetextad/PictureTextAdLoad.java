/*
 * The Builder sends the slot and listener straight into one loader that it creates itself, and
 * build wraps that same loader. Values set before build therefore reach the loader that loadAd
 * runs.
 */
package com.hihonor.adsdk.picturetextad;

import androidx.annotation.Keep;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.picturetextad.load.PictureTextAdLoadImpl;

/**
 * Picture-text (feed) ad loader: the media's builder over PictureTextAdLoadImpl, as RewardAdLoad
 * and InterstitialAdLoad are over theirs.
 */
@Keep
public final class PictureTextAdLoad {
    private final IAdLoad<PictureTextAdLoadListener> adLoad;

    private PictureTextAdLoad(Builder builder) {
        adLoad = builder.adLoad;
    }

    public void loadAd() {
        adLoad.loadAd();
    }

    @Keep
    public static class Builder {
        /**
         * Each Builder makes its own loader, so calling build twice gives two wrappers around one
         * loader.
         */
        private final IAdLoad<PictureTextAdLoadListener> adLoad = new PictureTextAdLoadImpl();

        public Builder setAdSlot(AdSlot adSlot) {
            adLoad.setAdSlot(adSlot);
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            adLoad.setAdLoadListener(listener);
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(this);
        }
    }
}
