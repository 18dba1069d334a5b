/*
 * Adapts a ResultSupplier to Callable so its work can be submitted to an executor. call invokes
 * get between the NBS pre and post run hooks and returns the SharedPrefsBundleWriter it produced.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ResultCallable implements Callable {

    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final ResultSupplier resultSupplier;

    ResultCallable(ResultSupplier resultSupplier) {
        this.resultSupplier = resultSupplier;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        SharedPrefsBundleWriter result = resultSupplier.get();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
