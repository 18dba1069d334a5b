/*
 * Runs PresenterComponent.getResult inside a Callable. The call is bracketed by the NBS
 * instrumentation pre-run and post-run hooks, so the agent can time it.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ResultCallable3 implements Callable {
    /**
     * Marked transient, so Java serialization of this object skips the handler.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final PresenterComponent component;

    ResultCallable3(PresenterComponent presenterComponent) {
        this.component = presenterComponent;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);
        Object result = this.component.getResult();
        NBSRunnableInstrumentation.sufRunMethod(this);
        return result;
    }
}
