/*
 * Stateless runnable, shared through INSTANCE, that logs a debug message when it runs. The body
 * sits between the instrumentation library's pre-run and post-run calls.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class PingRunnable implements Runnable {
   static final PingRunnable INSTANCE = new PingRunnable();
    /**
     * Being transient, this handler is skipped by Java serialization.
     */
    public transient NBSRunnableInspect nbsHandler=new NBSRunnableInspect();
   private PingRunnable() {
   }

   @Override
   public final void run() {
       NBSRunnableInstrumentation.preRunMethod(this);
      int initMarker = BitmapConsumer.initMarker;
      DebugLogger.logDebug("Pinged SB successfully.");
       NBSRunnableInstrumentation.sufRunMethod(this);
   }
}
