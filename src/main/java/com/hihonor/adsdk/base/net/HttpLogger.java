package com.hihonor.adsdk.base.net;

import com.hihonor.adsdk.common.log.AdLogger;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request and reply log lines to the SDK's log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        AdLogger.debug(TAG, message);
    }
}
