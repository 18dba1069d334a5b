/*
 * Runnable that captures an ad entry and its index and, when run, reports the abort to the cache
 * manager between instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ForwardingRunnable2 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdCacheManager owner;
    private final int index;
    private final AdEntry data;

    ForwardingRunnable2(AdCacheManager adCacheManager, int i, AdEntry adEntry) {
        this.owner = adCacheManager;
        this.index = i;
        this.data = adEntry;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The entry is passed first and the index second, the reverse of the constructor order.
        this.owner.onAdAborted(this.data, this.index);
        // Skipped if onAdAborted throws, since there is no finally block.
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
