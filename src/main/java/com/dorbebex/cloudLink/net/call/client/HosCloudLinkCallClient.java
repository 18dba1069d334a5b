package com.dorbebex.cloudLink.net.call.client;

import com.dorbebex.cloudLink.net.call.request.HosCloudLinkRequest;

/**
 * Makes the calls of one cloud-link client: its tag selects the network client and the server
 * route, and its DNS token (if any) is kept for that tag when a call runs.
 */
public class HosCloudLinkCallClient implements HosCloudLinkCall.Factory {
    private final String tag;
    private final String dnsToken;

    private HosCloudLinkCallClient(Builder builder) {
        this.tag = builder.tag;
        this.dnsToken = builder.dnsToken;
    }

    public String getTag() {
        return tag;
    }

    public String getDnsToken() {
        return dnsToken;
    }

    @Override
    public HosCloudLinkCall newCall(HosCloudLinkRequest hosCloudLinkRequest) {
        return new HosRealCloudLinkCall(this, hosCloudLinkRequest);
    }

    public static class Builder {
        private String tag;
        private String dnsToken;

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setDnsToken(String dnsToken) {
            this.dnsToken = dnsToken;
            return this;
        }

        public HosCloudLinkCallClient build() {
            return new HosCloudLinkCallClient(this);
        }
    }
}
