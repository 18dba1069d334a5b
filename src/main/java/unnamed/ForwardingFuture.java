/*
 * Implements Future by passing each call on to the Future returned by delegate(), which subclasses
 * supply.
 */
package unnamed;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public abstract class ForwardingFuture extends
    DelegatingObject implements Future {

  protected abstract Future delegate();

  /**
   * Only cancel is not final, so subclasses may change cancellation while the other calls always
   * reach the delegate.
   */
  @Override
  public boolean cancel(boolean mayInterruptIfRunning) {
    return delegate().cancel(mayInterruptIfRunning);
  }

  @Override
  public final boolean isCancelled() {
    return delegate().isCancelled();
  }

  @Override
  public final boolean isDone() {
    return delegate().isDone();
  }

  @Override
  public final Object get() throws InterruptedException, ExecutionException {
    return delegate().get();
  }

  @Override
  public final Object get(long timeout, TimeUnit unit)
      throws InterruptedException, ExecutionException, TimeoutException {
    return delegate().get(timeout, unit);
  }

  @Override
  protected Object delegateObject() {
    throw null;
  }
}
