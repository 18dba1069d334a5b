// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; one creative of an ad; no ad is loaded, so nothing makes one.
package com.yandex.mobile.ads.common;

public interface Creative {
    String getCreativeId();

    String getCampaignId();

    String getPlaceId();

    String getOfferId();
}
