package com.hihonor.iap.sdk.tasks;

/**
 * A listener queued on a task; it is told when the task completes and decides whether to run.
 */
public interface ExecuteResult<TResult> {
    void onComplete(Task<TResult> task);
}
