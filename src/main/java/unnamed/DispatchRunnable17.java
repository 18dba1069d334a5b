/*
 * Defers one update call: run passes the stored event to the dispatcher's update method on
 * whatever thread executes this runnable, bracketed by the NBS instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DispatchRunnable17 implements Runnable{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final ThreadBoundState dispatcher; private final Transformer3 event;

    DispatchRunnable17(final ThreadBoundState dispatcher,
                       final Transformer3 event) {
        this.dispatcher = dispatcher;
        this.event = event;
    }

    @Override
    public final void run() {
        // The pre and post hooks both receive this instance, so they bracket exactly the single
        // update call between them.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.dispatcher.update(this.event);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
