package com.hihonor.adsdk.jssdk.js.base;

/**
 * Send data from native to js
 */
import com.hihonor.adsdk.jssdk.js.bean.ResponseCommon;

/**
 * Processors use this through mNativeCallJsListener to push data to JS outside a request's own
 * result stream.
 */
public interface NativeCallJsListener {

    /**
     * The data is sent to js
     *
     * @param responseCommon common data
     */
    void nativeCallJs(ResponseCommon responseCommon);

}
