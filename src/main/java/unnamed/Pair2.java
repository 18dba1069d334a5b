/*
 * Mutable holder of two values of one type. Equality and hash depend on both slots, so calling set
 * on a pair already used as a hash key changes its hash.
 */
package unnamed;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Pair2<T> {

    @Nullable
    T first;

    @Nullable
    T second;

    /**
     * Null-tolerant comparison: two nulls are equal, while null and non-null are not.
     */
    private static boolean objectsEqual(Object obj1, Object obj2) {
        return obj1 == obj2 || obj1 != null && obj1.equals(obj2);
    }

    @Override
    public boolean equals(Object obj) {
        boolean z;
        // Any Pair2 compares by contents, whatever its type argument.
        if (!(obj instanceof Pair2)) {
            return false;
        }
        Pair2<?> pair = (Pair2<?>) obj;
        if (objectsEqual(pair.first, this.first) && objectsEqual(pair.second, this.second)) {
            z = true;
        } else {
            z = false;
        }
        return z;
    }

    @Override
    public int hashCode() {
        int i;
        int i2 = 0;
        T t = this.first;
        if (t == null) {
            i = 0;
        } else {
            i = t.hashCode();
        }
        T t2 = this.second;
        if (t2 != null) {
            i2 = t2.hashCode();
        }
        // XOR makes (a, b) and (b, a) hash the same, and two equal non-null slots hash to 0.
        return i ^ i2;
    }

    public void set(T t, T t2) {
        this.first = t;
        this.second = t2;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("Pair{");
        sb.append(this.first);
        sb.append(" ");
        // Produces text such as "Pair{a b}", with "null" for an empty slot.
        return MultiTypeHandler.appendObject(sb, this.second, "}");
    }
}
