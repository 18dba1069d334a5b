/*
 * OkHttp interceptor that replaces the User-Agent header with the app's own value and rebuilds GET
 * and POST requests, re-sending any body as JSON. Any failure here, or while proceeding down the
 * chain, becomes a synthetic 400 response instead of an exception.
 */
package unnamed;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class UserAgentInterceptor implements Interceptor {
 /**
  * Serializes the body with the platform default charset. A request without a body makes writeTo
  * throw, and the catch turns that into an empty string, so a GET yields "".
  */
 private String readRequestBody(Request request) {
        try {
            RequestBody requestBody = request.body();
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            return buffer.readString(Charset.defaultCharset());
        } catch (Exception e) {
            Logger4.e("UserAgentInterceptor", "IOException when read request body to string");
            return "";
        }
    }

    @NonNull
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        try {
            // Removing before adding leaves exactly one User-Agent header, even if the caller set
            // several.
            Request request = chain.request().newBuilder().removeHeader("User-Agent").addHeader("User-Agent", AppInfo4.getUserAgent(ContextHolder.getContext())).build();
            Request.Builder requestBuilder = request.newBuilder();
            String serial = readRequestBody(request);
            // The body is always relabeled as UTF-8 JSON, whatever its original content type.
            RequestBody jsonBuilder = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), serial);
            requestBuilder = requestBuilder.build().newBuilder();
            String name = request.method();
            // Methods other than GET and POST keep their original method and body, so only the new
            // header applies to them.
            if ("GET".equalsIgnoreCase(name)) {
                requestBuilder = requestBuilder.get();
                requestBuilder.build();
            } else if ("POST".equalsIgnoreCase(name)) {
                requestBuilder = requestBuilder.post(jsonBuilder);
                requestBuilder.build();
            }
            Request request2 = requestBuilder.build();
            return chain.proceed(request2);
        } catch (Exception error) {
            String message = DispatchHelper.concatException("call chain proceed exception.  message is ", error);
            Logger4.e("UserAgentInterceptor", message);
            ResponseBody responseBody = ResponseBody.create(MediaType.parse("application/json; charset=utf-8"),
                    "{\"code\": 400,\"message\": \"userAgent intercept exception\"}");
            return new Response.Builder()
                    .protocol(Protocol.HTTP_1_1)
                    .code(400)
                    .request(chain.request())
                    .body(responseBody)
                    .message(message)
                    .build();
        }

    }
}
