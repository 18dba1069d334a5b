// Stand-in for the Google Mobile Ads SDK (play-services-ads-api, which no registry serves): it loads
// no ads; a banner view that stays empty and reports "no fill" to its ad listener.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
    private String adUnitId;
    private Object adSize;
    private Object adListener;

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The size is the code's AdSize. */
    public void setAdSize(Object adSize) {
        this.adSize = adSize;
    }

    /** The listener is the code's AdListener; it hears onAdFailedToLoad with "no fill". */
    public void setAdListener(Object adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        NoFill.report(adListener);
    }

    /** No ad was served, so there is no response info. */
    public ResponseInfo getResponseInfo() {
        return null;
    }

    public void destroy() {
        adListener = null;
    }
}
