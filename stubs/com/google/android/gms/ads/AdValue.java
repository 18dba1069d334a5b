// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; no ad is served, so no paid event ever carries a value.
package com.google.android.gms.ads;

public final class AdValue {
    private AdValue() {
    }
}
