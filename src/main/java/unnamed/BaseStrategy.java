package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A strategy that changes nothing: the request and the response pass unchanged and the call goes
 * on down the chain. Subclasses override the steps they change.
 */
public abstract class BaseStrategy implements Strategy {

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
