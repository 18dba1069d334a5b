/*
 * Runnable that captures a delegate, parameters, context, view and target string. When run, it
 * makes one addClickSignals call with those values.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import java.util.Map;

@NBSInstrumented
final class ViewRunnable implements Runnable {
  private final SignalGeneratorImpl delegate;
  private final Map params;
  private final Context context;
  private final View anchorView;
  private final String target;

  ViewRunnable(SignalGeneratorImpl signalGeneratorImpl, Map params, Context context, View view,
      Activity activity, String target) {
    this.delegate = signalGeneratorImpl;
    this.params = params;
    this.context = context;
    this.anchorView = view;
    this.target = target;
  }

  /**
   * The field initializer runs before the constructor body, so every instance has its inspector.
   */
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

  @Override
  public final void run() {
    // Instrumentation hooks bracket the delegate call. The call uses only values captured at
    // construction, so the thread that runs it does not change its inputs.
    NBSRunnableInstrumentation.preRunMethod(this);
    String target = this.target;
    this.delegate.addClickSignals(this.params, this.context, this.anchorView, target);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
