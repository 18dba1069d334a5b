// Stand-in for the Google Mobile Ads SDK's AdMob adapter (no registry serves it): the code names
// its class as the key of the network extras of a request.
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
    private AdMobAdapter() {
    }
}
