// Stand-in for the ads SDK's executor (com.hihonor.adsdk.common.executor.TaskExecutor): main-thread
// posting plus worker and background pools.
package com.hihonor.adsdk.common.executor;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class TaskExecutor {
    private static final ExecutorService WORKER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "HnAds-worker");
        t.setDaemon(true);
        return t;
    });
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "HnAds-bg");
        t.setDaemon(true);
        return t;
    });

    private TaskExecutor() {
    }

    /** Runs on the main thread (now when already on it). */
    public static void execute(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            new Handler(Looper.getMainLooper()).post(task);
        }
    }

    /** Runs on one worker thread, in order. */
    public static void runOnWorker(Runnable task) {
        WORKER.execute(task);
    }

    public static void runOnBackground(Runnable task) {
        BACKGROUND.execute(task);
    }
}
