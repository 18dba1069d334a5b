/*
 * Runnable adapter that, when run, hands its stored task to ConnectionManager.runTask, bracketed
 * by the instrumentation's pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable implements Runnable {
   /**
    * Per-instance inspection object used by the instrumentation; transient, so Java serialization
    * leaves it out.
    */
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
   private final ConnectionManager delegate;
   private final Runnable task;

   DelegatingRunnable(ConnectionManager delegate, Runnable task) {
      this.delegate = delegate;
      this.task = task;
   }

   /**
    * The steps run in a fixed order: preRunMethod, runTask, then sufRunMethod; if runTask throws,
    * sufRunMethod is not reached.
    */
   public final void run() {
      NBSRunnableInstrumentation.preRunMethod(this);
      this.delegate.runTask(this.task);
      NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
