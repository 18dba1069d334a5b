/*
 * Runnable that calls notifyCompletion on the stored SignalCompletionNotifier between
 * instrumentation hooks. It keeps no other state, so running it twice notifies twice.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final SignalCompletionNotifier owner;

    DeferredRunnable(SignalCompletionNotifier owner) {
        this.nbsHandler = new NBSRunnableInspect();
        this.owner = owner;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.owner.notifyCompletion();
        // Skipped if notifyCompletion throws, because nothing catches the exception.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
