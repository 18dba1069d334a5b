/*
 * Callbacks for a single-valued source: subscription handle, success value, or error.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface SingleObserver<T> {
    void onError(@NonNull Throwable e);

    void onSubscribe(@NonNull DisposableResource d);

    void onSuccess(@NonNull T t);
}
