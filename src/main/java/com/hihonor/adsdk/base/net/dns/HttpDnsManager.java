package com.hihonor.adsdk.base.net.dns;

import okhttp3.Dns;

/**
 * The name resolver of the SDK's HTTP clients: the system's.
 */
public final class HttpDnsManager {
    private HttpDnsManager() {
    }

    public static HttpDnsManager getInstance() {
        return Holder.INSTANCE;
    }

    public Dns getDns() {
        return Dns.SYSTEM;
    }

    private static final class Holder {
        private static final HttpDnsManager INSTANCE = new HttpDnsManager();
    }
}
