package unnamed;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * A network client: the OkHttp client it sends with, the Retrofit built on it, and closing both.
 */
public interface NetworkKitClient {

    OkHttpClient getHttpClient();

    Retrofit getRetrofit();

    void close();
}
