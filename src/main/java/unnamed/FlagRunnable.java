/*
 * A Runnable that passes a shared AtomicBoolean and two flags to TaskStatusPresenter.execute when
 * it runs, so the call can be posted to another thread. Instrumentation hooks before and after the
 * run wrap the call, and their handler is kept in a transient field.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.atomic.AtomicBoolean;

@NBSInstrumented
final class FlagRunnable implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    private final TaskStatusPresenter target;

    private final AtomicBoolean started;

    private final boolean flagOne;

    private final boolean flagTwo;

    FlagRunnable(TaskStatusPresenter target, AtomicBoolean atomicBoolean, boolean flagOne, boolean flagTwo) {
        this.target = target;
        this.started = atomicBoolean;
        this.flagOne = flagOne;
        this.flagTwo = flagTwo;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // The AtomicBoolean is passed along as it is, so the creator and the target share the same
        // instance.
        this.target.execute(this.started, this.flagOne, this.flagTwo);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }

}
