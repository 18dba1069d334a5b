package com.hihonor.adsdk.oversea.base.repository;

import android.content.Context;

import com.hihonor.adsdk.oversea.base.callback.LoadCallback;
import com.hihonor.adsdk.oversea.base.net.resp.InitResp;

/**
 * Initialize the callback interface
 */
public interface InitCallback2 {
    /**
     * Initialization interface
     *
     * @param context application context
     * @param callback init callback
     */
    void init(Context context, LoadCallback<InitResp> callback);
}
