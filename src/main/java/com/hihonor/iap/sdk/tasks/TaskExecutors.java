/*
 * Hands out the executors kept by ThreadExecutor, for the Task add-listener overloads that take an
 * Executor.
 */
package com.hihonor.iap.sdk.tasks;

import com.hihonor.iap.sdk.tasks.impl.ThreadExecutor;

import java.util.concurrent.Executor;

/**
 * Executors on which task listeners run.
 */
public final class TaskExecutors {
    private TaskExecutors() {
    }

    public static Executor uiThread() {
        return ThreadExecutor.getUiThreadExecutor();
    }

    public static Executor immediate() {
        return ThreadExecutor.getImmediateExecutor();
    }
}
