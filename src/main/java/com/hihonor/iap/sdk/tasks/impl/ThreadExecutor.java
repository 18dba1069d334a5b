/*
 * Supplies three kinds of Executor: one that posts to the Android main thread, one that runs a
 * task on the calling thread, and a fresh background thread pool on each request. The first two
 * are created once in the shared instance and returned by the static getters.
 */
package com.hihonor.iap.sdk.tasks.impl;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * thread executor
 */
public final class ThreadExecutor {

    /**
     * shared instance
     */
    public static final ThreadExecutor instance = new ThreadExecutor();

    /**
     * main thread executor
     */
    public final Executor uiThreadExecutor;

    /**
     * runs tasks on the calling thread
     */
    public final Executor immediateExecutor;

    /**
     * Sized from the CPU count: 8 processors, for example, give 9 core and 17 maximum threads.
     * Because the queue used below is unbounded, extra tasks are queued instead of starting
     * threads beyond the core size.
     */
    public static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;

    public static final int maxPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public ThreadExecutor() {
        uiThreadExecutor = new UiThreadExecutor();
        immediateExecutor = new ImmediateExecutor();
    }

    /**
     * Each call builds a new pool; allowCoreThreadTimeOut lets even core threads end after one
     * idle second.
     */
    public static ExecutorService getBackgroundThreadExecutor() {
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize, maxPoolSize, 1,
            TimeUnit.SECONDS, new LinkedBlockingQueue());
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }

    public static Executor getImmediateExecutor() {
        return instance.immediateExecutor;
    }


    /**
     * return main thread task
     *
     * @return Executor
     */
    public static Executor getUiThreadExecutor() {
        return instance.uiThreadExecutor;
    }

    public static class UiThreadExecutor implements Executor {
        private UiThreadExecutor() {
        }

        @Override
        public final void execute(Runnable r) {
            // Always posts, so the task runs later even when execute is called on the main thread.
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    public static final class ImmediateExecutor implements Executor {

        @Override
        public final void execute(Runnable command) {
            // Runs synchronously; an exception thrown by the task propagates to the caller of
            // execute.
            command.run();
        }
    }
}
