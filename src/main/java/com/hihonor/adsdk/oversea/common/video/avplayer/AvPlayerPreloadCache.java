/*
 * Keeps one background AVPlayer per URL that prepares the video ahead of playback, using the same
 * cache directory and ratio as AvVideoPlayer. preload creates a PreloadTask for a URL if none is
 * registered, stores it in the shared preloadTasks map and calls prepare on it. The task's own
 * listeners remove it from that same map and release its player once the player reports the
 * prepared state or an error. removeCache and onPreload only pause a registered task's download
 * and leave it in the map. getInstance returns one instance, which the holder class creates on
 * first use.
 */
package com.hihonor.adsdk.oversea.common.video.avplayer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.oversea.base.api.FormatHelper;
import com.hihonor.adsdk.oversea.base.api.PairJoiner;
import com.hihonor.adsdk.oversea.common.log.Logger2;
import com.hihonor.adsdk.oversea.common.safe.SafeMap;
import com.hihonor.adsdk.oversea.common.video.cache.CacheManager2;
import com.hihonor.adsdk.oversea.common.video.cache.exo.PreloadListener2;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import unnamed.CacheRequest;

public class AvPlayerPreloadCache implements CacheManager2, PreloadListener2 {
    private static final String TAG = "AvPlayerCache";

    /**
     * Maps each URL to its in-flight task. preload fills it, and the tasks' listeners empty it;
     * each task receives this map in its constructor. A URL therefore stays here until its player
     * reports prepared or an error.
     */
    public Map<String, PreloadTask> preloadTasks;

    @Override
    public boolean clearAll(Context context) {
        return false;
    }

    /**
     * Wraps one AVPlayer aimed at one URL. The constructor only sets up the data source and
     * listeners; nothing is fetched until start calls prepare.
     */
    class PreloadTask {

        @NonNull
        private AVPlayer player;

        private String url;

        // State 3 (prepared) means the preload has finished.
        private static void onPreloadState(
                String url, Map<String, PreloadTask> preloadTasks, int state) {
            if (state == 3) {
                Logger2.info(TAG, PairJoiner.joinPair("onCacheFinish:", url));
                // The task is removed before its player is released, so a later preload of the
                // same URL builds a fresh task instead of reusing a released player. A null result
                // means the entry was already gone.
                PreloadTask task = preloadTasks.remove(url);
                if (task != null) {
                    task.player.release();
                }
            }
        }

        private static void onPreloadError(
                Map<String, PreloadTask> preloadTasks, String url, int what, String extra) {
            Logger2.info(TAG, FormatHelper.buildMessage("cache error:", what, ",", extra));
            // Same cleanup as the finished case: the failed task leaves the map, so the URL can be
            // preloaded again.
            PreloadTask task = preloadTasks.remove(url);
            if (task != null) {
                task.player.release();
            }
        }

        public void pause() {
            player.pauseDownload();
        }

        /**
         * Creates the cache directory if it is missing; a failed mkdirs is only logged. The
         * listeners capture url and the shared map so completion or failure can unregister this
         * task. An IOException from getCanonicalPath is rethrown unchecked and reaches the caller
         * of preload.
         */
        public PreloadTask(
                String url, Context ctx, Map<String, PreloadTask> preloadTasks) {
            try {
                this.url = url;
                String cachePath =
                        ctx.getCacheDir().getCanonicalPath()
                                + File.separator
                                + AvVideoPlayer.CACHE_DIR_NAME;
                File path = new File(cachePath);
                if (!path.exists()) {
                    boolean result = path.mkdirs();
                    Logger2.info(TAG, "create cache file:" + result);
                }
                Logger2.info(TAG, "cachePath:" + cachePath);
                player = new AVPlayer(ctx);
                player.setOnPlaybackStateChangedListener(
                        state -> onPreloadState(url, preloadTasks, state));
                player.setOnErrorListener(
                        (what, extra) -> onPreloadError(preloadTasks, url, what, extra));
                // Built with the same directory and ratio constants that AvVideoPlayer passes to
                // its own CacheRequest.
                CacheRequest request =
                        new CacheRequest(ctx, url, cachePath, AvVideoPlayer.CACHE_RATIO);
                player.setDataSource(request, ctx);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public String getUrl() {
            return url;
        }

        public void start() {
            Logger2.info(TAG, "preLoad:" + url);
            player.prepare();
        }
    }

    @Override
    public void preload(Context context, String url) {
        // Needs a context with an application context and a non-empty URL; otherwise it only logs
        // a warning.
        if (context != null
                && context.getApplicationContext() != null
                && !TextUtils.isEmpty(url)) {
            // A URL already in the map reuses its task, so repeated calls never create a second
            // player, but start (prepare) is called again either way.
            PreloadTask task = preloadTasks.get(url);
            if (task == null) {
                // The task is given the application context, not the caller's context.
                task = new PreloadTask(url, context.getApplicationContext(), preloadTasks);
                preloadTasks.put(url, task);
            }
            task.start();
        } else {
            Logger2.warn(TAG, PairJoiner.joinPair("preCache error,context is null:", url));
        }
    }

    @Override
    public String getCachedPath(Context context, String url) {
        return url;
    }

    /**
     * Does nothing for an unknown URL. A paused task stays registered, so a later preload of that
     * URL calls start on the same player.
     */
    private void pausePreload(String url) {
        PreloadTask task = preloadTasks.get(url);
        if (task != null) {
            task.pause();
        }
    }

    @Override
    public boolean isPreloaded(Context context, String url) {
        return false;
    }

    @Override
    public boolean isCached(Context context, String url, String key) {
        return false;
    }

    public AvPlayerPreloadCache() {
        preloadTasks = new SafeMap<>();
    }

    public static AvPlayerPreloadCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    @Override
    public void removeCache(String url) {
        pausePreload(url);
    }

    @Override
    public void onPreload(String url) {
        pausePreload(url);
    }

    private static class SingletonHolder {
        private static final AvPlayerPreloadCache INSTANCE = new AvPlayerPreloadCache();
    }
}
