/*
 * Builds thread pools sized from the processor count and provides an Executor that runs tasks on
 * the Android main thread. The two newCachedThreadPool overloads differ only in whether a
 * ThreadFactory is supplied, and both let idle core threads exit after one second.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class ThreadPools {
    private final static ThreadPools INSTANCE = new ThreadPools();
    private final Executor mainExecutor;
    static final int corePoolSize = Runtime.getRuntime().availableProcessors() + 1;
    static final int maximumPoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1;

    public static ExecutorService newCachedThreadPool(){
        // With 4 processors the core size is 5 and the maximum 9, but because the
        // LinkedBlockingQueue is unbounded, tasks are queued instead of starting threads past the
        // core size.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,maximumPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue());
        allowCoreThreadTimeout(executor,true);
        return executor;
    }
    public static ExecutorService newCachedThreadPool( ThreadFactory threadFactory){
        ThreadPoolExecutor executor = new ThreadPoolExecutor(corePoolSize,maximumPoolSize, 1L, TimeUnit.SECONDS, new LinkedBlockingQueue(),threadFactory);
        allowCoreThreadTimeout(executor,true);
        return executor;
    }

    @SuppressLint("NewApi")
    public static void allowCoreThreadTimeout(ThreadPoolExecutor executor,boolean value){
        executor.allowCoreThreadTimeOut(value);
    }
    private ThreadPools() {
        mainExecutor =  new MainThreadExecutor();
    }

    public static Executor uiThread() {
        return INSTANCE.mainExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        @Override
        public void execute(Runnable runnable) {
            // A new Handler is made for each call, and posting defers the task to the main
            // looper's queue even when called from the main thread.
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }
}
