/*
 * Wraps a SingleSource so one callback sees the outcome before the downstream observer does:
 * (value, null) on success or (null, error) on failure. Each subscription creates one
 * EventObserver for its downstream observer. That observer passes the upstream disposable straight
 * through and reports the result after the callback has run.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class SingleDoOnEvent<T> extends Single<T> {
    final SingleSource<T> source;
    final ThrowingBiConsumer<? super T, ? super Throwable> onEvent;

    public SingleDoOnEvent(SingleSource<T> source, ThrowingBiConsumer<? super T, ? super Throwable> onEvent) {
        this.source = source;
        this.onEvent = onEvent;
    }

    @Override
    protected final void subscribeActual(SingleObserver<? super T> observer) {
        this.source.subscribe(new EventObserver(observer));
    }

    final class EventObserver implements SingleObserver<T> {
        private final SingleObserver<? super T> downstream;

        EventObserver(SingleObserver<? super T> downstream) {
            this.downstream = downstream;
        }

        @Override
        public void onSubscribe(DisposableResource d) {
            this.downstream.onSubscribe(d);
        }

        @Override
        public void onSuccess(T value) {
            SingleObserver<? super T> downstream = this.downstream;
            try {
                SingleDoOnEvent.this.onEvent.accept(value, null);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                downstream.onError(ex);
                return;
            }

            downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            try {
                SingleDoOnEvent.this.onEvent.accept(null, e);
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                // A callback failure does not replace the original error. Both errors are
                // combined, with e first, so the downstream still sees the source's error.
                e = new CompositeException(e, ex);
            }

            this.downstream.onError(e);
        }

    }
}
