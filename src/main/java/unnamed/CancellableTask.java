/*
 * Runs doInBackground on an executor the caller chooses, posts progress to the main looper, and
 * lets any thread cancel the task. The volatile fields cancelled and worker are shared between the
 * worker thread and cancel. The monitor on this keeps cancel's interrupt from landing after the
 * worker has already cleared its interrupt.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background task that runs doInBackground on an executor, hands progress to onProgressUpdate on the
 * main thread and can be cancelled (the download handler's base, and the shared executor for
 * background reports).
 */
public abstract class CancellableTask<Params, Progress, Result> {
    public static final ExecutorService DEFAULT_EXECUTOR = Executors.newCachedThreadPool();

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    private volatile boolean cancelled;

    private volatile Thread worker;

    protected abstract void doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    @SafeVarargs
    public final CancellableTask<Params, Progress, Result> executeOnExecutor(Executor executor, Params... params) {
        executor.execute(() -> {
            worker = Thread.currentThread();
            try {
                // A task cancelled before the executor starts it never runs doInBackground.
                if (!cancelled) {
                    doInBackground(params);
                }
            } finally {
                synchronized (this) {
                    worker = null;
                    // Clears any interrupt from cancel so the pooled thread does not carry it into
                    // its next task.
                    Thread.interrupted();
                }
            }
        });
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(Progress... values) {
        if (!cancelled) {
            MAIN_HANDLER.post(() -> onProgressUpdate(values));
        }
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // True only for the first cancel; later calls return false whether or not the task ever
        // ran.
        boolean wasRunning = !cancelled;
        cancelled = true;
        synchronized (this) {
            Thread running = worker;
            if (mayInterruptIfRunning && running != null) {
                running.interrupt();
            }
        }
        return wasRunning;
    }

    public void cancel() {
        cancel(true);
    }
}
