// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; a mediation adapter for interstitial ads; nothing here implements it.
package com.google.android.gms.ads.mediation;

public interface MediationInterstitialAdapter {
}
