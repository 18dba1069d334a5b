// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; the load callback only ever hears onAdFailedToLoad.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError error) {
    }
}
