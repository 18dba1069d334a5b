// Stand-in for the ads SDK's ad event listener (com.hihonor.adsdk.base.callback.AdListener): the ad's
// click, impression, skip and close events; each does nothing unless overridden.
package com.hihonor.adsdk.base.callback;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdClosed() {
    }

    public void onAdImpression() {
    }

    public void onAdImpressionFailed(int errorCode, String errorMessage) {
    }

    public void onAdSkip(int playTime) {
    }

    public void onMiniAppStarted() {
    }
}
