// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; told when MobileAds.initialize is done. The status type is the code's own, hence generic.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener<S> {
    void onInitializationComplete(S status);
}
