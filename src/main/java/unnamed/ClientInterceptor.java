/*
 * Stateless OkHttp interceptor; every request chain goes unchanged to
 * OkHttpClientBuilder.interceptChain, and its response is returned.
 */
package unnamed;

import com.hihonor.android.support.net.OkHttpClientBuilder;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class ClientInterceptor implements Interceptor {
    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return OkHttpClientBuilder.interceptChain(chain);
    }
}
