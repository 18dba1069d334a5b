package com.hihonor.adsdk.base.net;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What one request to the ads server is sent with besides its body: its headers (the media, the
 * SDK version and the request id). The path is fixed by the AdsApi method the request calls.
 */
public class RequestConfig {
    private final Map<String, String> headers;

    public RequestConfig(Map<String, String> headers) {
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }
}
