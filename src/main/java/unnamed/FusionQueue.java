/*
 * Extends ValueQueue with requestFusion and five int mode constants, redeclaring the queue methods
 * so that offer takes non-null values and poll may return null or throw.
 */
package unnamed;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;

public interface FusionQueue<T> extends ValueQueue<T> {
    public static final int ANY = 3;
    public static final int ASYNC = 2;
    public static final int BOUNDARY = 4;
    public static final int NONE = 0;
    public static final int SYNC = 1;

    @Override // unnamed.ValueQueue
    void clear();

    @Override // unnamed.ValueQueue
    boolean isEmpty();

    @Override // unnamed.ValueQueue
    boolean offer(@NonNull T value);

    @Override // unnamed.ValueQueue
    boolean offer(@NonNull T v1, @NonNull T v2);

    @Override // unnamed.ValueQueue
    @Nullable
    T poll() throws Exception;

    /**
     * Takes a mode built from the constants and returns an int; ANY equals SYNC | ASYNC (1 | 2 =
     * 3), and BOUNDARY is a separate bit (4).
     */
    int requestFusion(int mode);
}
