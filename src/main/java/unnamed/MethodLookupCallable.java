/*
 * Wraps a reflective method lookup as a Callable. call asks the MethodHolder to find the method
 * for the stored MethodKey and returns it, or null if findMethod gives null. The lookup is
 * bracketed by the NBS instrumentation pre- and post-run hooks, with nbsHandler as the
 * per-instance inspection object.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;

@NBSInstrumented
final class MethodLookupCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final MethodKey methodKey;
    private final MethodHolder methodHolder;

    MethodLookupCallable(MethodHolder methodHolder, MethodKey methodKey) {
        this.methodHolder = methodHolder;
        this.methodKey = methodKey;
    }

    @Override
    public Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Method method = this.methodHolder.findMethod(this.methodKey);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return method;
    }
}
