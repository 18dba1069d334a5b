/*
 * Implements a_2.d.c. Its equals and hashCode both throw a NullPointerException, because throw
 * null throws one, so instances cannot be compared or used as hash keys.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.google.android.gms.common.api.a_2;

public final class ThrowingKey implements a_2.d.c {

    /**
     * Always throws.
     */
    @Override
    public final boolean equals(@Nullable Object o) {
        throw null;
    }

    /**
     * Always throws.
     */
    @Override
    public final int hashCode() {
        throw null;
    }
}
