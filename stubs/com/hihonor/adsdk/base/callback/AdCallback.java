// Stand-in for the ads SDK's request callback (com.hihonor.adsdk.base.callback.AdCallback): the result of
// a request, or its error code and cause.
package com.hihonor.adsdk.base.callback;

public interface AdCallback<T> {
    void onResult(T value);

    void onException(String errorCode, Throwable throwable);
}
