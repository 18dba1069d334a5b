package com.hihonor.adsdk.nativead.api;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.hihonor.adsdk.base.api.BaseAd;

/**
 * A native ad: the ad's own values (brand, logo, title, images...) that the media lays out itself
 * in a NativeAdView, and the report that the media did not use it.
 */
@Keep
public interface NativeAd extends BaseAd {
    /**
     * The media tells why it did not show this ad (its reason code and message).
     */
    void unUseNativeAd(int errorCode, @NonNull String errorMsg);
}
