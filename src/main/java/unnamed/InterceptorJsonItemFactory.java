/*
 * Extends JsonItemFactory with OkHttp interception hooks. Implementations can rewrite the outgoing
 * request and the incoming response, and decide how the chain proceeds.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public interface InterceptorJsonItemFactory extends JsonItemFactory {
    @Override
    JsonItemFactory build(Context context, JSONObject jSONObject);

    @Override
    @NonNull
    String getName();

    @NonNull
    Request interceptRequest(@NonNull Request request) throws IOException;

    @NonNull
    Response interceptResponse(@NonNull Response response) throws IOException;

    /**
     * Takes the request separately from the chain, so the request passed on can differ from the
     * chain's own.
     */
    @NonNull
    Response proceed(@NonNull Interceptor.Chain chain, @NonNull Request request) throws IOException;
}
