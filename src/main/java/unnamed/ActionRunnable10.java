/*
 * Runnable that forwards run to the held AdTask2's process, wrapped by the NetworkBench runnable
 * pre and post hooks, which are both keyed on this instance.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ActionRunnable10 implements Runnable {
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
   private final AdTask2 task;

   ActionRunnable10(AdTask2 task) {
      this.task = task;
   }

   @Override
   public final void run() {
      NBSRunnableInstrumentation.preRunMethod(this);
      AdTask2 taskRef = this.task;
      // If process throws, the exception propagates and sufRunMethod below is not reached.
      taskRef.process();
      NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
