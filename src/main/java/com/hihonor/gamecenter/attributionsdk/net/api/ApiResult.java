package com.hihonor.gamecenter.attributionsdk.net.api;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The type Api result.
 *
 * @param <T> the type parameter
 */
@Keep
public class ApiResult<T> implements BaseResult<T> {

    /**
     * Gson reads the server keys "code", "message" and "traceId" into these fields.
     */
    @Expose
    @SerializedName("code")
    @Keep
    private String errorCode;
    @Expose
    @SerializedName("message")
    @Keep
    private String errorMessage;
    @Expose
    @SerializedName("traceId")
    @Keep
    private String requestId;
    /**
     * Has no serialized name and is only set locally through setTrackId. This class has no getter
     * for it.
     */
    @Keep
    private String trackId;
    @Keep
    private T data;

    /**
     * Instantiates a new Api result.
     */
    public ApiResult() {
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
        // Success requires the exact string "0000". A missing code, or one of the local codes
        // "0001" to "0003", always counts as failure.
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
