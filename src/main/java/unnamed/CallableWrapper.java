/*
 * Callable that runs DefaultAdOfflineManager.loadConfig and returns its result, between the NBS
 * runnable instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class CallableWrapper implements Callable {
    /**
     * Marked transient, so Java serialization leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DefaultAdOfflineManager source;

    CallableWrapper(DefaultAdOfflineManager source) {
        this.source = source;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        com.google.android.gms.internal.ads.zo result = this.source.loadConfig();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
