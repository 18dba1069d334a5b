/*
 * Runnable that calls handlePendingAction on the DialogActionHandler it was given, bracketed by
 * the NBSRunnableInstrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackRunnable7 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    CallbackRunnable7(DialogActionHandler handler) {
        this.target = handler;
    }

    private final DialogActionHandler target;

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        target.handlePendingAction();
        // Reached only when handlePendingAction returns normally, because no finally block wraps
        // the call.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
