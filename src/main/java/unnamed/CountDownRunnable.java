/*
 * Runnable that, while holding the shared state's lock, fires the callback's onReady and then
 * releases a waiting latch. It does this only if a latch holder is still registered. The NBS hooks
 * wrap the work for instrumentation.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
public class CountDownRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    public final TaskCallback2 callback;
    public final CallbackHolder state;

    public CountDownRunnable(CallbackHolder callbackHolder, TaskCallback2 taskCallback) {
        this.state = callbackHolder;
        this.callback = taskCallback;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            // The lock guards latchHolder, so the check, onReady and the countdown happen as one
            // step with respect to other code using the same lock.
            synchronized (this.state.lock) {
                CompletionListener listener = this.state.latchHolder;
                // With no holder, neither onReady nor the countdown runs. The holder must be a
                // CountDownLatchHolder for the cast below. onReady runs before countDown, so a
                // waiter released by the latch sees its effects.
                if (listener != null) {
                    this.callback.onReady();
                    ((CountDownLatchHolder) listener).latch.countDown();
                }
            }
        } finally {
            // Because this is in finally, the post hook runs even when onReady throws.
            NBSRunnableInstrumentation.sufRunMethod(this);
        }
    }
}
