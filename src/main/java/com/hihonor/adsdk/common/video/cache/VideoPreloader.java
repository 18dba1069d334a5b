/*
 * A single lazily built instance preloads ad videos. preload marks the url as loading, then a
 * TaskExecutor task builds a cache-backed data source with OkHttp upstream and has CacheWriter
 * fetch the video's first bytes under the url's key. The mark is dropped when the task ends,
 * whether it succeeded or failed.
 */
package com.hihonor.adsdk.common.video.cache;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.google.android.exoplayer2.ext.okhttp.OkHttpDataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheWriter;
import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.thread.TaskExecutor;
import com.hihonor.adsdk.common.video.VideoNetManager;
import com.hihonor.adsdk.common.video.cache.source.CacheManager2;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Preloads the start of an ad video into the ExoPlayer cache the players read from (CacheManager2's
 * cache, keyed by url), in the background; a url already loading is not loaded twice.
 */
public final class VideoPreloader {
    private static final String TAG = "VideoPreloader";

    /**
     * How much of a video is preloaded: its first 2 MB.
     */
    private static final long PRELOAD_BYTES = 2L * 1024 * 1024;

    /**
     * Only the keys matter: a url is present while its preload task is queued or running.
     */
    private final Map<String, Boolean> loading = new ConcurrentHashMap<>();

    private VideoPreloader() {
    }

    public static VideoPreloader getInstance() {
        return Holder.INSTANCE;
    }

    public void preload(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            AdLogger.d(TAG, "preload skipped, context or url is empty");
            return;
        }
        // putIfAbsent checks and marks in one atomic step. Of two calls for the same url at once,
        // only the first sees null and schedules a load.
        if (loading.putIfAbsent(url, Boolean.TRUE) != null) {
            return;
        }
        // The task holds the application context, so it keeps no activity alive.
        Context appContext = context.getApplicationContext();
        TaskExecutor.execute(() -> {
            try {
                CacheDataSource dataSource = new CacheDataSource.Factory()
                        .setCache(CacheManager2.getInstance().getCache(appContext))
                        .setUpstreamDataSourceFactory(
                                new OkHttpDataSource.Factory(VideoNetManager.getInstance().getOkHttpClient()))
                        .createDataSource();
                // The cache key is the url itself. The length limits the load to 2097152 bytes
                // from the start.
                DataSpec dataSpec = new DataSpec.Builder().setUri(Uri.parse(url))
                        .setLength(PRELOAD_BYTES).setKey(url).build();
                // cache() blocks this background thread until the range is written or an error is
                // thrown. Errors are only logged.
                new CacheWriter(dataSource, dataSpec, null, null).cache();
                AdLogger.d(TAG, "preload done: " + url);
            } catch (Exception e) {
                AdLogger.w(TAG, "preload failed: " + url + ", " + e.getMessage());
            } finally {
                // Removing the mark on both paths lets the same url be preloaded again later.
                loading.remove(url);
            }
        });
    }

    /**
     * The instance is created on the first getInstance call.
     */
    private static final class Holder {
        private static final VideoPreloader INSTANCE = new VideoPreloader();
    }
}
