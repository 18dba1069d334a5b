package com.hihonor.mcs.intelligence.visionkit.data;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

/**
 * The outcome of a vision kit call: a result code (0 or 200 for success, else the kit's error
 * code) and the result data, which may be null.
 */
@Keep
public class VisionResult<T> {
    private int resultCode;
    @Nullable
    private String traceId;
    @Nullable
    private T result;
    @Nullable
    private String sessionId;

    public VisionResult() {
    }

    public VisionResult(int resultCode, @Nullable T result) {
        this.resultCode = resultCode;
        this.result = result;
    }

    public VisionResult(int resultCode, @Nullable String traceId, @Nullable T result) {
        this.resultCode = resultCode;
        this.traceId = traceId;
        this.result = result;
    }

    @Nullable
    public String getTraceId() {
        return traceId;
    }

    /**
     * The session of the cloud call that gave this result.
     */
    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(@Nullable String sessionId) {
        this.sessionId = sessionId;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public T getResult() {
        return result;
    }

    public void setResult(@Nullable T result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "VisionResult{resultCode=" + resultCode + ", result=" + result + "}";
    }
}
