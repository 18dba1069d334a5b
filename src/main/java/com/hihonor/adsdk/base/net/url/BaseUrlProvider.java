package com.hihonor.adsdk.base.net.url;

import android.text.TextUtils;

/**
 * The ads server's base URL, which the SDK's API clients and reports are built on. The media (or a
 * test) may set another one before the first request.
 */
public final class BaseUrlProvider {
    /**
     * The ads server stand-in of this build, on the local host.
     */
    public static final String DEFAULT_BASE_URL = "http://127.0.0.1:8080";

    private static volatile String baseUrl = DEFAULT_BASE_URL;

    private BaseUrlProvider() {
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * An empty URL puts the default back; a trailing slash is dropped, as callers append paths
     * that start with one.
     */
    public static void setBaseUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            baseUrl = DEFAULT_BASE_URL;
            return;
        }
        baseUrl = url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
