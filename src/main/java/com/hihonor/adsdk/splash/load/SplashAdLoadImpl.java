package com.hihonor.adsdk.splash.load;

import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.load.SingleAdLoaderImpl;
import com.hihonor.adsdk.splash.SplashExpressAdImpl;

/**
 * Loads the splash ad of a slot (ad type 3); the first ad of the answer goes to the media.
 */
public class SplashAdLoadImpl extends SingleAdLoaderImpl<SplashAdLoadListener, SplashExpressAdImpl> {
    public SplashAdLoadImpl() {
        super(3, SplashExpressAdImpl::new, SplashAdLoadListener::onLoadSuccess, SplashAdLoadListener::onFailed);
    }
}
