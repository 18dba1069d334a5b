// Stand-in for the ads SDK's banner loading layer (com.hihonor.adsdk.banner.load), the twin of
// stubs' InterstitialAdLoaderImpl: its ad server is not here, so every load answers the listener
// with a failure (no ad). Kept in src/ until BannerAdLoadListener is in the build (a stub may only
// name built classes); it may move to stubs/ then.
package com.hihonor.adsdk.banner.load;

import com.hihonor.adsdk.base.AdSlot;
import com.hihonor.adsdk.base.api.IAdLoad;
import com.hihonor.adsdk.base.api.banner.BannerAdLoadListener;

public class BannerAdLoaderImpl implements IAdLoad<BannerAdLoadListener> {
    private AdSlot adSlot;
    private BannerAdLoadListener listener;

    @Override
    public void setAdLoadListener(BannerAdLoadListener listener) {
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
