/*
 * Runs dataModel.process with the captured taskRequest when executed, wrapped in instrumentation
 * hooks. Both values are fixed at construction, so each instance always performs the same single
 * call.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DispatchRunnable7 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final DataModel dataModel;
    private final TaskRequest taskRequest;

    DispatchRunnable7(DataModel dataModel, TaskRequest taskRequest) {
        this.dataModel = dataModel;
        this.taskRequest = taskRequest;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // The closing hook is not in a finally block, so it is skipped if process throws.
        NBSRunnableInstrumentation.preRunMethod(this);
        this.dataModel.process(this.taskRequest);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
