/*
 * Forwards a Play services Task's outcome. It first clears the handler's pending work, then copies
 * a success result or an exception into the completion source, or runs the cancel handler if the
 * task was canceled.
 */
package unnamed;

import com.google.android.gms.tasks.Task;

public final class TaskCompletionListener implements TaskCompleteListener {

    public final TaskHandler handler;
    public final ResultTaskSource completionSource;
    public final CancellationSource cancelHandler;

    public  TaskCompletionListener(TaskHandler handler, ResultTaskSource taskCompletionSource, CancellationSource cancelHandler) {
        this.handler = handler;
        this.completionSource = taskCompletionSource;
        this.cancelHandler = cancelHandler;
    }

    @Override
    public final void onComplete(Task task) {
        // Passing null removes all of this handler's pending callbacks and messages before the
        // outcome is delivered.
        this.handler.removeCallbacksAndMessages(null);
        if (task.isSuccessful()) {
            this.completionSource.trySetResult(task.getResult());
        } else if (task.isCanceled()) {
            this.cancelHandler.cancel();
        } else {
            Exception error = task.getException();
            // getClass() throws NullPointerException here if the failed task carries no exception.
            error.getClass();
            this.completionSource.trySetException(error);
        }
    }
}
