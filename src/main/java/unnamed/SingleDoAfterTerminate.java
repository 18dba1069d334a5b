/*
 * Single operator that runs an action when the source terminates, before the terminal signal is
 * passed on. subscribeActual wraps each downstream observer in DoAfterTerminateObserver and
 * subscribes that wrapper to the source. onSubscribe is passed straight through.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoAfterTerminate<T> extends wv2<T> {
    final ThrowingRunnable action;
    final Subscribable<T> source;

    public SingleDoAfterTerminate(Subscribable<T> source, ThrowingRunnable action) {
        this.source = source;
        this.action = action;
    }

    /**
     * Each subscription gets its own wrapper, so the operator can be subscribed many times.
     */
    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        DoAfterTerminateObserver parent = new DoAfterTerminateObserver(observer);
        this.source.subscribe(parent);
    }

    // Runs the action before forwarding each terminal signal downstream.
    final class DoAfterTerminateObserver implements SingleObserver<T> {
        final SingleObserver<? super T> downstream;

        DoAfterTerminateObserver(SingleObserver<? super T> observer) {
            this.downstream = observer;
        }

        /**
         * A non-fatal failure of the action turns completion into onError; throwIfFatal rethrows
         * fatal errors instead of delivering them.
         */
        @Override
        public void onComplete() {
            SingleObserver<? super T> downstream = this.downstream;
            try {
                SingleDoAfterTerminate.this.action.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onComplete();
        }

        /**
         * The source error is never dropped. If the action also fails, both arrive in one
         * CompositeException with the source error first, e.g. an IOException followed by the
         * action's IllegalStateException.
         */
        @Override
        public void onError(Throwable exception) {
            try {
                SingleDoAfterTerminate.this.action.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                exception = new CompositeException(exception, e);
            }
            this.downstream.onError(exception);
        }

        @Override
        public void onSubscribe(DisposableResource disposableResource) {
            this.downstream.onSubscribe(disposableResource);
        }

        /**
         * As in onComplete, an action failure replaces the value with onError, so every path ends
         * in one terminal call downstream.
         */
        @Override
        public void onSuccess(T value) {
            SingleObserver<? super T> downstream = this.downstream;
            try {
                SingleDoAfterTerminate.this.action.run();
            } catch (Throwable e) {
                Exceptions.throwIfFatal(e);
                downstream.onError(e);
                return;
            }
            downstream.onSuccess(value);
        }
    }
}
