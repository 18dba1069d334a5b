/*
 * Cancelable task listener that hands completion to a DownloadCompletionListener on a supplied
 * executor rather than on the completing thread. onComplete queues a runnable; when it runs, it
 * takes the shared lock and forwards the task only if cancel has not yet cleared the listener.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Executor;

public final class ExecutorTaskListener<TResult> implements CancelableTaskListener<TResult> {

    Executor executor;

    private DownloadCompletionListener<TResult> listener;

    private final Object lock = new Object();

    ExecutorTaskListener(Executor executor, DownloadCompletionListener<TResult> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    /**
     * Because delivery also holds the lock, cancel waits for any delivery already running, and no
     * delivery that starts after cancel returns reaches the listener.
     */
    @Override
    public void cancel() {
        synchronized (lock) {
            listener = null;
        }
    }

    @Override
    public void onComplete(Task2<TResult> task) {
        executor.execute(new Runnable() {
            public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

            @Override
            public final void run() {
                // The pre and post instrumentation calls bracket the work, and finally makes sure
                // the post call runs even if the listener throws.
                NBSRunnableInstrumentation.preRunMethod(this);
                try {
                    synchronized (lock) {
                        if (listener != null) {
                            listener.onComplete(task);
                        }
                    }
                } finally {
                    NBSRunnableInstrumentation.sufRunMethod(this);
                }
            }
        });
    }
}
