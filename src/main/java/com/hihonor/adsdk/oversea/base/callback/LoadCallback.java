package com.hihonor.adsdk.oversea.base.callback;

/** Result of a load inside the SDK: the value, or the error code and its cause. */
public interface LoadCallback<T> {
    void onResult(T value);

    void onException(String errorCode, Throwable throwable);
}
