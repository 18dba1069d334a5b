package unnamed;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * A network-kit client: the OkHttp client with the kit's strategies and the Retrofit built on it.
 */
public interface NetworkKitClient {
    @NonNull
    OkHttpClient getHttpClient();

    @NonNull
    Retrofit getRetrofit();
}
