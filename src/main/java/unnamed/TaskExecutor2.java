package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The game-center download SDK's task runner: work on a background pool, work after a delay (on
 * one background thread, where cancel can still take it back), and work on the main thread.
 */
public final class TaskExecutor2 {
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "gw-task-" + THREAD_COUNT.incrementAndGet());
        thread.setDaemon(true);
        return thread;
    });

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private static Handler delayHandler;

    private TaskExecutor2() {
    }

    private static synchronized Handler getDelayHandler() {
        if (delayHandler == null) {
            HandlerThread thread = new HandlerThread("gw-delay");
            thread.start();
            delayHandler = new Handler(thread.getLooper());
        }
        return delayHandler;
    }

    public static void executeTask(Runnable task) {
        if (task != null) {
            EXECUTOR.execute(task);
        }
    }

    /** Runs the task on the delay thread after delayMs; cancel(task) takes it back until then. */
    public static void executeTaskDelay(Runnable task, long delayMs) {
        if (task != null) {
            getDelayHandler().postDelayed(task, Math.max(0L, delayMs));
        }
    }

    /** Runs the task at once when called on the main thread, else posts it there. */
    public static void executeMainThreadTask(Runnable task) {
        if (task == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN_HANDLER.post(task);
        }
    }

    /** Drops the task if it is still waiting (delayed, or posted to the main thread). */
    public static void cancel(Runnable task) {
        if (task == null) {
            return;
        }
        getDelayHandler().removeCallbacks(task);
        MAIN_HANDLER.removeCallbacks(task);
    }
}
