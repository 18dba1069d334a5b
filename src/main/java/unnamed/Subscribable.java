/*
 * Source that delivers a T to an observer of T or a supertype.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Subscribable<T> {
    void subscribe(@NonNull SingleObserver<? super T> singleObserver);
}
