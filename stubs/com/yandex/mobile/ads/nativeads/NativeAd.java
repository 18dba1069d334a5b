// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; the native ad the bulk loader would hand out: its type, assets and info, its event
// listener, and the binding of its assets into the app's views.
package com.yandex.mobile.ads.nativeads;

import com.yandex.mobile.ads.common.AdBindingResult;
import com.yandex.mobile.ads.common.AdInfo;

public interface NativeAd {
    NativeAdType getAdType();

    NativeAdAssets getAdAssets();

    AdInfo getAdInfo();

    void setNativeAdEventListener(NativeAdEventListener listener);

    AdBindingResult bindNativeAd(NativeAdViewBinder binder);
}
