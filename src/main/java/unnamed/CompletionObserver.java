/*
 * Receives a disposable handle on subscribe, plus completion or error notifications.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface CompletionObserver {
    void onComplete();
    void onError(@NonNull Throwable e);
    void onSubscribe(@NonNull DisposableResource disposable);
}
