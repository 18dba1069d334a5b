/*
 * Immutable record of one network call's timing breakdown plus a QUIC flag, filled through the
 * nested Builder. Callers set each value on the Builder and call build. The constructor copies
 * every value at that moment, and the getters return them unchanged. No value is checked or
 * derived from another: totals are stored as given, not summed from the phases.
 */
package unnamed;

/**
 * Any use of this class raises a deprecation warning at compile time.
 */
@Deprecated
public final class RequestTimingInfo {

    /**
     * 接口耗时【总】.
     */
    private final long callTotalTime;

    /**
     * 选择代理时间.
     */
    private final long proxySelectTime;

    /**
     * 请求排队时间.
     */
    private final long queueWaitingDuration;

    /**
     * 解析DNS用时.
     */
    private final long dnsResolutionDuration;

    /**
     * 获取TCP链接成功的时间.
     */
    private final long tcpConnectionDuration;

    /**
     * 获取TLS完成握手的时间.
     */
    private final long tlsConnectionDuration;

    /**
     * 获得连接【总】.
     */
    private final long totalConnectionDuration;

    /**
     * 对客户端请求处理时间.
     */
    private final long clientProcessingRequestDuration;

    /**
     * 请求发送时间.
     */
    private final long requestSendingDuration;

    /**
     * 服务端处理时间.
     */
    private final long serverProcessingDuration;

    /**
     * 获取响应头时间.
     */
    private final long responseReceivingDuration;

    /**
     * 获取ResponseBody用时.
     */
    private final long responseBodyParsingDuration;

    /**
     * 判断请求是否是Quic.
     */
    private final boolean quicResponse;

    /**
     * Copies all thirteen Builder values. Because they are primitives, later changes to the
     * Builder do not affect this instance.
     */
    public RequestTimingInfo(Builder builder) {
        this.callTotalTime = builder.callTotalTime;
        this.proxySelectTime = builder.proxySelectTime;
        this.queueWaitingDuration = builder.queueWaitingDuration;
        this.dnsResolutionDuration = builder.dnsResolutionDuration;
        this.tcpConnectionDuration = builder.tcpConnectionDuration;
        this.tlsConnectionDuration = builder.tlsConnectionDuration;
        this.totalConnectionDuration = builder.totalConnectionDuration;
        this.clientProcessingRequestDuration = builder.clientProcessingRequestDuration;
        this.requestSendingDuration = builder.requestSendingDuration;
        this.serverProcessingDuration = builder.serverProcessingDuration;
        this.responseReceivingDuration = builder.responseReceivingDuration;
        this.responseBodyParsingDuration = builder.responseBodyParsingDuration;
        this.quicResponse = builder.quicResponse;
    }

    /**
     * Returns the value exactly as set, in whatever unit the caller used. Nothing converts or
     * checks it, and it is 0 if never set.
     */
    public long getCallTotalTime() {
        return callTotalTime;
    }

    public long getClientProcessingRequestDuration() {
        return clientProcessingRequestDuration;
    }

    public long getDnsResolutionDuration() {
        return dnsResolutionDuration;
    }

    public long getProxySelectTime() {
        return proxySelectTime;
    }

    public long getQueueWaitingDuration() {
        return queueWaitingDuration;
    }

    public long getRequestSendingDuration() {
        return requestSendingDuration;
    }

    public long getResponseBodyParsingDuration() {
        return responseBodyParsingDuration;
    }

    public long getResponseReceivingDuration() {
        return responseReceivingDuration;
    }

    public long getServerProcessingDuration() {
        return serverProcessingDuration;
    }

    public long getTcpConnectionDuration() {
        return tcpConnectionDuration;
    }

    public long getTlsConnectionDuration() {
        return tlsConnectionDuration;
    }

    /**
     * Not computed from the DNS, TCP and TLS durations, so it need not equal their sum.
     */
    public long getTotalConnectionDuration() {
        return totalConnectionDuration;
    }

    /**
     * Returns false unless setQuicResponse(true) was called.
     */
    public boolean isQuicResponse() {
        return quicResponse;
    }

    @Override
    public String toString() {
        // The output starts with the label "EvenListerInfo{", lists every field as name=value
        // separated by commas, and the helper appends the QUIC flag and the closing brace.
        return StringBuilderHelper.appendAndClose(new StringBuilder("EvenListerInfo{callTotalTime=").append(callTotalTime)
                .append(", proxySelectTime=").append(proxySelectTime)
                .append(", queueWaitingDuration=").append(queueWaitingDuration)
                .append(", dnsResolutionDuration=").append(dnsResolutionDuration)
                .append(", tcpConnectionDuration=").append(tcpConnectionDuration)
                .append(", tlsConnectionDuration=").append(tlsConnectionDuration)
                .append(", totalConnectionDuration=").append(totalConnectionDuration)
                .append(", clientProcessingRequestDuration=").append(clientProcessingRequestDuration)
                .append(", requestSendingDuration=").append(requestSendingDuration)
                .append(", serverProcessingDuration=").append(serverProcessingDuration)
                .append(", responseReceivingDuration=").append(responseReceivingDuration)
                .append(", responseBodyParsingDuration=").append(responseBodyParsingDuration)
                .append(", isQuicResponse="), quicResponse, '}');
    }

    /**
     * Mutable builder. Each setter overwrites one value and returns this for chaining. Values
     * never set stay 0 or false, and calling a setter twice keeps the last value.
     */
    public static class Builder {
        private long callTotalTime;
        private long proxySelectTime;
        private long queueWaitingDuration;
        private long dnsResolutionDuration;
        private long tcpConnectionDuration;
        private long tlsConnectionDuration;
        private long totalConnectionDuration;
        private long clientProcessingRequestDuration;
        private long requestSendingDuration;
        private long serverProcessingDuration;
        private long responseReceivingDuration;
        private long responseBodyParsingDuration;
        private boolean quicResponse;

        public Builder() {
        }

        /**
         * May be called repeatedly. Each call makes an independent snapshot of the current values.
         */
        public RequestTimingInfo build() {
            return new RequestTimingInfo(this);
        }

        public Builder setCallTotalTime(long callTotalTime) {
            this.callTotalTime = callTotalTime;
            return this;
        }

        public Builder setClientProcessingRequestDuration(long clientProcessingRequestDuration) {
            this.clientProcessingRequestDuration = clientProcessingRequestDuration;
            return this;
        }

        public Builder setDnsResolutionDuration(long dnsResolutionDuration) {
            this.dnsResolutionDuration = dnsResolutionDuration;
            return this;
        }

        public Builder setProxySelectTime(long proxySelectTime) {
            this.proxySelectTime = proxySelectTime;
            return this;
        }

        public Builder setQueueWaitingDuration(long queueWaitingDuration) {
            this.queueWaitingDuration = queueWaitingDuration;
            return this;
        }

        /**
         * The only boolean value. It is reported by isQuicResponse and printed last by toString.
         */
        public Builder setQuicResponse(boolean quicResponse) {
            this.quicResponse = quicResponse;
            return this;
        }

        public Builder setRequestSendingDuration(long requestSendingDuration) {
            this.requestSendingDuration = requestSendingDuration;
            return this;
        }

        public Builder setResponseBodyParsingDuration(long responseBodyParsingDuration) {
            this.responseBodyParsingDuration = responseBodyParsingDuration;
            return this;
        }

        public Builder setResponseReceivingDuration(long responseReceivingDuration) {
            this.responseReceivingDuration = responseReceivingDuration;
            return this;
        }

        public Builder setServerProcessingDuration(long serverProcessingDuration) {
            this.serverProcessingDuration = serverProcessingDuration;
            return this;
        }

        public Builder setTcpConnectionDuration(long tcpConnectionDuration) {
            this.tcpConnectionDuration = tcpConnectionDuration;
            return this;
        }

        public Builder setTlsConnectionDuration(long tlsConnectionDuration) {
            this.tlsConnectionDuration = tlsConnectionDuration;
            return this;
        }

        /**
         * Stored as given; no check that it fits within callTotalTime.
         */
        public Builder setTotalConnectionDuration(long totalConnectionDuration) {
            this.totalConnectionDuration = totalConnectionDuration;
            return this;
        }
    }
}
