/*
 * Callback contract with subscribe, success, error and completion signals, all taking non-null
 * arguments.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface SingleCallback<T> {
   void onComplete();
   void onError(@NonNull Throwable e);
   void onSubscribe(@NonNull DisposableResource d);
   void onSuccess(@NonNull T t);
}
