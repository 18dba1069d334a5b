package com.hihonor.gamecenter.attributionsdk.net.api;

import androidx.annotation.Keep;

/**
 * The interface Net call callback.
 *
 * @param <OUT> the type parameter
 */
@Keep
public interface HttpCallback<OUT, R extends BaseResult<OUT>> {

    /**
     * {@code @desc} About the interface of the returned flow & logic processing
     * {@code @param} result
     * {@code @return} void
     */
    void onResult(R result);

    /**
     * {@code @desc} Exception handling
     * {@code @param} errorCode
     * {@code @param} t
     * {@code @return} void
     */
    void onException(String errorCode, Throwable t);

}
