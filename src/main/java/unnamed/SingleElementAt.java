/*
 * Turns source into a single that succeeds with the element at a zero-based index. If the source
 * completes before that index, it succeeds with defaultValue, or fails with NoSuchElementException
 * when the default is null. ElementAtObserver counts onNext calls, and its done flag makes it
 * deliver only the first terminal signal. fuseToObservable builds the matching observable operator
 * from the same source, index and default.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.NoSuchElementException;

public final class SingleElementAt<T> extends eo4<T> implements nl1<T> {
    final long index;
    final T defaultValue;
    final fi3<T> source;

    static final class ElementAtObserver<T> implements ji3<T>, rw0 {
        final long index;
        final T defaultValue;
        final kp4<? super T> downstream;
        rw0 upstream;
        /**
         * Number of items already skipped; for index 2 with items A, B and C, count goes 0, 1, 2,
         * and C is emitted.
         */
        long count;
        /**
         * Set on the first terminal outcome so later items, completions and errors are not passed
         * downstream.
         */
        boolean done;

        ElementAtObserver(kp4<? super T> downstream, long index, T defaultValue) {
            this.downstream = downstream;
            this.index = index;
            this.defaultValue = defaultValue;
        }

        public void dispose() {
            upstream.dispose();
        }

        public boolean isDisposed() {
            return upstream.isDisposed();
        }

        public void onComplete() {
            if (!done) {
                done = true;
                T v = defaultValue;
                kp4<? super T> observer = downstream;
                // A null default means there is no fallback, so running short of items is reported
                // as an error.
                if (v != null) {
                    observer.onSuccess(v);
                } else {
                    observer.onError(new NoSuchElementException());
                }
            }
        }

        public void onError(Throwable e) {
            if (done) {
                // After a terminal signal, late errors go to the global handler instead of the
                // downstream observer.
                gf4.onError(e);
            } else {
                done = true;
                downstream.onError(e);
            }
        }

        public void onNext(T t) {
            if (!done) {
                long c = count;
                if (c == index) {
                    done = true;
                    // Upstream is disposed before success is signalled, so the source produces no
                    // further items.
                    upstream.dispose();
                    downstream.onSuccess(t);
                    return;
                }
                count = c + 1;
            }
        }

        public void onSubscribe(rw0 d) {
            // validate rejects a second subscription while upstream is already set.
            if (DisposableHelper.validate(upstream, d)) {
                upstream = d;
                downstream.onSubscribe(this);
            }
        }
    }

    public SingleElementAt(fi3<T> source, long index, T defaultValue) {
        this.source = source;
        this.index = index;
        this.defaultValue = defaultValue;
    }

    public vg3<T> fuseToObservable() {
        return gf4.onAssembly(new io.reactivex.internal.operators.observable.r(source, index, defaultValue, true));
    }

    public void subscribeActual(kp4<? super T> t) {
        // Each subscriber gets its own observer, so count and done are never shared between
        // subscriptions.
        source.subscribe(new ElementAtObserver<T>(t, index, defaultValue));
    }
}
