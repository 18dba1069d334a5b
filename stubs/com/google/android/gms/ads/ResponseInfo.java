// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; no response ever comes, so nothing makes one.
package com.google.android.gms.ads;

public abstract class ResponseInfo {
    public abstract String getResponseId();
}
