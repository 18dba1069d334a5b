// Stand-in for the Google Mobile Ads SDK's ad listener (com.google.android.gms.ads.AdListener; play-services-ads-api,
// which no registry serves): it loads no ads, so the listener only ever hears onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdImpression() {
    }

    public void onAdClosed() {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }

    public void onAdSwipeGestureClicked() {
    }
}
