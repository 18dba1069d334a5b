/*
 * OkHttp interceptor that handles each call through one Strategy: it rewrites the request,
 * proceeds through the chain, then rewrites the response.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StrategyInterceptor implements Interceptor {
    private final Strategy strategy;

    public StrategyInterceptor(@NonNull Strategy strategy) {
        this.strategy = strategy;
    }

    @Override // okhttp3.Interceptor
    @NonNull
    public Response intercept(Chain chain) throws IOException {
        Strategy strategy = this.strategy;
        AppLogger.d("StrategyInterceptor", "strategy name:" + strategy.getName());
        // Order matters: interceptRequest runs before proceed, and interceptResponse receives
        // whatever proceed returns.
        return strategy.interceptResponse(strategy.proceed(chain, strategy.interceptRequest(chain.request())));
    }
}
