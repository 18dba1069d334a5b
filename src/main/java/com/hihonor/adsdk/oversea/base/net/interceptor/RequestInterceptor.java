/*
 * Each call through intercept times everything after this interceptor in the chain. On success it
 * logs the path with its HTTP code and elapsed time at info level; on failure it logs the path
 * with the base URL at warn level.
 */
package com.hihonor.adsdk.oversea.base.net.interceptor;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.common.log.Logger2;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request of one server (its name and base URL given at build time) with its reply code
 * and time, and the failures.
 */
public class RequestInterceptor implements Interceptor {
    private static final String TAG = "RequestInterceptor";

    private final String baseUrl;
    private final String serverName;

    public RequestInterceptor(String baseUrl, String serverName) {
        this.baseUrl = baseUrl;
        this.serverName = serverName;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        // Only the path is logged, such as /api/v1/ad, never the query string.
        String path = request.url().encodedPath();
        try {
            Response response = chain.proceed(request);
            Logger2.info(TAG, serverName + " " + path + " -> " + response.code() + " in "
                + (System.currentTimeMillis() - start) + "ms");
            return response;
        } catch (IOException e) {
            Logger2.warn(TAG, serverName + " (" + baseUrl + ") " + path + " failed: " + e);
            throw e;
        }
    }
}
