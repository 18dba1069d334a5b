/*
 * Stores raw timestamps for the phases of one network call, set through setters or, for the public
 * fields, directly, and derives durations from pairs of them. Every derived method passes its pair
 * to `diffOrDefault` and subtracts the second value from the first in the order written, so the
 * sign depends on which pair is chosen. A zero timestamp counts as not recorded. `totalSpan` adds
 * three derived values, any of which may itself be `unsetValue`.
 */
package com.hihonor.adsdk.oversea.base.net.monitor;

/**
 * 计算网络请求各阶段的精确耗时
 *
 */
public class RequestTimings {
    public long baseTime;
    // callStart和callEnd的时间
    private long callStart;

    private long callEnd;

    // dns解析的开始和结束时间
    private long dnsStart;

    private long dnsEnd;

    // Tcp连接的开始结束时间
    private long connectStart;

    private long connectEnd;

    // 证书校验的开始和结束时间
    private long secureConnectStart;

    private long secureConnectEnd;

    // 请求头Start和结束时间
    private long requestHeadersStart;

    private long requestHeadersEnd;

    // 请求体Start和结束时间
    private long requestBodyStart;

    private long requestBodyEnd;

    // 返回头的Start和结束时间
    private long responseHeadersStart;

    private long responseHeadersEnd;

    // 返回体的Start和结束时间
    private long responseBodyStart;

    private long responseBodyEnd;

    /**
     * Paired with `responseBodyEnd` in `acquireSpan` and with `connectStart` in
     * `connectAcquireSpan`.
     */
    private long connectionAcquired;

    /**
     * Paired with `requestStart` in `requestReleaseSpan` and with `dnsStart` in
     * `releaseToDnsSpan`.
     */
    private long connectionReleased;

    private long requestStart;

    private long requestEnd;

    private long responseStart;

    private long responseEnd;

    private long firstByteTime;

    public long authStart;

    public long authEnd;

    public long bodyReadEnd;

    /**
     * Returned by `diffOrDefault` for any missing timestamp. It is a public mutable int, so
     * changing it changes what every duration method reports for missing data.
     */
    public int unsetValue = -1;

    public void setResponseHeadersEnd(long l) {
        responseHeadersEnd = l;
    }

    public void setConnectStart(long v) {
        connectStart = v;
    }

    public void setDnsEnd(long l) {
        dnsEnd = l;
    }

    public void setDnsStart(long v) {
        dnsStart = v;
    }

    public long getDnsStart() {
        return dnsStart;
    }

    public void setBaseTime(long j) {
        baseTime = j;
    }

    public void setRequestHeadersStart(long l) {
        requestHeadersStart = l;
    }

    public void setSecureConnectEnd(long l) {
        secureConnectEnd = l;
    }

    /**
     * Adds `callDuration`, `responseSpan` and `firstByteSpan` without checking for `unsetValue`.
     * For example, a `callDuration` of 120 with the other two unset gives 120 - 1 - 1 = 118.
     */
    public long totalSpan() {
        return callDuration() + responseSpan() + firstByteSpan();
    }

    public long dnsDuration() {
        return diffOrDefault(getDnsEnd(), getDnsStart());
    }

    public void setSecureConnectStart(long v) {
        secureConnectStart = v;
    }

    public long getRequestHeadersStart() {
        return requestHeadersStart;
    }

    public void setCallEnd(long l) {
        callEnd = l;
    }

    public void setCallStart(long l) {
        callStart = l;
    }

    public void setResponseStart(long l) {
        responseStart = l;
    }

    public void setRequestEnd(long l) {
        requestEnd = l;
    }

    public void setRequestStart(long l) {
        requestStart = l;
    }

    public void setConnectionReleased(long connectionReleased) {
        this.connectionReleased = connectionReleased;
    }

    public void setFirstByteTime(long l) {
        firstByteTime = l;
    }

    public long getCallEnd() {
        return callEnd;
    }

    public long getCallStart() {
        return callStart;
    }

    public long getResponseStart() {
        return responseStart;
    }

    public long getRequestEnd() {
        return requestEnd;
    }

    public long getRequestStart() {
        return requestStart;
    }

    public long getConnectionReleased() {
        return connectionReleased;
    }

    public void setResponseBodyEnd(long l) {
        responseBodyEnd = l;
    }

    public void setResponseBodyStart(long responseBodyStart) {
        this.responseBodyStart = responseBodyStart;
    }

    public long getResponseEnd() {
        return responseEnd;
    }

    /**
     * Computes `dnsEnd` minus `connectStart`. For example, `dnsEnd` 1050 and `connectStart` 1060
     * give -10.
     */
    public long dnsLatency() {
        return diffOrDefault(getDnsEnd(), getConnectStart());
    }

    public long getConnectStart() {
        return connectStart;
    }

    public long getDnsEnd() {
        return dnsEnd;
    }

    public void setAuthEnd(long authEnd) {
        this.authEnd = authEnd;
    }

    /**
     * Computes `baseTime` minus `authEnd`.
     */
    public long baseToAuthSpan() {
        return diffOrDefault(getBaseTime(), getAuthEnd());
    }

    public long getAuthEnd() {
        return authEnd;
    }

    public long getBaseTime() {
        return baseTime;
    }

    public void setAuthStart(long l) {
        authStart = l;
    }

    public void setBodyReadEnd(long l) {
        bodyReadEnd = l;
    }

    /**
     * Computes `requestHeadersStart` minus `secureConnectEnd`.
     */
    public long secureLatency() {
        return diffOrDefault(getRequestHeadersStart(), getSecureConnectEnd());
    }

    public void setConnectEnd(long connectEnd) {
        this.connectEnd = connectEnd;
    }

    public long getSecureConnectEnd() {
        return secureConnectEnd;
    }

    /**
     * Computes `authStart` minus `bodyReadEnd`.
     */
    public long authToBody() {
        return diffOrDefault(getAuthStart(), getBodyReadEnd());
    }

    public long getAuthStart() {
        return authStart;
    }

    public long getBodyReadEnd() {
        return bodyReadEnd;
    }

    /**
     * Computes `secureConnectStart` minus `connectEnd`.
     */
    public long secureSpan() {
        return diffOrDefault(getSecureConnectStart(), getConnectEnd());
    }

    public long getSecureConnectStart() {
        return secureConnectStart;
    }

    public long getConnectEnd() {
        return connectEnd;
    }

    public void setResponseEnd(long responseEnd) {
        this.responseEnd = responseEnd;
    }

    public void setResponseHeadersStart(long responseHeadersStart) {
        this.responseHeadersStart = responseHeadersStart;
    }

    public void setRequestBodyEnd(long l) {
        requestBodyEnd = l;
    }

    public void setRequestBodyStart(long l) {
        requestBodyStart = l;
    }

    public void setRequestHeadersEnd(long l) {
        requestHeadersEnd = l;
    }

    public void setConnectionAcquired(long connectionAcquired) {
        this.connectionAcquired = connectionAcquired;
    }

    /**
     * Computes `firstByteTime` minus `responseEnd`; this is one of the three terms of `totalSpan`.
     */
    public long firstByteSpan() {
        return diffOrDefault(getFirstByteTime(), getResponseEnd());
    }

    public long getFirstByteTime() {
        return firstByteTime;
    }

    /**
     * If either value is 0 the result is `unsetValue`; otherwise it is `j - j2`. For example,
     * (1500, 1200) gives 300, and (1500, 0) gives -1. A timestamp that really is 0 is therefore
     * always treated as missing.
     */
    private long diffOrDefault(long j, long j2) {
        if (j == 0 || j2 == 0) {
            return unsetValue;
        }
        return j - j2;
    }

    /**
     * Computes `responseHeadersStart` minus `requestBodyEnd`.
     */
    public long headersToBodySpan() {
        return diffOrDefault(getResponseHeadersStart(), getRequestBodyEnd());
    }

    public long getResponseHeadersStart() {
        return responseHeadersStart;
    }

    public long getRequestBodyEnd() {
        return requestBodyEnd;
    }

    /**
     * Computes `requestBodyStart` minus `requestHeadersEnd`.
     */
    public long bodySpan() {
        return diffOrDefault(getRequestBodyStart(), getRequestHeadersEnd());
    }

    public long getRequestBodyStart() {
        return requestBodyStart;
    }

    public long getRequestHeadersEnd() {
        return requestHeadersEnd;
    }

    /**
     * Computes `connectionAcquired` minus `responseBodyEnd`.
     */
    public long acquireSpan() {
        return diffOrDefault(getConnectionAcquired(), getResponseBodyEnd());
    }

    public long getConnectionAcquired() {
        return connectionAcquired;
    }

    public long getResponseBodyEnd() {
        return responseBodyEnd;
    }

    /**
     * Computes `responseBodyStart` minus `responseHeadersEnd`.
     */
    public long bodyStartSpan() {
        return diffOrDefault(getResponseBodyStart(), getResponseHeadersEnd());
    }

    public long getResponseBodyStart() {
        return responseBodyStart;
    }

    public long getResponseHeadersEnd() {
        return responseHeadersEnd;
    }

    /**
     * Computes `responseStart` minus `requestEnd`; it feeds `totalSpan`.
     */
    public long responseSpan() {
        return diffOrDefault(getResponseStart(), getRequestEnd());
    }

    /**
     * Computes `callEnd` minus `callStart`, the largest term of `totalSpan` when the call finished
     * normally.
     */
    public long callDuration() {
        return diffOrDefault(getCallEnd(), getCallStart());
    }

    /**
     * Computes `connectStart` minus `connectionAcquired`.
     */
    public long connectAcquireSpan() {
        return diffOrDefault(getConnectStart(), getConnectionAcquired());
    }

    /**
     * Computes `requestStart` minus `connectionReleased`.
     */
    public long requestReleaseSpan() {
        return diffOrDefault(getRequestStart(), getConnectionReleased());
    }

    /**
     * Computes `secureConnectEnd` minus `requestStart`.
     */
    public long secureToRequestSpan() {
        return diffOrDefault(getSecureConnectEnd(), getRequestStart());
    }

    /**
     * Computes `connectionReleased` minus `dnsStart`.
     */
    public long releaseToDnsSpan() {
        return diffOrDefault(getConnectionReleased(), getDnsStart());
    }
}
