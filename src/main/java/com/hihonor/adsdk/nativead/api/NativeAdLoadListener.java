package com.hihonor.adsdk.nativead.api;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Hears how the load of a native ad ended: the loaded ads, or the failure code and message.
 */
@Keep
public interface NativeAdLoadListener {
    void onAdLoaded(List<NativeAd> ads);

    void onFailed(String errorCode, String errorMsg);
}
