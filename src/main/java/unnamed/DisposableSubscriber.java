/*
 * Adapts a completion-only source to a subscriber-style downstream: terminal events pass straight
 * through, and the downstream receives this object as its subscription, whose cancel disposes the
 * upstream resource.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

public final class DisposableSubscriber<T> implements CompletionObserver, Subscription {

    final Observer2<? super T> downstream;
    DisposableResource upstream;

    public DisposableSubscriber(Observer2<? super T> observerSubscriber) {
        this.downstream = observerSubscriber;
    }

    @Override
    public void cancel() {
        // cancel relies on onSubscribe having stored upstream first.
        this.upstream.dispose();
    }

    @Override
    public void onComplete() {
        this.downstream.onComplete();
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public void onSubscribe(DisposableResource resource) {
        // RxJava's validate accepts only the first non-null resource, so the downstream's
        // onSubscribe runs at most once.
        if (DisposableHelper.validate(this.upstream, resource)) {
            this.upstream = resource;
            this.downstream.onSubscribe(this);
        }
    }

    @Override
    public void request(long n) {
    }
}
