package com.hihonor.adsdk.oversea.base.callback;

/**
 * Base of the media's ad load listeners: a load that failed, with the error code and message. A
 * load answered with no ad is a failure too, unless the listener tells it apart.
 */
public interface BaseListener {

    void onFailed(String code, String errorMsg);

    default void onEmptyAd(String code, String errorMsg, String reqId, String adUnitId, boolean eimp) {
        onFailed(code, errorMsg);
    }
}
