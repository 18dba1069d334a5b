package com.hihonor.adsdk.oversea.base.api.splash;

import androidx.annotation.Keep;

import com.hihonor.adsdk.oversea.base.callback.BaseListener;

/**
 * define the monitor of specification ads loading.
 *
 */
@Keep
public interface SplashAdLoadListener extends BaseListener {
    /**
     * callback of success in loading for the splash ad.
     *
     * @param splashAd the loaded splash ad.
     */
    void onLoadSuccess(SplashExpressAd splashAd);
}
