/*
 * Provides one lazily built OkHttp client for tracking requests, held by a single process-wide
 * instance. The instance lives in a static holder class, so it is created on the first getInstance
 * call. The client itself is built on the first getClient call under double-checked locking and
 * reused afterwards.
 */
package com.hihonor.adsdk.base.track.http;

import com.hihonor.adsdk.base.net.interceptor.HeaderInterceptor;
import com.hihonor.adsdk.common.log.AdLogger;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

@NBSInstrumented
public class TrackHttpClient {
    /**
     * Connect timeout in seconds; READ_TIMEOUT is used for both reads and writes.
     */
    private static final int CONNECT_TIMEOUT = 10;

    private static final int READ_TIMEOUT = 30;

    private static final String TAG = "AdTrackOkHttpClient";

    /**
     * Volatile so that a client published by one thread is seen fully built by other threads at
     * the unlocked null check.
     */
    private volatile OkHttpClient client;

    private TrackHttpClient() {}

    private OkHttpClient createClient() {
        AdLogger.info(TAG, "createOkHttpClient...");
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
            .connectTimeout(CONNECT_TIMEOUT, TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .writeTimeout(READ_TIMEOUT, TimeUnit.SECONDS)
            .addInterceptor(new HeaderInterceptor())
            .retryOnConnectionFailure(true);
        // The client is built through the NBS instrumentation
        return builder == null ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    public static TrackHttpClient getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each
     * building a client.
     */
    public OkHttpClient getClient() {
        if (client == null) {
            synchronized (TrackHttpClient.class) {
                if (client == null) {
                    client = createClient();
                }
            }
        }
        return client;
    }

    private static final class InstanceHolder {
        static final TrackHttpClient INSTANCE = new TrackHttpClient();
    }
}
