/*
 * getClient builds one OkHttpClient with ten-second connect, read and write timeouts the first
 * time it is called, and returns that same instance afterwards.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The self-update SDK's HTTP client (AppDetailRequest, AppMarketDetailRequest), made once on first
 * use.
 */
public final class HttpClientProvider {
    private static final long TIMEOUT_SECONDS = 10L;
    private static volatile OkHttpClient client;

    private HttpClientProvider() {
    }

    public static OkHttpClient getClient() {
        if (client == null) {
            synchronized (HttpClientProvider.class) {
                // Rechecked under the class lock so that racing threads build only one client;
                // volatile publishes it to other threads.
                if (client == null) {
                    client = new OkHttpClient.Builder()
                            .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return client;
    }
}
