/*
 * Wraps a listener, a payload and a type code so that one success callback can be queued as a
 * Runnable; when run, it casts both to the types for that code and hands them to the matching
 * loader's static dispatcher.
 */
package com.hihonor.adsdk.oversea.aggregation.access;

import com.hihonor.adsdk.oversea.base.api.banner.BannerAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.banner.BannerExpressAd;
import com.hihonor.adsdk.oversea.base.api.feed.PictureTextAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashAdLoadListener;
import com.hihonor.adsdk.oversea.base.api.splash.SplashExpressAd;
import com.hihonor.adsdk.oversea.base.callback.BaseListener;

import java.util.List;

public final class AdListenerCallbackTask implements Runnable {

    // 0: banner, 1: picture-text, anything else: splash
    public final int callbackType;

    public final BaseListener listener;

    public final Object payload;

    public AdListenerCallbackTask(BaseListener listener, Object payload, int callbackType) {
        this.callbackType = callbackType;
        this.listener = listener;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // The casts do not check the code against the objects, so a listener or payload of the
        // wrong type for its code throws ClassCastException when run. Any code other than 0 or 1,
        // such as the 2 that SplashLoader passes, reaches the splash branch.
        switch (callbackType) {
            case 0:
                BannerAggAdLoader.dispatchLoadSuccess((BannerAdLoadListener) listener, (BannerExpressAd) payload);
                break;
            case 1:
                PictureTextAggAdLoader.dispatchAdLoaded((PictureTextAdLoadListener) listener, (List) payload);
                break;
            default:
                SplashLoader.dispatchLoadSuccess((SplashAdLoadListener) listener, (SplashExpressAd) payload);
                break;
        }
    }

}
