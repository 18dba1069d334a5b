/*
 * Waits for one success or error signal from an upstream source and exposes the result as a
 * blocking Future. A latch with count 1 is released by onSuccess, onError or a successful cancel.
 * The upstream reference moves from the subscription to either this object (completed) or DISPOSED
 * (cancelled), and this choice decides which of the two outcomes wins the race.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

public final class BlockingSingleFuture<T> extends CountDownLatch implements SingleResultObserver<T>, Future<T>, DisposableResource {
    /**
     * Written before the compare-and-set and the countDown, then read by get only after the latch
     * opens.
     */
    T value;
    Throwable error;
    /**
     * Holds null or the subscription before the end, this after completion, and DISPOSED after
     * cancellation.
     */
    final AtomicReference<DisposableResource> upstream;

    public BlockingSingleFuture() {
        super(1);
        this.upstream = new AtomicReference<>();
    }

    /**
     * Returns false if the future has already completed or been cancelled. Otherwise it swaps in
     * DISPOSED, disposes the subscription and releases any waiters. The inner loop retries while
     * the reference is unchanged, and the outer loop re-reads it after another thread changes it.
     */
    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        while (true) {
            AtomicReference upstream = this.upstream;
            DisposableResource dispo = (DisposableResource) upstream.get();
            if (dispo == this) {
                return false;
            }
            if (dispo == DisposableHelper.DISPOSED) {
                break;
            }

            // 更新为disposed，如果之前不是disposed
            do {
                if (upstream.compareAndSet(dispo, DisposableHelper.DISPOSED)) {
                    if (dispo != null) {
                        dispo.dispose();
                    }
                    // 释放挂起的线程
                    this.countDown();
                    return true;
                }
            } while (upstream.get() == dispo);
        }
        return false;
    }

    /**
     * Checks BlockingGuard before blocking. Cancellation takes priority over a stored error or
     * value.
     */
    @Override
    public T get() throws InterruptedException, ExecutionException {
        if (this.getCount() != 0L) {
            BlockingGuard.verifyNonBlocking();
            // 等待上游发事件通过countDown信号量解除
            this.await();
        }

        if (this.isCancelled()) {
            throw new CancellationException();
        } else {
            Throwable exception = this.error;
            if (exception != null) {
                throw new ExecutionException(exception);
            } else {
                return this.value;
            }
        }
    }

    /**
     * If the latch is still closed when the timeout ends, this throws TimeoutException.
     */
    @Override
    public T get(long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        if (this.getCount() != 0L) {
            BlockingGuard.verifyNonBlocking();
            boolean result = this.await(timeout, unit);
            if (!result) {
                throw new TimeoutException(ExceptionHelper.timeoutMessage(timeout, unit));
            }
        }

        if (this.isCancelled()) {
            throw new CancellationException();
        } else {
            Throwable exceptionObj = this.error;
            if (exceptionObj != null) {
                throw new ExecutionException(exceptionObj);
            } else {
                return this.value;
            }
        }
    }

    @Override
    public void dispose() {

    }


    @Override
    public boolean isDisposed() {
        return this.isDone();
    }


    @Override
    public boolean isCancelled() {
        return DisposableHelper.isDisposed(this.upstream.get());
    }

    @Override
    public boolean isDone() {
        return this.getCount() == 0L;
    }

    /**
     * After cancellation the error is passed to ErrorReporter instead of being stored. Otherwise
     * it is stored and the state is moved to this before waiters are released.
     */
    @Override
    public void onError(Throwable throwable) {
        AtomicReference upstream;
        DisposableResource current;
        do {
            upstream = this.upstream;
            current = (DisposableResource) upstream.get();
            if (current == DisposableHelper.DISPOSED) {
                ErrorReporter.onError(throwable);
                return;
            }

            this.error = throwable;
        } while (!upstream.compareAndSet(current, this));

        this.countDown();
    }

    @Override
    public void onSubscribe(DisposableResource disposable) {
        // Only the first subscription is kept.
        DisposableHelper.setOnce(this.upstream, disposable);
    }

    /**
     * A result that arrives after cancellation is dropped. The loop also ends if another thread
     * changes the reference, and the latch is counted down in that case too.
     */
    @Override
    public void onSuccess(T result) {
        AtomicReference upstream;
        DisposableResource current;
        do {
            upstream = this.upstream;
            current = (DisposableResource) upstream.get();
            if (current == DisposableHelper.DISPOSED) {
                return;
            }

            this.value = result;
        } while (!upstream.compareAndSet(current, this) && upstream.get() == current);

        this.countDown();
    }
}
