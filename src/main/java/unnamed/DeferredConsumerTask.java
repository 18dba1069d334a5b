/*
 * Defers one call of finishUpdate. The consumer and its argument are captured at construction, and
 * run() passes that argument to the consumer between the NBS instrumentation hooks that fire
 * before and after.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DeferredConsumerTask implements Runnable {
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
  private final ThreadBoundState consumer;
  private final Object argument;

  DeferredConsumerTask(ThreadBoundState consumer, Object argument) {
    this.consumer = consumer;
    this.argument = argument;
  }

  @Override
  public final void run() {
    NBSRunnableInstrumentation.preRunMethod(this);
    // If finishUpdate throws, the post-run hook on the next line is not reached.
    consumer.finishUpdate(argument);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
