/*
 * Relays a single value or error straight to the wrapped observer, while the upstream disposable
 * it receives is stored in an atomic reference shared with whoever created it, so that owner can
 * dispose the current source.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

public final class ForwardingSingleObserver<T> implements SingleObserver<T> {
    final SingleObserver<? super T> downstream;
    final AtomicReference<DisposableResource> upstream;

    public ForwardingSingleObserver(AtomicReference<DisposableResource> atomicReference, SingleObserver<? super T> singleObserver) {
        this.upstream = atomicReference;
        this.downstream = singleObserver;
    }

    @Override
    public void onError(Throwable th) {
        this.downstream.onError(th);
    }

    @Override
    public void onSubscribe(DisposableResource disposableResource) {
        // replace sets the new disposable without disposing the one it displaces; if the shared
        // reference was already disposed, the incoming disposable is disposed instead.
        DisposableHelper.replace(this.upstream, disposableResource);
    }

    @Override
    public void onSuccess(T t) {
        this.downstream.onSuccess(t);
    }
}
