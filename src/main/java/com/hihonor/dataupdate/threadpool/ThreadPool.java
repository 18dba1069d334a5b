/*
 * Provides one fixed-size executor for background work, plus a variant that runs a Callable off
 * the main thread and posts its result back to the main looper. Every task is wrapped in
 * WrapRunnable, which sets the thread priority. Tasks that fit neither in the pool nor in its
 * bounded queue are logged and dropped by RejectedHandler.
 */
package com.hihonor.dataupdate.threadpool;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPool {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Core and maximum sizes are equal: with 4 processors there are 9 threads and a queue of 4
     * slots, so a 14th concurrent task is rejected. The 60-second keep-alive has no effect,
     * because no thread exceeds the core size.
     */
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE_SECONDS = 60;
    private static final BlockingQueue<Runnable> POOL_WORK_QUEUE = new LinkedBlockingQueue<Runnable>(CPU_COUNT);
    private static final ThreadFactory THREAD_FACTORY = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "service Threadpool");
        }
    };

    /**
     * Static initializers run in textual order, so instance is created after the constants it
     * uses. THREAD_POOL_EXECUTOR has no initializer, so the value set by the constructor is not
     * overwritten afterwards.
     */
    private static ThreadPool instance = new ThreadPool();
    private static ExecutorService THREAD_POOL_EXECUTOR;

    public void execute(Runnable runnable) {
        execute("", Priority.NORMAL, runnable);
    }

    public void execute(String name, Priority priority, Runnable runnable) {
        WrapRunnable runnableWrapper = new WrapRunnable(name, priority, runnable);
        THREAD_POOL_EXECUTOR.execute(runnableWrapper);
    }

    private Handler mHandler;

    private ThreadPool() {
        THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(MAXIMUM_POOL_SIZE, MAXIMUM_POOL_SIZE,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, POOL_WORK_QUEUE, THREAD_FACTORY,
                new RejectedHandler()) {
            @Override
            public void execute(Runnable command) {
                super.execute(command);
            }
        };
        mHandler = new Handler(Looper.getMainLooper());
    }

    private static class RejectedHandler implements RejectedExecutionHandler {
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Tasks passed through submit arrive here wrapped in a FutureTask, not a WrapRunnable,
            // so their name is logged as empty.
            String name = "";
            if (r instanceof WrapRunnable)
                name = ((WrapRunnable) r).getName();
            Log.i("DataUpdateApi", name + " rejectedExecution");
        }
    }

    public static ThreadPool getInstance() {
        return instance;
    }

    public <T> void execute(final Callable<T> callable, final Callback<T> callback) {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                if (callable == null) {
                    return;
                }
                // If the call throws, the callback is not invoked; a successful result, including
                // null, is posted to the main thread, where the callback is null-checked.
                try {
                    final T result = callable.call();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.mainThreadCallback(result);
                            }
                        }
                    });
                } catch (Exception e) {
                    Log.d("DataUpdateApi", "execute exception");
                }
            }
        };
        WrapRunnable runnableWrapper = new WrapRunnable("", Priority.NORMAL, task);
        THREAD_POOL_EXECUTOR.submit(runnableWrapper);
    }

    /**
     * Receives a task's result on the main thread.
     */
    public interface Callback<T> {
        void mainThreadCallback(T result);
    }
}
