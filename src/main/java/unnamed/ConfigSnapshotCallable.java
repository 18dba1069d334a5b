/*
 * A singleton Callable that builds a ConfigSnapshot2 from the primary and secondary paths of the
 * resolver obtained from ServiceLocator4. The body is bracketed by the NBS pre-run and post-run
 * hooks, which both receive this instance.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ConfigSnapshotCallable implements Callable {
    static final ConfigSnapshotCallable INSTANCE = new ConfigSnapshotCallable();
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private ConfigSnapshotCallable() {
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ConfigSnapshot2 snapshot = new ConfigSnapshot2(ServiceLocator4.getPathResolver().getPrimaryPath(),
                ServiceLocator4.getPathResolver().getSecondaryPath());
        // The post-run hook is reached only if building the snapshot did not throw.
        NBSRunnableInstrumentation.sufRunMethod(this);
        return snapshot;
    }
}
