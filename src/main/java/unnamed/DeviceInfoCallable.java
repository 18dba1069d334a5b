/*
 * Callable that returns the base signal string built by the SignalGeneratorImpl for the stored
 * context. NBS instrumentation calls wrap the work.
 */
package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class DeviceInfoCallable implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final Context context;
    private final SignalGeneratorImpl provider;

    DeviceInfoCallable(SignalGeneratorImpl signalGeneratorImpl, Context context) {
        this.provider = signalGeneratorImpl;
        this.context = context;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The result is returned as Object because the Callable is raw. If the provider throws,
        // the closing instrumentation call is skipped.
        String signals = this.provider.getBaseSignals(this.context);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return signals;
    }
}
