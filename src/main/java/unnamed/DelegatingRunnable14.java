/*
 * Runnable that calls restart on an AdCacheManager, wrapped in NBS pre-run and post-run hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class DelegatingRunnable14 implements Runnable {
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();
  private final AdCacheManager task;

  DelegatingRunnable14(AdCacheManager taskRunner) {
    task = taskRunner;
  }

  @Override
  public final void run() {
    NBSRunnableInstrumentation.preRunMethod(this);
    // There is no try/finally here, so sufRunMethod runs only when restart returns normally.
    task.restart();
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
