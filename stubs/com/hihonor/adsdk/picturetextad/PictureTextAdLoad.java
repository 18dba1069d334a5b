// Stand-in for the ads SDK's picture-text ad loader (com.hihonor.adsdk.picturetextad.PictureTextAdLoad): the SDK's
// loading layer and its ad server are not here, so every load answers the listener with a failure (no ad).
package com.hihonor.adsdk.picturetextad;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.feed.PictureTextAdLoadListener;

public final class PictureTextAdLoad {
    private final AdSlot adSlot;
    private final PictureTextAdLoadListener listener;

    private PictureTextAdLoad(Builder builder) {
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
        private PictureTextAdLoadListener listener;

        public Builder setAdSlot(AdSlot adSlot) {
            this.adSlot = adSlot;
            return this;
        }

        public Builder setPictureTextAdLoadListener(PictureTextAdLoadListener listener) {
            this.listener = listener;
            return this;
        }

        public PictureTextAdLoad build() {
            return new PictureTextAdLoad(this);
        }
    }
}
