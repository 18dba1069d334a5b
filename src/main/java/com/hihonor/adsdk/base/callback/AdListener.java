package com.hihonor.adsdk.base.callback;

/**
 * The events of a shown ad that the media hears: click, impression (or its failure), skip, close
 * and a started mini app; each does nothing unless overridden.
 */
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
