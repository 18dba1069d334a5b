/*
 * OkHttp calls these event methods as one call moves through its phases, and each method stamps
 * the current SystemClock.elapsedRealtime into the matching RequestTimings field. callStart sets
 * the base time. callEnd or callFailed closes the call with one log line, and only callEnd
 * includes durations.
 */
package com.hihonor.adsdk.oversea.base.net.monitor;

import android.os.SystemClock;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Protocol;
import okhttp3.Response;

/**
 * Times the phases of one ads server call (DNS, connect, TLS, request, reply) into
 * {@link RequestTimings} and logs them when the call ends. One listener serves one client, so
 * calls made at once share it; the log is a trace, not a measure.
 */
public class NetEventListener extends EventListener {
    private static final String TAG = "NetEventListener";

    /**
     * A single object for the listener's whole life; each call overwrites the fields the previous
     * one set.
     */
    private final RequestTimings timings = new RequestTimings();

    /**
     * elapsedRealtime is monotonic and counts deep sleep, so durations are not thrown off by
     * changes to the wall clock.
     */
    private static long now() {
        return SystemClock.elapsedRealtime();
    }

    @Override
    public void callStart(@NonNull Call call) {
        // Base and start get two separate readings of now(), so they may differ by a millisecond.
        timings.setBaseTime(now());
        timings.setCallStart(now());
    }

    @Override
    public void dnsStart(@NonNull Call call, @NonNull String domainName) {
        // DNS, connect and TLS events fire only when OkHttp opens a new connection; on a pooled
        // connection these fields keep values from an earlier call.
        timings.setDnsStart(now());
    }

    @Override
    public void dnsEnd(@NonNull Call call, @NonNull String domainName, @NonNull List<InetAddress> inetAddressList) {
        timings.setDnsEnd(now());
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        timings.setConnectStart(now());
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        timings.setSecureConnectStart(now());
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, okhttp3.Handshake handshake) {
        timings.setSecureConnectEnd(now());
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy,
        Protocol protocol) {
        timings.setConnectEnd(now());
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        timings.setRequestHeadersStart(now());
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull okhttp3.Request request) {
        timings.setRequestHeadersEnd(now());
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        timings.setRequestBodyStart(now());
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        timings.setRequestBodyEnd(now());
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        timings.setResponseHeadersStart(now());
        // The first byte time is taken as the moment the reply's headers start to arrive.
        timings.setFirstByteTime(now());
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        timings.setResponseHeadersEnd(now());
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        timings.setResponseBodyStart(now());
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        timings.setResponseBodyEnd(now());
    }

    @Override
    public void callEnd(@NonNull Call call) {
        timings.setCallEnd(now());
        // Logged at debug level with the encoded path only, so query parameters stay out of the
        // log.
        Logger2.debug(TAG, "callEnd " + call.request().url().encodedPath() + ", dns: " + timings.dnsDuration()
            + "ms, total: " + timings.callDuration() + "ms");
    }

    @Override
    public void callFailed(@NonNull Call call, @NonNull IOException ioe) {
        // A failed call records its end but logs only the path and exception, not the timings.
        timings.setCallEnd(now());
        Logger2.warn(TAG, "callFailed " + call.request().url().encodedPath() + ": " + ioe);
    }
}
