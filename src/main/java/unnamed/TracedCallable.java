/*
 * Callable that asks the package-info provider to build a record and returns it, bracketed by the
 * network agent's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class TracedCallable implements Callable {
    /**
     * A new handler is created per instance in the constructor; being transient, it is excluded
     * from Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler;
    private final PackageInfoProvider provider;

    TracedCallable(PackageInfoProvider provider) {
        this.nbsHandler = new NBSRunnableInspect();
        this.provider = provider;
    }

    @Override
    public final Object call() {
        // The hooks are not in a finally block, so if buildRecord throws, sufRunMethod is skipped.
        NBSRunnableInstrumentation.preRunMethod(this);
        PackageInfoRecord result = this.provider.buildRecord();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
