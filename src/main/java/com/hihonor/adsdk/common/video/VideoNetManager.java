/*
 * Owns the single OkHttpClient used for video requests and warms its connections. The client is
 * built once, on the first preloadConnection or getOkHttpClient call, with 8-second connect and
 * read timeouts, the shared VideoNetAnalytics listener, the RateLimitController interceptor when
 * the configured ratio is positive, and any DNS set beforehand; DNS set later does not reach the
 * built client. preloadConnection sends a HEAD request per URL, remembering URLs that got a
 * response so each is warmed once. addCallback forwards callback binding to the analytics
 * listener.
 */
package com.hihonor.adsdk.common.video;

import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Dns;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import unnamed.CommonHelper;

import com.hihonor.adsdk.common.AppContextProvider;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.config.AdConfig;
import com.hihonor.adsdk.common.safe.SafeMap;

/**
 * 视频网络管理类，负责构建和管理网络请求，
 * 处理预连接配置和网络流量限制等功能。
 */
@NBSInstrumented
public class VideoNetManager {
    /**
     * 日志标签，用于标识日志来源
     */
    private static final String TAG = "VideoNetManager";

    /**
     * 连接超时时间
     */
    private static final int CONNECT_TIMEOUT = 8000;

    /**
     * 读取超时时间
     */
    private static final int READ_TIMEOUT = 8000;

    /**
     * 预连接使用的标签，用于区分普通请求和预连接请求
     */
    private static final String PRELOAD_TAG = "tag_preload";

    /**
     * SOURCE retention drops this annotation at compile time, so it only labels int values as
     * DEFAULT, PRELOAD or CACHE_ONLY.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NetState {
        int DEFAULT = 0;

        int PRELOAD = 1;

        int CACHE_ONLY = 2;
    }

    /**
     * Passed to the client as its event listener, so this one instance observes every call the
     * client makes.
     */
    private VideoNetAnalytics analytics = new VideoNetAnalytics();
    private OkHttpClient client;

    /**
     * 已预加载的url
     */
    private final SafeMap<String, Boolean> preloadedUrls = new SafeMap<>();

    /**
     * 获取请求的 URL 地址
     *
     * @param httpCall HTTP 请求调用对象
     * @return 请求的 URL 地址，如果获取失败则返回空字符串
     */
    private String getHttpUrl(Call httpCall) {
        // Returns an empty string at the first missing step: call, request or URL.
        if (httpCall == null) {
            AdLogger.error(TAG, "getHttpUrl call is null");
            return "";
        }
        Request request = httpCall.request();
        if (request == null) {
            AdLogger.error(TAG, "getHttpUrl call.request is null");
            return "";
        }
        if (request.url() == null) {
            AdLogger.error(TAG, "url is null");
            return "";
        }

        return request.url().toString();
    }

    /**
     * DNS，用于DNS配置
     */
    private Dns dns;

    private static final class SingletonHolder {
        static final VideoNetManager INSTANCE = new VideoNetManager();
    }

    public static VideoNetManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private VideoNetManager() {

    }

    /**
     * 设置使用dns
     */
    public void setDns(Dns dns) {
        // A null argument keeps the current DNS; a change matters only before the client has been
        // built.
        if (dns != null) {
            this.dns = dns;
        }
    }

    public void preloadConnection(final Dns dns, String url) {
        if (TextUtils.isEmpty(url)) {
            AdLogger.error(TAG, "preloadConnection fail url is null");
            return;
        }

        // The passed DNS is used only when none was set, so an earlier setDns takes precedence.
        if (this.dns == null) {
            this.dns = dns;
        }
        startPreloadConnection(url);
    }

    private void startPreloadConnection(final String url) {
        // A URL is skipped only after an earlier preload got a response; in-flight or failed
        // preloads do not block a repeat.
        if (preloadedUrls.containsKey(url)) {
            AdLogger.debug(TAG, "startPreloadConnection already preload");
            return;
        }

        createOkHttpClient();

        try {
            // A HEAD request opens the connection without downloading the body; the PRELOAD_TAG
            // tag stays on the request, unlike the rate limiter's marker header.
            Call call = client.newCall(new Request.Builder().tag(PRELOAD_TAG).url(url).head().build());
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    AdLogger.debug(TAG, "startPreloadConnection error");
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    AdLogger.debug(TAG, "startPreloadConnection finish");
                    // Any response, whatever its status, marks the URL as preloaded.
                    preloadedUrls.put(url, Boolean.TRUE);

                    try {
                        // Closing the response returns the connection to OkHttp's pool, where
                        // later requests to the same host can reuse it.
                        response.close();
                    } catch (Exception e) {
                        AdLogger.error(TAG, "close preload connection error");
                    }
                }
            });
        } catch (Exception e) {
            AdLogger.error(TAG, CommonHelper.appendExceptionMessage(e, new StringBuilder("startPreloadConnection e = ")));
        }
    }

    private void createOkHttpClient() {
        if (client != null) {
            return;
        }
        AdLogger.debug(TAG, "createOkHttpClient");
        OkHttpClient.Builder tmp = new OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .eventListener(analytics)
                .readTimeout(READ_TIMEOUT, TimeUnit.MILLISECONDS);

        // A ratio of 0 or below leaves throttling out entirely: no interceptor is added and
        // RateLimitController is not initialized here.
        if (AdConfig.VIDEO_RATE_LIMIT_RATIO.getValue().floatValue() > 0.0F) {
            // 限流比例大于0时启用限流
            RateLimitController.getInstance().init(AppContextProvider.getInstance().getContext());
            tmp.addNetworkInterceptor(RateLimitController.getInstance().createInterceptor());
        }

        if (dns != null) {
            AdLogger.debug(TAG, "createOkHttpClient set dns");
            tmp.dns(dns);
        }
        // tmp is non-null here, so the client comes from
        // NBSOkHttp3Instrumentation.builderInit(tmp).
        client = tmp == null ? tmp.build() : NBSOkHttp3Instrumentation.builderInit(tmp);
    }

    /**
     * Returns the request tag cast to String, such as PRELOAD_TAG for preloads, or an empty string
     * when the call or request is null.
     */
    private String getHttpTag(Call httpCall) {
        if (httpCall == null) {
            AdLogger.error(TAG, "getHttpTag call is null");
            return "";
        }
        if (httpCall.request() == null) {
            AdLogger.error(TAG, "getHttpTag call.request is null");
            return "";
        }

        return (String) httpCall.request().tag();
    }

    public void addCallback(VideoNetCallback callback) {
        analytics.bindCallback(callback);
    }

    /**
     * 返回已创建并配置好Dns的OkHttpClient对象
     */
    public OkHttpClient getOkHttpClient() {
        // Builds the client on first use, so any DNS must be set before the first call to take
        // effect.
        createOkHttpClient();
        return client;
    }
}
