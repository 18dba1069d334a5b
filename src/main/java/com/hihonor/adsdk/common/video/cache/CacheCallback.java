/*
 * Routes cache events to one of two handlers. The default handler posts the message on a
 * background task to whichever player the pool currently holds. The delegating handler passes it
 * to the exposure data manager's callback, and only when the flag is set.
 */
package com.hihonor.adsdk.common.video.cache;

import android.content.Context;

import androidx.annotation.NonNull;

import com.hihonor.adsdk.common.executor.TaskExecutor;
import com.hihonor.adsdk.common.video.exo.google.ExoPlayerPool;
import com.hihonor.adsdk.common.video.exo.google.GoogleExoPlayer;

public interface CacheCallback {
    class DefaultCacheCallback implements CacheCallback {
        @Override
        public void onCacheEvent(@NonNull Context context, boolean z, String str) {
            // The player's message handling runs through the task executor, not on the caller's
            // thread, and this handler ignores the flag.
            TaskExecutor.execute(() -> sendMessage(str));
        }

        // Forwards the message to the current player, if there is one.
        private static void dispatchMessage(String str) {
            GoogleExoPlayer player = ExoPlayerPool.getInstance().getCurrentPlayer();
            if (player != null) {
                player.handleMessage(str);
            }
        }

        public static void sendMessage(String str) {
            dispatchMessage(str);
        }
    }

    void onCacheEvent(@NonNull Context context, boolean z, String str);

    class DelegatingCacheCallback implements CacheCallback {
        @Override
        public void onCacheEvent(@NonNull Context context, boolean z, String str) {
            if (z) {
                ExposureDataManager.getInstance().getCallback().onEvent(context, str);
            }
        }
    }
}
