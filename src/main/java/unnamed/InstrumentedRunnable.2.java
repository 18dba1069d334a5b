/*
 * Delivers a single notifyEnabled call with the captured attributes to the dispatcher, wrapped in
 * the monitoring agent's run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class InstrumentedRunnable implements Runnable {

  private final EventDispatcher2 dispatcher;
  private final AudioAttributes2 attributes;
  public transient NBSRunnableInspect nbsHandler;

  InstrumentedRunnable(EventDispatcher2 dispatcher, AudioAttributes2 attributes) {
      this.nbsHandler = new NBSRunnableInspect();
    this.dispatcher = dispatcher;
    this.attributes = attributes;
  }

  @Override
  public final void run() {
      // The pre and post hooks bracket the dispatch so the agent can track this run; if
      // notifyEnabled throws, the post hook is skipped.
      NBSRunnableInstrumentation.preRunMethod(this);
    this.dispatcher.notifyEnabled(this.attributes);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
