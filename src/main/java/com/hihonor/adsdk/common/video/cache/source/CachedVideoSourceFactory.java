/*
 * Builds ExoPlayer progressive media sources that play a video URL through the shared cache,
 * reading cached bytes from files and fetching the rest over OkHttp. createMediaSource2 chains
 * these pieces: a CacheDataSource whose cache-read and network paths are each wrapped by
 * LoggingDataSourceFactory, and a network path that reports to a bandwidth meter. The constructor
 * must run first, because it fetches the Cache from CacheManager2 that createMediaSource2 then
 * uses. The static members expose a call helper on VideoNetManager's OkHttpClient, a
 * transfer-stats logger and a content-type check.
 */
package com.hihonor.adsdk.common.video.cache.source;

import unnamed.CompositeCallbacks;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.cache.Cache;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.video.VideoNetManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;

import unnamed.AdVideoCallFactory;
import unnamed.BooleanTextHelper;
import unnamed.ComponentAdapter;
import unnamed.DispatchHelper;
import unnamed.MiscHelper;
import unnamed.ValidationPredicate;
import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;

public class CachedVideoSourceFactory {
    private static final String TAG = "GoogleDataSourceV2";

    /**
     * Delegates every DataSource call to the wrapped source and adds timing logs: open stores the
     * start time, and read measures how long the first non-empty read took against it.
     */
    static class LoggingDataSource implements DataSource {
        private DataSource upstream;

        private long startTimeMs;
        private String sourceName;
        private boolean firstReadPending = true;

        public LoggingDataSource(DataSource upstream, String sourceName) {
            this.upstream = upstream;
            this.sourceName = sourceName;
        }


        @Override
        public void addTransferListener(@NonNull TransferListener transferListener) {
            upstream.addTransferListener(transferListener);
        }

        @Override
        public long open(DataSpec dataSpec) throws IOException {
            startTimeMs = SystemClock.elapsedRealtime();
            AdLogger.i(TAG, "open file:" + dataSpec.position + " pos:" + dataSpec.position + " length: " + dataSpec.length);
            // Reset on every open so that each opened range logs its own first read; a read
            // returning 0 or a negative end-of-input value leaves the flag set.
            firstReadPending = true;
            long length = upstream.open(dataSpec);
            AdLogger.i(TAG, sourceName + "#open# length: " + length + " cost: " + (SystemClock.elapsedRealtime() - startTimeMs));
            return length;
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            if (firstReadPending) {
                AdLogger.d(TAG, CompositeCallbacks.formatIntSuffix(readLength, "first read: "));
            }
            int read = upstream.read(buffer, offset, readLength);
            if (firstReadPending && read > 0) {
                firstReadPending = false;
                AdLogger.d(TAG, sourceName + "#first read length: " + read + " cost: " + (SystemClock.elapsedRealtime() - startTimeMs));
            }
            return read;
        }

        @Nullable
        @Override
        public Uri getUri() {
            return upstream.getUri();
        }

        @Override
        public void close() throws IOException {
            AdLogger.d(TAG, "close file");
            upstream.close();
        }
    }

    /**
     * Each createDataSource call wraps a fresh upstream source and registers a listener that logs
     * transfer initialisation, start and end; per-byte progress is ignored.
     */
    static class LoggingDataSourceFactory implements DataSource.Factory {
        private final DataSource.Factory upstreamFactory;
        private String sourceName;

        public LoggingDataSourceFactory(@NonNull DataSource.Factory upstreamFactory, String sourceName) {
            this.upstreamFactory = upstreamFactory;
            this.sourceName = sourceName;
        }

        @NonNull
        @Override
        public DataSource createDataSource() {
            DataSource dataSource = new LoggingDataSource(upstreamFactory.createDataSource(), sourceName);
            dataSource.addTransferListener(new TransferListener() {
                @Override
                public void onTransferInitializing(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
                    AdLogger.w(TAG,BooleanTextHelper.concatBoolean("onTransferInitializing isNetwork:",isNetwork));
                }

                @Override
                public void onTransferStart(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
                    AdLogger.w(TAG,BooleanTextHelper.concatBoolean("onTransferStart isNetwork:",isNetwork));
                }

                @Override
                public void onBytesTransferred(DataSource dataSource, DataSpec dataSpec, boolean isNetwork, int bytesTransferred) {

                }

                @Override
                public void onTransferEnd(DataSource dataSource, DataSpec dataSpec, boolean isNetwork) {
                    AdLogger.w(TAG,"onTransferEnd");
                }
            });
            return dataSource;
        }
    }


    private static int CONNECT_TIMEOUT_MS = 8 * 1000;
    private static int READ_TIMEOUT_MS = 8 * 1000;
    private static final String USER_AGENT = "User-Agent";
    private static final String ANDROID_RESOURCE_SCHEME = "android.resource";

    private final Context appContext;
    private Cache cache;
    private DataSource.Factory upstreamFactory;


    /**
     * The cache read path uses FileDataSource. Misses go to DefaultDataSource, which handles local
     * schemes itself and hands network URLs to the logging-wrapped OkHttp factory. The bandwidth
     * meter is the HTTP factory's transfer listener, and its events are posted on the main looper.
     */
    public MediaSource createMediaSource2(String url) {
        DefaultBandwidthMeter bandwidthListener = new DefaultBandwidthMeter.Builder(appContext).build();
        bandwidthListener.addEventListener(new Handler(Looper.getMainLooper()), new DispatchHelper(9));
        OkHttpDataSource.Factory httpDataSourceFactory = new OkHttpDataSource.Factory(new AdVideoCallFactory(1))
                .setContentTypePredicate(new ValidationPredicate(2)).setTransferListener(bandwidthListener);
        return new ProgressiveMediaSource.Factory(new CacheDataSource.Factory()
                .setCache(cache)
                .setCacheReadDataSourceFactory(new LoggingDataSourceFactory(new FileDataSource.Factory(), "cacheRead"))
                .setUpstreamDataSourceFactory(new DefaultDataSource.Factory(appContext, new LoggingDataSourceFactory(httpDataSourceFactory, "httpSource")))
                .setFlags(2))
                .createMediaSource(MediaItem.fromUri(url));

    }

    private static void logTransferStats(int elapsedMs, long bytes, long bitrate) {
        final String logStr = "elapsedMs = " + elapsedMs + ", bytes = " + bytes + ", bitrate = " + bitrate;
        AdLogger.d(TAG, logStr);
    }

    /**
     * Uses the shared OkHttpClient from VideoNetManager, so connection settings come from that
     * client rather than from this class.
     */
    private static Call createCall(Request request) {
        return VideoNetManager.getInstance().getOkHttpClient().newCall(request);
    }


    public CachedVideoSourceFactory(Context context) {
        AdLogger.d(TAG, "GoogleDataSourceV2");
        // The application context is kept instead of the caller's context, so a short-lived
        // context such as an Activity is not held for the factory's lifetime.
        appContext = context.getApplicationContext();
        cache = CacheManager2.getInstance().getCache(context);
    }


    /**
     * Public static entry points that only forward to the private helpers below.
     */
    public static Call newCall2(Request request) {
        return createCall(request);
    }

    public static void logTransfer(int elapsedMs, long bytes, long bitrate) {
        logTransferStats(elapsedMs, bytes, bitrate);
    }

    public static boolean checkContentType(String contentType) {
        return isValidContentType(contentType);
    }

    /**
     * Returns true for a null or empty content type, letting the response through. Otherwise it
     * rejects only values beginning with "text/html": "text/html; charset=utf-8" gives false,
     * while "video/mp4" or "TEXT/HTML" gives true, because startsWith is case-sensitive.
     */
    private static boolean isValidContentType(String contentType) {
        if (TextUtils.isEmpty(contentType)) {
            AdLogger.w(TAG, "handle content type input is empty");
            return true;
        } else {
            AdLogger.d(TAG, ComponentAdapter.concatStrings("handle content type input = ", contentType));
            return !contentType.startsWith("text/html");
        }
    }
}
