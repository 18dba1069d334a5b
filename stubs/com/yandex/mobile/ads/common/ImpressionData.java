// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; no ad is shown, so no impression data is made.
package com.yandex.mobile.ads.common;

public interface ImpressionData {
    String getRawData();
}
