/*
 * Adapts a TaskBody to Callable so it can be submitted wherever a Callable is needed, with each
 * run wrapped in instrumentation begin and end hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class CallableTask2 implements Callable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final TaskBody task;

    CallableTask2(TaskBody task) {
        this.task = task;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        this.task.run();
        NBSRunnableInstrumentation.sufRunMethod(this);
        // The task produces no value, so the call always returns the empty string. An exception
        // from run propagates and skips the end hook.
        return "";
    }
}
