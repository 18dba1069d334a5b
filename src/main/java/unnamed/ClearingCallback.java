/*
 * Wraps a result callback: on success or failure it first queues a CallbackRunnable5 built from
 * the owning ChainedTaskRunner on f48's shared executor, then passes the same value or throwable
 * on to the wrapped callback.
 */
package unnamed;

import java.util.Objects;

final class ClearingCallback implements ResultCallback20 {
    final ResultCallback20 delegate;
    final ChainedTaskRunner owner;

    ClearingCallback(ChainedTaskRunner taskRunner, ResultCallback20 correlatorCallback) {
        this.delegate = correlatorCallback;
        this.owner = (ChainedTaskRunner) Objects.requireNonNull((Object) taskRunner);
    }

    @Override
    public final void onSuccess(Object value) {
        // A value that is not an AdSessionHandler throws ClassCastException here, before anything
        // is queued or forwarded.
        AdSessionHandler handler = (AdSessionHandler) value;
        ChainedTaskRunner taskRunner = this.owner;
        Objects.requireNonNull(taskRunner);
        f48.sharedExecutor.execute(new CallbackRunnable5(taskRunner));
        this.delegate.onSuccess(handler);
    }

    @Override
    public final void onFailure(Throwable throwable) {
        ChainedTaskRunner taskRunner = this.owner;
        Objects.requireNonNull(taskRunner);
        f48.sharedExecutor.execute(new CallbackRunnable5(taskRunner));
        this.delegate.onFailure(throwable);
    }
}
