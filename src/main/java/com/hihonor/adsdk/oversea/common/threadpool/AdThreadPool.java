package com.hihonor.adsdk.oversea.common.threadpool;

import android.os.HandlerThread;
import android.os.Looper;

import com.hihonor.adsdk.oversea.common.remoteconfig.DataSource2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's threads: a pool for background tasks, a handler on the main thread and one on a
 * worker thread for delayed tasks. Both handlers catch a task's exception and hand it to listener.
 */
public final class AdThreadPool {
    /**
     * Told of exceptions thrown by tasks run through the handlers; may stay null.
     */
    public static volatile ThreadPoolListener listener;

    private static final ExecutorService EXECUTOR =
            Executors.newCachedThreadPool(new NamedThreadFactory2(ThreadNames.BizThreadNames.BIZ_THREAD, false));
    private static final SafeHandler MAIN_HANDLER = new SafeHandler(Looper.getMainLooper());
    private static volatile SafeHandler workerHandler;

    private AdThreadPool() {
    }

    private static SafeHandler worker() {
        if (workerHandler == null) {
            synchronized (AdThreadPool.class) {
                if (workerHandler == null) {
                    HandlerThread thread = new HandlerThread(ThreadNames.BizThreadNames.CACHE_THREAD);
                    thread.start();
                    workerHandler = new SafeHandler(thread.getLooper());
                }
            }
        }
        return workerHandler;
    }

    /**
     * How long (ms) a task may wait for its thread before it counts as slow.
     */
    public static long waitLimit() {
        return DataSource2.instance.getWaitLimit();
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(Runnable runnable) {
        if (runnable != null) {
            EXECUTOR.execute(runnable);
        }
    }

    /**
     * Posts to the main thread, also when called on it.
     */
    public static void executeOnMain(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.post(runnable);
        }
    }

    /**
     * Runs at once when called on the main thread, else posts there.
     */
    public static void runOnMain(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN_HANDLER.post(runnable);
        }
    }

    public static void postMainDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            MAIN_HANDLER.postDelayed(runnable, delayMillis);
        }
    }

    public static void postWorkerDelayed(Runnable runnable, long delayMillis) {
        if (runnable != null) {
            worker().postDelayed(runnable, delayMillis);
        }
    }

    public static void removeMainCallbacks(Runnable runnable) {
        if (runnable != null) {
            MAIN_HANDLER.removeCallbacks(runnable);
        }
    }

    public static void removeWorkerCallbacks(Runnable runnable) {
        if (runnable != null && workerHandler != null) {
            workerHandler.removeCallbacks(runnable);
        }
    }
}
