// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; the texts and media of a native ad.
package com.yandex.mobile.ads.nativeads;

public interface NativeAdAssets {
    String getAge();

    String getBody();

    String getCallToAction();

    String getDomain();

    NativeAdMedia getMedia();

    String getPrice();

    Float getRating();

    String getReviewCount();

    String getSponsored();

    String getTitle();

    NativeAdWarning getWarning();

    boolean isFeedbackAvailable();
}
