/*
 * Sits between an upstream and a downstream observer, running a consumer when the subscription
 * arrives and an action when the stream is disposed. The upstream field doubles as the terminal
 * flag. dispose, onComplete and onError each swap it to DisposableHelper.DISPOSED first, so only
 * the first of them acts, and a later error goes to ErrorReporter. onNext passes through
 * unchanged.
 */
package unnamed;

import io.reactivex.internal.disposables.DisposableHelper;
import io.reactivex.internal.disposables.EmptyDisposable;

public final class DoOnLifecycleObserver<T> implements Observer3<T>, DisposableResource {
    final Observer3<? super T> downstream;
    final ThrowingRunnable onDisposeAction;
    final Consumer3<? super DisposableResource> onSubscribeConsumer;
    DisposableResource upstream;

    public DoOnLifecycleObserver(Observer3<? super T> observer3, Consumer3<? super DisposableResource> consumer3, ThrowingRunnable converterRunnable2) {
        this.downstream = observer3;
        this.onSubscribeConsumer = consumer3;
        this.onDisposeAction = converterRunnable2;
    }

    @Override
    public void dispose() {
        // Because the swap to DISPOSED happens before the action runs, a second dispose call skips
        // the whole block, so the action runs at most once.
        DisposableResource current = this.upstream;
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (current != disposableHelper) {
            this.upstream = disposableHelper;
            try {
                this.onDisposeAction.run();
            } catch (Throwable th) {
                d81.throwIfFatal(th);
                ErrorReporter.onError(th);
            }
            current.dispose();
        }
    }

    @Override
    public boolean isDisposed() {
        return this.upstream.isDisposed();
    }

    @Override
    public void onComplete() {
        DisposableResource current = this.upstream;
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (current != disposableHelper) {
            this.upstream = disposableHelper;
            this.downstream.onComplete();
        }
    }

    @Override
    public void onError(Throwable th) {
        DisposableResource current = this.upstream;
        DisposableHelper disposableHelper = DisposableHelper.DISPOSED;
        if (current != disposableHelper) {
            this.upstream = disposableHelper;
            this.downstream.onError(th);
            return;
        }
        ErrorReporter.onError(th);
    }

    @Override
    public void onNext(T t) {
        this.downstream.onNext(t);
    }

    @Override
    public void onSubscribe(DisposableResource disposable) {
        Observer3<? super T> observer3 = this.downstream;
        try {
            this.onSubscribeConsumer.accept(disposable);
        } catch (Throwable th) {
            d81.throwIfFatal(th);
            disposable.dispose();
            this.upstream = DisposableHelper.DISPOSED;
            EmptyDisposable.error(th, observer3);
            return;
        }
        // validate rejects a second subscription and disposes it, so the downstream gets
        // onSubscribe only once.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            observer3.onSubscribe(this);
        }
    }
}
