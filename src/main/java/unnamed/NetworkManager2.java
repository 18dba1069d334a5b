/*
 * Holds two process-wide Retrofit clients that init builds from the same base URL resource: one
 * with OkHttp's default protocol list and one limited to HTTP/1.1. The holder class creates the
 * single instance lazily on the first getInstance call. Both clients live in static fields, so
 * init must run before any getter returns a usable client.
 */
package unnamed;

import android.content.Context;

import com.hihonor.hm.fileTransferApi.R;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Protocol;

import retrofit2.Retrofit;

public class NetworkManager2 {
    private static final class InstanceHolder {
        static final NetworkManager2 INSTANCE = new NetworkManager2();
    }

    /**
     * client
     */
    private static NetworkClient2 client;

    private static NetworkClient2 http11Client;

    /**
     * A null context gives an empty base URL instead of reading the string resource.
     */
    private String getBaseUrl(Context context) {
        if (context == null) {
            return "";
        }
        return context.getResources().getString(R.string.BASE_URL);
    }

    public static NetworkManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 获取networkClient
     *
     * @return NetworkKitClient
     */
    public NetworkKitClient getNetworkClient() {
        if (client == null) {
            NetworkLogger.e("NetworkManager", "networkClient is null");
        }
        return client;
    }

    public Retrofit getRetrofit() {
        // The null check only logs and the call still reads the field, so init must have run
        // first.
        if (client == null) {
            NetworkLogger.e("NetworkManager", "networkClient is null");
        }
        return client.getRetrofit();
    }

    public Retrofit getRetrofitForHttp1_1() {
        if (http11Client == null) {
            NetworkLogger.e("NetworkManager", "networkClient1.1 is null");
        }
        return http11Client.getRetrofit();
    }

    /**
     * 用于初始化retrofit
     *
     * @param context 上下文
     */
    public void init(Context context) {
        // 设置okhttp超时时间
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS);
        // Both builders use 10-second connect, read and write timeouts; calling init again
        // replaces both static clients.
        client = new NetworkClient2.ClientBuilder(context)
            // 设置域名
            .setOkHttpBuilder(okHttpBuilder)
            .setBaseUrl(getBaseUrl(context))
            .build();

        OkHttpClient.Builder okHttpBuilderv = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .protocols(Collections.singletonList(Protocol.HTTP_1_1));
        http11Client = new NetworkClient2.ClientBuilder(context)
            // 设置域名
            .setOkHttpBuilder(okHttpBuilderv)
            .setBaseUrl(getBaseUrl(context))
            .build();
    }
}
