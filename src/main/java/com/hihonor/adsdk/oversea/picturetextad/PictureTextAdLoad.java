package com.hihonor.adsdk.oversea.picturetextad;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.aggregation.access.PictureTextLoaderFactory;
import com.hihonor.adsdk.oversea.base.AdLoadWrap;
import com.hihonor.adsdk.oversea.base.AdSlot;
import com.hihonor.adsdk.oversea.base.api.IAdLoad;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.oversea.picturetextad.loader.PictureTextAdLoader;

/**
 * Loads the overseas picture-text (banner and native) ads of a slot: the builder's loader goes
 * through the slot's aggregation loader to the SDK's own platform and the third-party networks.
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
        private final IAdLoad<PictureTextAdLoadListener> adLoad =
            new AdLoadWrap<>(new PictureTextAdLoader(), new PictureTextLoaderFactory());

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
