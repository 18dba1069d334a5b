package com.hihonor.adsdk.oversea.base.net;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes OkHttp's request and reply log lines to the SDK's log.
 */
public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static final String TAG = "HttpLogger";

    @Override
    public void log(String message) {
        Logger2.debug(TAG, message);
    }
}
