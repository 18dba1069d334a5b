// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; the warning text a native ad must show, and the share of the ad it must cover.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdWarning {
    String getValue();

    float getMinimumRequiredArea();
}
