// Stand-in for the networkbench (TingYun) APM agent, which no registry serves: it measures nothing;
// the clients are built by OkHttp as asked, with no interceptor added.
package com.networkbench.agent.impl.instrumentation;

import okhttp3.OkHttpClient;

public final class NBSOkHttp3Instrumentation {
    private NBSOkHttp3Instrumentation() {
    }

    public static OkHttpClient init() {
        return new OkHttpClient();
    }

    public static OkHttpClient builderInit(OkHttpClient.Builder builder) {
        return builder.build();
    }
}
