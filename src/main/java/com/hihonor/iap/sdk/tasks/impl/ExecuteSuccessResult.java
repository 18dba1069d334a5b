/*
 * Delivers a successful task's result to an OnSuccessListener on a chosen executor: onComplete
 * ignores every task that is not successful and posts a job that reads task.getResult() on the
 * executor's thread.
 */
package com.hihonor.iap.sdk.tasks.impl;

import com.hihonor.iap.sdk.tasks.ExecuteResult;
import com.hihonor.iap.sdk.tasks.OnSuccessListener;
import com.hihonor.iap.sdk.tasks.Task;

import java.util.concurrent.Executor;

/**
 * Runs an OnSuccessListener on its executor with the result when the task succeeded.
 */
public final class ExecuteSuccessResult<TResult> implements ExecuteResult<TResult> {
    private final Executor executor;
    private final OnSuccessListener<TResult> listener;

    public ExecuteSuccessResult(Executor executor, OnSuccessListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    @Override
    public void onComplete(Task<TResult> task) {
        if (!task.isSuccessful()) {
            return;
        }
        executor.execute(() -> {
            // The null check runs inside the job, so a null listener still posts one empty task to
            // the executor.
            if (listener != null) {
                listener.onSuccess(task.getResult());
            }
        });
    }
}
