/*
 * Adapts a VersionInfoTask to Callable so its getEvent result can be run by an executor, with
 * instrumentation hooks around the call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class CallableTask implements Callable {
    /**
     * Transient, so Java serialization skips this handler.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final VersionInfoTask producer;

    CallableTask(VersionInfoTask versionInfoTask) {
        this.producer = versionInfoTask;
    }

    @Override
    public final Object call() {
        // sufRunMethod is reached only when getEvent returns normally, since the calls are not
        // wrapped in try/finally.
        NBSRunnableInstrumentation.preRunMethod(this);
        AdServicesVersionBundler result = this.producer.getEvent();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
