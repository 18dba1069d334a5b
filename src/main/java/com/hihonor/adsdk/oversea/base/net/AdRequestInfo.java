package com.hihonor.adsdk.oversea.base.net;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * What one request to the ads server is sent with besides its body: the full URL of its path and
 * its headers.
 */
public class AdRequestInfo {
    private final String url;
    private final Map<String, String> headers;

    public AdRequestInfo(String url, Map<String, String> headers) {
        this.url = url;
        this.headers = headers == null ? new HashMap<>() : new HashMap<>(headers);
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getHeaders() {
        return Collections.unmodifiableMap(headers);
    }
}
