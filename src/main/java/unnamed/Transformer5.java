/*
 * Turns a Single2 of T into a result of type R. Neither may be null.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface Transformer5<T, R> {
    @NonNull
    R apply(@NonNull Single2<T> single);
}
