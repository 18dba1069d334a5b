/*
 * Ends an AdSessionController's session only when the deferredStopEnabled value in the third store
 * is true and AppInitHolder reports ready; otherwise it does nothing. The NBS pre and suf calls
 * bracket each run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredTaskRunner implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final AdSessionController task;

    DeferredTaskRunner(AdSessionController task) {
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        ConfigKey key = ConfigKeys.deferredStopEnabled;
        SpStore store = ServiceRegistry.getThirdStore();
        Object value = store.getValue(key);

        // The stored value is unboxed to a boolean, and readiness is checked only when that flag
        // is true.
        if ((Boolean)value && AppInitHolder.isReady()) {
            this.task.endSession();
            // sufRunMethod is called on both exit paths, so every preRunMethod has a matching
            // call.
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
