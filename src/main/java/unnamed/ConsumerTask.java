/*
 * Runnable that hands the shared AtomicBoolean to TaskStatusPresenter.execute. The call is
 * bracketed by pre-run and post-run hooks of a runtime instrumentation agent.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
final class ConsumerTask implements Runnable {
    private final TaskStatusPresenter consumer;
    private final AtomicBoolean flag;

    ConsumerTask(TaskStatusPresenter consumer, AtomicBoolean flag) {
        this.consumer = consumer;
        this.flag = flag;
    }


    /**
     * Handler object that the instrumentation hooks in run read from this runnable.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The flag object is passed as is, so the presenter and the creator of this task see the
        // same value.
        this.consumer.execute(this.flag);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
