/*
 * Settles the listener's result task from a finished Task: a cancelled source cancels it without
 * running the continuation, a continuation failure becomes its exception, and a normal return
 * becomes its result. Every return path first calls sufRunMethod to close the preRunMethod bracket
 * opened on entry.
 */
package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

/**
 * Runs the continuation on the finished {@link Task} and forwards its result, failure or
 * cancellation.
 */
@NBSInstrumented
final class TaskResultRunnable implements Runnable{
    /**
     * Transient, so Java serialization skips it.
     */
    public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
    final Task task;
    final ContinuationCompletionListener listener;

    /**
     * @param listener the listener holding the continuation and the result task.
     * @param task the finished {@link Task}.
     */
    TaskResultRunnable(ContinuationCompletionListener listener, Task task) {
        this.listener = listener;
        this.task = task;
    }

    @Override
    public final void run() {
        NBSRunnableInstrumentation.preRunMethod(this);
        if (this.task.isCanceled()) {
            ContinuationCompletionListener.getResultTask(this.listener).setCanceled();
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        Object result;
        try {
            result = ContinuationCompletionListener.getContinuation(this.listener).then(this.task);
        } catch (RuntimeExecutionException e) {
            // When the cause is an Exception it is unwrapped, so the result task fails with the
            // original error; otherwise the wrapper itself is stored.
            if (e.getCause() instanceof Exception) {
                ContinuationCompletionListener.getResultTask(this.listener).setException((Exception) e.getCause());
                NBSRunnableInstrumentation.sufRunMethod(this);
                return;
            }
            ContinuationCompletionListener.getResultTask(this.listener).setException(e);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        } catch (Exception e2) {
            ContinuationCompletionListener.getResultTask(this.listener).setException(e2);
            NBSRunnableInstrumentation.sufRunMethod(this);
            return;
        }
        // Reached only when then returned without throwing; a null result is passed on as is.
        ContinuationCompletionListener.getResultTask(this.listener).setResult(result);
        NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
