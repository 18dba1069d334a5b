package com.dorbebex.valtetra.ipcbase.ipc.threadpool;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * The ValteTra SDK's shared pool: binding, remote calls and result delivery run on it, off the
 * caller's thread. Idle threads time out, so the pool costs nothing while unused.
 */
public final class BaseThreadPoolExecutor {
    private static volatile ExecutorService instance;

    private BaseThreadPoolExecutor() {
    }

    public static ExecutorService getInstance() {
        if (instance == null) {
            synchronized (BaseThreadPoolExecutor.class) {
                if (instance == null) {
                    ThreadPoolExecutor pool = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>(), r -> {
                                Thread t = new Thread(r, "ValteTraSdk");
                                t.setDaemon(true);
                                return t;
                            });
                    pool.allowCoreThreadTimeOut(true);
                    instance = pool;
                }
            }
        }
        return instance;
    }
}
