// Replacement for AppMetrica's network API (analytics-network-api, newer than the served 7.6.0; no
// registry serves it): the connection limits of a client (null = the client's default).
package io.appmetrica.analytics.networkapi;

import javax.net.ssl.SSLSocketFactory;

public class NetworkClientSettings {
    private final Integer connectTimeout;
    private final Integer readTimeout;
    private final SSLSocketFactory sslSocketFactory;
    private final int maxResponseSize;

    private NetworkClientSettings(Builder builder) {
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.maxResponseSize = builder.maxResponseSize;
    }

    public Integer getConnectTimeout() {
        return connectTimeout;
    }

    public Integer getReadTimeout() {
        return readTimeout;
    }

    public SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    /** The most bytes of a response body that are read. */
    public int getMaxResponseSize() {
        return maxResponseSize;
    }

    @Override
    public String toString() {
        return "NetworkClientSettings{connectTimeout=" + connectTimeout + ", readTimeout=" + readTimeout
                + ", sslSocketFactory=" + sslSocketFactory + ", maxResponseSize=" + maxResponseSize + '}';
    }

    public static class Builder {
        private Integer connectTimeout;
        private Integer readTimeout;
        private SSLSocketFactory sslSocketFactory;
        private int maxResponseSize = Integer.MAX_VALUE;

        public Builder withConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder withReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder withSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder withMaxResponseSize(int maxResponseSize) {
            this.maxResponseSize = maxResponseSize;
            return this;
        }

        public NetworkClientSettings build() {
            return new NetworkClientSettings(this);
        }
    }
}
