/*
 * Parallel operator that drops items failing a predicate on every rail. subscribe wraps each
 * downstream subscriber in a filtering subscriber and subscribes the source with the wrapped
 * array. It picks the conditional variant when the subscriber supports tryOnNext. Each wrapper
 * passes accepted items on and requests one more item from upstream for each rejected one. If the
 * predicate throws, the wrapper cancels upstream and signals the error once. After that a done
 * flag turns later signals into no-ops, and a second error is routed to ErrorReporter.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.subscriptions.SubscriptionHelper;

public final class ParallelFilter<T> extends ParallelFlowable<T> {

    /**
     * Variant for conditional downstreams. Items go on through tryOnNext, so the downstream's own
     * accept-or-reject answer flows back to the base onNext.
     */
    static final class FilterConditionalSubscriber<T> extends BaseFilterSubscriber<T> {
        final ConditionalSubscriber<? super T> downstream;

        FilterConditionalSubscriber(ConditionalSubscriber<? super T> actual,
                Predicate3<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            // A second terminal error cannot go downstream, so it is handed to
            // ErrorReporter.onError instead.
            if (this.done) {
                ErrorReporter.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            // validate returns false when an upstream is already set, and the first one stays in
            // place. On success this wrapper, not the raw upstream, goes downstream, so request
            // and cancel pass through it.
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            // After a terminal signal, every item is reported as not consumed.
            if (this.done) {
                return false;
            }
            try {
                if (!this.predicate.test(t)) {
                    return false;
                }
            } catch (Throwable ex) {
                // Once throwIfFatal returns, upstream is cancelled before onError so the source
                // stops feeding this rail. onError then sets done, so nothing more is delivered.
                Exceptions.throwIfFatal(ex);
                cancel();
                onError(ex);
                return false;
            }
            // Returns the downstream's own verdict. A rejection there also makes onNext request a
            // replacement.
            return this.downstream.tryOnNext(t);
        }
    }

    /**
     * Variant for plain subscribers, which lack tryOnNext. An item that passes the predicate goes
     * to onNext and counts as consumed.
     */
    static final class FilterSubscriber<T> extends BaseFilterSubscriber<T> {
        final Observer2<? super T> downstream;

        FilterSubscriber(Observer2<? super T> actual, Predicate3<? super T> predicate) {
            super(predicate);
            this.downstream = actual;
        }

        @Override
        public void onComplete() {
            if (!this.done) {
                this.done = true;
                this.downstream.onComplete();
            }
        }

        @Override
        public void onError(Throwable t) {
            if (this.done) {
                ErrorReporter.onError(t);
                return;
            }
            this.done = true;
            this.downstream.onError(t);
        }

        @Override
        public void onSubscribe(Subscription s) {
            if (SubscriptionHelper.validate(this.upstream, s)) {
                this.upstream = s;
                this.downstream.onSubscribe(this);
            }
        }

        @Override
        public boolean tryOnNext(T t) {
            if (this.done) {
                return false;
            }
            try {
                if (!this.predicate.test(t)) {
                    return false;
                }
            } catch (Throwable ex) {
                Exceptions.throwIfFatal(ex);
                cancel();
                onError(ex);
                return false;
            }
            this.downstream.onNext(t);
            return true;
        }
    }

    /**
     * Shared base that holds the predicate, the upstream subscription and the done flag. It is
     * itself the Subscription given downstream and relays request and cancel unchanged.
     */
    abstract static class BaseFilterSubscriber<T> implements ConditionalSubscriber<T>, Subscription {
        boolean done;
        final Predicate3<? super T> predicate;
        Subscription upstream;

        BaseFilterSubscriber(Predicate3<? super T> predicate) {
            this.predicate = predicate;
        }

        @Override
        public final void cancel() {
            // upstream is set only in onSubscribe, so cancel and request need onSubscribe to have
            // run first.
            this.upstream.cancel();
        }

        @Override
        public abstract void onComplete();

        @Override
        public abstract void onError(Throwable th);

        @Override
        public final void onNext(T t) {
            // A filtered-out item still needs a replacement request from upstream
            if (!tryOnNext(t)) {
                // Keeps demand balanced. For example, if downstream requests 3 and the second item
                // fails the predicate, the extra request(1) brings a fourth item, so 3 are still
                // delivered. No request is made once the rail is done.
                if (!this.done) {
                    this.upstream.request(1L);
                }
            }
        }

        @Override
        public abstract void onSubscribe(@NonNull Subscription subscription);

        @Override
        public final void request(long n) {
            this.upstream.request(n);
        }

        @Override
        public abstract boolean tryOnNext(T t);
    }

    final ParallelFlowable<T> source;
    final Predicate3<? super T> predicate;

    public ParallelFilter(ParallelFlowable<T> source, Predicate3<? super T> predicate) {
        this.source = source;
        this.predicate = predicate;
    }

    @Override
    public int parallelism() {
        // Filtering never adds or removes rails, so the count is the source's.
        return this.source.parallelism();
    }

    @Override
    public void subscribe(Observer2<? super T>[] subscribers) {
        // Nothing is wrapped or subscribed when validate returns false.
        if (validate(subscribers)) {
            int n = subscribers.length;
            Observer2<? super T>[] parents = new Observer2[n];
            for (int i = 0; i < n; i++) {
                Observer2<? super T> subscriber = subscribers[i];
                // Conditional subscribers get the variant that forwards through tryOnNext, so both
                // filters can reject items without each one costing a separate request.
                if (subscriber instanceof ConditionalSubscriber) {
                    parents[i] = new FilterConditionalSubscriber<>((ConditionalSubscriber<? super T>) subscriber, this.predicate);
                } else {
                    parents[i] = new FilterSubscriber<>(subscriber, this.predicate);
                }
            }
            // The wrapped array keeps the index order of the original subscribers, so rail i of
            // the source feeds subscribers[i].
            this.source.subscribe(parents);
        }
    }
}
