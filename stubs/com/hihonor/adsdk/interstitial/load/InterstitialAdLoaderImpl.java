// Stand-in for the ads SDK's interstitial loading layer (com.hihonor.adsdk.interstitial.load): its ad
// server is not here, so every load answers the listener with a failure (no ad).
package com.hihonor.adsdk.interstitial.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;

public class InterstitialAdLoaderImpl implements IAdLoad<InterstitialAdLoadListener> {
    private AdSlot adSlot;
    private InterstitialAdLoadListener listener;

    @Override
    public void setAdLoadListener(InterstitialAdLoadListener listener) {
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
