/*
 * Runs submitted tasks one at a time, in submission order, on a single named thread.
 */
package com.hihonor.adsdk.oversea.common.threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 使用自定义线程名称的单线程执行器
 */
public class TaskExecutor {

    private final ExecutorService executor;

    public TaskExecutor(String tag, boolean isDaemon) {
        // The tag becomes the thread name prefix, so the first worker is named tag_1.
        executor = Executors.newSingleThreadExecutor(new NamedThreadFactory2(tag, isDaemon));
    }

    public void execute(Runnable runnable) {
        Executor executor = this.executor;
        if (executor != null) {
            executor.execute(runnable);
        }
    }

}
