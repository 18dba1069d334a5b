/*
 * Wraps one OnCanceledListener as a task completion callback. When the task completes it checks
 * the task's state, and only for a canceled task does it post the listener call to the given
 * executor.
 */
package com.hihonor.iap.sdk.tasks.impl;

import com.hihonor.iap.sdk.tasks.ExecuteResult;
import com.hihonor.iap.sdk.tasks.OnCanceledListener;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs an OnCanceledListener on its executor when the task was canceled.
 */
public final class ExecuteCancelResult<TResult> implements ExecuteResult<TResult> {
    private final Executor executor;
    private final OnCanceledListener listener;

    public ExecuteCancelResult(Executor executor, OnCanceledListener listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        // Successful and failed completions end here, so the listener never runs for them.
        if (!task.isCanceled()) {
            return;
        }
        executor.execute(() -> {
            if (listener != null) {
                listener.onCanceled();
            }
        });
    }
}
