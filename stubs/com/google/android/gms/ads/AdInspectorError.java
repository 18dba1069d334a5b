// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; the ad inspector is never opened, so no error is made.
package com.google.android.gms.ads;

public final class AdInspectorError {
    private AdInspectorError() {
    }
}
