package com.hihonor.adsdk.base.net;

/**
 * Outcome of one ads server call: the envelope of a successful reply, or an error code with its
 * cause.
 */
public interface ApiCallback<T> {
    void onResult(ApiResult<T> result);

    void onException(String errorCode, Throwable throwable);
}
