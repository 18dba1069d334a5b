/*
 * Passes a failed Task on to a listener through a given executor, unless onCancel has already
 * cleared that listener. A private lock object guards the listener field. onCancel sets the field
 * to null under the lock. onComplete checks the field under the same lock and then hands a
 * TaskDispatchRunnable to the executor. The static accessors let other classes in the package
 * reach the listener and the lock.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;

import java.util.concurrent.Executor;

import javax.annotation.Nullable;

final class CancelableTaskCallback implements TaskCallback {
    /**
     * Both the clearing in onCancel and the null check in onComplete synchronize on this object.
     */
    private final Object lock = new Object();

    private final Executor executor;

    /**
     * Null once onCancel has run, and from then on onComplete dispatches nothing.
     */
    @Nullable
    private TaskCompleteListener2 callback;

    /**
     * Creates a CancelableTaskCallback.
     */
    public CancelableTaskCallback(
            @NonNull Executor executor, @NonNull TaskCompleteListener2 callback) {
        this.executor = executor;
        this.callback = callback;
    }

    static TaskCompleteListener2 getCallback(CancelableTaskCallback taskCallback) {
        return taskCallback.callback;
    }

    static Object getLock(CancelableTaskCallback taskCallback) {
        return taskCallback.lock;
    }

    /**
     * Cancels the callback.
     */
    @Override
    public final void onCancel() {
        Object lock = this.lock;
        synchronized (lock) {
            callback = null;
        }
    }

    /**
     * Dispatches a task that neither succeeded nor was canceled to the callback.
     */
    @Override
    public final void onComplete(@NonNull Task task) {
        // Successful and canceled tasks return here, so only failures reach the listener.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        synchronized (lock) {
            if (callback == null) {
                return;
            }
        }
        // The lock is released before dispatch, so the runnable runs later on the executor's
        // thread.
        executor.execute(new TaskDispatchRunnable(this, task));
    }
}
