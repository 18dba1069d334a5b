/*
 * Runs a DataResult's buildResult as a Callable, for example on an executor, with instrumentation
 * hooks marking the start and end of the run.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class ProducerCallable implements Callable {

    /**
     * Created fresh for each instance for the instrumentation; transient, so Java serialization
     * leaves it out.
     */
    public transient NBSRunnableInspect nbsHandler;
    private final DataResult producer;

    ProducerCallable(DataResult producer) {
        this.nbsHandler = new NBSRunnableInspect();
        this.producer = producer;
    }

    @Override
    public final Object call() {
        NBSRunnableInstrumentation.preRunMethod(this);

        ResultValue result = this.producer.buildResult();

        NBSRunnableInstrumentation.sufRunMethod(this);

        return result;
    }
}
