/*
 * Runnable that, while holding the holder's lock, fetches the callback's result and then counts
 * down the latch of the holder's listener. It does nothing when no listener is set, and the body
 * runs between instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class CountDownTask implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final TaskCallback2 callback;
    public final ResultListenerHolder holder;

    public CountDownTask(ResultListenerHolder listenerHolder, TaskCallback2 taskCallback2) {
        this.holder = listenerHolder;
        this.callback = taskCallback2;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // The listener is read and used inside the lock, so a writer using the same lock
            // cannot clear it between the null check and the countdown.
            synchronized (this.holder.lock) {
                ResultListener listener = this.holder.listener;
                if (listener != null) {
                    // The result is discarded; the call comes first, so anyone waiting on the
                    // latch resumes only after it returns, and the listener must be a
                    // CountDownLatchHolder or the cast fails.
                    this.callback.getResult();
                    ((CountDownLatchHolder) listener).latch.countDown();
                }
            }
        } finally {
            // The finally block makes the post hook run even when the callback or the cast throws.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
