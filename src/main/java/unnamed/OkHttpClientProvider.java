package unnamed;

import android.content.Context;

import com.hihonor.privacy.ams.common.exception.AmsSdkException;
import com.hihonor.privacy.ams.config.AppConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * The one HTTP client of the AMS SDK: built from the app config's timeouts, or taken from the
 * network client the app hands in (SdkInitializer.useSelfHttpClient).
 */
public final class OkHttpClientProvider {
    private static volatile OkHttpClient okHttpClient;

    private OkHttpClientProvider() {
    }

    public static void initialize(Context context, AppConfig appConfig) {
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(appConfig.getConnectTimeoutMs(), TimeUnit.MILLISECONDS)
                .readTimeout(appConfig.getReadTimeoutMs(), TimeUnit.MILLISECONDS)
                .writeTimeout(appConfig.getWriteTimeoutMs(), TimeUnit.MILLISECONDS)
                .build();
    }

    public static void initialize(NetworkClient2 networkClient) {
        okHttpClient = networkClient.getHttpClient();
    }

    public static OkHttpClient getOkHttpClient() {
        OkHttpClient client = okHttpClient;
        if (client == null) {
            throw new AmsSdkException("Http client has not been initialized yet.");
        }
        return client;
    }
}
