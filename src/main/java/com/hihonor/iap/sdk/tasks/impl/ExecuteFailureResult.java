/*
 * Delivers a finished task's failure to an OnFailureListener on a chosen executor: onComplete
 * drops successful and canceled tasks, then posts a job that passes task.getException() to the
 * listener.
 */
package com.hihonor.iap.sdk.tasks.impl;

import com.hihonor.iap.sdk.tasks.ExecuteResult;
import com.hihonor.iap.sdk.tasks.OnFailureListener;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs an OnFailureListener on its executor when the task failed (not when it was canceled).
 */
public final class ExecuteFailureResult<TResult> implements ExecuteResult<TResult> {
    private final Executor executor;
    private final OnFailureListener listener;

    public ExecuteFailureResult(Executor executor, OnFailureListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // A cancel is not reported as a failure, so the listener hears only tasks that ended with
        // an error.
        if (task.isSuccessful() || task.isCanceled()) {
            return;
        }
        executor.execute(() -> {
            if (listener != null) {
                listener.onFailure(task.getException());
            }
        });
    }
}
