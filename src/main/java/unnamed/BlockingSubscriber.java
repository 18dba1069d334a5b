/*
 * Turns an asynchronous Flowable stream into a blocking call. A one-count latch is released by
 * onComplete, and blockingGet waits on it, then rethrows the stored error or returns the stored
 * value. onNext and onError are left to subclasses, so blockingGet reports whatever they leave in
 * value and error.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.internal.util.ExceptionHelper;

import java.util.concurrent.CountDownLatch;

public abstract class BlockingSubscriber<T> extends CountDownLatch implements FlowableSubscriber<T> {
    Throwable error;
    Subscription subscription;
    T value;

    public BlockingSubscriber() {
        super(1);
    }

    public final T blockingGet() {
        if (getCount() != 0) {
            try {
                BlockingGuard.verifyNonBlocking();
                await();
            } catch (InterruptedException e) {
                Subscription subscription = this.subscription;
                this.subscription = SubscriptionHelper.CANCELLED;
                if (subscription != null) {
                    subscription.cancel();
                }
                throw ExceptionHelper.wrapOrThrow(e);
            }
        }
        Throwable error = this.error;
        if (error != null) {
            throw ExceptionHelper.wrapOrThrow(error);
        }
        return this.value;
    }

    @Override
    public final void onComplete() {
        countDown();
    }

    @Override
    public abstract void onError(Throwable error);

    @Override
    public abstract void onNext(T item);

    @Override
    public final void onSubscribe(Subscription subscription) {
        if (SubscriptionHelper.validate(this.subscription, subscription)) {
            this.subscription = subscription;
            // Requests an unbounded amount, so this subscriber never throttles upstream.
            subscription.request(Long.MAX_VALUE);
        }
    }
}
