/*
 * Shared singleton whose subscribers complete at once with no value. call returns null between the
 * instrumentation hooks.
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.internal.disposables.EmptyDisposable;

@NBSInstrumented
public final class EmptyFlowable extends Single2<Object> implements ValueCallable<Object> {
   public static final EmptyFlowable INSTANCE = new EmptyFlowable();

   @Override public final Object call()  {
     NBSRunnableInstrumentation.preRunMethod(this);
     NBSRunnableInstrumentation.sufRunMethod(this);
     return null;
    }

   @Override
   protected final void subscribeActual(SingleCallback<? super Object> observer) {
      // Passes the observer the empty placeholder disposable, then signals completion at once; no
      // item is ever emitted.
      EmptyDisposable.complete(observer);
   }
}
