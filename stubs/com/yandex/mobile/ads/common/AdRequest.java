// Stand-in for the Yandex Mobile Ads SDK (com.yandex.android:mobileads, which no registry serves): it
// loads no ads; a request names the ad unit.
package com.yandex.mobile.ads.common;

public final class AdRequest {
    private final String adUnitId;

    private AdRequest(Builder builder) {
        this.adUnitId = builder.adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public static final class Builder {
        private final String adUnitId;

        public Builder(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        public AdRequest build() {
            return new AdRequest(this);
        }
    }
}
