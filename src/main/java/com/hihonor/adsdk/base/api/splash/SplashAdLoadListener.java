package com.hihonor.adsdk.base.api.splash;

/**
 * Told the loaded splash ad, or the failure code and message.
 */
public interface SplashAdLoadListener {

    void onLoadSuccess(SplashExpressAd splashExpressAd);

    void onFailed(String code, String errorMsg);
}
