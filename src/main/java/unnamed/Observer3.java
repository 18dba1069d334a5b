package unnamed;

import androidx.annotation.NonNull;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * An observer of pushed items, with the subscription handed in as a DisposableResource. It is also
 * an io.reactivex Observer, so the library's Observables (NetHelper's requests) deliver to it: the
 * library's Disposable is handed on as a DisposableResource that disposes it.
 */
public interface Observer3<T> extends Observer<T> {
    void onSubscribe(@NonNull DisposableResource disposable);

    @Override
    default void onSubscribe(@NonNull Disposable disposable) {
        onSubscribe(new DisposableResource() {
            @Override
            public void dispose() {
                disposable.dispose();
            }

            @Override
            public boolean isDisposed() {
                return disposable.isDisposed();
            }
        });
    }
}
