/*
 * A shared Callable that does nothing and returns null, with its call wrapped in the same
 * instrumentation pre-run and post-run hooks used for runnables.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class NoOpCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    /**
     * The private constructor makes this the only instance.
     */
    static final NoOpCallable INSTANCE = new NoOpCallable();

    private NoOpCallable() {
    }

    @Override
    public final Void call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Void result = null;
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
