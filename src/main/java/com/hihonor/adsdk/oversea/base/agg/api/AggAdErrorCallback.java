/*
 * Reports a failure as a numeric code plus a message text.
 */
package com.hihonor.adsdk.oversea.base.agg.api;

/**
 * 内部使用的广告错误回调
 */
public interface AggAdErrorCallback {
    void onError(int code, String msg);
}
