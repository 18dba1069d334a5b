/*
 * Adapts a SettingsLoader to Callable so it can be handed to an executor. call() runs the loader's
 * load() between the instrumentation agent's pre-run and post-run hooks and returns its result.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class DelegatingCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final SettingsLoader owner;

    DelegatingCallable(SettingsLoader settingsLoader) {
        this.owner = settingsLoader;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // An unchecked exception from load() skips sufRunMethod and leaves call().
        Object result = this.owner.load();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
