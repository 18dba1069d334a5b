// Stand-in for the ads SDK's splash load listener (com.hihonor.adsdk.base.api.splash.SplashAdLoadListener):
// told the loaded splash ad, or the failure code and message.
package com.hihonor.adsdk.base.api.splash;

public interface SplashAdLoadListener {

    void onLoadSuccess(SplashExpressAd splashExpressAd);

    void onFailed(String code, String errorMsg);
}
