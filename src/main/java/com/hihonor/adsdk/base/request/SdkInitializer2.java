package com.hihonor.adsdk.base.request;

import android.content.Context;

import com.hihonor.adsdk.base.callback.AdCallback;
import com.hihonor.adsdk.base.net.resp.InitResp;

/**
 * Initializes the SDK and delivers the init response, or an error, through the callback.
 */
public interface SdkInitializer2 {
    /**
     * sdk init
     *
     * @param context context
     * @param callback callback
     */
    void initialize(Context context, AdCallback<InitResp> callback);
}
