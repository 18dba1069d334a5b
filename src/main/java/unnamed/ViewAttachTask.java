/*
 * Runnable that applies a ConfigSet to a ViewGroup when run, wrapped in network-monitoring
 * instrumentation hooks.
 */
package unnamed;

import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ViewAttachTask implements Runnable {
    /**
     * transient keeps the handler out of Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    private final ViewGroup viewGroup;

    private final ConfigSet configSet;

    ViewAttachTask(ConfigSet configSet, ViewGroup viewGroup) {
        this.configSet = configSet;
        this.viewGroup = viewGroup;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The pre and suf calls bracket the work. If applyTo throws, sufRunMethod is not reached.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.configSet.applyTo(this.viewGroup);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
