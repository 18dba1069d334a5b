package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A named network strategy: StrategyInterceptor rewrites the request with it, lets it make the call
 * and then hands it the response.
 */
public interface Strategy extends JsonItemFactory {
    Request interceptRequest(@NonNull Request request) throws IOException;

    Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException;

    Response interceptResponse(@NonNull Response response) throws IOException;
}
