package com.hihonor.adsdk.splash.load;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.base.bean.BaseAdInfo;
import com.hihonor.adsdk.base.load.BaseAdLoaderImpl;
import com.hihonor.adsdk.splash.SplashExpressAdImpl;

import java.util.List;

/**
 * Loads the splash ad of a slot (ad type 3); the first ad of the answer goes to the media.
 */
public class SplashAdLoadImpl extends BaseAdLoaderImpl<SplashAdLoadListener, SplashExpressAdImpl> {
    @Override
    protected int getAdType() {
        return 3;
    }

    @Override
    protected SplashExpressAdImpl createAd(@NonNull BaseAdInfo adInfo) {
        return new SplashExpressAdImpl(adInfo);
    }

    @Override
    protected void notifyLoaded(@NonNull SplashAdLoadListener listener, @NonNull List<SplashExpressAdImpl> ads) {
        listener.onLoadSuccess(ads.get(0));
    }

    @Override
    protected void notifyFailed(@NonNull SplashAdLoadListener listener, String code, String msg) {
        listener.onFailed(code, msg);
    }
}
