package com.hihonor.adsdk.interstitial.load;

import com.hihonor.adsdk.base.api.interstitial.InterstitialAdLoadListener;
import com.hihonor.adsdk.base.load.SingleAdLoaderImpl;
import com.hihonor.adsdk.interstitial.InterstitialExpressAdImpl;

/**
 * Loads the interstitial ad of a slot (ad type 5); the first ad of the answer goes to the media,
 * whose show() opens InterstitialActivity with it (the activity builds the ad's view).
 */
public class InterstitialAdLoaderImpl extends SingleAdLoaderImpl<InterstitialAdLoadListener, InterstitialExpressAdImpl> {
    public InterstitialAdLoaderImpl() {
        super(5, info -> new InterstitialExpressAdImpl(null, info), InterstitialAdLoadListener::onAdLoaded,
            InterstitialAdLoadListener::onFailed);
    }
}
