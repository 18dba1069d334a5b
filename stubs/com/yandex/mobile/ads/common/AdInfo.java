// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; what an ad says about itself; no ad is loaded, so nothing makes one.
package com.yandex.mobile.ads.common;

import java.util.List;

public interface AdInfo {
    String getExtraData();

    String getPartnerText();

    List<Creative> getCreatives();
}
