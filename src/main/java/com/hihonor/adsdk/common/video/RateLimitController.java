/*
 * Throttles OkHttp video preload downloads so they share an estimated bandwidth budget with
 * playback. Samples from the DefaultBandwidthMeter built in init reach updateRate, which merges
 * the bitrate estimate with device-wide received-byte deltas into the static rate, capped at
 * MAX_RATE. recalcLinkRate splits rate across open preload bodies into linkRate, and scales it
 * down by the configured ratio while any playback body is open. The interceptor wraps .mp4
 * responses so both body kinds update the counts, and only preload bodies read through
 * ThrottledSource, which sleeps to keep each stream near linkRate. checkRefresh restarts the
 * received-byte baseline once more than three seconds pass without an update.
 */
package com.hihonor.adsdk.common.video;

import android.content.Context;
import android.net.TrafficStats;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.Okio;
import okio.Source;
import okio.Timeout;

import unnamed.CommonHelper;
import unnamed.CompositeCallbacks;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.config.AdConfig;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

/**
 * 网络限流控制器，根据估算的带宽限制视频缓存的下载速度。
 */
public class RateLimitController {

    /**
     * 日志标签，用于在日志中标识当前类，便于调试和问题追踪
     */
    private static final String TAG = "RateLimitController";

    /**
     * HTTP 请求头标签，用于标记预加载请求
     */
    public static final String PRE_LOAD_HEADER = "PRE_LOAD_TAG";

    /**
     * 原始的最大速率，单位为字节/秒 (bytes/second)，默认设置为 4MB/s
     */
    private static volatile long MAX_RATE = 0x400000;

    /**
     * 全局速率（rate），表示基于网络带宽的估算值，单位为字节/秒
     */
    private static volatile long rate = MAX_RATE;

    /**
     * 链路速率（linkRate），按缓存连接数分配后的每条链路速率，单位为字节/秒
     */
    private static volatile long linkRate = rate;

    /**
     * 刷新间隔（毫秒），控制流量速率计算的刷新频率，默认设置为 3000 毫秒
     */
    private static final int REFRESH_INTERVAL_MS = 3000;

    /**
     * 带宽估算器，其采样事件驱动 updateRate
     */
    private DefaultBandwidthMeter proxyServer;

    /**
     * 播放计数，用于追踪当前播放请求的数量
     */
    private AtomicInteger playCount = new AtomicInteger();

    /**
     * 缓存计数，用于追踪当前缓存请求的数量
     */
    private AtomicInteger cacheCount = new AtomicInteger();

    /**
     * 最后一次记录的接收字节数（Rx Bytes），用于速率估算
     */
    private volatile long lastRxBytes = 0;

    /**
     * 最后一次刷新的时间戳（毫秒），用于控制流量刷新间隔
     */
    private volatile long lastRefreshTime = 0;

    /**
     * The holder class is initialized only on the first getInstance call, so the JVM's
     * class-initialization locking creates exactly one instance, lazily.
     */
    private static final class SingletonHolder {
        static final RateLimitController INSTANCE = new RateLimitController();
    }

    public static RateLimitController getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Stays null until init has run with a non-null context.
     */
    public DefaultBandwidthMeter getProxyServer() {
        return proxyServer;
    }

    private RateLimitController() {
    }

    /**
     * Each call with a non-null context builds a new meter, replaces proxyServer and registers
     * updateRate on it; a null context changes nothing.
     */
    public void init(Context context) {
        if (context != null) {
            DefaultBandwidthMeter server = new DefaultBandwidthMeter.Builder(context.getApplicationContext())
                .build();
            proxyServer = server;
            // The meter's sample callback passes elapsed milliseconds, bytes transferred and a
            // bitrate estimate in bits per second, which line up with updateRate's three
            // parameters.
            server.addEventListener(TaskExecutor.getExecutor(), this::updateRate);
        }
    }

    /**
     * The parameter rate shadows the static field, so the static is always written as
     * RateLimitController.rate.
     */
    private void updateRate(int what, long extra, long rate) {
        long recodeRx;

        if (rate > 0) {
            // Converts bits to bytes per second: an estimate of 16,000,000 bits/s becomes
            // 2,000,000 bytes/s, below MAX_RATE's 4,194,304.
            rate = rate / 8;
            RateLimitController.rate = Math.min(rate, MAX_RATE);
            AdLogger.verbose(TAG,
                CompositeCallbacks.appendLongAndString(RateLimitController.rate, " bytes/s",
                    new StringBuilder("bitrateEstimate: ")));
        }

        // TrafficStats counts bytes received by the whole device, not only by this app's requests.
        recodeRx = TrafficStats.getTotalRxBytes();

        // lastRxBytes starts at 0, so the first sample only records a baseline; a measured rate
        // needs an earlier byte count.
        if (lastRxBytes > 0) {
            long dTimeMs = SystemClock.elapsedRealtime() - lastRefreshTime;
            if (dTimeMs > 0) {
                long dRxBytes = recodeRx - lastRxBytes;
                // Integer division truncates before scaling: 2,500 bytes over 1,000 ms gives 2 *
                // 1000 = 2,000 bytes/s, and fewer bytes than elapsed milliseconds gives 0.
                long rxRate = (dRxBytes / dTimeMs) * 1000L;
                // Here rate is the parameter, already in bytes/s when positive, so the static
                // field gets the larger of the estimate and the measured throughput, capped at
                // MAX_RATE.
                RateLimitController.rate = Math.min(Math.max(rate, rxRate), MAX_RATE);

                AdLogger.verbose(TAG, CommonHelper.buildLongString(rxRate, "rxBytes: ", " bytes/s-").append(RateLimitController.rate).toString());

                // linkRate is recomputed only on this path, so a sample that merely sets a
                // baseline leaves linkRate at its previous value.
                recalcLinkRate();
            }
        }
        // The baseline moves on every sample, so the next measurement covers only the interval
        // since this one.
        lastRefreshTime = SystemClock.elapsedRealtime();
        lastRxBytes = recodeRx;
    }

    /**
     * Discards the bytes received while no samples arrived, so the next updateRate measures from
     * now rather than averaging over the idle gap.
     */
    private void resetBaseline() {
        AdLogger.debug(TAG, "refreshRate");
        lastRefreshTime = SystemClock.elapsedRealtime();
        lastRxBytes = TrafficStats.getTotalRxBytes();
    }

    private void recalcLinkRate() {
        int cc = cacheCount.get();
        // With no open preload bodies the divisor is 1, so linkRate is the whole rate or its
        // scaled share.
        cc = cc <= 0 ? 1 : cc;
        if (playCount.get() > 0) {
            // rate / cc is integer division done before the float scaling: rate 4,194,304, two
            // preload bodies and ratio 0.5 give 2,097,152 * 0.5 = 1,048,576 bytes/s per stream.
            linkRate = (long) ((rate / cc) * AdConfig.VIDEO_RATE_LIMIT_RATIO.getValue().floatValue());
        } else {
            linkRate = rate / cc;
        }

        AdLogger.info(TAG, "link rate: " + linkRate + " bytes/s cache:" + cacheCount.get() + " play:" + playCount.get());
    }

    /**
     * 创建限流拦截器，用于控制网络请求的速率。
     *
     * @return 一个新的限流拦截器实例
     */
    public Interceptor createInterceptor() {
        return new RateLimitInterceptor();
    }

    /**
     * Reads the preload marker from the original request, then strips it before forwarding, so the
     * server never receives that header.
     */
    private class RateLimitInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String preloadTag = request.header(PRE_LOAD_HEADER);
            Response response = chain.proceed(chain.request()
                .newBuilder()
                .removeHeader(PRE_LOAD_HEADER)
                .build());

            // With linkRate at zero or below no body is wrapped, so neither count changes and
            // nothing is throttled.
            if (linkRate > 0) {
                ResponseBody body = response.body();
                HttpUrl httpUrl = request.url();
                if (body != null && httpUrl != null) {
                    String url = httpUrl.toString();
                    URI uri = URI.create(url);
                    // Only URLs containing .mp4 are wrapped; every other response keeps its
                    // original body.
                    if (!TextUtils.isEmpty(url) && uri != null && url.contains(".mp4")) {
                        // Any non-empty marker value makes the request a preload with a throttled
                        // body; every other .mp4 response only counts as playback.
                        if (!TextUtils.isEmpty(preloadTag)) {
                            response = response.newBuilder()
                                .body(new CacheResponseBody(body))
                                .build();

                            AdLogger.debug(TAG, "pre cache: " + uri.getPath());
                        } else {
                            response = response.newBuilder()
                                .body(new PlayResponseBody(body))
                                .build();

                            AdLogger.debug(TAG, "play: " + uri.getPath());
                        }
                    }
                }
            }
            return response;
        }
    }

    /**
     * Counts a preload stream as open between source() and close(), recomputing linkRate at each
     * change so the other throttled streams pick up the new share on their next read. Each
     * source() call adds one and each close() subtracts one, so the count stays balanced only when
     * every opened source is closed once.
     */
    private class CacheResponseBody extends ResponseBody {
        protected final ResponseBody delegate;

        public CacheResponseBody(ResponseBody delegate) {
            this.delegate = delegate;
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @NonNull
        @Override
        public BufferedSource source() {
            AdLogger.debug(TAG, "cache source open:");

            cacheCount.incrementAndGet();
            recalcLinkRate();

            // ThrottledSource is what applies linkRate to this stream; Okio.buffer gives back the
            // BufferedSource type that source() must return.
            return Okio.buffer(new ThrottledSource(delegate.source()));
        }

        @Override
        public void close() {
            AdLogger.debug(TAG, "cache source close");

            cacheCount.decrementAndGet();
            recalcLinkRate();

            delegate.close();
        }
    }

    /**
     * Playback bodies are never throttled; while one is open, recalcLinkRate scales preload
     * streams by the configured ratio and leaves the rest of the bandwidth to playback.
     */
    private class PlayResponseBody extends CacheResponseBody {

        public PlayResponseBody(ResponseBody delegate) {
            super(delegate);
        }

        @NonNull
        @Override
        public BufferedSource source() {
            AdLogger.debug(TAG, "play source open");

            playCount.incrementAndGet();
            recalcLinkRate();

            // Returns the raw source, bypassing ThrottledSource.
            return delegate.source();
        }

        @Override
        public void close() {
            AdLogger.debug(TAG, "play source close");

            playCount.decrementAndGet();
            recalcLinkRate();

            delegate.close();
        }
    }

    /**
     * Paces reads against the shared static linkRate, which can change between reads when streams
     * open or close or a new sample arrives.
     */
    private static class ThrottledSource implements Source {
        private final Source delegate;
        private long lastReadTime = 0L;
        /**
         * Bytes delivered since the last pacing checkpoint, compared with what linkRate allows for
         * the time since lastReadTime.
         */
        private long bytesSinceSleep = 0L;

        public ThrottledSource(Source delegate) {
            this.delegate = delegate;
        }

        @Override
        public long read(@NonNull Buffer sink, long byteCount) throws IOException {
            if (linkRate > 0) {
                long now = System.currentTimeMillis();

                // The first read only starts the clock; pacing begins with the second read.
                if (lastReadTime > 0) {
                    long timeElapsed = now - lastReadTime;
                    // Counts only whole seconds: any gap under 1,000 ms allows 0 bytes, so every
                    // read in the first second of a window goes through the sleep check.
                    long maxAllowedBytes = (timeElapsed / 1000L) * linkRate;

                    if (bytesSinceSleep >= maxAllowedBytes) {
                        // Time the counted bytes should have taken: 524,288 bytes at 1,048,576
                        // bytes/s is 500 ms, so after 200 ms elapsed the thread sleeps 300 ms.
                        long idealTime = (bytesSinceSleep * 1000L) / linkRate;
                        long maxTimeToSleep = idealTime - timeElapsed;
                        // Sleeps of 5 ms or less are skipped, yet the counters still reset below,
                        // so that small lag is forgiven.
                        if (maxTimeToSleep > 5) {
                            try {
                                Thread.sleep(maxTimeToSleep);
                            } catch (InterruptedException e) {
                                // Restores the interrupt flag and reports the interruption as an
                                // IOException, so the read fails instead of the interrupt being
                                // lost.
                                Thread.currentThread().interrupt();
                                throw new InterruptedIOException("interrupted");
                            }
                        }

                        bytesSinceSleep = 0;
                        lastReadTime = System.currentTimeMillis();
                    }
                } else {
                    lastReadTime = now;
                }
            }

            long readBytes = delegate.read(sink, byteCount);
            // Bytes are counted after the read, so each read is paced for the bytes of earlier
            // reads; -1 at end of stream adds nothing.
            if (linkRate > 0 && readBytes > 0) {
                bytesSinceSleep += readBytes;
            }

            return readBytes;
        }

        @Override
        public Timeout timeout() {
            return delegate.timeout();
        }

        @Override
        public void close() throws IOException {
            delegate.close();
        }
    }

    /**
     * 距上次刷新超过刷新间隔时，异步重置流量统计基线。
     */
    public void checkRefresh() {
        // Compares with the last baseline update from either updateRate or resetBaseline.
        if (SystemClock.elapsedRealtime() - lastRefreshTime > REFRESH_INTERVAL_MS) {
            // The reset runs on TaskExecutor, so the caller does not wait for it.
            TaskExecutor.execute(this::resetBaseline);
        }
    }
}
