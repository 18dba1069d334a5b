// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; ad view options, named by the code and never built here.
package com.google.android.gms.ads.formats;

public final class PublisherAdViewOptions {
    private PublisherAdViewOptions() {
    }
}
