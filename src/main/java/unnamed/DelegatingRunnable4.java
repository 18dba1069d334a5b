/*
 * Wraps an Action2 as a Runnable: run calls perform once between NBSRunnableInstrumentation's pre-
 * and post-run hooks on this instance, and a null action fails construction with
 * NullPointerException.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Objects;

@NBSInstrumented
final class DelegatingRunnable4 implements Runnable {
   final Action2 delegate;
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

   DelegatingRunnable4(Action2 action) {
      Objects.requireNonNull(action);
      this.delegate = action;
   }

   @Override
   public final void run() {
      NBSRunnableInstrumentation.preRunMethod(this);
      this.delegate.perform();
      // Skipped if perform throws, since no finally block surrounds the call.
      NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
