/*
 * Runs createSignal on the given AppSetIdSignalSource when called, typically from an executor, and
 * returns the resulting OmidVersionBundler between instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ResultCallable2 implements Callable {
    private final AppSetIdSignalSource source;

    ResultCallable2(AppSetIdSignalSource appSetIdSignalSource) {
        this.source = appSetIdSignalSource;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // The result is held in a local so the post hook runs after createSignal but before the
        // value is returned.
        NBSRunnableInstrumentation.preRunMethod(this);
        OmidVersionBundler createSignal = this.source.createSignal();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return createSignal;
    }

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
}
