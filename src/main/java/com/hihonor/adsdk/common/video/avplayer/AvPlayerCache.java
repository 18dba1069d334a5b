/*
 * Preloads videos in the background through one AVPlayer per URL, while the other CacheManager
 * queries report that nothing is cached. preCache creates or reuses a CacheEntry in cacheMap and
 * calls prepare on its player. The entry's own listeners remove it from the map and release its
 * player once it reaches state 3 or reports an error. pauseCache and stopCache only pause the
 * entry's download and leave it in the map. Entries write under the same HONOR_AVPLAYER directory
 * in the app cache dir that AvVideoPlayer passes to its CacheRequest, and the class is used as a
 * lazily created singleton.
 */
package com.hihonor.adsdk.common.video.avplayer;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.log.AdLogger;
import com.hihonor.adsdk.common.safe.SafeMap;
import com.hihonor.adsdk.common.video.cache.CacheManager;
import com.hihonor.adsdk.common.video.cache.callback.Callback;
import com.hihonor.mcs.media.player.AVPlayer;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import unnamed.CacheRequest;

/**
 * Avplayer cache.
 *
 */
public class AvPlayerCache implements CacheManager, Callback {
    private static final String TAG = "AvPlayerCache";

    /**
     * Keyed by the path passed to preCache; each CacheEntry receives this map so its listeners can
     * remove their own entry.
     */
    public Map<String, CacheEntry> cacheMap = new SafeMap<>();

    /**
     * Whether pre-caching is supported for the given context.
     *
     * @param context The context to be used when checking for support.
     * @return Always false.
     */
    @Override
    public boolean isPreCacheSupported(Context context) {
        return false;
    }

    @Override
    public void preCache(Context context, String path) {
        // The entry is built from the application context rather than the caller's; a null context
        // or an empty path is only logged.
        if (context == null || context.getApplicationContext() == null || TextUtils.isEmpty(path)) {
            AdLogger.warn(TAG, "preCache error,context is null:" + path);
            return;
        }

        // A repeated preCache for a path still in the map reuses its entry and calls prepare on
        // the same player again instead of creating a second one.
        CacheEntry entry = cacheMap.get(path);
        if (entry == null) {
            // If the constructor throws, its IOException rethrown as RuntimeException, nothing is
            // put in the map and the exception reaches the caller.
            entry = new CacheEntry(path, context.getApplicationContext(), cacheMap);
            cacheMap.put(path, entry);
        }

        entry.preLoad();
    }

    @Override
    public String getCacheUrl(Context context, String videoUrl) {
        // Returns the URL unchanged, so callers play the original address.
        return videoUrl;
    }

    @Override
    public boolean isCached(Context context, String videoUrl) {
        return false;

    }

    @Override
    public boolean isCachedAt(Context context, String cacheDir, String videoUrl) {
        return false;
    }

    /**
     * Unknown paths are ignored; a paused entry stays in the map.
     */
    private void pauseEntry(String path) {
        CacheEntry entry = cacheMap.get(path);
        if (entry != null) {
            entry.pause();
        }
    }

    /**
     * Gets the singleton instance.
     *
     * @return Returns an instance of Avplayer cache.
     */
    public static AvPlayerCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded only on the first getInstance call, which is when the single
     * instance is created.
     */
    private static class InstanceHolder {
        private static final AvPlayerCache instance = new AvPlayerCache();

    }

    @Override
    public void pauseCache(String url) {
        pauseEntry(url);
    }

    @Override
    public void stopCache(String url) {
        // Stopping is handled the same as pausing: the download is paused but the player is not
        // released or removed.
        pauseEntry(url);
    }

    static class CacheEntry {
        @NonNull
        private AVPlayer player;

        private String url;

        /**
         * State 3 is the code PlayerStateMapper names STATE_PREPARED; any other state leaves the
         * entry in place.
         */
        private static void onPlaybackFinished(String url, Map map, int state) {
            if (state == 3) {
                AdLogger.info(TAG, "onCacheFinish:" + url);
                map.remove(url);
            }
        }

        private static void onCacheError(Map map, String url, int what, String extra) {
            AdLogger.info(TAG, "cache error:" + what + "," + extra);
            map.remove(url);
        }

        public CacheEntry(String url, Context context, Map<String, CacheEntry> map) {
            try {
                this.url = url;
                // getCanonicalPath may throw IOException, which the catch below rethrows
                // unchecked.
                String cachePath = context.getCacheDir().getCanonicalPath() + File.separator
                        + AvVideoPlayer.CACHE_DIR_NAME;
                File cacheDir = new File(cachePath);
                if (!cacheDir.exists()) {
                    boolean success = cacheDir.mkdirs();
                    AdLogger.info(TAG, "create cache file:" + success);
                }
                AdLogger.info(TAG, "cachePath:" + cachePath);
                player = new AVPlayer(context);
                player.setOnPlaybackStateChangedListener(state -> {
                    onPlaybackFinished(url, map, state);
                    // The entry is removed in onPlaybackFinished before this release, so the map
                    // no longer holds it by the time its player is released here.
                    if (state == 3) {
                        player.release();
                    }
                });
                player.setOnErrorListener((what, extra) -> {
                    onCacheError(map, url, what, extra);
                    player.release();
                });
                player.setDataSource(new CacheRequest(context, url, cachePath, AvVideoPlayer.CACHE_RATIO), context);

            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        public void pause() {
            player.pauseDownload();
        }

        public String getUrl() {
            return url;
        }

        public void preLoad() {
            AdLogger.info(TAG, "preLoad:" + url);
            player.prepare();
        }
    }
}
