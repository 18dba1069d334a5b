/*
 * Static null-check, equality, hashing and string helpers; the private constructor blocks
 * instances.
 */
package unnamed;

import java.util.Objects;

public class ObjectUtils2 {
    /**
     * Returns its argument so the check fits inside an expression; null throws
     * NullPointerException, with the message in the second overload.
     */
    public static <T> T requireNonNull(T obj) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException();
    }

    public static <T> T requireNonNull(T obj, String message) {
        if (obj != null) {
            return obj;
        }
        throw new NullPointerException(message);
    }

    private ObjectUtils2() {
    }

    public static boolean equals(Object a, Object b) {
        return Objects.equals(a, b);
    }

    public static int hash(Object... values) {
        return Objects.hash(values);
    }

    /**
     * A null object hashes to 0.
     */
    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }

    public static String toString(Object o, String nullDefault) {
        return o != null ? o.toString() : nullDefault;
    }
}
