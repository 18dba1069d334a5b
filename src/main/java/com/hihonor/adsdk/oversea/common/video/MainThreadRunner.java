package com.hihonor.adsdk.oversea.common.video;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs player work on the main thread: at once when called there, else posted to it.
 */
public final class MainThreadRunner {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThreadRunner() {
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            HANDLER.post(runnable);
        }
    }
}
