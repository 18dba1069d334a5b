/*
 * Runnable that runs a ProviderResult's execute(), wrapped between the instrumentation pre-run and
 * post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class TaskRunner3 implements Runnable {
    private final ProviderResult delegate;
    public transient NBSRunnableInspect nbsHandler;

    TaskRunner3(ProviderResult delegate) {
        super();
        this.nbsHandler = new NBSRunnableInspect();
        this.delegate = delegate;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.delegate.execute();
        // The post-run hook is not in a finally block, so it runs only if execute() returns
        // normally.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
