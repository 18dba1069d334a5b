/*
 * Runs a Callable on whatever thread executes this Runnable and hands the outcome to a
 * TaskCompletionSource3: a returned value goes to setResult and a thrown Exception goes to
 * setException. The call sits between the NBS instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
public final class CallableTask3 implements Runnable {
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

    public final TaskCompletionSource3 callback;

    public final Callable task;

    public CallableTask3(TaskCompletionSource3 taskCompletionSource, Callable callable) {
        this.callback = taskCompletionSource;
        this.task = callable;
    }

    @Override
    public void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        try {
            this.callback.setResult(this.task.call());
        } catch (Exception e) {
            this.callback.setException(e);
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
