/*
 * Turns a Flowable into a Completable that ignores every element and signals only completion or
 * error. subscribeActual wraps the downstream observer in a subscriber. That subscriber requests
 * unbounded items, drops each onNext and forwards terminal events. fuseToFlowable hands out the
 * same source as a Flowable through the operator p.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ObservableToFlowable<T> extends Completable implements FlowableSource<T> {

    final Flowable<T> source;

    public ObservableToFlowable(Flowable<T> source) {
        this.source = source;
    }

    @Override
    public Flowable<T> fuseToFlowable() {
        return RxJavaPlugins.onAssembly(new io.reactivex.internal.operators.flowable.p(source));
    }

    @Override
    protected final void subscribeActual(CompletionObserver observer) {
        WrapperSubscriber<T> wrapperSubscriber = new WrapperSubscriber<>(observer);
        source.subscribe(wrapperSubscriber);
    }

    /**
     * Serves both as the upstream subscriber and as the disposable given downstream, so disposing
     * cancels the upstream subscription.
     */
    static final class WrapperSubscriber<T> implements FlowableSubscriber<T>,DisposableResource {
        final CompletionObserver downstream;

        WrapperSubscriber(CompletionObserver downstream) {
            this.downstream = downstream;
        }

        Subscription subscription;

        @Override
        public void dispose() {
            subscription.cancel();
            subscription = SubscriptionHelper.CANCELLED;
        }

        @Override
        public boolean isDisposed() {
            return subscription == SubscriptionHelper.CANCELLED;
        }

        @Override
        public void onSubscribe(Subscription subscription) {
            // validate rejects a second subscription, so downstream.onSubscribe and the request
            // happen only once.
            if (SubscriptionHelper.validate(this.subscription, subscription)) {
                this.subscription = subscription;
                downstream.onSubscribe(this);
                // Long.MAX_VALUE requests everything, which is fine because elements are discarded
                // and nothing is buffered.
                subscription.request(Long.MAX_VALUE);
            }
        }

        @Override
        public void onNext(T t) {
            // deliberately no op
        }

        @Override
        public void onError(Throwable throwable) {
            // Marked cancelled before forwarding, so isDisposed reports true once the stream has
            // terminated.
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onError(throwable);
        }

        @Override
        public void onComplete() {
            subscription = SubscriptionHelper.CANCELLED;
            downstream.onComplete();
        }
    }
}
