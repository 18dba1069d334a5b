/*
 * Single operator that relays the source's subscription and success unchanged and turns an error
 * into a success value. The value comes from fallbackFunction when it is set, otherwise from
 * fallbackValue; a null result is reported as a NullPointerException caused by the original error.
 */
package unnamed;

import io.reactivex.exceptions.CompositeException;

public final class SingleOnErrorReturn<T> extends Single<T> {
    final SingleSource<? extends T> source;
    final ThrowingFunction<? super Throwable, ? extends T> fallbackFunction;
    final T fallbackValue;

    @Override
    protected final void subscribeActual(SingleObserver<? super T> downstream) {
        // Each subscriber gets its own observer, so the outer fields are the only state shared
        // between subscriptions.
        this.source.subscribe(new OnErrorReturnObserver(downstream));
    }

    public SingleOnErrorReturn(SingleSource<? extends T> source2, ThrowingFunction<? super Throwable, ? extends T> fallbackFunction2, T fallbackValue2) {
        this.source = source2;
        this.fallbackFunction = fallbackFunction2;
        this.fallbackValue = fallbackValue2;
    }

    final class OnErrorReturnObserver implements SingleObserver<T> {
        private final SingleObserver<? super T> downstream;

        OnErrorReturnObserver(SingleObserver<? super T> downstream2) {
            this.downstream = downstream2;
        }

        @Override
        public void onSubscribe(DisposableResource disposable) {
            this.downstream.onSubscribe(disposable);
        }

        @Override
        public void onSuccess(T value) {
            this.downstream.onSuccess(value);
        }

        @Override
        public void onError(Throwable e) {
            T v;
            // The function wins whenever it is non-null, even if fallbackValue was also given.
            if (SingleOnErrorReturn.this.fallbackFunction != null) {
                try {
                    v = SingleOnErrorReturn.this.fallbackFunction.apply(e);
                } catch (Throwable e2) {
                    Exceptions.throwIfFatal(e2);
                    // The source error and the function's failure go downstream together rather
                    // than either alone.
                    this.downstream.onError(new CompositeException(e, e2));
                    return;
                }
            } else {
                v = SingleOnErrorReturn.this.fallbackValue;
            }
            if (v == null) {
                NullPointerException npe = new NullPointerException("Value supplied was null");
                npe.initCause(e);
                this.downstream.onError(npe);
                return;
            }
            this.downstream.onSuccess(v);
        }
    }
}
