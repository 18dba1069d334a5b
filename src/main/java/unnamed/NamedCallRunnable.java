/*
 * Defers AdServiceClient.execute, with a fixed name and a null second argument, into a Runnable,
 * and wraps the call in the instrumentation pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class NamedCallRunnable implements Runnable {
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
   private final AdServiceClient client;
   private final String name;

   NamedCallRunnable(AdServiceClient client, String name) {
      this.client = client;
      this.name = name;
   }

   @Override
   public final void run() {
      NBSRunnableInstrumentation.preRunMethod(this);
      AdServiceClient adClient = this.client;
      // If execute throws, sufRunMethod is skipped, because no finally block wraps the call.
      adClient.execute(this.name, null);
      NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
