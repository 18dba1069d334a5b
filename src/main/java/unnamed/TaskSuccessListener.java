/*
 * Passes a successful task's result to a SuccessListener on a given executor. cancel clears the
 * listener under the same lock the delivery uses, so a delivery that runs after cancel does
 * nothing. A delivery already inside onSuccess holds the lock, so cancel waits until it returns.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Executor;

public final class TaskSuccessListener<TResult> implements CancelableTaskListener<TResult> {
    private Executor executor;
    private SuccessListener<TResult> listener;
    private final Object lock = new Object();

    TaskSuccessListener(Executor executor, SuccessListener<TResult> successListener) {
        this.executor = executor;
        this.listener = successListener;
    }

    @Override
    public void cancel() {
        synchronized (this.lock) {
            this.listener = null;
        }
    }

    @Override
    public void onComplete(final Task2<TResult> task) {
        // Failed or canceled tasks are dropped here and never reach the executor.
        if (!task.isSuccessful() || task.isCanceled()) {
            return;
        }
        this.executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public final void run() {
                // These instrumentation hooks wrap the run, and the finally block makes sure the
                // closing hook runs even if onSuccess throws.
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (TaskSuccessListener.this.lock) {
                        // Checking and calling inside the lock keeps cancel from clearing the
                        // listener between the null check and the call.
                        if (TaskSuccessListener.this.listener != null) {
                            TaskSuccessListener.this.listener.onSuccess(task.getResult());
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }
}
