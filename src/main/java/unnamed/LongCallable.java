/*
 * Adapts a LongSource to Callable so its value can be computed on an executor, with NBS
 * instrumentation hooks around the read.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

/**
 * A {@link Callable} which returns the value read from its {@link LongSource}.
 */
@NBSInstrumented
final class LongCallable implements Callable {

    /**
     * Per-instance inspection object for the NBS hooks, marked transient so it is left out of
     * serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final LongSource method;

    LongCallable(LongSource getLong) {
        method = getLong;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The pre-run hook has already fired, so this read is inside the instrumented span.
        Long result = method.getLong();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
