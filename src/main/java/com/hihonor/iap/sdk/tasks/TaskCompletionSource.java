package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.framework.data.ApiException;
import com.hihonor.iap.sdk.tasks.impl.TaskImpl;

/**
 * Creates a task and completes it with the answer of the purchase service.
 */
public class TaskCompletionSource<TResult> {
    private final TaskImpl<TResult> task = new TaskImpl<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        task.fromSuccess(result);
    }

    public void setException(ApiException exception) {
        task.fromException(exception);
    }

    public boolean cancel() {
        return task.fromCanceled();
    }
}
