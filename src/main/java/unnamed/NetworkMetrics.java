/*
 * A snapshot of one HTTP call's timing. NetworkMetricsBuilder gathers the timestamps, and build()
 * copies them into final fields. The inner Duration works out each phase length on demand from
 * those fields through the span and firstSet helpers. A stamp of 0 means not stamped. Null url,
 * method and network type become empty strings, while protocol is kept as given and may be null.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * The timing of one HTTP call as NetworkEventListener records it: the phase times stamped by the
 * event callbacks, and the phase durations derived from them. A phase whose start or end was never
 * stamped lasts 0 ms.
 */
public final class NetworkMetrics implements HttpMetrics {

    private final String url;
    private final String method;
    private final String networkType;
    private final String protocol;
    private final int code;
    private final long callStartTime;
    private final long callEndTime;
    private final long dnsStartTime;
    private final long dnsEndTime;
    private final long connectStartTime;
    private final long connectEndTime;
    private final long secureConnectStartTime;
    private final long secureConnectEndTime;
    private final long requestSendingStartTime;
    private final long requestSendingEndTime;
    private final long responseReceivingStartTime;
    private final long responseReceivingEndTime;
    private final DurationMetrics duration;

    /**
     * Copies each builder field once, so setters called on the builder afterwards don't change an
     * instance that is already built.
     */
    private NetworkMetrics(NetworkMetricsBuilder builder) {
        url = builder.url == null ? "" : builder.url;
        method = builder.method == null ? "" : builder.method;
        networkType = builder.networkType == null ? "" : builder.networkType;
        protocol = builder.protocol;
        code = builder.responseCode;
        callStartTime = builder.callStartTime;
        callEndTime = builder.callEndTime;
        dnsStartTime = builder.dnsStartTime;
        dnsEndTime = builder.dnsEndTime;
        connectStartTime = builder.connectStartTime;
        connectEndTime = builder.connectEndTime;
        secureConnectStartTime = builder.secureConnectStartTime;
        secureConnectEndTime = builder.secureConnectEndTime;
        requestSendingStartTime = builder.requestSendingStartTime;
        requestSendingEndTime = builder.requestSendingEndTime;
        responseReceivingStartTime = builder.responseReceivingStartTime;
        responseReceivingEndTime = builder.responseReceivingEndTime;
        // One Duration per instance, reading this instance's final fields. getDuration returns
        // that same object, and its answers never change.
        duration = new Duration();
    }

    private static long span(long start, long end) {
        // Gives 0 unless both ends are stamped and end is not before start. span(100, 130) gives
        // 30, while span(0, 130) and span(130, 100) give 0.
        return (start == 0L || end == 0L || end < start) ? 0L : end - start;
    }

    /** The first of the given times that was stamped, or 0. */
    private static long firstSet(long... times) {
        // The argument order is the priority order, so firstSet(0, 120, 150) gives 120.
        for (long time : times) {
            if (time != 0L) {
                return time;
            }
        }
        return 0L;
    }

    private final class Duration implements DurationMetrics {
        @Override
        public long getQueueWaitingMs() {
            // Runs from call start to the first phase stamped: DNS start, else connect start, else
            // request-sending start. With callStart 1000, dnsStart 0 and connectStart 1020 the
            // result is 20.
            return span(callStartTime, firstSet(dnsStartTime, connectStartTime, requestSendingStartTime));
        }

        @Override
        public long getDnsLookupMs() {
            return span(dnsStartTime, dnsEndTime);
        }

        @Override
        public long getTcpConnectionMs() {
            // Ends at secure-connect start when one was stamped, otherwise at connect end, so this
            // span stays apart from getSslHandshakeMs. With connectStart 1020, secureConnectStart
            // 1050 and connectEnd 1100 the result is 30.
            return span(connectStartTime, firstSet(secureConnectStartTime, connectEndTime));
        }

        @Override
        public long getSslHandshakeMs() {
            return span(secureConnectStartTime, secureConnectEndTime);
        }

        @Override
        public long getRequestSendingMs() {
            return span(requestSendingStartTime, requestSendingEndTime);
        }

        @Override
        public long getServerProcessingMs() {
            // The gap between the end of sending and the start of receiving. With
            // requestSendingEnd 1200 and responseReceivingStart 1450 the result is 250.
            return span(requestSendingEndTime, responseReceivingStartTime);
        }

        @Override
        public long getResponseReceivingMs() {
            return span(responseReceivingStartTime, responseReceivingEndTime);
        }

        @Override
        public long getClientProcessingMs() {
            // Starts at connect end, or at DNS end when connect end was never stamped, and runs to
            // request-sending start. If neither start is stamped the result is 0.
            return span(firstSet(connectEndTime, dnsEndTime), requestSendingStartTime);
        }

        @Override
        public long getConnectionMs() {
            // Unlike getTcpConnectionMs, this is never cut at secure-connect start, so it contains
            // the SSL span whenever that lies inside connect start to connect end.
            return span(connectStartTime, connectEndTime);
        }

        @Override
        public long getResponseReturningMs() {
            return span(responseReceivingEndTime, callEndTime);
        }

        @Override
        public long getCallTotalMs() {
            // 0 whenever either call start or call end is unstamped.
            return span(callStartTime, callEndTime);
        }
    }

    @NonNull
    @Override
    public DurationMetrics getDuration() {
        return duration;
    }

    @Override
    public int getCode() {
        return code;
    }

    @NonNull
    @Override
    public String getUrl() {
        return url;
    }

    /** The URL without its query and fragment, which may carry tokens. */
    @NonNull
    @Override
    public String getSecureUrl() {
        // Cuts at whichever of '?' or '#' comes first, and keeps the whole string when neither is
        // present.
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    @NonNull
    @Override
    public String getMethod() {
        return method;
    }

    @Nullable
    @Override
    public String getProtocol() {
        // Not defaulted like the other strings, so this stays null when the builder never set it.
        return protocol;
    }

    @NonNull
    @Override
    public String getNetworkType() {
        return networkType;
    }

    @Override
    public long getDnsStartTimeMillis() {
        return dnsStartTime;
    }

    @Override
    public long getDnsEndTimeMillis() {
        return dnsEndTime;
    }

    @Override
    public long getConnectStartTimeMillis() {
        return connectStartTime;
    }

    @Override
    public long getConnectEndTimeMillis() {
        return connectEndTime;
    }

    @Override
    public long getSecureConnectStartTimeMillis() {
        return secureConnectStartTime;
    }

    @Override
    public long getSecureConnectEndTimeMillis() {
        return secureConnectEndTime;
    }

    @Override
    public long getRequestSendingStartTimeMillis() {
        return requestSendingStartTime;
    }

    @Override
    public long getRequestSendingEndTimeMillis() {
        return requestSendingEndTime;
    }

    @Override
    public long getResponseReceivingStartTimeMillis() {
        return responseReceivingStartTime;
    }

    @Override
    public long getResponseReceivingEndTimeMillis() {
        return responseReceivingEndTime;
    }

    @Override
    public long getCallStartTimeMillis() {
        return callStartTime;
    }

    @Override
    public long getCallEndTimeMillis() {
        return callEndTime;
    }

    /**
     * Collects the times of one call while it runs; build() freezes them.
     */
    public static final class NetworkMetricsBuilder {
        /**
         * Each time field is 0, meaning unstamped, until its setter runs. A setter overwrites, so
         * a second stamp replaces the first.
         */
        private String url;
        private String method;
        private String networkType;
        private String protocol;
        private int responseCode;
        private long callStartTime;
        private long callEndTime;
        private long dnsStartTime;
        private long dnsEndTime;
        private long connectStartTime;
        private long connectEndTime;
        private long secureConnectStartTime;
        private long secureConnectEndTime;
        private long requestSendingStartTime;
        private long requestSendingEndTime;
        private long responseReceivingStartTime;
        private long responseReceivingEndTime;

        public void setUrl(String url) {
            this.url = url;
        }

        public void setMethod(String method) {
            this.method = method;
        }

        public void setNetworkType(String networkType) {
            this.networkType = networkType;
        }

        public void setProtocol(String protocol) {
            this.protocol = protocol;
        }

        public void setResponseCode(int responseCode) {
            this.responseCode = responseCode;
        }

        public void setCallStartTime(long time) {
            callStartTime = time;
        }

        public void setCallEndTime(long time) {
            callEndTime = time;
        }

        public void setDnsStartTime(long time) {
            dnsStartTime = time;
        }

        public void setDnsEndTime(long time) {
            dnsEndTime = time;
        }

        public void setConnectStartTime(long time) {
            connectStartTime = time;
        }

        public void setConnectEndTime(long time) {
            connectEndTime = time;
        }

        public void setSecureConnectStartTime(long time) {
            secureConnectStartTime = time;
        }

        public void setSecureConnectEndTime(long time) {
            secureConnectEndTime = time;
        }

        public void setRequestSendingStartTime(long time) {
            requestSendingStartTime = time;
        }

        public void setRequestSendingEndTime(long time) {
            requestSendingEndTime = time;
        }

        public void setResponseReceivingStartTime(long time) {
            responseReceivingStartTime = time;
        }

        public void setResponseReceivingEndTime(long time) {
            responseReceivingEndTime = time;
        }

        public NetworkMetrics build() {
            // Each call makes a new, independent snapshot, and the builder can still be set and
            // built again.
            return new NetworkMetrics(this);
        }
    }
}
