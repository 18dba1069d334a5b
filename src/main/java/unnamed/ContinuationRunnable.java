package unnamed;

import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.Task;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInspect;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

@NBSInstrumented
final class ContinuationRunnable implements Runnable {
  public transient NBSRunnableInspect nbsHandler = new NBSRunnableInspect();

  /**
   * The listener that holds the continuation and receives its outcome.
   */
  final b0a listener;

  /**
   * The task passed to the continuation.
   */
  final Task task;

  ContinuationRunnable(b0a onCompleteListener, Task task) {
    this.listener = onCompleteListener;
    this.task = task;
  }

  /**
   * Runs the continuation on the task and forwards the outcome of the task it returns to the listener.
   */
  @Override
  public final void run() {
    // Every exit path below calls sufRunMethod exactly once, pairing with this call.
    NBSRunnableInstrumentation.preRunMethod(this);
    Task then;
    try {
      // The cast sits inside the try, so a non-Task result is caught below and reported as a
      // failure.
      then = (Task) b0a.a(this.listener).then(this.task);
    } catch (RuntimeExecutionException e) {
      // If the continuation threw an exception, signal that the task has failed.
      if (e.getCause() instanceof Exception) {
        // The cause is unwrapped so the listener sees the underlying exception, not the wrapper.
        b0a.b(this.listener).zza((Exception) e.getCause());
        NBSRunnableInstrumentation.sufRunMethod(this);
        return;
      } else {
        // Otherwise report the wrapping exception itself.
        b0a.b(this.listener).zza(e);
        NBSRunnableInstrumentation.sufRunMethod(this);
        return;
      }
    } catch (Exception e) {
      // If the continuation threw an exception, signal that the task has failed.
      b0a.b(this.listener).zza(e);
      NBSRunnableInstrumentation.sufRunMethod(this);
      return;
    }

    // A continuation must not return null.
    if (then == null) {
      this.listener.onFailure(new NullPointerException("Continuation returned null"));
      NBSRunnableInstrumentation.sufRunMethod(this);
      return;
    }

    // Forwards the outcome of the returned task to the listener.
    then.addOnSuccessListener(i25.a, this.listener);
    then.addOnFailureListener(i25.a, this.listener);
    then.addOnCanceledListener(i25.a, this.listener);
    NBSRunnableInstrumentation.sufRunMethod(this);
  }
}
