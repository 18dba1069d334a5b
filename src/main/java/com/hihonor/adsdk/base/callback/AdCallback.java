package com.hihonor.adsdk.base.callback;

/**
 * The answer to one of the SDK's requests: its result, or its error code and cause.
 */
public interface AdCallback<T> {
    void onResult(T value);

    void onException(String errorCode, Throwable throwable);
}
