package com.hihonor.adsdk.nativead.api;

import androidx.annotation.Keep;

/**
 * Hears how the load of a native ad ended: the failure code and message.
 */
@Keep
public interface NativeAdLoadListener {
    void onFailed(String errorCode, String errorMsg);
}
