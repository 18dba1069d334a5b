/*
 * Callable that runs the loader's buildResult between NBS instrumentation hooks and returns its
 * result.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class LoaderCallable2 implements Callable {
    /**
     * Transient, so the instrumentation handler is excluded from serialized state.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ContextIdProvider loader;

    LoaderCallable2(ContextIdProvider contextIdProvider) {
        this.loader = contextIdProvider;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The hooks bracket the work with no finally block, so if buildResult throws, sufRunMethod
        // is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        DspCountBundleWriter result = this.loader.buildResult();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
