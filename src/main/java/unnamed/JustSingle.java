/*
 * Holds one fixed value, emitting it to every subscriber and also returning it synchronously
 * through call().
 */
package unnamed;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSRunnableInstrumentation;

import io.reactivex.disposables.Disposables;

@NBSInstrumented
public final class JustSingle<T> extends Single2<T> implements ScalarValueCallable<T> {
   final T value;

   public JustSingle(T item) {
      this.value = item;
   }

   @Override
   public T call() {
      // The value read sits between the instrumentation agent's pre- and post-run hooks, so the
      // call is recorded as one run.
      NBSRunnableInstrumentation.preRunMethod(this);
      T ret = this.value;
      NBSRunnableInstrumentation.sufRunMethod(this);
      return ret;
   }

   @Override
   protected void subscribeActual(SingleObserver<? super T> observer) {
      // An already-disposed handle is passed, because the value is delivered at once and there is
      // nothing left to cancel.
      observer.onSubscribe(Disposables.disposed());
      observer.onSuccess(this.value);
   }
}
