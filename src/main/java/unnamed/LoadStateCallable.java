/*
 * Exposes DefaultAdOfflineManager.loadState() as a Callable, so it can be submitted to an executor
 * and the loaded CacheEntry2 read back from the future. The NBS pre-run and post-run hooks
 * surround the call for instrumentation.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class LoadStateCallable implements Callable {
    /**
     * Transient, so the handler is left out when the task is serialized.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DefaultAdOfflineManager manager;

    LoadStateCallable(DefaultAdOfflineManager defaultAdOfflineManager) {
        this.manager = defaultAdOfflineManager;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        CacheEntry2 entry = this.manager.loadState();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return entry;
    }
}
