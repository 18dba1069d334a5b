/*
 * Wraps one OnCompleteListener as a task completion callback. It posts the listener call to the
 * given executor for every outcome, whether success, failure or cancel, and passes the task so the
 * listener can read the result or exception.
 */
package com.hihonor.iap.sdk.tasks.impl;

import com.hihonor.iap.sdk.tasks.ExecuteResult;
import com.hihonor.iap.sdk.tasks.OnCompleteListener;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs an OnCompleteListener on its executor when the task completes, whatever the outcome.
 */
public final class ExecuteCompleteResult<TResult> implements ExecuteResult<TResult> {
    private final Executor executor;
    private final OnCompleteListener<TResult> listener;

    public ExecuteCompleteResult(Executor executor, OnCompleteListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        executor.execute(() -> {
            // A null listener is accepted; the executor still receives a runnable that does
            // nothing.
            if (listener != null) {
                listener.onComplete(task);
            }
        });
    }
}
