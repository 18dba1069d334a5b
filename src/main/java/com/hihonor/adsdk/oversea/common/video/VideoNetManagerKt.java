/*
 * Process-wide singleton that lazily builds one shared OkHttpClient and uses it to warm up
 * connections to video URLs. preloadConnection checks the URL and two remote config switches.
 * startPreloadTask then marks the URL in preloadStatus and sends a HEAD request on the ad thread
 * pool. The client's event listener rewrites that status when a non-preload request to the same
 * URL opens a connection. getUrlPreLoadTcpStatus reads the status until clearPreLoadTcp removes
 * the entry.
 */
package com.hihonor.adsdk.oversea.common.video;

import android.text.TextUtils;

import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.common.log.HonorLogger;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.remoteconfig.RemoteConfigItems;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.threadpool.AdThreadPool;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Dns;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import unnamed.DispatchHelper;

@NBSInstrumented
public class VideoNetManagerKt {
    private static final int CONNECT_TIMEOUT_MS = 8000;
    private static final String PRELOAD_TAG = "tag_preload";
    private static final int READ_TIMEOUT_MS = 8000;
    private static final String TAG = "VideoNetManager";
    private OkHttpClient client;
    private Dns dns;
    /**
     * Maps a URL to a PreloadStatus value; an absent URL reads as 0 through
     * getUrlPreLoadTcpStatus.
     */
    private final SafeMap<String, Integer> preloadStatus;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PreloadStatus {
        public static final int STATUS_CONNECTED = 2;
        public static final int STATUS_CONNECTING = 1;
        public static final int STATUS_IDLE = 0;
    }

    private static final class Holder {
        static final VideoNetManagerKt INSTANCE = new VideoNetManagerKt();
    }

    private VideoNetManagerKt() {
        this.preloadStatus = new SafeMap<>();
    }

    /**
     * Returns the request's tag as a String so connectStart can tell preload HEAD requests from
     * others; a null call or request gives an empty string.
     */
    private String getHttpTag(Call call) {
        if (call == null) {
            Logger2.error(TAG, "getHttpTag call is null");
            return "";
        } else if (call.request() == null) {
            Logger2.error(TAG, "getHttpTag call.request is null");
            return "";
        } else {
            return (String) call.request().tag();
        }
    }

    private String getHttpUrl(Call call) {
        if (call == null) {
            Logger2.error(TAG, "getHttpUrl call is null");
            return "";
        } else if (call.request() == null) {
            Logger2.error(TAG, "getHttpUrl call.request is null");
            return "";
        } else {
            return call.request().url().toString();
        }
    }

    public static VideoNetManagerKt getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Sends a blocking HEAD request tagged PRELOAD_TAG, so the connection is set up without
     * fetching a body; any exception is logged and not rethrown.
     */
    private void preconnect(String url) {
        try {
            this.client.newCall(new Request.Builder().tag(PRELOAD_TAG).url(url).head().build()).execute();
            Logger2.info(TAG, "startPreloadConnection finish");
        } catch (Exception e) {
            Logger2.error(TAG, DispatchHelper.describeException("startPreloadConnection e = ", e));
        }
    }

    public void clearPreLoadTcp(String url) {
        Logger2.info(TAG, "clearPreLoadTcp");
        this.preloadStatus.remove(url);
    }

    /**
     * Builds the client on first use, so every caller shares one instance, configured with
     * whatever Dns was set at that moment.
     */
    public OkHttpClient getClient() {
        createOkHttpClient();
        return this.client;
    }

    /**
     * Example: after preloadConnection on URL U the value is 2; once a regular request to U opens
     * a connection it becomes 1; an unknown or cleared U gives 0.
     */
    public int getUrlPreLoadTcpStatus(String url) {
        if (!this.preloadStatus.containsKey(url)) {
            Logger2.info(TAG, "getUrlPreLoadTcpStatus no preload");
            return 0;
        }
        Integer status = this.preloadStatus.get(url);
        if (status == null) {
            return 0;
        }
        Logger2.info(TAG, "getUrlPreLoadTcpStatus " + String.valueOf(this.preloadStatus.get(url)));
        return status;
    }

    /**
     * Needs a non-empty url and both remote config flags true. The dns argument is kept only if
     * none was set before, and it takes effect only if the client is not built yet.
     */
    public void preloadConnection(Dns dns, String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "preloadConnection fail url is null");
        } else if (!RemoteConfigItems.EXOPLAYER_OKHTTP_ENABLE.getValue().booleanValue()) {
            Logger2.error(TAG, "preloadConnection exoplayerOkhttpEnable is disable");
        } else if (!RemoteConfigItems.IF_PRE_CONNECT_TCP.getValue().booleanValue()) {
            Logger2.error(TAG, "preloadConnection ifPreConnectTCP is disable");
        } else {
            if (this.dns == null) {
                this.dns = dns;
            }
            startPreloadTask(url);
        }
    }

    public void setDns(Dns dns) {
        this.dns = dns;
    }

    private void createOkHttpClient() {
        if (this.client != null) {
            return;
        }
        Logger2.info(TAG, "createOkHttpClient");
        // Both timeouts are 8000 ms. connectStart fires when OkHttp opens a new connection, not
        // when it reuses a pooled one.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(CONNECT_TIMEOUT_MS, TimeUnit.MILLISECONDS).eventListener(new EventListener() {
            @Override
            public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
                super.connectStart(call, inetSocketAddress, proxy);
                // The HEAD request from preconnect carries PRELOAD_TAG and so leaves the status
                // alone; calling equals on the constant also handles a null tag.
                String httpTag = VideoNetManagerKt.this.getHttpTag(call);
                String httpUrl = VideoNetManagerKt.this.getHttpUrl(call);
                Logger2.info(TAG, PairJoiner.joinPair("connectStart tag = ", httpTag));
                // A regular request connecting to a preloaded URL updates its status
                if (!VideoNetManagerKt.PRELOAD_TAG.equals(httpTag) && VideoNetManagerKt.this.preloadStatus.containsKey(httpUrl)) {
                    VideoNetManagerKt.this.preloadStatus.put(httpUrl, 1);
                }
            }
        }).readTimeout(READ_TIMEOUT_MS, TimeUnit.MILLISECONDS);
        if (this.dns != null) {
            HonorLogger.debug(TAG, "createOkHttpClient set dns");
            builder.dns(this.dns);
        }
        // builder is never null here, so the instanceof test is always true and the client always
        // comes from NBSOkHttp3Instrumentation.builderInit.
        this.client = !(builder instanceof OkHttpClient.Builder) ? builder.build() : NBSOkHttp3Instrumentation.builderInit(builder);
    }

    private void startPreloadTask(String url) {
        if (TextUtils.isEmpty(url)) {
            Logger2.error(TAG, "startPreloadConnection url is null");
            return;
        }
        createOkHttpClient();
        // The status becomes 2 before the HEAD request is queued, so a query right after
        // preloadConnection already returns 2, even while the connection is pending or if it
        // fails.
        this.preloadStatus.put(url, 2);
        AdThreadPool.execute(() -> preconnect(url));
    }
}
