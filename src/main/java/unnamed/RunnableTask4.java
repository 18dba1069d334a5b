/*
 * Runnable that calls update on the wrapped MetadataSource with instrumentation pre and post hooks
 * around it, so the update can be handed to whatever runs Runnables.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class RunnableTask4 implements Runnable {
    public transient NBSRunnableInspect nbsHandler;
    private final MetadataSource delegate;

    RunnableTask4(MetadataSource source) {
        this.nbsHandler = new NBSRunnableInspect();
        this.delegate = source;
    }

    @Override // java.lang.Runnable
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If update throws, the post hook never runs because there is no finally block.
        this.delegate.update();
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
