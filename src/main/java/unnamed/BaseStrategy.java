package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Base of the network-kit strategies. By default a strategy leaves the request and the response
 * as they are and lets the chain perform the call; subclasses override the steps they change.
 */
public abstract class BaseStrategy implements Strategy, JsonItemFactory {
    @Override
    public Request interceptRequest(@NonNull Request request) throws IOException {
        return request;
    }

    @Override
    public Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException {
        return chain.proceed(request);
    }

    @Override
    public Response interceptResponse(@NonNull Response response) throws IOException {
        return response;
    }
}
