package com.hihonor.adsdk.jssdk.js.base;

import com.hihonor.adsdk.jssdk.js.bean.ResponseCommon;

/**
 * JS calls the monitoring result
 * 1.onResult does not complete the call, it delivers data in real time
 * 2.onCompleteResult completes the call
 */
public interface JsCallResultListener {

    /**
     * callback
     *
     * @param responseCommon common data
     */
    void onResult(ResponseCommon responseCommon);

    /**
     * Complete callback
     *
     * @param responseCommon common data
     */
    void onCompleteResult(ResponseCommon responseCommon);


}
