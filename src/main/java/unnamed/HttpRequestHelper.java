/*
 * Sends OkHttp requests through the client from OkHttpClientProvider, either queued with a
 * callback or run blocking.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequestHelper {
    /**
     * enqueue returns at once; OkHttp calls the callback on its own worker thread.
     */
    public static void doAsyncRequest(Request request, Callback responseCallback) {
        OkHttpClient client = getHttpClient();
        client.newCall(request).enqueue(responseCallback);
    }

    public static Response doSyncRequest(Request request) throws IOException {
        OkHttpClient client = getHttpClient();
        Call call = client.newCall(request);
        // Blocks until the response arrives; the caller must close the returned Response.
        return call.execute();
    }

    private static OkHttpClient getHttpClient() {
        return OkHttpClientProvider.getOkHttpClient();
    }

}
