/*
 * Flowable operator that maps source items to inner publishers and concatenates their output. On
 * subscription it first tries a scalar shortcut. Otherwise it subscribes the source with a
 * FlowableConcatMap subscriber, using the stored prefetch and error mode.
 */
package unnamed;

import io.reactivex.internal.operators.flowable.FlowableConcatMap;
import io.reactivex.internal.util.ErrorMode;

public final class ConcatMapFlowable<T, R> extends we1<R> {
    final z14<T> source;
    final ThrowingFunction<? super T, ? extends z14<? extends R>> mapper;
    final int prefetch;
    final ErrorMode errorMode;

    public ConcatMapFlowable(z14<T> source, ThrowingFunction<? super T, ? extends z14<? extends R>> mapper, int prefetch, ErrorMode errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    protected final void subscribeActual(Observer2<? super R> subscriber) {
        z14<T> publisher = this.source;
        ThrowingFunction throwingFunction = this.mapper;
        // When tryScalarXMapSubscribe returns true it has already handled the subscriber, so the
        // source is subscribed only on false.
        if (!ScalarXMap.tryScalarXMapSubscribe(publisher, subscriber, throwingFunction)) {
            publisher.subscribe(FlowableConcatMap.subscribe(subscriber, throwingFunction, this.prefetch, this.errorMode));
        }
    }
}
