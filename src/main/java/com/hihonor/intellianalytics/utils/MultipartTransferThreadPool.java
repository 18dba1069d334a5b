package com.hihonor.intellianalytics.utils;

import com.hihonor.intellianalytics.utils.log.RunLog;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The pool the multipart transfer runs its chunk uploads and downloads on. Its size comes from the
 * storage credentials (initThreadPool), sent before any chunk is submitted; until then a default
 * size is used.
 */
public final class MultipartTransferThreadPool {
    private static final String TAG = "MultipartTransferThreadPool";

    private static final int DEFAULT_CORE_SIZE = 4;

    private static final long KEEP_ALIVE_SECONDS = 60L;

    private static ThreadPoolExecutor threadPool;

    private MultipartTransferThreadPool() {
    }

    /**
     * Sizes the pool to coreThreadSize threads; a size below one keeps the current size.
     *
     * @param coreThreadSize thread count from the credentials
     */
    public static synchronized void initThreadPool(int coreThreadSize) {
        if (coreThreadSize <= 0) {
            RunLog.w(TAG, "initThreadPool: invalid size " + coreThreadSize);
            getThreadPool();
            return;
        }
        if (threadPool == null) {
            threadPool = create(coreThreadSize);
            return;
        }
        if (coreThreadSize > threadPool.getMaximumPoolSize()) {
            threadPool.setMaximumPoolSize(coreThreadSize);
            threadPool.setCorePoolSize(coreThreadSize);
        } else {
            threadPool.setCorePoolSize(coreThreadSize);
            threadPool.setMaximumPoolSize(coreThreadSize);
        }
    }

    public static synchronized ThreadPoolExecutor getThreadPool() {
        if (threadPool == null) {
            threadPool = create(DEFAULT_CORE_SIZE);
        }
        return threadPool;
    }

    private static ThreadPoolExecutor create(int size) {
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = runnable -> new Thread(runnable, "multipart-transfer-" + count.incrementAndGet());
        ThreadPoolExecutor executor = new ThreadPoolExecutor(size, size, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        executor.allowCoreThreadTimeOut(true);
        return executor;
    }
}
