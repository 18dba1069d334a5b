/*
 * Supplies one shared OkHttp client for ad tracking calls, built lazily on first use.
 * getHttpClient creates it once under a class lock and then returns the same client to every
 * caller. It uses a 10-second connect timeout, 30-second read and write timeouts, the ads header
 * interceptor, and retry on connection failure.
 */
package com.hihonor.adsdk.oversea.base.report.track;

import com.hihonor.adsdk.oversea.base.net.interceptor.AdsHeaderInterceptor;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class AdTrackHttpClient {
    private static final String TAG = "AdTrackOkHttpClient";

    private static final int READ_WRITE_TIMEOUT_SECONDS = 30;

    private static final int CONNECT_TIMEOUT_SECONDS = 10;

    /**
     * Volatile so a thread that reads a non-null value outside the lock sees a fully built client.
     */
    private volatile OkHttpClient httpClient;

    private AdTrackHttpClient() {
    }

    public static AdTrackHttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The holder defers creating the instance until getInstance first runs, and JVM class
     * initialization makes that happen once.
     */
    private static final class InstanceHolder {
        static final AdTrackHttpClient INSTANCE = new AdTrackHttpClient();
    }

    /**
     * @return okhttpClient
     */
    public OkHttpClient getHttpClient() {
        if (httpClient == null) {
            synchronized (AdTrackHttpClient.class) {
                // The second check stops a thread that waited on the lock from building another
                // client after one was already stored.
                if (httpClient == null) {
                    httpClient = createOkHttpClient();
                }
            }
        }

        return httpClient;
    }

    private OkHttpClient createOkHttpClient() {
        Logger2.log(TAG, "createOkHttpClient...");

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                                               .connectTimeout(
                                                       CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                                               .readTimeout(
                                                       READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                                               .writeTimeout(
                                                       READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                                               .addInterceptor(new AdsHeaderInterceptor())
                                               .retryOnConnectionFailure(true);
        // build through the monitoring agent's instrumentation
        return builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
    }
}
