package unnamed;

import android.content.Context;

import okhttp3.logging.HttpLoggingInterceptor;

/**
 * The settings one XHttpClient is built with: the application context, its timeout, channel and
 * log level, and the base URL (AuthInterceptor puts the routed one here once it is known).
 */
public class ClientConfig2 {
    private Context context;
    private long timeout;
    private String channel;
    private HttpLoggingInterceptor.Level logLevel;
    private volatile String baseUrl;

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The client's own x-uuid for HeaderInterceptor2. No client sets one, so this is null and
     * HeaderInterceptor2 sends the SDK-wide uuid (SdkInitializer2).
     */
    public String getHeaders() {
        return null;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setLogLevel(HttpLoggingInterceptor.Level logLevel) {
        this.logLevel = logLevel;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }
}
