/*
 * Runnable that puts one request into the dispatcher's queue, wrapped in the monitoring agent's
 * pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class QueuePutTask implements Runnable {

    final HttpRequest request;

    final RequestDispatcher queue;

    public transient NBSRunnableInspect nbsHandler;

    QueuePutTask(RequestDispatcher dispatcher, HttpRequest request) {
        this.nbsHandler = new NBSRunnableInspect();
        this.request = request;
        // A null dispatcher fails here at construction rather than later on the thread that runs
        // the task.
        this.queue = Objects.requireNonNull(dispatcher);
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        // If the thread is interrupted during the put, the request is dropped and the interrupt
        // flag is set again so later code on this thread still sees it.
        try {
            this.queue.getQueue().put(this.request);
        } catch (InterruptedException unused) {
            Thread.currentThread().interrupt();
        }
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
