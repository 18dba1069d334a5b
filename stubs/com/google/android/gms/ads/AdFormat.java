// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; the ad formats the code names.
package com.google.android.gms.ads;

public enum AdFormat {
    BANNER,
    INTERSTITIAL
}
