// Stand-in for the ads SDK's native ad loading layer (com.hihonor.adsdk.nativead.repository), the
// twin of BannerAdLoaderImpl: its ad server is not here, so every load answers the listener with a
// failure (no ad).
package com.hihonor.adsdk.nativead.repository;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.nativead.api.NativeAdLoadListener;

public class NativeAdLoadImpl implements IAdLoad<NativeAdLoadListener> {
    private AdSlot adSlot;
    private NativeAdLoadListener listener;

    @Override
    public void setAdLoadListener(NativeAdLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    @Override
    public void loadAd() {
        if (listener != null) {
            listener.onFailed("-1", "no ad service for slot " + (adSlot == null ? null : adSlot.getSlotId()));
        }
    }
}
