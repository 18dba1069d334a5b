/*
 * In debug builds, sends each request to the scheme, host and port of a configured environment URL
 * while keeping the original path and query. Outside debug, requests pass through unchanged. The
 * environment URL is read once into a public static field, which can also be set from outside to
 * override it.
 */
package quaviZa;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dorbebex.cloudLink.baseUtils.CloudLog;
import com.dorbebex.cloudLink.util.BaseUtil;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EnvUrlInterceptor implements Interceptor {
    private static final String TAG = "EnvUrlInterceptor->";

    public static String mockUrl;

    /**
     * Asks BaseUtil only while the field is empty, so a value set earlier, by this method or from
     * outside, is reused.
     */
    private String getEnvUrl() {
        if (TextUtils.isEmpty(mockUrl)) {
            mockUrl = BaseUtil.getEnvUrl();
        }
        CloudLog.d(TAG, "mockUrl: %s", mockUrl);
        return mockUrl;
    }

    private HttpUrl getNewUrl(HttpUrl httpUrl, HttpUrl httpUrl2) {
        return httpUrl != null ? httpUrl2.newBuilder()
                .scheme(httpUrl.scheme())
                .host(httpUrl.host())
                .port(httpUrl.port())
                .build() : httpUrl2;
    }

    @Override
    @NonNull
    public Response intercept(@NonNull Chain chain) throws IOException {
        CloudLog.d(TAG, " intercept");
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        CloudLog.d(TAG, "oldUrl: %s", oldUrl);
        boolean isDebug = BaseUtil.isDebug();
        CloudLog.i(TAG, "status: " + isDebug);
        HttpUrl newUrl = null;
        if (isDebug) {
            String envUrl = getEnvUrl();
            // The scheme check is a substring test on the whole env URL string. An unparsable env
            // URL makes HttpUrl.parse return null, and getNewUrl then keeps the original URL.
            if (!TextUtils.isEmpty(envUrl) && envUrl.contains(oldUrl.scheme())) {
                newUrl = HttpUrl.parse(envUrl);
            }
        }
        newUrl = getNewUrl(newUrl, oldUrl);
        CloudLog.d(TAG, "newUrl: %s", newUrl);
        try {
            request = request.newBuilder().url(newUrl).build();
            return chain.proceed(request);
        } catch (IllegalStateException e) {
            throw new IOException(e.getMessage());
        }
    }
}
