/*
 * Callback interface with separate methods for each result, an error, and completion.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface ResultObserver<T> {
    void onComplete();

    void onError(@NonNull Throwable error);

    void onNext(@NonNull T result);
}
