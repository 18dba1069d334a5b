/*
 * Single-count latch that blocks a caller until the upstream completes, then returns the stored
 * value or rethrows the stored error. onComplete opens the latch, and subclasses' onNext and
 * onError fill the fields. A dispose call may come before or after onSubscribe, and the upstream
 * is disposed in both cases.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingGetObserver<T> extends CountDownLatch implements Observer3<T>, DisposableResource {
  T value;
  Throwable error;
  DisposableResource upstream;
  volatile boolean disposed;

  public BlockingGetObserver() {
    super(1);
  }

  public final T blockingGet() {
    // A count of zero means a terminal event has already arrived, so no wait is needed.
    if (getCount() != 0) {
      try {
        BlockingGuard.verifyNonBlocking();
        await();
      } catch (InterruptedException ex) {
        // On interrupt the upstream is disposed before the exception is wrapped and rethrown.
        dispose();
        throw ExceptionHelper.wrapOrThrow(ex);
      }
    }

    Throwable error = this.error;
    // A stored error takes precedence over any stored value.
    if (error != null) {
      throw ExceptionHelper.wrapOrThrow(error);
    }
    return value;
  }

  @Override
  public final void dispose() {
    disposed = true;
    DisposableResource upstream = this.upstream;
    if (upstream != null) {
      upstream.dispose();
    }
  }

  @Override
  public final boolean isDisposed() {
    return disposed;
  }

  @Override
  public final void onComplete() {
    countDown();
  }

  @Override
  public abstract void onError(@NonNull Throwable t);

  @Override
  public abstract void onNext(@NonNull T t);

  @Override
  public final void onSubscribe(DisposableResource d) {
    this.upstream = d;
    // Covers a dispose that came before the upstream arrived: the new upstream is disposed at
    // once.
    if (disposed) {
      d.dispose();
    }
  }
}
