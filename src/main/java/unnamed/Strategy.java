package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A network-kit strategy: StrategyInterceptor lets it rewrite the request, perform the call and
 * post-process the response, in that order.
 */
public interface Strategy {
    @NonNull
    String getName();

    Request interceptRequest(@NonNull Request request) throws IOException;

    Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException;

    Response interceptResponse(@NonNull Response response) throws IOException;
}
