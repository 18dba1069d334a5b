/*
 * Adapts a ResultLoader to Callable: call() runs load() between the instrumentation agent's pre-
 * and post-run hooks and returns its LoadResult.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class DelegatingCallable2 implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ResultLoader delegate;

    DelegatingCallable2(ResultLoader delegate) {
        this.delegate = delegate;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If load() throws, the exception propagates and sufRunMethod is not reached.
        LoadResult result = this.delegate.load();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
