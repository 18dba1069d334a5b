/*
 * Times OkHttp call phases for video requests and reports them to one bound VideoNetCallback.
 * Event methods record per-call timestamps in callTimes (connect start, request headers sent,
 * response headers received) and compute latencies at connectionAcquired, responseHeadersStart and
 * responseBodyStart, reporting only values above slowThreshold or minLatency. responseHeadersEnd
 * also captures Content-Length and request Range for .mp4 URLs; they go to the callback at once
 * when its URL matches, or wait in pendingInfo until bindCallback supplies a matching one. The
 * callback is held weakly.
 */
package com.hihonor.adsdk.common.video;

import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import unnamed.LogHelper;

/**
 * 视频网络分析类，用于监控网络连接、请求和响应的性能指标，
 * 并通过VideoNetCallback接口回调相关事件。
 */
public class VideoNetAnalytics extends EventListener {

    /**
     * 类名，用于日志记录
     */
    private static final String TAG = "VideoNetAnalytics";

    /**
     * 需要记录信息的视频链接后缀
     */
    private final String videoSuffix = ".mp4";

    /**
     * 慢耗时阈值，用于判断连接延迟是否过长
     */
    private int slowThreshold = 1;

    /**
     * 最小延迟阈值，用于过滤微小的延迟
     */
    private int minLatency = 1;

    /**
     * response开始延迟记录
     */
    long responseStart = 0L;

    /**
     * headers开始延迟记录
     */
    private long headersStart = 0L;

    /**
     * 连接延迟记录
     */
    private long connectStart = 0L;

    /**
     * 是否发起过连接
     */
    private boolean connecting = false;

    /**
     * 每个请求各自的时间戳：[0]连接开始，[1]headers开始，[2]response开始
     */
    private final Map<Call, long[]> callTimes = Collections.synchronizedMap(new WeakHashMap<Call, long[]>());

    long weight = 1L;

    /**
     * callback绑定时机可能有延迟，此时需要先存储回调数据
     */
    private final SafeMap<String, String> pendingInfo = new SafeMap<>();

    /**
     * 活跃的VideoNetCallback引用，用于回调数据
     */
    private WeakReference<VideoNetCallback> callbackRef;

    /**
     * Returns the callback only while it is still reachable and its URL equals the call's URL
     * exactly, so events from other calls are not reported to it.
     */
    private @Nullable VideoNetCallback currentCallback(@Nullable Call call) {
        VideoNetCallback callback = (callbackRef != null) ? callbackRef.get() : null;
        if (callback != null) {
            String url = urlOf(call);
            if (!TextUtils.isEmpty(url) && url.equals(callback.getUrl())) {
                return callback;
            }
        }
        return null;
    }

    /**
     * 构造函数
     */
    public VideoNetAnalytics() {

    }

    /**
     * 设置最小延迟阈值
     */
    public void setMinLatency(int minLatency) {
        this.minLatency = minLatency;
    }

    /**
     * 设置连接耗时阈值
     */
    public void setSlowThreshold(int slowThreshold) {
        this.slowThreshold = slowThreshold;
    }

    /**
     * 绑定回调，将pendingInfo中保存的url相关信息回调出去
     */
    public void bindCallback(VideoNetCallback callback) {
        if (callback != null) {
            // Only the latest callback is kept; binding replaces the previous one, and the weak
            // reference does not keep the callback alive.
            callbackRef = new WeakReference<>(callback);

            String url = callback.getUrl();
            // Pending info for this URL is removed as it is delivered, so it reaches at most one
            // callback.
            if (!TextUtils.isEmpty(url) && !pendingInfo.isEmpty()) {
                String contentLengthAndRange = pendingInfo.remove(url);
                if (!TextUtils.isEmpty(contentLengthAndRange)) {
                    callback.onUrlInfo(contentLengthAndRange);
                }
            }
        }
    }

    /**
     * Creates the array when callStart was not seen for this call; an unset slot reads 0, which
     * the latency checks treat as missing.
     */
    private long[] timesOf(@NonNull Call call) {
        return callTimes.computeIfAbsent(call, c -> new long[3]);
    }

    /**
     * Returns null when the call, its request or its URL is missing.
     */
    private String urlOf(@Nullable Call call) {
        if (call != null && call.request() != null) {
            HttpUrl url = call.request().url();
            if (url != null) {
                return url.toString();
            }
        }
        return null;
    }

    private void recordResponseInfo(@Nullable Call call, @Nullable Response response) {
        // Only calls whose URL contains .mp4 are recorded.
        if (call == null || response == null || call.request() == null || call.request().url() == null || !call.request().url().toString().contains(videoSuffix)) {
            return;
        }

        // A missing Content-Length becomes an empty string, while StringBuilder appends a missing
        // Range as "null", giving e.g. "1048576,bytes=0-|" or "1048576,null|".
        String contentLength = response.header("Content-Length", "");
        String reqRange = call.request().header("Range");

        VideoNetCallback callback = currentCallback(call);
        if (callback != null) {
            // 立即回调
            callback.onUrlInfo(new StringBuilder().append(contentLength)
                .append(",")
                .append(reqRange)
                .append("|")
                .toString());
        } else if (pendingInfo.size() < 5) {
            // 回调暂不可用，先缓存，最多缓存5条
            String url = urlOf(call);
            if (!TextUtils.isEmpty(url)) {
                // Records for an already pending URL are appended, e.g.
                // "1000,bytes=0-|2000,bytes=1000-|"; once five URLs are pending, even appends are
                // skipped.
                String preData = pendingInfo.get(url);
                if (preData == null) {
                    preData = "";
                }
                String data = new StringBuilder().append(preData)
                    .append(contentLength)
                    .append(",")
                    .append(reqRange)
                    .append("|")
                    .toString();
                pendingInfo.put(url, data);
            }
        }

    }
    @Override
    public void callStart(@NonNull Call call) {
        // Timestamps are kept per call; each callStart clears that call's timestamps.
        AdLogger.debug(TAG, "callStart");
        // These fields are shared by every call of the client, since one listener instance serves
        // them all, so they hold whichever call updated them last.
        connecting = false;
        responseStart = headersStart =
            connectStart = 0L;
        // A fresh array resets all three slots for this call, matching the reset of the shared
        // fields above.
        callTimes.put(call, new long[3]);
    }

    @Override
    public void callEnd(@NonNull Call call) {
        AdLogger.debug(TAG, "callEnd：" + call.hashCode());
    }

    @Override
    public void connectStart(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy) {
        AdLogger.debug(TAG, "connectStart");
        connecting = true;
        connectStart = SystemClock.elapsedRealtime();
        timesOf(call)[0] = connectStart;
    }

    @Override
    public void connectEnd(@NonNull Call call, @NonNull InetSocketAddress inetSocketAddress, @NonNull Proxy proxy, Protocol protocol) {
        AdLogger.debug(TAG, "connectEnd");
    }

    @Override
    public void connectionAcquired(@NonNull Call call, @NonNull Connection connection) {
        AdLogger.debug(TAG, "connectionAcquired");
        // The connect start is recorded only in connectStart, so a reused pooled connection
        // reports nothing here.
        long start = timesOf(call)[0];
        if (start > 0L) {
            // onConnectionAcquired fires for every newly dialed call whatever its latency;
            // onConnectLatency only when the time since connectStart exceeds slowThreshold, which
            // defaults to 1 ms.
            VideoNetCallback callback = currentCallback(call);
            if (callback != null) {
                callback.onConnectionAcquired();
            }

            long now = SystemClock.elapsedRealtime();
            long latency = now - start;
            if (latency > slowThreshold) {
                if (callback != null) {
                    callback.onConnectLatency(latency);
                }
            }
        }
    }

    @Override
    public void connectionReleased(@NonNull Call call, @NonNull Connection connection) {
        AdLogger.debug(TAG, "connectionReleased");
    }

    @Override
    public void requestHeadersStart(@NonNull Call call) {
        AdLogger.debug(TAG, "requestHeadersStart");
    }

    @Override
    public void requestHeadersEnd(@NonNull Call call, @NonNull Request request) {
        AdLogger.debug(TAG, "requestHeadersEnd");
        headersStart = SystemClock.elapsedRealtime();
        // Slot 1 starts the wait for the server: responseHeadersStart measures from here.
        timesOf(call)[1] = headersStart;
    }

    @Override
    public void requestBodyStart(@NonNull Call call) {
        AdLogger.debug(TAG, "requestBodyStart");
    }

    @Override
    public void requestBodyEnd(@NonNull Call call, long byteCount) {
        AdLogger.debug(TAG, "requestBodyEnd");
    }

    @Override
    public void secureConnectStart(@NonNull Call call) {
        AdLogger.debug(TAG, "secureConnectStart");
    }

    @Override
    public void secureConnectEnd(@NonNull Call call, @Nullable Handshake handshake) {
        AdLogger.debug(TAG, "secureConnectEnd");
    }

    @Override
    public void responseHeadersStart(@NonNull Call call) {
        AdLogger.debug(TAG, "responseHeadersStart");
        long now = SystemClock.elapsedRealtime();
        // Covers request headers sent to the first response header, e.g. a start of 10,000 and a
        // now of 10,250 report 250 ms when above minLatency; an unset start gives a large value,
        // but the start > 0 check keeps it from being reported.
        long start = timesOf(call)[1];
        long latency = now - start;
        if (start > 0L && latency > minLatency) {
            VideoNetCallback callback = currentCallback(call);
            if (callback != null) {
                callback.onHeadersLatency(latency);
            }
        }
    }

    @Override
    public void responseHeadersEnd(@NonNull Call call, @NonNull Response response) {
        AdLogger.debug(TAG, "responseHeadersEnd");
        responseStart = SystemClock.elapsedRealtime();
        // Slot 2 is the start point for responseBodyStart's latency.
        timesOf(call)[2] = responseStart;

        recordResponseInfo(call, response);
    }

    @Override
    public void responseBodyStart(@NonNull Call call) {
        AdLogger.debug(TAG, "responseBodyStart");
        long now = SystemClock.elapsedRealtime();
        // Measures from the end of response headers to the start of the body, with the same start
        // > 0 and minLatency checks.
        long start = timesOf(call)[2];
        long latency = now - start;
        if (start > 0L && latency > minLatency) {
            VideoNetCallback callback = currentCallback(call);
            if (callback != null) {
                callback.onResponseLatency(latency);
            }
        }
    }

    @Override
    public void responseBodyEnd(@NonNull Call call, long byteCount) {
        AdLogger.debug(TAG, "responseBodyEnd");
    }

    @Override
    public void requestFailed(@NonNull Call call, @NonNull IOException ioe) {
        // LogHelper appends the exception details to the prefix for the error log.
        AdLogger.error(TAG, LogHelper.formatIoError(ioe, new StringBuilder("requestFailed: ")));
    }

    @Override
    public void responseFailed(@NonNull Call call, @NonNull IOException ioe) {
        AdLogger.error(TAG, LogHelper.formatIoError(ioe, new StringBuilder("responseFailed: ")));
    }
}
