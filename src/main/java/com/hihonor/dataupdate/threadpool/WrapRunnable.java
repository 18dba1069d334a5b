/*
 * Wraps a task with a name and a priority: NORMAL runs at default thread priority, any other
 * non-null priority runs at background priority, and null leaves the priority unchanged.
 */
package com.hihonor.dataupdate.threadpool;

import android.os.Process;

class WrapRunnable implements Runnable {
    private Runnable mRunnable;

    private Priority mPriority;

    private String mName;

    WrapRunnable(String name, Priority priority, Runnable runnable) {
        this.mName = name;
        this.mPriority = priority;
        this.mRunnable = runnable;
    }

    String getName() {
        return mName;
    }

    @Override
    public void run() {
        if (mPriority != null) {
            if (mPriority == Priority.NORMAL) {
                Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
            } else {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            }
        }
        if (mRunnable != null) {
            mRunnable.run();
        }
        // Restores default priority after the task returns, so a reused pool thread does not carry
        // background priority into its next task.
        Process.setThreadPriority(Process.THREAD_PRIORITY_DEFAULT);
    }
}
