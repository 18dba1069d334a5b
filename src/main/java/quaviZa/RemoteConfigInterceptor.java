/*
 * Before forwarding any request whose URL contains neither the client config list path nor the
 * device certificate check path, submits a DispatchRunnable4 built with 22 to the IO executor. The
 * request itself is never changed.
 */
package quaviZa;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.DispatchRunnable4;

public class RemoteConfigInterceptor implements Interceptor {
    /**
     * Public entry that asks the ConfigManager2 singleton for the remote config.
     */
    public static void fetchRemoteConfig() {
        runRemoteConfigFetch();
    }

    private static void runRemoteConfigFetch() {
        ConfigManager2.getInstance().getRemoteConfig();
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        String httpUrl = request.url().toString();
        if (!httpUrl.contains("sor/v1/clientconfig/list") && !httpUrl.contains("auth/v1/verifyDeviceCertificate")) {
            IoThreadPool.getExecutor().execute(new DispatchRunnable4(22));
        }
        return chain.proceed(request);
    }

}
