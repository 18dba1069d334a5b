/*
 * Wraps one component's dispatch call as a Runnable whose body runs between the instrumentation
 * pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ComponentDispatchRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final Config2 component;

    ComponentDispatchRunnable(Config2 component) {
        this.component = component;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If dispatch throws, the post-run hook on the next line is not reached, because no
        // finally block surrounds these calls.
        component.dispatch();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
