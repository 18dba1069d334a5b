/*
 * Fetches cacheable web resources through an OkHttp client with a disk cache, in place of the
 * WebView's own loading. init builds the cache and client from WebSdkConfig.Builder; until then
 * every request returns null. A request passes the method, URL and canCache checks, then the
 * registered request interceptors, then gets the WebView's headers and the cookie interceptor's
 * cookie. A successful response becomes a WebResourceResponse, and any Set-Cookie headers go back
 * to the cookie interceptor. The remaining overrides forward filters and cache age to the shared
 * CacheConfig2, or act on the disk cache.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The member card's web resource cache: GET requests for the cacheable file types of the
 * CacheConfig2 (scripts, styles, ...) are fetched here through OkHttp with a disk cache of the
 * configured size and kept for the config's cache age; everything else (pages, media, forced
 * or filtered names, types and domains) is left to the WebView (null).
 */
public final class WebInterceptorImpl implements WebCacheInterceptor {
    private static final String TAG = "WebInterceptorImpl";
    private static final String CACHE_DIR = "web_res_cache";
    private static final WebInterceptorImpl INSTANCE = new WebInterceptorImpl();

    /**
     * A copy-on-write list lets interceptors be added while a request iterates it, without a
     * ConcurrentModificationException; each loop sees a snapshot.
     */
    private final List<RequestInterceptor> requestInterceptors = new CopyOnWriteArrayList<>();
    /**
     * Volatile and read once per request, so a concurrent setCookieInterceptor cannot swap it
     * between sending the cookie and storing Set-Cookie headers.
     */
    private volatile CookieInterceptor cookieInterceptor;
    /**
     * A default config lets canCache and the filter setters work before init, which replaces it
     * with the builder's config.
     */
    private CacheConfig2 cacheConfig = new CacheConfig2();
    private WebSdkConfig.Builder settings;
    private Cache cache;
    private OkHttpClient client;

    private WebInterceptorImpl() {
    }

    public static WebInterceptorImpl getInstance() {
        return INSTANCE;
    }

    /**
     * Does nothing without a config or application, so client stays null and requests keep falling
     * back to the WebView.
     */
    public synchronized void init(WebSdkConfig.Builder config) {
        if (config == null || config.application == null) {
            return;
        }
        this.settings = config;
        this.cacheConfig = config.cacheConfig;
        // The cache lives in "web_res_cache" under the app's cache directory and is capped at
        // cacheSize bytes.
        this.cache = new Cache(new File(config.application.getCacheDir(), CACHE_DIR), config.cacheSize);
        this.client = new OkHttpClient.Builder()
                .cache(cache)
                .addNetworkInterceptor(chain -> {
                    Response response = chain.proceed(chain.request());
                    // Kept for the configured age, whatever the server says.
                    return response.newBuilder()
                            .removeHeader("Pragma")
                            .header("Cache-Control", String.format(Locale.ROOT, CacheConfig2.MAX_AGE,
                                    cacheConfig.getCacheAge()))
                            .build();
                })
                .build();
    }

    @Override
    public WebResourceResponse interceptRequest(WebResourceRequest request) {
        if (request == null || request.getUrl() == null) {
            return null;
        }
        // Copies the headers into a mutable map that request interceptors may change without
        // touching the WebView's map.
        Map<String, String> headers = request.getRequestHeaders() == null
                ? new HashMap<>() : new HashMap<>(request.getRequestHeaders());
        return interceptRequest(request.getMethod(), request.getUrl().toString(), headers);
    }

    @Override
    public WebResourceResponse interceptRequest(String method, String url, Map<String, String> header) {
        // Read once so a concurrent init cannot replace the client partway through this request.
        OkHttpClient httpClient = client;
        if (httpClient == null || !"GET".equalsIgnoreCase(method) || !WebViewHelper.isUrl(url)
                || !canCache(url)) {
            return null;
        }
        Map<String, String> headers = header == null ? new HashMap<>() : header;
        // The first interceptor that returns true hands the request back to the WebView, and later
        // ones are not asked.
        for (RequestInterceptor interceptor : requestInterceptors) {
            if (interceptor.interceptorRequest(url, headers)) {
                return null;
            }
        }
        Request.Builder builder = new Request.Builder().url(url);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            // Null names or values are skipped because OkHttp rejects them.
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        CookieInterceptor cookies = cookieInterceptor;
        if (cookies != null) {
            String cookie = cookies.getCookie(url);
            if (!TextUtils.isEmpty(cookie)) {
                // header() replaces any Cookie the WebView sent, so only the interceptor's cookie
                // is used.
                builder.header("Cookie", cookie);
            }
        }
        try {
            Response response = httpClient.newCall(builder.build()).execute();
            // isSuccessful means codes 200 to 299. Anything else is closed to free the connection
            // and loaded by the WebView instead.
            if (!response.isSuccessful() || response.body() == null) {
                response.close();
                return null;
            }
            if (cookies != null) {
                for (String setCookie : response.headers("Set-Cookie")) {
                    cookies.setCookie(url, setCookie);
                }
            }
            return toWebResponse(url, response);
        } catch (IOException | IllegalArgumentException e) {
            if (settings != null && settings.debug) {
                Log.d(TAG, "load from network failed: " + url, e);
            }
            return null;
        }
    }

    /**
     * Exclusions are checked first: html, media, forced types and forced names. Next come forced
     * query values; for example, if getForceNetworkParam("v") gives "1", then "app.js?v=1" goes to
     * the network while "app.js?v=2" may still be cached. Only then must type, host and name all
     * pass.
     */
    private boolean canCache(String url) {
        CacheConfig2 config = cacheConfig;
        Uri uri = Uri.parse(url);
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String fileName = uri.getLastPathSegment();
        if (config.isHtml(extension) || config.isMedia(extension)
                || config.isForceNetworkFileType(extension) || config.isForceNetworkFileName(fileName)) {
            return false;
        }
        for (String name : uri.getQueryParameterNames()) {
            String forced = config.getForceNetworkParam(name);
            if (forced != null && forced.equals(uri.getQueryParameter(name))) {
                return false;
            }
        }
        return config.canCacheFileType(extension) && config.canCacheDomain(uri.getHost())
                && config.canCacheFileName(fileName);
    }

    private static WebResourceResponse toWebResponse(String url, Response response) {
        ResponseBody body = response.body();
        MediaType type = body.contentType();
        // The MIME type drops Content-Type parameters, so "text/css; charset=utf-8" gives
        // "text/css" with encoding "UTF-8". Without a Content-Type, the type comes from the URL's
        // extension.
        String mime = type != null ? type.type() + "/" + type.subtype()
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
        String encoding = type != null && type.charset() != null ? type.charset().name() : "UTF-8";
        Map<String, String> headers = new HashMap<>();
        for (String name : response.headers().names()) {
            // response.header returns the last value of a repeated name, so the map keeps one
            // value per name.
            headers.put(name, response.header(name));
        }
        // WebResourceResponse rejects an empty reason phrase, and OkHttp leaves the message empty
        // for HTTP/2, so "OK" fills in.
        String reason = TextUtils.isEmpty(response.message()) ? "OK" : response.message();
        // The response is not closed here because its body stream is what the WebView reads.
        return new WebResourceResponse(mime, encoding, response.code(), reason, headers, body.byteStream());
    }

    @Override
    public InputStream getCacheFile(String url) {
        OkHttpClient httpClient = client;
        if (httpClient == null || !WebViewHelper.isUrl(url)) {
            return null;
        }
        try {
            // FORCE_CACHE never goes to the network; OkHttp answers 504 when the URL is not
            // cached, which fails isSuccessful and returns null.
            Response response = httpClient.newCall(new Request.Builder().url(url)
                    .cacheControl(CacheControl.FORCE_CACHE).build()).execute();
            if (response.isSuccessful() && response.body() != null) {
                return response.body().byteStream();
            }
            response.close();
        } catch (IOException e) {
            Log.d(TAG, "no cached copy of " + url);
        }
        return null;
    }

    @Override
    public File getCachePath() {
        // Null before init.
        return cache != null ? cache.directory() : null;
    }

    @Override
    public void setCacheAge(int age) {
        // Already stored responses keep the age they were written with. An age set before init
        // goes to the default config, which init replaces.
        cacheConfig.setCacheAge(age);
    }

    @Override
    public int getCacheAge() {
        return cacheConfig.getCacheAge();
    }

    /**
     * The config names no bundled offline package, so there is nothing to load.
     */
    @Override
    public void initAssetsData() {
    }

    @Override
    public void clearCache() {
        if (cache != null) {
            try {
                cache.evictAll();
            } catch (IOException e) {
                Log.w(TAG, "clear cache failed", e);
            }
        }
    }

    @Override
    public void filterDomain(String... domain) {
        cacheConfig.filterDomain(domain);
    }

    @Override
    public void filterFileType(String... type) {
        cacheConfig.filterFileType(type);
    }

    @Override
    public void forceNetworkFileType(String... type) {
        cacheConfig.forceNetworkFileType(type);
    }

    @Override
    public void addRequestInterceptor(RequestInterceptor requestInterceptor) {
        // Null is ignored, but duplicates are not, so a listener added twice runs twice.
        if (requestInterceptor != null) {
            requestInterceptors.add(requestInterceptor);
        }
    }

    @Override
    public void enableAllCache(boolean enable) {
        cacheConfig.enableAllCache(enable);
    }

    @Override
    public void setCookieInterceptor(CookieInterceptor cookieInterceptor) {
        this.cookieInterceptor = cookieInterceptor;
    }

    @Override
    public void filterFileName(String... name) {
        cacheConfig.filterFileName(name);
    }

    @Override
    public void forceNetworkFileName(String... name) {
        cacheConfig.forceNetworkFileName(name);
    }
}
