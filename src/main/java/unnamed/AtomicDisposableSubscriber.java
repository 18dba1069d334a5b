/*
 * Base subscriber that keeps its upstream subscription in one atomic slot, so dispose and
 * isDisposed can be called from any thread while subclasses supply onNext, onError and onComplete.
 * Once a subscription is accepted, it asks for unbounded demand.
 */
package unnamed;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

import java.util.concurrent.atomic.AtomicReference;

public abstract class AtomicDisposableSubscriber<T> implements fg1<T>, DisposableResource {
    final AtomicReference<my4> subscription = new AtomicReference<>();

    @Override
    public final void dispose() {
        SubscriptionHelper.cancel(this.subscription);
    }

    @Override
    public final boolean isDisposed() {
        // True only after SubscriptionHelper.cancel has swapped the CANCELLED marker into the
        // slot.
        return this.subscription.get() == SubscriptionHelper.CANCELLED;
    }

    @Override
    public abstract void onComplete();

    @Override
    public abstract void onError(Throwable t);

    @Override
    public abstract void onNext(T t);

    @Override
    public final void onSubscribe(my4 subscription) {
        AtomicReference<my4> atomicReference = this.subscription;
        // Requests only when setOnce accepts this subscription; if it refuses, nothing is
        // requested here.
        if (SubscriptionUtils.setOnce(atomicReference, subscription, getClass())) {
            atomicReference.get().request(Long.MAX_VALUE);
        }
    }
}
