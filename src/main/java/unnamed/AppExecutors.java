package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shared executors: main posts to the main thread, background runs on a small pool and disk IO
 * on one thread in order.
 */
public final class AppExecutors {
    private static final AppExecutors INSTANCE = new AppExecutors();
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final Executor MAIN = MAIN_HANDLER::post;
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();
    private final ExecutorService diskIO = Executors.newSingleThreadExecutor();

    private AppExecutors() {
    }

    public static AppExecutors getInstance() {
        return INSTANCE;
    }

    public static Executor main() {
        return MAIN;
    }

    public static Executor getMainThreadExecutor() {
        return MAIN;
    }

    public static ExecutorService background() {
        return BACKGROUND;
    }

    public void executeOnDiskIO(Runnable runnable) {
        diskIO.execute(runnable);
    }
}
