/*
 * Callable that, when run, asks the config loader for the config string of the stored context,
 * passing null as the second argument, and returns that string. NBS instrumentation calls wrap the
 * work.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ConfigCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Context context;
    private final ConfigLoader2 loader;

    ConfigCallable(ConfigLoader2 configLoader2, Context context) {
        this.loader = configLoader2;
        this.context = context;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If loadConfig throws, the exception propagates and the closing instrumentation call does
        // not run.
        String config = this.loader.loadConfig(this.context, null);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return config;
    }
}
