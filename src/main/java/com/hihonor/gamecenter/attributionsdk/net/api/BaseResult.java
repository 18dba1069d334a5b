package com.hihonor.gamecenter.attributionsdk.net.api;

import androidx.annotation.Keep;

/**
 * The interface Base result.
 *
 * @param <T> the type parameter
 */
@Keep
public interface BaseResult<T> {

    /**
     * Is success boolean.
     *
     * @return the boolean
     */
    boolean isSuccess();

    /**
     * Gets data.
     *
     * @return the data
     */
    T getData();

    /**
     * Gets error code.
     *
     * @return the error code
     */
    String getErrorCode();

    /**
     * Gets error message.
     *
     * @return the error message
     */
    String getErrorMessage();
}
