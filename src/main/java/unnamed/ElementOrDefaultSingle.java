/*
 * Reduces an observable source to a single result. The observer keeps only the latest item and, on
 * completion, emits that item, or else the default value, or else NoSuchElementException when both
 * are null. An error passes straight through and drops the kept item. Each subscribeActual call
 * subscribes a new observer to the source, so every subscriber has its own kept value and upstream
 * handle.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class ElementOrDefaultSingle<T> extends eo4<T> {
    final fi3<T> source;
    final T defaultValue;

    static final class ElementOrDefaultObserver<T> implements Observer3<T>, DisposableResource {
        DisposableResource upstream;
        /**
         * Overwritten by each onNext, so only the last item survives; for example items 1, 2 and 3
         * followed by completion emit 3.
         */
        T value;
        final kp4<? super T> downstream;
        final T defaultValue;

        ElementOrDefaultObserver(kp4<? super T> singleObserver, T defaultValue) {
            this.downstream = singleObserver;
            this.defaultValue = defaultValue;
        }

        @Override // unnamed.DisposableResource
        public void dispose() {
            this.upstream.dispose();
            // isDisposed compares against DISPOSED, so this assignment is what makes it report
            // true.
            this.upstream = DisposableHelper.DISPOSED;
        }

        @Override // unnamed.DisposableResource
        public boolean isDisposed() {
            return this.upstream == DisposableHelper.DISPOSED;
        }

        @Override // unnamed.Observer3
        public void onComplete() {
            // Marking upstream disposed before emitting makes isDisposed true once a terminal
            // event is handled.
            this.upstream = DisposableHelper.DISPOSED;
            T last = this.value;
            if (last != null) {
                // Cleared before emitting so the observer no longer holds the item.
                this.value = null;
                this.downstream.onSuccess(last);
                return;
            }
            T fallback = this.defaultValue;
            if (fallback != null) {
                this.downstream.onSuccess(fallback);
            } else {
                // For example, a source that completes with no items and a null default ends in
                // this error.
                this.downstream.onError(new NoSuchElementException());
            }
        }

        @Override // unnamed.Observer3
        public void onError(Throwable error) {
            this.upstream = DisposableHelper.DISPOSED;
            this.value = null;
            this.downstream.onError(error);
        }

        @Override // unnamed.Observer3
        public void onNext(T item) {
            this.value = item;
        }

        @Override // unnamed.Observer3
        public void onSubscribe(DisposableResource disposable) {
            // validate returns false when upstream is already set, disposing the new handle, so
            // downstream onSubscribe runs at most once.
            if (DisposableHelper.validate(this.upstream, disposable)) {
                this.upstream = disposable;
                this.downstream.onSubscribe(this);
            }
        }
    }

    public ElementOrDefaultSingle(fi3<T> observableSource, T defaultValue) {
        this.source = observableSource;
        this.defaultValue = defaultValue;
    }

    @Override // unnamed.eo4
    protected final void subscribeActual(kp4<? super T> singleObserver) {
        this.source.subscribe(new ElementOrDefaultObserver<>(singleObserver, this.defaultValue));
    }
}
