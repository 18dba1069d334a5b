// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; loadAds reports "no fill" to the load listener.
package com.yandex.mobile.ads.nativeads;

import android.content.Context;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.NoFill;

public class NativeBulkAdLoader {
    public NativeBulkAdLoader(Context context) {
    }

    public void loadAds(AdRequest adRequest, int adsCount, NativeAdOptions options, NativeBulkAdLoadListener listener) {
        NoFill.report(listener::onAdsFailedToLoad);
    }
}
