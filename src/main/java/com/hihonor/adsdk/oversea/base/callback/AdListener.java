package com.hihonor.adsdk.oversea.base.callback;

/**
 * Events of a shown ad: click, close, impression (or its failure), skip and a mini app it started.
 * Each does nothing unless the media overrides it.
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
