/*
 * Forwards a finished task's failure to a listener on a given executor, skipping successful or
 * canceled tasks. A shared lock guards the listener, so a cancel that clears it stops any callback
 * that has not yet run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Executor;

public final class FailureDispatcher<TResult> implements CancelableTaskListener<TResult> {
    private final Object mLock = new Object();
    private Executor mExecutor;

    private FailureListener mListener;

    FailureDispatcher(Executor executor, FailureListener listener) {
        this.mExecutor = executor;
        this.mListener = listener;
    }

    @Override
    public final void cancel() {
        // After this returns, no onFailure call starts, because the run method checks the listener
        // under the same lock.
        synchronized (this.mLock) {
            this.mListener = null;
        }
    }

    @Override
    public final void onComplete(final Task2<TResult> task) {
        // Cancellation is not reported as a failure, so only tasks that ended neither successfully
        // nor canceled are sent on.
        if (!task.isSuccessful() && !task.isCanceled()) {
            this.mExecutor.execute(new Runnable() {
                public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

                @Override
                public final void run() {
                    NBSRunnableInstrumentation.preRunMethod(this);
                    try {
                        // The listener is checked inside the lock rather than when the task is
                        // queued, because cancel may happen between queueing and running.
                        synchronized (FailureDispatcher.this.mLock) {
                            if (FailureDispatcher.this.mListener != null) {
                                FailureDispatcher.this.mListener.onFailure(task.getException());
                            }
                        }
                    } finally {
                        NBSRunnableInstrumentation.sufRunMethod(this);
                    }
                }
            });
        }
    }
}
