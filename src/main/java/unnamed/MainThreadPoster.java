/*
 * Two handlers carry the work. One runs on the main looper and is made when the class loads. The
 * other runs on a single background HandlerThread that is started on the first worker post and
 * then shared, so worker tasks run one at a time in the order they were posted.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Hands tasks to a background worker thread (post, postDelayed, submit) or to the main thread
 * (postInMainThread, postDelayedInMainThread). removeAllTaskFromMainWorker drops the main-thread
 * tasks not yet run.
 */
public final class MainThreadPoster {
    private static final MainThreadPoster INSTANCE = new MainThreadPoster();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static Handler workHandler;

    private MainThreadPoster() {
    }

    public static MainThreadPoster getInstance() {
        return INSTANCE;
    }

    /**
     * synchronized so that two first callers on different threads cannot start two worker threads.
     */
    private static synchronized Handler worker() {
        if (workHandler == null) {
            HandlerThread thread = new HandlerThread("MainThreadPoster-worker");
            thread.start();
            workHandler = new Handler(thread.getLooper());
        }
        return workHandler;
    }

    public static void post(Runnable task) {
        worker().post(task);
    }

    public static void postDelayed(Runnable task, long delayMillis) {
        worker().postDelayed(task, delayMillis);
    }

    /**
     * Same as post; nothing is returned to wait on.
     */
    public static void submit(Runnable task) {
        worker().post(task);
    }

    public static void postInMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }

    public static void postDelayedInMainThread(Runnable task, long delayMillis) {
        MAIN_HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeAllTaskFromMainWorker() {
        // A null token removes every pending callback and message of the main handler; tasks
        // queued on the worker thread stay.
        MAIN_HANDLER.removeCallbacksAndMessages(null);
    }

    public void postToMainThread(Runnable task) {
        MAIN_HANDLER.post(task);
    }
}
