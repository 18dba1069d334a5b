package com.hihonor.gamecenter.attributionsdk.net.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Growth api result.
 *
 * @param <T> the type parameter
 */
@Keep
public class GrowthApiResult<T> implements BaseResult<T> {

    /**
     * This envelope uses the keys "reqId", "errorCode" and "errorDesc", unlike ApiResult. The same
     * call logic therefore serves both response formats.
     */
    @SerializedName("reqId")
    @Keep
    private String trackId;

    @Expose
    @SerializedName("errorCode")
    @Keep
    private String errorCode;

    @Expose
    @SerializedName("errorDesc")
    @Keep
    private String errorMessage;

    @Keep
    private T data;

    /**
     * Instantiates a new Growth api result.
     */
    public GrowthApiResult() {
    }

    public String getTrackId() {
        return trackId;
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
    }

    /**
     * Is success boolean.
     *
     * @return the boolean
     */
    @Override
    public boolean isSuccess() {
        // Only the exact string "0000" counts as success. A null code, as when the key is absent,
        // is a failure, as are the local codes "0001" to "0003".
        return "0000".equals(errorCode);
    }

    /**
     * Gets data.
     *
     * @return the data
     */
    @Override
    public T getData() {
        return data;
    }

    /**
     * Gets error code.
     *
     * @return the error code
     */
    @Override
    public String getErrorCode() {
        return errorCode;
    }

    /**
     * Sets error code.
     *
     * @param errorCode the error code
     */
    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * Gets error message.
     *
     * @return the error message
     */
    @Override
    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * Sets error message.
     *
     * @param errorMessage the error message
     */
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
