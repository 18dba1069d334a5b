/*
 * Runnable that calls the handler's performAction, wrapped in the instrumentation library's
 * pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class CallbackRunnable3 implements Runnable {
   private final DialogActionHandler handler;

   CallbackRunnable3(DialogActionHandler handler) {
      this.handler = handler;
   }
   /**
    * Created per instance by the initializer block below; transient, so Java serialization skips
    * it.
    */
   public transient NBSRunnableInspect nbsHandler;

   {
     nbsHandler = new NBSRunnableInspect();
    }
    @Override public final void run() {
     NBSRunnableInstrumentation.preRunMethod(this);
     this.handler.performAction();
     NBSRunnableInstrumentation.sufRunMethod(this);
    }
}
