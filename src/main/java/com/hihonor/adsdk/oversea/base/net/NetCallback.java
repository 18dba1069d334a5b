package com.hihonor.adsdk.oversea.base.net;

/**
 * Outcome of one ads server call: the envelope of a successful reply, or an error code with its
 * cause.
 */
public interface NetCallback<T> {
    void onSuccess(ApiResult<T> result);

    void onError(String errorCode, Throwable throwable);
}
