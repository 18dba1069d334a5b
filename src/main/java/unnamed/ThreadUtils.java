/*
 * Runs background work on a shared fixed-size pool and posts work to the main thread. The pool is
 * built once when the class loads, sized from the CPU count; release shuts it down for good, after
 * which executeOnWork drops commands silently. postOnUi runs inline when already on the main
 * thread, while postOnUiDelayed always queues on the main-thread Handler.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * util class
 *
 */
public class ThreadUtils {
    private static final ExecutorService WORK_EXECUTOR = initWorkExecutor();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /**
     * 工作子线程处理
     * 耗时任务需要的消息
     *
     * @param command 耗时任务
     */
    public static synchronized void executeOnWork(Runnable command) {
        // This and release both lock the class, so a concurrent release cannot split the check
        // from the submit; the dropped Future holds any exception the command throws, so it is not
        // reported.
        if (command != null && !WORK_EXECUTOR.isShutdown()) {
            WORK_EXECUTOR.submit(command);
        }
    }

    /**
     * 按cpu个数计算线程数
     */
    private static int getFixedThreadsNum() {
        int num = 0;
        Runtime runtime = Runtime.getRuntime();
        if (runtime != null) {
            int processors = runtime.availableProcessors();
            num = processors / 4;
        }
        // A quarter of the cores, at least 1: 8 cores give 2, while 3 cores give 0 and so become
        // 1.
        return num <= 0 ? 1 : num;
    }

    private static ExecutorService initWorkExecutor() {
        final int num = getFixedThreadsNum();
        H5LogFacade.info("ThreadHelper", "executeOnWork num: " + num);
        return Executors.newFixedThreadPool(num, new WorkThreadFactory());
    }

    /**
     * ui处理执行
     *
     * @param command Runnable
     */
    public static void postOnUi(Runnable command) {
        if (null == command) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            command.run();
        } else {
            MAIN_HANDLER.post(command);
        }
    }

    /**
     * Post on ui delayed.
     *
     * @param command Runnable
     * @param delayMillis long
     */
    public static void postOnUiDelayed(Runnable command, long delayMillis) {
        if (null == command) {
            return;
        }

        MAIN_HANDLER.postDelayed(command, delayMillis);
    }

    private static class WorkThreadFactory implements ThreadFactory {
        private int nextId = 1;

        @Override
        public Thread newThread(Runnable runnable) {
            // Names count up from 1 for each thread the pool creates.
            return new Thread(runnable, "DailyVideo-work-" + nextId++);
        }
    }

    /**
     * 释放子线程存放的线程
     */
    public static synchronized void release() {
        // The pool is static final and never rebuilt, so this lasts for the class's lifetime.
        WORK_EXECUTOR.shutdown();
    }
}
