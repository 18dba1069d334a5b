/*
 * Static helpers: one returns the first of two arguments that is not null, and the other wraps an
 * object's runtime simple class name in a TypeName.
 */
package unnamed;

public final class ObjectUtils {
    public static <T> T firstNonNull(T t, T t2) {
        if (t != null) {
            return t;
        }
        if (t2 != null) {
            return t2;
        }
        // Reached only when both arguments are null.
        throw new NullPointerException("Both parameters are null");
    }

    public static TypeName describeClass(Object obj) {
        Class clazz = obj.getClass();
        return new TypeName(clazz.getSimpleName());
    }
}
