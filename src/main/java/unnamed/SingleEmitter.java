/*
 * Declares the callbacks for delivering a success value, a completion or an error, for checking
 * disposal, and for attaching a Cancellable or DisposableResource.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface SingleEmitter<T> {
    boolean isDisposed();

    void onComplete();

    void onError(@NonNull Throwable throwable);

    void onSuccess(@NonNull T value);

    void setCancellable(@Nullable Cancellable cancellable);

    void setDisposable(@Nullable DisposableResource disposable);

    boolean tryOnError(@NonNull Throwable throwable);
}
