package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends each request of an XHttpClient to the server its params provider names: the provider's
 * fixed URL when it has one, else the URL that GRS gives for the service, key and country. Scheme,
 * host and port of the request are replaced; path and query stay. Without a route the request goes
 * to the client's own base URL.
 */
public class AuthInterceptor implements Interceptor {
    private static final String TAG = "XHttp";

    private final Context context;
    private final String baseUrl;
    private final CommonParams params;
    private final ClientConfig2 config;

    public AuthInterceptor(Context context, String baseUrl, CommonParams params, ClientConfig2 config) {
        this.context = context;
        this.baseUrl = baseUrl;
        this.params = params;
        this.config = config;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl target = HttpUrl.parse(routedUrl());
        if (target == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url().newBuilder()
                .scheme(target.scheme())
                .host(target.host())
                .port(target.port())
                .build();
        return chain.proceed(request.newBuilder().url(url).build());
    }

    private String routedUrl() {
        String routed = config.getBaseUrl();
        if (!TextUtils.isEmpty(routed) && !routed.equals(baseUrl)) {
            return routed;
        }
        if (params == null) {
            return "";
        }
        CountryInfoProvider provider = params.getCountryProvider();
        String url = provider == null ? null : provider.customUrl();
        if (TextUtils.isEmpty(url)) {
            url = GrsUrlHelper.getUrl(context, params.getAppName(), params.getServiceName(), params.getGrsKey(), provider);
        }
        if (TextUtils.isEmpty(url)) {
            AppLog.w(TAG, "no route for " + params.getServiceName());
            return "";
        }
        config.setBaseUrl(url);
        return url;
    }
}
