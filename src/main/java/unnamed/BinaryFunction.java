package unnamed;

import io.reactivex.annotations.NonNull;

/**
 * Interface to map two values into another.
 * @param <T1> the first value type
 * @param <T2> the second value type
 * @param <R> the result type
 */
public interface BinaryFunction<T1, T2, R> {

    /**
     * combine 2 obj
     * @param obj1 obj
     * @param obj2 obj
     * @return combined obj
     * @throws Exception may
     */
    @NonNull
    R apply(@NonNull T1 obj1, @NonNull T2 obj2) throws Exception;
}
