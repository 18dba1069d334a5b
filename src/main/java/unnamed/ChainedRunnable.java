/*
 * Runnable that passes one AdEntry to its AdCacheManager's handleEntry when run. NBS
 * instrumentation hooks bracket the run so it is tracked.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ChainedRunnable implements Runnable {
    /**
     * Created for each instance so the instrumentation can inspect this runnable. Being transient
     * keeps it out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler;
    private final AdCacheManager manager;
    private final AdEntry entry;

    ChainedRunnable(AdCacheManager adCacheManager, AdEntry adEntry) {
        this.nbsHandler = new NBSRunnableInspect();
        this.manager = adCacheManager;
        this.entry = adEntry;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // Runs between preRunMethod and sufRunMethod. If handleEntry throws, sufRunMethod is not
        // reached.
        this.manager.handleEntry(this.entry);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
