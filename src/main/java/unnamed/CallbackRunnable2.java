/*
 * Adapts a DeferredTask3 into a Runnable that calls its execute() between the instrumentation
 * agent's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackRunnable2 implements Runnable{
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DeferredTask3 delegate;

    CallbackRunnable2(DeferredTask3 delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        delegate.execute();
        // Reached only when execute() returns normally; if it throws, this hook is skipped.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
