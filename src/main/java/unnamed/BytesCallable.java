/*
 * Packages a request and its byte array so DefaultAdOfflineManager.process can run later as a
 * Callable, such as on an executor. call brackets the processing with the instrumentation pre-run
 * and post-run hooks and returns null once processing completes.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.concurrent.Callable;

@NBSInstrumented
final class BytesCallable implements Callable {
   /**
    * Per-instance handler for the instrumentation hooks; transient keeps it out of Java
    * serialization.
    */
   public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
   private final DefaultAdOfflineManager manager;
   private final com.google.android.gms.internal.ads.zo request;
   private final byte[] bytes;

   BytesCallable(DefaultAdOfflineManager manager, com.google.android.gms.internal.ads.zo request, byte[] bytes) {
      this.manager = manager;
      this.request = request;
      this.bytes = bytes;
   }

   @Override
   public final Object call() {
      NBSRunnableInstrumentation.preRunMethod(this);
      DefaultAdOfflineManager offlineManager = this.manager;
      offlineManager.process(this.request, this.bytes);
      // Not reached when process throws, since no finally block wraps the call.
      NBSRunnableInstrumentation.sufRunMethod(this);
      return null;
   }
}
