package unnamed;

import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class CacheControlInterceptor implements Interceptor {

    /**
     * Formats the current time as an English day and month with a GMT zone, for example "Mon, 3
     * Jun 2024 08:05:09 GMT". The UK locale keeps the names English whatever the device language
     * is.
     */
    private String getGMT() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.UK);
        simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        return simpleDateFormat.format(new Date());
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        if (GET.equalsIgnoreCase(request.method())) {
            Headers headers = response.headers();
            int size = headers.size();
            boolean hasHead = false;
            for (int i = 0; i < size; i++) {
                // The name is lowercased because HTTP header names ignore case and
                // cacheHeaderNames holds lowercase entries only.
                String name = headers.name(i).toLowerCase();
                // A caching header with an empty value counts as absent, so "ETag:" with nothing
                // after it still leads to the max-age rewrite.
                if (cacheHeaderNames.contains(name) && !TextUtils.isEmpty(headers.value(i))) {
                    hasHead = true;
                    break;
                }
            }

            if (!hasHead) {
                Response.Builder builder = response.newBuilder().removeHeader("Pragma");
                builder.header("Cache-Control", "max-age=" + WebViewSdk.getInstance().getCacheAge());
                return builder.build();
            }
        }

        return response;
    }

    private static String GET = "GET";

    static final List<String> cacheHeaderNames = Arrays.asList("cache-control", "date", "expires", "last-modified", "etag");
}
