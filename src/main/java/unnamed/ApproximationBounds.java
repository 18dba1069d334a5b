/*
 * Immutable generic pair of a lower and an upper value, with Kotlin-style component accessors for
 * destructuring and value-based equality.
 */
package unnamed;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import kotlin.jvm.internal.Intrinsics;

public final class ApproximationBounds<T> {
    private final T lower;
    private final T upper;

    public ApproximationBounds(T t, T t2) {
        this.lower = t;
        this.upper = t2;
    }

    public final T component1() {
        return this.lower;
    }

    public final T component2() {
        return this.upper;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // The instanceof check tests only the raw class, so bounds with different type arguments
        // but equal values compare equal.
        if (!(obj instanceof ApproximationBounds)) {
            return false;
        }
        ApproximationBounds approximationBounds = (ApproximationBounds) obj;
        // Intrinsics.areEqual treats two nulls as equal, so null bounds compare without throwing.
        return Intrinsics.areEqual(this.lower, approximationBounds.lower) && Intrinsics.areEqual(this.upper, approximationBounds.upper);
    }

    public final T getLower() {
        return this.lower;
    }

    public final T getUpper() {
        return this.upper;
    }

    @Override
    public int hashCode() {
        T t = this.lower;
        // A null field counts as 0, so the hash is 31 times the lower hash plus the upper hash;
        // lower hash 2 and upper hash 5 give 2*31+5 = 67.
        int iHashCode = (t == null ? 0 : t.hashCode()) * 31;
        T t2 = this.upper;
        return iHashCode + (t2 != null ? t2.hashCode() : 0);
    }

    @Override
    @NotNull
    public String toString() {
        return "ApproximationBounds(lower=" + this.lower + ", upper=" + this.upper + ')';
    }
}
