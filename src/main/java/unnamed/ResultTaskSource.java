/*
 * Producer side of a Task. It owns one TaskImpl, hands it out through getTask, and completes it
 * through the set and trySet methods, which delegate unchanged. The constructor taking s10 also
 * registers a ServiceCancelListener, built on this source, with that token.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

public class ResultTaskSource<TResult> {

    private final TaskImpl task;

    public ResultTaskSource() {
        task = new TaskImpl<>();
    }

    public ResultTaskSource(@NonNull s10 cancellationToken) {
        this.task = new TaskImpl<>();
        cancellationToken.onCanceledRequested(new ServiceCancelListener(this));
    }

    @NonNull
    public Task<TResult> getTask() {
        return task;
    }

    public boolean trySetResult(@Nullable TResult result) {
        return task.trySetResult(result);
    }

    public boolean trySetException(@NonNull Exception exception) {
        return task.trySetException(exception);
    }

    public void setResult(@Nullable TResult result) {
        task.setResult(result);
    }

    public void setException(@NonNull Exception exception) {
        task.setException(exception);
    }

    /**
     * Gives package code the wrapped TaskImpl itself rather than the Task type returned by
     * getTask.
     */
    static TaskImpl taskOf(ResultTaskSource resultTaskSource) {
        return resultTaskSource.task;
    }
}
