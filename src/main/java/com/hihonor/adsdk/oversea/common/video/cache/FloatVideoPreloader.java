package com.hihonor.adsdk.oversea.common.video.cache;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.adsdk.oversea.common.log.Logger2;

/**
 * Preloads the video of a splash ad's float layer into the video cache, so the float layer can
 * play it at once when the splash closes.
 */
public final class FloatVideoPreloader {
    private static final String TAG = "FloatVideoPreloader";

    private FloatVideoPreloader() {
    }

    public static FloatVideoPreloader getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * An empty URL is only logged.
     */
    public void preload(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            Logger2.info(TAG, "preload float video skipped, context or url is empty");
            return;
        }
        VideoCacheManager.getInstance().getPreloader().preload(context, url);
    }

    private static final class Holder {
        private static final FloatVideoPreloader INSTANCE = new FloatVideoPreloader();
    }
}
