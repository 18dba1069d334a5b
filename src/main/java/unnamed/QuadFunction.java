/*
 * Four-argument function with a non-null result; it may throw any checked exception.
 */
package unnamed;

import io.reactivex.annotations.NonNull;

public interface QuadFunction<T1, T2, T3, T4, R> {
    @NonNull R apply(@NonNull T1 p1, @NonNull T2 p2, @NonNull T3 p3, @NonNull T4 p4) throws Exception;
}
