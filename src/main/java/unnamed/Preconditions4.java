/*
 * Null checks that return the reference for chaining; the first two throw NullPointerException,
 * and checkSet throws IllegalStateException.
 */
package unnamed;

public final class Preconditions4 {
    public static Object checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    public static Object checkNotNullReturn(Object reference) {
        if (reference == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return reference;
    }

    public static void checkSet(Object reference, Class cls) {
        if (reference == null) {
            // getCanonicalName is null for anonymous and local classes, and String.valueOf turns
            // that into "null", so the message reads "null must be set".
            throw new IllegalStateException(String.valueOf(cls.getCanonicalName()).concat(" must be set"));
        }
    }
}
